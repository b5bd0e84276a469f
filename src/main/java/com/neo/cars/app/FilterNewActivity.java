/*
 * Holds the search-result filter as pairs of a value and a position, both strings. onCreate copies
 * the pairs from the extras, with a missing position defaulting to "-1", and builds the trip cost,
 * passenger and luggage grids with those positions highlighted. Vehicle types and brands arrive
 * later through TypeOfVehicle and VehicleBrandList, which build the type grid from the saved
 * position and the brand spinner from the saved id. Cell taps come back through setTripCost, which
 * updates the pair and redraws that grid. Apply and Reset both end in finishWith.
 */
package com.neo.cars.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.neo.cars.app.Adapter.FilterLuggageAdapter;
import com.neo.cars.app.Adapter.FilterPassengerAdapter;
import com.neo.cars.app.Adapter.TripCostAdapter;
import com.neo.cars.app.Adapter.TypeOfVehicleAdapter;
import com.neo.cars.app.Interface.FilterVehicleBrand_Interface;
import com.neo.cars.app.Interface.TripCostSelectInterface;
import com.neo.cars.app.Interface.TypeOfVehicleInterface;
import com.neo.cars.app.SetGet.TypeOfVehicleModel;
import com.neo.cars.app.SetGet.VehicleBrandModel;
import com.neo.cars.app.Utils.AnalyticsClass;
import com.neo.cars.app.Utils.NetWorkStatus;
import com.neo.cars.app.Utils.OnPauseSlider;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.Webservice.FilterVehicleBrand_Webservice;
import com.neo.cars.app.Webservice.TypeOfVehicleApi;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Filter of SearchResultActivity: trip cost, vehicle type, brand, luxury, passengers, luggage and
 * overtime. Each value goes back with its position (String, "-1" = none) and resultCode
 * StaticClass.SearchFilterRequestCode; Reset returns an empty filter and sets
 * StaticClass.resetClicked.
 */
public class FilterNewActivity extends AppCompatActivity implements TypeOfVehicleInterface, FilterVehicleBrand_Interface,
        TripCostSelectInterface {

    /**
     * TRIP_COST labels and TRIP_COST_VALUE ranges are parallel, so cell i sends range i. For
     * example, cell 1 "Rs 1000 - 2000" sends "1000-2000".
     */
    private static final ArrayList<String> TRIP_COST = new ArrayList<>(Arrays.asList("Below Rs 1000", "Rs 1000 - 2000", "Rs 2000 - 5000", "Above Rs 5000"));
    private static final String[] TRIP_COST_VALUE = {"0-1000", "1000-2000", "2000-5000", "5000-100000"};
    /**
     * The value sent is the label without its "+". For example, cell 2 "6+" sends "6".
     */
    private static final ArrayList<String> PASSENGERS = new ArrayList<>(Arrays.asList("2+", "4+", "6+", "8+"));
    private static final ArrayList<String> LUGGAGE = new ArrayList<>(Arrays.asList("1+", "2+", "3+", "4+"));

    private int transitionflag = StaticClass.transitionflagNext;
    private RelativeLayout rlBackLayout;
    private CustomTextviewTitilliumWebRegular tvFilterSearchSummary;
    private GridView gvTripCost, gvVehicleType, gvPassengerCapacity, gvLuggageCapacity;
    private Spinner spnrBrand;
    private CheckBox cbLuxury, cbOvertimeAvailable;
    private Button btnApplyFilter, btnResetFilter;

    /**
     * Each filter is a value plus its cell position as a string, with "-1" meaning nothing is
     * selected. The positions are parsed back to int whenever a grid is built.
     */
    private String trip_cost_range = "", trip_cost_range_position = "-1", vehicle_type = "", vehicle_type_position = "-1",
            vehicle_brand = "", vehicle_brand_position = "-1", passenger_capacity = "", passenger_capacity_position = "-1",
            luggage_capacity = "", luggage_capacity_position = "-1";
    private ArrayList<TypeOfVehicleModel> arrlistVehicleType = new ArrayList<>();
    private ArrayList<VehicleBrandModel> arrlistVehicleBrand = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_new);
        new AnalyticsClass(this);
        Initialize();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The summary joins FromDate, PickUpTime and Lebel with two spaces between them, and
            // missing parts show as empty.
            tvFilterSearchSummary.setText(nonNull(bundle.getString("FromDate")) + "  " + nonNull(bundle.getString("PickUpTime"))
                    + "  " + nonNull(bundle.getString("Lebel")));
            trip_cost_range = nonNull(bundle.getString("trip_cost_range"));
            // position() turns a missing or empty extra into "-1" so the Integer.parseInt calls
            // below get a number. A non-numeric value would still throw there.
            trip_cost_range_position = position(bundle.getString("trip_cost_range_position"));
            vehicle_type = nonNull(bundle.getString("vehicle_type"));
            vehicle_type_position = position(bundle.getString("vehicle_type_position"));
            vehicle_brand = nonNull(bundle.getString("vehicle_brand"));
            vehicle_brand_position = position(bundle.getString("vehicle_brand_position"));
            passenger_capacity = nonNull(bundle.getString("passenger_capacity"));
            passenger_capacity_position = position(bundle.getString("passenger_capacity_position"));
            luggage_capacity = nonNull(bundle.getString("luggage_capacity"));
            luggage_capacity_position = position(bundle.getString("luggage_capacity_position"));
            cbLuxury.setChecked("Y".equalsIgnoreCase(bundle.getString("is_luxury_status")));
            cbOvertimeAvailable.setChecked("Y".equalsIgnoreCase(bundle.getString("overtime_available")));
        }
        // These three grids need no network, so they are built at once; the type grid waits for
        // TypeOfVehicle.
        gvTripCost.setAdapter(new TripCostAdapter(this, this, TRIP_COST, Integer.parseInt(trip_cost_range_position)));
        gvPassengerCapacity.setAdapter(new FilterPassengerAdapter(this, this, PASSENGERS, Integer.parseInt(passenger_capacity_position)));
        gvLuggageCapacity.setAdapter(new FilterLuggageAdapter(this, this, LUGGAGE, Integer.parseInt(luggage_capacity_position)));
        Listener();

        if (NetWorkStatus.isNetworkAvailable(this)) {
            new TypeOfVehicleApi().typeOfVehicle(this);
            new FilterVehicleBrand_Webservice().vehicleBrandWebservice(this);
        } else {
            startActivity(new Intent(this, NetworkNotAvailable.class));
        }
    }

    private String nonNull(String value) {
        return value == null ? "" : value;
    }

    private String position(String value) {
        return TextUtils.isEmpty(value) ? "-1" : value;
    }

    private void Initialize() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        ((CustomTextviewTitilliumWebRegular) findViewById(R.id.tv_toolbar_title)).setText(getResources().getString(R.string.bk_filter));
        rlBackLayout = (RelativeLayout) findViewById(R.id.rlBackLayout);

        tvFilterSearchSummary = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvFilterSearchSummary);
        gvTripCost = (GridView) findViewById(R.id.gvTripCost);
        gvVehicleType = (GridView) findViewById(R.id.gvVehicleType);
        gvPassengerCapacity = (GridView) findViewById(R.id.gvPassengerCapacity);
        gvLuggageCapacity = (GridView) findViewById(R.id.gvLuggageCapacity);
        spnrBrand = (Spinner) findViewById(R.id.spnrBrand);
        cbLuxury = (CheckBox) findViewById(R.id.cbLuxury);
        cbOvertimeAvailable = (CheckBox) findViewById(R.id.cbOvertimeAvailable);
        btnApplyFilter = (Button) findViewById(R.id.btnApplyFilter);
        btnResetFilter = (Button) findViewById(R.id.btnResetFilter);
    }

    private void Listener() {
        rlBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transitionflag = StaticClass.transitionflagBack;
                finish();
            }
        });

        spnrBrand.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is "Any"
                vehicle_brand = position == 0 ? "" : arrlistVehicleBrand.get(position - 1).getId();
                // The saved position counts the Any row, so brand i is stored as i + 1. Choosing
                // Any clears both the value and the position.
                vehicle_brand_position = position == 0 ? "-1" : String.valueOf(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        btnResetFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The filter fields are left untouched. The result is built from fixed empty
                // values and "-1" positions under the same twelve keys that Apply sends.
                StaticClass.resetClicked = true;
                Intent data = new Intent();
                for (String key : new String[]{"trip_cost_range", "is_luxury_status", "vehicle_type", "vehicle_brand",
                        "passenger_capacity", "luggage_capacity", "overtime_available"}) {
                    data.putExtra(key, "");
                }
                for (String key : new String[]{"trip_cost_range_position", "vehicle_type_position", "vehicle_brand_position",
                        "passenger_capacity_position", "luggage_capacity_position"}) {
                    data.putExtra(key, "-1");
                }
                finishWith(data);
            }
        });

        btnApplyFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("trip_cost_range", trip_cost_range);
                data.putExtra("trip_cost_range_position", trip_cost_range_position);
                // Luxury and overtime are read from the checkboxes at apply time and sent as "Y"
                // or empty.
                data.putExtra("is_luxury_status", cbLuxury.isChecked() ? "Y" : "");
                data.putExtra("vehicle_type", vehicle_type);
                data.putExtra("vehicle_type_position", vehicle_type_position);
                data.putExtra("vehicle_brand", vehicle_brand);
                data.putExtra("vehicle_brand_position", vehicle_brand_position);
                data.putExtra("passenger_capacity", passenger_capacity);
                data.putExtra("passenger_capacity_position", passenger_capacity_position);
                data.putExtra("luggage_capacity", luggage_capacity);
                data.putExtra("luggage_capacity_position", luggage_capacity_position);
                data.putExtra("overtime_available", cbOvertimeAvailable.isChecked() ? "Y" : "");
                finishWith(data);
            }
        });
    }

    /**
     * Shared by Apply and Reset. The result is set before finish so that the caller receives it,
     * and the back flag is set before the pause that finish causes.
     */
    private void finishWith(Intent data) {
        setResult(StaticClass.SearchFilterRequestCode, data);
        transitionflag = StaticClass.transitionflagBack;
        finish();
    }

    @Override
    public void TypeOfVehicle(ArrayList<TypeOfVehicleModel> typeOfVehicleModelArrayList) {
        arrlistVehicleType = typeOfVehicleModelArrayList;
        // Highlights by saved position, not by id, and a position of -1 highlights no cell.
        gvVehicleType.setAdapter(new TypeOfVehicleAdapter(this, this, arrlistVehicleType, Integer.parseInt(vehicle_type_position)));
    }

    @Override
    public void VehicleBrandList(ArrayList<VehicleBrandModel> vehicleBrandModelArrayList) {
        arrlistVehicleBrand = vehicleBrandModelArrayList;
        ArrayList<String> names = new ArrayList<>();
        names.add("Any");
        int selected = 0;
        for (int i = 0; i < arrlistVehicleBrand.size(); i++) {
            names.add(arrlistVehicleBrand.get(i).getTitle());
            // Reselection is by id: the last matching brand wins, and with no match the spinner
            // stays on Any.
            if (vehicle_brand.equals(arrlistVehicleBrand.get(i).getId())) {
                selected = i + 1;
            }
        }
        spnrBrand.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
        spnrBrand.setSelection(selected);
    }

    // a cell tap: the grid is redrawn with the tapped cell as the only highlighted one
    @Override
    public void setTripCost(int position, String tripType, int selected) {
        if ("trip_cost".equals(tripType)) {
            // position indexes both TRIP_COST and TRIP_COST_VALUE. For example, 3 gives
            // "5000-100000".
            trip_cost_range = TRIP_COST_VALUE[position];
            trip_cost_range_position = String.valueOf(position);
            gvTripCost.setAdapter(new TripCostAdapter(this, this, TRIP_COST, position));
        } else if ("vehicle_type".equals(tripType)) {
            // The type grid is only built from arrlistVehicleType, so a tapped position indexes
            // the loaded list, and the stored value is that type's id.
            vehicle_type = arrlistVehicleType.get(position).getId();
            vehicle_type_position = String.valueOf(position);
            gvVehicleType.setAdapter(new TypeOfVehicleAdapter(this, this, arrlistVehicleType, position));
        } else if ("filter_passenger".equals(tripType)) {
            // For example, cell 1 "4+" stores "4" with position "1".
            passenger_capacity = PASSENGERS.get(position).replace("+", "");
            passenger_capacity_position = String.valueOf(position);
            gvPassengerCapacity.setAdapter(new FilterPassengerAdapter(this, this, PASSENGERS, position));
        } else if ("filter_luggage".equals(tripType)) {
            luggage_capacity = LUGGAGE.get(position).replace("+", "");
            luggage_capacity_position = String.valueOf(position);
            gvLuggageCapacity.setAdapter(new FilterLuggageAdapter(this, this, LUGGAGE, position));
        }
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
