/*
 * Describes one gallery image by file, id and a default marker, all held as strings with plain
 * accessors and null until set.
 */
package com.neo.cars.app.SetGet;

public class VehicleGalleryModel {
    private String image_file;
    /**
     * is_default is text, not a boolean; test it with String.equals, because == compares
     * references.
     */
    private String is_default;

    public String getImage_file() {
        return image_file;
    }

    public void setImage_file(String image_file) {
        this.image_file = image_file;
    }

    public String getIs_default() {
        return is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
