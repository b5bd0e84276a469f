/*
 * Builds the whole screen in onCreate from intent extras. It shows the message text, then hands a
 * Gson-decoded list of OvertimeAvailabilityModel to ExploreOvertimeCarAdapter, or shows the
 * no-alternate text when there is nothing to list. No request is made here; the toolbar, the
 * bottom bar and the closing rules come from ProfileMenuActivity.
 */
package com.neo.cars.app;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.neo.cars.app.Adapter.ExploreOvertimeCarAdapter;
import com.neo.cars.app.SetGet.OvertimeAvailabilityModel;
import com.neo.cars.app.Utils.AnalyticsClass;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;

import java.util.ArrayList;

/**
 * Shown by OvertimeAvailability_Webservice when the booked vehicle has no overtime free: the
 * server's message and the alternate vehicles, one row per city ("overtimeAvailableModel", the Gson
 * of a list of OvertimeAvailabilityModel). A vehicle opens BookACarActivity.
 */
public class RequestOvertimeCheckActivity extends ProfileMenuActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_overtime_check);
        new AnalyticsClass(this);

        setToolbar(R.string.tvHeaderRequestOvertime);

        CustomTextviewTitilliumWebRegular tvOvertimeCheckMsg = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvOvertimeCheckMsg);
        CustomTextviewTitilliumWebRegular tvNoAlternateFound = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvNoAlternateFound);
        RecyclerView rcvAlternateCar = (RecyclerView) findViewById(R.id.rcvAlternateCar);

        // Stays null when there are no extras, which leads to the no-alternate branch below.
        ArrayList<OvertimeAvailabilityModel> overtimeAvailabilityList = null;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            tvOvertimeCheckMsg.setText(bundle.getString("msgOvertime"));
            // A missing extra makes Gson return null. The TypeToken keeps the element type, so
            // items decode as OvertimeAvailabilityModel and not as maps.
            overtimeAvailabilityList = new Gson().fromJson(bundle.getString("overtimeAvailableModel"),
                    new TypeToken<ArrayList<OvertimeAvailabilityModel>>(){}.getType());
        }

        // Null and empty lists are treated alike: the list view is hidden and the no-alternate
        // text is shown.
        if (overtimeAvailabilityList != null && overtimeAvailabilityList.size() > 0) {
            rcvAlternateCar.setLayoutManager(new LinearLayoutManager(this));
            rcvAlternateCar.setAdapter(new ExploreOvertimeCarAdapter(this, overtimeAvailabilityList));
        } else {
            rcvAlternateCar.setVisibility(View.GONE);
            tvNoAlternateFound.setVisibility(View.VISIBLE);
        }

        bottomview.BottomView(this, StaticClass.Menu_profile);
    }
}
