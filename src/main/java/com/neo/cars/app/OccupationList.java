/*
 * Shows a list of occupations fetched from a web service and returns the one the user taps to the
 * calling screen. onCreate builds the views and wires the back control, then requests the list if
 * online or otherwise opens the no-network screen. The web service reports back through
 * OccupationList(...), which adds one row per item through getView. Tapping a row returns the
 * occupation name and id with RESULT_OK, while the back control and back press return empty
 * strings. transitionflag is shared by these paths and handed to OnPauseSlider on each pause.
 */
package com.neo.cars.app;

import android.content.Context;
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

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.neo.cars.app.Interface.OccupationInterface;
import com.neo.cars.app.SetGet.OccupationModel;
import com.neo.cars.app.Utils.AnalyticsClass;
import com.neo.cars.app.Utils.ConnectionDetector;
import com.neo.cars.app.Utils.OnPauseSlider;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.Webservice.UserOccupation_Webservice;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class OccupationList extends AppCompatActivity implements OccupationInterface {
	private Toolbar toolbar;
	private CustomTextviewTitilliumWebRegular tv_toolbar_title;
	private RelativeLayout rlBackLayout;
	private EditText ET_ADDRESS_AUTOCOMPLETE;
	private LinearLayout LIST_ADDRESSES, LIST_FAVOURITE;
	/**
	 * Starts as "next" and is set to "back" before every exit path, so onPause passes the
	 * direction of the move to OnPauseSlider; onResume also reads it to tell a return from the
	 * no-network screen.
	 */
	private int transitionflag = StaticClass.transitionflagNext;
	private Context context;
	private ArrayList<OccupationModel> arr_listOccupation;
	private ConnectionDetector cd;  
	private Timer timer;
	/**
	 * Reset to false on each text change; the first timer tick sets it and the second tick cancels
	 * the timer.
	 */
	boolean timerflag;   
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_occupation_list);
		new AnalyticsClass(OccupationList.this);
		Initialize();
		Listener();
		if (cd.isConnectingToInternet())
			new UserOccupation_Webservice().userOccupationType(this);
		else {
			// Marking "back" lets onResume retry the request when the user returns here with the
			// list still null.
			transitionflag = StaticClass.transitionflagBack;
			startActivity(new Intent(OccupationList.this, NetworkNotAvailable.class));
	}
	}

	private void Initialize() {
		context = this;
		cd = new ConnectionDetector(this);

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayShowHomeEnabled(false);

		tv_toolbar_title = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tv_toolbar_title);
		tv_toolbar_title.setText(getResources().getString(R.string.OccupationList));

		rlBackLayout = (RelativeLayout) findViewById(R.id.rlBackLayout);
		LIST_ADDRESSES = (LinearLayout) findViewById(R.id.LIST_ADDRESSES);
		ET_ADDRESS_AUTOCOMPLETE = (EditText) findViewById(R.id.ET_ADDRESS_AUTOCOMPLETE);
		ET_ADDRESS_AUTOCOMPLETE.setMaxWidth(ET_ADDRESS_AUTOCOMPLETE.getWidth());
		ET_ADDRESS_AUTOCOMPLETE.addTextChangedListener(new TextWatcher(){
			public void afterTextChanged(Editable s) {}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Every text change empties the rows currently shown.
			LIST_ADDRESSES.removeAllViews(); 
				timerflag = false;
				try {
					// On the first change timer is still null, so this throws and the catch only
					// logs it.
					timer.cancel(); 
				} catch (Exception e) {
					e.printStackTrace();
				}
				System.out.println("*****addTextChangedListener*****");
				try {
					timer = new Timer();
					// Ticks at 0 ms and every 500 ms: the tick at 0 sets timerflag, the tick at
					// 500 ms cancels, so each timer lives about half a second after the latest
					// keystroke.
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
		});
	}

	private void Listener() {
		rlBackLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				transitionflag = StaticClass.transitionflagBack;
				Intent intent = new Intent();
				// Empty name and id, with the request code used as the result code, mark that
				// nothing was chosen.
				intent.putExtra("OccupationName", "");
				intent.putExtra("OccupationId", "");
				setResult(StaticClass.OccupationLitRequestCode, intent);
				finish();
			}
		});
	}

	@Override
	public void onBackPressed() {
		transitionflag = StaticClass.transitionflagBack;
		Intent intent = new Intent();
		intent.putExtra("OccupationName", "");
		intent.putExtra("OccupationId", "");
		setResult(StaticClass.OccupationLitRequestCode, intent);
				finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		new OnPauseSlider(OccupationList.this, transitionflag);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// When StaticClass.isLoginFalg is set, this screen closes as soon as it resumes.
		if (StaticClass.isLoginFalg) {
			transitionflag = StaticClass.transitionflagBack;
			this.finish();
		} else if (arr_listOccupation == null && transitionflag == StaticClass.transitionflagBack && cd.isConnectingToInternet()) {
			// Back to "next" so the next pause slides forward again.
			transitionflag = StaticClass.transitionflagNext;
			new UserOccupation_Webservice().userOccupationType(this);
		}
	}

	@Override
	public void OccupationList(ArrayList<OccupationModel> arr_listOccupation) {
		LIST_ADDRESSES.removeAllViews();
		this.arr_listOccupation = new ArrayList<OccupationModel>();
		// The stored list is the one the web service passed in, so position i in getView matches
		// row i added below.
		this.arr_listOccupation = arr_listOccupation;
		for (int i = 0; i < this.arr_listOccupation.size(); i++) {
			LIST_ADDRESSES.addView(getView(i));
		}
	}

	/**
	 * Inflates one list_item row without a parent and captures position, so the click handler
	 * reads the same entry that was displayed.
	 */
	public View getView(final int position) {
		View view = getLayoutInflater().inflate(R.layout.list_item, null, true);
		((TextView) view.findViewById(R.id.autotext)).setText(""+arr_listOccupation.get(position).getOccupation());
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final TextView autoText = (TextView) v.findViewById(R.id.autotext);
				transitionflag = StaticClass.transitionflagBack;
				Intent intent = new Intent();
				intent.putExtra("OccupationName", arr_listOccupation.get(position).getOccupation());
				intent.putExtra("OccupationId", arr_listOccupation.get(position).getId());
				// Unlike the back paths, a chosen row returns RESULT_OK.
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		return view;
	}

	// Hides the soft keyboard when a touch ends outside the focused EditText
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Focus is read before dispatch, so keyboard hiding happens only if an EditText was
		// focused when the touch began.
		View view = getCurrentFocus();
		boolean ret = super.dispatchTouchEvent(event);
		if (view instanceof EditText && getCurrentFocus() != null) {
			View w = getCurrentFocus();
			int scrcoords[] = new int[2];
			w.getLocationOnScreen(scrcoords);
			// Converts screen coordinates to the parent's coordinates: with left 20, on-screen x
			// 100 and raw x 150, x becomes 70, inside the bounds.
			float x = event.getRawX() + w.getLeft() - scrcoords[0];
			float y = event.getRawY() + w.getTop() - scrcoords[1]; 
			if (event.getAction() == MotionEvent.ACTION_UP && (x < w.getLeft() || x >= w.getRight() || y < w.getTop() || y > w.getBottom())) {
				try { 
							((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// Returns the superclass result, so the touch is still delivered normally.
		return ret;
	}

}
