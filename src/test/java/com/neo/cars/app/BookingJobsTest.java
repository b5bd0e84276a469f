/*
 * Drives the booking flow end to end. bookNow searches for tomorrow at 10:00 AM with the first
 * duration and opens BookNowActivity from the first result row. fillAndBook completes the form,
 * filling places through the autocomplete screen and feeding its result back by hand. Tests then
 * check the payment screen's texts and the newest row of the backend's bookings table. Helpers lay
 * out RecyclerViews explicitly so their rows exist.
 */
package com.neo.cars.app;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.gson.JsonObject;
import com.neo.cars.app.Utils.MessageText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Book a vehicle from the search results and pay for it. */
public class BookingJobsTest extends AppTest {

    @Test
    public void bookVehicleFromResults() {
        BookNowActivity book = bookNow(loginUser());
        fillAndBook(book);
        BookingPaymentActivity pay = next(BookingPaymentActivity.class);
        // texts joins visible texts one per line in view order, so this checks that labels and
        // values appear consecutively.
        assertTrue(texts(pay).contains("Pick-up\nEsplanade, Kolkata\nDrop\nHowrah Station, Kolkata\nTotal amount\nRs 1400"));
        JsonObject b = last("bookings");
        // Passengers are stored as one JSON string, so the exact serialised form is compared.
        assertEquals("[{\"name\":\"Asha Roy\",\"contact_no\":\"9876543210\"}]", b.get("passengers").getAsString());
        assertEquals("Child seat|Personal|N", b.get("addl_request").getAsString() + "|"
                + b.get("booking_purpose").getAsString() + "|" + b.get("payment_status").getAsString());
    }

    @Test
    public void cancelledPickUpSearchKeepsDropApartAndRefusedRowIsNotCounted() {
        BookNowActivity book = bookNow(loginUser());
        pick(book.findViewById(R.id.spnrPurposeOfHire), 0);
        click(book, R.id.tvOtherPickUp);
        // Cancelling the pick-up search returns RESULT_CANCELED with no data. The pick-up field
        // must stay empty, and the later drop choice must not land in it.
        shadowOf(book).receiveResult(shadowOf(book).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        place(book, R.id.tvOtherDrop, "Howrah Station, Kolkata");
        assertEquals("", ((TextView) book.findViewById(R.id.tvOtherPickUp)).getText().toString());
        place(book, R.id.tvOtherPickUp, "Esplanade, Kolkata");
        waitForText(book, "Maximum");
        click(book, R.id.btnAddMMore);
        // The row holds only a two-digit number. The Add tap after it is refused, so
        // no_of_addl_passenger ends at 1.
        type(book, R.id.tvAddMobNo, "12");
        click(book, R.id.btnAddMMore);
        type(book, R.id.tvAddName, "Asha Roy");
        type(book, R.id.tvAddMobNo, "9876543210");
        click(book, R.id.btnBookNow);
        next(BookingPaymentActivity.class);
        JsonObject b = last("bookings");
        assertEquals("Esplanade, Kolkata|Howrah Station, Kolkata|1", b.get("pickup_location").getAsString() + "|"
                + b.get("drop_location").getAsString() + "|" + b.get("no_of_addl_passenger").getAsString());
    }

    @Test
    public void bookingFormChecks() {
        search(loginUser());
        row(results(), 0).findViewById(R.id.ll_vehicle_row).performClick();
        // Going through the details screen's Book a car returns to search, and searching again
        // leads to BookNowActivity.
        click(next(BookACarActivity.class), R.id.btnBookACar);
        search(next(SearchActivity.class));
        BookNowActivity book = next(BookNowActivity.class);
        waitForText(book, "(Maximum 3)");
        click(book, R.id.btnAddMMore);
        type(book, R.id.tvAddMobNo, "12");
        click(book, R.id.btnAddMMore);
        assertToast(MessageText.Enter_name_mobno);
        click(book, R.id.btnBookNow);
        assertToast("Please enter valid phone number");
        type(book, R.id.tvAddMobNo, "9876543210");
        click(book, R.id.btnAddMMore);
        click(book, R.id.btnAddMMore);
        click(book, R.id.btnAddMMore);
        // Repeated Add taps end at the maximum-passenger message.
        assertToast(book.getString(R.string.tvMaxAdditionalPassenger));
        click(book, R.id.btnBookNow);
        assertToast("Pick-up location is required.");
        // Vehicle 1 is marked deleted and the screen is rebuilt from the same intent, so the
        // vehicle load reports it missing.
        backend.state().find("vehicles", "id", "1").addProperty("deleted", "Y");
        Robolectric.buildActivity(BookNowActivity.class, book.getIntent()).setup();
        assertToast("Vehicle not found.");
    }

    @Test
    @Config(shadows = PaidPaytmPGService.class, instrumentedPackages = "com.paytm.pgsdk")
    public void payWithCouponAndSeeThankYou() {
        fillAndBook(bookNow(loginUser()));
        BookingPaymentActivity pay = next(BookingPaymentActivity.class);
        click(pay, R.id.btnApplyCoupon);
        assertToast(pay.getString(R.string.bk_enter_coupon));
        type(pay, R.id.etCouponCode, "WELCOME50");
        click(pay, R.id.btnApplyCoupon);
        assertToast("You have already used this coupon.");
        type(pay, R.id.etCouponCode, "NEO10");
        click(pay, R.id.btnApplyCoupon);
        // NEO10 takes 140 off 1400, which leaves 1260 payable.
        waitForText(pay, "Discount\nRs 140\nNet payable\nRs 1260");
        click(pay, R.id.btnMakePayment);
        assertToast("TXN_FAILURE");
        PaidPaytmPGService.paid = true;
        ThankYouActivity thanks;
        try {
            click(pay, R.id.btnMakePayment);
            thanks = next(ThankYouActivity.class);
            assertTrue(texts(thanks), texts(thanks).contains("Rs 1260"));
        } finally {
            // The flag is static and shared across tests, so it is cleared even if an assertion
            // fails.
            PaidPaytmPGService.paid = false;
        }
        JsonObject b = last("bookings");
        assertEquals("Y|NEO10", b.get("payment_status").getAsString() + "|" + b.get("coupon_code").getAsString());
        // Continue exploring, and the next booking screen stays open.
        click(thanks, R.id.btnContinueExploring);
        // The booking screen reached after continuing must stay open.
        assertFalse(bookNow(next(SearchActivity.class)).isFinishing());
    }

    /** From the search screen: tomorrow 10:00 AM for the first duration (4 hours), then "Book now" on the first result. */
    static BookNowActivity bookNow(SearchActivity s) {
        search(s);
        row(results(), 0).findViewById(R.id.btn_book_now).performClick();
        return next(BookNowActivity.class);
    }

    static void search(SearchActivity s) {
        waitFor("durations", () -> {
            // The duration list is loaded from the backend, so the dialog is reopened until it
            // holds options.
            click(s, R.id.tvSelectDuration);
            return ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_sort_option)).getChildCount() > 0;
        });
        // findViewById returns the first match, so this taps the first duration option.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_duration).performClick();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 1);
        // Tomorrow keeps the pick-up time in the future. The US locale gives English month names
        // in the pattern the field uses.
        type(s, R.id.tvSelectDate, new SimpleDateFormat("dd MMMM yyyy", Locale.US).format(c.getTime()));
        type(s, R.id.tvPickUpTime, "10:00 AM");
        click(s, R.id.btnSearch);
    }

    static RecyclerView results() {
        RecyclerView rv = next(SearchResultActivity.class).findViewById(R.id.rcvExploreCar);
        // Results arrive from the backend, so the test waits for an adapter with at least one row.
        waitFor("results", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        return rv;
    }

    /** Purpose, pick-up and drop through the places stand-in, one extra passenger, notes; then Book now. */
    static void fillAndBook(BookNowActivity book) {
        pick(book.findViewById(R.id.spnrPurposeOfHire), 0);
        place(book, R.id.tvOtherPickUp, "Esplanade, Kolkata");
        place(book, R.id.tvOtherDrop, "Howrah Station, Kolkata");
        waitForText(book, "Maximum");
        click(book, R.id.btnAddMMore);
        type(book, R.id.tvAddName, "Asha Roy");
        type(book, R.id.tvAddMobNo, "9876543210");
        type(book, R.id.tvAdditionalRequests, "Child seat");
        click(book, R.id.btnBookNow);
    }

    static void pick(Spinner spinner, int position) {
        waitFor("spinner items", () -> spinner.getAdapter() != null);
        spinner.setSelection(position);
        shadowOf(getMainLooper()).idle();
    }

    static View row(RecyclerView rv, int i) {
        // A RecyclerView creates view holders only during layout. Measuring and laying it out at
        // 1000 by 2000 makes the first rows exist, so the lookup below finds them.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 2000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Taps the field, types the address on the places stand-in and returns its result. */
    static void place(Activity a, int id, String address) {
        click(a, id);
        ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        // Built from the captured intent; its first content child is a form whose first child is
        // the address field and whose second is the submit view.
        AutocompleteActivity ac = Robolectric.buildActivity(AutocompleteActivity.class, req.intent).setup().get();
        ViewGroup form = (ViewGroup) ((ViewGroup) ac.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(address);
        form.getChildAt(1).performClick();
        // The autocomplete screen's result code and intent are handed back to the caller as its
        // activity result.
        shadowOf(a).receiveResult(req.intent, shadowOf(ac).getResultCode(), shadowOf(ac).getResultIntent());
    }

    static JsonObject last(String table) {
        // Rows are kept in insertion order, so the last one is the newest; an empty table makes
        // the index negative and the get throws.
        List<JsonObject> rows = backend.state().t(table);
        return rows.get(rows.size() - 1);
    }
}
