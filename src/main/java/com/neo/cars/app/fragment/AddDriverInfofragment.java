package com.neo.cars.app.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.neo.cars.app.Interface.DriverAdd_interface;
import com.neo.cars.app.NationalityListActivity;
import com.neo.cars.app.NetworkNotAvailable;
import com.neo.cars.app.R;
import com.neo.cars.app.Utils.CustomToast;
import com.neo.cars.app.Utils.NetWorkStatus;
import com.neo.cars.app.Webservice.DriverAdd_Webservice;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

/**
 * Driver tab of AddVehicleDriverInfoActivity: the driver of the vehicle saved in the vehicle tab
 * (argument "strVehicleId"), with photo and documents, sent with DriverAdd_Webservice.
 * EditDriverInfoFragment reuses the form with the driver's id.
 */
public class AddDriverInfofragment extends ImagePickFragment implements DriverAdd_interface {

    /**
     * Request code that onActivityResult matches to recognise the nationality picker's answer.
     */
    private static final int REQUEST_NATIONALITY = 103;
    /** Image slots: 0 recent photograph, 1/2 Aadhaar front/back, 3/4 driving licence front/back. */
    private static final int[] SLOT_VIEW_IDS = {R.id.tvDriverPhoto, R.id.tvDriverAadharFront, R.id.tvDriverAadharBack,
            R.id.tvDriverLicenceFront, R.id.tvDriverLicenceBack};

    protected View mView;
    protected EditText etDriverFirstName, etDriverLastName, etDriverAddress, etDriverEmploymentSince, etDriverFatherName,
            etDriverContactNo, etDriverSpouse, etDriverChildren, etDriverAddInfo;
    protected RadioGroup rgDriverSex;
    protected CheckBox chkDriverMarried;
    protected TextView tvDriverNationality, tvDriverDob, btnSaveDriver;
    /**
     * tvSlots and files are parallel arrays indexed by slot number. A slot that was never picked
     * leaves null in files, and that null is passed to the web service.
     */
    protected TextView[] tvSlots = new TextView[SLOT_VIEW_IDS.length];
    protected File[] files = new File[SLOT_VIEW_IDS.length];
    /**
     * An empty string means not chosen yet; saveDriver tests strNationality and strDob against "".
     */
    protected String strVehicleId = "", strDriverId = "", strNationality = "", strDob = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_add_driver_info, container, false);
        // The argument is optional; without it strVehicleId stays "" and saveDriver refuses to
        // send, showing ow_save_vehicle_first.
        if (getArguments() != null && getArguments().getString("strVehicleId") != null) {
            strVehicleId = getArguments().getString("strVehicleId");
        }
        Initialize();
        Listener();
        return mView;
    }

    private void Initialize() {
        etDriverFirstName = (EditText) mView.findViewById(R.id.etDriverFirstName);
        etDriverLastName = (EditText) mView.findViewById(R.id.etDriverLastName);
        etDriverAddress = (EditText) mView.findViewById(R.id.etDriverAddress);
        etDriverEmploymentSince = (EditText) mView.findViewById(R.id.etDriverEmploymentSince);
        etDriverFatherName = (EditText) mView.findViewById(R.id.etDriverFatherName);
        etDriverContactNo = (EditText) mView.findViewById(R.id.etDriverContactNo);
        etDriverSpouse = (EditText) mView.findViewById(R.id.etDriverSpouse);
        etDriverChildren = (EditText) mView.findViewById(R.id.etDriverChildren);
        etDriverAddInfo = (EditText) mView.findViewById(R.id.etDriverAddInfo);
        rgDriverSex = (RadioGroup) mView.findViewById(R.id.rgDriverSex);
        chkDriverMarried = (CheckBox) mView.findViewById(R.id.chkDriverMarried);
        tvDriverNationality = (TextView) mView.findViewById(R.id.tvDriverNationality);
        tvDriverDob = (TextView) mView.findViewById(R.id.tvDriverDob);
        btnSaveDriver = (TextView) mView.findViewById(R.id.btnSaveDriver);
        for (int i = 0; i < SLOT_VIEW_IDS.length; i++) {
            tvSlots[i] = (TextView) mView.findViewById(SLOT_VIEW_IDS[i]);
        }
    }

    private void Listener() {
        for (int i = 0; i < tvSlots.length; i++) {
            // The loop index is copied to a final local, so each listener reports its own slot,
            // for example 3 for the licence front.
            final int slot = i;
            tvSlots[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickImage(slot);
                }
            });
        }
        tvDriverNationality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getActivity(), NationalityListActivity.class), REQUEST_NATIONALITY);
            }
        });
        tvDriverDob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                // The picker opens on today's month and day, 25 years back.
                DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // DatePicker months are 0-based, hence +1; month index 0 and day 5 give
                        // "...-01-05".
                        setDob(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
                    }
                }, calendar.get(Calendar.YEAR) - 25, calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                // The maximum date is now, so a birth date in the future cannot be picked.
                dialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
                dialog.show();
            }
        });
        btnSaveDriver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDriver();
            }
        });
    }

    /**
     * Setting the string and the label together keeps what is sent in step with what is shown; the
     * method is protected so a subclass can prefill the field.
     */
    protected void setDob(String dob) {
        strDob = dob;
        tvDriverDob.setText(dob);
    }

    protected void setNationality(String nationality) {
        strNationality = nationality;
        tvDriverNationality.setText(nationality);
    }

    private void saveDriver() {
        // Fields are trimmed first, so text made only of spaces counts as empty.
        if (text(etDriverFirstName).equals("") || text(etDriverLastName).equals("") || text(etDriverContactNo).equals("")
                || text(etDriverAddress).equals("") || strNationality.equals("") || strDob.equals("")) {
            new CustomToast(getActivity(), getResources().getString(R.string.ow_fill_required));
        } else if (strVehicleId.equals("")) {
            // A driver belongs to a vehicle, so the vehicle tab has to be saved first.
            new CustomToast(getActivity(), getResources().getString(R.string.ow_save_vehicle_first));
        } else if (NetWorkStatus.isNetworkAvailable(getActivity())) {
            String married = chkDriverMarried.isChecked() ? "Y" : "N";
            // "F" only when the female button is checked; any other state, including no selection,
            // sends "M".
            String sex = rgDriverSex.getCheckedRadioButtonId() == R.id.rbDriverFemale ? "F" : "M";
            // The arguments are positional. The photo files[0] comes after the additional info,
            // then the date of birth, the Aadhaar front and back, the licence front and back, and
            // finally strDriverId.
            new DriverAdd_Webservice().DriverAdd(getActivity(), this, strVehicleId, text(etDriverFirstName),
                    text(etDriverLastName), sex, text(etDriverAddress), strNationality, text(etDriverEmploymentSince),
                    text(etDriverFatherName), text(etDriverContactNo), married, text(etDriverSpouse),
                    text(etDriverChildren), text(etDriverAddInfo), files[0], strDob, files[1], files[2], files[3],
                    files[4], strDriverId);
        } else {
            startActivity(new Intent(getActivity(), NetworkNotAvailable.class));
        }
    }

    protected String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    @Override
    public void driverAddInterface(String status, String message) {
        // Whatever status comes back, the message is shown and the host activity is closed.
        new CustomToast(getActivity(), message);
        getActivity().finish();
    }

    @Override
    protected void onImagePicked(int slot, File file) {
        // Picking again for the same slot replaces the earlier file.
        files[slot] = file;
        tvSlots[slot].setText(getResources().getString(R.string.ow_image_selected));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super is called first, so every result also reaches ImagePickFragment.
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or one that returns no data, leaves the earlier nationality
        // unchanged.
        if (requestCode == REQUEST_NATIONALITY && resultCode == Activity.RESULT_OK && data != null) {
            setNationality(data.getStringExtra("Nationality"));
        }
    }
}
