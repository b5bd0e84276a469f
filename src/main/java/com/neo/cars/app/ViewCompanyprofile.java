/*
 * Shows a company's profile and lets the user edit it, verify the two contact mobiles by OTP, or
 * dial a contact. On creation and on each resume it checks connectivity and asks
 * CompanyProfile_WebService for the profile, which arrives through MyProfile and fills the text
 * and image views, showing "N/A" for empty or literal "null" values. MyProfile also stores the
 * model, the editable flag and the contact numbers, which the click handlers set up in listener
 * read later. A verify tap calls CompPCMobnoVerifyWebService, whose answer comes back through
 * OtpVerificationCompany to open an OTP dialog. transitionflag records the direction of each exit
 * and is handed to OnPauseSlider in onPause.
 */
package com.neo.cars.app;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.neo.cars.app.Interface.OtpVerification_Interface_company;
import com.neo.cars.app.Interface.Profile_Interface;
import com.neo.cars.app.SetGet.UserLoginDetailsModel;
import com.neo.cars.app.SharedPreference.SharedPrefUserDetails;
import com.neo.cars.app.Utils.AnalyticsClass;
import com.neo.cars.app.Utils.CircularImageViewBorder;
import com.neo.cars.app.Utils.ConnectionDetector;
import com.neo.cars.app.Utils.OnPauseSlider;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.View.BottomViewCompany;
import com.neo.cars.app.Webservice.CompPCMobnoVerifyWebService;
import com.neo.cars.app.Webservice.CompanyProfile_WebService;
import com.neo.cars.app.dialog.CustomDialogOTP;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ViewCompanyprofile extends RootActivity implements Profile_Interface,OtpVerification_Interface_company {

    private Context context;
    private Toolbar toolbar;

    private CustomTextviewTitilliumWebRegular tv_toolbar_title;

    private CustomTextviewTitilliumWebRegular tvCompanyName,tvRegisteredAddress,tvCompanyEmail,tvCompanyPhoneNo;

    private CustomTextviewTitilliumWebRegular tvCompMobNo;

    private CustomTextviewTitilliumWebRegular tvGSTNo;

    private CustomTextviewTitilliumWebRegular tvPANNo;
    private CustomTextviewTitilliumWebRegular tvPCPName;

    private CustomTextviewTitilliumWebRegular tvPCMNumber;

    private CustomTextviewTitilliumWebRegular tvSCPName;

    private CustomTextviewTitilliumWebRegular tvSCMNumber;

    private CustomTextviewTitilliumWebRegular tvBANKACumber;

    private CustomTextviewTitilliumWebRegular tvIFSCcode;

    private RelativeLayout rlBackLayout;

    private RelativeLayout rlAddLayout,rlCompanyDetails,rlCompanyPicName,rlParent;

    private ImageButton ibEditMenu;

    private CircularImageViewBorder civCompanyProfilePic;

    private ImageView ivPrimaryContactID,ivPrimaryContactIDBack,ivSecondaryContactID,ivSecondaryContactIDBack,ivSCPANCardID,ivCompMobnoVerify,ivCompPCMobnoVerify,ivCompPhnoVerify,ivCompSCMobnoVerify,ivCompanyEmailVerify,ivCancelledCheque;
    /**
     * Starts as the forward transition; every exit path that needs the backward animation must set
     * this before onPause runs.
     */
    private int transitionflag = StaticClass.transitionflagNext;
    /**
     * Parsed in onCreate from the JSON string kept in shared preferences.
     */
    private UserLoginDetailsModel userLoginDetails;
    /**
     * Stays null until MyProfile runs for the first time; the picture and dial handlers test for
     * null before reading it.
     */
    private UserLoginDetailsModel muserLoginDetailsModel;
    private SharedPrefUserDetails sharedPref;
    private Gson gson;
    private ImageView ivSecondaryDoc;
    private ConnectionDetector cd;
    /**
     * Set only by MyProfile from "Y"/"N" values; while false, a tap on the matching verify icon
     * requests an OTP.
     */
    boolean phNoVerified = false, primaryMobileNoVerified = false, secondaryMobileNoVerified = false, emailVerified = false;
    /**
     * Start as empty strings, so before any profile arrives "N".equals(strProfileEditable) is
     * false and the edit button opens the editor.
     */
    private String strProfileEditable = "",strProfileEditableMessage = "";
    /**
     * Hold the last non-empty numbers from MyProfile; a later "N/A" response does not clear them,
     * and the verify taps send these values.
     */
    private String  strMobileNo = "", strPrimaryMobileNo = "", strSecondaryMobileNo = "";
    /**
     * Passed with both phone permissions by requestPermission.
     */
    final int PERMISSION_REQUEST_CODE = 111;
    private ImageView ivAadhaarCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_companyprofile);

        gson=new Gson();
        userLoginDetails=new UserLoginDetailsModel();
        sharedPref=new SharedPrefUserDetails(this);
        // The preference value is a JSON string that Gson turns back into the model on the next
        // line.
        String strLoginDetails = sharedPref.getObjectFromPreferenceUserDetails();
        userLoginDetails= gson.fromJson(strLoginDetails, UserLoginDetailsModel.class);
        // Built only for what its constructor does; the instance is not kept.
        new AnalyticsClass(ViewCompanyprofile.this);
        // Must run before the connectivity check below, because it creates cd, and before
        // listener, because it looks up every view that gets a handler.
        initialize();
        if (cd.isConnectingToInternet()) {
            new CompanyProfile_WebService().companyProfile(ViewCompanyprofile.this);
        } else {
            // Without a network the no-network screen is opened and the flag is set to back, so
            // the onPause that follows uses the backward animation.
            startActivity(new Intent(this, NetworkNotAvailable.class));
            transitionflag = StaticClass.transitionflagBack;
        }
        // The fetch above runs asynchronously; the handlers attached here can fire before
        // MyProfile has filled the fields.
        listener();
    }

    private void initialize() {
        context = this;
        cd = new ConnectionDetector(ViewCompanyprofile.this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Has to come before the getSupportActionBar calls below, which return the action bar set
        // here.
        setSupportActionBar(toolbar);

        //Hide the default toolbar title and home buttons.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);


        tv_toolbar_title =findViewById(R.id.tv_toolbar_title);
        tv_toolbar_title.setText(getResources().getString(R.string.tvProfileHeader));

        tvCompanyName =findViewById(R.id.tvCompanyName);
        tvRegisteredAddress =findViewById(R.id.tvRegisteredAddress);
        tvCompanyEmail =findViewById(R.id.tvCompanyEmail);
        tvCompanyPhoneNo =findViewById(R.id.tvCompanyPhoneNo);
        tvCompMobNo =findViewById(R.id.tvCompMobNo);
        tvGSTNo =findViewById(R.id.tvGSTNo);
        tvPANNo =findViewById(R.id.tvPANNo);
        tvPCPName =findViewById(R.id.tvPCPName);
        tvPCMNumber =findViewById(R.id.tvPCMNumber);
        tvSCPName =findViewById(R.id.tvSCPName);
        tvSCMNumber =findViewById(R.id.tvSCMNumber);
        tvBANKACumber =findViewById(R.id.tvBANKACumber);
        tvIFSCcode =findViewById(R.id.tvIFSCcode);
        rlBackLayout =findViewById(R.id.rlBackLayout);
        rlAddLayout =findViewById(R.id.rlAddLayout);
        // Both the add layout and the edit button are forced visible in code, whatever the layout
        // file sets.
        rlAddLayout.setVisibility(View.VISIBLE);
        ibEditMenu =(ImageButton) findViewById(R.id.ibEditMenu);
        ibEditMenu.setVisibility(View.VISIBLE);

        civCompanyProfilePic =findViewById(R.id.civCompanyProfilePic);
        ivPrimaryContactID =findViewById(R.id.ivPrimaryContactID);
        ivPrimaryContactIDBack =findViewById(R.id.ivPrimaryContactIDBack);
        ivSecondaryContactID =findViewById(R.id.ivSecondaryContactID);
        ivSecondaryContactIDBack =findViewById(R.id.ivSecondaryContactIDBack);
        ivSCPANCardID =findViewById(R.id.ivSCPANCardID);
        ivCompanyEmailVerify=findViewById(R.id.ivCompanyEmailVerify);
        ivCompMobnoVerify=findViewById(R.id.ivCompMobnoVerify);
        ivCompPCMobnoVerify=findViewById(R.id.ivCompPCMobnoVerify);
        ivCompSCMobnoVerify=findViewById(R.id.ivCompSCMobnoVerify);
        ivCancelledCheque =findViewById(R.id.ivCancelledCheque);
        // Registers the bottom navigation with the company profile entry as the selected one.
        bottomViewCompany.BottomViewCompany(ViewCompanyprofile.this, StaticClass.Menu_profile_company);
    }
    /**
     * Field initializers run when the object is constructed, before onCreate, so this instance
     * already exists when initialize uses it above.
     */
    private BottomViewCompany bottomViewCompany = new BottomViewCompany();
    private void listener() {

        civCompanyProfilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Taps on the picture do nothing until a profile has arrived, since the URL comes
                // from the stored model.
                if (muserLoginDetailsModel == null) {
                    return;
                }
                Intent intent = new Intent(ViewCompanyprofile.this, ImageFullActivity.class);
                intent.putExtra("imgUrl", muserLoginDetailsModel.getProfile_pic());
                startActivity(intent);

            }
        });

        ibEditMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Exact, case-sensitive match: only "N" blocks editing and shows the server's
                // message; "n", "", or "Y" all open the editor.
                if("N".equals(strProfileEditable)){
                    AlertDialog.Builder builder = new AlertDialog.Builder(ViewCompanyprofile.this);
                    // Not cancelable, so the dialog closes only through OK, whose empty listener
                    // relies on the default dismiss.
                    builder.setMessage(strProfileEditableMessage)
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });

                    AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    // Forward animation, then finish removes this screen so it is not kept beneath
                    // the edit screen.
                    transitionflag = StaticClass.transitionflagNext;
                    Intent intent = new Intent(ViewCompanyprofile.this, EditCompanyProfileActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        rlBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is set before finish so the onPause triggered by finishing picks the
                // backward animation.
                transitionflag = StaticClass.transitionflagBack;
                finish();
            }
        });
        ivCompPCMobnoVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Once the profile reports "Y", primaryMobileNoVerified is true and this tap does
                // nothing.
                if (!primaryMobileNoVerified) {

                    if (cd.isConnectingToInternet()) {
                        muserLoginDetailsModel.getId();
                        // "P" marks the primary contact; the secondary handler sends "S" with its
                        // own number.
                        new CompPCMobnoVerifyWebService().GetPCMobileOtp(ViewCompanyprofile.this, strPrimaryMobileNo,"P");
                    } else {

                        startActivity(new Intent(ViewCompanyprofile.this, NetworkNotAvailable.class));

                    }
                }

            }
        });

        tvPCMNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks the model's value rather than the view text, so a field shown as "N/A" is
                // never dialed.
                if(muserLoginDetailsModel != null && !TextUtils.isEmpty(muserLoginDetailsModel.getPrimary_contact_mobile())){
                    contactPermission(muserLoginDetailsModel.getPrimary_contact_mobile());
                }


            }
        });

        tvSCMNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(muserLoginDetailsModel != null && !TextUtils.isEmpty(muserLoginDetailsModel.getSecondary_contact_mobile())){
                    contactPermission(muserLoginDetailsModel.getSecondary_contact_mobile());
                }

            }
        });

        ivCompSCMobnoVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!secondaryMobileNoVerified) {
                    if (cd.isConnectingToInternet()) {
                        // Same flow as the primary icon, but with the secondary number and the "S"
                        // marker.
                        new CompPCMobnoVerifyWebService().GetPCMobileOtp(ViewCompanyprofile.this, strSecondaryMobileNo,"S");
                    } else {
                        startActivity(new Intent(ViewCompanyprofile.this, NetworkNotAvailable.class));
                    }
                }

            }
        });

    }


    /**
     * Asks Dexter for CALL_PHONE and READ_PHONE_STATE together and opens the dialer with the
     * number as a tel: URI only when both are granted.
     */
    private void contactPermission(String contact_mobile) {
        Dexter.withActivity(ViewCompanyprofile.this)
                .withPermissions(
                        Manifest.permission.CALL_PHONE,
                        Manifest.permission.READ_PHONE_STATE)
                .withListener(new MultiplePermissionsListener() {
                    @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // check if all permissions are granted
                        if (report.areAllPermissionsGranted()) {

                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contact_mobile));
                            startActivity(intent);

                        }

                        // check for permanent denial of any permission
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            showAlert();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continuing the request lets the system permission dialog appear again
                        // without any custom rationale screen first.
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    /**
     * On API 23 and later, runtime permissions apply: it dials only when both are already granted,
     * otherwise it requests them and does not dial in this call; below 23 it dials directly.
     */
    private void callMethod(String phoneNumber) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkCallPhonePermission() && checkReadStatePermission()) {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));

            } else {
                requestPermission();
            }
        } else {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
        }
    }

    /**
     * True only when CALL_PHONE is granted; read with ContextCompat so it works on all API levels.
     */
    private boolean checkCallPhonePermission() {
        int result1 = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
        return result1 == PackageManager.PERMISSION_GRANTED;
    }

    private boolean checkReadStatePermission() {
        int result2 = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        return result2 == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked before the fetch. When the flag is set, the screen closes with the back
        // transition and returns, so no fetch or no-network screen is started.
        if (StaticClass.isLoginFalg) {
            transitionflag = StaticClass.transitionflagBack;
            finish();
            return;
        }
        // onResume also runs right after onCreate, so a fresh start sends the profile request from
        // both methods, and returning from the edit or no-network screen fetches again.
        if (cd.isConnectingToInternet()) {
            new CompanyProfile_WebService().companyProfile(ViewCompanyprofile.this);
        } else {
            startActivity(new Intent(this, NetworkNotAvailable.class));
            transitionflag = StaticClass.transitionflagBack;
        }


    }

    @Override
    public void MyProfile(UserLoginDetailsModel muserLoginDetailsModel) {
        // The editable flag and its message are read first; the edit button's handler uses them on
        // the next tap.
        strProfileEditable = muserLoginDetailsModel.getIs_profile_editable();
        strProfileEditableMessage = muserLoginDetailsModel.getProfile_noneditable_message();
        this.muserLoginDetailsModel = new UserLoginDetailsModel();
        this.muserLoginDetailsModel = muserLoginDetailsModel;
        // Keeps the reference passed in. The click handlers read contact numbers and the picture
        // URL from it, so they do nothing until this callback has run at least once.
        if(!muserLoginDetailsModel.getCompany_name().equals("") && !muserLoginDetailsModel.getCompany_name().equals("null")){
            tvCompanyName.setText(muserLoginDetailsModel.getCompany_name());
        } else {
            tvCompanyName.setText("N/A");
        }
        if(!muserLoginDetailsModel.getCompany_address().equals("") && !muserLoginDetailsModel.getCompany_address().equals("null")){
            tvRegisteredAddress.setText(muserLoginDetailsModel.getCompany_address());
        } else {
            tvRegisteredAddress.setText("N/A");
        }
        if(!muserLoginDetailsModel.getEmail().equals("") && !muserLoginDetailsModel.getEmail().equals("null")){
            tvCompanyEmail.setText(muserLoginDetailsModel.getEmail());
        } else {
            tvCompanyEmail.setText("N/A");
        }
        if(!muserLoginDetailsModel.getCompany_phone_number().equals("") && !muserLoginDetailsModel.getCompany_phone_number().equals("null")){
            tvCompanyPhoneNo.setText(muserLoginDetailsModel.getCompany_phone_number());
        } else {
            tvCompanyPhoneNo.setText("N/A");
        }
        if(!muserLoginDetailsModel.getCompany_mobile_number().equals("") && !muserLoginDetailsModel.getCompany_mobile_number().equals("null")){
            // Only a real value updates strMobileNo; on "N/A" the previous value is kept.
            strMobileNo = muserLoginDetailsModel.getCompany_mobile_number();
            tvCompMobNo.setText(muserLoginDetailsModel.getCompany_mobile_number());
        } else {
            tvCompMobNo.setText("N/A");
        }
        if(!muserLoginDetailsModel.getCompany_gst_number().equals("") && !muserLoginDetailsModel.getCompany_gst_number().equals("null")){
            tvGSTNo.setText(muserLoginDetailsModel.getCompany_gst_number());
        } else {
            tvGSTNo.setText("N/A");
        }
        if(!muserLoginDetailsModel.getCompany_pan_number().equals("") && !muserLoginDetailsModel.getCompany_pan_number().equals("null")){
            tvPANNo.setText(muserLoginDetailsModel.getCompany_pan_number());
        } else {
            tvPANNo.setText("N/A");
        }
        if(!muserLoginDetailsModel.getPrimary_contact_name().equals("") && !muserLoginDetailsModel.getPrimary_contact_name().equals("null")){
            tvPCPName.setText(muserLoginDetailsModel.getPrimary_contact_name());
        } else {
            tvPCPName.setText("N/A");
        }
        if(!muserLoginDetailsModel.getPrimary_contact_mobile().equals("") && !muserLoginDetailsModel.getPrimary_contact_mobile().equals("null")){
            // This is the number the primary verify tap sends; the blue colour and underline below
            // mark the text as tappable for dialing.
            strPrimaryMobileNo = muserLoginDetailsModel.getPrimary_contact_mobile();
            tvPCMNumber.setText(muserLoginDetailsModel.getPrimary_contact_mobile());
            tvPCMNumber.setTextColor(Color.parseColor("#1e65a6"));
            tvPCMNumber.setPaintFlags(tvPCMNumber.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } else {
            tvPCMNumber.setText("N/A");
        }
        // Compared without case: "y" counts as verified. Any other non-empty value leaves both the
        // flag and the icon as they were.
        if(!muserLoginDetailsModel.getPrimary_mobile_verified().equals("") && !muserLoginDetailsModel.getPrimary_mobile_verified().equals("null")){
            if ("Y".equalsIgnoreCase(muserLoginDetailsModel.getPrimary_mobile_verified())) {
                primaryMobileNoVerified = true;
                ivCompPCMobnoVerify.setVisibility(View.VISIBLE);
                ivCompPCMobnoVerify.setImageResource(R.drawable.verified_icon);
            } else if ("N".equalsIgnoreCase(muserLoginDetailsModel.getPrimary_mobile_verified())) {
                primaryMobileNoVerified = false;
                ivCompPCMobnoVerify.setVisibility(View.VISIBLE);
                ivCompPCMobnoVerify.setImageResource(R.drawable.not_verified_icon);
            }
        }
        if(!muserLoginDetailsModel.getSecondary_contact_name().equals("") && !muserLoginDetailsModel.getSecondary_contact_name().equals("null")){
            tvSCPName.setText(muserLoginDetailsModel.getSecondary_contact_name());
        } else {
            tvSCPName.setText("N/A");
        }
        if(!muserLoginDetailsModel.getSecondary_contact_mobile().equals("") && !muserLoginDetailsModel.getSecondary_contact_mobile().equals("null")){
            strSecondaryMobileNo = muserLoginDetailsModel.getSecondary_contact_mobile();
            tvSCMNumber.setText(muserLoginDetailsModel.getSecondary_contact_mobile());
            tvSCMNumber.setTextColor(Color.parseColor("#1e65a6"));
            // Both colour and underline are applied the same way as for the primary number.
            tvSCMNumber.setPaintFlags(tvPCMNumber.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } else {
            tvSCMNumber.setText("N/A");
        }
        // Same rule as the primary contact: only "Y" or "N" change the flag and the icon.
        if(!muserLoginDetailsModel.getSecondary_mobile_verified().equals("") && !muserLoginDetailsModel.getSecondary_mobile_verified().equals("null")){
            if ("Y".equalsIgnoreCase(muserLoginDetailsModel.getSecondary_mobile_verified())) {
                secondaryMobileNoVerified = true;
                ivCompSCMobnoVerify.setVisibility(View.VISIBLE);
                ivCompSCMobnoVerify.setImageResource(R.drawable.verified_icon);
            } else if ("N".equalsIgnoreCase(muserLoginDetailsModel.getSecondary_mobile_verified())) {
                secondaryMobileNoVerified = false;
                ivCompSCMobnoVerify.setVisibility(View.VISIBLE);
                ivCompSCMobnoVerify.setImageResource(R.drawable.not_verified_icon);
            }
        }
        if(!muserLoginDetailsModel.getBank_account_number().equals("") && !muserLoginDetailsModel.getBank_account_number().equals("null")){
            tvBANKACumber.setText(muserLoginDetailsModel.getBank_account_number());
        } else {
            tvBANKACumber.setText("N/A");
        }
        if(!muserLoginDetailsModel.getIfsc_code().equals("") && !muserLoginDetailsModel.getIfsc_code().equals("null")){
            tvIFSCcode.setText(muserLoginDetailsModel.getIfsc_code());
        } else {
            tvIFSCcode.setText("N/A");
        }
        // These four ID images use TextUtils.isEmpty, which skips null or "" values; the literal
        // "null" test used for the text fields is not applied to them.
        if(!TextUtils.isEmpty(muserLoginDetailsModel.getPrimary_contact_id())){
            try {
                // Picasso loads asynchronously; the catch only logs an exception thrown while
                // starting the load, so the remaining images still get their requests.
                Picasso.get().load(muserLoginDetailsModel.getPrimary_contact_id()).into(ivPrimaryContactID);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        if(!TextUtils.isEmpty(muserLoginDetailsModel.getPrimary_id_back())){
            try {
                Picasso.get().load(muserLoginDetailsModel.getPrimary_id_back()).into(ivPrimaryContactIDBack);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        if(!TextUtils.isEmpty(muserLoginDetailsModel.getSecondary_contact_id())){
            try {
                Picasso.get().load(muserLoginDetailsModel.getSecondary_contact_id()).into(ivSecondaryContactID);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        if(!TextUtils.isEmpty(muserLoginDetailsModel.getSecondary_id_back())){
            try {
                Picasso.get().load(muserLoginDetailsModel.getSecondary_id_back()).into(ivSecondaryContactIDBack);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        // The PAN card, cancelled cheque and profile picture use the same "" and "null" test as
        // the text fields before loading.
        if(!muserLoginDetailsModel.getCompany_pan_card().equals("") && !muserLoginDetailsModel.getCompany_pan_card().equals("null")){
            try {
                Picasso.get().load(muserLoginDetailsModel.getCompany_pan_card()).into(ivSCPANCardID);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        if(!muserLoginDetailsModel.getCancel_check().equals("") && !muserLoginDetailsModel.getCancel_check().equals("null")){
            try {
                Picasso.get().load(muserLoginDetailsModel.getCancel_check()).into(ivCancelledCheque);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        if(!muserLoginDetailsModel.getProfile_pic().equals("") && !muserLoginDetailsModel.getProfile_pic().equals("null")){
            try {
                // The same URL is what the picture tap passes to the full-screen viewer.
                Picasso.get().load(muserLoginDetailsModel.getProfile_pic()).into(civCompanyProfilePic);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Stops the bottom view's timer when the screen goes away; any exception is logged and
            // destruction continues.
            bottomViewCompany.timer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // OnPauseSlider gets whatever direction was last stored, so the animation follows the most
        // recent exit path.
        new OnPauseSlider(this,transitionflag);
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity, but onPause comes later in the lifecycle, so setting the
        // flag after this call still reaches OnPauseSlider.
        super.onBackPressed();
        transitionflag = StaticClass.transitionflagBack;
    }

    @Override
    public void OtpVerificationCompany(String MobileNumber, String status, String Otp) {
        // Called back by the OTP web service; the status value is not used here, and the dialog
        // gets the number, the user type from preferences and the OTP.
        new CustomDialogOTP(context,ViewCompanyprofile.this,"",MobileNumber,sharedPref.getUserType(), Otp);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Focus is read before dispatch because handling the touch can move focus to another view.
        View view = getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(ev);

        // Hide the soft keyboard when a touch ends outside the focused EditText
        if (view instanceof EditText && getCurrentFocus() != null) {
            View w = getCurrentFocus();
            int scrcoords[] = new int[2];
            w.getLocationOnScreen(scrcoords);
            // Converts the raw screen point into the coordinates of the view's parent so it can be
            // compared with getLeft and getRight. For example, a view with left 20 drawn at screen
            // x 100 and a touch at raw x 90 gives 90 + 20 - 100 = 10, which is below 20, so it
            // counts as outside.
            float x = ev.getRawX() + w.getLeft() - scrcoords[0];
            float y = ev.getRawY() + w.getTop() - scrcoords[1];

            // Only a finger lifted outside the focused field hides the keyboard; the left and top
            // edges use strict tests, while the right edge uses >= and the bottom uses >.
            if (ev.getAction() == MotionEvent.ACTION_UP
                    && (x < w.getLeft() || x >= w.getRight()
                    || y < w.getTop() || y > w.getBottom())) {
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), 0);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        // The result of the normal dispatch is returned unchanged, so hiding the keyboard never
        // consumes the touch.
        return ret;
    }

}
