/*
 * Hosts a two-tab screen that shows the vehicle details fragment first and lets a tab bar swap in
 * the driver details fragment and back. A tab click opens a confirmation dialog. Its accept button
 * calls OnDialogInterface on this same activity (registered in onCreate), which restyles the tabs,
 * flips screenName and replaces the fragment. screenName decides which tab click is live, and
 * strVehicleId is handed to each swapped-in fragment once vehicleSaveOnClick has set it. The
 * screen closes only through a confirmation dialog or the StaticClass flags checked in onResume,
 * and transitionflag is set before finish so onPause passes the right value to OnPauseSlider.
 */
package com.neo.cars.app;

import android.os.Bundle;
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
import androidx.fragment.app.FragmentTransaction;

import com.neo.cars.app.Interface.DialogListener;
import com.neo.cars.app.Interface.VehicleSave_interface;
import com.neo.cars.app.Utils.AnalyticsClass;
import com.neo.cars.app.Utils.OnPauseSlider;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.View.BottomView;
import com.neo.cars.app.dialog.CustomAlertDialogOKCancel;
import com.neo.cars.app.font.CustomTextviewTitilliumBold;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;
import com.neo.cars.app.fragment.AddDriverInfofragment;
import com.neo.cars.app.fragment.AddVehicleInfoFragment;

/**
 * Acts as its own click listener, as the VehicleSave_interface receiver and as the DialogListener
 * target that setAlert2 calls.
 */
public class AddVehicleDriverInfoActivity extends AppCompatActivity implements
        View.OnClickListener, VehicleSave_interface, DialogListener {

    private ImageButton ibNavigateMenu;
    private RelativeLayout rlBackLayout;
    private LinearLayout driver_info_ll, vehicle_info_ll;
    private Toolbar toolbar;
    private CustomTextviewTitilliumWebRegular tv_toolbar_title;
    /**
     * Empty until vehicleSaveOnClick stores a value; replaceFragment passes whatever it holds to
     * each new fragment under the key strVehicleId.
     */
    private String strVehicleId = "";
    private View vehicleview, driverview;
    private CustomTextviewTitilliumBold tv_vehicle_info, tv_driver_info;
    private DialogListener dialogInterface;
    /**
     * Read by onPause; both paths that finish the activity set it to transitionflagBack first,
     * otherwise it stays transitionflagNext.
     */
    private int transitionflag = StaticClass.transitionflagNext;
    /**
     * Names the tab a click would switch to, not the one shown: it starts as driveInfo because
     * addFragment shows the vehicle fragment first, and OnDialogInterface flips it after each
     * switch.
     */
    private String screenName = "driveInfo";
    private boolean vehicleNoClicked=false;
    private BottomView bottomview=new BottomView();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_driver);
        new AnalyticsClass(AddVehicleDriverInfoActivity.this);
        // Initialize must run before Listener, which attaches listeners to the views Initialize
        // looks up, and setDialogInterface(this) makes setAlert2 route its accept action back into
        // this activity's OnDialogInterface.
        Initialize();
        addFragment();
        Listener();
        setDialogInterface(this);
    }

    private void addFragment() {
        // Adds the first fragment only when the layout has a container; it receives the launching
        // intent's extras and is not put on the back stack, so popBackStack cannot remove it.
        if (findViewById(R.id.fragment_container) != null) {
            AddVehicleInfoFragment fragobj = new AddVehicleInfoFragment();
            fragobj.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, fragobj).commit();
        }
    }

    private void Initialize() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        tv_toolbar_title = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tv_toolbar_title);
        tv_toolbar_title.setText(getResources().getString(R.string.tvMyVehicleHeader));
        ibNavigateMenu = (ImageButton) findViewById(R.id.ibNavigateMenu);
        rlBackLayout = (RelativeLayout) findViewById(R.id.rlBackLayout);
        vehicle_info_ll = (LinearLayout) findViewById(R.id.vehicle_info_ll);
        driver_info_ll = (LinearLayout) findViewById(R.id.driver_info_ll);
        vehicleview = (View) findViewById(R.id.vehicle_info_view);
        driverview = (View) findViewById(R.id.driver_info_view);
        tv_vehicle_info = (CustomTextviewTitilliumBold) findViewById(R.id.tv_vehicle_info);
        tv_driver_info = (CustomTextviewTitilliumBold) findViewById(R.id.tv_driver_info);
        // Marks the vehicle tab as active to match the fragment that addFragment shows first.
        vehicleview.setVisibility(View.VISIBLE);
        tv_vehicle_info.setTextColor(getResources().getColor(R.color.dark_jungle_green));
        bottomview.BottomView(AddVehicleDriverInfoActivity.this,StaticClass.Menu_profile);
    }

    private void Listener() {
        rlBackLayout.setOnClickListener(this);
        driver_info_ll.setOnClickListener(this);
        vehicle_info_ll.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlBackLayout:
                setAlert();
                break;
            case R.id.vehicle_info_ll:
                // With screenName at driveInfo the vehicle tab is already showing, so only the
                // other tab opens the switch dialog; example: on start, tapping the vehicle tab
                // does nothing and tapping the driver tab asks for confirmation.
                if (!screenName.equals("driveInfo")) {
                    setAlert2();
                }
                break;
            case R.id.driver_info_ll:
                if (!screenName.equals("vehicleInfo")) {
                    setAlert2();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Overrides back without calling super, so the activity closes only when the user accepts the
     * dialog in setAlert.
     */
    public void onBackPressed() {
        setAlert();
    }

    private void setAlert() {
        final CustomAlertDialogOKCancel alertDialogYESNO = new CustomAlertDialogOKCancel(AddVehicleDriverInfoActivity.this, getResources().getString(R.string.Are_yousureyouwanttoexitwithoutsavinginformation), getResources().getString(R.string.yes),getResources().getString(R.string.no));
        alertDialogYESNO.setOnAcceptButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                alertDialogYESNO.dismiss();
                // Set before finish because finishing triggers onPause, which hands this flag to
                // OnPauseSlider.
                transitionflag = StaticClass.transitionflagBack;
                finish();
            }
        });
        alertDialogYESNO.setOnCancelButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                alertDialogYESNO.dismiss();
            }
        });
        alertDialogYESNO.show();
    }
    public void setAlert2() {
        final CustomAlertDialogOKCancel alertDialogYESNO = new CustomAlertDialogOKCancel(AddVehicleDriverInfoActivity.this, getResources().getString(R.string.Are_yousureyouwanttoexitwithoutsavinginformation), getResources().getString(R.string.yes),getResources().getString(R.string.no));
        alertDialogYESNO.setOnAcceptButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                alertDialogYESNO.dismiss();
                // Picks the target by the tab named in screenName: with driveInfo, the driver view
                // and text are passed to be highlighted and the vehicle ones to be dimmed.
                if (screenName.equals("vehicleInfo")) {
                    dialogInterface.OnDialogInterface(vehicleview, screenName, new AddVehicleInfoFragment(), tv_vehicle_info, driverview, tv_driver_info);
                }else if (screenName.equals("driveInfo")) {
                    dialogInterface.OnDialogInterface(driverview, screenName, new AddDriverInfofragment(), tv_driver_info, vehicleview, tv_vehicle_info);
                }
            }
        });
        alertDialogYESNO.setOnCancelButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                alertDialogYESNO.dismiss();
            }
        });
        alertDialogYESNO.show();
    }

    public void replaceFragment(Fragment newFrag) {
        FragmentTransaction fragmentManager = getSupportFragmentManager()
                .beginTransaction();
        // Each swapped-in fragment gets a fresh Bundle holding only strVehicleId, unlike the first
        // fragment, which got the intent extras.
        Bundle args = new Bundle();
        args.putString("strVehicleId", strVehicleId);
        newFrag.setArguments(args);
        fragmentManager.replace(R.id.fragment_container, newFrag);
        // Putting the swap on the back stack lets a later popBackStack, as in vehicleSaveOnClick,
        // return to the previous fragment.
        fragmentManager.addToBackStack(null);
        fragmentManager.commit();
    }

    @Override
    public void vehicleSaveOnClick(String imagePath, String fromScreen,
                                   String vehicleNo, String strFuelId) {
        // Pops the latest back-stack swap if there is one, without changing the tab styling or
        // screenName, then keeps vehicleNo as the id for later swaps.
        getSupportFragmentManager().popBackStack();
        strVehicleId = vehicleNo;
    }

    @Override
    protected void onPause() {
        super.onPause();
        new OnPauseSlider(AddVehicleDriverInfoActivity.this, transitionflag);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Either StaticClass flag closes this screen when it resumes, with the back transition
        // flag set first.
        if(StaticClass.BottomProfile){
            transitionflag = StaticClass.transitionflagBack;
            finish();
        }
        if (StaticClass.isLoginFalg == true) {
            transitionflag = StaticClass.transitionflagBack;
            finish();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception while cancelling the bottom view's timer is printed and swallowed so
        // destruction carries on.
        try {
            bottomview.timer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Focus is read before dispatch and again after, because handling the touch may move
        // focus.
        View v = getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(ev);
        if (v instanceof EditText && getCurrentFocus() != null) {
            View w = getCurrentFocus();
            int scrcoords[] = new int[2];
            w.getLocationOnScreen(scrcoords);
            // Maps the raw screen point into the focused view's parent coordinates: for a view at
            // screen x 100 with left 20, a touch at raw x 50 gives 50 + 20 - 100 = -30, which is
            // left of 20 and so outside.
            float x = ev.getRawX() + w.getLeft() - scrcoords[0];
            float y = ev.getRawY() + w.getTop() - scrcoords[1];
            // Hides the keyboard only when the finger lifts outside the focused field's bounds;
            // touches inside it leave the keyboard up.
            if (ev.getAction() == MotionEvent.ACTION_UP
                    && (x < w.getLeft() || x >= w.getRight() || y < w.getTop() || y > w.getBottom())) {
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus()
                            .getApplicationWindowToken(), 0);
                }catch (Exception e){e.printStackTrace();}
            }
        }
        return ret;
    }

    public void setDialogInterface(DialogListener dialogInterface) {
        this.dialogInterface = dialogInterface;
    }

    @Override
    public void OnDialogInterface(View view, String screenName,
                                  Fragment fragment, TextView textView,
                                  View view_gone, TextView textView_gone) {
        // Highlights the chosen tab, dims the other, then records the opposite tab in screenName.
        view.setVisibility(View.VISIBLE);
        textView.setTextColor(getResources().getColor(R.color.dark_jungle_green));
        view_gone.setVisibility(View.INVISIBLE);
        textView_gone.setTextColor(getResources().getColor(R.color.dimgray));
        // Both checks read the parameter, not the field, so setting the field in the first cannot
        // make the second undo it; example: parameter driveInfo leaves the first false and sets
        // the field to vehicleInfo.
        if (screenName.equals("vehicleInfo")) {
            this.screenName = "driveInfo";
        }
        if (screenName.equals("driveInfo")) {
            this.screenName = "vehicleInfo";
        }
        replaceFragment(fragment);
    }
}
