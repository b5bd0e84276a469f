/*
 * Fills in the vehicle form in a set order. The make list is fetched at start. Picking a make
 * clears the model and fetches that make's models. Picking a model fills in the type, passenger
 * count and luggage count. The state is picked before the city, and a new state clears the city.
 * Each document row opens an image picker whose request code is its array index plus one; the
 * picked image is copied to a File and stored under that code. The first pick-up point lives in an
 * EditText, and extra points live in the shared StaticClass company location list. saveVehicle
 * checks the required fields and sends them all in one VehicleAdd call.
 */
package com.neo.cars.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.neo.cars.app.Adapter.AddStopOverAdapterCompany;
import com.neo.cars.app.Interface.VehicleMake_Interface;
import com.neo.cars.app.Interface.VehicleModel_Interface;
import com.neo.cars.app.Interface.VehicleSave_interface;
import com.neo.cars.app.SetGet.VehicleTypeModel;
import com.neo.cars.app.SharedPreference.SharedPrefUserDetails;
import com.neo.cars.app.Utils.AnalyticsClass;
import com.neo.cars.app.Utils.CustomToast;
import com.neo.cars.app.Utils.ImageUtils;
import com.neo.cars.app.Utils.NetWorkStatus;
import com.neo.cars.app.Utils.OnPauseSlider;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.Webservice.VehicleAdd_Webservice;
import com.neo.cars.app.Webservice.VehicleMake_Webservice;
import com.neo.cars.app.Webservice.VehicleModel_Webservice;
import com.neo.cars.app.dialog.CustomAlertDialogOKCancel;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;

import org.json.JSONArray;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The company adds a vehicle: make and model (VehicleMake / VehicleModel webservices), state and
 * city (StateList / CityList), rates, pick-up points (the first typed here, more through
 * AddStopOverAdapterCompany), documents and gallery images, all sent with VehicleAdd_Webservice.
 * That webservice shows the server message and closes this screen on success.
 */
public class CompanyAddVehicleActivity extends AppCompatActivity implements VehicleMake_Interface, VehicleModel_Interface, VehicleSave_interface {

    /**
     * Codes 1 to 11 follow documentRows order. onActivityResult tests the state and city codes
     * before this range, so those win over a pick code with the same value.
     */
    private static final int PICK_LICENCE_PLATE = 1, PICK_TAX_TOKEN = 2, PICK_PUC_PAPER = 3, PICK_VALID_PERMIT = 4,
            PICK_REG_CERT_FRONT = 5, PICK_REG_CERT_BACK = 6, PICK_FITNESS = 7, PICK_INSURANCE = 8,
            PICK_GALLERY_1 = 9, PICK_GALLERY_2 = 10, PICK_GALLERY_3 = 11;

    private Toolbar toolbar;
    private CustomTextviewTitilliumWebRegular tv_toolbar_title;
    private RelativeLayout rlBackLayout;
    private TextView tvVehicleMake, tvVehicleModel, tvVehicleType, tvState, tvCity, tvAddMorePickUp;
    private EditText etYear, etTotalKm, etMaxPassenger, etMaxLuggage, etHourlyRate, etOvertimeRate, etNightRate, etTollCharge,
            etLicensePlate, etSpecialInfo, etPickUpLocation;
    private CheckBox cbAcAvailable, cbOvertimeAvailable, cbNightCharge;
    private LinearLayout llPickUpMore;
    /**
     * The order of this array must match the codes above, because code n labels documentRows[n -
     * 1].
     */
    private TextView[] documentRows;
    private Button btnSaveVehicle;

    /**
     * These lists are empty until the make and model callbacks replace them, so a chooser opened
     * earlier shows no items.
     */
    private ArrayList<VehicleTypeModel> arrlistMake = new ArrayList<>();
    private ArrayList<VehicleTypeModel> arrlistModel = new ArrayList<>();
    /**
     * Keyed by request code, so picking again for the same row replaces the file. A row never
     * picked gives null to VehicleAdd.
     */
    private HashMap<Integer, File> pickedFiles = new HashMap<>();
    /**
     * An empty id means nothing is chosen yet. saveVehicle checks make, model, state and city, but
     * not strVehicleTypeId, which comes only from the chosen model.
     */
    private String strMakeId = "", strModelId = "", strVehicleTypeId = "", strStateId = "", strCityId = "";
    private SharedPrefUserDetails sharedPref;
    private int transitionflag = StaticClass.transitionflagNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_add_vehicle);
        new AnalyticsClass(this);
        sharedPref = new SharedPrefUserDetails(this);
        // The extra pick-up points start empty for every new vehicle.
        StaticClass.setAl_Location_company(new ArrayList<String>());

        Initialize();
        Listener();

        // The make list is requested once. If the device is offline here, it stays empty for the
        // life of the screen.
        if (NetWorkStatus.isNetworkAvailable(this)) {
            new VehicleMake_Webservice().vehicleMakeWebservice(this, this);
        } else {
            startActivity(new Intent(this, NetworkNotAvailable.class));
        }
    }

    private void Initialize() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        tv_toolbar_title = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tv_toolbar_title);
        tv_toolbar_title.setText(getResources().getString(R.string.cs_add_vehicle));
        rlBackLayout = (RelativeLayout) findViewById(R.id.rlBackLayout);

        tvVehicleMake = (TextView) findViewById(R.id.tvVehicleMake);
        tvVehicleModel = (TextView) findViewById(R.id.tvVehicleModel);
        tvVehicleType = (TextView) findViewById(R.id.tvVehicleType);
        cbAcAvailable = (CheckBox) findViewById(R.id.cbAcAvailable);
        etYear = (EditText) findViewById(R.id.etYear);
        etTotalKm = (EditText) findViewById(R.id.etTotalKm);
        tvState = (TextView) findViewById(R.id.tvState);
        tvCity = (TextView) findViewById(R.id.tvCity);
        etMaxPassenger = (EditText) findViewById(R.id.etMaxPassenger);
        etMaxLuggage = (EditText) findViewById(R.id.etMaxLuggage);
        etHourlyRate = (EditText) findViewById(R.id.etHourlyRate);
        cbOvertimeAvailable = (CheckBox) findViewById(R.id.cbOvertimeAvailable);
        etOvertimeRate = (EditText) findViewById(R.id.etOvertimeRate);
        cbNightCharge = (CheckBox) findViewById(R.id.cbNightCharge);
        etNightRate = (EditText) findViewById(R.id.etNightRate);
        etTollCharge = (EditText) findViewById(R.id.etTollCharge);
        etLicensePlate = (EditText) findViewById(R.id.etLicensePlate);
        etSpecialInfo = (EditText) findViewById(R.id.etSpecialInfo);
        etPickUpLocation = (EditText) findViewById(R.id.etPickUpLocation);
        llPickUpMore = (LinearLayout) findViewById(R.id.llPickUpMore);
        tvAddMorePickUp = (TextView) findViewById(R.id.tvAddMorePickUp);
        btnSaveVehicle = (Button) findViewById(R.id.btnSaveVehicle);

        // Indexed by the pick request code minus one.
        documentRows = new TextView[]{
                (TextView) findViewById(R.id.tvLicencePlateImage), (TextView) findViewById(R.id.tvTaxToken),
                (TextView) findViewById(R.id.tvPucPaper), (TextView) findViewById(R.id.tvValidPermit),
                (TextView) findViewById(R.id.tvRegCertFront), (TextView) findViewById(R.id.tvRegCertBack),
                (TextView) findViewById(R.id.tvFitnessCert), (TextView) findViewById(R.id.tvInsuranceCert),
                (TextView) findViewById(R.id.tvGallery1), (TextView) findViewById(R.id.tvGallery2),
                (TextView) findViewById(R.id.tvGallery3)};
    }

    private void Listener() {
        rlBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAlert();
            }
        });

        tvVehicleMake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChooser(getResources().getString(R.string.cs_select_make), arrlistMake, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped position, and it indexes arrlistMake because
                        // showChooser builds its items in list order.
                        strMakeId = arrlistMake.get(which).getId();
                        tvVehicleMake.setText(arrlistMake.get(which).getTitle());
                        // A new make clears the model chosen for the old one.
                        strModelId = "";
                        strVehicleTypeId = "";
                        tvVehicleModel.setText("");
                        tvVehicleType.setText("");
                        // A fresh empty list stops the old make's models from being chosen while
                        // the new fetch is pending.
                        arrlistModel = new ArrayList<>();
                        if (NetWorkStatus.isNetworkAvailable(CompanyAddVehicleActivity.this)) {
                            new VehicleModel_Webservice().vehicleModelWebservice(CompanyAddVehicleActivity.this, CompanyAddVehicleActivity.this, strMakeId);
                        } else {
                            startActivity(new Intent(CompanyAddVehicleActivity.this, NetworkNotAvailable.class));
                        }
                    }
                });
            }
        });

        tvVehicleModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Models depend on a make id, so the chooser is refused until a make is set.
                if (TextUtils.isEmpty(strMakeId)) {
                    new CustomToast(CompanyAddVehicleActivity.this, getResources().getString(R.string.cs_select_make));
                    return;
                }
                showChooser(getResources().getString(R.string.cs_select_model), arrlistModel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        VehicleTypeModel model = arrlistModel.get(which);
                        strModelId = model.getId();
                        // The type comes from the model. The capacities are written into editable
                        // fields as starting values that the user may change.
                        strVehicleTypeId = model.getVehicle_type_id();
                        tvVehicleModel.setText(model.getTitle());
                        tvVehicleType.setText(model.getType_name());
                        etMaxPassenger.setText(model.getSitting_capacity());
                        etMaxLuggage.setText(model.getLuggae_capacity());
                    }
                });
            }
        });

        tvState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marked forward before opening the picker, so the onPause it causes passes the
                // forward direction.
                transitionflag = StaticClass.transitionflagNext;
                startActivityForResult(new Intent(CompanyAddVehicleActivity.this, StateList.class), StaticClass.StateLitRequestCode);
            }
        });

        tvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CityList gets the chosen state id under the "strStateId" extra, so a state must
                // come first.
                if (TextUtils.isEmpty(strStateId)) {
                    new CustomToast(CompanyAddVehicleActivity.this, getResources().getString(R.string.StateList));
                    return;
                }
                transitionflag = StaticClass.transitionflagNext;
                Intent intent = new Intent(CompanyAddVehicleActivity.this, CityList.class);
                intent.putExtra("strStateId", strStateId);
                startActivityForResult(intent, StaticClass.CityLitRequestCode);
            }
        });

        tvAddMorePickUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strPickUp = etPickUpLocation.getText().toString().trim();
                if (TextUtils.isEmpty(strPickUp)) {
                    new CustomToast(CompanyAddVehicleActivity.this, getResources().getString(R.string.cs_enter_pickup));
                    return;
                }
                // Entry 0 of the company list is the pick-up point typed above; the adapter shows
                // rows only for the entries after it once there is more than one.
                ArrayList<String> locations = StaticClass.getAl_Location_company();
                // Example: with an empty list, typing "Airport" gives ["Airport"]. Typing
                // "Station" later replaces entry 0 and keeps any extra entries after it.
                if (locations.size() == 0) {
                    locations.add(strPickUp);
                } else {
                    locations.set(0, strPickUp);
                }
                StaticClass.setAl_Location_company(locations);
                // A new adapter is built on each tap against llPickUpMore, using the list just
                // stored.
                new AddStopOverAdapterCompany(CompanyAddVehicleActivity.this, llPickUpMore);
            }
        });

        for (int i = 0; i < documentRows.length; i++) {
            // A per-row final copy for the listener. For example, i = 0 gives code 1
            // (PICK_LICENCE_PLATE) and i = 10 gives code 11 (PICK_GALLERY_3).
            final int requestCode = i + 1;
            documentRows[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    // Any image MIME type is accepted through the ACTION_GET_CONTENT picker.
                    intent.setType("image/*");
                    startActivityForResult(intent, requestCode);
                }
            });
        }

        btnSaveVehicle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveVehicle();
            }
        });
    }

    private void showChooser(String title, ArrayList<VehicleTypeModel> list, DialogInterface.OnClickListener listener) {
        // Titles are filled in the same order as the list, so the dialog's which index points back
        // into that same list.
        CharSequence[] items = new CharSequence[list.size()];
        for (int i = 0; i < list.size(); i++) {
            items[i] = list.get(i).getTitle();
        }
        new AlertDialog.Builder(this).setTitle(title).setItems(items, listener).show();
    }

    private void saveVehicle() {
        // Overtime and night rates are required only when their box is checked. For example,
        // overtime checked with an empty rate shows the toast and sends nothing.
        if (TextUtils.isEmpty(strMakeId) || TextUtils.isEmpty(strModelId) || TextUtils.isEmpty(strStateId) || TextUtils.isEmpty(strCityId)
                || isEmpty(etYear) || isEmpty(etTotalKm) || isEmpty(etMaxPassenger) || isEmpty(etMaxLuggage) || isEmpty(etHourlyRate)
                || isEmpty(etLicensePlate) || isEmpty(etPickUpLocation)
                || (cbOvertimeAvailable.isChecked() && isEmpty(etOvertimeRate)) || (cbNightCharge.isChecked() && isEmpty(etNightRate))) {
            new CustomToast(this, getResources().getString(R.string.cs_fill_required));
            return;
        }

        // The extra pick-up points (entries after the first) go as a JSON array of texts.
        JSONArray otherLocations = new JSONArray();
        ArrayList<String> locations = StaticClass.getAl_Location_company();
        // Starting at 1 skips entry 0, which duplicates the typed pick-up field. Blank entries are
        // dropped, so ["Station", "", " Mall "] sends ["Mall"].
        for (int i = 1; i < locations.size(); i++) {
            if (!TextUtils.isEmpty(locations.get(i).trim())) {
                otherLocations.put(locations.get(i).trim());
            }
        }

        if (NetWorkStatus.isNetworkAvailable(this)) {
            // Checkboxes are sent as "Y" or "N", and an empty toll charge becomes "0". The
            // overtime and night rate texts are sent even when their boxes are unchecked. The
            // first pick-up point is read from the EditText, not from list entry 0.
            new VehicleAdd_Webservice().VehicleAdd(this, strVehicleTypeId, strMakeId, strModelId, cbAcAvailable.isChecked() ? "Y" : "N",
                    text(etYear), text(etTotalKm), strStateId, strCityId, text(etMaxPassenger), text(etMaxLuggage), text(etHourlyRate),
                    cbOvertimeAvailable.isChecked() ? "Y" : "N", text(etOvertimeRate), text(etSpecialInfo), text(etLicensePlate),
                    pickedFiles.get(PICK_LICENCE_PLATE), pickedFiles.get(PICK_TAX_TOKEN), pickedFiles.get(PICK_PUC_PAPER),
                    text(etPickUpLocation), otherLocations.toString(),
                    pickedFiles.get(PICK_GALLERY_1), pickedFiles.get(PICK_GALLERY_2), pickedFiles.get(PICK_GALLERY_3),
                    pickedFiles.get(PICK_VALID_PERMIT), pickedFiles.get(PICK_REG_CERT_FRONT), pickedFiles.get(PICK_REG_CERT_BACK),
                    pickedFiles.get(PICK_FITNESS), pickedFiles.get(PICK_INSURANCE), "1", sharedPref.getUserType(),
                    TextUtils.isEmpty(text(etTollCharge)) ? "0" : text(etTollCharge), cbNightCharge.isChecked() ? "Y" : "N", text(etNightRate));
        } else {
            startActivity(new Intent(this, NetworkNotAvailable.class));
        }
    }

    private boolean isEmpty(EditText editText) {
        // Text that is only whitespace counts as empty, because it is trimmed first.
        return TextUtils.isEmpty(text(editText));
    }

    private String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result with no data leaves earlier choices as they were.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == StaticClass.StateLitRequestCode) {
            strStateId = data.getStringExtra("StateId");
            tvState.setText(data.getStringExtra("StateName"));
            // The old city belongs to the old state, so it is cleared and must be picked again.
            strCityId = "";
            tvCity.setText("");
        } else if (requestCode == StaticClass.CityLitRequestCode) {
            strCityId = data.getStringExtra("CityId");
            tvCity.setText(data.getStringExtra("CityName"));
        } else if (requestCode <= documentRows.length && data.getData() != null) {
            File file = copyImage(data.getData(), "vehicle_" + requestCode);
            // When copyToFile gives null, the earlier file and label for that row stay.
            if (file != null) {
                pickedFiles.put(requestCode, file);
                documentRows[requestCode - 1].setText(file.getName());
            }
        }
    }

    /**
     * Copies a picked image into the app's image folder so it can be uploaded as a File.
     */
    private File copyImage(Uri uri, String name) {
        // The timestamp makes each pick a new file. For example, code 3 gives vehicle_3_ followed
        // by the milliseconds and .jpg.
        return ImageUtils.copyToFile(getContentResolver(), uri,
                new File(ImageUtils.getImageGallery(), name + "_" + System.currentTimeMillis() + ".jpg"));
    }

    @Override
    public void VehicleMakeList(ArrayList<VehicleTypeModel> vehicleTypeModelArrayList) {
        // The list reference is replaced, not merged, so the chooser shows only the latest
        // response.
        arrlistMake = vehicleTypeModelArrayList;
    }

    @Override
    public void VehicleModelList(ArrayList<VehicleTypeModel> vehicleTypeModelArrayList) {
        arrlistModel = vehicleTypeModelArrayList;
    }

    /**
     * Called by VehicleAdd_Webservice on success, before its message dialog closes this screen.
     */
    @Override
    public void vehicleSaveOnClick(String status, String lastId, String brand, String message) {
        // A shared static flag is set for other screens to read. The back value is set here so the
        // close that follows records back.
        StaticClass.MyVehicleAddUpdate = true;
        transitionflag = StaticClass.transitionflagBack;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key alone does not close the screen; only the dialog's
        // accept button does.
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
                // Set before finish so the onPause that follows reports back.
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
        // The shared isLoginFalg closes this screen whenever it comes to the front while the flag
        // is set.
        if (StaticClass.isLoginFalg) {
            transitionflag = StaticClass.transitionflagBack;
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // OnPauseSlider receives the direction recorded at this moment; it is forward unless an
        // exit path set it to back.
        new OnPauseSlider(this, transitionflag);
    }
}
