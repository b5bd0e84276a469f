/*
 * Shows the vehicles that match a booking search and lets the user page through, sort and filter
 * them. Search values arrive as intent extras and are converted to the request's date and time
 * formats. They are sent through SearchedVehicleListApi together with the current sort key, filter
 * values, search flag and page index. Results come back through the VehicleList callback, which
 * either replaces or extends the shown list. Scrolling to the end, picking a sort option or
 * returning from the filter screen each change that shared state and send a new request, and
 * shared StaticClass flags can close the screen on resume.
 */
package com.neo.cars.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.neo.cars.app.Adapter.SearchVehicleListAdapter;
import com.neo.cars.app.Interface.VehicleListInterface;
import com.neo.cars.app.SetGet.VehicleDetailsModel;
import com.neo.cars.app.SetGet.VehicleListModel;
import com.neo.cars.app.Utils.ConnectionDetector;
import com.neo.cars.app.Utils.NetWorkStatus;
import com.neo.cars.app.Utils.OnPauseSlider;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.View.BottomView;
import com.neo.cars.app.Webservice.SearchedVehicleListApi;
import com.neo.cars.app.dialog.CustomAlertDialogOKCancel;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class SearchResultActivity extends AppCompatActivity implements VehicleListInterface {

    private Context context;
    private CustomTextviewTitilliumWebRegular tv_toolbar_title;
    private Toolbar toolbar;
    private RelativeLayout rlBackLayout, rlAddLayout, rel_sort, rel_filter;
    private TextView tvNoExploreCarFound;
    private RecyclerView rcvExploreCar,rcv_sort_list;
    private LinearLayoutManager layoutManager, layoutManagerVertical;
    private TextView tvPickuptime,tvDate,tvDuration,tv_edit_search;
    private  ImageView iv_ic_sort,iv_ic_filter;
    private RatingBar ratingBar;

    private LinearLayout layoutBottomSheet;
    private BottomSheetBehavior mBottomSheetBehavior;
    private NestedScrollView mNestedScrollView;

    private ConnectionDetector cd;
    /**
     * Starts as the forward transition and becomes transitionflagBack only when the user confirms
     * leaving or a login flag closes the screen; onPause hands it to OnPauseSlider.
     */
    private int transitionflag = StaticClass.transitionflagNext;

    /**
     * The *_to_send values are the request formats produced in getData, while start_date and
     * pickup_time keep the displayed text that is forwarded to the filter screen.
     */
    private String start_date_to_send = "", pickup_time_to_send = "", device_id = "",state_id="",city_id = "";
    private String user_id = "";
    private String start_date = "";
    private String lebel = "";
    private String duration = "";
    private String pickup_time = "";
    /**
     * Each filter value is paired with a position string defaulting to "-1"; both are sent to the
     * filter screen and both are overwritten by its result.
     */
    private String trip_cost_range = "", trip_cost_range_position = "-1";
    private String vehicle_type = "", vehicle_type_position = "-1";
    private String vehicle_brand = "", vehicle_brand_position = "-1";
    private String passenger_capacity = "", passenger_capacity_position = "-1";
    private String luggage_capacity = "", luggage_capacity_position = "-1";
    private String overtime_available = "";
    /**
     * Request sort key; it changes when the user picks a row in the sort sheet.
     */
    private String sort_by = "FEATURED";
    /**
     * "Y" only for the first request from onCreate; every later request (next page, new sort, new
     * filter) sets it to "N" first.
     */
    private String search_flag = "Y";
    /**
     * Despite its name, this holds the server's total record count as text; the scroll listener
     * compares the loaded size against it to decide whether another page exists.
     */
    private String strPageCount = "0";
    private String is_luxury_status="";


    private SearchVehicleListAdapter vehicleListAdapter;
    /**
     * arrlistExplore holds the page entries received so far, while arr_ExploreVehicleListModel
     * holds the flattened vehicle rows handed to the adapter.
     */
    private ArrayList<VehicleDetailsModel> arrlistExplore;
    private ArrayList<VehicleListModel> arr_ExploreVehicleListModel = new ArrayList<>();
    private ArrayList<String> sortOptionList;

    private int selectedPosition = 0;
    /**
     * pageCount is the zero-based page index sent with each request; intOffset is the page size,
     * replaced by the server's page limit after each response.
     */
    private int pageCount = 0,intOffset = 5;

    private BottomView bottomview = new BottomView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);

        // Views must be bound before listener() attaches handlers, and getData() must fill the
        // date, time, city, state and device id before getVehicleList() sends the first request.
        initialize();
        listener();
        getData();
        getVehicleList();
    }

    private void getData() {

        Intent intent = getIntent();
        if (intent != null){
            start_date = intent.getStringExtra("FromDate");
            pickup_time = intent.getStringExtra("PickUpTime");
            duration = intent.getStringExtra("Duration");
            lebel = intent.getStringExtra("Lebel");

            city_id = intent.getStringExtra("strCityId");
            state_id = intent.getStringExtra("strStateId");

            // Both conversions return an empty string when the displayed text does not parse, so
            // the request would carry an empty date or time.
            start_date_to_send = convertDateFormat(start_date);
            pickup_time_to_send = convertTimeFormat(pickup_time);
            tvDate.setText(start_date);
            tvDuration.setText(lebel);
            if (!TextUtils.isEmpty(pickup_time)){
                tvPickuptime.setText(pickup_time);
            }
        }

        // The device's ANDROID_ID is sent with every vehicle list request.
        device_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Turns 12-hour text into 24-hour text, e.g. "05:30 PM" parsed with "hh:mm a" becomes "17:30";
     * a ParseException is logged and "" returned.
     */
    private String convertTimeFormat(String pickup_time) {
        String outputDateStr = "";
        try {
            DateFormat inputFormat = new SimpleDateFormat("hh:mm a", Locale.US);
            DateFormat outputFormat = new SimpleDateFormat("HH:mm", Locale.US);
            Date date = inputFormat.parse(pickup_time);
            outputDateStr = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outputDateStr;
    }
    /**
     * Rewrites a "day, full English month name, year" text as "yyyy-MM-dd" digits; Locale.US fixes
     * the month names that can be parsed, and a ParseException is logged and "" returned.
     */
    private String convertDateFormat(String start_date) {
        String outputDateStr = "";
        try {
            DateFormat inputFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.US);
            DateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Date date = inputFormat.parse(start_date);
            outputDateStr = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outputDateStr;
    }

    private void initialize() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        tv_toolbar_title = findViewById(R.id.tv_toolbar_title);
        tv_toolbar_title.setText("BOOK NEOCARS");
        rlBackLayout = findViewById(R.id.rlBackLayout);
        rlAddLayout = findViewById(R.id.rlAddLayout);
        rel_sort = findViewById(R.id.rel_sort);
        rel_filter = findViewById(R.id.rel_filter);
        rlAddLayout.setVisibility(View.VISIBLE);

        tv_edit_search = findViewById(R.id.tv_edit_search);
        tvPickuptime = findViewById(R.id.tvPickuptime);
        tvDate = findViewById(R.id.tvDate);
        tvDuration = findViewById(R.id.tvDuration);
        rcvExploreCar = (RecyclerView) findViewById(R.id.rcvExploreCar);
        tvNoExploreCarFound = (TextView) findViewById(R.id.tvNoExploreCarFound);

        iv_ic_sort= findViewById(R.id.iv_ic_sort);
        iv_ic_filter= findViewById(R.id.iv_ic_filter);

        tv_edit_search.setVisibility(View.VISIBLE);

        // Labels shown in the sort sheet; their order must match the position-to-key mapping in
        // addViewSort, where position 0 is FEATURED.
        sortOptionList = new ArrayList<>();
        sortOptionList.add("FEATURED");
        sortOptionList.add("PRICE HIGH TO LOW");
        sortOptionList.add("PRICE LOW TO HIGH");
        sortOptionList.add("NEWER CAR FIRST");
        sortOptionList.add("OLDER CAR FIRST");
        sortOptionList.add("RATING HIGH TO LOW");
        sortOptionList.add("RATING LOW TO HIGH");
    }

    private void listener() {

        // The toolbar back control and the hardware back key show the same yes/no dialog; only
        // "yes" marks the back transition and finishes.
        rlBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final CustomAlertDialogOKCancel alertDialogYESNO = new CustomAlertDialogOKCancel(SearchResultActivity.this, getResources().getString(R.string.Are_yousureyouwanttoexitwithoutsavinginformation), getResources().getString(R.string.yes), getResources().getString(R.string.no));
                alertDialogYESNO.setOnAcceptButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialogYESNO.dismiss();
                        transitionflag = StaticClass.transitionflagBack;
                        finish();
                    }
                });
                alertDialogYESNO.setOnCancelButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialogYESNO.dismiss();
                    }
                });
                alertDialogYESNO.show();
            }
        });

        tv_edit_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Editing the search just closes this screen without the confirm dialog and leaves
                // transitionflag at its forward value.
                finish();
            }
        });

        rel_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBottomSheetSort();
            }
        });

        rel_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Current filter values and their positions are passed so the filter screen can
                // show the active choices; the answer comes back in onActivityResult.
                Intent i = new Intent(SearchResultActivity.this, FilterNewActivity.class);
                i.putExtra("FromDate", start_date);
                i.putExtra("Duration", duration);
                i.putExtra("Lebel", lebel);
                i.putExtra("PickUpTime", pickup_time);
                i.putExtra("trip_cost_range", trip_cost_range);
                i.putExtra("trip_cost_range_position", trip_cost_range_position);
                i.putExtra("vehicle_type", vehicle_type);
                i.putExtra("vehicle_type_position", vehicle_type_position);
                i.putExtra("vehicle_brand", vehicle_brand);
                i.putExtra("vehicle_brand_position", vehicle_brand_position);
                i.putExtra("is_luxury_status",is_luxury_status);
                i.putExtra("passenger_capacity", passenger_capacity);
                i.putExtra("passenger_capacity_position", passenger_capacity_position);
                i.putExtra("luggage_capacity", luggage_capacity);
                i.putExtra("luggage_capacity_position", luggage_capacity_position);
                i.putExtra("overtime_available", overtime_available);

                startActivityForResult(i, StaticClass.SearchFilterRequestCode);
            }
        });

        rcvExploreCar.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {

                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    // Load the next page once the last loaded item is fully visible
                    if (TextUtils.isEmpty(city_id)) {
                        // Without a city the check counts page entries; with a city it counts
                        // flattened vehicle rows. Example: total 12, 5 rows loaded and last fully
                        // visible index 4 ≥ 4, so pageCount goes from 0 to 1 and the next page is
                        // requested.
                        if (arrlistExplore.size() < Integer.parseInt(strPageCount)) {
                            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rcvExploreCar.getLayoutManager();
                            if (linearLayoutManager.findLastCompletelyVisibleItemPosition() >= arrlistExplore.size() - 1) {
                                System.out.println("**********findLastVisibleItemPosition************");
                                pageCount++;
                                search_flag = "N";
                                getVehicleList();
                            }
                        }
                    } else {
                        Log.d("arrListExploreModelSize", "" + arr_ExploreVehicleListModel.size());
                        Log.d("strPageCount", strPageCount);
                        if (arr_ExploreVehicleListModel.size() < Integer.parseInt(strPageCount)) {
                            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rcvExploreCar.getLayoutManager();
                            if (linearLayoutManager.findLastCompletelyVisibleItemPosition() >= arr_ExploreVehicleListModel.size() - 1) {
                                System.out.println("**********findLastVisibleItemPosition************");
                                pageCount++;
                                search_flag = "N";
                                getVehicleList();
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("d", "requestCode::  " + requestCode);
        Log.d("d", "resultCode::  " + resultCode);

        // Paging restarts from the first page when a filter result reloads the list.
        if (resultCode == StaticClass.SearchFilterRequestCode){
            if (data != null){
                // StaticClass.resetClicked is a shared flag: a reset turns the filter icon grey
                // and clears the flag, while any other filter result turns it yellow.
                if (StaticClass.resetClicked){
                    iv_ic_filter.setBackgroundResource(R.drawable.ic_filter_grey);
                    StaticClass.resetClicked = false;
                }else {
                    iv_ic_filter.setBackgroundResource(R.drawable.ic_filter_yellow);
                }

                // requireNonNull fails fast with a NullPointerException when the result intent
                // carries no extras; the later calls reuse the same Bundle.
                trip_cost_range = Objects.requireNonNull(data.getExtras()).getString("trip_cost_range");
                trip_cost_range_position = data.getExtras().getString("trip_cost_range_position");

                is_luxury_status = data.getExtras().getString("is_luxury_status");

                vehicle_type = data.getExtras().getString("vehicle_type");
                vehicle_type_position = data.getExtras().getString("vehicle_type_position");

                vehicle_brand = data.getExtras().getString("vehicle_brand");
                vehicle_brand_position = data.getExtras().getString("vehicle_brand_position");

                passenger_capacity = data.getExtras().getString("passenger_capacity");
                passenger_capacity_position = data.getExtras().getString("passenger_capacity_position");

                luggage_capacity = data.getExtras().getString("luggage_capacity");
                luggage_capacity_position = data.getExtras().getString("luggage_capacity_position");

                overtime_available = data.getExtras().getString("overtime_available");

                search_flag = "N";
                pageCount = 0;

                getVehicleList();
            }
        }
    }

    /**
     * The sheet and all its rows are inflated anew on every open, so only the row at
     * selectedPosition is highlighted when it appears.
     */
    private void setBottomSheetSort() {
        View sheetView = LayoutInflater.from(this).inflate(R.layout.bottomsheet_sort_list,null);
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialog);
        mBottomSheetDialog.setContentView(sheetView);

        LinearLayout ll_sort_option = sheetView.findViewById(R.id.ll_sort_option);
        ll_sort_option.removeAllViews();

        for (int i = 0; i < sortOptionList.size(); i++) {
            View v = addViewSort(i,mBottomSheetDialog);
            ll_sort_option.addView(v);
        }

        mBottomSheetDialog.show();
    }

    /**
     * Builds one sort row; the click handler captures position and the dialog so that choosing a
     * row can close the sheet.
     */
    public View addViewSort(final int position, final BottomSheetDialog mBottomSheetDialog) {

        View view =LayoutInflater.from(this).inflate(R.layout.bottom_sheet_sort,null);
        final TextView tvCost = (TextView) view.findViewById(R.id.ctv_sort_option);

        tvCost.setText(sortOptionList.get(position));
        tvCost.setGravity(Gravity.START);

        // When the sheet is rebuilt, the row for the current choice is highlighted again and
        // sort_by takes that row's label.
        if (selectedPosition == position) {
            tvCost.setBackgroundResource(R.drawable.base_1);
            tvCost.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_select, 0);
            tvCost.setGravity(Gravity.CENTER_VERTICAL);
            sort_by = sortOptionList.get(position);
        }

        tvCost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvCost.setBackgroundResource(R.drawable.base_1);
                tvCost.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_select, 0);
                tvCost.setGravity(Gravity.CENTER_VERTICAL);
                selectedPosition = position;
                // Maps the row position to the request key, e.g. position 1 gives
                // "PRICE_HIGH_TO_LOW"; a position outside 0..6 leaves sort_by unchanged.
                if (position == 0) {
                    sort_by = "FEATURED";
                } else if (position == 1) {
                    sort_by = "PRICE_HIGH_TO_LOW";
                } else if (position == 2) {
                    sort_by = "PRICE_LOW_TO_HIGH";
                } else if (position == 3) {
                    sort_by = "NEWER_CAR";
                } else if (position == 4) {
                    sort_by = "OLDER_CAR";
                } else if (position == 5) {
                    sort_by = "RATING_HIGH_TO_LOW";
                } else if (position == 6) {
                    sort_by = "RATING_LOW_TO_HIGH";
                }
                // A new sort order restarts paging at page 0, so VehicleList replaces the list
                // instead of appending to it.
                pageCount = 0;
                search_flag = "N";

                // The sort icon is yellow for any non-default order and grey for FEATURED.
                if (!sort_by.equals("FEATURED")){
                    iv_ic_sort.setBackgroundResource(R.drawable.ic_sort_yellow);
                }else {
                    iv_ic_sort.setBackgroundResource(R.drawable.ic_sort_grey);
                }

                getVehicleList();

                mBottomSheetDialog.dismiss();
            }
        });

        return view;
    }

    /**
     * Every request goes through this method; without a network it opens NetworkNotAvailable
     * instead and sends nothing, so pageCount may already have been advanced by the caller.
     */
    private void getVehicleList() {
        if (NetWorkStatus.isNetworkAvailable(this)) {
            SearchedVehicleListApi obj = new SearchedVehicleListApi();
            // All current state is read at call time: filters, sort_by, search_flag and pageCount
            // as text, with an empty string as the fourth argument.
            obj.SearchedVehicleList(this, device_id, state_id, city_id, "", start_date_to_send, duration, pickup_time_to_send, trip_cost_range, vehicle_type, vehicle_brand, passenger_capacity, luggage_capacity, overtime_available, sort_by, search_flag, String.valueOf(pageCount),is_luxury_status);
        } else {
            Intent mainIntent = new Intent(this, NetworkNotAvailable.class);
            startActivity(mainIntent);
        }
    }

    @Override
    public void onBackPressed() {
        CustomAlertDialogOKCancel alertDialogYESNO = new CustomAlertDialogOKCancel(SearchResultActivity.this, getResources().getString(R.string.Are_yousureyouwanttoexitwithoutsavinginformation), getResources().getString(R.string.yes), getResources().getString(R.string.no));
        alertDialogYESNO.setOnAcceptButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogYESNO.dismiss();
                transitionflag = StaticClass.transitionflagBack;
                finish();
            }
        });
        alertDialogYESNO.setOnCancelButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogYESNO.dismiss();
            }
        });
        alertDialogYESNO.show();
    }

    @Override
    public void VehicleList(String strPageLimit, String strTotalRecord, ArrayList<VehicleDetailsModel> arrlistExplore) {
        Log.d("d", "strPageLimit::  " + strPageLimit);
        Log.d("d", "strTotalRecord::  " + strTotalRecord);

        if (arrlistExplore != null) {
            if (!strTotalRecord.equals("0")) {
                if (pageCount == 0) {
                    this.arrlistExplore = new ArrayList<>();
                    this.arrlistExplore = arrlistExplore;
                    if (arrlistExplore.size() > 0) {
                        arr_ExploreVehicleListModel = new ArrayList<>();
                    }
                    arr_ExploreVehicleListModel = this.arrlistExplore.get(pageCount).getArr_exploreVehicleListModel();
                } else {
                    for (int i = 0; i < arrlistExplore.size(); i++) {
                        this.arrlistExplore.add(arrlistExplore.get(i));
                        arr_ExploreVehicleListModel.addAll(arrlistExplore.get(i).getArr_exploreVehicleListModel());
                    }
                }
                // Integer.parseInt throws NumberFormatException on non-numeric text, both here and
                // in the scroll listener that parses strPageCount.
                strPageCount = strTotalRecord;
                intOffset = Integer.parseInt(strPageLimit);

                if (arr_ExploreVehicleListModel.size() > 0) {
                    rcvExploreCar.setVisibility(View.VISIBLE);
                    tvNoExploreCarFound.setVisibility(View.GONE);
                    rcvExploreCar.removeAllViews();
                    // A new adapter and layout manager are built on each response, which starts
                    // the list at the top; that is why later pages scroll back.
                    vehicleListAdapter = new SearchVehicleListAdapter(this, arr_ExploreVehicleListModel, start_date_to_send, duration, pickup_time_to_send,lebel);
                    layoutManagerVertical = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                    rcvExploreCar.setLayoutManager(layoutManagerVertical);
                    rcvExploreCar.setItemAnimator(new DefaultItemAnimator());
                    rcvExploreCar.setHasFixedSize(true);

                    rcvExploreCar.setAdapter(vehicleListAdapter);
                    if (pageCount > 0) {
                        // Returns to the last row of the previous pages, e.g. pageCount 2 with
                        // page limit 5 scrolls to position 9.
                        rcvExploreCar.smoothScrollToPosition((pageCount * intOffset) - 1);
                    }
                } else {
                    rcvExploreCar.setVisibility(View.GONE);
                    tvNoExploreCarFound.setVisibility(View.VISIBLE);
                }
                vehicleListAdapter.notifyDataSetChanged();
            } else {
                rcvExploreCar.setVisibility(View.GONE);
                tvNoExploreCarFound.setVisibility(View.VISIBLE);
            }
        } else {
            rcvExploreCar.setVisibility(View.GONE);
            tvNoExploreCarFound.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // StaticClass.BottomExplore closes this screen once and is cleared here; isLoginFalg also
        // closes it with the back transition but is left set for other screens.
        if (StaticClass.BottomExplore) {
            StaticClass.BottomExplore = false;
            finish();
        }
        if (StaticClass.isLoginFalg) {
            transitionflag = StaticClass.transitionflagBack;
            finish();
        }

        // The bottom menu is rebuilt on every resume with the Explore item selected.
        bottomview = new BottomView();
        bottomview.BottomView(this, StaticClass.Menu_Explore);
    }

    @Override
    protected void onPause() {
        super.onPause();
        new OnPauseSlider(this, transitionflag);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Any exception while cancelling the bottom menu's timer, including a null timer, is
            // caught and logged so that destruction continues.
            bottomview.timer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Focus is read before dispatch so the keyboard is hidden only when an EditText had focus
        // before the touch and something still has focus after it.
        View v = getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(ev);
        // Hide the keyboard when a touch ends outside the focused EditText
        if (v instanceof EditText && getCurrentFocus() != null) {
            View w = getCurrentFocus();
            int scrcoords[] = new int[2];
            w.getLocationOnScreen(scrcoords);
            // Maps the raw screen touch point into the focused view's parent coordinates, so it
            // can be compared with getLeft/getRight/getTop/getBottom.
            float x = ev.getRawX() + w.getLeft() - scrcoords[0];
            float y = ev.getRawY() + w.getTop() - scrcoords[1];
            // Acts only when the finger lifts; a touch that ends inside the field keeps the
            // keyboard open.
            if (ev.getAction() == MotionEvent.ACTION_UP
                    && (x < w.getLeft() || x >= w.getRight()
                    || y < w.getTop() || y > w.getBottom())) {
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }
}
