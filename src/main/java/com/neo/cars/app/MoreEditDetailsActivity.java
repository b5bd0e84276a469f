/*
 * Hosts a two-tab editor for a vehicle and its driver. The vehicle and driver ids arrive as intent
 * extras, and the vehicle fragment is added first with no back-stack entry. Each tab tap goes
 * through a yes/no dialog before the container's fragment is swapped. The screenName field and
 * OnDialogInterface act as a small state machine: it decides which tab a tap may open and flips
 * after each switch. Leaving by back press or the back layout also asks for confirmation, and
 * onResume closes the screen when certain StaticClass flags are set. transitionflag records
 * whether the exit was a back move and is handed to OnPauseSlider on each pause.
 */
package com.neo.cars.app;

import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.neo.cars.app.Interface.DialogListener;
import com.neo.cars.app.Interface.VehicleImageDeleteInterface;
import com.neo.cars.app.Interface.VehicleSave_interface;
import com.neo.cars.app.Utils.AnalyticsClass;
import com.neo.cars.app.Utils.OnPauseSlider;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.View.BottomView;
import com.neo.cars.app.dialog.CustomAlertDialogOKCancel;
import com.neo.cars.app.font.CustomTextviewTitilliumBold;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;
import com.neo.cars.app.fragment.EditDriverInfoFragment;
import com.neo.cars.app.fragment.EditVehicleInfoFragment;

public class MoreEditDetailsActivity extends AppCompatActivity implements View.OnClickListener, VehicleSave_interface, DialogListener, VehicleImageDeleteInterface
{
    private Toolbar                    toolbar;
    private CustomTextviewTitilliumWebRegular tv_toolbar_title;
    private ImageButton                ibNavigateMenu;
    private RelativeLayout             rlBackLayout;
    private String                     strVehicleTypeId=null;
    private LinearLayout               vehicle_info_ll, driver_info_ll;
    private CustomTextviewTitilliumBold tv_vehicle_info, tv_driver_info;
    private View                       vehicleview,driverview;
    /**
     * Both ids are read from the intent in onCreate, and getStringExtra gives null when an extra
     * is missing. The vehicle fragment added first gets only the vehicle id, while fragments shown
     * by replaceFragment get both.
     */
    private String strVehicleId = "",strDriverId = "";
    /**
     * Names the tab the next switch will open, not the one on screen. It starts as "driveInfo"
     * while the vehicle fragment is showing, and OnDialogInterface flips it after each switch.
     */
    private String screenName="driveInfo";
    /**
     * Stays transitionflagNext unless an exit path sets transitionflagBack before calling finish,
     * so the onPause that follows reports the right direction.
     */
    private int transitionflag = StaticClass.transitionflagNext;
    private BottomView bottomview =new BottomView();
    /**
     * Set to this activity at the end of onCreate. setAlert2 sends its tab switch through it, so
     * it must be set before any tab can be tapped.
     */
    private DialogListener dialogInterface;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_driver);
        strVehicleId = getIntent().getStringExtra("vehicleId");
        strDriverId = getIntent().getStringExtra("driverId");
        Log.d("d","***MoreEditDetailsActivity vehicleId ***"+strVehicleId);
        Log.d("d","***MoreEditDetailsActivity driverId ***"+strDriverId);
        new AnalyticsClass(this);
        // Listener registers clicks on views that Initialize looks up, so Initialize has to run
        // first.
        Initialize();
        addFragment();
        Listener();
        setDialogInterface(MoreEditDetailsActivity.this);
    }

    public void setDialogInterface(DialogListener dialogInterface) {
        this.dialogInterface = dialogInterface;
    }


    private void addFragment()
    {
        // The fragment is added, not replaced, and never put on the back stack. Popping the whole
        // back stack therefore always returns to this vehicle fragment.
        if (findViewById(R.id.fragment_container) != null)
        {
            EditVehicleInfoFragment vehicleInfo_fm = new EditVehicleInfoFragment();
            Bundle bundle = new Bundle();
            bundle.putString("strVehicleId",strVehicleId);
            vehicleInfo_fm.setArguments(bundle);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, vehicleInfo_fm).commit();
        }
    }

    private void Initialize()
    {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);

        tv_toolbar_title = findViewById(R.id.tv_toolbar_title);
        tv_toolbar_title.setText(getResources().getString(R.string.tvMyVehicleHeader));

        ibNavigateMenu = findViewById(R.id.ibNavigateMenu);
        rlBackLayout = findViewById(R.id.rlBackLayout);
        vehicle_info_ll=findViewById(R.id.vehicle_info_ll);
        driver_info_ll=findViewById(R.id.driver_info_ll);
        tv_vehicle_info=findViewById(R.id.tv_vehicle_info);
        tv_driver_info=findViewById(R.id.tv_driver_info);
        vehicleview = findViewById(R.id.vehicle_info_view);
        driverview=findViewById(R.id.driver_info_view);

        // Marks the vehicle tab as active from the start, matching the fragment addFragment shows
        // and the initial screenName.
        vehicleview.setVisibility(View.VISIBLE);
        tv_vehicle_info.setTextColor(getResources().getColor(R.color.dark_jungle_green));

        bottomview.BottomView(MoreEditDetailsActivity.this,StaticClass.Menu_profile);
    }

    private void Listener()
    {
        rlBackLayout.setOnClickListener(this);
        driver_info_ll.setOnClickListener(this);
        vehicle_info_ll.setOnClickListener(this);
    }
    @Override
    public void onClick(View v)
    {
        // A tab tap prompts only when it would switch. With screenName "driveInfo" (vehicle tab
        // showing), a vehicle tap is ignored and a driver tap opens setAlert2. The reverse holds
        // once screenName is "vehicleInfo".
        switch (v.getId())
        {
            case R.id.rlBackLayout:
                setAlert();
                break;
            case R.id.vehicle_info_ll:
                if(!screenName.equals("driveInfo"))
                {
                    setAlert2();
                }
                break;
            case R.id.driver_info_ll:
                if(!screenName.equals("vehicleInfo"))
                {
                    setAlert2();
                }
                break;
        }
    }

    /**
     * Confirms leaving without saving. Yes sets the back flag before finish so onPause passes
     * transitionflagBack, and No only closes the dialog.
     */
    private void setAlert()
    {
        final CustomAlertDialogOKCancel alertDialogYESNO = new CustomAlertDialogOKCancel(MoreEditDetailsActivity.this, getResources ().getString (R.string.Are_yousureyouwanttoexitwithoutsavinginformation), getResources ().getString (R.string.yes),getResources ().getString (R.string.no));
        alertDialogYESNO.setOnAcceptButtonClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                alertDialogYESNO.dismiss();
                transitionflag = StaticClass.transitionflagBack;
                finish();
            }
        });
        alertDialogYESNO.setOnCancelButtonClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                alertDialogYESNO.dismiss();
            }
        });
        alertDialogYESNO.show();
    }

    /**
     * Uses the same question as setAlert, but Yes switches tabs instead of closing the activity.
     */
    private void setAlert2()
    {
        final CustomAlertDialogOKCancel alertDialogYESNO = new CustomAlertDialogOKCancel(MoreEditDetailsActivity.this, getResources ().getString (R.string.Are_yousureyouwanttoexitwithoutsavinginformation), getResources ().getString (R.string.yes),getResources ().getString (R.string.no));
        alertDialogYESNO.setOnAcceptButtonClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                alertDialogYESNO.dismiss();
                // Trace from the start: screenName "driveInfo" takes the else branch, which
                // highlights the driver tab and loads a new EditDriverInfoFragment.
                // OnDialogInterface then sets screenName to "vehicleInfo", so the next accepted
                // tap goes back to a fresh vehicle fragment.
                if (screenName.equals("vehicleInfo"))
                {
                    dialogInterface.OnDialogInterface(vehicleview, screenName, new EditVehicleInfoFragment(), tv_vehicle_info, driverview, tv_driver_info);
                }
                else if (screenName.equals("driveInfo"))
                {
                    dialogInterface.OnDialogInterface(driverview, screenName, new EditDriverInfoFragment(), tv_driver_info, vehicleview, tv_vehicle_info);
                }
            }
        });
        alertDialogYESNO.setOnCancelButtonClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                alertDialogYESNO.dismiss();
            }
        });
        alertDialogYESNO.show();
    }


    /**
     * Gives the fragment a new Bundle holding both ids and replaces the container's content. Each
     * call adds one back-stack entry, and vehicleSaveOnClick pops all of them at once.
     */
    public void replaceFragment(Fragment fm)
    {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("strDriverId",strDriverId);
        bundle.putString("strVehicleId",strVehicleId);
        fm.setArguments(bundle);
        transaction.replace(R.id.fragment_container, fm);
        transaction.addToBackStack(null);
        transaction.commit();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Either flag closes the screen when it comes back into view. Only the isLoginFalg path
        // marks the exit as a back move; the BottomProfile path leaves transitionflag as it was.
        if(StaticClass.BottomProfile)
        {
            finish();
        }
        if(StaticClass.isLoginFalg)
        {
            transitionflag = StaticClass.transitionflagBack;
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If bottomview's timer was never created, the NullPointerException is caught here like
        // any other failure, so destruction still completes.
        try {
            bottomview.timer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back never pops fragments directly. It always asks first, and on Yes it finishes the
        // whole activity.
        setAlert();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, including the one that follows finish, so a flag set just before
        // finish reaches OnPauseSlider.
        new OnPauseSlider(MoreEditDetailsActivity.this,transitionflag);
    }


    @Override
    public void OnDialogInterface(View view, String fragment, Fragment fm, TextView tv_text1, View view2, TextView tv_text2)
    {
        // Highlights the first view/text pair, dims the second, sets screenName to the opposite of
        // the name passed in, and shows fm. Both ifs test the parameter, not screenName, so only
        // one of them applies per call.
        view.setVisibility(View.VISIBLE);
        tv_text1.setTextColor(getResources().getColor(R.color.dark_jungle_green));
        view2.setVisibility(View.INVISIBLE);
        tv_text2.setTextColor(getResources().getColor(R.color.dimgray));
        if (fragment.equals("vehicleInfo")) {
            screenName = "driveInfo";
        }
        if (fragment.equals("driveInfo")) {
            screenName = "vehicleInfo";
        }
        replaceFragment(fm);
    }

    @Override
    public void vehicleSaveOnClick(String vehicleId, String vehicleNumber, String vehicle_brand, String vehicle_type)
    {
        // Returns to the base vehicle fragment after a vehicle save, matching the vehicle tab state.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        strVehicleTypeId=strVehicleTypeId;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Focus is read before dispatch. The keyboard is hidden only when an EditText was focused
        // as the touch began and something still holds focus after it.
        View v = getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(ev);
        if (v instanceof EditText && getCurrentFocus() != null) {
            View w = getCurrentFocus();
            int scrcoords[] = new int[2];
            w.getLocationOnScreen(scrcoords);
            // Maps the raw screen touch into the focused view's parent coordinates. Example: with
            // the view at screen x 100 and left 20, a raw x of 50 gives 50 + 20 - 100 = -30, which
            // is left of 20 and so counts as outside.
            float x = ev.getRawX() + w.getLeft() - scrcoords[0];
            float y = ev.getRawY() + w.getTop() - scrcoords[1];

            // Only the finger-up of a touch outside the view hides the keyboard. The right edge
            // counts as outside, while a touch exactly on the bottom edge counts as inside.
            if (ev.getAction() == MotionEvent.ACTION_UP && (x < w.getLeft() || x >= w.getRight() || y < w.getTop() || y > w.getBottom())) {
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // Failures are printed and swallowed, so the dispatch result is still
                    // returned.
                    imm.hideSoftInputFromWindow(this.getCurrentFocus().getApplicationWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }

    /**
     * ImageDeleteWebService reports to the activity; the vehicle fragment on screen updates its
     * photos.
     */
    @Override
    public void deleteImage(String status, String message) {
        // If the container is empty or its fragment lacks the interface, the delete result is
        // dropped without notice.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment instanceof VehicleImageDeleteInterface) {
            ((VehicleImageDeleteInterface) fragment).deleteImage(status, message);
        }
    }
}
