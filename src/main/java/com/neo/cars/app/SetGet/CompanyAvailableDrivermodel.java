/*
 * Holds a driver's id and name as strings; DriverDataModel keeps a list of these objects, and
 * neither setter validates its argument.
 */
package com.neo.cars.app.SetGet;

public class CompanyAvailableDrivermodel {
    private String driver_id;
    private String driver_name;

    public String getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(String driver_id) {
        this.driver_id = driver_id;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public void setDriver_name(String driver_name) {
        this.driver_name = driver_name;
    }
}
