// Stand-in for the Google Places SDK (com.google.android.libraries.places), which no package
// registry serves. A place is just the address the user typed on the stand-in autocomplete
// screen; it serves as both name and address.
package com.google.android.libraries.places.api.model;

public class Place {

    public enum Field {
        ID, NAME, ADDRESS
    }

    private final String name;
    private final String address;

    public Place(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
