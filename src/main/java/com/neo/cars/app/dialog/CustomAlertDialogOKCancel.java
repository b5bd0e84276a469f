/*
 * Provides a full-screen translucent Dialog with a message and accept/cancel buttons whose
 * behaviour comes from listeners set from outside. The views exist only after onCreate, which runs
 * when the dialog is first shown. Listeners set before that are stored and called through wrapper
 * handlers, while listeners set afterwards replace the wrappers on the buttons directly. Neither
 * path dismisses the dialog, so a listener must call dismiss itself if the dialog should close.
 */
package com.neo.cars.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.neo.cars.app.R;

import java.util.Objects;

public class CustomAlertDialogOKCancel extends Dialog {

    Context context;
    String message,yes,No;
    Button BT_YES_CUSTOM_ALERT_DIALOG_YES_NO,BT_YES_CUSTOM_ALERT_DIALOG_cancel;
    TextView TV_MESSAGE_CUSTOM_ALERT_DIALOG_YES_NO;
    RelativeLayout Custom_Alert_Dialog_YES_NO;
    View.OnClickListener onAcceptButtonClickListener, onCancelButtonClickListener;



    public CustomAlertDialogOKCancel(Context context, String message,String yes,String no) {
        // Theme_Translucent leaves the window behind the custom layout transparent.
        super(context, android.R.style.Theme_Translucent);
        this.context = context;
        this.message = message;
        this.yes = yes;
        this.No = no;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The status bar colour can only be set from Lollipop on, and the flag lets the window
        // draw the bar background so that the colour applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Objects.requireNonNull(getWindow()).addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(context, R.color.black));
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customdialog_yes_no);
        TV_MESSAGE_CUSTOM_ALERT_DIALOG_YES_NO = findViewById(R.id.tvMsg);
        // Concatenating with an empty string turns a null message into the text "null" instead of
        // failing.
        TV_MESSAGE_CUSTOM_ALERT_DIALOG_YES_NO.setText(""+ message);
        BT_YES_CUSTOM_ALERT_DIALOG_YES_NO = findViewById(R.id.btPositive);
        BT_YES_CUSTOM_ALERT_DIALOG_cancel = findViewById(R.id.btNegative);
        BT_YES_CUSTOM_ALERT_DIALOG_YES_NO.setText(yes);
        BT_YES_CUSTOM_ALERT_DIALOG_cancel.setText(No);
        // An empty cancel label hides the cancel button, so passing "" for no gives a one-button
        // dialog; a null label keeps the button visible.
        if("".equals(No)){BT_YES_CUSTOM_ALERT_DIALOG_cancel.setVisibility(View.GONE);}
        BT_YES_CUSTOM_ALERT_DIALOG_YES_NO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onAcceptButtonClickListener != null ){
                    onAcceptButtonClickListener.onClick(v);
                }
            }
        });
        BT_YES_CUSTOM_ALERT_DIALOG_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCancelButtonClickListener != null ){
                    onCancelButtonClickListener.onClick(v);
                }
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setOnAcceptButtonClickListener(View.OnClickListener onAcceptButtonClickListener){
        this.onAcceptButtonClickListener = onAcceptButtonClickListener;
        // Before onCreate the button is still null, so only the field is set, and the wrapper
        // installed in onCreate will forward clicks to it.
        if (BT_YES_CUSTOM_ALERT_DIALOG_YES_NO != null){
            BT_YES_CUSTOM_ALERT_DIALOG_YES_NO.setOnClickListener(onAcceptButtonClickListener);
        }
    }

    public void setOnCancelButtonClickListener(View.OnClickListener onCancelButtonClickListener){
        this.onCancelButtonClickListener = onCancelButtonClickListener;
        if (BT_YES_CUSTOM_ALERT_DIALOG_cancel != null){
            BT_YES_CUSTOM_ALERT_DIALOG_cancel.setOnClickListener(onCancelButtonClickListener);
        }
    }
}
