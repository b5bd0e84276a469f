/*
 * Lists the company's payouts page by page. onResume resets pageCount to 0 and calls dataFetching,
 * which asks CompanyPayoutInfo_Webservice for that page. Results come back through OnPaymentInfo,
 * together with strPageCount, the total that the scroll listener compares against the number of
 * items loaded. When scrolling stops with the last item fully visible and fewer items are loaded
 * than that total, pageCount goes up by one and the next page is requested. Page 0 replaces the
 * list, and later pages are appended to it. onResume closes the screen instead of loading when
 * StaticClass.BottomProfileCompany or StaticClass.isLoginFalg is set.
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

import com.neo.cars.app.Adapter.PayoutInfoAdapter;
import com.neo.cars.app.Interface.PaymentInfo_Interface;
import com.neo.cars.app.SetGet.PaymentInfoModel;
import com.neo.cars.app.Utils.AnalyticsClass;
import com.neo.cars.app.Utils.NetWorkStatus;
import com.neo.cars.app.Utils.OnPauseSlider;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.View.BottomViewCompany;
import com.neo.cars.app.Webservice.CompanyPayoutInfo_Webservice;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;
import com.neo.cars.app.font.CustomTitilliumTextViewSemiBold;

import java.util.ArrayList;
import java.util.List;

/** this is payoutinfo class where the user can get the list of his payouts */
public class CompanyPayoutInfoActivity extends AppCompatActivity implements PaymentInfo_Interface {
    private RecyclerView rcv_PaymentInformation;
    private PayoutInfoAdapter payoutinfoAdapter;
    private LinearLayoutManager layoutManagerVertical;
    private Toolbar toolbar;
    /**
     * Forward by default. The back layout click and onBackPressed switch it to back, and onPause
     * passes the current value to OnPauseSlider.
     */
    private int transitionflag = StaticClass.transitionflagNext;
    private CustomTextviewTitilliumWebRegular tv_toolbar_title;
    private CustomTitilliumTextViewSemiBold tvNoPayoutFound;
    private RelativeLayout rlBackLayout;
    private BottomViewCompany bottomview=new BottomViewCompany();

    //pagination
    private List<PaymentInfoModel> myPayoutInfoList = new ArrayList<>();
    /**
     * Zero-based page index sent to the webservice. It only ever increases by one in the scroll
     * listener and goes back to 0 on every resume.
     */
    private int pageCount = 0;
    /**
     * Treated as the number of items per page when working out where to scroll after a later page
     * is appended.
     */
    private int intOffset = 12;
    /**
     * Stays "0" until the first response arrives, so before then the scroll check compares the
     * size with 0 and never asks for more.
     */
    private String strPageCount = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_payout_info);
        new AnalyticsClass(this);
        Initialize();
        Listener();
    }

    /** this is the initialization method */
    private void Initialize() {
        rcv_PaymentInformation=findViewById(R.id.rcv_PaymentInformation);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        tv_toolbar_title = findViewById(R.id.tv_toolbar_title);
        tv_toolbar_title.setText(getResources().getString(R.string.PayoutInformation));
        rlBackLayout=findViewById(R.id.rlBackLayout);
        tvNoPayoutFound=findViewById(R.id.tvNoPayoutFound);
        // Builds the company bottom bar with the profile item selected; onDestroy cancels its
        // timer.
        bottomview.BottomViewCompany(this, StaticClass.Menu_profile_company);

    }

    /** this is a listener method */
    private void Listener() {
        rlBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before finish() so the following onPause plays the back
                // transition.
                transitionflag = StaticClass.transitionflagBack;
                finish();
            }
        });
        rcv_PaymentInformation.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if(newState == RecyclerView.SCROLL_STATE_SETTLING){
                }else if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    // load the next page once the last item is fully visible
                    if(myPayoutInfoList.size() < Integer.parseInt(strPageCount) && ((LinearLayoutManager)rcv_PaymentInformation.getLayoutManager()).findLastCompletelyVisibleItemPosition() >= myPayoutInfoList.size() - 1) {
                        System.out.println("**********findLastVisibleItemPosition************");
                        // Example: with 12 items loaded, a total of "30" and position 11 fully
                        // visible, the check passes (12 < 30 and 11 >= 11), so page 1 is
                        // requested. With 30 loaded out of 30, nothing is requested.
                        pageCount++;
                        dataFetching();
                    }
                }
            }
        });
    }

    /** this is the webservice calling method */
    private void dataFetching(){
        if (NetWorkStatus.isNetworkAvailable(CompanyPayoutInfoActivity.this)) {
            // Sends the current pageCount; the result arrives later through OnPaymentInfo.
            new CompanyPayoutInfo_Webservice().PayoutInfo(CompanyPayoutInfoActivity.this,pageCount);
        }else{
            Intent intent =new Intent(CompanyPayoutInfoActivity.this,NetworkNotAvailable.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Exceptions from cancelling the bottom-bar timer are printed and ignored.
            bottomview.timer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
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
    protected void onResume() {
        super.onResume();
        // finish() does not end this method, so it returns right after finish() and no page is
        // requested while the screen is closing.
        if (StaticClass.BottomProfileCompany) {
            finish();
            return;
        }
        // When the login flag is set, the screen closes with the back transition, whereas the
        // BottomProfileCompany case keeps the current flag.
        if(StaticClass.isLoginFalg){
            transitionflag = StaticClass.transitionflagBack;
            finish();
            return;
        }
        // Starting again at page 0 makes OnPaymentInfo rebuild the list from scratch each time the
        // screen returns.
        pageCount = 0;
        dataFetching();
    }

    @Override
    public void OnPaymentInfo(ArrayList<PaymentInfoModel> myPayoutInfoList,String strPageCount) {
        // The total is stored even when the page is empty, so later scroll checks use the newest
        // value.
        this.strPageCount = strPageCount;
        // An empty page after the first leaves the current list and views as they are.
        if(myPayoutInfoList.size()>0){
            rcv_PaymentInformation.setVisibility(View.VISIBLE);
            tvNoPayoutFound.setVisibility(View.GONE);
            if(pageCount == 0){
                // Page 0 takes the delivered list itself as the backing list, and later pages
                // append to it.
                this.myPayoutInfoList=myPayoutInfoList;
                payoutinfoAdapter = new PayoutInfoAdapter(this.myPayoutInfoList, CompanyPayoutInfoActivity.this);
                layoutManagerVertical = new LinearLayoutManager(CompanyPayoutInfoActivity.this,
                        LinearLayoutManager.VERTICAL, false);
                rcv_PaymentInformation.setLayoutManager(layoutManagerVertical);
                rcv_PaymentInformation.setItemAnimator(new DefaultItemAnimator());
                rcv_PaymentInformation.setHasFixedSize(true);
                rcv_PaymentInformation.setAdapter(payoutinfoAdapter);
            }else{
                // Later pages rebuild the adapter and layout manager over the combined list, which
                // resets the scroll position; the smooth scroll below returns to where the new
                // items begin.
                rcv_PaymentInformation.removeAllViews();
                for (int i = 0 ; i < myPayoutInfoList.size(); i++) {
                    this.myPayoutInfoList.add(myPayoutInfoList.get(i));
                }
                payoutinfoAdapter = new PayoutInfoAdapter(this.myPayoutInfoList, this);
                layoutManagerVertical = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                rcv_PaymentInformation.setLayoutManager(layoutManagerVertical);
                rcv_PaymentInformation.setItemAnimator(new DefaultItemAnimator());
                rcv_PaymentInformation.setHasFixedSize(true);
                rcv_PaymentInformation.setAdapter(payoutinfoAdapter);
                if(pageCount > 0) {
                    // Example: after page 1 arrives, pageCount is 1, so the list scrolls to
                    // position 1 * 12 - 1 = 11, the last item of the first page.
                    rcv_PaymentInformation.smoothScrollToPosition(pageCount * intOffset - 1);
                }
            }
        }else{
            // An empty first page hides the list and shows the no-payout text.
            if(pageCount == 0){
                rcv_PaymentInformation.setVisibility(View.GONE);
                tvNoPayoutFound.setVisibility(View.VISIBLE);
            }
        }
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Focus is read before the event is dispatched, so the check applies to the field that was
        // focused when the touch began; only EditText focus is considered.
        View view = getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(ev);

        if (view instanceof EditText && getCurrentFocus() != null) {

            View w = getCurrentFocus();

            int scrcoords[] = new int[2];

            w.getLocationOnScreen(scrcoords);

            // Converts the raw screen position into the view's parent coordinates so it can be
            // compared with getLeft/getRight. Example: a view on screen at x 100 with left 20 and
            // a touch at raw x 90 gives 90 + 20 - 100 = 10, which is less than 20, so the touch is
            // outside.
            float x = ev.getRawX() + w.getLeft() - scrcoords[0];

            float y = ev.getRawY() + w.getTop() - scrcoords[1];

            // The keyboard is hidden only when a finger lifts outside the focused field's bounds.
            if (ev.getAction() == MotionEvent.ACTION_UP

                    && (x < w.getLeft() || x >= w.getRight()

                    || y < w.getTop() || y > w.getBottom())) {

                // Any failure while hiding the keyboard is printed, and the touch result is still
                // returned.
                try {

                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);

                    imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), 0);

                } catch (Exception e) {

                    e.printStackTrace();

                }

            }

        }

        return ret;

    }
}
