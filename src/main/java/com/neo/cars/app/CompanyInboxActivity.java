/*
 * Shows the company's notification inbox in a RecyclerView, filled by UserNotification_Webservice,
 * which hands the list back through OnInboxModal. onResume, swipe-to-refresh and the delete
 * callback all reload through refreshList. Tapping a notification already marked read opens
 * CompanyInboxDetails with that item's fields. Tapping an unread one sends it to
 * ReadNotification_Webservice instead. The delete icon opens a yes/no bottom sheet, and a "yes"
 * answer in onButtonClick calls DeleteNotification_Webservice, whose onDeleteNotification callback
 * reloads the list. transitionflag is shared between onBackPressed, which sets it, and onPause,
 * which hands it to OnPauseSlider.
 */
package com.neo.cars.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.neo.cars.app.Adapter.CompanyInboxAdapter;
import com.neo.cars.app.Interface.CallBackButtonClick;
import com.neo.cars.app.Interface.DeleteNotification_Interface;
import com.neo.cars.app.Interface.InboxModalInterface;
import com.neo.cars.app.SetGet.InboxModal;
import com.neo.cars.app.SharedPreference.SharedPrefUserDetails;
import com.neo.cars.app.Utils.AnalyticsClass;
import com.neo.cars.app.Utils.CustomToast;
import com.neo.cars.app.Utils.NetWorkStatus;
import com.neo.cars.app.Utils.OnPauseSlider;
import com.neo.cars.app.Utils.RecyclerItemClickListener;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.View.BottomViewCompany;
import com.neo.cars.app.Webservice.DeleteNotification_Webservice;
import com.neo.cars.app.Webservice.ReadNotification_Webservice;
import com.neo.cars.app.Webservice.UserNotification_Webservice;
import com.neo.cars.app.dialog.BottomSheetDialogPositiveNegative;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;
import com.neo.cars.app.font.CustomTitilliumTextViewSemiBold;

import java.util.ArrayList;

/** This is CompanyInboxActivity where we show all notifications */
public class CompanyInboxActivity extends AppCompatActivity implements InboxModalInterface
        , SwipeRefreshLayout.OnRefreshListener, CallBackButtonClick,DeleteNotification_Interface {
    /**
     * Holds the list most recently delivered to OnInboxModal, and the adapter shows this same
     * list, so the positions reported by item clicks index straight into it.
     */
    private ArrayList<InboxModal> arr_InboxModal;
    private LinearLayoutManager layoutManagerVertical;
    private RecyclerView rcv_Inbox;
    private CompanyInboxAdapter inboxAdapter;
    private CustomTitilliumTextViewSemiBold tvNoMsgFound;
    private CustomTextviewTitilliumWebRegular tv_toolbar_title;
    private Toolbar toolbar;
    private RelativeLayout rlBackLayout;
    private RelativeLayout iv_delete;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Starts as the forward transition and becomes the back transition only in onBackPressed.
     * onPause hands whichever value is current to OnPauseSlider.
     */
    private int transitionflag = StaticClass.transitionflagNext;
    private ImageButton ibNavigateMenu;
    private SharedPrefUserDetails sharedPrefUser;
    /**
     * Built when the activity is constructed and bound in Initialize; onDestroy cancels its timer.
     */
    private BottomViewCompany bottomview = new BottomViewCompany();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_inbox);
        sharedPrefUser = new SharedPrefUserDetails(this);
        // Each time the screen is created, the company's new-notification flag in shared
        // preferences is reset to false.
        sharedPrefUser.setNewNotificationStatusCompany(false);
        // Records the messages entry as the current bottom-bar item before the bar is built in
        // Initialize.
        sharedPrefUser.putBottomViewCompany(StaticClass.Menu_Messages_company);
        new AnalyticsClass(this);
        Initialize();
        Listener();
    }

    /** Initialization Code */
    private void Initialize() {
        swipeRefreshLayout = findViewById(R.id.refresh);
        swipeRefreshLayout.setOnRefreshListener(this);
        rcv_Inbox=findViewById(R.id.rcv_CompanyInbox);
        tvNoMsgFound=findViewById(R.id.tvNoMsgFound);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        tv_toolbar_title = findViewById(R.id.tv_toolbar_title);
        tv_toolbar_title.setText(getResources().getString(R.string.inbox));
        rlBackLayout=findViewById(R.id.rlBackLayout);
        rlBackLayout.setVisibility(View.GONE);
        iv_delete=findViewById(R.id.iv_delete);
        // Draws the company bottom bar with the messages item selected; this object owns the timer
        // stopped in onDestroy.
        bottomview.BottomViewCompany(this, StaticClass.Menu_Messages_company);
    }

    /** Here we add listener */
    private void Listener() {
        rcv_Inbox.addOnItemTouchListener(
                new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The check ignores case, so "Y" and "y" both count as read; any other
                        // value takes the unread branch.
                        if(arr_InboxModal.get(position).getIs_read().equalsIgnoreCase("Y")){
                            // Resets the flag to forward so the pause caused by starting the
                            // detail screen slides forward, even after an earlier back press.
                            transitionflag = StaticClass.transitionflagNext;

                            Intent intent =new Intent(CompanyInboxActivity.this,CompanyInboxDetails.class);
                            intent.putExtra("messagetitle",arr_InboxModal.get(position).getTitle());
                            intent.putExtra("message",arr_InboxModal.get(position).getDescription());
                            intent.putExtra("Datetime",arr_InboxModal.get(position).getCreated_at());
                            intent.putExtra("notificationId",arr_InboxModal.get(position).getId());
                            intent.putExtra("notification_type",arr_InboxModal.get(position).getNotification_type());
                            startActivity(intent);
                        }else{
                            if (NetWorkStatus.isNetworkAvailable(CompanyInboxActivity.this)) {
                                // Receives the whole list plus the tapped position; no detail
                                // screen is started from this branch.
                                new ReadNotification_Webservice().ReadNotification(CompanyInboxActivity.this,arr_InboxModal,position);
                            }else{
                                Intent intent =new Intent(CompanyInboxActivity.this,NetworkNotAvailable.class);
                                startActivity(intent);
                            }
                        }
                    }
                })
        );
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This activity is passed both as context and as the CallBackButtonClick, so the
                // chosen button text comes back in onButtonClick.
                new BottomSheetDialogPositiveNegative(CompanyInboxActivity.this,CompanyInboxActivity.this,getResources().getString(R.string.Delete_All_msg),getResources().getString(R.string.yes),getResources().getString(R.string.no));

            }
        });
    }
    @Override
     protected void onPause() {
        super.onPause();
        new OnPauseSlider(this, transitionflag);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // onPause runs after super.onBackPressed() has returned, so OnPauseSlider sees this back
        // value.
        transitionflag = StaticClass.transitionflagBack;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            // Any exception from cancelling is printed and swallowed, so destruction still
            // completes.
            bottomview.timer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnInboxModal(ArrayList<InboxModal> arr_InboxModal) {
        this.arr_InboxModal=new ArrayList<InboxModal>();
        // The field now refers to the caller's list, and the adapter gets that same reference, so
        // click positions match the rows on screen.
        this.arr_InboxModal=arr_InboxModal;
        // A non-empty list builds a fresh adapter and layout manager on every delivery. An empty
        // one, for example after delete-all, hides both the list and the delete icon and shows the
        // no-message text.
        if(this.arr_InboxModal.size()>0){
                inboxAdapter = new CompanyInboxAdapter(this, this.arr_InboxModal);
                layoutManagerVertical = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                rcv_Inbox.setLayoutManager(layoutManagerVertical);
                rcv_Inbox.setItemAnimator(new DefaultItemAnimator());
                rcv_Inbox.setHasFixedSize(true);
                rcv_Inbox.setAdapter(inboxAdapter);
                rcv_Inbox.setVisibility(View.VISIBLE);
                tvNoMsgFound.setVisibility(View.GONE);
                iv_delete.setVisibility(View.VISIBLE);
        }else{
            rcv_Inbox.setVisibility(View.GONE);
            tvNoMsgFound.setVisibility(View.VISIBLE);
            iv_delete.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StaticClass.BottomMessagesCompany =false;
        // Reloads on every resume, so coming back from the detail screen or the offline screen
        // fetches the list again.
        refreshList();
    }

    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        refreshList();
    }
    /**
     * Used by onResume, onRefresh and onDeleteNotification. When offline it opens
     * NetworkNotAvailable, and in both branches it stops the refresh spinner.
     */
    private void refreshList() {
        if (NetWorkStatus.isNetworkAvailable(this)) {
            new UserNotification_Webservice().UserNotification(this);
        }else{
            Intent intent =new Intent(this,NetworkNotAvailable.class);
            startActivity(intent);
        }
        // Runs right after the request call returns, in both branches, not when OnInboxModal
        // delivers data.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onButtonClick(String name) {
        // Only the exact "yes" string starts deletion; "no" does nothing.
        if(name.equals(getResources().getString(R.string.yes))){
            if (NetWorkStatus.isNetworkAvailable(this)) {
                new DeleteNotification_Webservice().DeleteNotification(this,"");
            }else{
                // Unlike the other network checks here, this one shows a toast instead of opening
                // NetworkNotAvailable.
                new CustomToast(this,getResources().getString(R.string.no_internet_connection_try_later));
            }
        }
    }

    @Override
    public void onDeleteNotification() {
        // Reloads after deletion so OnInboxModal can switch to the empty-state view.
        refreshList();
    }
}
