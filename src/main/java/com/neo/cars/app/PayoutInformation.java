package com.neo.cars.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.neo.cars.app.Adapter.PayoutInfoAdapter;
import com.neo.cars.app.Interface.PaymentInfo_Interface;
import com.neo.cars.app.SetGet.PaymentInfoModel;
import com.neo.cars.app.Utils.AnalyticsClass;
import com.neo.cars.app.Utils.NetWorkStatus;
import com.neo.cars.app.Utils.OnPauseSlider;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.View.BottomView;
import com.neo.cars.app.Webservice.PayoutInfo_Webservice;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;
import com.neo.cars.app.font.CustomTitilliumTextViewSemiBold;

import java.util.ArrayList;

/**
 * Payouts of an individual vehicle owner. The payout service sends the whole list at once (no
 * page number), so the list is replaced on every reply. A row opens
 * PayoutInformationDetailsActivity through PayoutInfoAdapter.
 */
public class PayoutInformation extends AppCompatActivity implements PaymentInfo_Interface {

    private Toolbar toolbar;
    private CustomTextviewTitilliumWebRegular tv_toolbar_title;
    private RelativeLayout rlBackLayout;
    private RecyclerView rcv_PaymentInformation;
    private CustomTitilliumTextViewSemiBold tvNoPayoutFound;
    private int transitionflag = StaticClass.transitionflagNext;
    private BottomView bottomview = new BottomView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payout_information);
        new AnalyticsClass(this);
        Initialize();
        Listener();
    }

    private void Initialize() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        tv_toolbar_title = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tv_toolbar_title);
        tv_toolbar_title.setText(getResources().getString(R.string.PayoutInformation));
        rlBackLayout = (RelativeLayout) findViewById(R.id.rlBackLayout);
        rcv_PaymentInformation = (RecyclerView) findViewById(R.id.rcv_PaymentInformation);
        tvNoPayoutFound = (CustomTitilliumTextViewSemiBold) findViewById(R.id.tvNoPayoutFound);
        bottomview.BottomView(this, StaticClass.Menu_profile);
    }

    private void Listener() {
        rlBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transitionflag = StaticClass.transitionflagBack;
                finish();
            }
        });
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
        if (NetWorkStatus.isNetworkAvailable(this)) {
            new PayoutInfo_Webservice().PayoutInfo(this);
        } else {
            startActivity(new Intent(this, NetworkNotAvailable.class));
        }
    }

    @Override
    public void OnPaymentInfo(ArrayList<PaymentInfoModel> payoutList, String strPageCount) {
        if (payoutList.size() > 0) {
            rcv_PaymentInformation.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            rcv_PaymentInformation.setItemAnimator(new DefaultItemAnimator());
            rcv_PaymentInformation.setHasFixedSize(true);
            rcv_PaymentInformation.setAdapter(new PayoutInfoAdapter(payoutList, this));
            rcv_PaymentInformation.setVisibility(View.VISIBLE);
            tvNoPayoutFound.setVisibility(View.GONE);
        } else {
            rcv_PaymentInformation.setVisibility(View.GONE);
            tvNoPayoutFound.setVisibility(View.VISIBLE);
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
