/*
 * Shows a small menu screen with a toolbar title, a back row and two text links that open
 * MyVehicleActivity and PayoutInformation, plus a bottom menu built by BottomView. transitionflag
 * marks whether the user is moving forward or back, and onPause passes it to OnPauseSlider. When
 * StaticClass.isLoginFalg is set, onResume closes the screen. dispatchTouchEvent hides the soft
 * keyboard when a touch ends outside the focused field.
 */
package com.neo.cars.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.neo.cars.app.Utils.AnalyticsClass;
import com.neo.cars.app.Utils.ConnectionDetector;
import com.neo.cars.app.Utils.OnPauseSlider;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.View.BottomView;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;

public class EnlistVehicleActivity extends AppCompatActivity {

    private Context context;
    private int transitionflag = StaticClass.transitionflagNext;
    private ConnectionDetector cd;
    private Toolbar toolbar;
    private CustomTextviewTitilliumWebRegular tv_toolbar_title;
    private RelativeLayout rlBackLayout;
    private CustomTextviewTitilliumWebRegular tvMyVehicle, tvPayoutInfo;
    /**
     * Created with the activity and set up in Initialize with StaticClass.Menu_profile. onDestroy
     * cancels the timer it exposes.
     */
    private BottomView bottomview = new BottomView();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enlistvehicle);
        new AnalyticsClass(this);
        Initialize();
        Listener();
    }

    private void Initialize() {
        context = EnlistVehicleActivity.this;
        cd = new ConnectionDetector(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        tv_toolbar_title = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tv_toolbar_title);
        tv_toolbar_title.setText(getResources().getString(R.string.tvEnlistVehicle));
        rlBackLayout = (RelativeLayout) findViewById(R.id.rlBackLayout);
        tvMyVehicle = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvMyVehicle);
        tvPayoutInfo = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvPayoutInfo);
        bottomview.BottomView(this, StaticClass.Menu_profile);

    }

    private void Listener() {
        rlBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transitionflag = StaticClass.transitionflagBack;
                finish();
            }
        });
        tvMyVehicle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the move to MyVehicleActivity as forward, so the pause that follows
                // reports Next.
                transitionflag = StaticClass.transitionflagNext;
                Intent intent = new Intent(EnlistVehicleActivity.this, MyVehicleActivity.class);
                startActivity(intent);
            }
        });
        tvPayoutInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EnlistVehicleActivity.this, PayoutInformation.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Wrapped in try so that an exception from cancelling, for example when no timer was
            // created, does not escape onDestroy.
            bottomview.timer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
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
        // super.onBackPressed only asks the activity to finish, and onPause runs afterwards, so a
        // flag set after the call still reaches OnPauseSlider.
        transitionflag = StaticClass.transitionflagBack;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes this screen whenever the shared login flag is set on resume. The flag is set to
        // Back first so the pause is reported as a backward move.
        if (StaticClass.isLoginFalg) {
            transitionflag = StaticClass.transitionflagBack;
            this.finish();
        }
    }

    // Hides the soft keyboard when a touch ends outside the focused EditText
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Focus is read before dispatch, because dispatching the touch can move focus. The
        // keyboard is hidden only if an EditText was focused before the touch and some view still
        // has focus afterwards.
        View v = getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(event);

        if (v instanceof EditText && getCurrentFocus() != null) {
            View w = getCurrentFocus();
            int scrcoords[] = new int[2];
            w.getLocationOnScreen(scrcoords);
            // Converts the raw screen point into the parent's coordinates so it can be compared
            // with getLeft and getRight. Example: a field at screen x 100 with left 20 in its
            // parent, touched at raw x 90, gives x = 90 + 20 - 100 = 10, which is below 20, so the
            // touch counts as outside.
            float x = event.getRawX() + w.getLeft() - scrcoords[0];
            float y = event.getRawY() + w.getTop() - scrcoords[1];
            if (event.getAction() == MotionEvent.ACTION_UP
                    && (x < w.getLeft() || x >= w.getRight()
                    || y < w.getTop() || y > w.getBottom())) {
                try {
                    InputMethodManager inputManager = (InputMethodManager) this
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(this.getCurrentFocus()
                            .getApplicationWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The event was already dispatched to the views, so returning super's result means hiding
        // the keyboard does not change whether the touch counts as consumed.
        return ret;
    }
}
