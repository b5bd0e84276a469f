/*
 * Shows a bottom sheet with a message and a single button, and reports the button's label through
 * CallBackButtonClick when it is tapped. Construction stores the texts and opens the sheet
 * immediately through callBottomSheetDialog, which uses its own single-button layout.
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

public class BottomSheetSingleDialog {

    private Context mContext;
    private Activity mActivity;
    /**
     * Stays null when the shorter constructor is used, and that switches replies to the activity.
     */
    private CallBackButtonClick buttonClick = null;
    private String mStrMsg, mStrPositive;

    public BottomSheetSingleDialog(Context mContext, Activity mActivity,CallBackButtonClick buttonClick, String mStrMsg,String mStrPositive) {
        this.mContext = mContext;
        this.mActivity = mActivity;
        this.buttonClick = buttonClick;
        this.mStrMsg = mStrMsg;
        this.mStrPositive = mStrPositive;
        callBottomSheetDialog();
    }

    /**
     * Without a callback the activity must implement CallBackButtonClick, because taps are cast to
     * it.
     */
    public BottomSheetSingleDialog(Context mContext, Activity mActivity, String mStrMsg, String mStrPositive) {
        this.mContext = mContext;
        this.mActivity = mActivity;
        this.mStrMsg = mStrMsg;
        this.mStrPositive = mStrPositive;
        callBottomSheetDialog();
    }

    private void callBottomSheetDialog() {
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(mContext);
        View view = mActivity.getLayoutInflater().inflate(R.layout.bottom_sheet_single_dialog, null);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.show();
        TextView tvMsg = view.findViewById(R.id.tvMsg);
        Button btPositive = view.findViewById(R.id.btPositive);
        tvMsg.setText(mStrMsg);
        btPositive.setText(mStrPositive);

        btPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then replies with the button text; closing the sheet by a back
                // press or an outside tap skips this handler, so no reply is sent.
                mBottomSheetDialog.dismiss();
                if(buttonClick==null)
                    ((CallBackButtonClick)mActivity).onButtonClick(mStrPositive);
                else
                    buttonClick.onButtonClick(mStrPositive);
            }
        });
    }
}
