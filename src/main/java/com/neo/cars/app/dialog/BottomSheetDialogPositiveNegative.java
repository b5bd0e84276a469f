/*
 * Shows a two-button bottom sheet as soon as it is constructed and reports the tapped button's
 * label through CallBackButtonClick. Both constructors fill the fields and call
 * callBottomSheetDialog, which inflates the layout, shows the sheet, fills in the message and
 * labels, and attaches click handlers. A handler dismisses the sheet and then replies, choosing
 * between the passed callback and the activity.
 */
package com.neo.cars.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.neo.cars.app.Interface.CallBackButtonClick;
import com.neo.cars.app.R;

public class BottomSheetDialogPositiveNegative {

    private Context mContext;
    private Activity mActivity;
    private CallBackButtonClick mClickCallBackButton;
    private CallBackButtonClick buttonClick = null;
    private String mStrMsg, mStrNegative,mStrPositive;

    public BottomSheetDialogPositiveNegative(Context mContext, Activity mActivity,CallBackButtonClick buttonClick, String mStrMsg, String mStrNegative,String mStrPositive) {
        this.mContext = mContext;
        this.mActivity = mActivity;
        this.buttonClick = buttonClick;
        this.mStrMsg = mStrMsg;
        this.mStrNegative = mStrNegative;
        this.mStrPositive = mStrPositive;
        callBottomSheetDialog();
    }

    /**
     * Leaving out the callback makes the activity the receiver, so it must implement
     * CallBackButtonClick.
     */
    public BottomSheetDialogPositiveNegative(Context mContext, Activity mActivity, String mStrMsg, String mStrNegative,String mStrPositive) {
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
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.show();
        // Views are found in the inflated view rather than through the dialog, so these lookups
        // work on the tree that was just passed to setContentView.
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
                // A press sends the button's own label, for example "Cancel" for a negative button
                // labelled that way; when buttonClick is null, that label goes to the activity
                // instead.
                if(buttonClick==null)
                    ((CallBackButtonClick)mActivity).onButtonClick(mStrNegative);
                else
                    buttonClick.onButtonClick(mStrNegative);
            }
        });

        // Mirrors the negative handler and differs only in the label it reports.
        btPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
                if(buttonClick==null)
                    ((CallBackButtonClick)mActivity).onButtonClick(mStrPositive);
                else
                    buttonClick.onButtonClick(mStrPositive);
            }
        });
    }
}
