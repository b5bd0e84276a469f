/*
 * Form for adding a vehicle. onCreateView binds the views, wires the listeners, resets the shared
 * pick-up list in StaticClass and then calls loadData, which asks VehicleMake_Webservice for the
 * brands. Picking a brand fetches its models, and the VehicleMakeList and VehicleModelList
 * callbacks fill the spinners after a prompt row, so spinner position p maps to list index p-1.
 * State and city come back through onActivityResult, and the city picker only opens once a state
 * is set. Saving runs isFormFilled and then sends every field in a fixed order through
 * VehicleAdd_Webservice.
 */
package com.neo.cars.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.neo.cars.app.Adapter.AddStopOverAdapter;
import com.neo.cars.app.CityList;
import com.neo.cars.app.Interface.VehicleMake_Interface;
import com.neo.cars.app.Interface.VehicleModel_Interface;
import com.neo.cars.app.NetworkNotAvailable;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.VehicleTypeModel;
import com.neo.cars.app.SharedPreference.SharedPrefUserDetails;
import com.neo.cars.app.StateList;
import com.neo.cars.app.Utils.CustomToast;
import com.neo.cars.app.Utils.NetWorkStatus;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.Webservice.VehicleAdd_Webservice;
import com.neo.cars.app.Webservice.VehicleMake_Webservice;
import com.neo.cars.app.Webservice.VehicleModel_Webservice;

import org.json.JSONArray;

import java.io.File;
import java.util.ArrayList;

/**
 * Vehicle tab of AddVehicleDriverInfoActivity: brand and model from the server, state and city
 * from the picker screens, pick-up locations (the first one typed here, more added through
 * AddStopOverAdapter), documents and up to three photos, sent with VehicleAdd_Webservice. The host
 * gets the new vehicle id through VehicleSave_interface. EditVehicleInfoFragment reuses the form.
 */
public class AddVehicleInfoFragment extends ImagePickFragment implements VehicleMake_Interface, VehicleModel_Interface {

    /**
     * Request codes that tell the state and city picker results apart in onActivityResult.
     */
    private static final int REQUEST_STATE = 101, REQUEST_CITY = 102;
    /** Image slots: 0 licence plate, 1 tax token, 2 PUC paper, 3 permit, 4/5 registration front/back, 6 fitness, 7 insurance, 8-10 photos. */
    protected static final int SLOT_GALLERY = 8;
    /**
     * The order of these ids defines the slot numbers: 11 slots, with the photos at 8, 9 and 10.
     */
    private static final int[] SLOT_VIEW_IDS = {R.id.tvLicensePlateImage, R.id.tvTaxToken, R.id.tvPucPaper,
            R.id.tvValidPermit, R.id.tvRcFront, R.id.tvRcBack, R.id.tvFitness, R.id.tvInsurance,
            R.id.tvGallery1, R.id.tvGallery2, R.id.tvGallery3};

    protected View mView;
    protected Spinner spnrVehicleBrand, spnrVehicleModel;
    protected EditText etYearOfManufacture, etTotalKm, etMaxPassenger, etMaxLuggage, etHourlyRate, etOvertimeRate,
            etNightRate, etSpecialInfo, etLicensePlateNo, etPickUpLocation;
    protected CheckBox chkAcAvailable, chkOvertimeAvailable, chkNightCharge, chkTollParking;
    protected TextView tvVehicleState, tvVehicleCity, tvAddMorePickUp, btnSaveVehicle, btnDeleteVehicle;
    protected LinearLayout llAddMorePickUp;
    protected RadioGroup rgDefaultImage;
    /**
     * tvSlots and files are parallel arrays; a photo or document never picked stays null and is
     * sent as null.
     */
    protected TextView[] tvSlots = new TextView[SLOT_VIEW_IDS.length];
    protected File[] files = new File[SLOT_VIEW_IDS.length];

    /**
     * These lists hold only the server rows, without the prompt row that sits at spinner position
     * 0.
     */
    protected ArrayList<VehicleTypeModel> makeList = new ArrayList<>(), modelList = new ArrayList<>();
    /**
     * An empty id means not chosen; isFormFilled rejects an empty state or city, and
     * setSpinnerItems preselects a row by brand or model id.
     */
    protected String strBrandId = "", strModelId = "", strVehicleTypeId = "", strStateId = "", strCityId = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_add_vehicle_info, container, false);
        Initialize();
        Listener();
        // A fresh list of pick-up locations: entry 0 is the first location, the rest are extra.
        StaticClass.setAl_Location(new ArrayList<String>());
        // Runs after the listeners are set, so the spinners already react when the lists arrive;
        // subclasses override it.
        loadData();
        return mView;
    }

    private void Initialize() {
        spnrVehicleBrand = (Spinner) mView.findViewById(R.id.spnrVehicleBrand);
        spnrVehicleModel = (Spinner) mView.findViewById(R.id.spnrVehicleModel);
        etYearOfManufacture = (EditText) mView.findViewById(R.id.etYearOfManufacture);
        etTotalKm = (EditText) mView.findViewById(R.id.etTotalKm);
        etMaxPassenger = (EditText) mView.findViewById(R.id.etMaxPassenger);
        etMaxLuggage = (EditText) mView.findViewById(R.id.etMaxLuggage);
        etHourlyRate = (EditText) mView.findViewById(R.id.etHourlyRate);
        etOvertimeRate = (EditText) mView.findViewById(R.id.etOvertimeRate);
        etNightRate = (EditText) mView.findViewById(R.id.etNightRate);
        etSpecialInfo = (EditText) mView.findViewById(R.id.etSpecialInfo);
        etLicensePlateNo = (EditText) mView.findViewById(R.id.etLicensePlateNo);
        etPickUpLocation = (EditText) mView.findViewById(R.id.etPickUpLocation);
        chkAcAvailable = (CheckBox) mView.findViewById(R.id.chkAcAvailable);
        chkOvertimeAvailable = (CheckBox) mView.findViewById(R.id.chkOvertimeAvailable);
        chkNightCharge = (CheckBox) mView.findViewById(R.id.chkNightCharge);
        chkTollParking = (CheckBox) mView.findViewById(R.id.chkTollParking);
        tvVehicleState = (TextView) mView.findViewById(R.id.tvVehicleState);
        tvVehicleCity = (TextView) mView.findViewById(R.id.tvVehicleCity);
        tvAddMorePickUp = (TextView) mView.findViewById(R.id.tvAddMorePickUp);
        llAddMorePickUp = (LinearLayout) mView.findViewById(R.id.llAddMorePickUp);
        rgDefaultImage = (RadioGroup) mView.findViewById(R.id.rgDefaultImage);
        btnSaveVehicle = (TextView) mView.findViewById(R.id.btnSaveVehicle);
        btnDeleteVehicle = (TextView) mView.findViewById(R.id.btnDeleteVehicle);
        for (int i = 0; i < SLOT_VIEW_IDS.length; i++) {
            tvSlots[i] = (TextView) mView.findViewById(SLOT_VIEW_IDS[i]);
        }
    }

    private void Listener() {
        for (int i = 0; i < tvSlots.length; i++) {
            final int slot = i;
            tvSlots[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickImage(slot);
                }
            });
        }
        tvVehicleState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getActivity(), StateList.class), REQUEST_STATE);
            }
        });
        tvVehicleCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (strStateId.equals("")) {
                    new CustomToast(getActivity(), getResources().getString(R.string.ow_state_first));
                } else {
                    Intent intent = new Intent(getActivity(), CityList.class);
                    intent.putExtra("strStateId", strStateId);
                    startActivityForResult(intent, REQUEST_CITY);
                }
            }
        });
        tvAddMorePickUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String firstLocation = etPickUpLocation.getText().toString().trim();
                if (firstLocation.equals("")) {
                    new CustomToast(getActivity(), getResources().getString(R.string.ow_pickup_first));
                } else {
                    ArrayList<String> locations = StaticClass.getAl_Location();
                    // The typed first location always sits at index 0, added when the list is
                    // empty and overwritten otherwise, so extra rows start at index 1.
                    if (locations.size() == 0) {
                        locations.add(firstLocation);
                    } else {
                        locations.set(0, firstLocation);
                    }
                    StaticClass.setAl_Location(locations);
                    // Adds one empty row below the rows already typed.
                    new AddStopOverAdapter(getActivity(), llAddMorePickUp);
                }
            }
        });
        spnrVehicleBrand.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the prompt row and triggers nothing.
                if (position > 0) {
                    String brandId = makeList.get(position - 1).getId();
                    // Only a different brand clears the model id, so reselecting the same brand
                    // lets the reloaded model spinner keep the chosen model.
                    if (!brandId.equals(strBrandId)) {
                        strBrandId = brandId;
                        strModelId = "";
                    }
                    // Without a network the model list is simply not fetched; no offline screen is
                    // opened here.
                    if (NetWorkStatus.isNetworkAvailable(getActivity())) {
                        new VehicleModel_Webservice().vehicleModelWebservice(getActivity(), AddVehicleInfoFragment.this, strBrandId);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spnrVehicleModel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    VehicleTypeModel model = modelList.get(position - 1);
                    strModelId = model.getId();
                    // The vehicle type is not chosen by the user; it comes with the model.
                    strVehicleTypeId = model.getVehicle_type_id();
                    // The model's capacities fill the fields the owner has left empty.
                    if (etMaxPassenger.getText().toString().trim().equals("")) {
                        etMaxPassenger.setText(model.getSitting_capacity());
                    }
                    if (etMaxLuggage.getText().toString().trim().equals("")) {
                        etMaxLuggage.setText(model.getLuggae_capacity());
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        btnSaveVehicle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFormFilled()) {
                    new CustomToast(getActivity(), getResources().getString(R.string.ow_fill_required));
                } else if (NetWorkStatus.isNetworkAvailable(getActivity())) {
                    saveVehicle();
                } else {
                    startActivity(new Intent(getActivity(), NetworkNotAvailable.class));
                }
            }
        });
    }

    /**
     * Adding starts with the brand list; the edit form loads the vehicle first.
     */
    protected void loadData() {
        loadMakes();
    }

    protected void loadMakes() {
        if (NetWorkStatus.isNetworkAvailable(getActivity())) {
            new VehicleMake_Webservice().vehicleMakeWebservice(getActivity(), this);
        } else {
            startActivity(new Intent(getActivity(), NetworkNotAvailable.class));
        }
    }

    protected void saveVehicle() {
        // The arguments are positional and must follow VehicleAdd's order. The plate, tax and PUC
        // files follow the plate number, the photos follow the extra pick-up locations, and the
        // permit, registration front and back, fitness and insurance files come after them. The
        // user type is read from the preferences.
        new VehicleAdd_Webservice().VehicleAdd(getActivity(), strVehicleTypeId, strBrandId, strModelId,
                yesNo(chkAcAvailable), text(etYearOfManufacture), text(etTotalKm), strStateId, strCityId,
                text(etMaxPassenger), text(etMaxLuggage), text(etHourlyRate), yesNo(chkOvertimeAvailable),
                text(etOvertimeRate), text(etSpecialInfo), text(etLicensePlateNo), files[0], files[1], files[2],
                text(etPickUpLocation), otherPickUpLocations(), files[SLOT_GALLERY], files[SLOT_GALLERY + 1],
                files[SLOT_GALLERY + 2], files[3], files[4], files[5], files[6], files[7], defaultImagePosition(),
                new SharedPrefUserDetails(getActivity()).getUserType(), yesNo(chkTollParking),
                yesNo(chkNightCharge), text(etNightRate));
    }

    private boolean isFormFilled() {
        // A position of 0 or less covers both the prompt row and -1 when the spinner has no
        // adapter or items yet.
        if (spnrVehicleBrand.getSelectedItemPosition() <= 0 || spnrVehicleModel.getSelectedItemPosition() <= 0) {
            return false;
        }
        if (strStateId.equals("") || strCityId.equals("")) {
            return false;
        }
        // The special info field is optional; the overtime and night rates become required only
        // when their check boxes are ticked.
        EditText[] required = {etYearOfManufacture, etTotalKm, etMaxPassenger, etMaxLuggage, etHourlyRate,
                etLicensePlateNo, etPickUpLocation};
        for (EditText editText : required) {
            if (text(editText).equals("")) {
                return false;
            }
        }
        if (chkOvertimeAvailable.isChecked() && text(etOvertimeRate).equals("")) {
            return false;
        }
        return !(chkNightCharge.isChecked() && text(etNightRate).equals(""));
    }

    /**
     * The extra pick-up locations as a JSON array of names, e.g. ["Airport","Howrah Station"].
     */
    protected String otherPickUpLocations() {
        JSONArray others = new JSONArray();
        ArrayList<String> locations = StaticClass.getAl_Location();
        // Index 0 is skipped because it is sent separately as etPickUpLocation; blank rows are
        // dropped and the rest are trimmed.
        for (int i = 1; i < locations.size(); i++) {
            if (!locations.get(i).trim().equals("")) {
                others.put(locations.get(i).trim());
            }
        }
        return others.toString();
    }

    /**
     * "1", "2" or "3": which of the three photos is shown first.
     */
    protected String defaultImagePosition() {
        int checked = rgDefaultImage.getCheckedRadioButtonId();
        if (checked == R.id.rbDefault2) {
            return "2";
        } else if (checked == R.id.rbDefault3) {
            return "3";
        }
        // No selection, or the first button, gives "1".
        return "1";
    }

    protected String yesNo(CheckBox checkBox) {
        return checkBox.isChecked() ? "Y" : "N";
    }

    protected String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * The prompt goes first, and the row whose id matches selectedId is selected. For items with
     * ids 5 and 7 and selectedId "7", the titles are [prompt, A, B] and the selection is 2; with
     * no match the selection stays 0.
     */
    protected void setSpinnerItems(Spinner spinner, String prompt, ArrayList<VehicleTypeModel> items, String selectedId) {
        ArrayList<String> titles = new ArrayList<>();
        titles.add(prompt);
        int selection = 0;
        for (int i = 0; i < items.size(); i++) {
            titles.add(items.get(i).getTitle());
            if (items.get(i).getId().equals(selectedId)) {
                selection = i + 1;
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, titles);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setSelection(selection);
    }

    @Override
    public void VehicleMakeList(ArrayList<VehicleTypeModel> vehicleMakeList) {
        // The list is replaced before the adapter is set, so the brand listener's position-1
        // lookup reads the new list.
        makeList = vehicleMakeList;
        setSpinnerItems(spnrVehicleBrand, getResources().getString(R.string.ow_select_brand), makeList, strBrandId);
    }

    @Override
    public void VehicleModelList(ArrayList<VehicleTypeModel> vehicleModelList) {
        modelList = vehicleModelList;
        setSpinnerItems(spnrVehicleModel, getResources().getString(R.string.ow_select_model), modelList, strModelId);
    }

    @Override
    protected void onImagePicked(int slot, File file) {
        // A new pick for the same slot replaces the earlier file.
        files[slot] = file;
        tvSlots[slot].setText(getResources().getString(R.string.ow_image_selected));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The pickers answer RESULT_OK only when a row was chosen.
        if (resultCode == Activity.RESULT_OK && data != null) {
            // A new state clears the city id and label, because the old city belongs to the
            // previous state.
            if (requestCode == REQUEST_STATE) {
                strStateId = data.getStringExtra("StateId");
                tvVehicleState.setText(data.getStringExtra("StateName"));
                strCityId = "";
                tvVehicleCity.setText(getResources().getString(R.string.ow_select_city));
            } else if (requestCode == REQUEST_CITY) {
                // The city picker opens only after a state is set, so this id belongs to
                // strStateId.
                strCityId = data.getStringExtra("CityId");
                tvVehicleCity.setText(data.getStringExtra("CityName"));
            }
        }
    }
}
