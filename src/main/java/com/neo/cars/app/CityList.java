/*
 * Lists the cities of the state whose id arrives in the launching intent, lets the user narrow
 * them with a search box, and returns the picked city's name and id as the activity result.
 * onCreate requests the list from CityList_Webservice, which delivers it through the CityList
 * callback. That callback and the debounced text watcher both call newArrayList, which rebuilds
 * the rows from the full list and the current FilterString. Going back returns empty values with
 * result code CityLitRequestCode, while a row tap returns RESULT_OK, and when offline a network
 * screen opens and onResume retries on return.
 */
package com.neo.cars.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.neo.cars.app.Interface.CityList_Interface;
import com.neo.cars.app.SetGet.CityListModel;
import com.neo.cars.app.Utils.AnalyticsClass;
import com.neo.cars.app.Utils.ConnectionDetector;
import com.neo.cars.app.Utils.CustomDialog;
import com.neo.cars.app.Utils.OnPauseSlider;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.Webservice.CityList_Webservice;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class CityList extends AppCompatActivity implements CityList_Interface {

    private RelativeLayout rlBackLayout;
    private LinearLayout LIST_ADDRESSES, linear_search;
    private EditText ET_ADDRESS_AUTOCOMPLETE;
    private String strStateId;
    /**
     * arr_listState holds the list as delivered and stays null until the first callback;
     * final_arr_listState is the filtered list whose indexes match the rows shown.
     */
    private ArrayList<CityListModel> arr_listState, final_arr_listState;
    private ConnectionDetector cd;
    private CustomDialog pdCustomDialog;
    private int transitionflag = StaticClass.transitionflagNext;
    private Toolbar toolbar;
    private CustomTextviewTitilliumWebRegular tv_toolbar_title;
    /**
     * Starts empty, so the first delivered list shows unfiltered; only the debounce timer changes
     * it.
     */
    private String FilterString = "";
    private Timer timer;
    /**
     * Shared by the watcher and the timer ticks: the watcher clears it, the first tick sets it,
     * and the next tick sees it set and runs the filter.
     */
    boolean timerflag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_state_list);
        // Requires the launching intent to carry extras with a strStateId entry; without extras
        // getExtras() returns null and this line throws.
        strStateId=getIntent().getExtras().getString("strStateId");
        new AnalyticsClass(this);
        Initialize();
        Listener();
        if (cd.isConnectingToInternet()) {
            new CityList_Webservice().cityListWebservice(CityList.this,strStateId);
        } else {
            // Marks a back transition so that onResume, on return from the network screen, retries
            // the request if the list is still missing.
            transitionflag = StaticClass.transitionflagBack;
            startActivity(new Intent(CityList.this, NetworkNotAvailable.class));
        }
    }

    private void Initialize() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        tv_toolbar_title = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tv_toolbar_title);
        tv_toolbar_title.setText(getResources().getString(R.string.CityList));

        cd = new ConnectionDetector(CityList.this);
        rlBackLayout = (RelativeLayout) findViewById(R.id.rlBackLayout);
        LIST_ADDRESSES = (LinearLayout) findViewById(R.id.LIST_ADDRESSES);
        linear_search= (LinearLayout) findViewById(R.id.linear_search);
        linear_search.setVisibility(View.VISIBLE);
        ET_ADDRESS_AUTOCOMPLETE = (EditText) findViewById(R.id.ET_ADDRESS_AUTOCOMPLETE);
        ET_ADDRESS_AUTOCOMPLETE.setMaxWidth(ET_ADDRESS_AUTOCOMPLETE.getWidth());
        ET_ADDRESS_AUTOCOMPLETE.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(final CharSequence text, int start, int before, int count) {
                // Every keystroke clears the rows at once and restarts the debounce, so the
                // filtered rows return only after typing pauses.
                LIST_ADDRESSES.removeAllViews();
                timerflag = false;
                try{
                    // On the first keystroke timer is still null, so this throws and the catch
                    // just logs it.
                    timer.cancel();
                }catch (Exception e){e.printStackTrace();}
                System.out.println("*****addTextChangedListener*****");
                try{
                    final Timer currentTimer = new Timer();
                    timer = currentTimer;
                    // Ticks every 500 ms starting now: the first tick only sets timerflag, the
                    // second cancels this timer and filters; example: keys at 0 and 300 ms cancel
                    // the first timer and filter once, at about 800 ms, with both characters.
                    currentTimer.scheduleAtFixedRate(new TimerTask() {
                        @Override
                        public void run() {
                            if(timerflag==true){
                                try{
                                    currentTimer.cancel();
                                }catch (Exception e){e.printStackTrace();}
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Drops a run queued by a timer that a newer keystroke has
                                        // already replaced.
                                        if (timer != currentTimer) return;
                                        FilterString = text.toString();
                                        newArrayList();
                                    }
                                });
                            }else{
                                timerflag = true;
                            }
                        }
                    }, 0, 500);
                }catch (Exception e){e.printStackTrace();}
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void afterTextChanged(Editable s) {}
        });
    }

    private void Listener() {
        rlBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                transitionflag = StaticClass.transitionflagBack;
                Intent intent = new Intent();
                intent.putExtra("CityName", "");
                intent.putExtra("CityId", "");
                // Signals no choice with empty values under CityLitRequestCode rather than
                // RESULT_OK, the same as onBackPressed.
                setResult(StaticClass.CityLitRequestCode, intent);
                finish();
            }
        });
    }

    public void onBackPressed() {
        transitionflag = StaticClass.transitionflagBack;
        Intent intent=new Intent();
        intent.putExtra("CityName","");
        intent.putExtra("CityId","");
        setResult(StaticClass.CityLitRequestCode,intent);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        new OnPauseSlider(CityList.this, transitionflag);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (StaticClass.isLoginFalg == true) {
            transitionflag = StaticClass.transitionflagBack;
            finish();
        } else if (arr_listState == null && transitionflag == StaticClass.transitionflagBack && cd.isConnectingToInternet()) {
            transitionflag = StaticClass.transitionflagNext;
            new CityList_Webservice().cityListWebservice(CityList.this,strStateId);
        }
    }

    @Override
    public void CityList(ArrayList<CityListModel> arr_listState) {
        this.arr_listState=new ArrayList<>();
        // Keeps the delivered list itself rather than a copy and applies whatever filter is
        // already typed.
        this.arr_listState = arr_listState;
        newArrayList();
    }

    private void newArrayList(){
        final_arr_listState=new ArrayList<>();
        LIST_ADDRESSES.removeAllViews();
        // Rows are cleared even when no list has arrived yet, which leaves the screen empty.
        if (arr_listState == null) return;
        // An empty filter shares the full list as is; otherwise names are matched
        // case-insensitively as substrings, for example KOL matches Kolkata, and matches are
        // copied into new models holding only id and name.
        if(FilterString.equals("")){
            final_arr_listState=arr_listState;
        }else {
            for (int i = 0; i < arr_listState.size(); i++){
                if (arr_listState.get(i).getName().toLowerCase().contains(FilterString.toLowerCase())) {
                    CityListModel model = new CityListModel();
                    model.setId(arr_listState.get(i).getId());
                    model.setName(arr_listState.get(i).getName());
                    final_arr_listState.add(model);
                }
            }
        }
        for (int i = 0; i < final_arr_listState.size(); i++) {
            LIST_ADDRESSES.addView(getView(i));
        }
    }
    public View getView(final int position) {
        // With a null root the attach flag has no effect, so the inflated row is returned and
        // newArrayList adds it.
        View rowView = this.getLayoutInflater().inflate(R.layout.list_item, null, true);
        TextView autotext = (TextView) rowView.findViewById(R.id.autotext);
        autotext.setText("" + final_arr_listState.get(position).getName());
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                TextView textView = (TextView) arg0.findViewById(R.id.autotext);
                transitionflag = StaticClass.transitionflagBack;
                Intent intent=new Intent();
                // position indexes the list current at tap time, which stays consistent because
                // newArrayList removes all old rows whenever it replaces final_arr_listState.
                intent.putExtra("CityName",final_arr_listState.get(position).getName());
                intent.putExtra("CityId",final_arr_listState.get(position).getId());
                // A tap returns the city with RESULT_OK, so callers can tell it from the empty
                // CityLitRequestCode results.
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        return rowView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Same keyboard rule as AddVehicleDriverInfoActivity: the raw touch point is mapped into
        // the focused field's parent coordinates, and a lift outside the field hides the keyboard.
        View v = getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(ev);
        if (v instanceof EditText && getCurrentFocus() != null) {
            View w = getCurrentFocus();
            int scrcoords[] = new int[2];
            w.getLocationOnScreen(scrcoords);
            float x = ev.getRawX() + w.getLeft() - scrcoords[0];
            float y = ev.getRawY() + w.getTop() - scrcoords[1];
            if (ev.getAction() == MotionEvent.ACTION_UP
                    && (x < w.getLeft() || x >= w.getRight() || y < w.getTop() || y > w.getBottom())) {
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus()
                            .getApplicationWindowToken(), 0);
                }catch (Exception e){e.printStackTrace();}
            }
        }
        return ret;
    }
}
