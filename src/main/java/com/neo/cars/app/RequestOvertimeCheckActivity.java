package com.neo.cars.app;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.neo.cars.app.Adapter.ExploreOvertimeGridCarAdapter;
import com.neo.cars.app.SetGet.OvertimeAvailabilityModel;
import com.neo.cars.app.Utils.AnalyticsClass;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;

/**
 * Shown by OvertimeAvailability_Webservice when the booked vehicle has no overtime free: the
 * server's message and the alternate vehicles of one city ("overtimeAvailableModel", the Gson of an
 * OvertimeAvailabilityModel, "null" when there are none). A vehicle opens BookACarActivity.
 */
public class RequestOvertimeCheckActivity extends ProfileMenuActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_overtime_check);
        new AnalyticsClass(this);

        setToolbar(R.string.tvHeaderRequestOvertime);

        CustomTextviewTitilliumWebRegular tvOvertimeCheckMsg = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvOvertimeCheckMsg);
        CustomTextviewTitilliumWebRegular tvAlternateCity = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvAlternateCity);
        CustomTextviewTitilliumWebRegular tvNoAlternateFound = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvNoAlternateFound);
        RecyclerView rcvAlternateCar = (RecyclerView) findViewById(R.id.rcvAlternateCar);

        OvertimeAvailabilityModel overtimeAvailabilityModel = null;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            tvOvertimeCheckMsg.setText(bundle.getString("msgOvertime"));
            overtimeAvailabilityModel = new Gson().fromJson(bundle.getString("overtimeAvailableModel"), OvertimeAvailabilityModel.class);
        }

        if (overtimeAvailabilityModel != null && overtimeAvailabilityModel.getArrListOvertimeVehicle() != null
                && overtimeAvailabilityModel.getArrListOvertimeVehicle().size() > 0) {
            tvAlternateCity.setText(overtimeAvailabilityModel.getCity_name());
            rcvAlternateCar.setLayoutManager(new GridLayoutManager(this, 2));
            rcvAlternateCar.setAdapter(new ExploreOvertimeGridCarAdapter(this, overtimeAvailabilityModel.getArrListOvertimeVehicle()));
        } else {
            rcvAlternateCar.setVisibility(View.GONE);
            tvNoAlternateFound.setVisibility(View.VISIBLE);
        }

        bottomview.BottomView(this, StaticClass.Menu_profile);
    }
}
