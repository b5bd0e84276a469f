/*
 * Drives the overtime flow for an ongoing trip through the UI. Between steps the tests change the
 * backend's stored rows to steer the server's answers. requestOvertime walks from the profile to
 * the overtime request and submits one hour. answer then waits for the dialog that appears when
 * the vehicle is free. The tests cover three cases: the free vehicle leading to the overtime
 * booking screen, the refused vehicle leading to a list of alternatives, and the booking form's
 * checks through to a failed and then a successful payment.
 */
package com.neo.cars.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static com.neo.cars.app.BookingJobsTest.last;
import static com.neo.cars.app.BookingJobsTest.pick;
import static com.neo.cars.app.BookingJobsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Overtime on the ongoing trip (booking 3, vehicle 1 at Rs 400 an extra hour). */
public class OvertimeJobsTest extends AppTest {

    @Test
    public void requestOvertimeWhenTheVehicleIsFree() {
        requestOvertime();
        Dialog answer = answer();
        assertTrue(((TextView) answer.findViewById(R.id.tvReqOvertimeText)).getText().toString()
                .startsWith("Your vehicle is available for 1 more hour"));
        answer.findViewById(R.id.btnOvertimeGo).performClick();
        OvertimeBookingActivity ot = next(OvertimeBookingActivity.class);
        // The booking screen's texts must carry the chosen hour count and a cap of three extra
        // hours.
        assertTrue(texts(ot).contains("1 Hour\n"));
        assertTrue(texts(ot).contains("(maximum 3)"));
    }

    @Test
    public void requestOvertimeShowsAlternativesWhenNotFree() {
        // Setting vehicle 1's overtime flag to N makes the availability check refuse, so a list of
        // alternatives opens instead of the answer dialog.
        backend.state().find("vehicles", "id", "1").addProperty("overtime_available", "N");
        requestOvertime();
        RequestOvertimeCheckActivity check = next(RequestOvertimeCheckActivity.class);
        assertTrue(texts(check).contains("Your vehicle does not offer overtime."));
        RecyclerView rv = check.findViewById(R.id.rcvAlternateCar);
        // Two alternatives are expected, and the city label of the second row (index 1) is
        // checked.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("Mumbai", ((TextView) row(rv, 1).findViewById(R.id.tvExploreCityName)).getText().toString());
    }

    @Test
    @Config(shadows = PaidPaytmPGService.class, instrumentedPackages = "com.paytm.pgsdk")
    public void overtimeDetailsAndPayment() {
        requestOvertime();
        answer().findViewById(R.id.btnOvertimeGo).performClick();
        OvertimeBookingActivity ot = next(OvertimeBookingActivity.class);
        click(ot, R.id.btnOvertimeBook);
        // Booking before an expected time is chosen is refused with a toast.
        assertToast(ot.getString(R.string.select_expected_time));
        // This opens the expected-time dialog, whose default is accepted with its positive button.
        click(ot, R.id.tvExpectedtime);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        type(ot, R.id.tvReasonForExtension, "Late meeting");
        // The flag is turned off for the first booking tap and on for the second. The first tap
        // shows the unavailable toast and the second goes on to payment.
        backend.state().find("vehicles", "id", "1").addProperty("overtime_available", "N");
        click(ot, R.id.btnOvertimeBook);
        assertToast("Your vehicle is not available for the extra hours.");
        backend.state().find("vehicles", "id", "1").addProperty("overtime_available", "Y");
        click(ot, R.id.btnOvertimeBook);
        OverTimePaymentActivity pay = next(OverTimePaymentActivity.class);
        assertTrue(texts(pay).contains("Late meeting"));
        // With the paid flag unset, the payment SDK answers with a failure, and the stored
        // overtime stays unpaid.
        click(pay, R.id.btntvOvertimePaymentMakePayment);
        assertToast("TXN_FAILURE");
        assertEquals("N", last("overtimes").get("payment_status").getAsString());
        // paid is a static flag on the payment shadow and is shared by every test in the JVM. The
        // finally block resets it so later tests see the failing answer again.
        PaidPaytmPGService.paid = true;
        try {
            click(pay, R.id.btntvOvertimePaymentMakePayment);
            ThankYouActivity thanks = next(ThankYouActivity.class);
            JsonObject paid = last("overtimes");
            assertEquals("Y", paid.get("payment_status").getAsString());
            // The thank-you text is matched against the net amount the backend stored for the paid
            // overtime, not against a fixed number.
            assertTrue(texts(thanks).contains("Park Street, Kolkata\nKolkata\nRs " + paid.get("net_payable_amount").getAsString()));
        } finally {
            PaidPaytmPGService.paid = false;
        }
    }

    /** Profile, Trips, the ongoing trip, Request overtime: refused with no hours, then 1 hour is checked. */
    static void requestOvertime() {
        click(loginUser(), R.id.rlBottomProfile);
        click(next(HomeProfileActivity.class), R.id.tvTrips);
        RecyclerView trips = next(MyBookingActivity.class).findViewById(R.id.rcvMyBooking);
        // The trip list fills asynchronously, so the test waits until an adapter with at least one
        // row exists before tapping the first row, the ongoing trip.
        waitFor("ongoing trips", () -> trips.getAdapter() != null && trips.getAdapter().getItemCount() > 0);
        row(trips, 0).findViewById(R.id.rlParent).performClick();
        click(next(BookingInformationActivity.class), R.id.btnRequestOvertime);
        RequestOvertimeActivity req = next(RequestOvertimeActivity.class);
        // The first check runs with no hours chosen and must be refused. Picking spinner position
        // 0 then selects one hour, which the free-vehicle dialog repeats back.
        click(req, R.id.btnCheckAvailability);
        assertToast("Select overtime hours");
        pick(req.findViewById(R.id.spnrSelectedHours), 0);
        click(req, R.id.btnCheckAvailability);
    }

    /** The dialog with the server's answer when the vehicle is free. */
    static Dialog answer() {
        // The latest dialog may still be a loading one, so the wait holds until the latest dialog
        // contains the go button.
        waitFor("answer", () -> ShadowDialog.getLatestDialog().findViewById(R.id.btnOvertimeGo) != null);
        return ShadowDialog.getLatestDialog();
    }
}
