/*
 * Screen that lets the user pick a state and hands the choice back to the screen that started it.
 * When online, onCreate asks the web service for the states; offline, it shows a toast and closes.
 * The service answers through the StateListInterface callback StateList, which rebuilds
 * LIST_ADDRESSES with one tappable row per state. A tapped row returns its name and id with
 * RESULT_OK, while both back paths return empty strings. Typing in the search field only clears
 * the rows and restarts a short timer.
 */
package com.neo.cars.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.neo.cars.app.Interface.StateListInterface;
import com.neo.cars.app.SetGet.StateListModel;
import com.neo.cars.app.Utils.AnalyticsClass;
import com.neo.cars.app.Utils.ConnectionDetector;
import com.neo.cars.app.Utils.CustomToast;
import com.neo.cars.app.Utils.MessageText;
import com.neo.cars.app.Utils.OnPauseSlider;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.Webservice.StateList_Webservice;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class StateList extends AppCompatActivity implements StateListInterface {
    private int transitionflag = StaticClass.transitionflagNext;
    /**
     * timer and timerflag are shared between the text watcher on the UI thread and the TimerTask
     * on the timer's own thread.
     */
    private Timer timer;
    private EditText ET_ADDRESS_AUTOCOMPLETE;
    boolean timerflag;
    private LinearLayout LIST_ADDRESSES;
    private ConnectionDetector cd;
    private RelativeLayout rlBackLayout;
    private LinearLayout LIST_FAVOURITE;
    /**
     * Set by the StateList callback and read by position from each row's click listener.
     */
    private ArrayList<StateListModel> arr_listState;
    private Toolbar toolbar;
    private CustomTextviewTitilliumWebRegular tv_toolbar_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_state_list);
        new AnalyticsClass(StateList.this);
        Initialize();
        Listener();
        if (cd.isConnectingToInternet()){
            new StateList_Webservice().stateListWebservice(StateList.this);
        } else {
            new CustomToast(StateList.this, MessageText.Network_not_availabl);
            // The back flag is set before finish so onPause hands it to OnPauseSlider; the web
            // service is not called.
            transitionflag = StaticClass.transitionflagBack;
            finish();
        }

    }

    private void Initialize() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        tv_toolbar_title = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tv_toolbar_title);
        tv_toolbar_title.setText(getResources().getString(R.string.StateList));
        //Getting connection detector class
        cd = new ConnectionDetector(StateList.this);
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
                // Each text change empties the list; rows come back only when the StateList
                // callback runs again.
                LIST_ADDRESSES.removeAllViews();
                timerflag = false;
                // On the first change timer is still null, so cancel throws and this catch absorbs
                // it.
                try {
                    timer.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                System.out.println("*****addTextChangedListener*****");
                try {
                    timer = new Timer();
                    // Timeline after a keystroke: the task runs at 0 ms and sets timerflag to
                    // true, then runs at 500 ms, sees true and cancels its timer. A keystroke in
                    // between resets the flag and replaces the timer, so a timer ends about 500 ms
                    // after the last change, and nothing else happens when it ends.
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
                    }, 0, 500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void afterTextChanged(Editable s) { }
        });

    }

    //Activity onclick listener
    private void Listener() {
        //Back layout
        rlBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transitionflag = StaticClass.transitionflagBack;
                Intent Intent = new Intent();
                Intent.putExtra("StateName","");
                Intent.putExtra("StateId","");
                // Back uses StaticClass.StateLitRequestCode as the result code instead of
                // RESULT_OK, so the caller can tell a cancel from a pick. Both results carry
                // StateName and StateId extras, empty strings here; onBackPressed returns the same
                // result.
                setResult(StaticClass.StateLitRequestCode,Intent);
                finish();
            }
        });

    }


    @Override
    public void onBackPressed() {
        transitionflag = StaticClass.transitionflagBack;
        Intent Intent = new Intent();
        Intent.putExtra("StateName","");
        Intent.putExtra("StateId","");
        setResult(StaticClass.StateLitRequestCode,Intent);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // transitionflag is the next value unless a closing path switched it to back first.
        new OnPauseSlider(StateList.this, transitionflag);
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (StaticClass.isLoginFalg) {
            transitionflag = StaticClass.transitionflagBack;
            finish();
        }
    }

    //Fill the list with the received states
    @Override
    public void StateList(ArrayList<StateListModel> arr_listState) {
        // Old rows are removed first, so a repeated callback replaces the list instead of
        // appending to it.
        LIST_ADDRESSES.removeAllViews();
        this.arr_listState = new ArrayList<>();
        // The field refers to the list passed in, not a copy; the allocation on the line above is
        // discarded.
        this.arr_listState=arr_listState;
        for (int i = 0; i < arr_listState.size(); i++) {
            LIST_ADDRESSES.addView(getView(i));
        }
    }

    public View getView(final int position) {
        LayoutInflater layoutInflater = getLayoutInflater();
        // With a null parent the attach flag has no effect, so the row is returned unattached for
        // the caller to add.
        View convertView = layoutInflater.inflate(R.layout.list_item, null, true);
        TextView autotext_value = (TextView) convertView.findViewById(R.id.autotext);
        autotext_value.setText(""+arr_listState.get(position).getName());
        // The listener keeps only position and reads arr_listState when tapped. Every row is
        // rebuilt from the list that the callback stores, so positions line up with that list.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView autotext=(TextView)v.findViewById(R.id.autotext);
                transitionflag = StaticClass.transitionflagBack;
                Intent Intent = new Intent();
                Intent.putExtra("StateName",arr_listState.get(position).getName());
                Intent.putExtra("StateId",arr_listState.get(position).getId());
                setResult(RESULT_OK,Intent);
                finish();
            }
        });

        return convertView;
    }


    /**
     * Hides the keyboard when a touch ends outside the focused EditText, after first dispatching
     * the event so the view still acts on it. x and y turn the screen touch into the focused
     * view's parent coordinates. For example, with the view at screen x 100 and left 20, a raw x
     * of 50 gives 50 + 20 - 100 = -30, which is left of 20, so the keyboard is hidden.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View view = getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(ev);
        if (view instanceof EditText && getCurrentFocus() != null) {
            View w = getCurrentFocus();
            int scrcoords[] = new int[2];
            w.getLocationOnScreen(scrcoords);
            float x = ev.getRawX() + w.getLeft() - scrcoords[0];
            float y = ev.getRawY() + w.getTop() - scrcoords[1];

            if (ev.getAction() == MotionEvent.ACTION_UP && (x < w.getLeft() || x >= w.getRight() || y < w.getTop() || y > w
                    .getBottom())) {
                try {
                    InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }
}
