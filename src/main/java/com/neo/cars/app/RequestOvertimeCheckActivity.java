package com.neo.cars.app;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.neo.cars.app.Adapter.ExploreOvertimeGridCarAdapter;
import com.neo.cars.app.SetGet.OvertimeAvailabilityModel;
import com.neo.cars.app.Utils.AnalyticsClass;
import com.neo.cars.app.Utils.OnPauseSlider;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.View.BottomView;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;

/**
 * Shown by OvertimeAvailability_Webservice when the booked vehicle has no overtime free: the
 * server's message and the alternate vehicles of one city ("overtimeAvailableModel", the Gson of an
 * OvertimeAvailabilityModel, "null" when there are none). A vehicle opens BookACarActivity.
 */
public class RequestOvertimeCheckActivity extends AppCompatActivity {

    private int transitionflag = StaticClass.transitionflagNext;
    private BottomView bottomview = new BottomView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_overtime_check);
        new AnalyticsClass(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        ((CustomTextviewTitilliumWebRegular) findViewById(R.id.tv_toolbar_title)).setText(getResources().getString(R.string.tvHeaderRequestOvertime));
        ((RelativeLayout) findViewById(R.id.rlBackLayout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transitionflag = StaticClass.transitionflagBack;
                finish();
            }
        });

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

    @Override
    protected void onResume() {
        super.onResume();
        if (StaticClass.BottomProfile) {
            finish();
        }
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
        super.onBackPressed();
        transitionflag = StaticClass.transitionflagBack;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            bottomview.timer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
