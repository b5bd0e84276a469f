/*
 * Inflates the cancel-booking dialog layout, labels its two buttons and reports taps back with the
 * booking flag and type. The method named like the class is an ordinary method, not a constructor.
 * It stores its arguments, runs Initialize to find the views before Listener attaches handlers,
 * and returns the inflated root for the caller to display. Negative taps go to the supplied
 * callback, or to the activity when that callback is null. Positive taps need a non-empty reason
 * and then go to the activity as a CallbackCancelReasonButtonClick.
 */
package com.neo.cars.app.View;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.neo.cars.app.Interface.CallbackCancelButtonClick;
import com.neo.cars.app.Interface.CallbackCancelReasonButtonClick;
import com.neo.cars.app.R;
import com.neo.cars.app.Utils.CustomToast;

public class BottomSheetCancelView {
    private CallbackCancelButtonClick buttonClick = null;
    private Context mContext;
    private Activity mActivity;
    private String mStrMsg;
    private String mStrNegative;
    private String mStrPositive;
    private CallbackCancelButtonClick mClickCallBackButton;
    private View rootView;
    private Button btNegative;
    private Button btPositive;
    private String mBookingFlag;
    private String mBookingType;
    private LinearLayout linear_dialog_cancel;
    private EditText etCancelText;

    /**
     * Refreshed from the text field on each positive tap; it stays an empty string until then.
     */
    private String mCancelReason = "";

    public View BottomSheetCancelView(Context mContext, Activity mActivity, CallbackCancelButtonClick buttonClick,
                                      String mStrMsg, String mStrNegative, String mStrPositive, String mBookingFlag, String mBookingType) {
        this.mContext = mContext;
        this.mActivity = mActivity;
        this.buttonClick = buttonClick;
        this.mStrMsg = mStrMsg;
        this.mStrNegative = mStrNegative;
        this.mStrPositive = mStrPositive;
        this.mBookingFlag = mBookingFlag;
        this.mBookingType = mBookingType;

        rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_cancel, null);
        Initialize();
        Listener();
        return rootView;
    }

    private void Initialize() {
        btNegative = (Button) rootView.findViewById(R.id.btNegative);
        btPositive = (Button) rootView.findViewById(R.id.btPositive);
        linear_dialog_cancel = (LinearLayout) rootView.findViewById(R.id.linear_dialog_cancel);
        etCancelText = (EditText) rootView.findViewById(R.id.etCancelText);

        btNegative.setText(mStrNegative);
        btPositive.setText(mStrPositive);
    }

    private void Listener() {
        btNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When no callback was passed, the activity is used instead and must implement
                // CallbackCancelButtonClick, or the cast throws ClassCastException.
                if (buttonClick == null)
                    ((CallbackCancelButtonClick) mActivity).onButtonClick(mStrNegative, mBookingFlag, mBookingType);
                else
                    buttonClick.onButtonClick(mStrNegative, mBookingFlag, mBookingType);
            }
        });

        btPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCancelReason = etCancelText.getText().toString();

                // TextUtils.isEmpty checks only for null or zero length, so a reason made only of
                // spaces is accepted. An empty field shows a toast and sends nothing. This path
                // always casts the activity, even when buttonClick was supplied.
                if(!TextUtils.isEmpty(mCancelReason)){
                    ((CallbackCancelReasonButtonClick) mActivity).onCancelReasonSubmitButtonClick(mStrPositive, mBookingFlag,
                            mBookingType, mCancelReason);
                }else{
                    new CustomToast(mActivity, "Please write reason for cancelling the booking");
                }
            }
        });

        // A tap on the container reports the fixed label "Cancel" straight to the activity,
        // ignoring buttonClick, so the activity must implement CallbackCancelButtonClick.
        linear_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("****Tap on cancel**");
                ((CallbackCancelButtonClick) mActivity).onButtonClick("Cancel", mBookingFlag, mBookingType);
            }
        });
    }
}
