/*
 * Shows a modal bottom sheet with a message and two buttons as soon as the object is built, and
 * reports which button was tapped together with the booking flag and booking type passed in. The
 * constructors only store values and then call callBottomSheetDialog, so the caller makes no
 * further calls. A tap dismisses the sheet first and then hands over that button's own label, not
 * a fixed code. Callers tell the choice apart by comparing it with the strings they supplied.
 */
package com.neo.cars.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.neo.cars.app.Interface.CallbackCancelButtonClick;
import com.neo.cars.app.R;

public class BottomSheetCancel {

    private Context mContext;
    private Activity mActivity;
    private CallbackCancelButtonClick mClickCallBackButton;
    private CallbackCancelButtonClick buttonClick = null;
    private String mStrMsg, mStrNegative,mStrPositive,mBookingFlag,mBookingType;

    /**
     * Replies go to the given callback, so the activity need not implement the callback interface
     * itself.
     */
    public BottomSheetCancel(Context mContext, Activity mActivity, CallbackCancelButtonClick buttonClick, String mStrMsg, String mStrNegative,String mStrPositive,String mBookingFlag,String mBookingType) {
        this.mContext = mContext;
        this.mActivity = mActivity;
        this.buttonClick = buttonClick;
        this.mStrMsg = mStrMsg;
        this.mStrNegative = mStrNegative;
        this.mStrPositive = mStrPositive;
        this.mBookingFlag = mBookingFlag;
        this.mBookingType = mBookingType;
        callBottomSheetDialog();
    }

    /**
     * Without a callback, buttonClick stays null and replies go to the activity, which must then
     * implement CallbackCancelButtonClick or a tap throws ClassCastException.
     */
    public BottomSheetCancel(Context mContext, Activity mActivity, String mStrMsg, String mStrNegative,String mStrPositive,String mBookingFlag,String mBookingType) {
        this.mContext = mContext;
        this.mActivity = mActivity;
        this.mStrMsg = mStrMsg;
        this.mStrNegative = mStrNegative;
        this.mStrPositive = mStrPositive;
        this.mBookingFlag = mBookingFlag;
        this.mBookingType = mBookingType;
        callBottomSheetDialog();
    }

    private void callBottomSheetDialog() {
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(mContext);
        View view = mActivity.getLayoutInflater().inflate(R.layout.bottom_sheet_dialog_positive_negative, null);
        mBottomSheetDialog.setContentView(view);
        // Lets a back press or an outside tap close the sheet; in that case neither click listener
        // runs and no reply is sent.
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.show();
        TextView tvMsg = view.findViewById(R.id.tvMsg);
        Button btNegative = view.findViewById(R.id.btNegative);
        Button btPositive = view.findViewById(R.id.btPositive);
        tvMsg.setText(mStrMsg);
        btNegative.setText(mStrNegative);
        btPositive.setText(mStrPositive);
        btNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
                // The reply target is chosen at tap time: an explicit callback wins, otherwise the
                // activity is cast to the interface and receives the negative label with the same
                // flag and type.
                if(buttonClick==null)
                    ((CallbackCancelButtonClick)mActivity).onButtonClick(mStrNegative,mBookingFlag,mBookingType);
                else
                    buttonClick.onButtonClick(mStrNegative,mBookingFlag,mBookingType);
            }
        });

        btPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
                if(buttonClick==null)
                    ((CallbackCancelButtonClick)mActivity).onButtonClick(mStrPositive,mBookingFlag,mBookingType);
                else
                    buttonClick.onButtonClick(mStrPositive,mBookingFlag,mBookingType);
            }
        });
    }
}
