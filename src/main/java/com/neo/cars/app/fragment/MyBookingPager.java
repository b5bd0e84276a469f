/*
 * Pager adapter for the booking tabs: position 0 is ongoing, 1 is upcoming and 2 is past bookings.
 * Each getItem call creates a new fragment with no arguments. The caller supplies the page count
 * as tabCount, and any position past 2 returns null, so only counts up to 3 give every page a
 * fragment.
 */
package com.neo.cars.app.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class MyBookingPager extends FragmentStatePagerAdapter
{
    private int tabCount;

    //Constructor to the class
    public MyBookingPager(FragmentManager fm, int tabCount)
    {
        super(fm);
        //Initializing tab count
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position)
    {
        switch (position)
        {
            case 0:
                //Ongoing Booking fragment

                OngoingBookingFragment ongoingBookingFragment = new OngoingBookingFragment();

                return ongoingBookingFragment;

            case 1:
                //Upcoming Booking fragment

                UpcomingBookingFragment upcomingBookingFragment = new UpcomingBookingFragment();

                return upcomingBookingFragment;

            case 2:
                //Past Booking fragment

                PastBookingFragment pastBookingFragment = new PastBookingFragment();

                return pastBookingFragment;

            default:
                // No fragment exists for positions outside 0 to 2.
                return null;
        }
    }

    @Override
    public int getCount()
    {
        return tabCount;
    }
}
