/*
 * Company home screen that shows a profile summary and menu entries, each of which opens another
 * activity. onResume requests the profile from CompanyProfile_WebService when ConnectionDetector
 * reports a connection, and otherwise opens NetworkNotAvailable. The service calls back MyProfile,
 * which fills in the name, mobile number, GST number and picture and shows or hides the
 * incomplete-profile alert. Shared StaticClass flags steer the flow: isLoginFalg makes onResume
 * and finish clear stored preferences and open LoginStepOneActivity, EditProfileIsSaveCompany
 * skips one bottom bar rebuild, and BottomProfileCompany is reset on each resume. Navigations set
 * transitionflag, which OnPauseSlider reads in onPause.
 */
package com.neo.cars.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.neo.cars.app.Interface.Profile_Interface;
import com.neo.cars.app.SetGet.UserLoginDetailsModel;
import com.neo.cars.app.SharedPreference.SharedPrefUserDetails;
import com.neo.cars.app.Utils.AnalyticsClass;
import com.neo.cars.app.Utils.CircularImageViewBorder;
import com.neo.cars.app.Utils.ConnectionDetector;
import com.neo.cars.app.Utils.ImageUtils;
import com.neo.cars.app.Utils.OnPauseSlider;
import com.neo.cars.app.Utils.PrintClass;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.View.BottomViewCompany;
import com.neo.cars.app.Webservice.CompanyProfile_WebService;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;
import com.squareup.picasso.Picasso;

public class CompanyHomeProfileActivity extends AppCompatActivity implements Profile_Interface {

	private ConnectionDetector cd;
	private SharedPrefUserDetails sharedPref;
	private Gson gson;
	/**
	 * Created empty in Initialize, so the picture click has a model to read before the first
	 * profile arrives. MyProfile replaces it, and so does onResume when the stored JSON parses.
	 */
	private UserLoginDetailsModel UserLoginDetails;
	private Toolbar toolbar;
	private RelativeLayout rlBackLayout,rlInfoRelativeLayout,rlALert,rlUserDetails;
	private ImageView ibEdit,iVsmallLogo;
	private CustomTextviewTitilliumWebRegular tv_toolbar_title;
	private TextView tvCompanyNameHome,tvMobile,tvMyVehicle,tvGSTNo,tvGSTNoHeader,tvAlertText,
			tvEnlistMyBooking,tvSettings,tvHelp,tvInviteFriends,tvManageCoupons,tvPhoneHeader;
	private CircularImageViewBorder civProfilePic;
	private ImageButton ibNavigateMenu;
	private int transitionflag=StaticClass.transitionflagNext;
	private Context context;
	private BottomViewCompany bottomViewCompany=new BottomViewCompany();
	private int resultValue=11;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_home_profile);
        new AnalyticsClass(this);
        Initialize();
		Listener();
    }
	
	private void Initialize(){
		context=this;
		sharedPref=new SharedPrefUserDetails(this);
		cd=new ConnectionDetector(this);
		UserLoginDetails=new UserLoginDetailsModel();
		rlALert=(RelativeLayout) findViewById(R.id.rlALert);
		tvAlertText=(TextView) findViewById(R.id.tvAlertText);
		tvPhoneHeader=(TextView) findViewById(R.id.tvPhoneHeader);
		tvCompanyNameHome=(TextView) findViewById(R.id.tvCompanyNameHome);
		tvMobile=(TextView) findViewById(R.id.tvMobile);
		tvGSTNo=(TextView)findViewById(R.id.tvGSTNo);
		tvGSTNoHeader=(TextView)findViewById(R.id.tvGSTNoHeader);
		civProfilePic=(CircularImageViewBorder) findViewById(R.id.civProfilePic);
		ibEdit= (ImageView) findViewById(R.id.ibEdit);
		tvEnlistMyBooking=(TextView) findViewById(R.id.tvEnlistMyBooking);
		tvMyVehicle=(TextView) findViewById(R.id.tvMyVehicle);
		tvSettings=(TextView) findViewById(R.id.tvSettings);
		tvHelp=(TextView) findViewById(R.id.tvHelp);
		tvInviteFriends=(TextView) findViewById(R.id.tvInviteFriends);
		tvManageCoupons=(TextView) findViewById(R.id.tvManageCoupons);
		
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);

		tv_toolbar_title=(CustomTextviewTitilliumWebRegular) findViewById(R.id.tv_toolbar_title);
		tv_toolbar_title.setText(getResources().getString(R.string.app_name));
		rlBackLayout=(RelativeLayout) findViewById(R.id.rlBackLayout);
		// The back control is hidden and the small logo is shown in its place.
		rlBackLayout.setVisibility(View.INVISIBLE);
		iVsmallLogo=(ImageView) findViewById(R.id.iVsmallLogo);
		iVsmallLogo.setVisibility(View.VISIBLE);
		rlUserDetails=(RelativeLayout) findViewById(R.id.rlUserDetails);
		rlInfoRelativeLayout=(RelativeLayout) findViewById(R.id.rlInfoRelativeLayout);
		tvManageCoupons.setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try{
			// Any exception here, such as a timer that was never created, is logged so onDestroy
			// still completes.
			bottomViewCompany.timer.cancel();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	private void Listener(){
		rlInfoRelativeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				transitionflag= StaticClass.transitionflagNext;
				startActivity(new Intent(CompanyHomeProfileActivity.this, ViewCompanyprofile.class));
			}
		});
		tvEnlistMyBooking.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				transitionflag= StaticClass.transitionflagNext;
				Intent intent=new Intent(CompanyHomeProfileActivity.this, EnlistActivity.class);
				startActivity(intent);
			}
		});
		tvMyVehicle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				transitionflag= StaticClass.transitionflagNext;
				Intent intent=new Intent(CompanyHomeProfileActivity.this, MyVehicleActivity.class);
				startActivity(intent);
			}
		});
		tvSettings.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				transitionflag= StaticClass.transitionflagNext;
				Intent intent=new Intent(CompanyHomeProfileActivity.this, CompanySettingsActivity.class);
				startActivity(intent);
			}
		});
		tvHelp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				transitionflag= StaticClass.transitionflagNext;
				Intent intentVehicleList=new Intent(CompanyHomeProfileActivity.this, CompanyHelpActivity.class);
				startActivity(intentVehicleList);
			}
		});
		tvInviteFriends.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				transitionflag= StaticClass.transitionflagNext;
				Intent intentVehicleList=new Intent(CompanyHomeProfileActivity.this, CompanyInviteFriendsActivity.class);
				startActivity(intentVehicleList);
			}
		});
		tvManageCoupons.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		civProfilePic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(CompanyHomeProfileActivity.this, ImageFullActivity.class);
				// Passes the URL from whichever model is current, either the fetched one, the
				// stored one or the empty initial one.
				intent.putExtra("imgUrl",UserLoginDetails.getProfile_pic());
				startActivity(intent);
			}
		});

	}
	
	@Override
	protected void onPause() {
		super.onPause();
		new OnPauseSlider(this,transitionflag);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Set after super.onBackPressed has called finish. The activity pauses later, so
		// OnPauseSlider still sees the back value.
		transitionflag= StaticClass.transitionflagBack;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Cleared on every resume of this screen.
		StaticClass.BottomProfileCompany=false;
		if (cd.isConnectingToInternet()){
			// The profile is requested before the login flag below is checked, so the request
			// starts even when the screen is about to leave for login.
			new CompanyProfile_WebService().companyProfile(this);
		}else{
			startActivity(new Intent(this,NetworkNotAvailable.class));
			// The pause that follows the offline screen then uses the back transition.
			transitionflag= StaticClass.transitionflagBack;
		}
		// Example: with isLoginFalg true, preferences are cleared, the flag is set to false, the
		// login screen starts and finish() runs. Because the flag is already false, the finish
		// override does not start login a second time.
		if(StaticClass.isLoginFalg){
			sharedPref.setClear();
			StaticClass.isLoginFalg=false;
			transitionflag=StaticClass.transitionflagBack;
			Intent intent=new Intent(this, LoginStepOneActivity.class);
			startActivity(intent);
			finish();
		}else{
			gson = new Gson();
			String json = sharedPref.getObjectFromPreferenceUserDetails();
			// Gson returns null for a null or empty string, so the current model is then kept
			// until MyProfile replaces it. This cached copy is only stored, not displayed.
			UserLoginDetailsModel storedDetails = gson.fromJson(json, UserLoginDetailsModel.class);
			if (storedDetails != null) {
				UserLoginDetails = storedDetails;
			}
		}
		// A pending save from edit profile uses up the flag and leaves the bottom bar alone for
		// this resume. Otherwise the profile menu is stored and a new bottom bar is built.
		if (StaticClass.EditProfileIsSaveCompany){
			StaticClass.EditProfileIsSaveCompany=false;
		}else{
			sharedPref.putBottomViewCompany(StaticClass.Menu_profile_company);
			bottomViewCompany=new BottomViewCompany();
			bottomViewCompany.BottomViewCompany(this,StaticClass.Menu_profile_company);
		}
		// Runs on every resume, whichever branch was taken above.
		ImageUtils.deleteImageGallery();
	}

	// The company's bottom screen: a session that ended while it was shown (the login flag) goes
	// back to login, as onResume does for the screens above it.
	@Override
	public void finish() {
		// onResume clears this flag before it calls finish, so this branch acts only when finish
		// is reached another way, such as a back press.
		if (StaticClass.isLoginFalg) {
			sharedPref.setClear();
			StaticClass.isLoginFalg = false;
			startActivity(new Intent(this, LoginStepOneActivity.class));
		}
		super.finish();
	}

	@Override
	public void MyProfile(UserLoginDetailsModel arrlistProfile) {
		UserLoginDetails=arrlistProfile;
		// An empty value or the text "null" leaves the alert as it is. "Y" hides the alert, and
		// any other value shows it with the server's message.
		if(arrlistProfile.getIs_profile_complete().toString().equals("")||arrlistProfile.getIs_profile_complete().toString().equals("null")){

		}else {
			if(arrlistProfile.getIs_profile_complete().toString().equals("Y")){
				rlALert.setVisibility(View.GONE);
			}else {
				rlALert.setVisibility(View.VISIBLE);
				tvAlertText.setText(arrlistProfile.getProfile_incomplete_message());
			}
		}

		// After the assignment above, this tests the model passed to MyProfile.
		if (UserLoginDetails!=null){
			tvCompanyNameHome.setText(UserLoginDetails.getCompany_name());
			tvMobile.setText(UserLoginDetails.getCompany_mobile_number());
			tvGSTNo.setText(UserLoginDetails.getCompany_gst_number());
			// Hands the picture URL to PrintClass before the image is loaded.
			new PrintClass(UserLoginDetails.getProfile_pic());
			try{
				// If the load call throws, the exception is logged and the text fields set above
				// stay filled.
				Picasso.get().load(UserLoginDetails.getProfile_pic()).into(civProfilePic);
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}


	//keypad EditText check and if want to hide in touch outside
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		View view = getCurrentFocus();
		boolean ret = super.dispatchTouchEvent(ev);
		// Focus is read before dispatch, so the check applies only when an EditText was focused
		// before this touch.
		if ((view instanceof EditText && getCurrentFocus() != null))
		{
			View w = getCurrentFocus();
			int scrcoords[] = new int[2];
			w.getLocationOnScreen(scrcoords);
			// Maps the raw screen point into the parent's coordinates. For example, with a screen
			// y of 300, a top of 40 and a touch at raw y 200, y is 200 + 40 - 300 = -60, which is
			// above 40 and so outside.
			float x = ev.getRawX() + w.getLeft() - scrcoords[0];
			float y = ev.getRawY() + w.getTop() - scrcoords[1];

			// Hides the keyboard only on finger lift outside the focused field; a touch inside
			// leaves it open.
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
