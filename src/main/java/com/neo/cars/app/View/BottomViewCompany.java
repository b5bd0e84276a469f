package com.neo.cars.app.View;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.neo.cars.app.CompanyDriverListActivity;
import com.neo.cars.app.CompanyHomeProfileActivity;
import com.neo.cars.app.CompanyInboxActivity;
import com.neo.cars.app.CompanyVehicleListActivity;
import com.neo.cars.app.R;
import com.neo.cars.app.SharedPreference.SharedPrefUserDetails;
import com.neo.cars.app.Utils.StaticClass;

/**
 * Bottom bar of the company screens (layout bottom_view_company): My vehicles, Drivers,
 * Messages, Profile. A tab opens its root screen (CompanyVehicleListActivity,
 * CompanyDriverListActivity, CompanyInboxActivity, CompanyHomeProfileActivity), closing the
 * screens above it when it is already open. It first raises the tab's StaticClass.Bottom* flag,
 * where one exists, and stores the tab; the root clears the flag when it resumes.
 */
public class BottomViewCompany {

    /**
     * Cancelled by the screens in onDestroy. The bar has nothing to poll, so it is never started.
     */
    public CountDownTimer timer;

    private Activity activity;
    private String menu;

    public void BottomViewCompany(Activity activity, String menu) {
        this.activity = activity;
        this.menu = menu;
        timer = new CountDownTimer(0, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
            }
        };

        RelativeLayout rlBottomMyVehicles = (RelativeLayout) activity.findViewById(R.id.rlBottomMyVehicles);
        RelativeLayout rlBottomDrivers = (RelativeLayout) activity.findViewById(R.id.rlBottomDrivers);
        RelativeLayout rlBottomMessagesCompany = (RelativeLayout) activity.findViewById(R.id.rlBottomMessagesCompany);
        RelativeLayout rlBottomProfileCompany = (RelativeLayout) activity.findViewById(R.id.rlBottomProfileCompany);

        markTab((TextView) activity.findViewById(R.id.tvBottomMyVehicles), StaticClass.Menu_MyVehicles_company);
        markTab((TextView) activity.findViewById(R.id.tvBottomDrivers), StaticClass.Menu_DriverLists_company);
        markTab((TextView) activity.findViewById(R.id.tvBottomMessagesCompany), StaticClass.Menu_Messages_company);
        markTab((TextView) activity.findViewById(R.id.tvBottomProfileCompany), StaticClass.Menu_profile_company);
        // Unread badge on Messages while a new notification is waiting.
        TextView tvBottomMessagesCountCompany = (TextView) activity.findViewById(R.id.tvBottomMessagesCountCompany);
        tvBottomMessagesCountCompany.setVisibility(new SharedPrefUserDetails(activity).getNewNotificationStatusCompany() ? View.VISIBLE : View.GONE);

        rlBottomMyVehicles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openTab(StaticClass.Menu_MyVehicles_company, CompanyVehicleListActivity.class);
            }
        });
        rlBottomDrivers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openTab(StaticClass.Menu_DriverLists_company, CompanyDriverListActivity.class);
            }
        });
        rlBottomMessagesCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openTab(StaticClass.Menu_Messages_company, CompanyInboxActivity.class);
            }
        });
        rlBottomProfileCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openTab(StaticClass.Menu_profile_company, CompanyHomeProfileActivity.class);
            }
        });
    }

    private void markTab(TextView tvTab, String tab) {
        boolean selected = tab.equals(menu);
        tvTab.setSelected(selected);
        tvTab.setTextColor(ContextCompat.getColor(activity, selected ? R.color.dark_jungle_green : R.color.dimgray));
    }

    private void openTab(String tab, Class<?> rootScreen) {
        // Already on the tab's root: nothing to do.
        if (activity.getClass() == rootScreen) {
            return;
        }
        if (tab.equals(StaticClass.Menu_Messages_company)) {
            StaticClass.BottomMessagesCompany = true;
        } else if (tab.equals(StaticClass.Menu_profile_company)) {
            StaticClass.BottomProfileCompany = true;
        }
        new SharedPrefUserDetails(activity).putBottomViewCompany(tab);
        Intent intent = new Intent(activity, rootScreen);
        // An open root screen is brought back with the screens above it closed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
