/*
 * Turns the add-vehicle form into an editor. loadData is overridden to fetch this vehicle, and
 * MoreVehicleInfo copies the reply into the inherited fields, document slots, pick-up list and
 * gallery state. galleryList is the shared record of stored photos: showGallery renders it,
 * galleryId maps a slot to a stored photo id for saveVehicle, and the delete flow removes an entry
 * once the server replies. deletingPosition links a photo delete request to its reply.
 */
package com.neo.cars.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.neo.cars.app.Adapter.AddStopOverAdapter;
import com.neo.cars.app.Interface.MoreVehicleInfo_Interface;
import com.neo.cars.app.Interface.VehicleImageDeleteInterface;
import com.neo.cars.app.NetworkNotAvailable;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.PickUpLocationModel;
import com.neo.cars.app.SetGet.VehicleGalleryModel;
import com.neo.cars.app.SetGet.VehicleTypeModel;
import com.neo.cars.app.Utils.CustomToast;
import com.neo.cars.app.Utils.NetWorkStatus;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.Webservice.ImageDeleteWebService;
import com.neo.cars.app.Webservice.MoreVehicleInfo_Webservice;
import com.neo.cars.app.Webservice.VehicleEdit_Webservice;
import com.neo.cars.app.Webservice.VehicleSoftDelete_Webservice;
import com.neo.cars.app.dialog.CustomAlertDialogOKCancel;

import java.util.ArrayList;

/**
 * Vehicle tab of MoreEditDetailsActivity (argument "strVehicleId"): the add form filled from the
 * vehicle details, saved with VehicleEdit_Webservice (which closes the screen on success). Stored
 * photos can be deleted one by one and the whole vehicle can be deleted.
 */
public class EditVehicleInfoFragment extends AddVehicleInfoFragment implements MoreVehicleInfo_Interface, VehicleImageDeleteInterface {

    /**
     * One delete control per gallery slot. Its length sizes tvDeleteGallery and the setup loop,
     * while showGallery is fixed at three slots.
     */
    private static final int[] DELETE_VIEW_IDS = {R.id.tvDeleteGallery1, R.id.tvDeleteGallery2, R.id.tvDeleteGallery3};

    private String strVehicleId = "";
    /**
     * Stored photos in server order; entry i belongs to gallery slot SLOT_GALLERY + i. It starts
     * empty, so showGallery and galleryId work before any reply arrives.
     */
    private ArrayList<VehicleGalleryModel> galleryList = new ArrayList<>();
    private TextView[] tvDeleteGallery = new TextView[DELETE_VIEW_IDS.length];
    /**
     * Position of the photo whose delete request is pending, or -1 when none is.
     */
    private int deletingPosition = -1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The id is read before the superclass builds the view, so it is already set for anything
        // that setup starts.
        if (getArguments() != null && getArguments().getString("strVehicleId") != null) {
            strVehicleId = getArguments().getString("strVehicleId");
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The edit service takes no licence plate image.
        view.findViewById(R.id.llLicensePlateImage).setVisibility(View.GONE);
        btnDeleteVehicle.setVisibility(View.VISIBLE);
        btnDeleteVehicle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDeleteVehicle();
            }
        });
        for (int i = 0; i < DELETE_VIEW_IDS.length; i++) {
            // Final copy of the loop index for the listener, so each control deletes the photo at
            // its own position.
            final int position = i;
            tvDeleteGallery[i] = (TextView) view.findViewById(DELETE_VIEW_IDS[i]);
            tvDeleteGallery[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteImage(position);
                }
            });
        }
        return view;
    }

    @Override
    protected void loadData() {
        if (NetWorkStatus.isNetworkAvailable(getActivity())) {
            // The reply arrives in MoreVehicleInfo. Offline, the network screen opens instead.
            new MoreVehicleInfo_Webservice().moreVehicleInfo(getActivity(), this, strVehicleId);
        } else {
            startActivity(new Intent(getActivity(), NetworkNotAvailable.class));
        }
    }

    @Override
    public void MoreVehicleInfo(VehicleTypeModel vehicle) {
        // Brand, model and type are stored only as ids for the save call; of the location fields,
        // only state and city get visible names here.
        strBrandId = vehicle.getBrand();
        strModelId = vehicle.getModel();
        strVehicleTypeId = vehicle.getVehicle_type_id();
        strStateId = vehicle.getState();
        strCityId = vehicle.getCity();
        tvVehicleState.setText(vehicle.getState_name());
        tvVehicleCity.setText(vehicle.getCity_name());
        // Only "Y" in any case ticks a flag box; any other value, empty included, leaves it
        // unticked.
        chkAcAvailable.setChecked("Y".equalsIgnoreCase(vehicle.getAc_available()));
        etYearOfManufacture.setText(vehicle.getYear());
        etTotalKm.setText(vehicle.getKm_travelled());
        etMaxPassenger.setText(vehicle.getMax_passenger());
        etMaxLuggage.setText(vehicle.getMax_luggage());
        etHourlyRate.setText(vehicle.getHourly_rate());
        chkOvertimeAvailable.setChecked("Y".equalsIgnoreCase(vehicle.getOvertime_available()));
        etOvertimeRate.setText(vehicle.getHourly_overtime_rate());
        chkNightCharge.setChecked("Y".equalsIgnoreCase(vehicle.getNight_charge_available()));
        etNightRate.setText(vehicle.getNight_rate());
        chkTollParking.setChecked("Y".equalsIgnoreCase(vehicle.getToll_parking_charge()));
        etSpecialInfo.setText(vehicle.getDescription());
        etLicensePlateNo.setText(vehicle.getLicense_plate_no());

        // The document order matches slots 1 to 7. For example, index 0 (tax token) goes to
        // tvSlots[1] and index 6 (insurance) to tvSlots[7], the same slot numbering saveVehicle
        // uses for files[1] to files[7].
        String[] documents = {vehicle.getTax_token_image(), vehicle.getPcu_paper_image(), vehicle.getValid_permit(),
                vehicle.getRegistration_certificate(), vehicle.getRegistration_certificate_back(),
                vehicle.getFitness_certificate(), vehicle.getInsurance_certificate()};
        for (int i = 0; i < documents.length; i++) {
            // A missing document keeps that slot's upload prompt.
            if (!TextUtils.isEmpty(documents[i])) {
                tvSlots[i + 1].setText(fileName(documents[i]));
            }
        }

        // The first pick-up location goes in the field, the others become rows.
        ArrayList<PickUpLocationModel> pickUps = vehicle.getArr_PickUpLocationModel();
        ArrayList<String> locations = new ArrayList<>();
        // A null pick-up list is treated as empty.
        for (int i = 0; pickUps != null && i < pickUps.size(); i++) {
            locations.add(pickUps.get(i).getPickup_location());
        }
        // The whole list, first entry included, is stored before the stop-over adapter is created.
        StaticClass.setAl_Location(locations);
        if (locations.size() > 0) {
            etPickUpLocation.setText(locations.get(0));
        }
        // Extra rows are built only when a second location exists.
        if (locations.size() > 1) {
            new AddStopOverAdapter(getActivity(), llAddMorePickUp);
        }

        // A null gallery keeps the previous list, which is empty on the first load.
        if (vehicle.getArr_VehicleGalleryModel() != null) {
            galleryList = vehicle.getArr_VehicleGalleryModel();
        }
        showGallery();
        loadMakes();
    }

    /**
     * Stored photos fill the photo slots in order; a slot with a photo can be deleted, and a file
     * picked for it replaces that photo on save.
     */
    private void showGallery() {
        // i is the gallery slot and also the index into galleryList and tvDeleteGallery.
        for (int i = 0; i < 3; i++) {
            if (i < galleryList.size()) {
                tvSlots[SLOT_GALLERY + i].setText(fileName(galleryList.get(i).getImage_file()));
                tvDeleteGallery[i].setVisibility(View.VISIBLE);
                // Only a stored photo marked "Y" checks a default button; if none is marked, the
                // radio group keeps its current state.
                if ("Y".equalsIgnoreCase(galleryList.get(i).getIs_default())) {
                    rgDefaultImage.check(i == 0 ? R.id.rbDefault1 : i == 1 ? R.id.rbDefault2 : R.id.rbDefault3);
                }
            } else {
                // An empty slot shows whether a file has been picked for it. After a deletion the
                // remaining photos move up: deleting slot 0 of three stored photos puts the old
                // second photo in slot 0 and frees slot 2.
                tvSlots[SLOT_GALLERY + i].setText(files[SLOT_GALLERY + i] != null
                        ? R.string.ow_image_selected : R.string.ow_upload);
                tvDeleteGallery[i].setVisibility(View.GONE);
            }
        }
    }

    private String galleryId(int position) {
        // Returns null when the slot holds no stored photo. For example, with two stored photos,
        // position 2 gives null.
        return position < galleryList.size() ? galleryList.get(position).getId() : null;
    }

    @Override
    protected void saveVehicle() {
        // defaultImagePosition is 1-based text, so "2" becomes index 1, and defaultImageId is the
        // stored photo at that slot, or null if the slot has none.
        int defaultPosition = Integer.parseInt(defaultImagePosition()) - 1;
        String defaultImageId = galleryId(defaultPosition);
        // The argument order must match VehicleEdit. For each gallery slot, the stored photo id is
        // sent only when a new file was picked for it: with two stored photos, a new file in slot
        // 1 sends galleryId(1), while a new file in slot 2 sends null.
        new VehicleEdit_Webservice().VehicleEdit(getActivity(), strVehicleId, strVehicleTypeId, strBrandId, strModelId,
                yesNo(chkAcAvailable), text(etYearOfManufacture), text(etTotalKm), strStateId, strCityId,
                text(etMaxPassenger), text(etMaxLuggage), text(etHourlyRate), yesNo(chkOvertimeAvailable),
                text(etOvertimeRate), text(etSpecialInfo), text(etLicensePlateNo), text(etPickUpLocation),
                otherPickUpLocations(), files[1], files[2], files[SLOT_GALLERY], files[SLOT_GALLERY + 1],
                files[SLOT_GALLERY + 2], files[3], files[4], files[5], files[6], files[7],
                files[SLOT_GALLERY] != null ? galleryId(0) : null,
                files[SLOT_GALLERY + 1] != null ? galleryId(1) : null,
                files[SLOT_GALLERY + 2] != null ? galleryId(2) : null,
                defaultImagePosition(), defaultImageId,
                yesNo(chkTollParking), yesNo(chkNightCharge), text(etNightRate));
    }

    /**
     * Its control is visible only while showGallery finds a stored photo at this position, so
     * galleryList.get(position) has an entry. The position is saved before the request so the
     * reply can find the entry, and a second tap before the reply overwrites it.
     */
    private void deleteImage(int position) {
        if (NetWorkStatus.isNetworkAvailable(getActivity())) {
            deletingPosition = position;
            new ImageDeleteWebService().imageDelete(getActivity(), strVehicleId, galleryList.get(position).getId());
        } else {
            startActivity(new Intent(getActivity(), NetworkNotAvailable.class));
        }
    }

    /**
     * Reached through the host activity once the server has deleted the photo.
     */
    @Override
    public void deleteImage(String status, String message) {
        // The range check skips the removal when no delete is pending (-1) or the list has shrunk.
        // The status argument is not consulted.
        if (deletingPosition >= 0 && deletingPosition < galleryList.size()) {
            galleryList.remove(deletingPosition);
        }
        // Reset so that a repeated reply cannot remove a second photo.
        deletingPosition = -1;
        showGallery();
        new CustomToast(getActivity(), message);
    }

    /**
     * Asks before deleting the whole vehicle. Both buttons dismiss the dialog first, and only yes
     * sends the soft-delete request.
     */
    private void confirmDeleteVehicle() {
        final CustomAlertDialogOKCancel alertDialogYESNO = new CustomAlertDialogOKCancel(getActivity(),
                getResources().getString(R.string.ow_delete_vehicle_msg), getResources().getString(R.string.yes),
                getResources().getString(R.string.no));
        alertDialogYESNO.setOnAcceptButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogYESNO.dismiss();
                if (NetWorkStatus.isNetworkAvailable(getActivity())) {
                    // Closes the edit screen on success.
                    new VehicleSoftDelete_Webservice().VehicleSoftDelete(getActivity(), strVehicleId);
                } else {
                    startActivity(new Intent(getActivity(), NetworkNotAvailable.class));
                }
            }
        });
        alertDialogYESNO.setOnCancelButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialogYESNO.dismiss();
            }
        });
        alertDialogYESNO.show();
    }
}
