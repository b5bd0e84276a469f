/*
 * Robolectric tests that drive a company user through booking lists, booking actions, rider rating
 * and payouts, with the app reading from an in-memory backend. Each test logs in as a company and
 * reaches the booking screen through the enlist menu. It picks the tab fragments out of the
 * activity's fragment manager and reads list rows as plain text after forcing a layout. Several
 * tests change backend booking records in place, then call the fragment's refresh listener
 * directly so the list reloads. Assertions wait on rows, toasts, dialogs and finishing screens,
 * because the screens load their data asynchronously.
 */
package com.neo.cars.app;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.neo.cars.app.calendar.CalendarAdapterA;
import com.neo.cars.backend.State;
import com.neo.cars.app.fragment.CompanyDriverInformationFragment;
import com.neo.cars.app.fragment.CompanyOngoingBookingFragment;
import com.neo.cars.app.fragment.CompanyPastBookingFragment;
import com.neo.cars.app.fragment.CompanyUpcomingBookingFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A company's bookings, booking actions, rider rating and payouts. */
public class CompanyBookingJobsTest extends AppTest {

    /**
     * Each next() takes the screen started by the click just before it, so the two taps must
     * happen in this order.
     */
    private static CompanyMyBookingActivity bookings() {
        click(loginCompany(), R.id.tvEnlistMyBooking);
        click(next(EnlistActivity.class), R.id.tvEnlistMyBookings);
        return next(CompanyMyBookingActivity.class);
    }

    /**
     * Tab fragments attach only after the pager has set itself up, so this first waits until one
     * of the requested class is present.
     */
    private static <F extends Fragment> F tab(FragmentActivity a, Class<F> type) {
        waitFor(type.getSimpleName(), () -> a.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        // The unchecked get() depends on the wait above having seen a matching fragment.
        return a.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).map(type::cast).findFirst().get();
    }

    private static View row(View parent, int i) {
        // Called only for its measure and layout side effect: without it the RecyclerView has no
        // view holders, and findViewHolderForAdapterPosition returns null.
        rows(parent);
        // Only positions that fit into the 2000-pixel-high layout done by rows() get a holder, so
        // i must be one of the first rows on screen.
        return ((RecyclerView) parent.findViewById(R.id.rcvMyBooking)).findViewHolderForAdapterPosition(i).itemView;
    }

    private static CompanyBookingInformationActivity open(Fragment list, int i) {
        row(list.getView(), i).performClick();
        return next(CompanyBookingInformationActivity.class);
    }

    /** The texts of every row of a list, one row a line. */
    private static String rows(View parent) {
        // Takes either a container that holds the booking list or, as the payouts test passes, the
        // RecyclerView itself.
        RecyclerView rv = parent.findViewById(R.id.rcvMyBooking) != null ? parent.findViewById(R.id.rcvMyBooking) : (RecyclerView) parent;
        // Exact specs of 1000 by 2000 pixels make the list create its child views, so there is
        // text to read even though nothing is drawn.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 2000);
        // A hidden list yields a marker instead of rows, so a contains() check for a row text
        // keeps failing while the empty state shows.
        if (rv.getVisibility() != View.VISIBLE) return "(hidden)";
        StringBuilder sb = new StringBuilder();
        // Reads the attached child views, not the adapter's items, so rows below the laid-out
        // height are not included.
        for (int i = 0; i < rv.getChildCount(); i++) {
            sb.append(texts(rv.getChildAt(i))).append('\n');
        }
        return sb.toString();
    }

    /**
     * Walks the tree depth first and skips an invisible view together with its whole subtree.
     */
    private static String texts(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        // Each TextView adds its text plus a space, so a row with "A" and "B" gives "A B ".
        String s = v instanceof TextView ? ((TextView) v).getText() + " " : "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s += texts(((ViewGroup) v).getChildAt(i));
        }
        return s;
    }

    private static void waitForRows(Fragment f, String text) {
        // The label names the awaited text and the fragment class, so a timeout shows which list
        // never got the row.
        waitFor(text + " in " + f.getClass().getSimpleName(), () -> rows(f.getView()).contains(text));
    }

    /**
     * Calls the fragment's swipe listener directly, the same path a pull-to-refresh takes. A
     * fragment that does not implement it throws ClassCastException.
     */
    private static void refresh(Fragment f) {
        ((SwipeRefreshLayout.OnRefreshListener) f).onRefresh();
    }

    /**
     * Returns the backend's stored record, which the tests change in place; the app sees the
     * change on its next load.
     */
    private static JsonObject booking(String id) {
        return backend.state().find("bookings", "id", id);
    }

    @Test
    public void job51BookingsOngoingUpcomingCalendarPast() {
        // Booking 4 is an upcoming trip and other seeded bookings are ongoing and past, so each
        // tab is checked for its own place names.
        CompanyMyBookingActivity a = bookings();
        waitForRows(tab(a, CompanyOngoingBookingFragment.class), "Victoria Memorial, Kolkata");
        CompanyUpcomingBookingFragment upcoming = tab(a, CompanyUpcomingBookingFragment.class);
        waitForRows(upcoming, "Science City, Kolkata");

        // The calendar marks the day of booking 4 and lists that day's bookings when it is tapped.
        upcoming.getView().findViewById(R.id.fab).performClick();
        // The prev button starts disabled on the current month, so the calendar does not page
        // backwards past it.
        View previous = upcoming.getView().findViewById(R.id.calendar_prev_button);
        View next = upcoming.getView().findViewById(R.id.calendar_next_button);
        assertFalse(previous.isEnabled());
        String day = State.s(booking("4"), "booking_date");
        // Compares the year-month prefix of booking 4's date with today's: for "2024-05" against
        // "2024-05-17" the booking falls in this month and ahead stays 0. Otherwise the calendar
        // is paged once to the next month.
        int ahead = day.startsWith(LocalDate.now().toString().substring(0, 7)) ? 0 : 1;
        if (ahead == 1) next.performClick();
        GridView grid = upcoming.getView().findViewById(R.id.calendar_grid);
        // The adapter gives a click listener only to days that have bookings, so the listener
        // shows the day has been marked.
        waitFor("the booked day marked", () -> dayCell(grid, day).hasOnClickListeners());
        dayCell(grid, day).performClick();
        waitFor("the day's bookings", () -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        // The sheet's content view is the first child of the material design_bottom_sheet
        // container.
        View sheet = ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(com.google.android.material.R.id.design_bottom_sheet)).getChildAt(0);
        waitFor("day rows", () -> rows(sheet).contains("Science City, Kolkata"));
        // The calendar goes five months ahead at most.
        for (; next.isEnabled(); ahead++) next.performClick();
        assertEquals(5, ahead);

        ((TabLayout) a.findViewById(R.id.tabLayout)).getTabAt(2).select();
        // The past list is the third tab, index 2, and loads only after that tab is selected.
        CompanyPastBookingFragment past = tab(a, CompanyPastBookingFragment.class);
        waitForRows(past, "Bandel Church, Hooghly");
        assertTrue(rows(past.getView()).contains("Dakshineswar Temple, Kolkata"));
    }

    @Test
    public void upcomingListShowsAgainAfterAnEmptyResult() {
        // A booking with payment_status "N" is left out of the upcoming list. With booking 4
        // hidden, the list shows its empty text; restoring "Y" and refreshing must bring the row
        // back and hide that text again.
        booking("4").addProperty("payment_status", "N");
        CompanyUpcomingBookingFragment upcoming = tab(bookings(), CompanyUpcomingBookingFragment.class);
        waitFor("no booking", () -> upcoming.getView().findViewById(R.id.tvNoTripsFound).getVisibility() == View.VISIBLE);
        booking("4").addProperty("payment_status", "Y");
        refresh(upcoming);
        waitForRows(upcoming, "Science City, Kolkata");
        assertEquals(View.GONE, upcoming.getView().findViewById(R.id.tvNoTripsFound).getVisibility());
    }

    @Test
    public void job52AcceptAssignDriverCancelStop() {
        CompanyMyBookingActivity a = bookings();
        CompanyUpcomingBookingFragment upcoming = tab(a, CompanyUpcomingBookingFragment.class);
        // The upcoming booking starts unaccepted and without a driver, so its row carries the
        // needs-approval badge.
        waitForRows(upcoming, "Driver not assigned");
        assertEquals(View.VISIBLE, row(upcoming.getView(), 0).findViewById(R.id.tvNeedsApproval).getVisibility());
        CompanyBookingInformationActivity info = open(upcoming, 0);
        waitFor("accept", () -> info.findViewById(R.id.btnAcceptBooking).getVisibility() == View.VISIBLE);
        // texts() called on the activity is a different overload from the view one above, one
        // whose output separates texts by line breaks.
        assertTrue(texts(info).contains("4 Hours\n"));
        assertTrue(texts(info).contains("Waiting for approval\n"));
        click(info, R.id.btnAcceptBooking);
        assertToast("The booking has been accepted.");
        // Accepting closes the details screen, so the list is refreshed to see the badge go.
        assertTrue(info.isFinishing());
        refresh(upcoming);
        waitFor("accepted row", () -> row(upcoming.getView(), 0).findViewById(R.id.tvNeedsApproval).getVisibility() == View.GONE);

        // Opened again after acceptance, the screen hides Accept and offers the company's free
        // drivers on its driver tab.
        CompanyBookingInformationActivity again = open(upcoming, 0);
        CompanyDriverInformationFragment driver = tab(again, CompanyDriverInformationFragment.class);
        waitFor("free drivers", () -> driver.getView().findViewById(R.id.llAssignDriver).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, again.findViewById(R.id.btnAcceptBooking).getVisibility());
        // Assigns the driver that the free-drivers panel offers. The name appears at once on the
        // tab and, after a refresh, on the list row.
        driver.getView().findViewById(R.id.btnAssignDriver).performClick();
        assertToast("Ramesh Das has been assigned to this booking.");
        assertEquals("Ramesh Das", ((TextView) driver.getView().findViewById(R.id.tvDriverName)).getText().toString());
        refresh(upcoming);
        waitForRows(upcoming, "Ramesh Das");

        click(again, R.id.btnCancelBooking);
        // Cancelling opens a sheet that asks for a reason; btPositive sends it.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((TextView) sheet.findViewById(R.id.etCancelText)).setText("Vehicle under repair");
        sheet.findViewById(R.id.btPositive).performClick();
        assertToast("The booking has been cancelled.");
        refresh(upcoming);
        // Once cancelled, the booking leaves the upcoming list and the empty text shows.
        waitFor("no upcoming", () -> upcoming.getView().findViewById(R.id.tvNoTripsFound).getVisibility() == View.VISIBLE);

        CompanyOngoingBookingFragment ongoing = tab(a, CompanyOngoingBookingFragment.class);
        waitForRows(ongoing, "Victoria Memorial, Kolkata");
        // The ongoing trip offers Stop, which asks for confirmation before it ends the trip.
        CompanyBookingInformationActivity trip = open(ongoing, 0);
        waitFor("stop", () -> trip.findViewById(R.id.btnStopBooking).getVisibility() == View.VISIBLE);
        click(trip, R.id.btnStopBooking);
        ShadowDialog.getLatestDialog().findViewById(R.id.btPositive).performClick();
        assertToast("The trip has been stopped.");
        refresh(ongoing);
        waitFor("no ongoing", () -> ongoing.getView().findViewById(R.id.tvNoTripsFound).getVisibility() == View.VISIBLE);

        ((TabLayout) a.findViewById(R.id.tabLayout)).getTabAt(2).select();
        // Both the cancelled booking and the stopped trip now show in the past list.
        CompanyPastBookingFragment past = tab(a, CompanyPastBookingFragment.class);
        waitForRows(past, "Science City, Kolkata");
        assertTrue(rows(past.getView()).contains("Victoria Memorial, Kolkata"));
    }

    @Test
    public void job53RateRider() {
        CompanyMyBookingActivity a = bookings();
        ((TabLayout) a.findViewById(R.id.tabLayout)).getTabAt(2).select();
        CompanyPastBookingFragment past = tab(a, CompanyPastBookingFragment.class);
        // The first past row offers the rate-rider link.
        waitForRows(past, "Rate rider");
        row(past.getView(), 0).findViewById(R.id.tvAddRiderRating).performClick();
        CompanyAddRiderRatingActivity rate = next(CompanyAddRiderRatingActivity.class);
        // Submitting before any stars are chosen is refused with the select-rating message, and
        // the screen stays open.
        click(rate, R.id.btnSubmitRating);
        assertToast(rate.getString(R.string.cs_select_rating));
        ((RatingBar) rate.findViewById(R.id.ratingRider)).setRating(4);
        type(rate, R.id.etRiderReview, "Punctual");
        click(rate, R.id.btnSubmitRating);
        assertToast("Thank you for rating the rider.");
        assertTrue(rate.isFinishing());
        refresh(past);
        // After rating, the row hides the link and shows the rating block, which is why it is
        // refetched on each poll.
        waitFor("rating on the row", () -> row(past.getView(), 0).findViewById(R.id.riderRatingll).getVisibility() == View.VISIBLE);
        assertEquals("Bandel Church, Hooghly", ((TextView) row(past.getView(), 0).findViewById(R.id.tvTo)).getText().toString());
        // Only the leading digit is checked, so a shown value such as "4.0" also passes.
        assertTrue(((TextView) row(past.getView(), 0).findViewById(R.id.tvRiderRating)).getText().toString().startsWith("4"));
    }

    @Test
    public void job54PayoutsPagedAndDetails() {
        // Ten copies of booking 1, with ids 10 to 19, make the payout list long enough to be
        // paged.
        for (int i = 10; i < 20; i++) {
            JsonObject copy = booking("1").deepCopy();
            copy.addProperty("id", String.valueOf(i));
            backend.state().insert("bookings", copy);
        }
        click(loginCompany(), R.id.tvEnlistMyBooking);
        click(next(EnlistActivity.class), R.id.tvEnlistPayoutInfo);
        CompanyPayoutInfoActivity payouts = next(CompanyPayoutInfoActivity.class);
        RecyclerView rv = payouts.findViewById(R.id.rcv_PaymentInformation);
        // The first page holds 12 entries; scrolling to position 11, its last, makes the screen
        // load the next page, which brings the count to 14.
        waitFor("first page", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 12);
        rv.smoothScrollToPosition(11);
        waitFor("second page", () -> rv.getAdapter().getItemCount() == 14);
        // Back at the top, rows() lays the list out so child 0 exists to be tapped.
        rv.scrollToPosition(0);
        rows(rv);
        rv.getChildAt(0).findViewById(R.id.paymentinfo_relative).performClick();
        CompanyPayoutInfoDetailsActivity details = next(CompanyPayoutInfoDetailsActivity.class);
        waitForText(details, "Pending");
        assertTrue(texts(details).contains("Science City, Kolkata"));
    }

    /**
     * Looks up the day's position in the adapter and builds a fresh cell view for it. The loop
     * stops only on a match, so the day must be in the shown month.
     */
    private static View dayCell(GridView grid, String day) {
        CalendarAdapterA cal = (CalendarAdapterA) grid.getAdapter();
        for (int i = 0; ; i++) {
            if (day.equals(cal.getItem(i))) return cal.getView(i, null, grid).findViewById(R.id.adapterCalender_date);
        }
    }
}
