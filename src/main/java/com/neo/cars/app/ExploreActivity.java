/*
 * Shows a paged list of vehicles to explore, narrowed by city or state, date, duration, price and
 * other filters held as string fields. Each change of criteria (launch extras, a city search
 * result, a filter result or a "view more" tap) updates those fields, resets pageCount to 0 and
 * calls DataFetching, which sends every field plus the page index to
 * ExploreVehicleList_Webservice, passing this activity. ExploreVehicleListInterface takes each
 * page back: page 0 replaces the data and later pages append, and the adapter is rebuilt as a
 * two-column grid when a city id is set or as a vertical list otherwise. Scrolling to the end asks
 * for the next page while the loaded count is below the number held in strPageCount.
 */
package com.neo.cars.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.neo.cars.app.Adapter.ExploreCarAdapter;
import com.neo.cars.app.Adapter.ExploreGrideCarAdapter;
import com.neo.cars.app.Interface.ExploreVehicleList_Interface;
import com.neo.cars.app.Interface.ExploreViewMore_Interface;
import com.neo.cars.app.SetGet.ExploreModel;
import com.neo.cars.app.SetGet.ExploreVehicleListModel;
import com.neo.cars.app.SharedPreference.SharedPrefUserDetails;
import com.neo.cars.app.Utils.AnalyticsClass;
import com.neo.cars.app.Utils.NetWorkStatus;
import com.neo.cars.app.Utils.OnPauseSlider;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.View.BottomView;
import com.neo.cars.app.Webservice.ExploreVehicleList_Webservice;
import com.neo.cars.app.dialog.CustomAlertDialogOKCancel;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;
import com.neo.cars.app.font.CustomTitilliumTextViewSemiBold;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both callbacks itself, so the web service and the adapters can report back to this
 * activity.
 */
public class ExploreActivity extends AppCompatActivity implements ExploreVehicleList_Interface, ExploreViewMore_Interface {
    private ExploreCarAdapter exploreCarAdapter;
    private LinearLayoutManager layoutManagerVertical;
    private Toolbar toolbar;
    private CustomTextviewTitilliumWebRegular tv_toolbar_title;
    /**
     * Passed to OnPauseSlider on every pause; set to the back value before finishing and to the
     * next value before opening the filter screen.
     */
    private int transitionflag = StaticClass.transitionflagNext;
    private Context context;
    private RecyclerView rcvExploreCar;
    private ArrayList<ExploreModel> arrlistExplore;
    private RelativeLayout rlBackLayout;
    private ImageView ivFilter,ivCancel;
    /**
     * Vehicles from the loaded pages flattened into one list; only the grid layout (city id set)
     * shows it and the scroll check counts it.
     */
    private ArrayList<ExploreVehicleListModel> arr_ExploreVehicleListModel = new ArrayList<>();
    private List<ExploreModel> exploreCarModelList = new ArrayList<>();

    private SharedPrefUserDetails sharedPrefUser;

    /**
     * Price bounds start at StaticClass's limits so the first request goes out with the full range
     * until a filter result replaces them.
     */
    private String strMinPrice = Integer.toString(StaticClass.minPrice);
    private String strMaxPrice =Integer.toString(StaticClass.maxPrice);
    private String strStartDate = "";
    private String strEndDate = "";
    private String strDuration = "";
    private String strVehicleTypeId ="";
    private String strVehicleTypeName ="";
    /**
     * Passenger and baggage counts are sent as "0" until a filter result supplies other values.
     */
    private String strNoOfPassenger ="0";
    private String strNoOfBaggage = "0";
    private String strNeedOvertime = "";
    private String strNeedAc = "";
    private String strCityId ="";
    private String strStateId ="";
    private String strPickUpTime = "";
    private String strModelId = "";
    private String strCityName ="";
    /**
     * Holds the number string from the latest response; pagination compares list sizes against its
     * parsed value, so it must hold digits before any scroll check or refresh parses it.
     */
    private String strPageCount ="";
    private String strVehicleBrandId= "";
    private String strVehicleBrandName= "";

    /**
     * Set from a city search result; "N" means the chosen id is a city id, "Y" means it is a state
     * id.
     */
    private String isState = "";

    /**
     * Replaced in every onResume; onDestroy cancels the timer of whichever instance is current.
     */
    private BottomView bottomview = new BottomView();

    private RelativeLayout rlSearchCity;
    private CustomTextviewTitilliumWebRegular tvSearchCity,filterDate,filterDuration;
    private CustomTitilliumTextViewSemiBold tvNoExploreCarFound;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout llFilterLinearLayout;
    private ExploreGrideCarAdapter exploreGrideCarAdapter;
    private String monthName;
    private String day;
    private CustomTextviewTitilliumWebRegular tvBadge;
    /**
     * Zero-based page index sent with each request; 0 also tells the response handler to replace,
     * not append.
     */
    private int pageCount = 0;
    /**
     * Taken from each response and used only to compute the scroll target after a later page
     * arrives.
     */
    private int intOffset = 5;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_explore);

        // register with analytics class
        AnalyticsClass analyticsClass = new AnalyticsClass(this);

        // Views must be bound before Listener attaches handlers to them and before the intent
        // extras are written into them.
        Initialize();
        Listener();
        // Resets the shared clear flag each time this screen is created.
        StaticClass.isClearClicked = false;

        Intent intent = getIntent();
        if (intent!=null) {
            strCityId = intent.getStringExtra("CityId");
            strCityName = intent.getStringExtra("CityName");
            // The list stays hidden until a response arrives and the response handler makes it
            // visible again.
            rcvExploreCar.setVisibility(View.GONE);
            if (!"".equals(strCityName) && strCityName != null){
                tvSearchCity.setText(strCityName);
            }
            strStartDate = intent.getStringExtra("FromDate");
            strPickUpTime = intent.getStringExtra("PickUpTime");
            strDuration = intent.getStringExtra("Duration");
            monthName = intent.getStringExtra("MonthName");
            day = intent.getStringExtra("day");
            // This second read replaces the value taken from "CityId", so the first request uses
            // the "strCityId" extra; getStringExtra gives null when that key is absent.
            strCityId = intent.getStringExtra("strCityId");
            strStateId = intent.getStringExtra("strStateId");
            // A start date or a duration from the launching screen is shown as a filter label
            // above the list, for example "Mar 5" and "4 hours".
            if (!TextUtils.isEmpty(strStartDate)) {
                llFilterLinearLayout.setVisibility(View.VISIBLE);
                filterDate.setVisibility(View.VISIBLE);
                filterDate.setText(monthName+" "+day);
            }
            if (!TextUtils.isEmpty(strDuration)) {
                llFilterLinearLayout.setVisibility(View.VISIBLE);
                filterDuration.setVisibility(View.VISIBLE);
                filterDuration.setText(strDuration+" hours");
            }
        }
        // Runs once the fields hold the launch extras, with pageCount still 0, so the first
        // response replaces any data.
        DataFetching();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception from cancelling the bottom view timer is printed and ignored so teardown
        // continues.
        try {
            bottomview.timer.cancel();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void refreshList() {
        // Fetches page 0 again only while the loaded entries are fewer than the count from the
        // last response; the spinner is stopped in either case.
        if (arrlistExplore.size() < Integer.parseInt(strPageCount)) {
            pageCount = 0;
            DataFetching();
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("d", "requestCode::  " + requestCode);
        Log.d("d", "resultCode::  " + resultCode);
        // Branches on resultCode being one of the request codes the two child screens are started
        // with.
        if (resultCode ==StaticClass.SearchCityRequestCode) {
            if (data!=null) {
                // An empty city id means nothing was picked, and the current search is kept
                // without a new request.
                if (!data.getExtras().getString("CityId").equals("")) {
                    strCityName = data.getExtras().getString("CityName");
                    isState = data.getExtras().getString("isState");
                    Log.d("d", "City id::::" + strCityId);
                    Log.d("d", "City name::::" + strCityName);
                    // The label is left unchanged when the name is empty or the literal text
                    // "null".
                    if (!"".equals(strCityName) && !"null".equals(strCityName)){
                        tvSearchCity.setText(strCityName);
                    }
                    // Only one of the two ids is kept: a city clears the state id and a state
                    // clears the city id; any other isState value leaves both ids as they were.
                    if (isState.equalsIgnoreCase("N")) {
                        strCityId = data.getExtras().getString("CityId");
                        strStateId = "";
                    } else if (isState.equalsIgnoreCase("Y")) {
                        strStateId = data.getExtras().getString("CityId");
                        strCityId = "";
                    }
                    // A result that reloads starts over from the first page, so the response
                    // replaces the list rather than appending to it.
                    pageCount = 0;
                    DataFetching();
                }
            }
        } else if (resultCode ==StaticClass.SearchFilterRequestCode) {
            int batchcount = 6;
            // The duration label is hidden first and shown again only when the filter result
            // carries a duration.
            filterDuration.setVisibility(View.GONE);
            if (data!=null) {
                // Every filter field is overwritten from the result, so a key the filter screen
                // leaves out sets its field to null.
                strMinPrice = data.getExtras().getString("MinValue");
                strMaxPrice = data.getExtras().getString("MaxValue");
                strStartDate = data.getExtras().getString("FromDate");
                strEndDate = data.getExtras().getString("strToDate");
                strDuration = data.getExtras().getString("Duration");
                strPickUpTime = data.getExtras().getString("PickUpTime");
                strVehicleTypeId = data.getExtras().getString("VehicleType");
                strVehicleTypeName = data.getExtras().getString("VehicleTypeName");
                strNoOfPassenger = data.getExtras().getString("PassengerNo");
                strNoOfBaggage = data.getExtras().getString("BaggageAllowance");
                strNeedOvertime = data.getExtras().getString("OvertimeAvailable");
                strVehicleBrandId = data.getExtras().getString("strVehicleBrandId");
                strVehicleBrandName = data.getExtras().getString("strVehicleBrandName");
                monthName = data.getStringExtra("MonthName");
                day = data.getStringExtra("day");
                if (!TextUtils.isEmpty(strStartDate)) {
                    llFilterLinearLayout.setVisibility(View.VISIBLE);
                    filterDate.setVisibility(View.VISIBLE);
                    filterDate.setText(monthName+" "+day);
                    batchcount++;
                }
                if (!TextUtils.isEmpty(strDuration)) {
                    llFilterLinearLayout.setVisibility(View.VISIBLE);
                    filterDuration.setVisibility(View.VISIBLE);
                    filterDuration.setText(strDuration+" hours");
                    batchcount++;
                }
                // A new filter set starts again from the first page, so the response replaces the
                // current list.
                pageCount = 0;
                DataFetching();
            }
            System.out.println("batchcount***************"+batchcount);
        }
    }

    private void DataFetching() {
        // With no network, a notice screen is opened instead and no request is sent.
        if (NetWorkStatus.isNetworkAvailable(this)){
            Log.d("d", "** page count**" + pageCount);
            ExploreVehicleList_Webservice webservice = new ExploreVehicleList_Webservice();
            // Every request carries the whole filter state; the only difference between a reload
            // and a next-page load is pageCount.
            webservice.exploreVehicleList(this, strMinPrice, strMaxPrice, strStartDate, strEndDate, strDuration, strVehicleTypeId, strVehicleBrandId, strNoOfPassenger, strNoOfBaggage, strNeedOvertime, strNeedAc, strCityId,strStateId,strPickUpTime,strModelId,pageCount);
        } else {
            Intent intent = new Intent(this, NetworkNotAvailable.class);
            startActivity(intent);
        }


    }

    private void Initialize() {
        context = this;
        sharedPrefUser = new SharedPrefUserDetails(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Title, home and up buttons of the action bar are hidden; the custom title view and back
        // layout stand in for them.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        tv_toolbar_title = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tv_toolbar_title);
        tv_toolbar_title.setText(getResources().getString(R.string.tvExploreHeader));

        rlBackLayout = (RelativeLayout) findViewById(R.id.rlBackLayout);
        rlBackLayout.setVisibility(View.VISIBLE);

        // Created empty here so size checks in the scroll listener and refreshList work before the
        // first response.
        arrlistExplore = new ArrayList<>();
        ivFilter = (ImageView) findViewById(R.id.ivFilter);
        ivCancel = (ImageView) findViewById(R.id.ivCancel);
        tvSearchCity = (CustomTextviewTitilliumWebRegular)findViewById(R.id.tvSearchCity);
        rcvExploreCar = (RecyclerView) findViewById(R.id.rcvExploreCar);
        rlSearchCity = (RelativeLayout) findViewById(R.id.rlSearchCity);
        tvNoExploreCarFound = (CustomTitilliumTextViewSemiBold)findViewById(R.id.tvNoExploreCarFound);
        llFilterLinearLayout = (LinearLayout) findViewById(R.id.llFilterLinearLayout);
        filterDate = (CustomTextviewTitilliumWebRegular)findViewById(R.id.filterDate);
        filterDuration = (CustomTextviewTitilliumWebRegular)findViewById(R.id.filterDuration);
        tvBadge = (CustomTextviewTitilliumWebRegular)findViewById(R.id.tvBadgeExplore);


    }

    private void Listener() {
        rlBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The back layout asks for confirmation before leaving, with the same dialog as
                // the system back key.
                CustomAlertDialogOKCancel alertDialogYESNO = new CustomAlertDialogOKCancel(ExploreActivity.this, ExploreActivity.this.getResources().getString(R.string.Are_yousureyouwanttoexitwithoutsavinginformation), ExploreActivity.this.getResources().getString(R.string.yes), ExploreActivity.this.getResources().getString(R.string.no));
                alertDialogYESNO.setOnAcceptButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialogYESNO.dismiss();
                        transitionflag = StaticClass.transitionflagBack;
                        finish();
                    }
                });
                alertDialogYESNO.setOnCancelButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialogYESNO.dismiss();
                    }
                });
                alertDialogYESNO.show();

                // Set right after the dialog is shown, before the user answers, so a pause while
                // it is open already uses the back value.
                transitionflag = StaticClass.transitionflagBack;

            }
        });

        // The chosen city or state comes back in onActivityResult under SearchCityRequestCode.
        rlSearchCity.setOnClickListener(v -> startActivityForResult(new Intent(context, SearchCityActivity.class), StaticClass.SearchCityRequestCode));
        ivFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                transitionflag = StaticClass.transitionflagNext;
                // Hands the current filter values, date label and brand to FilterActivity; the
                // result returns under SearchFilterRequestCode.
                Intent intent = new Intent(ExploreActivity.this, FilterActivity.class);
                intent.putExtra("MinValue",strMinPrice);
                intent.putExtra("MaxValue",strMaxPrice);
                intent.putExtra("FromDate",strStartDate);
                intent.putExtra("ToDate",strEndDate);
                intent.putExtra("Duration",strDuration);
                intent.putExtra("PickUpTime",strPickUpTime);
                intent.putExtra("VehicleType",strVehicleTypeId);
                intent.putExtra("VehicleTypeName",strVehicleTypeName);
                intent.putExtra("PassengerNo",strNoOfPassenger);
                intent.putExtra("BaggageAllowance",strNoOfBaggage);
                intent.putExtra("OvertimeAvailable",strNeedOvertime);
                intent.putExtra("strVehicleBrandId", strVehicleBrandId);
                intent.putExtra("strVehicleBrandName",strVehicleBrandName);
                intent.putExtra("monthName", monthName);
                intent.putExtra("day", day);
                startActivityForResult(intent, StaticClass.SearchFilterRequestCode);
            }
        });

        rcvExploreCar.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // load the next page once scrolling stops at the end of the list
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    System.out.println("**********onScrolled************");
                    System.out.println("**********strCityId************"+strCityId);
                    System.out.println("**********strPageCount************"+strPageCount);

                    // Without a city id the list shows one row per ExploreModel, so progress is
                    // measured by arrlistExplore; with a city id the grid shows vehicles, so
                    // arr_ExploreVehicleListModel is measured.
                    if ((strCityId==null || strCityId.equals(""))){
                        if ((arrlistExplore.size() < Integer.parseInt(strPageCount))) {
                            // The cast works for both layouts because GridLayoutManager extends
                            // LinearLayoutManager. For example, 10 rows loaded, a count of 25 and
                            // the last fully visible position 9 gives 9 >= 9, so page 1 is
                            // requested.
                            if (((LinearLayoutManager) rcvExploreCar.getLayoutManager())
                                    .findLastCompletelyVisibleItemPosition() >= arrlistExplore.size() - 1) {
                                System.out.println("**********findLastVisibleItemPosition************");
                                pageCount++;
                                DataFetching();

                            }
                        }
                    }else {
                        Log.d("arrListExploreModelSize",arr_ExploreVehicleListModel.size()+"");
                        Log.d("strPageCount",strPageCount);
                        if (arr_ExploreVehicleListModel.size() < Integer.parseInt(strPageCount)) {
                            if (((LinearLayoutManager) rcvExploreCar.getLayoutManager())
                                    .findLastCompletelyVisibleItemPosition() >= arr_ExploreVehicleListModel.size() - 1) {
                                System.out.println("**********findLastVisibleItemPosition************");
                                pageCount++;
                                DataFetching();

                            }
                        }
                    }


                }
            }

        });



    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, handing over whichever transition value was set last.
        new OnPauseSlider(this,transitionflag);
    }

    @Override
    public void onBackPressed() {
            // Leaving needs confirmation; finish is only called from the accept button.
            CustomAlertDialogOKCancel alertDialogYESNO = new CustomAlertDialogOKCancel(ExploreActivity.this, ExploreActivity.this.getResources().getString(R.string.Are_yousureyouwanttoexitwithoutsavinginformation), ExploreActivity.this.getResources().getString(R.string.yes), ExploreActivity.this.getResources().getString(R.string.no));
            alertDialogYESNO.setOnAcceptButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialogYESNO.dismiss();
                    transitionflag = StaticClass.transitionflagBack;
                    finish();
                }
            });
            alertDialogYESNO.setOnCancelButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialogYESNO.dismiss();
                }
            });
            alertDialogYESNO.show();

            transitionflag = StaticClass.transitionflagBack;
    }

    @Override
    public void ExploreVehicleListInterface(String strPageCount, String strOffset, ArrayList<ExploreModel> arrlistExplore) {
        Log.d("d", "ArrlistExplore size::  " + this.arrlistExplore.size());
        Log.d("d", "strCityId::  " + strCityId);
        // Page 0 replaces the data; only the vehicles of the first ExploreModel are copied into
        // the flat list. Later pages append every ExploreModel and all of their vehicles.
        if (pageCount==0){
            this.arrlistExplore = new ArrayList<>();
            // The field now refers to the list passed in, so later appends also add to that same
            // list object.
            this.arrlistExplore = arrlistExplore;
            arr_ExploreVehicleListModel = new ArrayList<>();
            if (arrlistExplore.size()>0) {
                arr_ExploreVehicleListModel = new ArrayList<>(this.arrlistExplore.get(pageCount).getArr_exploreVehicleListModel());
            }
        } else {
            for (int i=0;i<arrlistExplore.size();i++){
                this.arrlistExplore.add(arrlistExplore.get(i));
                arr_ExploreVehicleListModel.addAll(arrlistExplore.get(i).getArr_exploreVehicleListModel());
            }
        }
        this.strPageCount = strPageCount;
        // Integer.parseInt throws NumberFormatException if the offset string is not a whole
        // number.
        intOffset = Integer.parseInt(strOffset);
        if (this.arrlistExplore.size()>0) {
            rcvExploreCar.setVisibility(View.VISIBLE);
            tvNoExploreCarFound.setVisibility(View.GONE);
            // The adapter and layout manager are rebuilt on every response, so earlier pages are
            // redrawn from the combined lists.
            rcvExploreCar.removeAllViews();
            if (strCityId != null && !strCityId.equals("")) {

                ArrayList<ExploreVehicleListModel> listExploreVehicleList = new ArrayList<>();
                // The adapter gets the same list object as arr_ExploreVehicleListModel, not a
                // copy.
                listExploreVehicleList = arr_ExploreVehicleListModel;
                exploreGrideCarAdapter = new ExploreGrideCarAdapter(this, listExploreVehicleList, strStartDate, strDuration, strPickUpTime);
                rcvExploreCar.setLayoutManager(new GridLayoutManager(this, 2));
                rcvExploreCar.setItemAnimator(new DefaultItemAnimator());
                rcvExploreCar.setHasFixedSize(true);
                rcvExploreCar.setAdapter(exploreGrideCarAdapter);
                if (pageCount > 0) {
                    // Scrolls near where the new page begins; for example pageCount 2 and an
                    // offset of 5 gives position 11 in the grid.
                    rcvExploreCar.smoothScrollToPosition((pageCount * intOffset) + 1);
                }
            } else {
                Log.d("d", "hfdfhfsfshgfsh");
                exploreCarAdapter = new ExploreCarAdapter(this, this.arrlistExplore, strStartDate, strDuration, strPickUpTime);
                layoutManagerVertical = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                rcvExploreCar.setLayoutManager(layoutManagerVertical);
                rcvExploreCar.setItemAnimator(new DefaultItemAnimator());
                rcvExploreCar.setHasFixedSize(true);
                rcvExploreCar.setAdapter(exploreCarAdapter);
                if (pageCount > 0) {
                    // The vertical list scrolls to one before the page boundary; pageCount 2 and
                    // an offset of 5 gives position 9.
                    rcvExploreCar.smoothScrollToPosition((pageCount * intOffset) - 1);
                }
            }

        }else {
            // An empty combined result hides the list and shows the "no cars found" text instead.
            rcvExploreCar.setVisibility(View.GONE);
            tvNoExploreCarFound.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onExploreViewMore(String strCityId, String strCityName) {
        // Switching to the chosen city hides the list until page 0 of that city arrives; with a
        // city id set, the response fills the grid.
        rcvExploreCar.setVisibility(View.GONE);
        this.strCityName = strCityName;
        if (!TextUtils.isEmpty(this.strCityName)){
            tvSearchCity.setText(this.strCityName);
        }
        this.strCityId = strCityId;
        pageCount = 0;
        DataFetching();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A set login flag closes this screen as soon as it resumes.
        if (StaticClass.isLoginFalg){
            transitionflag = StaticClass.transitionflagBack;
            finish();
        }
        // The flag is cleared before SearchActivity is opened so the redirect happens only once.
        if (StaticClass.BottomExplore) {
            StaticClass.BottomExplore = false;
            startActivity(new Intent(ExploreActivity.this, SearchActivity.class));
            finish();
        }
        // Stores Explore as the selected bottom menu and builds a fresh bottom view on each
        // resume.
        sharedPrefUser.putBottomView(StaticClass.Menu_Explore);
        bottomview = new BottomView();
        bottomview.BottomView(this, StaticClass.Menu_Explore);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Focus is read before the event is dispatched, so the check is about the field that was
        // focused when the touch began.
        View v = getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(event);
        if (v instanceof EditText && getCurrentFocus() != null) {
            View w = getCurrentFocus();
            int scrcoords[] = new int[2];
            w.getLocationOnScreen(scrcoords);
            // Turns the raw screen point into the focused view's parent coordinates; with the view
            // at screen x 100, left 20 and a touch at raw x 50, x is 50 + 20 - 100 = -30, left of
            // the view.
            float x = event.getRawX() + w.getLeft() - scrcoords[0];
            float y = event.getRawY() + w.getTop() - scrcoords[1];
            // The keyboard is hidden only on a finger lift outside the focused field's bounds; any
            // error while hiding it is printed and ignored.
            if (event.getAction() == MotionEvent.ACTION_UP
                    && (x < w.getLeft() || x >= w.getRight()
                    || y < w.getTop() || y > w.getBottom())) {
                try {
                    InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    im.hideSoftInputFromWindow(getCurrentFocus()
                            .getApplicationWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }
}
