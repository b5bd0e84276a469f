/*
 * UI tests for finding a vehicle: the search form's checks and results, paging and sorting,
 * filters on results and on explore, city choice, vehicle details and the wishlist. Helpers fill
 * the search form, read a RecyclerView's row texts after forcing a layout, and fake a finished
 * drag so paging runs. Screens that return a result get it through onActivityResult, which the
 * tests call by hand with the child screen's result code and intent. Each test seeds or changes
 * the backend's state to shape the lists.
 */
package com.neo.cars.app;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.neo.cars.app.Utils.StaticClass;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search, results, filters, explore, city choice, vehicle details and wishlist. */
public class SearchJobsTest extends AppTest {
    /**
     * A day far in the future, so a 10:00 AM pick-up on it is never in the past.
     */
    static final String DAY = "15 March 2030";

    /** Fills the search form (the date as typed, 10:00 AM, the first duration) and taps Search. */
    static void search(SearchActivity s, String day) {
        type(s, R.id.tvSelectDate, day);
        type(s, R.id.tvPickUpTime, "10:00 AM");
        // Durations arrive asynchronously, so the sheet is reopened on each try until it has rows,
        // and then the first duration is tapped. The wait ends only once a pick has happened.
        waitFor("durations", () -> {
            click(s, R.id.tvSelectDuration);
            ViewGroup sheet = ShadowDialog.getLatestDialog().findViewById(R.id.ll_sort_option);
            if (sheet.getChildCount() > 0) sheet.getChildAt(0).findViewById(R.id.tv_duration).performClick();
            return sheet.getChildCount() > 0;
        });
        click(s, R.id.btnSearch);
    }

    /** The texts of a list's rows, after laying it out. */
    static String rows(Activity a, int id) {
        RecyclerView rv = a.findViewById(id);
        // A RecyclerView creates and binds rows only during layout. Measuring and laying it out at
        // 1000 by 4000 pixels binds the rows that fit, and rows beyond that height are not read.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 4000);
        StringBuilder sb = new StringBuilder();
        // Each row adds the text of every TextView inside it, depth-first, one per line.
        for (int i = 0; i < rv.getChildCount(); i++) collect(rv.getChildAt(i), sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
    }

    /** Ends a drag on the list, as a user's scroll does, so its paging listener runs. */
    static void scrolled(Activity a, int id) throws Exception {
        // setScrollState is private, so reflection calls it. Moving from dragging to idle fires
        // the scroll-state change that the list's paging relies on.
        Method m = RecyclerView.class.getDeclaredMethod("setScrollState", int.class);
        m.setAccessible(true);
        m.invoke(a.findViewById(id), RecyclerView.SCROLL_STATE_DRAGGING);
        m.invoke(a.findViewById(id), RecyclerView.SCROLL_STATE_IDLE);
    }

    @Test
    public void searchChecksTheFormThenListsFreeVehicles() {
        SearchActivity s = loginUser();
        // Today's date in the form's own format, so the rule for the earliest pick-up slot
        // applies.
        type(s, R.id.tvSelectDate, new SimpleDateFormat("dd MMMM yyyy", Locale.US).format(new Date()));
        click(s, R.id.tvPickUpTime);
        // Calling the time callback directly with 0:00 gives a time already past today, so an
        // alert names the next slot two hours ahead.
        s.onButtonClick(null, 0, 0);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Next available pick up time slot is 2 hours"));
        click(s, R.id.btnSearch);
        assertToast("Please select duration");
        // Clearing the date triggers the date checks. Next a past day is refused as not in the
        // future, and clearing the time after a full fill triggers the time check.
        type(s, R.id.tvSelectDate, "");
        click(s, R.id.tvPickUpTime);
        assertToast("Please select date first");
        click(s, R.id.btnSearch);
        assertToast("Please select date");
        search(s, "01 January 2020");
        assertToast("Please choose a pick-up time in the future.");
        type(s, R.id.tvPickUpTime, "");
        click(s, R.id.btnSearch);
        assertToast("Please select time");
        search(s, DAY);
        SearchResultActivity r = next(SearchResultActivity.class);
        waitFor("results", () -> rows(r, R.id.rcvExploreCar).contains("Maruti Suzuki Wagon R"));
        assertTrue(texts(r).contains(DAY));
        assertFalse(rows(r, R.id.rcvExploreCar).contains("Hyundai i20"));  // the user's own vehicle
    }

    @Test
    public void resultsSortAndPage() throws Exception {
        // Vehicle 7 is copied with a new id and city, adding a result that shows only after the
        // scroll loads the second page.
        JsonObject verna = backend.state().find("vehicles", "id", "7").deepCopy();
        verna.addProperty("id", "8");
        verna.addProperty("city_id", "5583");
        backend.state().insert("vehicles", verna);
        SearchActivity s = loginUser();
        search(s, DAY);
        SearchResultActivity r = next(SearchResultActivity.class);
        waitFor("page 1", () -> rows(r, R.id.rcvExploreCar).contains("Force Motors Traveller"));
        assertFalse(rows(r, R.id.rcvExploreCar).contains("Hyundai Verna"));
        scrolled(r, R.id.rcvExploreCar);
        waitFor("page 2", () -> rows(r, R.id.rcvExploreCar).contains("Hyundai Verna"));
        // The third sort option is applied. The wait ends once the first page's vehicle drops out,
        // and the order check then expects the cheapest first.
        click(r, R.id.rel_sort);
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_sort_option)).getChildAt(2).findViewById(R.id.ctv_sort_option).performClick();
        waitFor("cheapest first", () -> !rows(r, R.id.rcvExploreCar).contains("Force Motors Traveller"));
        String list = rows(r, R.id.rcvExploreCar);
        assertTrue(list.indexOf("Wagon R") < list.indexOf("Swift Dzire") && list.indexOf("Swift Dzire") < list.indexOf("Verna"));
    }

    @Test
    public void filterResultsByType() {
        SearchActivity s = loginUser();
        search(s, DAY);
        SearchResultActivity r = next(SearchResultActivity.class);
        waitFor("results", () -> rows(r, R.id.rcvExploreCar).contains("Wagon R"));
        click(r, R.id.rel_filter);
        FilterNewActivity f = next(FilterNewActivity.class);
        // The type grid's third cell is bound through its adapter and its label is tapped.
        android.widget.GridView types = f.findViewById(R.id.gvVehicleType);
        waitFor("types", () -> types.getAdapter() != null);
        types.getAdapter().getView(2, null, types).findViewById(R.id.tv_item_name).performClick();  // SUV
        click(f, R.id.btnApplyFilter);
        // The filter screen's result is handed to the results screen by calling onActivityResult
        // directly with the filter request code.
        r.onActivityResult(StaticClass.SearchFilterRequestCode, shadowOf(f).getResultCode(), shadowOf(f).getResultIntent());
        waitFor("SUVs only", () -> !rows(r, R.id.rcvExploreCar).contains("Wagon R"));
        String list = rows(r, R.id.rcvExploreCar);
        assertTrue(list.contains("Toyota Innova Crysta") && list.contains("Mahindra XUV500") && !list.contains("Swift Dzire"));
    }

    @Test
    public void chooseCityThenSearchThere() {
        SearchActivity s = loginUser();
        click(s, R.id.rlSearchCity);
        SearchCityActivity c = next(SearchCityActivity.class);
        waitFor("cities", () -> rows(c, R.id.rcvCityList).contains("Maharashtra"));
        // Typing filters the city list down to one row. That row is tapped and its result is
        // passed back to the search screen.
        type(c, R.id.etSearchCity, "mum");
        assertEquals("Mumbai\n", rows(c, R.id.rcvCityList));
        ((RecyclerView) c.findViewById(R.id.rcvCityList)).getChildAt(0).performClick();
        s.onActivityResult(StaticClass.SearchCityRequestCode, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        assertTrue(texts(s).contains("Mumbai"));
        search(s, DAY);
        SearchResultActivity r = next(SearchResultActivity.class);
        waitFor("Mumbai's vehicle", () -> rows(r, R.id.rcvExploreCar).contains("Hyundai Verna"));
        assertFalse(rows(r, R.id.rcvExploreCar).contains("Wagon R"));
    }

    /** From the search screen's "Explore by city" through the booking form's checks to the explore list. */
    static ExploreActivity explore() {
        SearchActivity s = loginUser();
        click(s, R.id.tvExploreByCity);
        FilterOnBookActivity f = next(FilterOnBookActivity.class);
        click(f, R.id.btnSearch);
        assertToast("Please select date");
        click(f, R.id.tvSelectDate);
        // DatePickerDialog months are zero-based, so 2 is the third month, the same month the
        // explore screen's date text is later checked for.
        android.app.DatePickerDialog d = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        d.updateDate(2030, 2, 15);
        d.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        click(f, R.id.btnSearch);
        assertToast("Please select time");
        click(f, R.id.tvPickUpTime);
        // The time callback is called directly with 10:00.
        f.onButtonClick(null, 10, 0);
        click(f, R.id.btnSearch);
        return next(ExploreActivity.class);
    }

    @Test
    public void exploreByCityThenViewAll() {
        ExploreActivity e = explore();
        waitFor("cities", () -> rows(e, R.id.rcvExploreCar).contains("Mumbai"));
        assertTrue(texts(e).contains("March 15"));
        // The view-all link on the first row expands to every vehicle of that city, while other
        // cities' vehicles drop out.
        assertFalse(rows(e, R.id.rcvExploreCar).contains("Force Motors Traveller"));
        ((RecyclerView) e.findViewById(R.id.rcvExploreCar)).getChildAt(0).findViewById(R.id.ll_view_all).performClick();
        waitFor("all of Kolkata", () -> rows(e, R.id.rcvExploreCar).contains("Force Motors Traveller"));
        assertFalse(rows(e, R.id.rcvExploreCar).contains("Verna"));
    }

    @Test
    public void filterExploreByType() {
        ExploreActivity e = explore();
        waitFor("cities", () -> rows(e, R.id.rcvExploreCar).contains("Swift Dzire"));
        click(e, R.id.ivFilter);
        FilterActivity f = next(FilterActivity.class);
        android.widget.Spinner types = f.findViewById(R.id.spnrVehicleType);
        waitFor("types", () -> types.getCount() > 0);
        types.setSelection(3);  // SUV: the list starts with "Any"
        shadowOf(android.os.Looper.getMainLooper()).idle();
        click(f, R.id.btnApplyFilter);
        e.onActivityResult(StaticClass.SearchFilterRequestCode, shadowOf(f).getResultCode(), shadowOf(f).getResultIntent());
        waitFor("SUVs", () -> !rows(e, R.id.rcvExploreCar).contains("Swift Dzire"));
        assertTrue(rows(e, R.id.rcvExploreCar).contains("Toyota Innova Crysta"));
        assertTrue(texts(e).contains("March 15"));
    }

    @Test
    public void vehicleDetailsLeadToBooking() {
        SearchActivity s = loginUser();
        search(s, DAY);
        SearchResultActivity r = next(SearchResultActivity.class);
        // Tapping the body of the first result row opens the details screen.
        waitFor("results", () -> rows(r, R.id.rcvExploreCar).contains("Swift Dzire"));
        ((RecyclerView) r.findViewById(R.id.rcvExploreCar)).getChildAt(0).findViewById(R.id.ll_vehicle_row).performClick();
        BookACarActivity d = next(BookACarActivity.class);
        waitForText(d, "Clean car and a smooth ride.");
        assertTrue(texts(d).contains("Maruti Suzuki Swift Dzire"));
        assertTrue(texts(d).contains("Add to wishlist"));
        // Booking from the details screen sends the user back through the search form before the
        // booking screen opens.
        click(d, R.id.btnBookACar);
        SearchActivity check = next(SearchActivity.class);
        search(check, DAY);
        next(BookNowActivity.class);
    }

    @Test
    public void wishlistTabListsAndBooks() {
        // A paid booking of vehicle 2 from 09:00 for 8 hours on the search day overlaps a 10:00
        // pick-up. The same time on the next day is free.
        JsonObject taken = new JsonObject();
        for (String[] kv : new String[][]{{"vehicle_id", "2"}, {"booking_date", "2030-03-15"}, {"pickup_time", "09:00"},
                {"duration", "8"}, {"status", "1"}, {"payment_status", "Y"}}) taken.addProperty(kv[0], kv[1]);
        backend.state().insert("bookings", taken);
        SearchActivity s = loginUser();
        click(s, R.id.rlBottomWishlist);
        Wishlist w = next(Wishlist.class);
        waitForText(w, "Toyota");
        w.findViewById(R.id.btn_book_now).performClick();
        SearchActivity check = next(SearchActivity.class);
        search(check, DAY);
        assertToast("This vehicle is already booked for the selected time. Please choose another time.");
        search(check, "16 March 2030");
        next(BookNowActivity.class);
    }

    @Test
    public void removeAndAddWishlistFromDetails() {
        SearchActivity s = loginUser();
        click(s, R.id.rlBottomWishlist);
        Wishlist w = next(Wishlist.class);
        waitForText(w, "Toyota");
        w.findViewById(R.id.rlParentRelative).performClick();
        BookACarActivity d = next(BookACarActivity.class);
        // As a user does, tap once the loading dialogs have closed (a late wishlist reply would undo the tap).
        waitFor("loaded", () -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        click(d, R.id.tvWishlistHeart);
        assertToast("Vehicle removed from your wishlist.");
        waitForText(d, "Add to wishlist");
        // Removing the vehicle empties the stored wishlist. Adding it again stores vehicle 2 as
        // the first row.
        assertTrue(backend.state().t("wishlist").isEmpty());
        click(d, R.id.rlBottomWishlist);
        Wishlist after = next(Wishlist.class);
        waitFor("empty wishlist", () -> after.findViewById(R.id.tvNoWishlistFound).getVisibility() == View.VISIBLE);
        // The details screen stays alive behind the wishlist, so its heart can be tapped again.
        click(d, R.id.tvWishlistHeart);
        assertToast("Vehicle added to your wishlist.");
        waitForText(d, "Remove from wishlist");
        assertEquals("2", backend.state().t("wishlist").get(0).get("vehicle_id").getAsString());
    }
}
