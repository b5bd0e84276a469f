/*
 * Shows a plain centered Dialog with the same two-button layout as the bottom sheets. Each tap is
 * reported to the activity as one of two fixed StaticClass constants rather than as a button
 * label. The only constructor takes no callback, so the activity must implement
 * CallBackButtonClick.
 */
package com.neo.cars.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.neo.cars.app.Interface.CallBackButtonClick;
import com.neo.cars.app.R;
import com.neo.cars.app.Utils.StaticClass;

public class CenterDialogPositiveNegative {

    private Context mContext;
    private Activity mActivity;
    private String mStrMsg, mStrNegative,mStrPositive;

    public CenterDialogPositiveNegative(Context mContext, Activity mActivity, String mStrMsg, String mStrNegative,String mStrPositive) {
        this.mContext = mContext;
        this.mActivity = mActivity;
        this.mStrMsg = mStrMsg;
        this.mStrNegative = mStrNegative;
        this.mStrPositive = mStrPositive;
        callBottomSheetDialog();
    }

    private void callBottomSheetDialog() {
        // A framework Dialog, used instead of BottomSheetDialog, shows the same content as a
        // regular floating window.
        final Dialog mBottomSheetDialog = new Dialog(mContext);
        View view = mActivity.getLayoutInflater().inflate(R.layout.bottom_sheet_dialog_positive_negative, null);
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
                // The constant sent depends only on which button was tapped, not on the texts
                // passed in, so changing the labels does not change what the activity receives.
                mBottomSheetDialog.dismiss();
                ((CallBackButtonClick)mActivity).onButtonClick(StaticClass.alertyes);
            }
        });

        btPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
                ((CallBackButtonClick)mActivity).onButtonClick(StaticClass.alertno);
            }
        });
    }
}
