/*
 * Pairs an id with a pickup location text; both are mutable Strings, null until set and stored
 * without checks.
 */
package com.neo.cars.app.SetGet;

public class PickUpLocationModel {
    private String id;
    private String pickup_location;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPickup_location() {
        return pickup_location;
    }

    public void setPickup_location(String pickup_location) {
        this.pickup_location = pickup_location;
    }
}
