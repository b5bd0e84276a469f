/*
 * Shows the signed-in user's profile. It reads a stored login record from shared preferences
 * through Gson, then asks the server for fresh profile data in onCreate and again on each resume.
 * The MyProfile callback fills the text views, verification icons and document images. The edit
 * button either shows a server-supplied message when the editable flag is "N", or opens the edit
 * screen and finishes this one. Tapping the phone icon requests an OTP, which comes back through
 * OtpVerification and opens a dialog. Each exit path sets transitionflag, which is handed to
 * OnPauseSlider in onPause, and StaticClass flags checked in onResume can close the screen before
 * any request.
 */
package com.neo.cars.app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.neo.cars.app.Interface.OtpVerification_Interface;
import com.neo.cars.app.Interface.Profile_Interface;
import com.neo.cars.app.SetGet.UserLoginDetailsModel;
import com.neo.cars.app.SharedPreference.SharedPrefUserDetails;
import com.neo.cars.app.Utils.AnalyticsClass;
import com.neo.cars.app.Utils.CircularImageViewBorder;
import com.neo.cars.app.Utils.ConnectionDetector;
import com.neo.cars.app.Utils.OnPauseSlider;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.View.BottomView;
import com.neo.cars.app.Webservice.GetLoginOtp_Webservice;
import com.neo.cars.app.Webservice.MyProfile_Webservice;
import com.neo.cars.app.dialog.CustomDialogOTP;
import com.neo.cars.app.font.CustomTextviewTitilliumBold;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;
import com.squareup.picasso.Picasso;

/**
 * This is User Profile Screen Page
 * All Details Display for this Screen using Webservice From (Profile_Interface)
 * Gson is Converted onto ModelClass String into JsonFormat and JsonFormat into ModelClass
 * EditButton is Click go To EditProfile Page
 * onResume is Calling MyProfile Webservice and Finished Condition Checking Assign Boolean
 */
public class ViewUserProfile extends AppCompatActivity implements Profile_Interface, OtpVerification_Interface {
    /*variable declaration*/
    private Context context;
    /**
     * Both start empty and change only when MyProfile receives a real editable flag. Only "N"
     * blocks editing and shows strProfileEditableMessage. Before the first response arrives, the
     * edit button opens the edit screen.
     */
    private String strProfileEditable = "", strProfileEditableMessage = "";
    /**
     * Set only when a response carries a real mobile number, and never cleared afterwards. The
     * phone-verify click sends whatever it holds, including the initial empty string.
     */
    private String strMobileNo = "";
    /**
     * Handed to OnPauseSlider on every pause. It starts as Next and switches to Back on back
     * exits, offline starts and the login-flag exit.
     */
    private int transitionflag = StaticClass.transitionflagNext;
    /**
     * True only when onCreate was offline and already started NetworkNotAvailable. The onResume
     * that follows uses it to avoid opening a second copy of that screen, then clears it.
     */
    private boolean networkScreenOpenedInCreate = false;
    /**
     * Bound to this activity in Initialize, and its timer is cancelled in onDestroy.
     */
    private BottomView bottomview = new BottomView();
    private CustomTextviewTitilliumWebRegular tvEmail, tv_toolbar_title;
    private CustomTextviewTitilliumWebRegular tvName, tvMobNo, tvDob, tvGender, tvNationality,
            tvState, tvCity, tvAddress, tvOccupation, tvCompany, tvFatherName, tvEmergencyContactName,
            tvEmergencyContactNo;
    private CustomTextviewTitilliumBold tvSecondaryDoc, tvSecondaryDocBack;
    private CustomTextviewTitilliumWebRegular rightTopBarText;
    private RelativeLayout rlParent, rlPicName, rlUserDetails, rlBackLayout, rlAddLayout;
    private ImageView ivPhnoVerify, ivEmailVerify;
    private ImageButton ibEditMenu;
    private CircularImageViewBorder civUserProfilePic;
    private ImageView ivAadhaarCard, ivAadhaarCardBack, ivSecondaryDoc, ivSecondaryDocBack;
    private SharedPrefUserDetails sharedPref;
    private Gson gson;
    /**
     * Record read from shared preferences in onCreate. It is only used for the full-image click
     * and is not refreshed by server responses.
     */
    private UserLoginDetailsModel UserLoginDetails;
    /**
     * Latest model delivered by the MyProfile callback. It is replaced on every response.
     */
    private UserLoginDetailsModel muserLoginDetailsModel;
    /**
     * Recomputed on every response and checked by the phone-verify click, which does nothing once
     * this is true.
     */
    private boolean phNoVerified = false;
    /**
     * Changes only when the response carries a non-empty, non-"null" email flag.
     */
    private boolean emailVerified = false;
    private Toolbar toolbar;
    private ConnectionDetector cd;
    private ScrollView scrollview;

    /* variable declaration*/
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewuserprofile);
      /*---------Gson is Converting Json formate Into ModelClass-----------*/
        gson = new Gson();
        // This fresh instance is overwritten a few lines later by the Gson result.
        UserLoginDetails = new UserLoginDetailsModel();
        sharedPref = new SharedPrefUserDetails(ViewUserProfile.this);
        // The JSON string saved in shared preferences is parsed straight into the model class by
        // Gson.
        String json = sharedPref.getObjectFromPreferenceUserDetails();
        UserLoginDetails = gson.fromJson(json, UserLoginDetailsModel.class);
        new AnalyticsClass(ViewUserProfile.this);
      /*---------Calling Method Declaration-----------*/
        Initialize();
        // The connection detector cd is created inside Initialize, so Initialize must run before
        // this check. Listener also runs after it because the views it binds must already be
        // found. When online, this request and the one in the following onResume both go out, and
        // each response repaints the screen.
        if (cd.isConnectingToInternet())
            new MyProfile_Webservice().MyProfile(ViewUserProfile.this);
        else {
            // When offline, the flag is set to Back and the opened no-network screen is
            // remembered, so onResume does not start it again.
            transitionflag = StaticClass.transitionflagBack;
            networkScreenOpenedInCreate = true;
            startActivity(new Intent(ViewUserProfile.this, NetworkNotAvailable.class));
        }
      /*---------Calling Method Declaration-----------*/

        Listener();
    }

    /**
     * Initialize the View Declaration
     */
    private void Initialize() {
        // Kept for OtpVerification, which passes it to the OTP dialog.
        context = this;
        cd = new ConnectionDetector(ViewUserProfile.this);
        scrollview = (ScrollView) findViewById(R.id.scrollview);

        rlParent = (RelativeLayout) findViewById(R.id.rlParent);
        rlPicName = (RelativeLayout) findViewById(R.id.rlPicName);
        rlUserDetails = (RelativeLayout) findViewById(R.id.rlUserDetails);
        civUserProfilePic = (CircularImageViewBorder) findViewById(R.id.civUserProfilePic);
        tvName = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvName);
        tvMobNo = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvMobNo);
        tvDob = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvDob);
        tvGender = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvGender);
        tvNationality = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvNationality);
        tvEmail = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvEmail);
        tvState = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvState);
        tvCity = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvCity);
        tvAddress = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvAddress);
        tvOccupation = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvOccupation);
        tvCompany = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvCompany);
        tvFatherName = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvFatherName);
        tvEmergencyContactName = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvEmergencyContactName);
        tvEmergencyContactNo = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvEmergencyContactNo);
        tvSecondaryDoc = (CustomTextviewTitilliumBold) findViewById(R.id.tvSecondaryDoc);
        tvSecondaryDocBack = (CustomTextviewTitilliumBold) findViewById(R.id.tvSecondaryDocBack);
        ivAadhaarCard = (ImageView) findViewById(R.id.ivAadhaarCard);
        ivAadhaarCardBack = (ImageView) findViewById(R.id.ivAadhaarCardBack);
        ivSecondaryDoc = (ImageView) findViewById(R.id.ivSecondaryDoc);
        ivSecondaryDocBack = (ImageView) findViewById(R.id.ivSecondaryDocBack);
        ivPhnoVerify = (ImageView) findViewById(R.id.ivPhnoVerify);
        ivEmailVerify = (ImageView) findViewById(R.id.ivEmailVerify);
        
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // The toolbar becomes the action bar. The default title and home/up icons are then hidden,
        // and the heading is shown in the custom title view.
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        
        tv_toolbar_title = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tv_toolbar_title);
        tv_toolbar_title.setText(getResources().getString(R.string.tvProfileHeader));
        
        rlBackLayout = (RelativeLayout) findViewById(R.id.rlBackLayout);
        rlAddLayout= (RelativeLayout) findViewById(R.id.rlAddLayout);
        // The right side of the toolbar shows the edit button instead of the text slot.
        rlAddLayout.setVisibility(View.VISIBLE);
        rightTopBarText = (CustomTextviewTitilliumWebRegular) findViewById(R.id.rightTopBarText);
        rightTopBarText.setVisibility(View.GONE);
        ibEditMenu = (ImageButton) findViewById(R.id.ibEditMenu);
        ibEditMenu.setVisibility(View.VISIBLE);
        
        // Builds the bottom menu for this activity with StaticClass.Menu_profile. The timer
        // cancelled in onDestroy belongs to this bottomview.
        bottomview.BottomView(ViewUserProfile.this, StaticClass.Menu_profile);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception thrown while cancelling is printed and does not interrupt destruction.
        try {
            bottomview.timer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Listener Declaration Method
     */
    private void Listener() {

        // The full-image screen receives the picture URL from the shared-preference record read in
        // onCreate, not from the latest server model.
        civUserProfilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent iViewFullImage = new Intent(ViewUserProfile.this, ImageFullActivity.class);
                iViewFullImage.putExtra("imgUrl", UserLoginDetails.getProfile_pic());
                startActivity(iViewFullImage);
            }
        });

        ibEditMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the exact value "N" blocks editing. An empty value before the first
                // response, or any other value, opens the edit screen.
                if ("N".equals(strProfileEditable)) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ViewUserProfile.this);
                    // The dialog is not cancelable, so only OK closes it. The handler is empty
                    // because the button's own dismissal is all that is needed.
                    alertDialogBuilder.setMessage(strProfileEditableMessage).setCancelable(
                            false).setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                } else {
                    // Next is set before finishing so the pause that follows gets the forward
                    // transition. This screen finishes, so returning from edit does not land back
                    // here.
                    transitionflag = StaticClass.transitionflagNext;
                    Intent iEdit = new Intent(ViewUserProfile.this, EditProfileActivity.class);
                    startActivity(iEdit);
                    finish();
                }
            }
        });
        rlBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow sets the Back flag before finishing, so the pause gets the
                // backward transition.
                transitionflag = StaticClass.transitionflagBack;
                finish();
            }
        });

    /*---------Phone verify click: an OTP for the unverified number, answered through OtpVerification-----------*/
        ivPhnoVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Once the number is verified the tap does nothing. Before any response,
                // strMobileNo is still empty and that empty string is what gets sent.
                if (!phNoVerified) {
                    if (cd.isConnectingToInternet()) {
                        // GetLoginOtp_Webservice hands the OTP back only while this is set.
                        StaticClass.Is_MobileNo = true;
                        new GetLoginOtp_Webservice().GetLoginOtp(ViewUserProfile.this, strMobileNo);
                    } else {
                        // When offline, only the no-network screen opens, and transitionflag is
                        // left unchanged.
                        startActivity(new Intent(ViewUserProfile.this, NetworkNotAvailable.class));
                    }
                }
            }
        });

    }

    /*---------when back Page Go To before Recall Some Time Method Calling-----------*/
    @Override
    protected void onResume() {
        super.onResume();
        // These checks come before the request, and each exit returns, so no request or
        // no-network screen is started when one of these static flags finishes the screen.
        if (StaticClass.BottomProfile) {
            finish();
            return;
        }
        if (StaticClass.EditProfileIsSave) {
            finish();
            return;
        }
        // Unlike the two exits above, which keep the current flag, this exit switches the flag to
        // Back before finishing.
        if (StaticClass.isLoginFalg) {
            transitionflag = StaticClass.transitionflagBack;
            finish();
            return;
        }
        // Every resume that gets this far refreshes the profile, so returning from another screen
        // repaints it with server data.
        if (cd.isConnectingToInternet())
            new MyProfile_Webservice().MyProfile(ViewUserProfile.this);
        else {
            transitionflag = StaticClass.transitionflagBack;
            // Skips the no-network screen only for the resume that immediately follows an offline
            // onCreate, which already opened it.
            if (!networkScreenOpenedInCreate)
                startActivity(new Intent(ViewUserProfile.this, NetworkNotAvailable.class));
        }
        // Cleared on every pass that reaches here, so later offline resumes do open the no-network
        // screen.
        networkScreenOpenedInCreate = false;
    }
    /*---------when back Page Go To before Recall Some Time Method Calling-----------*/

    /*---------when Click OTP Print Method Calling-----------*/
    @Override
    public void OtpVerification(String otpMsg, String strMobileNo, String URL, String otpMsgError) {
        // Builds the OTP dialog with the stored context and this activity, the number and error
        // text from the callback, and empty strings for the other two arguments.
        new CustomDialogOTP(context, ViewUserProfile.this, "", strMobileNo, otpMsgError,"");
    }
    /*---------when Click OTP Print Method Calling-----------*/

    /*---------Calling Profile_Interface Method Declaration-----------*/
    @Override
    public void MyProfile(UserLoginDetailsModel muserLoginDetailsModel) {
        // The new instance is replaced on the next line, so the field ends up holding the
        // delivered model.
        this.muserLoginDetailsModel = new UserLoginDetailsModel();
        this.muserLoginDetailsModel = muserLoginDetailsModel;
        // Each text field uses the same rule: show the value unless it is empty or the literal
        // text "null", in which case show "N/A". For example, a dob of "null" displays as "N/A".
        if (!muserLoginDetailsModel.getProfile_name().equals("") && !muserLoginDetailsModel.getProfile_name().equals("null"))
            tvName.setText(muserLoginDetailsModel.getProfile_name());
        else
            tvName.setText("N/A");

        /*---------When Mobile Number Empty Condition Checking So no-Print Text Information Set in Mobile Number-----------*/
        if (!muserLoginDetailsModel.getMobile().equals("") && !muserLoginDetailsModel.getMobile().equals("null")) {
            // Only a real number replaces strMobileNo. An empty or "null" number shows "N/A" but
            // leaves the previous value in place for the verify click.
            strMobileNo = muserLoginDetailsModel.getMobile();
            tvMobNo.setText(muserLoginDetailsModel.getMobile());
        } else
            tvMobNo.setText("N/A");
        // The check ignores case, so both "Y" and "y" count as verified. Any other value,
        // including empty, shows the not-verified icon and re-enables the verify click.
        phNoVerified = "Y".equalsIgnoreCase(muserLoginDetailsModel.getMobile_verified());
        ivPhnoVerify.setImageResource(phNoVerified ? R.drawable.verified_icon : R.drawable.not_verified_icon);
        // When the email flag is empty or "null", both emailVerified and the icon keep their
        // previous state, which on the first response is false and the layout's own image.
        if (!muserLoginDetailsModel.getEmail_verified().equals(""))
            if (!muserLoginDetailsModel.getEmail_verified().equals("null")) {
                emailVerified = "Y".equalsIgnoreCase(muserLoginDetailsModel.getEmail_verified());
                ivEmailVerify.setImageResource(emailVerified ? R.drawable.verified_icon : R.drawable.not_verified_icon);
            }
        /*---------When Date of Birth Empty Condition Checking So no-Print Text Information Set in Date of Birth-----------*/
        if (!muserLoginDetailsModel.getDob().equals("") && !muserLoginDetailsModel.getDob().equals("null"))
            tvDob.setText(muserLoginDetailsModel.getDob());
        else
            tvDob.setText("N/A");
        if (!muserLoginDetailsModel.getSex().equals("") && !muserLoginDetailsModel.getSex().equals("null")) {
            // "F" shows Female and "M" shows Male. Any other non-empty code leaves whatever text
            // the view already had.
            if ("F".equals(muserLoginDetailsModel.getSex())) {
                tvGender.setText("Female");
            } else if ("M".equals(muserLoginDetailsModel.getSex())) {
                tvGender.setText("Male");
            }

        } else
            tvGender.setText("N/A");
        if (!muserLoginDetailsModel.getNationality().equals("") && !muserLoginDetailsModel.getNationality().equals("null"))
            tvNationality.setText(muserLoginDetailsModel.getNationality());
        else
            tvNationality.setText("N/A");
        if (!muserLoginDetailsModel.getEmail().equals("") && !muserLoginDetailsModel.getEmail().equals("null"))
            tvEmail.setText(muserLoginDetailsModel.getEmail());
        else
            tvEmail.setText("N/A");
        if (!muserLoginDetailsModel.getState_name().equals("") && !muserLoginDetailsModel.getState_name().equals("null"))
            tvState.setText(muserLoginDetailsModel.getState_name());
        else
            tvState.setText("N/A");
        if (!muserLoginDetailsModel.getCity_name().equals("") && !muserLoginDetailsModel.getCity_name().equals("null"))
            tvCity.setText(muserLoginDetailsModel.getCity_name());
        else
            tvCity.setText("N/A");
        if (!muserLoginDetailsModel.getAddress().equals("") && !muserLoginDetailsModel.getAddress().equals("null"))
            tvAddress.setText(muserLoginDetailsModel.getAddress());
        else
            tvAddress.setText("N/A");
        // Occupation falls back to other_occupation. For example, occupation_info "" with
        // other_occupation "Driver" shows "Driver", and only when both are empty or "null" does it
        // show "N/A".
        if (!muserLoginDetailsModel.getOccupation_info().equals("") && !muserLoginDetailsModel.getOccupation_info().equals("null")) {
            tvOccupation.setText(muserLoginDetailsModel.getOccupation_info());
        } else if (!muserLoginDetailsModel.getOther_occupation().equals("")
                && !muserLoginDetailsModel.getOther_occupation().equals("null")) {
            tvOccupation.setText(muserLoginDetailsModel.getOther_occupation());
        } else
            tvOccupation.setText("N/A");
        if (!muserLoginDetailsModel.getCompany().equals("") && !muserLoginDetailsModel.getCompany().equals("null"))
            tvCompany.setText(muserLoginDetailsModel.getCompany());
        else
            tvCompany.setText("N/A");
        if (!muserLoginDetailsModel.getFather_name().equals("") && !muserLoginDetailsModel.getFather_name().equals("null"))
            tvFatherName.setText(muserLoginDetailsModel.getFather_name());
        else
            tvFatherName.setText("N/A");
        if (!muserLoginDetailsModel.getEmergency_contact_name().equals("") && !muserLoginDetailsModel.getEmergency_contact_name().equals("null"))
            tvEmergencyContactName.setText(muserLoginDetailsModel.getEmergency_contact_name());
        else
            tvEmergencyContactName.setText("N/A");
        if (!muserLoginDetailsModel.getEmergency_contact_number().equals("") && !muserLoginDetailsModel.getEmergency_contact_number().equals("null"))
            tvEmergencyContactNo.setText(muserLoginDetailsModel.getEmergency_contact_number());
        else
            tvEmergencyContactNo.setText("N/A");

    /*---------When Select Image And Back Side Select Image So Name Display on the Below menthod-----------*/
        if (!TextUtils.isEmpty(muserLoginDetailsModel.getLast_document_name())) {
            // Both labels use the same document name with a side suffix, so "Licence" gives
            // "Licence(Front)" and "Licence(Back)". TextUtils.isEmpty treats null and "" as empty
            // but lets the text "null" through, and an empty name leaves both labels unchanged.
            tvSecondaryDoc.setText(muserLoginDetailsModel.getLast_document_name() + "(Front)");
        }
        if (!TextUtils.isEmpty(muserLoginDetailsModel.getLast_document_name())) {
            tvSecondaryDocBack.setText(muserLoginDetailsModel.getLast_document_name() + "(Back)");
        }

    /*---------When Select Image So Image Display on the Below menthod-----------*/
        System.out.println("getAadhar_document_url**********" + muserLoginDetailsModel.getAadhar_document_url());
        System.out.println("getLast_document_url**********" + muserLoginDetailsModel.getLast_document_url());
        // Each of the four document images loads only when its URL is not empty, and otherwise
        // keeps its current image. Picasso loads the image asynchronously, so the try block only
        // catches exceptions thrown while the request is being set up.
        if (!TextUtils.isEmpty(muserLoginDetailsModel.getAadhar_document_url())) {
            try {
                Picasso.get().load(muserLoginDetailsModel.getAadhar_document_url()).into(ivAadhaarCard);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(muserLoginDetailsModel.getAadhar_document_back_url())) {
            try {
                Picasso.get().load(muserLoginDetailsModel.getAadhar_document_back_url()).into(ivAadhaarCardBack);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(muserLoginDetailsModel.getLast_document_url())) {
            try {
                // Logs the secondary document URL before loading it, under the same tag used for
                // the back image.
                Log.d("ivSecondaryDoc**", muserLoginDetailsModel.getLast_document_url());
                Picasso.get().load(muserLoginDetailsModel.getLast_document_url()).into(ivSecondaryDoc);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(muserLoginDetailsModel.getLast_document_back_url())) {
            try {
                Log.d("ivSecondaryDoc**", muserLoginDetailsModel.getLast_document_back_url());
                Picasso.get().load(muserLoginDetailsModel.getLast_document_back_url()).into(ivSecondaryDocBack);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The profile picture uses the ""/"null" test, and otherwise keeps the existing image.
        if (!muserLoginDetailsModel.getProfile_pic().equals("") && !muserLoginDetailsModel.getProfile_pic().equals("null")) {

            /*---------Image Display using Library -----------*/
            try {
                Picasso.get().load(muserLoginDetailsModel.getProfile_pic()).into(civUserProfilePic);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Editability changes only when the flag is a real value, so an empty or "null" flag keeps
        // the previous decision.
        if (!muserLoginDetailsModel.getIs_profile_editable().equals("") && !muserLoginDetailsModel.getIs_profile_editable().equals("null")) {
            strProfileEditable = muserLoginDetailsModel.getIs_profile_editable();
            Log.d("d", "is Profile editable: " + strProfileEditable);
            if ("N".equals(strProfileEditable)) {
                // The message is stored only for "N". If a later response switches to another
                // value, the old message stays but is no longer shown, because the edit click
                // shows it only for "N".
                strProfileEditableMessage = muserLoginDetailsModel.getProfile_noneditable_message();
            }
        }
    }
    /*---------Calling Profile_Interface Method Declaration-----------*/

    @Override
    protected void onPause() {
        super.onPause();
        // A new OnPauseSlider is built on every pause, using whatever transitionflag the exit path
        // set.
        new OnPauseSlider(ViewUserProfile.this, transitionflag);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The flag is set after super has started finishing the activity. onPause runs later, so
        // it still receives Back.
        transitionflag = StaticClass.transitionflagBack;
    }
}
