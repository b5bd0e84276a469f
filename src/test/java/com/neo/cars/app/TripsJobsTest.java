/*
 * Robolectric tests that walk the individual user from the Profile tab into trips, booking
 * details, cancel, rating, rider rating, payments and coupons, with the checks made against texts
 * the backend returns. profile and trips give the starting screens. tab switches a pager page and
 * waits for its content. clickText taps whatever clickable view holds a given text. clickText uses
 * find, a depth-first search over the visible view tree.
 */
package com.neo.cars.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Trips, booking details, cancel, ratings, payments and coupons. */
public class TripsJobsTest extends AppTest {

    /** Logs in the individual user and opens the Profile tab of the bottom bar. */
    static HomeProfileActivity profile() {
        click(loginUser(), R.id.rlBottomProfile);
        return next(HomeProfileActivity.class);
    }

    static MyBookingActivity trips() {
        // Trips opens from the Profile screen's Trips entry.
        click(profile(), R.id.tvTrips);
        return next(MyBookingActivity.class);
    }

    /** Shows a tab of the screen's pager and waits for a text on it. */
    static void tab(Activity a, int pager, int page, String text) {
        ((ViewPager) a.findViewById(pager)).setCurrentItem(page);
        // The page's list loads after the switch, so the wait is for text that only that page
        // shows.
        waitForText(a, text);
    }

    /** Taps the nearest clickable view holding the shown text. */
    static void clickText(Activity a, String text) {
        // From the text view it climbs to the first ancestor that has a click listener; a label
        // inside a list row, for example, taps the whole row.
        View v = find(a.getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        // Runs the click's posted work, such as starting the next activity.
        shadowOf(getMainLooper()).idle();
    }

    static View find(View v, String text) {
        // A match needs the view to be shown, which also requires its ancestors to be visible, so
        // text on pager pages that are off screen or hidden is skipped; the text must equal the
        // given one exactly.
        if (v.isShown() && v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        // Searches children in order, depth first, and returns the first hit; it gives null when
        // nothing in the subtree matches.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    @Test
    public void myTripsListEachKind() {
        MyBookingActivity trips = trips();
        // The upcoming trip shows together with the ongoing one, then page 2 of the pager holds
        // finished trips.
        waitForText(trips, "Esplanade, Kolkata");   // upcoming, beside the ongoing tab
        assertTrue(texts(trips).contains("Park Street, Kolkata"));
        tab(trips, R.id.vpMyBooking, 2, "Salt Lake, Kolkata");
    }

    @Test
    public void bookingDetailsShowTheBooking() {
        MyBookingActivity trips = trips();
        waitForText(trips, "Esplanade, Kolkata");
        clickText(trips, "Esplanade, Kolkata");
        BookingInformationActivity info = next(BookingInformationActivity.class);
        waitForText(info, "Esplanade, Kolkata");
        assertTrue(texts(info).contains("Waiting for approval\n"));
        assertTrue(texts(info).contains("Driver details will be shown once the owner accepts the booking and assigns a driver."));
    }

    @Test
    public void cancelNeedsAReasonAndTakesTheBookingOffUpcoming() {
        MyBookingActivity trips = trips();
        waitForText(trips, "Esplanade, Kolkata");
        clickText(trips, "Esplanade, Kolkata");
        BookingInformationActivity info = next(BookingInformationActivity.class);
        click(info, R.id.btnCancelBooking);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Confirming with an empty reason only shows a toast and sends nothing.
        sheet.findViewById(R.id.btPositive).performClick();
        assertToast("Please write reason for cancelling the booking");
        ((EditText) sheet.findViewById(R.id.etCancelText)).setText("Plans changed");
        sheet.findViewById(R.id.btPositive).performClick();
        // The alert comes after the server reply, so the test waits for it before confirming.
        waitFor("cancel alert", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(info.isFinishing());
        // A new trips screen is built so the list is fetched again and shows the booking gone from
        // upcoming.
        MyBookingActivity again = Robolectric.buildActivity(MyBookingActivity.class).setup().get();
        waitForText(again, "Park Street, Kolkata");
        assertFalse(texts(again).contains("Esplanade, Kolkata"));
    }

    @Test
    public void rateAFinishedTripShowsInTheVehicleReviews() {
        MyBookingActivity trips = trips();
        tab(trips, R.id.vpMyBooking, 2, "Salt Lake, Kolkata");
        clickText(trips, "Add rating");
        AddRatingActivity rate = next(AddRatingActivity.class);
        // Submitting before both ratings are set is refused with the bk_rate_both message.
        click(rate, R.id.btnSubmitRating);
        assertToast(rate.getString(R.string.bk_rate_both));
        ((RatingBar) rate.findViewById(R.id.ratingBarVehicle)).setRating(3);
        ((RatingBar) rate.findViewById(R.id.ratingBarDriver)).setRating(4);
        type(rate, R.id.etVehicleReview, "Roomy and clean");
        click(rate, R.id.btnSubmitRating);
        waitFor("rating saved", rate::isFinishing);
        // Opens that vehicle's details directly; the review text showing there proves the rating
        // was stored against it.
        Intent car = new Intent().putExtra("VehicleId", "2");
        BookACarActivity details = Robolectric.buildActivity(BookACarActivity.class, car).setup().get();
        waitForText(details, "Roomy and clean");
    }

    @Test
    public void myRiderRating() {
        click(profile(), R.id.tvYourRating);
        RiderRatingDetailsActivity rating = next(RiderRatingDetailsActivity.class);
        waitForText(rating, "Courteous rider, ready on time.");
    }

    @Test
    public void paymentHistory() {
        click(profile(), R.id.tvPaymentInfo);
        PaymentInformation pay = next(PaymentInformation.class);
        waitForText(pay, "Esplanade, Kolkata");
    }

    @Test
    public void couponsToUseAndRedeemed() {
        click(profile(), R.id.tvManageCoupons);
        ManageCouponsActivity coupons = next(ManageCouponsActivity.class);
        waitForText(coupons, "NEO10");
        assertTrue(texts(coupons).contains("FLAT100"));
        // The redeemed coupon is absent from the to-use list, and tab 1 holds the redeemed ones,
        // where the reverse must hold.
        assertNull(find(coupons.findViewById(R.id.rcvMyCoupon), "WELCOME50"));
        tab(coupons, R.id.vpCoupon, 1, "WELCOME50");
        assertNull(find(coupons.findViewById(R.id.rcvCoupon), "NEO10"));
    }
}
