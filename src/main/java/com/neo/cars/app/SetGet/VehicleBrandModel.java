/*
 * Carries a brand's code, id and title as mutable strings with no logic; each field is null until
 * its setter runs, and any value, empty or null included, is accepted.
 */
package com.neo.cars.app.SetGet;

public class VehicleBrandModel {
    private String code;
    private String id;
    private String title;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
