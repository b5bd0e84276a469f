/*
 * Shows wishlist entries as cards in a GridView with pull-to-refresh and a bottom menu. Every
 * onResume and every swipe calls refreshList, which starts WishlistListing_Webservice with this
 * activity as the WishlistInterface target when the network is up, or opens NetworkNotAvailable
 * otherwise. OnWishlist then either swaps in a new MyAdapter over the received list or shows the
 * empty message. A card tap opens BookACarActivity for that vehicle and wishlist entry, and its
 * Book Now button opens SearchActivity. The transitionflag field, set by back presses and button
 * taps, is handed to OnPauseSlider in onPause.
 */
package com.neo.cars.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.neo.cars.app.Interface.WishlistInterface;
import com.neo.cars.app.SetGet.WishlistModel;
import com.neo.cars.app.Utils.AnalyticsClass;
import com.neo.cars.app.Utils.NetWorkStatus;
import com.neo.cars.app.Utils.OnPauseSlider;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.View.BottomView;
import com.neo.cars.app.Webservice.WishlistListing_Webservice;
import com.neo.cars.app.font.CustomTextviewTitilliumWebRegular;
import com.neo.cars.app.font.CustomTextviewTitilliumWeblight;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Wishlist extends AppCompatActivity implements WishlistInterface,
        SwipeRefreshLayout.OnRefreshListener
{
    private Toolbar toolbar;
    private RelativeLayout rlBackLayout;
    private CustomTextviewTitilliumWebRegular tv_toolbar_title;
    private GridView wishlist_gride;
    /**
     * Read only in onPause; a back press and the offline Book Now path switch it to
     * transitionflagBack, and Book Now with network switches it to transitionflagNext.
     */
    private int transitionflag=StaticClass.transitionflagNext;
    private MyAdapter adapter;
    /**
     * Replaced by the list passed to OnWishlist, so it is the same list the grid's adapter reads.
     */
    private ArrayList<WishlistModel> arr_InboxModal=new ArrayList<WishlistModel>();
    private CustomTextviewTitilliumWeblight tvNoWishlistFound;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ImageButton ibNavigateMenu;
    private BottomView bottomview = new BottomView();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wishlist);
        new AnalyticsClass(this);
        Initialize();
    }

    private void Initialize()
    {
        swipeRefreshLayout=(SwipeRefreshLayout)findViewById(R.id.refresh);
        swipeRefreshLayout.setOnRefreshListener(this);
        wishlist_gride=(GridView)findViewById(R.id.wishlist_gride);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        tv_toolbar_title = (CustomTextviewTitilliumWebRegular) findViewById(R.id.tv_toolbar_title);
        tv_toolbar_title.setText(getResources().getString(R.string.tvWishlistHeader));
        rlBackLayout=(RelativeLayout)findViewById(R.id.rlBackLayout);
        rlBackLayout=(RelativeLayout)findViewById(R.id.rlBackLayout);
        rlBackLayout.setVisibility(View.GONE);
        tvNoWishlistFound=(CustomTextviewTitilliumWeblight)findViewById(R.id.tvNoWishlistFound);
        // Passes this activity and the Menu_Wishlist constant to the bottom view; its timer is
        // cancelled in onDestroy.
        bottomview.BottomView(this, StaticClass.Menu_Wishlist);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        try
        {
            // Any exception from the cancel, such as a NullPointerException when timer is null, is
            // printed and ignored so destruction carries on.
            bottomview.timer.cancel();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh()
    {
        swipeRefreshLayout.setRefreshing(true);
        refreshList();

    }

    private void refreshList()
    {
        if(NetWorkStatus.isNetworkAvailable(this))
        {
            new WishlistListing_Webservice().WishlistListing(this);
        }
        else
        {
            Intent intent=new Intent(this,NetworkNotAvailable.class);
            startActivity(intent);
        }


        // Runs right after the request call or the offline screen launch, not from OnWishlist, so
        // the spinner is cleared without waiting for results.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void OnWishlist(ArrayList<WishlistModel> wishListModel)
    {
        // Zero items hides the grid and shows tvNoWishlistFound; the earlier adapter stays set on
        // the hidden grid.
        if(wishListModel.size()>0)
        {
            wishlist_gride.setVisibility(View.VISIBLE);
            tvNoWishlistFound.setVisibility(View.GONE);
            arr_InboxModal=wishListModel;
            // A new adapter is built for every non-empty result rather than updating the old one.
            adapter = new Wishlist.MyAdapter(this, R.layout.whishlist_inflate, arr_InboxModal);
            wishlist_gride.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            wishlist_gride.setTextFilterEnabled(true);
        }
        else
        {
            wishlist_gride.setVisibility(View.GONE);
            tvNoWishlistFound.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onPause()
    {
        super.onPause();
        new OnPauseSlider(Wishlist.this, transitionflag);
    }

    @Override
    public void onBackPressed()
    {
        // super.onBackPressed finishes the activity, but onPause runs afterwards, so the flag set
        // here still reaches OnPauseSlider.
        super.onBackPressed();
        transitionflag=StaticClass.transitionflagBack;
    }



    public class MyAdapter extends ArrayAdapter<WishlistModel>
    {
        ArrayList<WishlistModel> my_al;

        public MyAdapter(Context context, int textViewResourceId, ArrayList<WishlistModel> values)
        {
            super(context, textViewResourceId, values);
            my_al = values;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            // convertView is never reused and each call inflates a fresh row; if inflation throws,
            // the recycled view passed in is returned instead.
            View rowView = null;
            try
            {
                LayoutInflater inflater = getLayoutInflater();
                rowView = inflater.inflate(R.layout.wishlist_inflate_new, parent, false);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return convertView;
            }

            try
            {
                ImageView wishlist_image=(ImageView)rowView.findViewById(R.id.wishlist_image);
                TextView tv_brandname=(TextView)rowView.findViewById(R.id.tv_brandname);
                TextView tv_vehiclemake=(TextView)rowView.findViewById(R.id.tv_vehiclemake);
                TextView tv_Total_no_of_km=(TextView)rowView.findViewById(R.id.tv_Total_no_of_km);
                TextView tv_Tmax_passenger=(TextView)rowView.findViewById(R.id.tv_Tmax_passenger);

                RelativeLayout rlParentRelative=(RelativeLayout)rowView.findViewById(R.id.rlParentRelative);

                Button btn_book_now=(Button)rowView.findViewById(R.id.btn_book_now);


                Picasso.get().load(my_al.get(position).getImage_url()).into(wishlist_image);

                tv_brandname.setText(my_al.get(position).getBrand());

                tv_vehiclemake.setText(my_al.get(position).getMake());


                String Total_No_of_km=my_al.get(position).getTotal_no_km();
                // Only the literal ".00" is removed: "120.00" shows "120Km" and "120.50" stays
                // "120.50Km"; a null value throws, and the outer catch returns the row with the
                // fields set so far.
                String abc=Total_No_of_km.replace(".00","");
                tv_Total_no_of_km.setText(abc+"Km");

                tv_Tmax_passenger.setText(my_al.get(position).getMax_passenger());

                rlParentRelative.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // The card passes the vehicle id, the StaticClass.Wishlist origin and the
                        // wishlist id, while Book Now passes only the vehicle id to
                        // SearchActivity.
                        Intent detailsintent = new Intent(Wishlist.this, BookACarActivity.class);
                        detailsintent.putExtra("VehicleId", my_al.get(position).getVehicle_id());
                        detailsintent.putExtra("IsComingFrom",StaticClass.Wishlist);
                        detailsintent.putExtra("WishlistId",my_al.get(position).getWishlist_id());
                        Log.d("d", "Vehicle id::"+my_al.get(position).getVehicle_id());
                        Log.d("d", "WishlistId::"+my_al.get(position).getWishlist_id());
                        startActivity(detailsintent);
                    }
                });

                btn_book_now.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Network is checked at tap time; when offline, the back transition is
                        // chosen before NetworkNotAvailable opens.
                        if(NetWorkStatus.isNetworkAvailable(Wishlist.this))
                        {
                            transitionflag = StaticClass.transitionflagNext;
                            Intent intent = new Intent(Wishlist.this, SearchActivity.class);
                            intent.putExtra("VehicleId", my_al.get(position).getVehicle_id());
                            startActivity(intent);

                        }
                        else
                        {
                            Intent intent=new Intent(Wishlist.this,NetworkNotAvailable.class);
                            transitionflag=StaticClass.transitionflagBack;
                            startActivity(intent);
                        }




                    }
                });
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            return rowView;
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Both flags are cleared on every resume, before the list reloads.
        StaticClass.BottomWishlist=false;
        StaticClass.BottomExplore=false;
        refreshList();

        // refreshList has already been called by this point, so when isLoginFalg is set the
        // request still starts and the activity then finishes with the back transition.
        if(StaticClass.isLoginFalg)
        {
            transitionflag=StaticClass.transitionflagBack;
            finish();
        }
    }
}
