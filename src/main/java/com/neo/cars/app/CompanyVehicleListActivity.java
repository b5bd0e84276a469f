/*
 * Lists the company's vehicles in a pull-to-refresh RecyclerView above the company bottom menu.
 * refreshList asks UserVehicleList_Webservice for the list, or opens NetworkNotAvailable when
 * offline, and the result arrives in UserVehicleListInterface. That method builds a fresh adapter
 * and scrolls to selectionPosition. An activate/deactivate request goes through the three-argument
 * OnOwnerDeactive, which records the row position and calls OwnerDeactiveVehicle_Webservice. The
 * single-argument OnOwnerDeactive then reloads the list with that row in view. Adding a vehicle
 * first runs an email/mobile verification request, and only a successful result opens
 * CompanyAddVehicleActivity.
 */
package com.neo.cars.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.neo.cars.app.Adapter.CompanyVehicleListAdapter;
import com.neo.cars.app.Interface.OwnerDeactive_Interface;
import com.neo.cars.app.Interface.UserEmailMobileVerifyInterface;
import com.neo.cars.app.Interface.UserVehicleList_Interface;
import com.neo.cars.app.Interface.VehicleListAdapter_Interface;
import com.neo.cars.app.SetGet.MyVehicleModel;
import com.neo.cars.app.SetGet.VehicleTypeModel;
import com.neo.cars.app.SharedPreference.SharedPrefUserDetails;
import com.neo.cars.app.Utils.AnalyticsClass;
import com.neo.cars.app.Utils.ConnectionDetector;
import com.neo.cars.app.Utils.CustomToast;
import com.neo.cars.app.Utils.NetWorkStatus;
import com.neo.cars.app.Utils.OnPauseSlider;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.View.BottomViewCompany;
import com.neo.cars.app.Webservice.OwnerDeactiveVehicle_Webservice;
import com.neo.cars.app.Webservice.UserMobileEmailVerifyWebService;
import com.neo.cars.app.Webservice.UserVehicleList_Webservice;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;
import com.neo.cars.app.font.CustomTitilliumTextViewSemiBold;

import java.util.ArrayList;
import java.util.List;

/**
 * This instance is the callback target for the vehicle-list, deactivation and verification web
 * services, the adapter and the swipe layout, so every result is applied to this activity's fields
 * and views.
 */
public class CompanyVehicleListActivity extends AppCompatActivity implements UserVehicleList_Interface, SwipeRefreshLayout.OnRefreshListener, OwnerDeactive_Interface, VehicleListAdapter_Interface, UserEmailMobileVerifyInterface {

    private SwipeRefreshLayout swipeRefreshLayout;
    private Activity activity;
    private Context context;
    private Toolbar toolbar;
    private RelativeLayout rlBackLayout,rlAddLayout;
    private CustomTextviewTitilliumWebRegular tv_toolbar_title,rightTopBarText;
    private RecyclerView rcvMyBooking;
    private CompanyVehicleListAdapter companyVehicleListAdapter;
    private CustomTitilliumTextViewSemiBold tvNoVehicleFound;
    private SharedPrefUserDetails sharedPref;
    private ConnectionDetector cd;
    private List<MyVehicleModel> myVehicleModelList = new ArrayList<MyVehicleModel>();
    private LinearLayoutManager layoutManagerVertical;
    private ImageView ib_add_vehicle;
    /**
     * Kept at transitionflagNext unless the screen is closed, and each finish() path here switches
     * it to transitionflagBack before the pause that hands it to OnPauseSlider.
     */
    private int transitionflag = StaticClass.transitionflagNext;
    private String strCanAddVehicle="Y";
    /**
     * Row to scroll to after the next list load. The deactivation paths set it, and
     * pull-to-refresh resets it to 0.
     */
    private  int selectionPosition=0;

    /***********************Bottom View**************************/
    private BottomViewCompany bottomViewCompany = new BottomViewCompany();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_vehicle_list);

        new AnalyticsClass(CompanyVehicleListActivity.this);

        Initialize();
        Listener();
        // Loads the list once at creation, and onResume calls refreshList again, so the list is
        // also fetched whenever the screen comes back to the foreground.
        refreshList();
    }

    private void Initialize() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        sharedPref = new SharedPrefUserDetails(CompanyVehicleListActivity.this);

        activity = this;
        context = this;
        cd = new ConnectionDetector(activity);
        swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.refreshLayoutC);
        // Pull gestures are handled by this activity's onRefresh.
        swipeRefreshLayout.setOnRefreshListener(this);
        rcvMyBooking=(RecyclerView)findViewById(R.id.rcvMyBooking);
        tvNoVehicleFound=(CustomTitilliumTextViewSemiBold) findViewById(R.id.tvNoVehicleFound);

        tv_toolbar_title = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tv_toolbar_title);
        tv_toolbar_title.setText(getResources().getString(R.string.tvMyVehicleHeader));

        rightTopBarText=(CustomTextviewTitilliumWebRegular)findViewById(R.id.rightTopBarText);
        rightTopBarText.setVisibility(View.VISIBLE);
        rlAddLayout=(RelativeLayout)findViewById(R.id.rlAddLayout);
        // Shows the add control on this screen's toolbar; tapping rlAddLayout starts the
        // add-vehicle flow.
        rlAddLayout.setVisibility(View.VISIBLE);

        rlBackLayout= (RelativeLayout) findViewById(R.id.rlBackLayout);
    }

    private void Listener() {

        rlAddLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adding requires the email/mobile check first, and its result comes back through
                // userEmailMobileVerify; when offline, only a toast is shown rather than the
                // NetworkNotAvailable screen used by the other paths.
                if (cd.isConnectingToInternet()){
                    new UserMobileEmailVerifyWebService().UserMobileEmailVerification(CompanyVehicleListActivity.this);
                }else {
                    new CustomToast(activity,getResources().getString(R.string.Network_not_availabl));
                }

            }
        });


        rlBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                transitionflag = StaticClass.transitionflagBack;
                finish();
            }
        });
    }

    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        // Resetting to 0 makes a pull-to-refresh land at the top of the list rather than at the
        // last deactivated row.
        selectionPosition=0;
        refreshList();
    }

    private void refreshList() {
        if (NetWorkStatus.isNetworkAvailable(activity)) {
            new UserVehicleList_Webservice().userVehicleList(activity, this);
        } else {
            StaticClass.MyVehicleAddUpdate=true;
            startActivity(new Intent(activity, NetworkNotAvailable.class));

        }
        // The spinner is cleared right after the request is started or the offline screen is
        // opened, not when the list callback runs.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void OnOwnerDeactive(String status, int position,String tag) {
        // The position is stored before the network check so the later reload scrolls back to this
        // row; only the MyVehicleActiveDeactive tag sends a request, and any other tag just
        // records the position.
        selectionPosition=position;
        if (cd.isConnectingToInternet()) {
            if (tag.equals(StaticClass.MyVehicleActiveDeactive)){
                new OwnerDeactiveVehicle_Webservice().ownerDeactivateVehicle(activity, this,status,position);
            }

        } else {
            Intent intent = new Intent(context, NetworkNotAvailable.class);
            context.startActivity(intent);
        }
    }

    @Override
    public void UserVehicleListInterface(ArrayList<VehicleTypeModel> arrListVehicleDetails, String status) {
        Log.d("d","arrlistVehicle.size():::"+arrListVehicleDetails.size());
        // The list's can_add_vehicle also allows adding a driver (CompanyDriverListActivity).
        StaticClass.canAddVehicle = status;
        // Each load builds a new adapter and layout manager from the returned list and then
        // scrolls to selectionPosition; for example, after deactivating row 3, the reloaded list
        // opens with row 3 in view, while an empty list hides the RecyclerView and shows
        // tvNoVehicleFound.
        if (arrListVehicleDetails.size() > 0) {

            companyVehicleListAdapter = new CompanyVehicleListAdapter(context,CompanyVehicleListActivity.this,arrListVehicleDetails);
            layoutManagerVertical = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            rcvMyBooking.setLayoutManager(layoutManagerVertical);
            rcvMyBooking.setItemAnimator(new DefaultItemAnimator());
            rcvMyBooking.setHasFixedSize(true);
            rcvMyBooking.setAdapter(companyVehicleListAdapter);
            rcvMyBooking.getLayoutManager().scrollToPosition(selectionPosition);
            rcvMyBooking.setVisibility(View.VISIBLE);
            tvNoVehicleFound.setVisibility(View.GONE);
        }else if (arrListVehicleDetails.size() == 0 || arrListVehicleDetails==null) {
            rcvMyBooking.setVisibility(View.GONE);
            tvNoVehicleFound.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void OnOwnerDeactive(int position) {
        // Reloads the list after a deactivation and keeps the affected row in view through
        // selectionPosition.
        selectionPosition=position;
        refreshList();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshList();
        // Marks the vehicles tab as the selected company menu item and rebuilds the bottom view,
        // replacing the instance whose timer onDestroy cancels.
        sharedPref.putBottomViewCompany(StaticClass.Menu_MyVehicles_company);
        bottomViewCompany = new BottomViewCompany();
        bottomViewCompany.BottomViewCompany(CompanyVehicleListActivity.this,StaticClass.Menu_MyVehicles_company);

    }

    @Override
    protected void onPause() {
        super.onPause();
        new OnPauseSlider(CompanyVehicleListActivity.this,transitionflag);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Cancels the timer of the bottom view created by the latest onResume; any exception
            // is printed so destruction still completes.
            bottomViewCompany.timer.cancel();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // Hides the soft keyboard when a touch ends outside the focused EditText
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Captured before super dispatches the touch, so the EditText test refers to the view that
        // held focus when the event arrived; the dispatch result is returned untouched.
        View v = getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(ev);

        if (v instanceof EditText && getCurrentFocus() != null) {
            View w = getCurrentFocus();
            int scrcoords[] = new int[2];
            w.getLocationOnScreen(scrcoords);
            // Maps the raw screen position into the focused view's parent coordinates so it can be
            // compared with getLeft, getRight, getTop and getBottom.
            float x = ev.getRawX() + w.getLeft() - scrcoords[0];
            float y = ev.getRawY() + w.getTop() - scrcoords[1];



            // Action 1 is ACTION_UP, so only a finger lift outside the focused field hides the
            // keyboard; errors from the input manager are printed and otherwise ignored.
            if (ev.getAction()== 1 && (x < w.getLeft() || x >= w.getRight() || y < w.getTop() || y > w.getBottom()) ) {
                try {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }





    @Override
    public void userEmailMobileVerify(String status) {
        // The status is compared case-insensitively with SuccessResult; any other result leaves
        // the user on the list without opening the add screen.
        if (status.equalsIgnoreCase(StaticClass.SuccessResult)){

            startActivity(new Intent(CompanyVehicleListActivity.this, CompanyAddVehicleActivity.class));

        }
    }
}
