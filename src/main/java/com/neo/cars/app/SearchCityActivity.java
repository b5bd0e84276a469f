/*
 * Shows a filterable list of states and cities. onCreate wires the toolbar, the list, the row taps
 * and the search box, and starts VehicleSearch_WebService, whose reply arrives in vehicleSearch.
 * arrlistAll holds the full reply and arrlistShown the subset that matches the search text. show
 * rebuilds the subset and refreshes the adapter, and choose returns a tapped entry to the caller.
 * transitionflag is set to back before every exit and handed to OnPauseSlider in onPause.
 */
package com.neo.cars.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.neo.cars.app.Adapter.ExploreCityListAdapter;
import com.neo.cars.app.Interface.VehicleSearch_Interface;
import com.neo.cars.app.SetGet.VehicleSearchModel;
import com.neo.cars.app.Utils.NetWorkStatus;
import com.neo.cars.app.Utils.OnPauseSlider;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.Webservice.VehicleSearch_WebService;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Picks the city or state to search in, from the server's state/city list, filtered by the typed
 * text. A tap returns resultCode StaticClass.SearchCityRequestCode with CityId, CityName and
 * isState ("Y" when the id is a state's), as SearchActivity, ExploreActivity and
 * FilterOnBookActivity read it; back returns nothing.
 */
public class SearchCityActivity extends AppCompatActivity implements VehicleSearch_Interface {

    private int transitionflag = StaticClass.transitionflagNext;
    private RecyclerView rcvCityList;
    /**
     * Empty until the reply arrives, so typing before then shows no rows. vehicleSearch replaces
     * it rather than copying into it.
     */
    private ArrayList<VehicleSearchModel> arrlistAll = new ArrayList<>();
    /**
     * Final because the adapter keeps this same list; show clears and refills it in place.
     */
    private final ArrayList<VehicleSearchModel> arrlistShown = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_city);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((CustomTextviewTitilliumWebRegular) findViewById(R.id.tv_toolbar_title)).setText(getResources().getString(R.string.CityList));
        findViewById(R.id.rlBackLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        rcvCityList = (RecyclerView) findViewById(R.id.rcvCityList);
        rcvCityList.setLayoutManager(new LinearLayoutManager(this));
        rcvCityList.setAdapter(new ExploreCityListAdapter(this, arrlistShown));
        // the adapter binds names only: a row's tap is handed on here
        rcvCityList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(final View view) {
                // Set again each time a row is attached, so a recycled row gets a listener that
                // looks up its current position.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The adapter position indexes arrlistShown, the list the adapter
                        // displays, not arrlistAll.
                        choose(arrlistShown.get(rcvCityList.getChildAdapterPosition(view)));
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });

        ((EditText) findViewById(R.id.etSearchCity)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every keystroke.
                show(s.toString());
            }

            public void afterTextChanged(Editable s) {
            }
        });

        if (NetWorkStatus.isNetworkAvailable(this)) {
            new VehicleSearch_WebService().vehicleSearchWebservice(this);
        } else {
            // Set to back before opening the no-network screen, so this screen's onPause passes
            // the back direction.
            transitionflag = StaticClass.transitionflagBack;
            startActivity(new Intent(this, NetworkNotAvailable.class));
        }
    }

    private void show(String filter) {
        arrlistShown.clear();
        for (VehicleSearchModel model : arrlistAll) {
            // The typed text is trimmed, both sides are lowercased with Locale.US, and the result
            // is matched as a substring. For example, " Pun" matches "Pune", and an empty box
            // matches every entry.
            if (model.getName().toLowerCase(Locale.US).contains(filter.trim().toLowerCase(Locale.US))) {
                arrlistShown.add(model);
            }
        }
        // The whole list is redrawn after each filter.
        rcvCityList.getAdapter().notifyDataSetChanged();
    }

    private void choose(VehicleSearchModel model) {
        Intent data = new Intent();
        data.putExtra("CityId", model.getId());
        data.putExtra("CityName", model.getName());
        data.putExtra("isState", model.getIsState());
        setResult(StaticClass.SearchCityRequestCode, data);
        // Marks the exit as backward before finishing.
        transitionflag = StaticClass.transitionflagBack;
        finish();
    }

    @Override
    public void vehicleSearch(ArrayList<VehicleSearchModel> vehicleSearchModelArrayList) {
        arrlistAll = vehicleSearchModelArrayList;
        // Reapplies whatever is already typed, so text entered while the list was loading still
        // filters the fresh list.
        show(((EditText) findViewById(R.id.etSearchCity)).getText().toString());
    }

    @Override
    public void onBackPressed() {
        // Does not call super; it sets the back direction and finishes directly.
        transitionflag = StaticClass.transitionflagBack;
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        new OnPauseSlider(this, transitionflag);
    }
}
