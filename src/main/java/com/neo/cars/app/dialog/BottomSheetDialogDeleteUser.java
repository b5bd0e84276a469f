/*
 * Shows a two-button bottom sheet right away and passes the label of the tapped button to a
 * delete-user callback. Construction stores the message and labels, then callBottomSheetDialog
 * inflates the shared positive/negative layout, shows it and wires both buttons. Each tap
 * dismisses the sheet before replying. The reply carries only the button text, so the receiver
 * must compare it with the labels it supplied.
 */
package com.neo.cars.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.neo.cars.app.Interface.CallBackOnDeleteUser;
import com.neo.cars.app.R;

public class BottomSheetDialogDeleteUser {

    private Context mContext;
    private Activity mActivity;
    private CallBackOnDeleteUser mClickCallBackButton;
    private CallBackOnDeleteUser buttonClick = null;
    private String mStrMsg, mStrNegative,mStrPositive;

    public BottomSheetDialogDeleteUser(Context mContext, Activity mActivity, CallBackOnDeleteUser buttonClick, String mStrMsg, String mStrNegative,String mStrPositive) {
        this.mContext = mContext;
        this.mActivity = mActivity;
        this.buttonClick = buttonClick;
        this.mStrMsg = mStrMsg;
        this.mStrNegative = mStrNegative;
        this.mStrPositive = mStrPositive;
        callBottomSheetDialog();
    }

    /**
     * With no callback given, replies go to the activity, which must implement
     * CallBackOnDeleteUser or the first tap fails with ClassCastException.
     */
    public BottomSheetDialogDeleteUser(Context mContext, Activity mActivity, String mStrMsg, String mStrNegative,String mStrPositive) {
        this.mContext = mContext;
        this.mActivity = mActivity;
        this.mStrMsg = mStrMsg;
        this.mStrNegative = mStrNegative;
        this.mStrPositive = mStrPositive;
        callBottomSheetDialog();
    }

    private void callBottomSheetDialog() {
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(mContext);
        View view = mActivity.getLayoutInflater().inflate(R.layout.bottom_sheet_dialog_positive_negative, null);
        // There is no setCancelable call here, so the sheet keeps the dialog default; closing it
        // without a button sends no reply.
        mBottomSheetDialog.setContentView(view);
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
                // An explicit callback takes priority; otherwise the activity receives the reply.
                if(buttonClick==null)
                    ((CallBackOnDeleteUser)mActivity).onButtonCLickDelUser(mStrNegative);
                else
                    buttonClick.onButtonCLickDelUser(mStrNegative);
            }
        });

        btPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same routing as the negative button but sends the positive label; a
                // sheet built with labels "No" and "Yes", for example, reports "Yes" here.
                mBottomSheetDialog.dismiss();
                if(buttonClick==null)
                    ((CallBackOnDeleteUser)mActivity).onButtonCLickDelUser(mStrPositive);
                else
                    buttonClick.onButtonCLickDelUser(mStrPositive);
            }
        });
    }
}
