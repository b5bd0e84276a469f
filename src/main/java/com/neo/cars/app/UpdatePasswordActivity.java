/*
 * Lets the user change their password. It reads three text fields, checks in order that each one
 * is filled, and passes the trimmed values to UpdatePassword_Webservice when the network is
 * available. Without a network it opens NetworkNotAvailable instead. Every pause hands
 * transitionflag to OnPauseSlider, and that flag switches to the back value only on
 * back-navigation paths. onResume finishes the screen when StaticClass.BottomProfile or
 * StaticClass.isLoginFalg is set, and touches outside a focused EditText hide the soft keyboard.
 */
package com.neo.cars.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.neo.cars.app.Utils.AnalyticsClass;
import com.neo.cars.app.Utils.NetWorkStatus;
import com.neo.cars.app.Utils.OnPauseSlider;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.View.BottomView;
import com.neo.cars.app.Webservice.UpdatePassword_Webservice;
import com.neo.cars.app.font.CustomButtonTitilliumSemibold;
import com.neo.cars.app.font.CustomEditTextTitilliumWebRegular;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;

public class UpdatePasswordActivity extends AppCompatActivity{

    private Context context;
    private CustomEditTextTitilliumWebRegular etOldPassword,etNewPassword,etConfNewPassword;
    private CustomButtonTitilliumSemibold btnUpdatePasword;
    private String strOldPass="",strNewPass="",strConfNewPass="";
    private Toolbar toolbar;
    private RelativeLayout rlBackLayout;
    private ImageButton ibNavigateMenu;
    private CustomTextviewTitilliumWebRegular tv_toolbar_title;
    /**
     * Starts as the forward value, and onPause reads whatever value it holds at that moment.
     */
    private int transitionflag = StaticClass.transitionflagNext;
    /**
     * Its timer is cancelled in onDestroy.
     */
    private BottomView bottomview = new BottomView();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);
        new AnalyticsClass(UpdatePasswordActivity.this);
        // Initialize must run before Listener, because Listener attaches click handlers to the
        // views that Initialize looks up.
        Initialize();
        Listener();
    }

    private void Initialize() {
        context = this;
        etOldPassword = (CustomEditTextTitilliumWebRegular)findViewById(R.id.etOldPassword);
        etNewPassword = (CustomEditTextTitilliumWebRegular)findViewById(R.id.etNewPassword);
        etConfNewPassword = (CustomEditTextTitilliumWebRegular)findViewById(R.id.etConfNewPassword);
        btnUpdatePasword = (CustomButtonTitilliumSemibold)findViewById(R.id.btnUpdatePasword);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar. The built-in
        // title is hidden because tv_toolbar_title shows the text instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        tv_toolbar_title = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tv_toolbar_title);
        tv_toolbar_title.setText(getResources().getString(R.string.tvUpdatePass));

        rlBackLayout = (RelativeLayout)findViewById(R.id.rlBackLayout);
        ibNavigateMenu = (ImageButton)findViewById(R.id.ibNavigateMenu);
        bottomview.BottomView(this, StaticClass.Menu_profile);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Any exception from cancelling the timer is printed and swallowed, so teardown goes
            // on.
            bottomview.timer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void Listener() {
        btnUpdatePasword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updatePasswordChecking();

            }
        });
        rlBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before finish() because the onPause that follows passes this flag to
                // OnPauseSlider.
                transitionflag = StaticClass.transitionflagBack;
                finish();
            }
        });
    }

    private void updatePasswordChecking() {
        // Clears errors from a previous attempt, so only the field that fails this time shows one.
        etOldPassword.setError(null);
        etNewPassword.setError(null);
        etConfNewPassword.setError(null);
        strOldPass=etOldPassword.getText().toString().trim();
        strNewPass=etNewPassword.getText().toString().trim();
        strConfNewPass=etConfNewPassword.getText().toString().trim();

        // Checks stop at the first empty field, so if old and new are both blank only the old
        // field is marked. Because the values are trimmed, input made only of spaces counts as
        // empty. The new and confirm values are both passed to the web service as entered.
        if (TextUtils.isEmpty(strOldPass)) {
            etOldPassword.setError(getString(R.string.error_field_required));
        } else if (TextUtils.isEmpty(strNewPass)) {
            etNewPassword.setError(getString(R.string.error_field_required));
        } else if (TextUtils.isEmpty(strConfNewPass)) {
            etConfNewPassword.setError(getString(R.string.error_field_required));
        } else {
            if (NetWorkStatus.isNetworkAvailable(this)) {
                new UpdatePassword_Webservice().UpdatePassword(this,strOldPass,strNewPass,strConfNewPass);
            } else {
                startActivity(new Intent(this, NetworkNotAvailable.class));
            }
        }
    }
    @Override
    public void onBackPressed() {
        transitionflag = StaticClass.transitionflagBack;
        finish();
    }
    @Override
    protected void onPause() {
        super.onPause();
        new OnPauseSlider(this,transitionflag);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both flags live in StaticClass and are read each time the screen comes back to the
        // foreground.
        if(StaticClass.BottomProfile){
            finish();
        }
        if (StaticClass.isLoginFalg){
            // Sets the back transition before finishing, so the pause that follows uses it.
            transitionflag = StaticClass.transitionflagBack;
            finish();
        }
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Focus is captured before dispatch, because handling the touch may move focus to another
        // view.
        View view = getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(event);
        if (view instanceof EditText && getCurrentFocus() != null) {
            View w = getCurrentFocus();
            int scrcoords[] = new int[2];
            w.getLocationOnScreen(scrcoords);
            // Turns raw screen coordinates into the focused view's parent coordinates, so they can
            // be compared with getLeft/getRight/getTop/getBottom. For example, with left 20,
            // on-screen x 120 and raw x 100, the result is 100+20-120=0. That is less than 20, so
            // the touch counts as outside.
            float x = event.getRawX() + w.getLeft() - scrcoords[0];
            float y = event.getRawY() + w.getTop() - scrcoords[1];
            // The keyboard is hidden only on finger-up outside the view's bounds, and touches
            // inside leave it open.
            if (event.getAction() == MotionEvent.ACTION_UP
                    && (x < w.getLeft() || x >= w.getRight()
                    || y < w.getTop() || y > w.getBottom())) {
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), 0);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        // Returns the normal dispatch result, so hiding the keyboard never changes whether the
        // event was consumed.
        return ret;
    }
}
