/*
 * Provides three independent, stateless helpers for subclasses. showAlert sends the user to this
 * app's settings page, isLocationEnable reports whether a location provider is on, and
 * getCompleteAddressString turns coordinates into text with Android's Geocoder.
 */
package com.neo.cars.app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.List;
import java.util.Locale;

/**
 * Base screen of Splash, BookNowActivity and ViewCompanyprofile: the permission, location and
 * address helpers they share.
 */
public class RootActivity extends AppCompatActivity {

    /**
     * Shown when a permission was denied for good: the user can only grant it from the app's
     * settings page.
     */
    protected void showAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.app_name));
        builder.setMessage(getResources().getString(R.string.acc_permission_settings_msg));
        // Not cancelable, so the user must choose either the settings button or no.
        builder.setCancelable(false);
        builder.setPositiveButton(getResources().getString(R.string.acc_go_to_settings), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A package URI carrying this app's package name opens this app's details page.
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * True when the device has GPS or network location switched on.
     */
    protected boolean isLocationEnable() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // With no location service, location counts as off.
        if (locationManager == null) {
            return false;
        }
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Reverse-geocodes a position into one address line; "" when no address is found.
     */
    protected String getCompleteAddressString(Double latitude, Double longitude) {
        String strAddress = "";
        try {
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            // Only the first match is requested.
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    if (i > 0) {
                        builder.append(", ");
                    }
                    builder.append(address.getAddressLine(i));
                }
                strAddress = builder.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strAddress;
    }
}
