/*
 * Edits the explore filter held in string fields. onCreate copies the incoming extras into those
 * fields, turning null into empty; SetData paints the date, time, duration, overtime box and the
 * passenger and luggage grids from them; the click handlers then update them. Vehicle types and
 * brands arrive asynchronously through VehicleTypeList and VehicleBrandList, which fill the
 * spinners and reselect the incoming id. Grid taps come back through setTripCost and the time
 * dialog through onButtonClick. Apply packs the fields into the result intent.
 */
package com.neo.cars.app;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.neo.cars.app.Adapter.FilterLuggageAdapter;
import com.neo.cars.app.Adapter.FilterPassengerAdapter;
import com.neo.cars.app.Interface.CallBackCustomTimePicker;
import com.neo.cars.app.Interface.FilterVehicleBrand_Interface;
import com.neo.cars.app.Interface.FilterVehicleType_Interface;
import com.neo.cars.app.Interface.TripCostSelectInterface;
import com.neo.cars.app.SetGet.VehicleBrandModel;
import com.neo.cars.app.SetGet.VehicleTypeModel;
import com.neo.cars.app.Utils.AnalyticsClass;
import com.neo.cars.app.Utils.NetWorkStatus;
import com.neo.cars.app.Utils.OnPauseSlider;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.Webservice.FilterVehicleBrand_Webservice;
import com.neo.cars.app.Webservice.FilterVehicleType_Webservice;
import com.neo.cars.app.dialog.CustomTimePickerDialog1;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

/**
 * Filter of ExploreActivity. Opens with the current filter and returns it with resultCode
 * StaticClass.SearchFilterRequestCode under the keys ExploreActivity.onActivityResult reads (the
 * end date goes back as "strToDate" and the month as "MonthName", though they came in as "ToDate"
 * and "monthName").
 */
public class FilterActivity extends AppCompatActivity implements FilterVehicleType_Interface, FilterVehicleBrand_Interface,
        TripCostSelectInterface, CallBackCustomTimePicker {

    /**
     * A value's index in this list is its grid cell, so cell 0 "Any" means no limit. For example,
     * an incoming PassengerNo of "3" selects cell 3.
     */
    private static final ArrayList<String> PASSENGERS = new ArrayList<>(Arrays.asList("Any", "1", "2", "3", "4", "5", "6", "7"));
    private static final ArrayList<String> LUGGAGE = new ArrayList<>(Arrays.asList("Any", "1", "2", "3", "4", "5"));

    private int transitionflag = StaticClass.transitionflagNext;
    private RelativeLayout rlBackLayout;
    private EditText etMinPrice, etMaxPrice;
    private CustomTextviewTitilliumWebRegular tvFilterDate, tvFilterPickUpTime, tvFilterDuration;
    private Spinner spnrVehicleType, spnrVehicleBrand;
    private GridView gvPassenger, gvLuggage;
    private CheckBox cbOvertime;
    private Button btnApplyFilter, btnResetFilter;
    private CustomTimePickerDialog1 customTimePickerDialog;

    /**
     * Empty means unset, and "0" for passengers and baggage means Any. The minimum and maximum
     * price are not kept here; they live only in the two EditTexts.
     */
    private String strFromDate = "", strToDate = "", strDuration = "", strPickUpTime = "", strVehicleTypeId = "",
            strVehicleTypeName = "", strPassengerNo = "0", strBaggage = "0", strOvertime = "", strBrandId = "",
            strBrandName = "", monthName = "", day = "";
    private ArrayList<VehicleTypeModel> arrlistVehicleType = new ArrayList<>();
    private ArrayList<VehicleBrandModel> arrlistVehicleBrand = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        new AnalyticsClass(this);
        Initialize();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing key gives null, which the EditText shows as empty text.
            etMinPrice.setText(bundle.getString("MinValue"));
            etMaxPrice.setText(bundle.getString("MaxValue"));
            strFromDate = nonNull(bundle.getString("FromDate"));
            strToDate = nonNull(bundle.getString("ToDate"));
            strDuration = nonNull(bundle.getString("Duration"));
            strPickUpTime = nonNull(bundle.getString("PickUpTime"));
            strVehicleTypeId = nonNull(bundle.getString("VehicleType"));
            strVehicleTypeName = nonNull(bundle.getString("VehicleTypeName"));
            strPassengerNo = nonNull(bundle.getString("PassengerNo"));
            strBaggage = nonNull(bundle.getString("BaggageAllowance"));
            strOvertime = nonNull(bundle.getString("OvertimeAvailable"));
            strBrandId = nonNull(bundle.getString("strVehicleBrandId"));
            strBrandName = nonNull(bundle.getString("strVehicleBrandName"));
            monthName = nonNull(bundle.getString("monthName"));
            day = nonNull(bundle.getString("day"));
        }
        // SetData must follow the copy from the bundle, because it draws the screen from these
        // fields.
        SetData();
        Listener();

        // The two lists load independently, and each reply fills only its own spinner through
        // VehicleTypeList or VehicleBrandList.
        if (NetWorkStatus.isNetworkAvailable(this)) {
            new FilterVehicleType_Webservice().vehicletypeWebservice(this);
            new FilterVehicleBrand_Webservice().vehicleBrandWebservice(this);
        } else {
            startActivity(new Intent(this, NetworkNotAvailable.class));
        }
    }

    private String nonNull(String value) {
        return value == null ? "" : value;
    }

    private void Initialize() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        ((CustomTextviewTitilliumWebRegular) findViewById(R.id.tv_toolbar_title)).setText(getResources().getString(R.string.bk_filter));
        rlBackLayout = (RelativeLayout) findViewById(R.id.rlBackLayout);

        etMinPrice = (EditText) findViewById(R.id.etMinPrice);
        etMaxPrice = (EditText) findViewById(R.id.etMaxPrice);
        tvFilterDate = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvFilterDate);
        tvFilterPickUpTime = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvFilterPickUpTime);
        tvFilterDuration = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvFilterDuration);
        spnrVehicleType = (Spinner) findViewById(R.id.spnrVehicleType);
        spnrVehicleBrand = (Spinner) findViewById(R.id.spnrVehicleBrand);
        gvPassenger = (GridView) findViewById(R.id.gvPassenger);
        gvLuggage = (GridView) findViewById(R.id.gvLuggage);
        cbOvertime = (CheckBox) findViewById(R.id.cbOvertime);
        btnApplyFilter = (Button) findViewById(R.id.btnApplyFilter);
        btnResetFilter = (Button) findViewById(R.id.btnResetFilter);
    }

    private void SetData() {
        // The label is rebuilt from monthName and day; strFromDate only decides whether the
        // placeholder is shown instead.
        tvFilterDate.setText(TextUtils.isEmpty(strFromDate) ? getResources().getString(R.string.bk_select_date) : monthName + " " + day);
        tvFilterPickUpTime.setText(TextUtils.isEmpty(strPickUpTime) ? getResources().getString(R.string.tvPickUpTimeCaps) : strPickUpTime);
        // An empty duration leaves the label blank. Nothing on this screen changes strDuration, so
        // it goes back as it came in.
        tvFilterDuration.setText(TextUtils.isEmpty(strDuration) ? "" : strDuration + " hours");
        cbOvertime.setChecked("Y".equalsIgnoreCase(strOvertime));
        // indexOf gives -1 for a value not in the list, and Math.max turns that into cell 0. For
        // example, "9" passengers gives -1, so the grid shows "Any".
        gvPassenger.setAdapter(new FilterPassengerAdapter(this, this, PASSENGERS, Math.max(PASSENGERS.indexOf(strPassengerNo), 0)));
        gvLuggage.setAdapter(new FilterLuggageAdapter(this, this, LUGGAGE, Math.max(LUGGAGE.indexOf(strBaggage), 0)));
    }

    private void Listener() {
        rlBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transitionflag = StaticClass.transitionflagBack;
                finish();
            }
        });

        tvFilterDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar calendar = Calendar.getInstance();
                DatePickerDialog datePickerDialog = new DatePickerDialog(FilterActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                        // DatePicker months are 0-based, so 1 is added for the yyyy-MM-dd string,
                        // while the raw 0-based value indexes StaticClass.MONTHS.
                        strFromDate = String.format(Locale.US, "%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
                        monthName = StaticClass.MONTHS[monthOfYear];
                        day = "" + dayOfMonth;
                        tvFilterDate.setText(monthName + " " + day);
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                // The minimum is the current moment, so earlier days are blocked but today can
                // still be picked.
                datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
                datePickerDialog.show();
            }
        });

        tvFilterPickUpTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reference is kept so that onButtonClick can dismiss the dialog once it
                // reports a time.
                customTimePickerDialog = new CustomTimePickerDialog1(FilterActivity.this, 24, 60, false);
                customTimePickerDialog.show();
            }
        });

        spnrVehicleType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions map one to one onto arrlistVehicleType because this spinner has no Any
                // entry. Setting a selection after the list loads can fire this listener again
                // with the same item.
                strVehicleTypeId = arrlistVehicleType.get(position).getId();
                strVehicleTypeName = arrlistVehicleType.get(position).getType_name();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spnrVehicleBrand.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is "Any"
                strBrandId = position == 0 ? "" : arrlistVehicleBrand.get(position - 1).getId();
                // The shift by one lines position 1 up with the first brand in
                // arrlistVehicleBrand.
                strBrandName = position == 0 ? "" : arrlistVehicleBrand.get(position - 1).getTitle();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        btnResetFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears only the prices, passengers, baggage and overtime; the date,
                // pick-up time and duration are kept. When the spinner selections change to 0,
                // their listeners store the first vehicle type and an empty brand.
                etMinPrice.setText(Integer.toString(StaticClass.minPrice));
                etMaxPrice.setText(Integer.toString(StaticClass.maxPrice));
                strPassengerNo = "0";
                strBaggage = "0";
                strOvertime = "";
                // SetData redraws both grids at cell 0 and unticks overtime from the cleared
                // fields, while the date and time labels redraw unchanged.
                SetData();
                spnrVehicleType.setSelection(0);
                spnrVehicleBrand.setSelection(0);
            }
        });

        btnApplyFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                // Prices go back as the trimmed typed text with no numeric check, so an empty
                // field sends an empty string.
                data.putExtra("MinValue", etMinPrice.getText().toString().trim());
                data.putExtra("MaxValue", etMaxPrice.getText().toString().trim());
                data.putExtra("FromDate", strFromDate);
                data.putExtra("strToDate", strToDate);
                data.putExtra("Duration", strDuration);
                data.putExtra("PickUpTime", strPickUpTime);
                data.putExtra("VehicleType", strVehicleTypeId);
                data.putExtra("VehicleTypeName", strVehicleTypeName);
                data.putExtra("PassengerNo", strPassengerNo);
                data.putExtra("BaggageAllowance", strBaggage);
                // Overtime is read from the checkbox at apply time, so strOvertime only seeds the
                // checkbox.
                data.putExtra("OvertimeAvailable", cbOvertime.isChecked() ? "Y" : "");
                data.putExtra("strVehicleBrandId", strBrandId);
                data.putExtra("strVehicleBrandName", strBrandName);
                data.putExtra("MonthName", monthName);
                data.putExtra("day", day);
                setResult(StaticClass.SearchFilterRequestCode, data);
                // Set before finish so that the onPause that follows sees the back value.
                transitionflag = StaticClass.transitionflagBack;
                finish();
            }
        });
    }

    @Override
    public void VehicleTypeList(ArrayList<VehicleTypeModel> vehicleTypeModelArrayList, String maxSlider, String minSlider) {
        // The slider bounds from the same reply only become hints, so they show only while the
        // price fields are empty and never replace typed values.
        arrlistVehicleType = vehicleTypeModelArrayList;
        etMinPrice.setHint(minSlider);
        etMaxPrice.setHint(maxSlider);
        ArrayList<String> names = new ArrayList<>();
        int selected = 0;
        for (int i = 0; i < arrlistVehicleType.size(); i++) {
            names.add(arrlistVehicleType.get(i).getType_name());
            // The last item whose id equals the incoming type id wins. With no match, or with an
            // empty id, index 0 is selected.
            if (strVehicleTypeId.equals(arrlistVehicleType.get(i).getId())) {
                selected = i;
            }
        }
        spnrVehicleType.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
        spnrVehicleType.setSelection(selected);
    }

    @Override
    public void VehicleBrandList(ArrayList<VehicleBrandModel> vehicleBrandModelArrayList) {
        arrlistVehicleBrand = vehicleBrandModelArrayList;
        ArrayList<String> names = new ArrayList<>();
        // "Any" is prepended, so brand i sits at spinner position i + 1, which matches the
        // position - 1 lookup in the listener.
        names.add("Any");
        int selected = 0;
        for (int i = 0; i < arrlistVehicleBrand.size(); i++) {
            names.add(arrlistVehicleBrand.get(i).getTitle());
            if (strBrandId.equals(arrlistVehicleBrand.get(i).getId())) {
                selected = i + 1;
            }
        }
        spnrVehicleBrand.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
        spnrVehicleBrand.setSelection(selected);
    }

    // passenger and luggage cells; "Any" (position 0) is sent as "0"
    @Override
    public void setTripCost(int position, String tripType, int selected) {
        if ("filter_passenger".equals(tripType)) {
            // For example, a tap on cell 3 stores "3" and a tap on cell 0 stores "0". The grid is
            // rebuilt so that only the tapped cell is marked.
            strPassengerNo = position == 0 ? "0" : PASSENGERS.get(position);
            gvPassenger.setAdapter(new FilterPassengerAdapter(this, this, PASSENGERS, position));
        } else if ("filter_luggage".equals(tripType)) {
            strBaggage = position == 0 ? "0" : LUGGAGE.get(position);
            gvLuggage.setAdapter(new FilterLuggageAdapter(this, this, LUGGAGE, position));
        }
    }

    // the picker reports the minute as a quarter index 0-3
    @Override
    public void onButtonClick(TimePicker timePicker, int hour, int minute) {
        // For example, hour 9 with quarter index 2 gives "09:30".
        strPickUpTime = String.format(Locale.US, "%02d:%02d", hour, minute * 15);
        tvFilterPickUpTime.setText(strPickUpTime);
        customTimePickerDialog.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When isLoginFalg is set, this screen closes on return, using the back transition.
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
        // super.onBackPressed finishes first; onPause runs after this method returns, so it reads
        // the back value.
        super.onBackPressed();
        transitionflag = StaticClass.transitionflagBack;
    }
}
