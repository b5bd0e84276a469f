/*
 * Holds an occupation entry as three mutable Strings; status is raw text with no allowed values
 * enforced, and unset fields read as null.
 */
package com.neo.cars.app.SetGet;

public class OccupationModel {
    private String id;
    private String occupation;
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
