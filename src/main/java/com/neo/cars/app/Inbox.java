/*
 * Lists the user's notifications in a swipe-to-refresh list and lets the user open one or delete
 * all. Each resume, swipe or delete reply calls refreshList, which asks
 * UserNotification_Webservice for the list; it comes back through OnInboxModal, which builds a new
 * adapter or shows the empty message. Tapping a read item opens InboxDetails directly, while an
 * unread item goes first to ReadNotification_Webservice with the list and its position. The delete
 * control opens a yes/no bottom sheet whose answer returns through onButtonClick, and the delete
 * service replies through onDeleteNotification, which reloads the list.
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

import com.neo.cars.app.Adapter.InboxAdapter;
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
import com.neo.cars.app.View.BottomView;
import com.neo.cars.app.Webservice.DeleteNotification_Webservice;
import com.neo.cars.app.Webservice.ReadNotification_Webservice;
import com.neo.cars.app.Webservice.UserNotification_Webservice;
import com.neo.cars.app.dialog.BottomSheetDialogPositiveNegative;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;
import com.neo.cars.app.font.CustomTitilliumTextViewSemiBold;

import java.util.ArrayList;

public class Inbox extends AppCompatActivity implements InboxModalInterface,
        SwipeRefreshLayout.OnRefreshListener, CallBackButtonClick, DeleteNotification_Interface {
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayoutManager layoutManagerVertical;
    private RecyclerView rcv_Inbox;
    private InboxAdapter inboxAdapter;
    /**
     * Set only by OnInboxModal; item clicks index into it by position, so taps depend on a list
     * having arrived.
     */
    private ArrayList<InboxModal> arr_InboxModal;
    private Toolbar toolbar;
    private RelativeLayout iv_delete;
    private CustomTextviewTitilliumWebRegular tv_toolbar_title;
    private RelativeLayout rlBackLayout;
    private ImageButton ibNavigateMenu;
    private SharedPrefUserDetails sharedPrefUser;
    private CustomTitilliumTextViewSemiBold tvNoMsgFound;
    /**
     * Read by onPause to pick the screen-change animation; item clicks and back press set it.
     */
    private int transitionflag = StaticClass.transitionflagNext;
    private BottomView bottomview = new BottomView();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inbox);
        sharedPrefUser = new SharedPrefUserDetails(this);
        // Opening the inbox clears the new-notification flag and stores Messages as the selected
        // bottom tab before any view is built.
        sharedPrefUser.setNewNotificationStatus(false);
        sharedPrefUser.putBottomView(StaticClass.Menu_Messages);

        new AnalyticsClass(this);
        Initialize();
        Listener();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            //Stops the bottom view timer...
            bottomview.timer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void Initialize() {
        swipeRefreshLayout = findViewById(R.id.refresh);
        swipeRefreshLayout.setOnRefreshListener(this);
        rcv_Inbox = findViewById(R.id.rcv_Inbox);
        tvNoMsgFound = findViewById(R.id.tvNoMsgFound);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);

        tv_toolbar_title = findViewById(R.id.tv_toolbar_title);
        tv_toolbar_title.setText(Inbox.this.getResources().getString(R.string.inbox));

        rlBackLayout = findViewById(R.id.rlBackLayout);
        rlBackLayout.setVisibility(View.GONE);

        iv_delete = findViewById(R.id.iv_delete);

        // Unlike the profile screen, the bottom bar is built once here rather than on each resume.
        bottomview.BottomView(Inbox.this, StaticClass.Menu_Messages);


    }

    private void Listener() {
        // The touch listener turns taps into positions; these match arr_InboxModal because the
        // adapter is built from the same list in OnInboxModal.
        rcv_Inbox.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // Read items ("Y" in any case) open the details screen with title, body, time, id
                // and type as extras; other items go to the read service with the whole list and
                // the position.
                if (arr_InboxModal.get(position).getIs_read().equalsIgnoreCase("Y")) {
                    transitionflag = StaticClass.transitionflagNext;
                    Intent intent = new Intent(Inbox.this, InboxDetails.class);
                    intent.putExtra("messagetitle", arr_InboxModal.get(position).getTitle());
                    intent.putExtra("message", arr_InboxModal.get(position).getDescription());
                    intent.putExtra("Datetime", arr_InboxModal.get(position).getCreated_at());
                    intent.putExtra("notificationId", arr_InboxModal.get(position).getId());
                    intent.putExtra("notification_type", arr_InboxModal.get(position).getNotification_type());
                    startActivity(intent);
                } else {
                    if (NetWorkStatus.isNetworkAvailable(Inbox.this)) {
                        new ReadNotification_Webservice().ReadNotification(Inbox.this, arr_InboxModal, position);
                    } else {
                        Intent intent = new Intent(Inbox.this, NetworkNotAvailable.class);
                        startActivity(intent);
                    }
                }
            }
        }));

        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This activity is passed both as context and as CallBackButtonClick, so the
                // chosen label returns to onButtonClick.
                new BottomSheetDialogPositiveNegative(Inbox.this, Inbox.this, Inbox.this.getResources().getString(R.string.Delete_All_msg), Inbox.this.getResources().getString(R.string.yes), Inbox.this.getResources().getString(R.string.no));
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        //Overrides Animations...
        new OnPauseSlider(Inbox.this, transitionflag);

    }

    @Override
    public void onBackPressed() {
        // The flag set after super.onBackPressed is still seen, because onPause runs later as the
        // finish completes.
        super.onBackPressed();
        transitionflag = StaticClass.transitionflagBack;
    }

    @Override
    public void OnInboxModal(ArrayList<InboxModal> arr_InboxModal) {
        this.arr_InboxModal = new ArrayList<>();
        this.arr_InboxModal = arr_InboxModal;
        // A non-empty list gets a fresh adapter and layout manager each time; an empty one hides
        // the list and delete control and shows the no-messages text.
        if (arr_InboxModal.size() > 0) {
            inboxAdapter = new InboxAdapter(Inbox.this, arr_InboxModal);
            layoutManagerVertical = new LinearLayoutManager(Inbox.this, LinearLayoutManager.VERTICAL, false);
            rcv_Inbox.setLayoutManager(layoutManagerVertical);
            rcv_Inbox.setItemAnimator(new DefaultItemAnimator());
            // Tells RecyclerView that item changes never alter its own size, so it need not
            // re-measure itself.
            rcv_Inbox.setHasFixedSize(true);
            rcv_Inbox.setAdapter(inboxAdapter);
            inboxAdapter.notifyDataSetChanged();
            rcv_Inbox.setVisibility(View.VISIBLE);
            tvNoMsgFound.setVisibility(View.GONE);
            iv_delete.setVisibility(View.VISIBLE);
        } else {
            rcv_Inbox.setVisibility(View.GONE);
            tvNoMsgFound.setVisibility(View.VISIBLE);
            iv_delete.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StaticClass.BottomMessages = false;
        refreshList();
        // A set login flag finishes this screen but is left set, so another screen that checks it
        // still sees it.
        if (StaticClass.isLoginFalg) {
            transitionflag = StaticClass.transitionflagBack;
            finish();
        }
    }

    @Override
    public void onRefresh() {
        // refreshList turns the spinner off right after starting the request, not when the data
        // arrives.
        swipeRefreshLayout.setRefreshing(true);
        refreshList();
    }

    private void refreshList() {
        if (NetWorkStatus.isNetworkAvailable(Inbox.this)) {
            new UserNotification_Webservice().UserNotification(this);
        } else {
            Intent intent = new Intent(Inbox.this, NetworkNotAvailable.class);
            startActivity(intent);
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onButtonClick(String s) {
        // Only the "yes" label, compared by its resource text, starts a delete; "no" or any other
        // label does nothing.
        if (s.equals(getResources().getString(R.string.yes))) {
            if (NetWorkStatus.isNetworkAvailable(Inbox.this)) {
                new DeleteNotification_Webservice().DeleteNotification(Inbox.this, "");
            } else {
                new CustomToast(Inbox.this, getResources().getString(R.string.no_internet_connection_try_later));
            }
        }
    }

    @Override
    public void onDeleteNotification() {
        refreshList();
    }
}
