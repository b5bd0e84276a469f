/*
 * Loads the user's profile into an edit form, lets the user change it, and sends the whole form
 * back. onCreate asks MyProfile_Webservice for the profile, and onResume retries if there was no
 * network at the start. The MyProfile callback either fills the views and the id fields or shows a
 * blocking message. Pickers start through pick, and onActivityResult writes their ids and image
 * files into the fields that saveProfile later reads. Every exit and every picker launch sets
 * transitionflag, which onPause hands to OnPauseSlider.
 */
package com.neo.cars.app;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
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
import com.neo.cars.app.Webservice.EditProfile_Webservice;
import com.neo.cars.app.Webservice.MyProfile_Webservice;
import com.neo.cars.app.font.CustomButtonTitilliumSemibold;
import com.neo.cars.app.font.CustomEditTextTitilliumWebRegular;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

/**
 * An individual user edits the profile: the current profile is loaded first (MyProfile_Webservice),
 * the pickers fill nationality, state, city, occupation and document type, photos and documents
 * are picked from the device, and EditProfile_Webservice sends it all as one multipart request.
 * A profile the server marks not editable only shows the server's message.
 */
public class EditProfileActivity extends AppCompatActivity implements Profile_Interface, EditProfileSave_Interface {

    // request codes of the image picks (the list pickers use their StaticClass codes)
    private static final int PROFILE_PIC_REQUEST_CODE = 201;
    /**
     * onActivityResult tests these image codes only after all the StaticClass list codes, and only
     * when the result carries a data Uri.
     */
    private static final int AADHAR_FRONT_REQUEST_CODE = 202;
    private static final int AADHAR_BACK_REQUEST_CODE = 203;
    private static final int OTHER_DOC_FRONT_REQUEST_CODE = 204;
    private static final int OTHER_DOC_BACK_REQUEST_CODE = 205;

    private Toolbar toolbar;
    private CustomTextviewTitilliumWebRegular tv_toolbar_title, tvDob, tvNationality, tvState, tvCity, tvOccupation, tvDocumentType;
    private RelativeLayout rlBackLayout;
    private CustomEditTextTitilliumWebRegular etFirstName, etLastName, etEmail, etMobile, etAddress, etOtherOccupation,
            etCompany, etFatherName, etEmergencyContactName, etEmergencyContactNo;
    private RadioButton rbMale, rbFemale;
    private ImageView ivProfilePic, ivAadharFront, ivAadharBack, ivOtherDocFront, ivOtherDocBack;
    private CustomButtonTitilliumSemibold btnSaveProfile;

    /**
     * Server ids and codes are kept apart from the names shown in the text views, and saveProfile
     * sends these fields rather than the visible text. Each starts as "", so a value that is never
     * loaded or picked is sent as an empty string.
     */
    private String strNationality = "", strStateId = "", strCityId = "", strOccupationId = "", strDocumentCode = "";
    /**
     * These stay null until the user picks a new image for that slot. Images loaded from the
     * profile are only displayed by URL and never fill these fields.
     */
    private File profilePicFile, aadharFrontFile, aadharBackFile, otherDocFrontFile, otherDocBackFile;
    /**
     * Every picker launch sets this to next and every exit sets it to back before finish, so
     * onPause always hands OnPauseSlider the direction of the current move.
     */
    private int transitionflag = StaticClass.transitionflagNext;
    /**
     * This stops onResume from loading the profile a second time. onResume also runs right after
     * onCreate.
     */
    private boolean profileRequested = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);

        new AnalyticsClass(EditProfileActivity.this);
        // Initialize has to run first, because Listener and the MyProfile callback both use the
        // views it looks up.
        Initialize();
        Listener();

        if (NetWorkStatus.isNetworkAvailable(EditProfileActivity.this)) {
            profileRequested = true;
            new MyProfile_Webservice().MyProfile(EditProfileActivity.this);
        } else {
            // The flag stays false here, so onResume loads the profile once the user comes back
            // with a working network.
            transitionflag = StaticClass.transitionflagBack;
            startActivity(new Intent(EditProfileActivity.this, NetworkNotAvailable.class));
        }
    }

    private void Initialize() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The custom text view tv_toolbar_title shows the title, so the action bar's own title and
        // home icons are turned off.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        tv_toolbar_title = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tv_toolbar_title);
        tv_toolbar_title.setText(getResources().getString(R.string.acc_edit_profile));
        rlBackLayout = (RelativeLayout) findViewById(R.id.rlBackLayout);

        ivProfilePic = (ImageView) findViewById(R.id.ivEditProfilePic);
        etFirstName = (CustomEditTextTitilliumWebRegular) findViewById(R.id.etFirstName);
        etLastName = (CustomEditTextTitilliumWebRegular) findViewById(R.id.etLastName);
        etEmail = (CustomEditTextTitilliumWebRegular) findViewById(R.id.etEditEmail);
        etMobile = (CustomEditTextTitilliumWebRegular) findViewById(R.id.etEditMobile);
        tvDob = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvEditDob);
        rbMale = (RadioButton) findViewById(R.id.rbMale);
        rbFemale = (RadioButton) findViewById(R.id.rbFemale);
        tvNationality = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvEditNationality);
        tvState = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvEditState);
        tvCity = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvEditCity);
        etAddress = (CustomEditTextTitilliumWebRegular) findViewById(R.id.etEditAddress);
        tvOccupation = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvEditOccupation);
        etOtherOccupation = (CustomEditTextTitilliumWebRegular) findViewById(R.id.etOtherOccupation);
        etCompany = (CustomEditTextTitilliumWebRegular) findViewById(R.id.etEditCompany);
        etFatherName = (CustomEditTextTitilliumWebRegular) findViewById(R.id.etEditFatherName);
        etEmergencyContactName = (CustomEditTextTitilliumWebRegular) findViewById(R.id.etEmergencyContactName);
        etEmergencyContactNo = (CustomEditTextTitilliumWebRegular) findViewById(R.id.etEmergencyContactNo);
        ivAadharFront = (ImageView) findViewById(R.id.ivEditAadharFront);
        ivAadharBack = (ImageView) findViewById(R.id.ivEditAadharBack);
        tvDocumentType = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tvEditDocumentType);
        ivOtherDocFront = (ImageView) findViewById(R.id.ivEditOtherDocFront);
        ivOtherDocBack = (ImageView) findViewById(R.id.ivEditOtherDocBack);
        btnSaveProfile = (CustomButtonTitilliumSemibold) findViewById(R.id.btnSaveProfile);
    }

    private void Listener() {
        rlBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                transitionflag = StaticClass.transitionflagBack;
                finish();
            }
        });
        tvDob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar calendar = Calendar.getInstance();
                new DatePickerDialog(EditProfileActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // DatePicker months count from 0, hence the + 1. For example, month 0 and
                        // day 5 are written as -01-05 after the zero-padded four-digit year.
                        tvDob.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        tvNationality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pick(new Intent(EditProfileActivity.this, NationalityListActivity.class), StaticClass.NationalityListRequestCode);
            }
        });
        tvState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pick(new Intent(EditProfileActivity.this, StateList.class), StaticClass.StateLitRequestCode);
            }
        });
        tvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The city list is the list of the chosen state.
                if (TextUtils.isEmpty(strStateId)) {
                    new CustomToast(EditProfileActivity.this, getResources().getString(R.string.acc_select_state_first));
                } else {
                    Intent intent = new Intent(EditProfileActivity.this, CityList.class);
                    // CityList gets the state id under the key "strStateId"; that id comes from
                    // either the loaded profile or the state picker.
                    intent.putExtra("strStateId", strStateId);
                    pick(intent, StaticClass.CityLitRequestCode);
                }
            }
        });
        tvOccupation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pick(new Intent(EditProfileActivity.this, OccupationList.class), StaticClass.OccupationLitRequestCode);
            }
        });
        tvDocumentType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pick(new Intent(EditProfileActivity.this, DocumentList.class), StaticClass.DocumentListRequestCode);
            }
        });
        ivProfilePic.setOnClickListener(new ImagePick(PROFILE_PIC_REQUEST_CODE));
        ivAadharFront.setOnClickListener(new ImagePick(AADHAR_FRONT_REQUEST_CODE));
        ivAadharBack.setOnClickListener(new ImagePick(AADHAR_BACK_REQUEST_CODE));
        ivOtherDocFront.setOnClickListener(new ImagePick(OTHER_DOC_FRONT_REQUEST_CODE));
        ivOtherDocBack.setOnClickListener(new ImagePick(OTHER_DOC_BACK_REQUEST_CODE));
        btnSaveProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveProfile();
            }
        });
    }

    /**
     * Every picker goes through here, so the flag is set to next before the activity is covered
     * and onPause fires.
     */
    private void pick(Intent intent, int requestCode) {
        transitionflag = StaticClass.transitionflagNext;
        startActivityForResult(intent, requestCode);
    }

    /** Opens the device's image chooser for one photo or document side. */
    private class ImagePick implements View.OnClickListener {
        private final int requestCode;

        ImagePick(int requestCode) {
            this.requestCode = requestCode;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            pick(intent, requestCode);
        }
    }

    private void saveProfile() {
        // Old errors are cleared first, so after each tap only the first field that fails still
        // shows a message.
        etFirstName.setError(null);
        etEmail.setError(null);
        etMobile.setError(null);
        String strFirstName = etFirstName.getText().toString().trim();
        String strEmail = etEmail.getText().toString().trim();
        String strMobile = etMobile.getText().toString().trim();

        // The checks run in order and stop at the first failure, which gets the error and the
        // focus. Only first name, email and mobile are checked; every other field is sent as it
        // stands, even when empty.
        if (TextUtils.isEmpty(strFirstName)) {
            etFirstName.setError(getString(R.string.error_field_required));
            etFirstName.requestFocus();
        } else if (TextUtils.isEmpty(strEmail)) {
            etEmail.setError(getString(R.string.error_field_required));
            etEmail.requestFocus();
        } else if (!new Emailvalidation().email_validation(strEmail)) {
            etEmail.setError(getString(R.string.EMail_Mob_not_valid));
            etEmail.requestFocus();
        } else if (TextUtils.isEmpty(strMobile)) {
            etMobile.setError(getString(R.string.error_field_required));
            etMobile.requestFocus();
        } else if (!new Emailvalidation().phone_validation(strMobile)) {
            etMobile.setError(getString(R.string.acc_enter_valid_mobile));
            etMobile.requestFocus();
        } else if (NetWorkStatus.isNetworkAvailable(EditProfileActivity.this)) {
            // If neither radio button is checked, sex is sent as an empty string.
            String strSex = rbMale.isChecked() ? "M" : rbFemale.isChecked() ? "F" : "";
            // The image files may be null when no new image was picked for that slot.
            new EditProfile_Webservice().EditProfile(EditProfileActivity.this, strFirstName,
                    etLastName.getText().toString().trim(), strMobile, tvDob.getText().toString().trim(), strSex,
                    strNationality, strEmail, etAddress.getText().toString().trim(),
                    etFatherName.getText().toString().trim(), etEmergencyContactName.getText().toString().trim(),
                    etEmergencyContactNo.getText().toString().trim(), etCompany.getText().toString().trim(),
                    profilePicFile, strStateId, strCityId, strOccupationId, etOtherOccupation.getText().toString().trim(),
                    aadharFrontFile, aadharBackFile, otherDocFrontFile, otherDocBackFile, strDocumentCode);
        } else {
            startActivity(new Intent(EditProfileActivity.this, NetworkNotAvailable.class));
        }
    }

    // The current profile: fills the form, or shows why it cannot be edited.
    @Override
    public void MyProfile(UserLoginDetailsModel profile) {
        // Only the exact value "N" blocks editing. Any other value, including null, goes on to
        // fill the form.
        if ("N".equals(profile.getIs_profile_editable())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(EditProfileActivity.this);
            // Because the dialog cannot be cancelled, OK is the only way out, and OK closes the
            // screen. The return below keeps the form empty.
            builder.setMessage(profile.getProfile_noneditable_message()).setCancelable(false)
                    .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            transitionflag = StaticClass.transitionflagBack;
                            finish();
                        }
                    });
            builder.create().show();
            return;
        }
        etFirstName.setText(value(profile.getFirst_name()));
        etLastName.setText(value(profile.getLast_name()));
        etEmail.setText(value(profile.getEmail()));
        etMobile.setText(value(profile.getMobile()));
        tvDob.setText(value(profile.getDob()));
        // If the stored sex is neither "M" nor "F", both buttons end up unchecked.
        rbMale.setChecked("M".equals(profile.getSex()));
        rbFemale.setChecked("F".equals(profile.getSex()));
        strNationality = value(profile.getNationality());
        tvNationality.setText(strNationality);
        strStateId = value(profile.getState_id());
        tvState.setText(value(profile.getState_name()));
        strCityId = value(profile.getCity_id());
        tvCity.setText(value(profile.getCity_name()));
        etAddress.setText(value(profile.getAddress()));
        // The id goes into the field that is sent back, while the text view shows
        // getOccupation_info.
        strOccupationId = value(profile.getOccupation());
        tvOccupation.setText(value(profile.getOccupation_info()));
        etOtherOccupation.setText(value(profile.getOther_occupation()));
        etCompany.setText(value(profile.getCompany()));
        etFatherName.setText(value(profile.getFather_name()));
        etEmergencyContactName.setText(value(profile.getEmergency_contact_name()));
        etEmergencyContactNo.setText(value(profile.getEmergency_contact_number()));
        // The document type code is stored for saving, and the text view shows the document name.
        strDocumentCode = value(profile.getLast_document_type());
        tvDocumentType.setText(value(profile.getLast_document_name()));
        showImage(profile.getProfile_pic(), ivProfilePic);
        showImage(profile.getAadhar_document_url(), ivAadharFront);
        showImage(profile.getAadhar_document_back_url(), ivAadharBack);
        showImage(profile.getLast_document_url(), ivOtherDocFront);
        showImage(profile.getLast_document_back_url(), ivOtherDocBack);
    }

    // The server sends "null" for some empty values.
    private String value(String text) {
        // For example, null and "null" both become "", while "abc" is returned unchanged.
        return text == null || text.equals("null") ? "" : text;
    }

    private void showImage(String url, ImageView imageView) {
        // The check runs on the cleaned value, so a "null" URL leaves the view untouched. Picasso
        // is then given the raw url.
        if (!TextUtils.isEmpty(value(url))) {
            try {
                Picasso.get().load(url).into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Saved: the profile screens close on this flag and the user goes on exploring.
    @Override
    public void editProfileSaveInterface(String message) {
        new CustomToast(EditProfileActivity.this, message);
        // The static flag is set before finish, so it is already in place when this screen goes
        // away.
        StaticClass.EditProfileIsSave = true;
        transitionflag = StaticClass.transitionflagBack;
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Backing out of a picker returns its request code as result code, with empty values.
        if (resultCode != RESULT_OK || data == null) {
            // Unless the result is RESULT_OK with an Intent, nothing is changed and earlier values
            // stay.
            return;
        }
        if (requestCode == StaticClass.NationalityListRequestCode) {
            strNationality = data.getStringExtra("Nationality");
            tvNationality.setText(strNationality);
        } else if (requestCode == StaticClass.StateLitRequestCode) {
            // The state picker returns both the id and the display name in the extras "StateId"
            // and "StateName".
            strStateId = data.getStringExtra("StateId");
            tvState.setText(data.getStringExtra("StateName"));
            // A city of the old state no longer fits.
            strCityId = "";
            tvCity.setText("");
        } else if (requestCode == StaticClass.CityLitRequestCode) {
            strCityId = data.getStringExtra("CityId");
            tvCity.setText(data.getStringExtra("CityName"));
        } else if (requestCode == StaticClass.OccupationLitRequestCode) {
            strOccupationId = data.getStringExtra("OccupationId");
            tvOccupation.setText(data.getStringExtra("OccupationName"));
        } else if (requestCode == StaticClass.DocumentListRequestCode) {
            strDocumentCode = data.getStringExtra("DocumentCode");
            tvDocumentType.setText(data.getStringExtra("DocumentName"));
        } else if (data.getData() != null) {
            Uri uri = data.getData();
            if (requestCode == PROFILE_PIC_REQUEST_CODE) {
                // Each pick replaces the earlier file for its slot. The name passed in is the one
                // ImageUtils is given for that slot, and the same call shows the image in the
                // matching view.
                profilePicFile = ImageUtils.copyAndShow(getContentResolver(), uri, "profile_pic", ivProfilePic);
            } else if (requestCode == AADHAR_FRONT_REQUEST_CODE) {
                aadharFrontFile = ImageUtils.copyAndShow(getContentResolver(), uri, "aadhar_document", ivAadharFront);
            } else if (requestCode == AADHAR_BACK_REQUEST_CODE) {
                aadharBackFile = ImageUtils.copyAndShow(getContentResolver(), uri, "aadhar_document_back", ivAadharBack);
            } else if (requestCode == OTHER_DOC_FRONT_REQUEST_CODE) {
                otherDocFrontFile = ImageUtils.copyAndShow(getContentResolver(), uri, "other_document", ivOtherDocFront);
            } else if (requestCode == OTHER_DOC_BACK_REQUEST_CODE) {
                otherDocBackFile = ImageUtils.copyAndShow(getContentResolver(), uri, "other_document_back", ivOtherDocBack);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When StaticClass.isLoginFalg is set, the screen closes right away with the back flag and
        // no profile is loaded.
        if (StaticClass.isLoginFalg) {
            transitionflag = StaticClass.transitionflagBack;
            finish();
        } else if (!profileRequested && NetWorkStatus.isNetworkAvailable(EditProfileActivity.this)) {
            profileRequested = true;
            new MyProfile_Webservice().MyProfile(EditProfileActivity.this);
        }
    }

    @Override
    public void onBackPressed() {
        // The flag is set before finish, so the onPause that follows passes back to OnPauseSlider.
        transitionflag = StaticClass.transitionflagBack;
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This runs on every pause, both when a picker covers the screen and when the screen
        // finishes, and it uses whichever flag was set last.
        new OnPauseSlider(EditProfileActivity.this, transitionflag);
    }
}
