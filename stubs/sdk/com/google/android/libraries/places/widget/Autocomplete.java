// Stand-in for the Google Places SDK (com.google.android.libraries.places), which no package
// registry serves. Builds the Intent of the stand-in AutocompleteActivity and reads its result.
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.List;

public class Autocomplete {

    static final String EXTRA_ADDRESS = "places_stand_in_address";

    public static Place getPlaceFromIntent(Intent intent) {
        String address = intent.getStringExtra(EXTRA_ADDRESS);
        return new Place(address, address);
    }

    /**
     * The stand-in screen never fails, so there is no error to report: the status only says that
     * no place was chosen.
     */
    public static Status getStatusFromIntent(Intent intent) {
        return new Status(CommonStatusCodes.CANCELED, "No place chosen");
    }

    public static class IntentBuilder {

        /**
         * The stand-in returns whatever the user types, so mode, fields and country don't change
         * what it does.
         */
        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
        }

        public IntentBuilder setCountry(String country) {
            return this;
        }

        public Intent build(Context context) {
            return new Intent(context, AutocompleteActivity.class);
        }
    }
}
