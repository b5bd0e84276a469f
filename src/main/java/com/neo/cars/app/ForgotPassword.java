/*
 * Asks for an email address, checks that it is non-empty and valid, and sends it to the
 * forgot-password web service, or opens NetworkNotAvailable when offline. The back arrow and the
 * back key both switch to the back transition before finishing, and onPause hands that flag to
 * OnPauseSlider. Resuming while StaticClass.isLoginFalg is set closes the screen.
 */
package com.neo.cars.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.neo.cars.app.Utils.AnalyticsClass;
import com.neo.cars.app.Utils.Emailvalidation;
import com.neo.cars.app.Utils.NetWorkStatus;
import com.neo.cars.app.Utils.OnPauseSlider;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.Webservice.ForgetPwd_webService;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;

public class ForgotPassword extends AppCompatActivity {

	private Toolbar toolbar;
	/**
	 * Starts at 1 and is switched to StaticClass.transitionflagBack before each exit this class
	 * starts itself, except the offline redirect.
	 */
	private int transitionflag = 1;
	private ImageButton ibNavigateMenu;
    private RelativeLayout rlBackLayout;
	private CustomTextviewTitilliumWebRegular tv_toolbar_title;
	private Button btnUpdatePasword;
	private EditText etForgetPwd;
	/**
	 * emailFlag and Mobile are set on a valid entry, but only EMailID is passed to the web
	 * service.
	 */
	private int emailFlag = 0;
	private String EMailID = "", Mobile = "";

	@Override
	protected void onCreate(Bundle b) {
		super.onCreate(b);
		setContentView(R.layout.activity_forgot_password);

		new AnalyticsClass(this);

		Initialize();
		Listener();
	}
	private void Initialize() {
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setDisplayShowHomeEnabled(false);

		tv_toolbar_title = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tv_toolbar_title);
		tv_toolbar_title.setText(getResources().getString(R.string.ForgetPwd));
        rlBackLayout = (RelativeLayout)findViewById(R.id.rlBackLayout);
		ibNavigateMenu = (ImageButton) findViewById(R.id.ibNavigateMenu);

		etForgetPwd   = (EditText) findViewById(R.id.etForgetPwd);
		btnUpdatePasword = (Button) findViewById(R.id.btnUpdatePasword);
	}
	private void Listener() {
		btnUpdatePasword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The trimmed entry is checked in order: empty gives a required-field error, text
				// failing Emailvalidation gives a not-valid error, and only a valid address
				// triggers the request; both errors also move focus to the field.
				String uname = etForgetPwd.getText().toString().trim();
				if (uname.length() != 0) {
					if (new Emailvalidation().email_validation(uname)) {
						emailFlag = 1;
						EMailID = uname;
						Mobile = "";
						forgotPassword();
					} else {
						etForgetPwd.setError(getString(R.string.EMail_Mob_not_valid));
						etForgetPwd.requestFocus();
					}
				} else {
					etForgetPwd.setError(getString(R.string.error_field_required));
					etForgetPwd.requestFocus();
				}
			}
		});

        rlBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                transitionflag = StaticClass.transitionflagBack;
                finish();
            }
        });
	}

	// Method for forgot password
	private void forgotPassword() {

		// Offline, the user is sent to NetworkNotAvailable without changing transitionflag.
		if (NetWorkStatus.isNetworkAvailable(ForgotPassword.this)) {
			new ForgetPwd_webService().forgetPwd_webServide(ForgotPassword.this,EMailID);
		} else {
			startActivity(new Intent(ForgotPassword.this,NetworkNotAvailable.class));
		}
	}

	@Override
	public void onBackPressed() {
		// Set before super.onBackPressed finishes the activity, so the later onPause sees the back
		// value.
		transitionflag = StaticClass.transitionflagBack;
		super.onBackPressed();
	}

	@Override
	public void onPause() {
		super.onPause();
		new OnPauseSlider(ForgotPassword.this, transitionflag);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {

		View v = getCurrentFocus();
		boolean ret = super.dispatchTouchEvent(event);

		if (v instanceof EditText && getCurrentFocus() != null) {
			View w = getCurrentFocus();
			int scrcoords[] = new int[2];
			w.getLocationOnScreen(scrcoords);
			float x = event.getRawX() + w.getLeft() - scrcoords[0];
			float y = event.getRawY() + w.getTop() - scrcoords[1];

			if (event.getAction() == MotionEvent.ACTION_UP
					&& (x < w.getLeft() || x >= w.getRight()
					|| y < w.getTop() || y > w.getBottom())) {
				try {
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus()
							.getApplicationWindowToken(), 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return ret;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// When StaticClass.isLoginFalg is set, this screen closes on resume with the back
		// transition.
		if(StaticClass.isLoginFalg){
			transitionflag = StaticClass.transitionflagBack;
			finish();
		}
	}
}
