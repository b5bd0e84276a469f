/*
 * Fills each row of the owner's vehicle list from the VehicleTypeModel at that position and hands
 * both row actions outward. The toggle calls the interface given to the constructor, and the row
 * tap starts MoreEditDetailsActivity with the vehicle and driver ids. The callback object is
 * passed in directly rather than cast from an activity, so any VehicleListAdapter_Interface
 * implementation works. The list is the caller's own, read on every bind and count, and must not
 * be null.
 */
package com.neo.cars.app.Adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.neo.cars.app.Interface.VehicleListAdapter_Interface;
import com.neo.cars.app.MoreEditDetailsActivity;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.VehicleTypeModel;
import com.neo.cars.app.Utils.StaticClass;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Rows of the owner's vehicles (VehicleListFragment). A row opens the edit screen of the vehicle
 * and its driver; the toggle asks the fragment to activate or deactivate the vehicle.
 */
public class VehicleListAdapter extends RecyclerView.Adapter<VehicleListAdapter.MyViewHolder> {

    private Context context;
    private VehicleListAdapter_Interface vehicleListAdapterInterface;
    private ArrayList<VehicleTypeModel> vehicleList;

    public VehicleListAdapter(Context context, VehicleListAdapter_Interface vehicleListAdapterInterface, ArrayList<VehicleTypeModel> vehicleList) {
        this.context = context;
        this.vehicleListAdapterInterface = vehicleListAdapterInterface;
        this.vehicleList = vehicleList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.my_vehicle_list_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final VehicleTypeModel vehicle = vehicleList.get(position);
        holder.tvVehicleName.setText(vehicle.getBrand() + " " + vehicle.getModel());
        holder.tvVehiclePlate.setText(vehicle.getLicense_plate_no());
        // The driver name is shown as given. This row has no separate no-driver view, unlike the
        // booking rows.
        holder.tvVehicleDriver.setText(vehicle.getDriver_name());
        holder.tvVehicleStatus.setText(vehicle.getVehicle_status());
        // "Y" means the owner has the vehicle active, so the toggle offers to deactivate it.
        if ("Y".equalsIgnoreCase(vehicle.getIs_active_by_owner())) {
            holder.tvActiveDeactive.setText(context.getResources().getString(R.string.ow_deactivate));
        } else {
            holder.tvActiveDeactive.setText(context.getResources().getString(R.string.ow_activate));
        }
        // Both branches matter on recycled holders. Without the cancel and clear, a vehicle with
        // no image would keep, or later receive, the previous vehicle's picture.
        if (!TextUtils.isEmpty(vehicle.getImage_url())) {
            Picasso.get().load(vehicle.getImage_url()).into(holder.ivVehicleImage);
        } else {
            Picasso.get().cancelRequest(holder.ivVehicleImage);
            holder.ivVehicleImage.setImageDrawable(null);
        }

        holder.tvActiveDeactive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the vehicle id, the index this row had when bound and a fixed action
                // constant; what happens next is up to the interface implementation.
                vehicleListAdapterInterface.OnOwnerDeactive(vehicle.getVehicle_id(), position, StaticClass.MyVehicleActiveDeactive);
            }
        });
        holder.llVehicleRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both ids are read from the model captured at bind time. A null driver id is put
                // into the intent as null.
                Intent intent = new Intent(context, MoreEditDetailsActivity.class);
                intent.putExtra("vehicleId", vehicle.getVehicle_id());
                intent.putExtra("driverId", vehicle.getDriver_id());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return vehicleList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llVehicleRow;
        ImageView ivVehicleImage;
        TextView tvVehicleName, tvVehiclePlate, tvVehicleDriver, tvVehicleStatus, tvActiveDeactive;

        MyViewHolder(View itemView) {
            super(itemView);
            llVehicleRow = itemView.findViewById(R.id.llVehicleRow);
            ivVehicleImage = itemView.findViewById(R.id.ivVehicleImage);
            tvVehicleName = itemView.findViewById(R.id.tvVehicleName);
            tvVehiclePlate = itemView.findViewById(R.id.tvVehiclePlate);
            tvVehicleDriver = itemView.findViewById(R.id.tvVehicleDriver);
            tvVehicleStatus = itemView.findViewById(R.id.tvVehicleStatus);
            tvActiveDeactive = itemView.findViewById(R.id.tvActiveDeactive);
        }
    }
}
