/*
 * Builds one editable name and mobile-number row for each entry in the booking lists held by
 * StaticClass, and keeps those lists in step with what the user types. The constructor reads both
 * lists, clears the container and inflates one row per name index. Each row's two text watchers
 * write the edited text back at that row's index and push the whole list to StaticClass again.
 * showAlert stands apart: it shows a non-cancelable dialog that can open this app's system
 * settings page.
 */
package com.neo.cars.app.View;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.neo.cars.app.R;
import com.neo.cars.app.Utils.Emailvalidation;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.font.CustomEditTextTitilliumWebRegular;

import java.util.ArrayList;

public class AddStopOverAdapterBooking {

    Activity context;
    LinearLayout addstopover_listview;

    private static final int REQUEST_CODE_PICK_CONTACTS = 105;

    @SuppressLint("InflateParams")
    LayoutInflater inflater;

    /**
     * Reassigned in the constructor from StaticClass, so these starting empty lists are discarded.
     */
    ArrayList<String> arrNamebooking = new ArrayList<>();
    ArrayList<String> arrMobileNoBooking = new ArrayList<>();
    private boolean checkFiledFlag = true;

    public AddStopOverAdapterBooking(Activity c, LinearLayout addstopover_listview) {
        this.context = c;
        inflater = LayoutInflater.from(context);
        this.addstopover_listview = addstopover_listview;

        arrNamebooking = new ArrayList<>();
        arrMobileNoBooking = new ArrayList<>();

        arrNamebooking = StaticClass.getAl_NameBooking();
        arrMobileNoBooking = StaticClass.getAl_MobileNoBooking();

        // Clearing first means calling the constructor again on the same container rebuilds the
        // rows rather than appending duplicates.
        addstopover_listview.removeAllViews();

        // The row count follows the name list, but addView2 reads the mobile list at the same
        // index. The mobile list therefore needs at least as many entries as the name list, or
        // get(i) throws IndexOutOfBoundsException.
        for (int i = 0; i < arrNamebooking.size(); i++) {
            addstopover_listview.addView(addView2(i));
        }
    }

    /**
     * Inflates a row with no parent and binds it to index i. Both watchers capture i, so removing
     * or reordering list entries without rebuilding the rows would send edits to the wrong entry.
     */
    public View addView2(final int i) {
        View v2 = LayoutInflater.from(context).inflate(R.layout.addmore_name_mobno, null);

        final CustomEditTextTitilliumWebRegular etname = (CustomEditTextTitilliumWebRegular) v2.findViewById(R.id.tvAddName);
        final CustomEditTextTitilliumWebRegular etnumber = (CustomEditTextTitilliumWebRegular) v2.findViewById(R.id.tvAddMobNo);

        etname.setText(arrNamebooking.get(i));
        // A stored number is shown only if it is non-empty and passes phone_validation after
        // trimming. Otherwise the field stays blank while the list still holds the stored value,
        // until the user types in that field.
        if (!TextUtils.isEmpty(arrMobileNoBooking.get(i))) {
            if (new Emailvalidation().phone_validation(arrMobileNoBooking.get(i).trim())) {
                etnumber.setText(arrMobileNoBooking.get(i));

            }
        }

        etname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both branches store the current text, and an empty field stores an empty string.
                // Each keystroke overwrites index i.
                if (s.length() == 0) {
                    arrNamebooking.set(i, "");
                } else {
                    arrNamebooking.set(i, s.toString());
                }
                // Publishes after every change, so StaticClass holds the latest name edit without
                // waiting for a save step.
                StaticClass.setAl_NameBooking(arrNamebooking);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etnumber.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    // Same pattern as the name watcher: every change to the number field is
                    // written to index i of the mobile list, then the list is published.
                    arrMobileNoBooking.set(i, "");
                } else {
                    arrMobileNoBooking.set(i, s.toString());

                }

                StaticClass.setAl_MobileNoBooking(arrMobileNoBooking);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        return v2;
    }

    /**
     * The Settings button opens this app's details page, addressed by its package name. Cancel
     * does nothing beyond closing the dialog, and setCancelable(false) prevents closing it with
     * back or an outside tap.
     */
    public void showAlert() {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setTitle("Permissions Required")
                .setMessage("You have forcefully denied some of the required permissions for this action. Please open settings, go to permissions and allow them.")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setCancelable(false)
                .create();

        alertDialog.show();
    }

}
