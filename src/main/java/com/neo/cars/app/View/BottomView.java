package com.neo.cars.app.View;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.neo.cars.app.HomeProfileActivity;
import com.neo.cars.app.Inbox;
import com.neo.cars.app.R;
import com.neo.cars.app.SearchActivity;
import com.neo.cars.app.SharedPreference.SharedPrefUserDetails;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.Wishlist;

/**
 * Bottom bar of the individual user's screens (layout bottom_view): Explore, Wishlist, Messages,
 * Profile. A tab opens its root screen (SearchActivity, Wishlist, Inbox, HomeProfileActivity),
 * closing the screens above it when it is already open. It first raises the tab's
 * StaticClass.Bottom* flag and stores the tab; the root clears the flag when it resumes.
 */
public class BottomView {

    /**
     * Cancelled by the screens in onDestroy. The bar has nothing to poll, so it is never started.
     */
    public CountDownTimer timer;

    private Activity activity;
    private String menu;
    private boolean exploreForBooking;

    public void BottomView(Activity activity, String menu) {
        BottomView(activity, menu, false);
    }

    /**
     * exploreForBooking: the screen is the search opened to book one vehicle, so the Explore tab
     * opens a fresh search instead of doing nothing.
     */
    public void BottomView(Activity activity, String menu, boolean exploreForBooking) {
        this.activity = activity;
        this.menu = menu;
        this.exploreForBooking = exploreForBooking;
        timer = new CountDownTimer(0, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
            }
        };

        RelativeLayout rlBottomExplore = (RelativeLayout) activity.findViewById(R.id.rlBottomExplore);
        RelativeLayout rlBottomWishlist = (RelativeLayout) activity.findViewById(R.id.rlBottomWishlist);
        RelativeLayout rlBottomMessages = (RelativeLayout) activity.findViewById(R.id.rlBottomMessages);
        RelativeLayout rlBottomProfile = (RelativeLayout) activity.findViewById(R.id.rlBottomProfile);

        markTab((TextView) activity.findViewById(R.id.tvBottomExplore), StaticClass.Menu_Explore);
        markTab((TextView) activity.findViewById(R.id.tvBottomWishlist), StaticClass.Menu_Wishlist);
        markTab((TextView) activity.findViewById(R.id.tvBottomMessages), StaticClass.Menu_Messages);
        markTab((TextView) activity.findViewById(R.id.tvBottomProfile), StaticClass.Menu_profile);
        // Unread badge on Messages while a new notification is waiting.
        TextView tvBottomMessagesCount = (TextView) activity.findViewById(R.id.tvBottomMessagesCount);
        tvBottomMessagesCount.setVisibility(new SharedPrefUserDetails(activity).getNewNotificationStatus() ? View.VISIBLE : View.GONE);

        rlBottomExplore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openTab(StaticClass.Menu_Explore, SearchActivity.class);
            }
        });
        rlBottomWishlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openTab(StaticClass.Menu_Wishlist, Wishlist.class);
            }
        });
        rlBottomMessages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openTab(StaticClass.Menu_Messages, Inbox.class);
            }
        });
        rlBottomProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openTab(StaticClass.Menu_profile, HomeProfileActivity.class);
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
        if (activity.getClass() == rootScreen && !(exploreForBooking && tab.equals(StaticClass.Menu_Explore))) {
            return;
        }
        if (tab.equals(StaticClass.Menu_Explore)) {
            StaticClass.BottomExplore = true;
        } else if (tab.equals(StaticClass.Menu_Wishlist)) {
            StaticClass.BottomWishlist = true;
        } else if (tab.equals(StaticClass.Menu_Messages)) {
            StaticClass.BottomMessages = true;
        } else {
            StaticClass.BottomProfile = true;
        }
        new SharedPrefUserDetails(activity).putBottomView(tab);
        Intent intent = new Intent(activity, rootScreen);
        // An open root screen is brought back with the screens above it closed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
