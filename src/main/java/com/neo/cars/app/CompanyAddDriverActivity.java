/*
 * A driver form for the company, used both for adding a driver and for editing one. A non-empty
 * driverId switches the title to edit and asks MoreDriverInfo_Webservice for the driver, whose
 * reply fills the text fields through MoreDriverInfo. Each of the five document rows opens the
 * system image picker under its own request code; onActivityResult copies the picked image to a
 * local file and keys it by that code in pickedFiles. saveDriver checks the required fields and
 * phone number, then passes the form and the five files to CompanyDriverAdd_Webservice, whose
 * reply toasts and closes the screen.
 */
package com.neo.cars.app;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.neo.cars.app.Interface.DriverAdd_interface;
import com.neo.cars.app.Interface.MoreDriverInfo_Interface;
import com.neo.cars.app.SetGet.DriverDataModel;
import com.neo.cars.app.Utils.AnalyticsClass;
import com.neo.cars.app.Utils.CustomToast;
import com.neo.cars.app.Utils.Emailvalidation;
import com.neo.cars.app.Utils.ImageUtils;
import com.neo.cars.app.Utils.NetWorkStatus;
import com.neo.cars.app.Utils.OnPauseSlider;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.Webservice.CompanyDriverAdd_Webservice;
import com.neo.cars.app.Webservice.MoreDriverInfo_Webservice;
import com.neo.cars.app.dialog.CustomAlertDialogOKCancel;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * The company adds a driver, or edits one when opened with "driverId" (from
 * CompanyDriverDetailsActivity; the form is then filled from MoreDriverInfo_Webservice). The
 * personal data, photo and ID / licence images go to CompanyDriverAdd_Webservice as multipart.
 */
public class CompanyAddDriverActivity extends AppCompatActivity implements DriverAdd_interface, MoreDriverInfo_Interface {

    /**
     * The codes run 1 to 5 so that code minus one indexes the row array in onActivityResult; a new
     * row needs the next number and a place at the same index there.
     */
    private static final int PICK_PHOTO = 1, PICK_AADHAR_FRONT = 2, PICK_AADHAR_BACK = 3, PICK_LICENCE_FRONT = 4, PICK_LICENCE_BACK = 5;

    private Toolbar toolbar;
    private CustomTextviewTitilliumWebRegular tv_toolbar_title;
    private RelativeLayout rlBackLayout;
    private EditText etFirstName, etLastName, etAddress, etEmploymentSince, etFatherName, etContactNo, etSpouseName,
            etChildrenName, etAdditionalInfo;
    private RadioButton rbMale, rbFemale;
    private TextView tvDob, tvNationality, tvDriverPhoto, tvAadharFront, tvAadharBack, tvLicenceFront, tvLicenceBack;
    private CheckBox cbMarried;
    private LinearLayout llSpouseChildren;
    private Button btnSaveDriver;
    /**
     * Holds one copied image per request code; a code with no entry is read as a null File when
     * saving.
     */
    private HashMap<Integer, File> pickedFiles = new HashMap<>();
    /**
     * Stays "" for a new driver; it can become null when extras exist without driverId, which
     * TextUtils.isEmpty and the save call both handle.
     */
    private String strDriverId = "";
    private int transitionflag = StaticClass.transitionflagNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_add_driver);
        new AnalyticsClass(this);

        if (getIntent().getExtras() != null) {
            // This must come before Initialize, which picks the add or edit title from it.
            strDriverId = getIntent().getStringExtra("driverId");
        }
        Initialize();
        Listener();

        // Editing: fill the form with the driver's current data.
        if (!TextUtils.isEmpty(strDriverId)) {
            if (NetWorkStatus.isNetworkAvailable(this)) {
                new MoreDriverInfo_Webservice().driverInfo(this, this, strDriverId);
            } else {
                startActivity(new Intent(this, NetworkNotAvailable.class));
            }
        }
    }

    private void Initialize() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        tv_toolbar_title = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tv_toolbar_title);
        tv_toolbar_title.setText(getResources().getString(TextUtils.isEmpty(strDriverId) ? R.string.cs_add_driver : R.string.cs_edit_driver));
        rlBackLayout = (RelativeLayout) findViewById(R.id.rlBackLayout);

        etFirstName = (EditText) findViewById(R.id.etFirstName);
        etLastName = (EditText) findViewById(R.id.etLastName);
        rbMale = (RadioButton) findViewById(R.id.rbMale);
        rbFemale = (RadioButton) findViewById(R.id.rbFemale);
        tvDob = (TextView) findViewById(R.id.tvDob);
        etAddress = (EditText) findViewById(R.id.etAddress);
        tvNationality = (TextView) findViewById(R.id.tvNationality);
        etEmploymentSince = (EditText) findViewById(R.id.etEmploymentSince);
        etFatherName = (EditText) findViewById(R.id.etFatherName);
        etContactNo = (EditText) findViewById(R.id.etContactNo);
        cbMarried = (CheckBox) findViewById(R.id.cbMarried);
        llSpouseChildren = (LinearLayout) findViewById(R.id.llSpouseChildren);
        etSpouseName = (EditText) findViewById(R.id.etSpouseName);
        etChildrenName = (EditText) findViewById(R.id.etChildrenName);
        etAdditionalInfo = (EditText) findViewById(R.id.etAdditionalInfo);
        tvDriverPhoto = (TextView) findViewById(R.id.tvDriverPhoto);
        tvAadharFront = (TextView) findViewById(R.id.tvAadharFront);
        tvAadharBack = (TextView) findViewById(R.id.tvAadharBack);
        tvLicenceFront = (TextView) findViewById(R.id.tvLicenceFront);
        tvLicenceBack = (TextView) findViewById(R.id.tvLicenceBack);
        btnSaveDriver = (Button) findViewById(R.id.btnSaveDriver);
    }

    private void Listener() {
        rlBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAlert();
            }
        });

        tvDob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                DatePickerDialog datePickerDialog = new DatePickerDialog(CompanyAddDriverActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker months start at 0, so month index 4 is written as 05 and day
                        // 7 as 07 in the year-month-day text.
                        tvDob.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
                    }
                }, calendar.get(Calendar.YEAR) - 25, 0, 1);
                // A birth date later than now cannot be picked.
                datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
                datePickerDialog.show();
            }
        });

        tvNationality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transitionflag = StaticClass.transitionflagNext;
                // The chosen nationality comes back in the "Nationality" extra under this request
                // code.
                startActivityForResult(new Intent(CompanyAddDriverActivity.this, NationalityListActivity.class), StaticClass.NationalityListRequestCode);
            }
        });

        cbMarried.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking only hides the row; the spouse and children text stays and is still
                // sent on save.
                llSpouseChildren.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });

        setPicker(tvDriverPhoto, PICK_PHOTO);
        setPicker(tvAadharFront, PICK_AADHAR_FRONT);
        setPicker(tvAadharBack, PICK_AADHAR_BACK);
        setPicker(tvLicenceFront, PICK_LICENCE_FRONT);
        setPicker(tvLicenceBack, PICK_LICENCE_BACK);

        btnSaveDriver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDriver();
            }
        });
    }

    /**
     * A document row opens the image picker; the picked image is named on the row.
     */
    private void setPicker(TextView textView, final int requestCode) {
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, requestCode);
            }
        });
    }

    private void saveDriver() {
        String strFirstName = etFirstName.getText().toString().trim();
        String strLastName = etLastName.getText().toString().trim();
        String strContactNo = etContactNo.getText().toString().trim();

        // Father's name, spouse, children, extra info and all five images are not checked here; a
        // gender must be chosen because the loaded data may check neither radio button.
        if (TextUtils.isEmpty(strFirstName) || TextUtils.isEmpty(strLastName) || TextUtils.isEmpty(tvDob.getText())
                || TextUtils.isEmpty(etAddress.getText().toString().trim()) || TextUtils.isEmpty(tvNationality.getText())
                || TextUtils.isEmpty(etEmploymentSince.getText().toString().trim()) || TextUtils.isEmpty(strContactNo)
                || (!rbMale.isChecked() && !rbFemale.isChecked())) {
            new CustomToast(this, getResources().getString(R.string.cs_fill_required));
        } else if (!new Emailvalidation().phone_validation(strContactNo)) {
            new CustomToast(this, getResources().getString(R.string.txt_message_mobile_no));
        } else if (NetWorkStatus.isNetworkAvailable(this)) {
            // Gender is sent as "M" or "F" and the married box as "Y" or "N".
            new CompanyDriverAdd_Webservice().DriverAdd(this, strFirstName, strLastName, rbMale.isChecked() ? "M" : "F",
                    etAddress.getText().toString().trim(), tvNationality.getText().toString(), etEmploymentSince.getText().toString().trim(),
                    etFatherName.getText().toString().trim(), strContactNo, cbMarried.isChecked() ? "Y" : "N",
                    etSpouseName.getText().toString().trim(), etChildrenName.getText().toString().trim(),
                    etAdditionalInfo.getText().toString().trim(), pickedFiles.get(PICK_PHOTO), tvDob.getText().toString(),
                    pickedFiles.get(PICK_AADHAR_FRONT), pickedFiles.get(PICK_AADHAR_BACK), pickedFiles.get(PICK_LICENCE_FRONT),
                    pickedFiles.get(PICK_LICENCE_BACK), strDriverId == null ? "" : strDriverId);
        } else {
            startActivity(new Intent(this, NetworkNotAvailable.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or empty result leaves the row text and any earlier picked file
        // unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // The nationality code is checked first, before the image codes.
        if (requestCode == StaticClass.NationalityListRequestCode) {
            tvNationality.setText(data.getStringExtra("Nationality"));
        } else if (data.getData() != null) {
            // Example: code 3 gives a file named driver_3 plus the current milliseconds; a repeat
            // pick makes a new file and replaces the map entry.
            File file = copyImage(data.getData(), "driver_" + requestCode);
            if (file != null) {
                pickedFiles.put(requestCode, file);
                TextView[] rows = {tvDriverPhoto, tvAadharFront, tvAadharBack, tvLicenceFront, tvLicenceBack};
                // Code 3 maps to index 2, the Aadhaar back row, which then shows the file name.
                rows[requestCode - 1].setText(file.getName());
            }
        }
    }

    /**
     * Copies a picked image into the app's image folder so it can be uploaded as a File.
     */
    private File copyImage(Uri uri, String name) {
        // The file goes in ImageUtils' gallery folder; a null result from the copy leaves the row
        // and map unchanged.
        return ImageUtils.copyToFile(getContentResolver(), uri,
                new File(ImageUtils.getImageGallery(), name + "_" + System.currentTimeMillis() + ".jpg"));
    }

    @Override
    public void MoreDriverInfo(DriverDataModel driverDataModel) {
        etFirstName.setText(driverDataModel.getFirst_name());
        etLastName.setText(driverDataModel.getLast_name());
        // A gender other than M or F in any case leaves both buttons unchecked, so a choice is
        // required before saving.
        rbMale.setChecked("M".equalsIgnoreCase(driverDataModel.getGender()));
        rbFemale.setChecked("F".equalsIgnoreCase(driverDataModel.getGender()));
        tvDob.setText(driverDataModel.getDob());
        etAddress.setText(driverDataModel.getAddress());
        tvNationality.setText(driverDataModel.getNationality());
        etEmploymentSince.setText(driverDataModel.getIn_employment_since());
        etFatherName.setText(driverDataModel.getFathers_name());
        etContactNo.setText(driverDataModel.getContact_no());
        // setChecked fires the change listener when the state changes, which shows the spouse and
        // children row for a married driver.
        cbMarried.setChecked("Y".equalsIgnoreCase(driverDataModel.getMarital_status()));
        etSpouseName.setText(driverDataModel.getName_of_spouse());
        etChildrenName.setText(driverDataModel.getName_of_childrens());
        etAdditionalInfo.setText(driverDataModel.getAdditional_info());
    }

    @Override
    public void driverAddInterface(String status, String message) {
        // The message is toasted and the screen closes whatever status the reply carries.
        new CustomToast(this, message);
        transitionflag = StaticClass.transitionflagBack;
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same confirm dialog as the toolbar back area.
        setAlert();
    }

    private void setAlert() {
        final CustomAlertDialogOKCancel alertDialogYESNO = new CustomAlertDialogOKCancel(this,
                getResources().getString(R.string.Are_yousureyouwanttoexitwithoutsavinginformation),
                getResources().getString(R.string.yes), getResources().getString(R.string.no));
        alertDialogYESNO.setOnAcceptButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                alertDialogYESNO.dismiss();
                transitionflag = StaticClass.transitionflagBack;
                finish();
            }
        });
        alertDialogYESNO.setOnCancelButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                alertDialogYESNO.dismiss();
            }
        });
        alertDialogYESNO.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the shared login flag is set this screen closes on return, with the Back
        // transition.
        if (StaticClass.isLoginFalg) {
            transitionflag = StaticClass.transitionflagBack;
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        new OnPauseSlider(this, transitionflag);
    }
}
