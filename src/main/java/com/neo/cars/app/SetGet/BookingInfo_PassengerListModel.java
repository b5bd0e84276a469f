/*
 * Holds one passenger's name and contact as two independent strings and is the element type of the
 * passenger list in BookingInformationModel; neither setter checks its argument.
 */
package com.neo.cars.app.SetGet;

public class BookingInfo_PassengerListModel {
    private String passenger_contact;
    private String passenger_name;

    public String getPassenger_contact() {
        return passenger_contact;
    }

    public void setPassenger_contact(String passenger_contact) {
        this.passenger_contact = passenger_contact;
    }

    public String getPassenger_name() {
        return passenger_name;
    }

    public void setPassenger_name(String passenger_name) {
        this.passenger_name = passenger_name;
    }
}
