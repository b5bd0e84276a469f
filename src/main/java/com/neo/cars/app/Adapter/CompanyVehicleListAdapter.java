/*
 * Shows each VehicleTypeModel of the caller's list as a row with name, year, plate, price, status
 * and picture, and wires two actions per row. The activate/deactivate label is chosen from the
 * owner-active flag. Its tap reaches the activity through VehicleListAdapter_Interface with the
 * vehicle id, the bind-time position and a fixed action constant. The row tap starts
 * CompanyVehicleDetailsActivity. The list is held by reference and read on every bind and count.
 */
package com.neo.cars.app.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.neo.cars.app.CompanyVehicleDetailsActivity;
import com.neo.cars.app.Interface.VehicleListAdapter_Interface;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.VehicleTypeModel;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;
import com.neo.cars.app.font.CustomTitilliumTextViewSemiBold;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Lists the company's vehicles. The activate/deactivate link is passed to the activity through
 * VehicleListAdapter_Interface; tapping a row opens the vehicle details with "vehicleId".
 */
public class CompanyVehicleListAdapter extends RecyclerView.Adapter<CompanyVehicleListAdapter.MyViewHolder> {

    private Context context;
    private VehicleListAdapter_Interface vehicleListAdapterInterface;
    private ArrayList<VehicleTypeModel> vehicleList;

    public CompanyVehicleListAdapter(Context context, Activity activity, ArrayList<VehicleTypeModel> vehicleList) {
        this.context = context;
        // The activity passed in must implement VehicleListAdapter_Interface. The cast is checked
        // here, once, so a wrong activity throws ClassCastException when the adapter is built
        // rather than on the first tap.
        this.vehicleListAdapterInterface = (VehicleListAdapter_Interface) activity;
        this.vehicleList = vehicleList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates from the stored context. The parent still supplies layout params, and
        // attachToRoot false leaves attaching to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.company_vehicle_list_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final VehicleTypeModel vehicle = vehicleList.get(position);

        holder.tvVehicleName.setText(vehicle.getBrand() + " " + vehicle.getModel());
        holder.tvVehicleYear.setText(vehicle.getYear());
        holder.tvLicensePlate.setText(vehicle.getLicense_plate_no());
        // Currency text from resources, a space, then the raw rate. A rate of "250" shows the
        // resource text followed by " 250"; a null rate shows " null".
        holder.tvHourlyRate.setText(context.getResources().getString(R.string.Rs) + " " + vehicle.getHourly_rate());
        holder.tvVehicleStatus.setText(vehicle.getVehicle_status());

        // Plain load without the circular crop used for booking rows. A null or empty URL cancels
        // any pending load on the recycled view and clears it, so the previous vehicle's picture
        // cannot stay or arrive late.
        if (!TextUtils.isEmpty(vehicle.getImage_url())) {
            Picasso.get().load(vehicle.getImage_url()).into(holder.ivVehiclePic);
        } else {
            Picasso.get().cancelRequest(holder.ivVehiclePic);
            holder.ivVehiclePic.setImageDrawable(null);
        }

        // "Y" means the owner has the vehicle active, so the link offers to deactivate it.
        if ("Y".equalsIgnoreCase(vehicle.getIs_active_by_owner())) {
            holder.tvActiveDeactive.setText(context.getResources().getString(R.string.cs_deactivate));
        } else {
            holder.tvActiveDeactive.setText(context.getResources().getString(R.string.cs_activate));
        }

        holder.tvActiveDeactive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is the index this row had when it was bound. The vehicle id is captured
                // alongside it from the same model.
                vehicleListAdapterInterface.OnOwnerDeactive(vehicle.getVehicle_id(), position, StaticClass.MyVehicleActiveDeactive);
            }
        });

        holder.rlParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CompanyVehicleDetailsActivity.class);
                intent.putExtra("vehicleId", vehicle.getVehicle_id());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return vehicleList.size();
    }

    /**
     * The explicit casts must match the row layout. A view of another type under one of these ids
     * throws ClassCastException when the row is created.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlParent;
        ImageView ivVehiclePic;
        CustomTextviewTitilliumWebRegular tvVehicleName, tvVehicleYear, tvLicensePlate, tvHourlyRate, tvVehicleStatus;
        CustomTitilliumTextViewSemiBold tvActiveDeactive;

        public MyViewHolder(View itemView) {
            super(itemView);
            rlParent = (RelativeLayout) itemView.findViewById(R.id.rlParent);
            ivVehiclePic = (ImageView) itemView.findViewById(R.id.ivVehiclePic);
            tvVehicleName = (CustomTextviewTitilliumWebRegular) itemView.findViewById(R.id.tvVehicleName);
            tvVehicleYear = (CustomTextviewTitilliumWebRegular) itemView.findViewById(R.id.tvVehicleYear);
            tvLicensePlate = (CustomTextviewTitilliumWebRegular) itemView.findViewById(R.id.tvLicensePlate);
            tvHourlyRate = (CustomTextviewTitilliumWebRegular) itemView.findViewById(R.id.tvHourlyRate);
            tvVehicleStatus = (CustomTextviewTitilliumWebRegular) itemView.findViewById(R.id.tvVehicleStatus);
            tvActiveDeactive = (CustomTitilliumTextViewSemiBold) itemView.findViewById(R.id.tvActiveDeactive);
        }
    }
}
