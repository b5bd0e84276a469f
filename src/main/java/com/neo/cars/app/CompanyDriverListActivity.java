/*
 * Shows the company's drivers in a RecyclerView with pull-to-refresh. refreshList asks
 * CompanyDriverList_Webservice for the list when NetWorkStatus reports a network, and otherwise
 * opens NetworkNotAvailable. The service answers through the companyDriverList callback, which
 * this activity implements: it either builds a new adapter or shows the empty-list message. The
 * list is requested in onCreate and again in every onResume, so a fresh start sends two requests.
 * The add and back handlers set transitionflag, which OnPauseSlider reads in onPause; each
 * onResume builds a new BottomViewCompany, and onDestroy cancels its timer.
 */
package com.neo.cars.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.neo.cars.app.Adapter.CompanyDriverListAdapter;
import com.neo.cars.app.Interface.CompanyDriverList_interface;
import com.neo.cars.app.SetGet.CompanyDriverListModel;
import com.neo.cars.app.SharedPreference.SharedPrefUserDetails;
import com.neo.cars.app.Utils.AnalyticsClass;
import com.neo.cars.app.Utils.ConnectionDetector;
import com.neo.cars.app.Utils.CustomToast;
import com.neo.cars.app.Utils.NetWorkStatus;
import com.neo.cars.app.Utils.OnPauseSlider;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.View.BottomViewCompany;
import com.neo.cars.app.Webservice.CompanyDriverList_Webservice;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;
import com.neo.cars.app.font.CustomTitilliumTextViewSemiBold;

import java.util.ArrayList;

public class CompanyDriverListActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, CompanyDriverList_interface {
	private SwipeRefreshLayout swipeRefreshLayout;
	private Toolbar toolbar;
	private SharedPrefUserDetails sharedPref;
	private Activity activity;
	private ConnectionDetector cd;
	private RecyclerView rcvDriverList;
	private CustomTitilliumTextViewSemiBold tvNoVehicleFound;
	private CustomTextviewTitilliumWebRegular tv_toolbar_title,rightTopBarText;
	/**
	 * OnPauseSlider reads this in onPause. It starts as the forward value and only the back button
	 * sets the back value, so any other exit uses whatever was set last.
	 */
	private int transitionflag=StaticClass.transitionflagNext;
	private CompanyDriverListAdapter companyDriverListAdapter;
	private LinearLayoutManager layoutManagerVertical;
	private String strCanAddVehicle="Y";
	private RelativeLayout rlAddLayout,rlBackLayout;
	private Context context;
	private ImageView ib_add_vehicle;
	/**
	 * Scroll target used after each list load. onRefresh sets it to 0, so a pulled refresh lands
	 * on the first row.
	 */
	private int selectionPosition=0;
	/**
	 * Replaced on every onResume, so onDestroy cancels the timer of the most recent instance only.
	 */
	private BottomViewCompany bottomViewCompany=new BottomViewCompany();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_driver_list);
		new AnalyticsClass(this);
		Initialize();
		Listener();
		// First load. onResume follows onCreate and requests the list again.
		refreshList();
	}

	private void Initialize() {
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);

		sharedPref=new SharedPrefUserDetails(this);
		activity=this;
		context=this;
		cd=new ConnectionDetector(activity);
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayoutC);
		swipeRefreshLayout.setOnRefreshListener(this);
		rcvDriverList = (RecyclerView) findViewById(R.id.rcvDriverList);
		tvNoVehicleFound = (CustomTitilliumTextViewSemiBold) findViewById(R.id.tvNoVehicleFound);
        tv_toolbar_title = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tv_toolbar_title);
		tv_toolbar_title.setText(getResources().getString(R.string.tvDriverTitle));
		rightTopBarText = (CustomTextviewTitilliumWebRegular) findViewById(R.id.rightTopBarText);
		rightTopBarText.setVisibility(View.VISIBLE);
		rlAddLayout= (RelativeLayout) findViewById(R.id.rlAddLayout);
		rlAddLayout.setVisibility(View.VISIBLE);
		rlBackLayout= (RelativeLayout) findViewById(R.id.rlBackLayout);
	}

	private void Listener() {
		rlAddLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The gate is the shared StaticClass.canAddVehicle value compared
				// case-insensitively, so "y" also opens the add screen; any other value only shows
				// a toast.
				if (StaticClass.canAddVehicle.equalsIgnoreCase("Y")){
					transitionflag= StaticClass.transitionflagNext;
					Intent intentVehicleList=new Intent(CompanyDriverListActivity.this, CompanyAddDriverActivity.class);
					startActivity(intentVehicleList);
				}else{
					new CustomToast(CompanyDriverListActivity.this,getResources().getString(R.string.strCanAddVehicle));
				}
			}
		});
		rlBackLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				transitionflag= StaticClass.transitionflagBack;
				finish();
			}
		});
	}

	@Override
	public void onRefresh() {
		// The spinner is turned on here and turned off by refreshList right after the request
		// starts, not when the callback arrives.
		swipeRefreshLayout.setRefreshing(true);
		selectionPosition=0;
		refreshList();
	}

	private void refreshList() {
		// When offline, the NetworkNotAvailable screen opens and the list keeps its current
		// contents.
		if (NetWorkStatus.isNetworkAvailable(activity)){
			new CompanyDriverList_Webservice().companyDriverList(activity,this);
		}else{
			startActivity(new Intent(activity,NetworkNotAvailable.class));
		}
		// Runs on both branches, immediately after the request is sent or the offline screen is
		// started.
		swipeRefreshLayout.setRefreshing(false);
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshList();
		// Stores the driver list as the selected bottom menu in shared preferences before the
		// bottom bar is rebuilt for this screen.
		sharedPref.putBottomViewCompany(StaticClass.Menu_DriverLists_company);
		bottomViewCompany=new BottomViewCompany();
		bottomViewCompany.BottomViewCompany(this,StaticClass.Menu_DriverLists_company);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		new OnPauseSlider(this,transitionflag);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try{
			// Wrapped so any exception, such as a timer that was never created, is only logged and
			// destruction continues.
			bottomViewCompany.timer.cancel();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void companyDriverList(ArrayList<CompanyDriverListModel> arrlistVehicle) {
		Log.d("d", "arrlistVehicle.size():::" + arrlistVehicle.size());
		// Each non-empty result replaces the adapter and layout manager with new ones rather than
		// updating the old adapter, then scrolls to selectionPosition.
		if (arrlistVehicle.size()>0){
			companyDriverListAdapter=new CompanyDriverListAdapter(context,this,arrlistVehicle);
			layoutManagerVertical = new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false);
			rcvDriverList.setLayoutManager(layoutManagerVertical);
			rcvDriverList.setItemAnimator(new DefaultItemAnimator());
			rcvDriverList.setHasFixedSize(true);
			rcvDriverList.setAdapter(companyDriverListAdapter);
			rcvDriverList.getLayoutManager().scrollToPosition(selectionPosition);
			rcvDriverList.setVisibility(View.VISIBLE);
			tvNoVehicleFound.setVisibility(View.GONE);
		}else if (arrlistVehicle.size()==0||arrlistVehicle==null){
			rcvDriverList.setVisibility(View.GONE);
			tvNoVehicleFound.setVisibility(View.VISIBLE);
		}
	}


	//keypad EditText check and if want to hide in touch outside
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		// Focus is read before the event is dispatched, so the keyboard check runs only when an
		// EditText held focus before this touch.
		View view = getCurrentFocus();
		boolean ret = super.dispatchTouchEvent(ev);
		if ((view instanceof EditText && getCurrentFocus() != null))
		{
			View w = getCurrentFocus();
			int scrcoords[] = new int[2];
			w.getLocationOnScreen(scrcoords);
			// Converts the raw screen point into the parent's coordinates so it can be compared
			// with getLeft and getRight. For example, with the view at screen x 100, a left of 20
			// and a touch at raw x 50, x is 50 + 20 - 100 = -30, which is left of 20 and therefore
			// outside.
			float x = ev.getRawX() + w.getLeft() - scrcoords[0];
			float y = ev.getRawY() + w.getTop() - scrcoords[1];
			
			// The keyboard is hidden only when the finger lifts outside the focused field; a touch
			// inside the field keeps it open.
			if (ev.getAction() == MotionEvent.ACTION_UP && (x < w.getLeft() || x >= w.getRight() || y < w.getTop() || y > w.getBottom()) )
			{
				try{
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), 0);
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		}
		return ret;
	}
}
