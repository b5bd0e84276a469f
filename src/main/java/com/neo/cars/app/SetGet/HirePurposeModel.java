/*
 * Holds an id and a purpose text as mutable Strings, both null until their setters run.
 */
package com.neo.cars.app.SetGet;

public class HirePurposeModel {
    private String id;
    private String purpose;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }
}
