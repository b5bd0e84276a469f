/*
 * Pairs an id and a name with an isState string, all as mutable text. isState is not a boolean, so
 * any value, including null, can be stored, and a test on it needs equals.
 */
package com.neo.cars.app.SetGet;

public class VehicleSearchModel {
    private String id;
    private String isState;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsState() {
        return isState;
    }

    public void setIsState(String isState) {
        this.isState = isState;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
