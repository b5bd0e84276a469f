/*
 * Opens a bottom sheet where the user types an OTP for a given mobile number and, on submit, sends
 * it to one of two verification web services. The service depends on the stored user type and on
 * whether a number type was passed. Type U always uses MobileLogin. Type C uses VerifyPCMobileOTP
 * when a number type is present and MobileLogin otherwise. The constructor creates the
 * shared-preference and connectivity helpers before opening the sheet, because the submit handler
 * uses both.
 */
package com.neo.cars.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.neo.cars.app.Interface.CallbackCancelButtonClick;
import com.neo.cars.app.NetworkNotAvailable;
import com.neo.cars.app.R;
import com.neo.cars.app.SharedPreference.SharedPrefUserDetails;
import com.neo.cars.app.Utils.ConnectionDetector;
import com.neo.cars.app.Utils.CustomToast;
import com.neo.cars.app.Webservice.MobileLogin_Webservice;
import com.neo.cars.app.Webservice.VerifyPCMobileOTPWebService;

public class CustomDialogOTP {

    private Context mContext;
    private Activity mActivity;
    private String mStrMsg, mStrMobile, user_Type, number_Type;
    private CallbackCancelButtonClick mClickCallBackButton;
    private CallbackCancelButtonClick buttonClick = null;
    private String mStrNegative, mStrPositive, mBookingFlag, mBookingType;
    TextView tvMsg;
    Button btNegative;
    EditText etText;
    String user_id = "";
    SharedPrefUserDetails sharedprefs;
    ConnectionDetector cd;

    public CustomDialogOTP(Context mContext, Activity mActivity, String mStrMsg, String mStrMobile, String user_type, String number_type) {
        this.mContext = mContext;
        this.mActivity = mActivity;
        this.mStrMsg = mStrMsg;
        this.mStrMobile = mStrMobile;
        this.user_Type = user_type;
        this.number_Type = number_type;
        sharedprefs = new SharedPrefUserDetails(mContext);
        cd = new ConnectionDetector(mContext);
        callBottomSheetDialog();

    }

    private void callBottomSheetDialog() {
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(mContext);
        View view = mActivity.getLayoutInflater().inflate(R.layout.bottom_sheet_otp_dialog, null);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.show();
        tvMsg = view.findViewById(R.id.tvMsg);
        btNegative = view.findViewById(R.id.btNegative);
        etText = view.findViewById(R.id.etText);


        btNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes on every tap, so each outcome below (a request, the offline
                // screen or a toast) happens after it is gone.
                mBottomSheetDialog.dismiss();
                // The input is trimmed, so text made only of spaces counts as empty and leads to
                // the toast.
                if (!etText.getText().toString().trim().equals("")) {
                    // With no connection, the NetworkNotAvailable screen opens instead and the OTP
                    // is not sent.
                    if (cd.isConnectingToInternet()) {
                        // A user type other than U or C matches neither branch, so nothing is
                        // sent.
                        if (sharedprefs.getUserType().equalsIgnoreCase("U")) {
                            new MobileLogin_Webservice().MobileLogin(mActivity, mStrMobile, etText.getText().toString().trim(), user_Type);
                        } else if (sharedprefs.getUserType().equalsIgnoreCase("C")) {
                            // A null or empty number type falls back to MobileLogin with
                            // user_Type; otherwise the number type is passed on for verification.
                            if (number_Type != null && !number_Type.equalsIgnoreCase("")) {
                                new VerifyPCMobileOTPWebService().VerifyPCMobileOTP(mActivity, mStrMobile, etText.getText().toString().trim(), number_Type);
                            } else {
                                new MobileLogin_Webservice().MobileLogin(mActivity, mStrMobile, etText.getText().toString().trim(), user_Type);
                            }
                        }

                    } else {
                        Intent intent = new Intent(mActivity, NetworkNotAvailable.class);
                        mActivity.startActivity(intent);
                    }
                } else {
                    new CustomToast(mActivity, "Please provide OTP.");
                }
            }
        });
    }
}
