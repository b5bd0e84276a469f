/*
 * Shows a list of documents that the caller picks one from, and returns the chosen document's name
 * and code as the activity result. On start, if a connection is available, the activity passes
 * itself as a DocumentListInterface to DocumentList_Webservice. The interface method DocumentList
 * stores the list it receives and adds one inflated row per entry, each with its own click
 * handler. transitionflag records whether each exit goes forward or back, and onPause hands it to
 * OnPauseSlider. onResume refetches the list if the first request was skipped because the device
 * was offline.
 */
package com.neo.cars.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.neo.cars.app.Interface.DocumentListInterface;
import com.neo.cars.app.SetGet.DocumentListModel;
import com.neo.cars.app.Utils.AnalyticsClass;
import com.neo.cars.app.Utils.ConnectionDetector;
import com.neo.cars.app.Utils.OnPauseSlider;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.Webservice.DocumentList_Webservice;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class DocumentList extends AppCompatActivity implements DocumentListInterface {

    /**
     * Set to transitionflagBack before every finish and before opening NetworkNotAvailable, so the
     * value OnPauseSlider receives in onPause matches the way the screen is left.
     */
    private int transitionflag = StaticClass.transitionflagNext;
    private Toolbar toolbar;
    private CustomTextviewTitilliumWebRegular tv_toolbar_title;
    private ConnectionDetector cd;
    private EditText ET_ADDRESS_AUTOCOMPLETE;
    private RelativeLayout rlBackLayout;
    private LinearLayout LIST_FAVOURITE, LIST_ADDRESSES;
    /**
     * Stays null until the DocumentList callback runs, which is how onResume tells that no list
     * has arrived yet. Row click handlers read from it by index.
     */
    private ArrayList<DocumentListModel> arr_listState;
    private Timer timer;
    /**
     * Written on the UI thread in onTextChanged and on the Timer's background thread in the
     * TimerTask.
     */
    private boolean timerflag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_state_list);
        new AnalyticsClass(DocumentList.this);
        Initialize();
        Listener();

        // Offline, the list request is not sent here. The back flag is set before NetworkNotAvailable
        // opens, and onResume retries the fetch when the screen returns.
        if (cd.isConnectingToInternet()) {
            DocumentList_Webservice documentList_webservice = new DocumentList_Webservice();
            documentList_webservice.documentListWebservice(DocumentList.this);
        } else {
            transitionflag = StaticClass.transitionflagBack;
            Intent intent = new Intent(DocumentList.this, NetworkNotAvailable.class);
            startActivity(intent);
        }
    }

    private void Initialize() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);

        tv_toolbar_title = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tv_toolbar_title);
        tv_toolbar_title.setText(getResources().getString(R.string.DocumentList));

        cd = new ConnectionDetector(DocumentList.this);
        rlBackLayout = (RelativeLayout) findViewById(R.id.rlBackLayout);

        LIST_ADDRESSES = (LinearLayout) findViewById(R.id.LIST_ADDRESSES);
        ET_ADDRESS_AUTOCOMPLETE = (EditText) findViewById(R.id.ET_ADDRESS_AUTOCOMPLETE);
        ET_ADDRESS_AUTOCOMPLETE.setMaxWidth(ET_ADDRESS_AUTOCOMPLETE.getWidth());
        ET_ADDRESS_AUTOCOMPLETE.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Any edit clears the rows already shown. timerflag is reset before the new timer
                // starts, so the new timer's first tick sets it instead of cancelling.
                LIST_ADDRESSES.removeAllViews();
                timerflag = false;
                try {
                    // On the first edit no timer exists yet, so this call throws a
                    // NullPointerException, which the catch absorbs.
                    timer.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                System.out.println("*****addTextChangedListener*****");
                try {
                    // Restart a one-second ticker: the first tick sets the flag, the next one stops the timer
                    timer = new Timer();
                    timer.scheduleAtFixedRate(new TimerTask() {
                        @Override
                        public void run() {
                            if (timerflag) {
                                try {
                                    timer.cancel();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                timerflag = true;
                            }
                        }
                    }, 0, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void Listener() {

        rlBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transitionflag = StaticClass.transitionflagBack;
                Intent returnIntent = new Intent();
                // Leaving without a choice returns empty name and code under the result code
                // StaticClass.DocumentListRequestCode, while a row click uses RESULT_OK, so the
                // caller can tell the two apart by result code.
                returnIntent.putExtra("DocumentName", "");
                returnIntent.putExtra("DocumentCode", "");
                setResult(StaticClass.DocumentListRequestCode, returnIntent);
                DocumentList.this.finish();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // super is not called. The result is set and finish is called directly, the same as the
        // back row does.
        transitionflag = StaticClass.transitionflagBack;
        Intent returnIntent = new Intent();
        returnIntent.putExtra("DocumentName", "");
        returnIntent.putExtra("DocumentCode", "");
        setResult(StaticClass.DocumentListRequestCode, returnIntent);
        DocumentList.this.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        new OnPauseSlider(DocumentList.this, transitionflag);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: the screen opens offline, so onCreate sets the flag to Back and shows
        // NetworkNotAvailable. When the user returns, arr_listState is still null, so a connected
        // device sends the request again and resets the flag to Next. This refetch runs only when
        // the login flag is not set, which would close the screen instead.
        if (StaticClass.isLoginFalg) {
            transitionflag = StaticClass.transitionflagBack;
            DocumentList.this.finish();
        } else if (arr_listState == null && transitionflag == StaticClass.transitionflagBack && cd.isConnectingToInternet()) {
            transitionflag = StaticClass.transitionflagNext;
            new DocumentList_Webservice().documentListWebservice(DocumentList.this);
        }
    }


    @Override
    public void DocumentList(ArrayList<DocumentListModel> arrDocumentList) {

        // Removing the old rows first keeps a repeated callback from stacking a second copy of the
        // list. The field then points at the received list itself, and getView reads it by index.
        LIST_ADDRESSES.removeAllViews();
        arr_listState = new ArrayList<>();
        arr_listState = arrDocumentList;

        for (int i = 0; i < arr_listState.size(); i++) {
            View addView = getView(i);
            LIST_ADDRESSES.addView(addView);
        }
    }

    public View getView(final int position) {
        View v = getLayoutInflater().inflate(R.layout.list_item, null, true);

        Animation slide = AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left);
        slide.setDuration(20);
        // Each row's slide starts 150 ms after the one before and lasts 20 ms. Row 0 starts at
        // once and row 3 starts at 450 ms, which gives a staggered cascade.
        slide.setStartOffset(position * 150);
        v.startAnimation(slide);

        TextView autoText = (TextView) v.findViewById(R.id.autotext);
        // Concatenating with an empty string shows the text "null" when the document name is null.
        autoText.setText("" + arr_listState.get(position).getDocument_name());

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                TextView autoText = (TextView) arg0.findViewById(R.id.autotext);
                transitionflag = StaticClass.transitionflagBack;
                Intent returnIntent = new Intent();
                // position is captured per row, so the returned name and code always belong to the
                // row that was tapped.
                returnIntent.putExtra("DocumentName", arr_listState.get(position).getDocument_name());
                returnIntent.putExtra("DocumentCode", arr_listState.get(position).getDocument_code());
                setResult(RESULT_OK, returnIntent);
                DocumentList.this.finish();

            }
        });
        return v;
    }
}
