/*
 * Holds one vehicle entry listed under ExploreModel: id, vehicle type id, image reference and
 * description, each a string that starts null.
 */
package com.neo.cars.app.SetGet;

public class ExploreVehicleListModel {
    private String description;
    private String id;
    private String vehicle_image;
    /**
     * The type id is text, so compare it with equals rather than ==; nothing checks it against a
     * known type.
     */
    private String vehicle_type_id;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVehicle_image() {
        return vehicle_image;
    }

    public void setVehicle_image(String vehicle_image) {
        this.vehicle_image = vehicle_image;
    }

    public String getVehicle_type_id() {
        return vehicle_type_id;
    }

    public void setVehicle_type_id(String vehicle_type_id) {
        this.vehicle_type_id = vehicle_type_id;
    }
}
