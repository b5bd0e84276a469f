// Stand-in for the Google Places SDK (com.google.android.libraries.places), which no package
// registry serves. Instead of searching Google, the screen lets the user type an address; OK
// returns it as the Place (RESULT_OK), back returns RESULT_CANCELED.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class AutocompleteActivity extends Activity {

    public static final int RESULT_ERROR = Activity.RESULT_FIRST_USER + 1;

    private EditText etAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);

        etAddress = new EditText(this);
        etAddress.setHint("Enter address");
        layout.addView(etAddress, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        Button btnOk = new Button(this);
        btnOk.setText(android.R.string.ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String address = etAddress.getText().toString().trim();
                // An empty or all-blank entry leaves the screen open with no result. This stub
                // never finishes with RESULT_ERROR, unlike the Places SDK screen, which uses it to
                // report a failed search.
                if (address.length() > 0) {
                    Intent data = new Intent();
                    data.putExtra(Autocomplete.EXTRA_ADDRESS, address);
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });
        layout.addView(btnOk, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        setContentView(layout);
    }
}
