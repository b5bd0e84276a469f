/*
 * Shows the company profile form and requests the current profile once: in onCreate, or on a later
 * resume if the network was missing. It fills the fields and images when MyProfile is called back.
 * Each image view opens the device chooser with its own request code, and onActivityResult turns
 * the picked URI into a File field through ImageUtils.copyAndShow. Save checks name, email and
 * mobile, then sends all field text and the picked Files to CompanyEditProfileWebService, whose
 * success callback sets a static flag and closes the screen. transitionflag follows each exit and
 * is handed to OnPauseSlider on pause.
 */
package com.neo.cars.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.neo.cars.app.Interface.EditProfileSave_Interface;
import com.neo.cars.app.Interface.Profile_Interface;
import com.neo.cars.app.SetGet.UserLoginDetailsModel;
import com.neo.cars.app.Utils.AnalyticsClass;
import com.neo.cars.app.Utils.CustomToast;
import com.neo.cars.app.Utils.Emailvalidation;
import com.neo.cars.app.Utils.ImageUtils;
import com.neo.cars.app.Utils.NetWorkStatus;
import com.neo.cars.app.Utils.OnPauseSlider;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.Webservice.CompanyEditProfileWebService;
import com.neo.cars.app.Webservice.CompanyProfile_WebService;
import com.neo.cars.app.font.CustomButtonTitilliumSemibold;
import com.neo.cars.app.font.CustomEditTextTitilliumWebRegular;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * A company edits its profile: company data, contacts and bank details are loaded first
 * (CompanyProfile_WebService), the picture and documents are picked from the device, and
 * CompanyEditProfileWebService sends it all as one multipart request.
 */
public class EditCompanyProfileActivity extends AppCompatActivity implements Profile_Interface, EditProfileSave_Interface {

    // request codes of the image picks
    private static final int PROFILE_PIC_REQUEST_CODE = 201;
    /**
     * Each code is bound to one image view in Listener and selects the File field and name in
     * onActivityResult, so the codes must stay distinct.
     */
    private static final int PRIMARY_ID_FRONT_REQUEST_CODE = 202;
    private static final int PRIMARY_ID_BACK_REQUEST_CODE = 203;
    private static final int SECONDARY_ID_FRONT_REQUEST_CODE = 204;
    private static final int SECONDARY_ID_BACK_REQUEST_CODE = 205;
    private static final int PAN_CARD_REQUEST_CODE = 206;
    private static final int CANCEL_CHECK_REQUEST_CODE = 207;

    private Toolbar toolbar;
    private CustomTextviewTitilliumWebRegular tv_toolbar_title;
    private RelativeLayout rlBackLayout;
    private CustomEditTextTitilliumWebRegular etCompanyName, etCompanyEmail, etCompanyMobile, etRegisteredAddress, etCompanyPhone,
            etGstNumber, etPanNumber, etPrimaryContactName, etPrimaryContactMobile, etSecondaryContactName,
            etSecondaryContactMobile, etBankAccountNumber, etIfscCode;
    private ImageView ivCompanyPic, ivPrimaryIdFront, ivPrimaryIdBack, ivSecondaryIdFront, ivSecondaryIdBack, ivCompanyPanCard, ivCancelCheque;
    private CustomButtonTitilliumSemibold btnSaveCompanyProfile;

    /**
     * Null until an image is picked on this screen. Images loaded from the server in MyProfile do
     * not set them, so unpicked documents go to the webservice as null.
     */
    private File profilePicFile, primaryIdFrontFile, primaryIdBackFile, secondaryIdFrontFile, secondaryIdBackFile,
            panCardFile, cancelCheckFile;
    private int transitionflag = StaticClass.transitionflagNext;
    /**
     * True once the profile fetch has started. onResume then fetches only when onCreate could not,
     * and never a second time.
     */
    private boolean profileRequested = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_company_profile);

        new AnalyticsClass(EditCompanyProfileActivity.this);
        Initialize();
        Listener();

        if (NetWorkStatus.isNetworkAvailable(EditCompanyProfileActivity.this)) {
            profileRequested = true;
            new CompanyProfile_WebService().companyProfile(EditCompanyProfileActivity.this);
        } else {
            // The flag is set to back before NetworkNotAvailable opens, so the pause that follows
            // hands back to OnPauseSlider; the fetch is left to onResume.
            transitionflag = StaticClass.transitionflagBack;
            startActivity(new Intent(EditCompanyProfileActivity.this, NetworkNotAvailable.class));
        }
    }

    private void Initialize() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        tv_toolbar_title = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tv_toolbar_title);
        tv_toolbar_title.setText(getResources().getString(R.string.acc_edit_profile));
        rlBackLayout = (RelativeLayout) findViewById(R.id.rlBackLayout);

        ivCompanyPic = (ImageView) findViewById(R.id.ivEditCompanyPic);
        etCompanyName = (CustomEditTextTitilliumWebRegular) findViewById(R.id.etCompanyName);
        etCompanyEmail = (CustomEditTextTitilliumWebRegular) findViewById(R.id.etCompanyEmail);
        etCompanyMobile = (CustomEditTextTitilliumWebRegular) findViewById(R.id.etCompanyMobile);
        etRegisteredAddress = (CustomEditTextTitilliumWebRegular) findViewById(R.id.etRegisteredAddress);
        etCompanyPhone = (CustomEditTextTitilliumWebRegular) findViewById(R.id.etCompanyPhone);
        etGstNumber = (CustomEditTextTitilliumWebRegular) findViewById(R.id.etGstNumber);
        etPanNumber = (CustomEditTextTitilliumWebRegular) findViewById(R.id.etPanNumber);
        etPrimaryContactName = (CustomEditTextTitilliumWebRegular) findViewById(R.id.etPrimaryContactName);
        etPrimaryContactMobile = (CustomEditTextTitilliumWebRegular) findViewById(R.id.etPrimaryContactMobile);
        ivPrimaryIdFront = (ImageView) findViewById(R.id.ivEditPrimaryIdFront);
        ivPrimaryIdBack = (ImageView) findViewById(R.id.ivEditPrimaryIdBack);
        etSecondaryContactName = (CustomEditTextTitilliumWebRegular) findViewById(R.id.etSecondaryContactName);
        etSecondaryContactMobile = (CustomEditTextTitilliumWebRegular) findViewById(R.id.etSecondaryContactMobile);
        ivSecondaryIdFront = (ImageView) findViewById(R.id.ivEditSecondaryIdFront);
        ivSecondaryIdBack = (ImageView) findViewById(R.id.ivEditSecondaryIdBack);
        ivCompanyPanCard = (ImageView) findViewById(R.id.ivEditCompanyPanCard);
        etBankAccountNumber = (CustomEditTextTitilliumWebRegular) findViewById(R.id.etBankAccountNumber);
        etIfscCode = (CustomEditTextTitilliumWebRegular) findViewById(R.id.etIfscCode);
        ivCancelCheque = (ImageView) findViewById(R.id.ivEditCancelCheque);
        btnSaveCompanyProfile = (CustomButtonTitilliumSemibold) findViewById(R.id.btnSaveCompanyProfile);
    }

    private void Listener() {
        rlBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                transitionflag = StaticClass.transitionflagBack;
                finish();
            }
        });
        // One ImagePick per image view, each with its own request code.
        ivCompanyPic.setOnClickListener(new ImagePick(PROFILE_PIC_REQUEST_CODE));
        ivPrimaryIdFront.setOnClickListener(new ImagePick(PRIMARY_ID_FRONT_REQUEST_CODE));
        ivPrimaryIdBack.setOnClickListener(new ImagePick(PRIMARY_ID_BACK_REQUEST_CODE));
        ivSecondaryIdFront.setOnClickListener(new ImagePick(SECONDARY_ID_FRONT_REQUEST_CODE));
        ivSecondaryIdBack.setOnClickListener(new ImagePick(SECONDARY_ID_BACK_REQUEST_CODE));
        ivCompanyPanCard.setOnClickListener(new ImagePick(PAN_CARD_REQUEST_CODE));
        ivCancelCheque.setOnClickListener(new ImagePick(CANCEL_CHECK_REQUEST_CODE));
        btnSaveCompanyProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveProfile();
            }
        });
    }

    /** Opens the device's image chooser for the picture or one document. */
    private class ImagePick implements View.OnClickListener {
        private final int requestCode;

        ImagePick(int requestCode) {
            this.requestCode = requestCode;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            // Forward, since the chooser opens over this screen and pauses it.
            transitionflag = StaticClass.transitionflagNext;
            startActivityForResult(intent, requestCode);
        }
    }

    private void saveProfile() {
        // Old errors are cleared first, so only the field that fails this time shows one.
        etCompanyName.setError(null);
        etCompanyEmail.setError(null);
        etCompanyMobile.setError(null);
        // The trimmed values are both checked and sent, so surrounding spaces never reach the
        // server.
        String strCompanyName = etCompanyName.getText().toString().trim();
        String strEmail = etCompanyEmail.getText().toString().trim();
        String strMobile = etCompanyMobile.getText().toString().trim();

        // Checks run in order and stop at the first failure, which gets the error and focus;
        // nothing is sent then. For example, an empty name and a bad email flag only the name.
        // Only these three fields are checked; the rest are sent trimmed as typed, empty ones
        // included.
        if (TextUtils.isEmpty(strCompanyName)) {
            etCompanyName.setError(getString(R.string.error_field_required));
            etCompanyName.requestFocus();
        } else if (TextUtils.isEmpty(strEmail)) {
            etCompanyEmail.setError(getString(R.string.error_field_required));
            etCompanyEmail.requestFocus();
        } else if (!new Emailvalidation().email_validation(strEmail)) {
            etCompanyEmail.setError(getString(R.string.EMail_Mob_not_valid));
            etCompanyEmail.requestFocus();
        } else if (TextUtils.isEmpty(strMobile)) {
            etCompanyMobile.setError(getString(R.string.error_field_required));
            etCompanyMobile.requestFocus();
        } else if (!new Emailvalidation().phone_validation(strMobile)) {
            etCompanyMobile.setError(getString(R.string.acc_enter_valid_mobile));
            etCompanyMobile.requestFocus();
        } else if (NetWorkStatus.isNetworkAvailable(EditCompanyProfileActivity.this)) {
            // device type and id are not part of a profile edit: null leaves them out
            new CompanyEditProfileWebService().companyEditProfile(EditCompanyProfileActivity.this, strCompanyName,
                    strEmail, strMobile, profilePicFile, null, null,
                    etRegisteredAddress.getText().toString().trim(), etCompanyPhone.getText().toString().trim(),
                    etGstNumber.getText().toString().trim(), etPanNumber.getText().toString().trim(),
                    etPrimaryContactName.getText().toString().trim(), etPrimaryContactMobile.getText().toString().trim(),
                    primaryIdFrontFile, primaryIdBackFile,
                    etSecondaryContactName.getText().toString().trim(), etSecondaryContactMobile.getText().toString().trim(),
                    secondaryIdFrontFile, secondaryIdBackFile, panCardFile,
                    etBankAccountNumber.getText().toString().trim(), etIfscCode.getText().toString().trim(),
                    cancelCheckFile, "");
        } else {
            // With the network down nothing is sent, and the form keeps its text.
            startActivity(new Intent(EditCompanyProfileActivity.this, NetworkNotAvailable.class));
        }
    }

    // The current company profile fills the form.
    @Override
    public void MyProfile(UserLoginDetailsModel profile) {
        // value() turns null and the text "null" into "", so such fields show empty.
        etCompanyName.setText(value(profile.getCompany_name()));
        etCompanyEmail.setText(value(profile.getEmail()));
        etCompanyMobile.setText(value(profile.getCompany_mobile_number()));
        etRegisteredAddress.setText(value(profile.getCompany_address()));
        etCompanyPhone.setText(value(profile.getCompany_phone_number()));
        etGstNumber.setText(value(profile.getCompany_gst_number()));
        etPanNumber.setText(value(profile.getCompany_pan_number()));
        etPrimaryContactName.setText(value(profile.getPrimary_contact_name()));
        etPrimaryContactMobile.setText(value(profile.getPrimary_contact_mobile()));
        etSecondaryContactName.setText(value(profile.getSecondary_contact_name()));
        etSecondaryContactMobile.setText(value(profile.getSecondary_contact_mobile()));
        etBankAccountNumber.setText(value(profile.getBank_account_number()));
        etIfscCode.setText(value(profile.getIfsc_code()));
        // Server images are only displayed here; the File fields stay as they are.
        showImage(profile.getProfile_pic(), ivCompanyPic);
        showImage(profile.getPrimary_contact_id(), ivPrimaryIdFront);
        showImage(profile.getPrimary_id_back(), ivPrimaryIdBack);
        showImage(profile.getSecondary_contact_id(), ivSecondaryIdFront);
        showImage(profile.getSecondary_id_back(), ivSecondaryIdBack);
        showImage(profile.getCompany_pan_card(), ivCompanyPanCard);
        showImage(profile.getCancel_check(), ivCancelCheque);
    }

    // The server sends "null" for some empty values.
    private String value(String text) {
        // For example, null gives "", "null" gives "", and "ABC" stays "ABC". Only the exact
        // lowercase "null" is replaced.
        return text == null || text.equals("null") ? "" : text;
    }

    private void showImage(String url, ImageView imageView) {
        // Empty or "null" URLs are skipped, since Picasso rejects an empty path. Any other loading
        // error is caught and printed, leaving the view's current image.
        if (!TextUtils.isEmpty(value(url))) {
            try {
                Picasso.get().load(url).into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Saved: back to the company's profile screens.
    @Override
    public void editProfileSaveInterface(String message) {
        // The message passed in is shown as a toast, then the screen closes as a back exit.
        new CustomToast(EditCompanyProfileActivity.this, message);
        // A static flag, left set for other screens to read after this one closes.
        StaticClass.EditProfileIsSaveCompany = true;
        transitionflag = StaticClass.transitionflagBack;
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or one without a URI returns early, so the earlier File and image stay.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        // The request code picks which File field, name and image view get the result; an unknown
        // code is ignored.
        if (requestCode == PROFILE_PIC_REQUEST_CODE) {
            // copyAndShow gets the content resolver, the URI, a name for the image and the view to
            // show it in. The File it returns replaces the earlier one.
            profilePicFile = ImageUtils.copyAndShow(getContentResolver(), uri, "profile_pic", ivCompanyPic);
        } else if (requestCode == PRIMARY_ID_FRONT_REQUEST_CODE) {
            primaryIdFrontFile = ImageUtils.copyAndShow(getContentResolver(), uri, "primary_contact_id", ivPrimaryIdFront);
        } else if (requestCode == PRIMARY_ID_BACK_REQUEST_CODE) {
            primaryIdBackFile = ImageUtils.copyAndShow(getContentResolver(), uri, "primary_id_back", ivPrimaryIdBack);
        } else if (requestCode == SECONDARY_ID_FRONT_REQUEST_CODE) {
            secondaryIdFrontFile = ImageUtils.copyAndShow(getContentResolver(), uri, "secondary_contact_id", ivSecondaryIdFront);
        } else if (requestCode == SECONDARY_ID_BACK_REQUEST_CODE) {
            secondaryIdBackFile = ImageUtils.copyAndShow(getContentResolver(), uri, "secondary_id_back", ivSecondaryIdBack);
        } else if (requestCode == PAN_CARD_REQUEST_CODE) {
            panCardFile = ImageUtils.copyAndShow(getContentResolver(), uri, "company_pan_card", ivCompanyPanCard);
        } else if (requestCode == CANCEL_CHECK_REQUEST_CODE) {
            cancelCheckFile = ImageUtils.copyAndShow(getContentResolver(), uri, "cancel_check", ivCancelCheque);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A set isLoginFalg takes precedence over the fetch and closes the screen.
        if (StaticClass.isLoginFalg) {
            transitionflag = StaticClass.transitionflagBack;
            finish();
        } else if (!profileRequested && NetWorkStatus.isNetworkAvailable(EditCompanyProfileActivity.this)) {
            profileRequested = true;
            new CompanyProfile_WebService().companyProfile(EditCompanyProfileActivity.this);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; finish() closes the screen after the exit is marked
        // as back.
        transitionflag = StaticClass.transitionflagBack;
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hands the current flag to OnPauseSlider on each pause, including those caused by the
        // image chooser and NetworkNotAvailable.
        new OnPauseSlider(EditCompanyProfileActivity.this, transitionflag);
    }
}
