/*
 * Displays one inbox notification whose title, message and date arrive as string extras, with
 * nothing loaded from the network. Leaving by the toolbar area, by the back key, or through a
 * forced re-login found on resume marks the exit as backward and finishes. onPause then passes
 * that direction to OnPauseSlider.
 */
package com.neo.cars.app;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.neo.cars.app.Utils.AnalyticsClass;
import com.neo.cars.app.Utils.OnPauseSlider;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;

/**
 * One notification of the user's inbox: title, message and date from the extras the inbox sends.
 */
public class InboxDetails extends AppCompatActivity {

    private Toolbar toolbar;
    private CustomTextviewTitilliumWebRegular tv_toolbar_title, tvInboxTitle, tvInboxMessage, tvInboxDate;
    private RelativeLayout rlBackLayout;
    /**
     * Starts as forward, and each exit path sets it to backward before finish, so the value read
     * in onPause matches how the screen is left.
     */
    private int transitionflag = StaticClass.transitionflagNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inbox_details);

        new AnalyticsClass(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        tv_toolbar_title = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tv_toolbar_title);
        tv_toolbar_title.setText(getResources().getString(R.string.inbox));
        rlBackLayout = (RelativeLayout) findViewById(R.id.rlBackLayout);
        tvInboxTitle = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvInboxTitle);
        tvInboxMessage = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvInboxMessage);
        tvInboxDate = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvInboxDate);

        // The keys must match the sender's exactly, including the capital D of "Datetime". A
        // missing extra yields null, which a TextView shows as empty text.
        tvInboxTitle.setText(getIntent().getStringExtra("messagetitle"));
        tvInboxMessage.setText(getIntent().getStringExtra("message"));
        tvInboxDate.setText(getIntent().getStringExtra("Datetime"));

        rlBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                transitionflag = StaticClass.transitionflagBack;
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While the shared re-login flag is set, this screen closes as soon as it returns to the
        // foreground; LoginStepOneActivity clears the flag when it opens.
        if (StaticClass.isLoginFalg) {
            transitionflag = StaticClass.transitionflagBack;
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        transitionflag = StaticClass.transitionflagBack;
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        new OnPauseSlider(this, transitionflag);
    }
}
