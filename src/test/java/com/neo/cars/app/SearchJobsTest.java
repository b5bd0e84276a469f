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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search, results, filters, explore, city choice, vehicle details and wishlist (jobs 13-19, 22, 23). */
public class SearchJobsTest extends AppTest {
    static final String DAY = "15 March 2030";

    /** Fills the search form (the date as typed, 10:00 AM, the first duration) and taps Search. */
    static void search(SearchActivity s, String day) {
        type(s, R.id.tvSelectDate, day);
        type(s, R.id.tvPickUpTime, "10:00 AM");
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
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 4000);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) collect(rv.getChildAt(i), sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
    }

    /** Ends a drag on the list, as a user's scroll does, so its paging listener runs. */
    static void scrolled(Activity a, int id) throws Exception {
        Method m = RecyclerView.class.getDeclaredMethod("setScrollState", int.class);
        m.setAccessible(true);
        m.invoke(a.findViewById(id), RecyclerView.SCROLL_STATE_DRAGGING);
        m.invoke(a.findViewById(id), RecyclerView.SCROLL_STATE_IDLE);
    }

    @Test
    public void searchChecksTheFormThenListsFreeVehicles() {
        SearchActivity s = loginUser();
        click(s, R.id.tvPickUpTime);
        s.onButtonClick(null, 0, 0);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Next available pick up time slot is 2 hours"));
        click(s, R.id.btnSearch);
        assertToast("Please select duration");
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
        android.widget.GridView types = f.findViewById(R.id.gvVehicleType);
        waitFor("types", () -> types.getAdapter() != null);
        types.getAdapter().getView(2, null, types).findViewById(R.id.tv_item_name).performClick();  // SUV
        click(f, R.id.btnApplyFilter);
        r.onActivityResult(StaticClass.SearchFilterRequestCode, shadowOf(f).getResultCode(), shadowOf(f).getResultIntent());
        waitFor("SUVs only", () -> !rows(r, R.id.rcvExploreCar).contains("Wagon R"));
        String list = rows(r, R.id.rcvExploreCar);
        assertTrue(list.contains("Toyota Innova Crysta") && list.contains("Mahindra XUV500") && !list.contains("Swift Dzire"));
    }
}
