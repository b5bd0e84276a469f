/*
 * One-method callback that passes an inflated view, a title, a Fragment, two TextViews and another
 * view.
 */
package com.neo.cars.app.Interface;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public interface DialogListener {
    void OnDialogInterface(View inflatedView, String title, Fragment account, TextView mTitle, View view, TextView mMessage);
}
