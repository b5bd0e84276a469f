/*
 * Holds a passenger's contact and name and can be written to and rebuilt from an Android Parcel,
 * so instances can be passed between components in an Intent or Bundle.
 */
package com.neo.cars.app.SetGet;

import android.os.Parcel;
import android.os.Parcelable;

public class PassengerModel implements Parcelable {
    private String passenger_contact;
    private String passenger_name;

    public PassengerModel() {
    }

    /**
     * Reads fields in the same order writeToParcel wrote them, contact then name; swapping either
     * side would put each value in the wrong field.
     */
    protected PassengerModel(Parcel in) {
        passenger_contact = in.readString();
        passenger_name = in.readString();
    }

    public static final Creator<PassengerModel> CREATOR = new Creator<PassengerModel>() {
        @Override
        public PassengerModel createFromParcel(Parcel in) {
            return new PassengerModel(in);
        }

        @Override
        public PassengerModel[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null.
            return new PassengerModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(passenger_contact);
        dest.writeString(passenger_name);
    }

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
