/*
 * Carries one inbox entry as six mutable String fields, each read and written only through its own
 * getter and setter with no checks, so unset fields read as null.
 */
package com.neo.cars.app.SetGet;

public class InboxModal {
    private String created_at;
    private String description;
    private String id;
    /**
     * Kept as text, not a boolean, so callers test it by string comparison; any value, including
     * null or empty, is stored unchanged.
     */
    private String is_read;
    private String notification_type;
    private String title;

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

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

    public String getIs_read() {
        return is_read;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }

    public String getNotification_type() {
        return notification_type;
    }

    public void setNotification_type(String notification_type) {
        this.notification_type = notification_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
