/*
 * Shows payment records in a vertical list, or a "no payment found" message when the reply is
 * empty. onCreate builds the toolbar and bottom menu and attaches the back listener. Each onResume
 * either closes the screen because a StaticClass flag is set, or asks PaymentInfo_Webservice for
 * data. The activity passes itself to that webservice and implements PaymentInfo_Interface, whose
 * OnPaymentInfo fills the list. transitionflag is shared by the back handlers and onPause, which
 * hands it to OnPauseSlider.
 */
package com.neo.cars.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.neo.cars.app.Adapter.PaymentInformationAdapter;
import com.neo.cars.app.Interface.PaymentInfo_Interface;
import com.neo.cars.app.SetGet.PaymentInfoModel;
import com.neo.cars.app.Utils.AnalyticsClass;
import com.neo.cars.app.Utils.NetWorkStatus;
import com.neo.cars.app.Utils.OnPauseSlider;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.View.BottomView;
import com.neo.cars.app.Webservice.PaymentInfo_Webservice;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;
import com.neo.cars.app.font.CustomTitilliumTextViewSemiBold;

import java.util.ArrayList;
import java.util.List;

/**
 * This class use for fetching payment information
 *
 */
public class PaymentInformation extends AppCompatActivity implements PaymentInfo_Interface {
    private Toolbar toolbar;
    private CustomTextviewTitilliumWebRegular tv_toolbar_title;
    /**
     * Starts as the forward value and changes to the back value only in the back-layout click,
     * onBackPressed and the login-flag branch of onResume.
     */
    private int transitionflag = StaticClass.transitionflagNext;
    private RelativeLayout rlBackLayout;
    private RecyclerView rcv_PaymentInformation;
    private LinearLayoutManager layoutManagerVertical;
    /**
     * Replaced by the list passed to each OnPaymentInfo call rather than added to, so a reload
     * never duplicates rows.
     */
    private List<PaymentInfoModel> myPaymentInfoModel = new ArrayList<>();
    private PaymentInformationAdapter paymentinformationAdapter;
    private CustomTitilliumTextViewSemiBold tvNoPaymentFound;
    /**
     * Created with the activity so that onDestroy can always reach it to cancel its timer.
     */
    private BottomView bottomview = new BottomView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_information);
        new AnalyticsClass(this);
        // Initialize has to run before Listener, because Listener attaches to rlBackLayout, which
        // is only looked up in Initialize.
        Initialize();
        Listener();
    }

    /**
     * Use for view initialization
     *
     */
    private void Initialize() {
        rcv_PaymentInformation = (RecyclerView) findViewById(R.id.rcv_PaymentInformation);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);

        tv_toolbar_title = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tv_toolbar_title);
        tv_toolbar_title.setText(getResources().getString(R.string.PaymentInformation));

        rlBackLayout = (RelativeLayout) findViewById(R.id.rlBackLayout);
        tvNoPaymentFound = (CustomTitilliumTextViewSemiBold) findViewById(R.id.tvNoPaymentFound);
        // Wires the shared bottom menu with the profile entry as the current one; the timer it
        // holds is cancelled in onDestroy.
        bottomview.BottomView(this, StaticClass.Menu_profile);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception from cancelling, such as a null timer, is only printed, so teardown of the
        // activity still completes.
        try {
            bottomview.timer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Use for click listener on layout
     *
     */
    private void Listener() {
        rlBackLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Set before finish() so that the onPause that follows passes the back value to
                // OnPauseSlider.
                transitionflag = StaticClass.transitionflagBack;
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, including the one caused by finish(), and uses whatever
        // transitionflag holds at that moment.
        new OnPauseSlider(this, transitionflag);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Setting the flag after super.onBackPressed() still works, because the activity pauses
        // only after this method returns.
        transitionflag = StaticClass.transitionflagBack;
    }

    /**
     * Every time after coming on resume state activity check for internet connection and service calls
     *
     */
    @Override
    protected void onResume() {
        super.onResume();
        // finish() only schedules closing, so each branch returns to skip the statements below,
        // including the payment request.
        if (StaticClass.BottomProfile) {
            finish();
            return;
        }
        if (StaticClass.isLoginFalg) {
            transitionflag = StaticClass.transitionflagBack;
            finish();
            return;
        }
        // Because the request sits in onResume, it is repeated on every return to this screen, so
        // coming back from NetworkNotAvailable reloads the list.
        if (NetWorkStatus.isNetworkAvailable(PaymentInformation.this)) {
            new PaymentInfo_Webservice().PaymentInfo(this);
        } else {
            startActivity(new Intent(PaymentInformation.this, NetworkNotAvailable.class));
        }
    }

    /**
     * Interface use for display data in recycler view
     *
     */
    @Override
    public void OnPaymentInfo(ArrayList<PaymentInfoModel> arrlistPaymentInfo, String strMessage) {
        myPaymentInfoModel = arrlistPaymentInfo;
        // Each non-empty reply gets a new adapter and layout manager. For example, three records
        // show three rows and hide tvNoPaymentFound, while zero records hide the list and show the
        // message.
        if (myPaymentInfoModel.size() > 0) {
            paymentinformationAdapter = new PaymentInformationAdapter(this, myPaymentInfoModel);
            layoutManagerVertical = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            rcv_PaymentInformation.setLayoutManager(layoutManagerVertical);
            rcv_PaymentInformation.setItemAnimator(new DefaultItemAnimator());
            // The size is not fixed, so the RecyclerView may resize as its content changes.
            rcv_PaymentInformation.setHasFixedSize(false);
            rcv_PaymentInformation.setAdapter(paymentinformationAdapter);
            rcv_PaymentInformation.setVisibility(View.VISIBLE);
            tvNoPaymentFound.setVisibility(View.GONE);
        } else {
            rcv_PaymentInformation.setVisibility(View.GONE);
            tvNoPaymentFound.setVisibility(View.VISIBLE);
        }
    }

    /**
     *
     * Hide the keyboard on touch on screen
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Focus is read before the event is dispatched, since handling the touch can move focus.
        // Only a touch that began while an EditText had focus can hide the keyboard.
        View v = getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(ev);

        if (v instanceof EditText && getCurrentFocus() != null) {
            View w = getCurrentFocus();
            int scrcoords[] = new int[2];
            w.getLocationOnScreen(scrcoords);
            // Converts the raw screen position into the focused view's parent coordinates. For
            // example, raw x 500, a view at screen x 100 and getLeft 40 give x 440, which is then
            // compared with getLeft and getRight.
            float x = ev.getRawX() + w.getLeft() - scrcoords[0];
            float y = ev.getRawY() + w.getTop() - scrcoords[1];

            // The keyboard is hidden only when the finger lifts outside the focused view; a tap
            // inside the field keeps it open.
            if (ev.getAction() == MotionEvent.ACTION_UP
                    && (x < w.getLeft() || x >= w.getRight() || y < w.getTop() || y > w.getBottom())) {
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Returns the result from super, so hiding the keyboard never consumes or alters the
        // touch.
        return ret;
    }

}
