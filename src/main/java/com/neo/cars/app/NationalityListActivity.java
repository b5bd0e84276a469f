/*
 * Shows a searchable list of nationalities, loaded once by NationalityFetch, and returns the
 * chosen one to the caller. Typing clears the rows at once and starts a Timer. The list is rebuilt
 * from the new filter on the UI thread about 500 ms after the last keystroke. Tapping a row
 * returns it with RESULT_OK. Back and the back layout return an empty "Nationality" extra under
 * NationalityListRequestCode, so callers tell the two cases apart by result code.
 */
package com.neo.cars.app;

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

import com.neo.cars.app.Utils.AnalyticsClass;
import com.neo.cars.app.Utils.OnPauseSlider;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.db.NationalityFetch;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class NationalityListActivity extends AppCompatActivity
{
    private Toolbar               toolbar;
    private CustomTextviewTitilliumWebRegular tv_toolbar_title;
    private RelativeLayout        rlBackLayout;
    /**
     * Switched to transitionflagBack before each finish, so the onPause that follows reports a
     * back move.
     */
    private int transitionflag=       StaticClass.transitionflagNext;
    private LinearLayout          linear_search, LIST_ADDRESSES, LIST_FAVOURITE;
    private EditText              ET_ADDRESS_AUTOCOMPLETE;
    /**
     * False right after a keystroke. The first timer tick sets it, and the second tick runs the
     * filter, which is what creates the 500 ms delay.
     */
    boolean                       timerflag;
    /**
     * Holds the newest delay timer. Work posted by an older timer compares itself against this
     * field and is dropped if it has changed.
     */
    private Timer                 timer;
    /**
     * Empty means no filter, so every nationality is shown.
     */
    private String                FilterString     = "";
    private ArrayList<String>    arr_listNationality;
    /**
     * Holds the rows on screen, in order. Row click handlers index into it, so it must change
     * together with the views.
     */
    private ArrayList<String>    final_arr_listNationality;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nationality_list);
        new AnalyticsClass(this);
        Initialize();
        Listener();
        arr_listNationality = new ArrayList<>();
        // The full list is loaded once here; filtering later only reads it.
        arr_listNationality = new NationalityFetch().NationalityList(this);
        newArrayList();
    }

    private void Initialize() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        tv_toolbar_title = findViewById(R.id.tv_toolbar_title);
        tv_toolbar_title.setText(getResources().getString(R.string.NationalityList));

        rlBackLayout = findViewById(R.id.rlBackLayout);
        LIST_ADDRESSES = findViewById(R.id.LIST_ADDRESSES);

        linear_search = findViewById(R.id.linear_search);
        linear_search.setVisibility(View.VISIBLE);
        ET_ADDRESS_AUTOCOMPLETE = findViewById(R.id.ET_ADDRESS_AUTOCOMPLETE);
        ET_ADDRESS_AUTOCOMPLETE.setMaxWidth(ET_ADDRESS_AUTOCOMPLETE.getWidth());
        ET_ADDRESS_AUTOCOMPLETE.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                // Old rows are cleared at once, so no stale row stays clickable during the delay.
                LIST_ADDRESSES.removeAllViews();
                timerflag = false;
                try {
                    // timer is null before the first keystroke. The NullPointerException from
                    // cancelling it is caught and printed.
                    timer.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                System.out.println("*****addTextChangedListener*****");
                try {
                    final Timer currentTimer = new Timer();
                    timer = currentTimer;
                    // Ticks at 0 ms and then every 500 ms. The first tick only sets timerflag; the
                    // second cancels the timer and posts the filter. Another keystroke within that
                    // window cancels this timer and starts the wait again.
                    currentTimer.scheduleAtFixedRate(new TimerTask() {
                        @Override
                        public void run() {
                            if (timerflag) {
                                try {
                                    currentTimer.cancel();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A newer keystroke may have replaced timer after this
                                        // tick posted. The check drops such stale work, so only
                                        // the latest text is applied.
                                        if (timer != currentTimer) return;
                                        FilterString = s.toString();
                                        newArrayList();
                                    }
                                });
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
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
        });
    }
    private void Listener()
    {
        rlBackLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Cancelling returns an empty nationality, with the request-code constant as the
                // result code instead of RESULT_OK.
                transitionflag = StaticClass.transitionflagBack;
                Intent resultIntent = new Intent();
                resultIntent.putExtra("Nationality","");
                setResult(StaticClass.NationalityListRequestCode, resultIntent);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed()
    {
        // Gives the same result as the back layout, so both exits look alike to the caller.
        transitionflag = StaticClass.transitionflagBack;
        Intent resultIntent = new Intent();
        resultIntent.putExtra("Nationality","");
        setResult(StaticClass.NationalityListRequestCode, resultIntent);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, including after finish, so the back flag set by the exit paths
        // reaches it.
        new OnPauseSlider(NationalityListActivity.this,transitionflag);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(StaticClass.isLoginFalg)
        {
            // A set login flag closes this picker on return, treated as a back move, and no result
            // is set on this path.
            transitionflag = StaticClass.transitionflagBack;
            finish();
        }
    }

    /**
     * Method to create new list for search time
     */
    private void newArrayList()
    {
        final_arr_listNationality =  new ArrayList<>();
        // Rows are cleared before redrawing, so views match final_arr_listNationality one to one.
        LIST_ADDRESSES.removeAllViews();
        // With no filter, the shown list is the full list object itself. Otherwise it keeps each
        // entry containing the filter, ignoring case and keeping the original order. For example,
        // filter "IA" keeps any entry with "ia" anywhere in it.
        if(FilterString.equals(""))
        {
            final_arr_listNationality = arr_listNationality;
        }
        else
        {
            for (int i = 0; i < arr_listNationality.size(); i++)
            {
                if (arr_listNationality.get(i).toLowerCase().contains(FilterString.toLowerCase()))
                {
                    final_arr_listNationality.add(arr_listNationality.get(i));
                }
            }
        }
        for(int i=0; i< final_arr_listNationality.size(); i++)
        {
            LIST_ADDRESSES.addView(getView(i));
        }
    }

    /**
     * Method to set Autotext List
     */
    public View getView(final int position) {
        // Inflated without a parent; newArrayList attaches it with LIST_ADDRESSES.addView.
        View v = getLayoutInflater().inflate(R.layout.list_item,null,true);
        TextView autoText = v.findViewById(R.id.autotext);
        autoText.setText("" + final_arr_listNationality.get(position));

        // position is looked up again only at click time. That holds because every rebuild of
        // final_arr_listNationality also removes and redraws all rows.
        v.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                TextView autoText = v.findViewById(R.id.autotext);
                transitionflag = StaticClass.transitionflagBack;
                Intent resultIntent = new Intent();
                resultIntent.putExtra("Nationality", final_arr_listNationality.get(position));
                // RESULT_OK is used only here, so a real choice is the one case that reaches the
                // caller with it.
                setResult(RESULT_OK, resultIntent);
                finish();

            }
        });
        return v;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // Hides the soft keyboard when a touch that began with an EditText focused ends outside
        // that view. Coordinates are mapped to the view's parent as rawX + left - screen x, as in
        // the document's other touch handler.
        View v = getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(ev);
        if (v instanceof EditText && getCurrentFocus() != null) {
            View w = getCurrentFocus();
            int scrcoords[] = new int[2];
            w.getLocationOnScreen(scrcoords);
            float x = ev.getRawX() + w.getLeft() - scrcoords[0];
            float y = ev.getRawY() + w.getTop() - scrcoords[1];

            if (ev.getAction() == MotionEvent.ACTION_UP
                    && (x < w.getLeft() || x >= w.getRight()
                    || y < w.getTop() || y > w.getBottom()) ) {

                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(this.getCurrentFocus().getApplicationWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }
}
