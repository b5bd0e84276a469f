/*
 * Lists the owner's payouts. Every onResume asks PayoutInfo_Webservice for the list, and the reply
 * comes back through OnPaymentInfo, which either fills the RecyclerView or shows the no-payout
 * text. The toolbar, the bottom bar, the closing rules and the back direction come from
 * ProfileMenuActivity.
 */
package com.neo.cars.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.neo.cars.app.Adapter.PayoutInfoAdapter;
import com.neo.cars.app.Interface.PaymentInfo_Interface;
import com.neo.cars.app.SetGet.PaymentInfoModel;
import com.neo.cars.app.Utils.AnalyticsClass;
import com.neo.cars.app.Utils.NetWorkStatus;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.Webservice.PayoutInfo_Webservice;
import com.neo.cars.app.font.CustomTitilliumTextViewSemiBold;

import java.util.ArrayList;

/**
 * Payouts of an individual vehicle owner. The payout service sends the whole list at once (no
 * page number), so the list is replaced on every reply. A row opens
 * PayoutInformationDetailsActivity through PayoutInfoAdapter.
 */
public class PayoutInformation extends ProfileMenuActivity implements PaymentInfo_Interface {

    private RecyclerView rcv_PaymentInformation;
    private CustomTitilliumTextViewSemiBold tvNoPayoutFound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payout_information);
        new AnalyticsClass(this);
        Initialize();
    }

    private void Initialize() {
        setToolbar(R.string.PayoutInformation);
        rcv_PaymentInformation = (RecyclerView) findViewById(R.id.rcv_PaymentInformation);
        tvNoPayoutFound = (CustomTitilliumTextViewSemiBold) findViewById(R.id.tvNoPayoutFound);
        bottomview.BottomView(this, StaticClass.Menu_profile);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetched on each resume, not only on create, so the list reloads when the user returns
        // from a payout's details or from the no-network screen.
        if (NetWorkStatus.isNetworkAvailable(this)) {
            new PayoutInfo_Webservice().PayoutInfo(this);
        } else {
            startActivity(new Intent(this, NetworkNotAvailable.class));
        }
    }

    @Override
    public void OnPaymentInfo(ArrayList<PaymentInfoModel> payoutList, String strPageCount) {
        // A non-empty reply configures the RecyclerView and gives it a fresh PayoutInfoAdapter.
        // After either branch, exactly one of the list and the message is visible.
        if (payoutList.size() > 0) {
            rcv_PaymentInformation.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            rcv_PaymentInformation.setItemAnimator(new DefaultItemAnimator());
            rcv_PaymentInformation.setHasFixedSize(true);
            rcv_PaymentInformation.setAdapter(new PayoutInfoAdapter(payoutList, this));
            rcv_PaymentInformation.setVisibility(View.VISIBLE);
            tvNoPayoutFound.setVisibility(View.GONE);
        } else {
            // Zero payouts hides the list. This also covers a reply that empties a list shown
            // earlier.
            rcv_PaymentInformation.setVisibility(View.GONE);
            tvNoPayoutFound.setVisibility(View.VISIBLE);
        }
    }
}
