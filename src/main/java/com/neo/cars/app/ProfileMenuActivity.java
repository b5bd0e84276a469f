/*
 * Gives subclasses a shared toolbar and lifecycle. setToolbar sets the title and wires the back
 * arrow, and onResume closes the screen when the profile-tab flag or the login flag is set.
 * onPause hands transitionflag to OnPauseSlider, and onDestroy stops the bottom bar's timer.
 */
package com.neo.cars.app;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.neo.cars.app.Utils.OnPauseSlider;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.View.BottomView;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;

/**
 * Base of the individual user's screens under the Profile tab of the bottom bar: the toolbar with
 * a back arrow, and closing when another bottom tab is chosen or the user is logged out.
 * Subclasses call setToolbar() and bottomview.BottomView(this, StaticClass.Menu_profile).
 */
public abstract class ProfileMenuActivity extends AppCompatActivity {

    /**
     * Protected so subclasses can change it. onPause passes it to OnPauseSlider.
     */
    protected int transitionflag = StaticClass.transitionflagNext;
    protected BottomView bottomview = new BottomView();

    /**
     * Needs the layout to contain toolbar, tv_toolbar_title and rlBackLayout, so call it after
     * setContentView.
     */
    protected void setToolbar(int titleRes) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        ((CustomTextviewTitilliumWebRegular) findViewById(R.id.tv_toolbar_title)).setText(getResources().getString(titleRes));
        ((RelativeLayout) findViewById(R.id.rlBackLayout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transitionflag = StaticClass.transitionflagBack;
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The profile flag closes the screen without changing the direction, while the login flag
        // closes it as a back move.
        if (StaticClass.BottomProfile) {
            finish();
        }
        if (StaticClass.isLoginFalg) {
            transitionflag = StaticClass.transitionflagBack;
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        new OnPauseSlider(this, transitionflag);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        transitionflag = StaticClass.transitionflagBack;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Any exception from cancelling the bottom bar's timer is printed and destroy
            // continues.
            bottomview.timer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
