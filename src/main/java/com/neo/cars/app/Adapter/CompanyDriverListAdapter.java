/*
 * Binds CompanyDriverListModel items into RecyclerView rows inflated from
 * company_driver_list_item. Each bind fills the name, age and contact number, toggles the status
 * icon, and loads the photo with Picasso through a CropCircleTransformation. It also sets a row
 * click that starts CompanyDriverDetailsActivity with the driver id under the key "driverId". The
 * adapter reads the list given to its constructor directly, so the row count follows whatever that
 * list holds when RecyclerView asks.
 */
package com.neo.cars.app.Adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.neo.cars.app.CompanyDriverDetailsActivity;
import com.neo.cars.app.Interface.CompanyDriverList_interface;
import com.neo.cars.app.R;
import com.neo.cars.app.SetGet.CompanyDriverListModel;
import com.neo.cars.app.Utils.CropCircleTransformation;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CompanyDriverListAdapter extends RecyclerView.Adapter<CompanyDriverListAdapter.MyViewHolder>
{

    /**
     * Starts at StaticClass.transitionflagNext and is set to that same value again on each row
     * click; nothing else in this class changes it.
     */
    private int transitionflag=StaticClass.transitionflagNext;

    private Context context;
    private CompanyDriverList_interface driverListAdapterInterface;
    private ArrayList<CompanyDriverListModel> companyDriverList;

    public CompanyDriverListAdapter(final Context context, CompanyDriverList_interface driverListAdapterInterface,
                                    ArrayList<CompanyDriverListModel> companyDriverList)
    {
        this.context = context;
        this.driverListAdapterInterface=driverListAdapterInterface;
        // Held by reference, not copied; after changing its contents the owner has to notify the
        // adapter so RecyclerView redraws rows.
        this.companyDriverList=companyDriverList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params while leaving attachment to RecyclerView, which adds it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.company_driver_list_item, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position)
    {

        holder.tvDriverName.setText(companyDriverList.get(position).getName());
        holder.tvDriverAge.setText(companyDriverList.get(position).getAge());
        holder.tvDriverPhoneNo.setText(companyDriverList.get(position).getContactno());

        Log.d("d","Driver id:::"+companyDriverList.get(position).getDriver_id());
        // The status icon is made visible for any status other than "A", ignoring case, and hidden
        // otherwise. A null status throws NullPointerException.
        if (!companyDriverList.get(position).getStatus().equalsIgnoreCase("A"))
            holder.ivVehicleStatus.setVisibility(View.VISIBLE);
        else
            holder.ivVehicleStatus.setVisibility(View.GONE);
        // Picasso loads asynchronously, so the photo appears after this method returns; a new load
        // into the same ImageView of a recycled row replaces the earlier request for it.
        Picasso.get().load(companyDriverList.get(position).getRecent_photograph())
                .transform(new CropCircleTransformation())
                .into(holder.civDriverPic);
        // A new listener is set on every bind, so a recycled row opens the driver at the position
        // it was last bound to.
        holder.rlParent.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                transitionflag=StaticClass.transitionflagNext;
                Intent deatilsIntent = new Intent(context, CompanyDriverDetailsActivity.class);
                deatilsIntent.putExtra("driverId",companyDriverList.get(position).getDriver_id());
                context.startActivity(deatilsIntent);
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return companyDriverList.size();
    }

    /**
     * Looks up each child view once per inflated row, so later binds reuse the same references.
     */
    class MyViewHolder extends RecyclerView.ViewHolder
    {
        ImageView civDriverPic,ivVehicleStatus;
        CustomTextviewTitilliumWebRegular tvDriverName, tvDriverAge,tvDriverPhoneNo;
        RelativeLayout rlParent;

        public MyViewHolder(View itemView)
        {
            super(itemView);
            civDriverPic=(ImageView)itemView.findViewById(R.id.civDriverPic);
            ivVehicleStatus=(ImageView)itemView.findViewById(R.id.ivVehicleStatus);
            tvDriverName=(CustomTextviewTitilliumWebRegular)itemView.findViewById(R.id.tvDriverName);
            tvDriverAge=(CustomTextviewTitilliumWebRegular)itemView.findViewById(R.id.tvDriverAge);
            tvDriverPhoneNo=(CustomTextviewTitilliumWebRegular)itemView.findViewById(R.id.tvDriverPhoneNo);
            rlParent=(RelativeLayout)itemView.findViewById(R.id.rlParent);
        }
    }
}
