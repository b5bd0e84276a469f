/*
 * Holds one driver entry of a list: age, contact number, id, name, photograph reference and
 * status, each a string that starts null and is stored unchanged by its setter.
 */
package com.neo.cars.app.SetGet;

public class CompanyDriverListModel {
    /**
     * Age is text, so parse it before comparing: as strings, "9" sorts after "45".
     */
    private String age;
    private String contactno;
    private String driver_id;
    private String name;
    private String recent_photograph;
    /**
     * Status accepts any string, so callers must match exact text.
     */
    private String status;

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getContactno() {
        return contactno;
    }

    public void setContactno(String contactno) {
        this.contactno = contactno;
    }

    public String getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(String driver_id) {
        this.driver_id = driver_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRecent_photograph() {
        return recent_photograph;
    }

    public void setRecent_photograph(String recent_photograph) {
        this.recent_photograph = recent_photograph;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
