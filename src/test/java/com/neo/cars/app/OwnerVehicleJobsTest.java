/*
 * UI tests for an individual owner's vehicles. They cover listing and deactivating a vehicle,
 * adding a vehicle and then its driver, editing and deleting, the refusals of both forms, bookings
 * others made on the owner's vehicles with a rider rating, and the payout list. Helpers find views
 * by their shown text, answer activities started for a result with hand-built intents, choose
 * spinner entries by title and confirm the app's yes/no dialog. Most helpers idle the main looper
 * after acting, so posted work runs before the next step. Results are checked both on screen and
 * in the backend's stored rows, mostly those of vehicle 3.
 */
package com.neo.cars.app;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.neo.cars.app.SharedPreference.SharedPrefUserDetails;
import com.neo.cars.app.fragment.MyVehicleBookingFragment;
import com.neo.cars.app.fragment.VehicleListFragment;
import com.neo.cars.backend.State;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** An individual's own vehicles and drivers, bookings on them and payouts. */
public class OwnerVehicleJobsTest extends AppTest {

    /**
     * This logs in, goes to Profile and then My vehicles, and waits until the seeded vehicle's
     * plate is shown. Callers therefore start from a loaded list.
     */
    static MyVehicleActivity myVehicles() {
        click(loginUser(), R.id.rlBottomProfile);
        click(next(HomeProfileActivity.class), R.id.tvMyVehicle);
        MyVehicleActivity mine = next(MyVehicleActivity.class);
        waitForText(mine, "WB06EF9012");
        return mine;
    }

    /** Taps the nearest clickable view around the shown text. */
    static void clickText(Activity a, String text) {
        // The text must be on screen, since the loop climbs from the match. It moves up through
        // parents until a view has a click listener, so tapping a label reaches the row or button
        // that owns it.
        View v = find(a.getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        // Idling runs whatever the click posted to the main looper before the caller continues.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * This is a depth-first search in child order. A view matches only if it is shown, is a
     * TextView and its whole text equals the given text, so partial matches and hidden copies are
     * skipped. It returns the first match, or null if none.
     */
    static View find(View v, String text) {
        if (v.isShown() && v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        // The instanceof check in the loop condition means views that are not groups have no
        // children to visit.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    static String vehicle3(String field) {
        // Reads one field of vehicle 3's stored row as a string through State.s.
        return State.s(backend.state().find("vehicles", "id", "3"), field);
    }

    /** Answers the screen the tapped view started for a result (a picker, the gallery) with data. */
    static void answer(Activity a, int id, Intent data) {
        // The click must start an activity for a result. That intent is taken from the queue and
        // answered with RESULT_OK and the given data, as though the picker had returned.
        click(a, id);
        Intent asked = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, data);
        shadowOf(getMainLooper()).idle();
    }

    /** Picks an image file the test made, as the gallery hands it back. */
    static void pickImage(Activity a, int id) throws Exception {
        // A small temporary file with a .png name is written, and its file Uri is handed back as
        // the gallery's pick.
        File f = File.createTempFile("photo", ".png");
        Files.write(f.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        answer(a, id, new Intent().setData(Uri.fromFile(f)));
    }

    static void select(Activity a, int id, String title) {
        Spinner s = a.findViewById(id);
        // Spinner entries load asynchronously, so the wait needs more than one entry. Every entry
        // equal to the title is selected, so with duplicates the last one wins; with no match the
        // selection is unchanged.
        waitFor(title, () -> s.getCount() > 1);
        for (int i = 0; i < s.getCount(); i++) if (title.equals(s.getItemAtPosition(i))) s.setSelection(i);
        shadowOf(getMainLooper()).idle();
    }

    static void dialogSays(String text) {
        // Waits until a dialog exists and its message view reads exactly the text. The null check
        // covers the time before any dialog has been shown.
        waitFor(text, () -> {
            TextView msg = ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(R.id.tvMsg);
            return msg != null && text.contentEquals(msg.getText());
        });
    }

    static void yes() {
        // Taps the positive button of the latest dialog, so a dialog with that button must be
        // showing.
        ShadowDialog.getLatestDialog().findViewById(R.id.btPositive).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void myVehiclesListAndDeactivate() {
        MyVehicleActivity mine = myVehicles();
        String shown = texts(mine);
        // The list row shows the vehicle's make and model and its driver's name.
        assertEquals(true, shown.contains("Hyundai i20") && shown.contains("Bikash Paul"));
        // Tapping the label toggles the owner's active flag. The test waits for the Activate label
        // and then expects the stored flag for vehicle 3 to be N.
        clickText(mine, "Deactivate");
        waitForText(mine, "Activate");
        assertEquals("N", vehicle3("is_active_by_owner"));
    }

    static AddVehicleDriverInfoActivity addScreen() {
        click(myVehicles(), R.id.rlAddLayout);
        return next(AddVehicleDriverInfoActivity.class);
    }

    static void fillVehicle(Activity add, String plate) {
        select(add, R.id.spnrVehicleBrand, "Toyota");
        select(add, R.id.spnrVehicleModel, "Innova Crysta");
        answer(add, R.id.tvVehicleState, new Intent().putExtra("StateId", "41").putExtra("StateName", "West Bengal"));
        answer(add, R.id.tvVehicleCity, new Intent().putExtra("CityId", "5583").putExtra("CityName", "Kolkata"));
        type(add, R.id.etYearOfManufacture, "2022");
        type(add, R.id.etTotalKm, "12000");
        type(add, R.id.etHourlyRate, "600");
        type(add, R.id.etLicensePlateNo, plate);
        type(add, R.id.etPickUpLocation, "Howrah Station");
    }

    @Test
    public void addIsRefusedUntilTheOwnerIsVerified() {
        // With the user's email unverified, the add button is refused before the form opens.
        backend.state().find("users", "id", "1").addProperty("email_verified", "N");
        click(myVehicles(), R.id.rlAddLayout);
        assertToast("You can not add another vehicle at the moment.");
    }

    @Test
    public void addFormChecks() {
        AddVehicleDriverInfoActivity add = addScreen();
        // Checks run before anything is filled: a city needs a state first, another pick-up needs
        // the first pick-up location, and saving an empty form is refused.
        click(add, R.id.tvVehicleCity);
        assertToast("Please select the state first.");
        click(add, R.id.tvAddMorePickUp);
        assertToast("Please enter the pick-up location first.");
        click(add, R.id.btnSaveVehicle);
        assertToast("Please fill in all required fields.");
        // The form is filled with the seeded vehicle's plate, so the save is refused as a
        // duplicate.
        fillVehicle(add, "WB06EF9012");
        click(add, R.id.btnSaveVehicle);
        assertToast("A vehicle with this licence plate number is already listed.");
        // Switching to the driver section asks for confirmation, which yes accepts. The empty
        // driver form is then refused.
        click(add, R.id.driver_info_ll);
        yes();
        click(add, R.id.btnSaveDriver);
        assertToast("Please fill in all required fields.");
    }

    @Test
    public void addScreenShowsWhyModelsAreRefused() {
        AddVehicleDriverInfoActivity add = addScreen();
        select(add, R.id.spnrVehicleBrand, "Toyota");
        // The stored access token is replaced after the first brand's models load. The next model
        // request then gets the generic error toast when the second brand is chosen.
        new SharedPrefUserDetails(add).putKEY_Access_Token("stale");
        select(add, R.id.spnrVehicleBrand, "Hyundai");
        assertToast("Something went wrong. Please try after some time.");
    }

    @Test
    public void addAVehicleAndItsDriver() throws Exception {
        MyVehicleActivity mine = myVehicles();
        click(mine, R.id.rlAddLayout);
        AddVehicleDriverInfoActivity add = next(AddVehicleDriverInfoActivity.class);
        fillVehicle(add, "WB01XY1234");
        // One gallery image is attached. The final assertion finds it as the new vehicle's single
        // gallery entry.
        pickImage(add, R.id.tvGallery1);
        click(add, R.id.btnSaveVehicle);
        dialogSays("Your vehicle has been added successfully.");
        // The success dialog is cancelled rather than confirmed before the test moves to the
        // driver section.
        ShadowDialog.getLatestDialog().cancel();
        click(add, R.id.driver_info_ll);
        yes();
        type(add, R.id.etDriverFirstName, "Amit");
        type(add, R.id.etDriverLastName, "Roy");
        type(add, R.id.etDriverAddress, "5 Park Lane, Kolkata");
        type(add, R.id.etDriverContactNo, "9000000055");
        answer(add, R.id.tvDriverNationality, new Intent().putExtra("Nationality", "Indian"));
        click(add, R.id.tvDriverDob);
        DatePickerDialog dob = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so 0 is the first month of the year.
        dob.updateDate(1990, 0, 15);
        dob.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        click(add, R.id.btnSaveDriver);
        assertToast("The driver has been added successfully.");
        // The list is reloaded through the fragment's refresh so that the new vehicle and its
        // driver appear.
        refresh(mine);
        waitForText(mine, "WB01XY1234");
        assertEquals(true, texts(mine).contains("Toyota Innova Crysta") && texts(mine).contains("Amit Roy"));
        assertEquals(1, backend.state().find("vehicles", "license_plate_no", "WB01XY1234").getAsJsonArray("image_gallery").size());
    }

    /** Opens the edit screen of vehicle 3 from its row, once its form is filled. */
    static MoreEditDetailsActivity editVehicle3(MyVehicleActivity mine) {
        // Tapping the plate's row opens the edit screen. Waiting for a model position above 0
        // ensures the stored data has reached the spinners.
        clickText(mine, "WB06EF9012");
        MoreEditDetailsActivity edit = next(MoreEditDetailsActivity.class);
        waitFor("the model", () -> ((Spinner) edit.findViewById(R.id.spnrVehicleModel)).getSelectedItemPosition() > 0);
        return edit;
    }

    /**
     * The vehicle list is the first fragment in the activity's fragment manager, and its onRefresh
     * reloads it.
     */
    static void refresh(MyVehicleActivity mine) {
        ((VehicleListFragment) mine.getSupportFragmentManager().getFragments().get(0)).onRefresh();
    }

    @Test
    public void editAndDeleteVehicleDriverAndPhoto() {
        MyVehicleActivity mine = myVehicles();
        MoreEditDetailsActivity edit = editVehicle3(mine);
        // Deleting the only photo leaves vehicle 3's gallery empty, which is checked after the
        // save.
        click(edit, R.id.tvDeleteGallery1);
        assertToast("Image deleted successfully.");
        type(edit, R.id.etHourlyRate, "275");
        click(edit, R.id.btnSaveVehicle);
        // A successful save finishes the edit screen, so the test waits on isFinishing.
        waitFor("saved", edit::isFinishing);
        assertEquals("275", vehicle3("hourly_rate"));
        assertEquals(0, backend.state().find("vehicles", "id", "3").getAsJsonArray("image_gallery").size());

        // Each step reopens the edit screen, because the previous one has finished.
        edit = editVehicle3(mine);
        click(edit, R.id.driver_info_ll);
        yes();
        waitForText(edit, "Bikash");
        type(edit, R.id.etDriverContactNo, "9000000077");
        click(edit, R.id.btnSaveDriver);
        assertToast("The driver has been updated successfully.");
        assertEquals("9000000077", State.s(backend.state().find("drivers", "id", "2"), "contact_no"));

        edit = editVehicle3(mine);
        // Deleting vehicle 3 leaves the owner with none, so the refreshed list shows the empty
        // message.
        click(edit, R.id.btnDeleteVehicle);
        yes();
        waitFor("deleted", edit::isFinishing);
        refresh(mine);
        waitForText(mine, "No vehicle found");
    }

    @Test
    public void editRefusals() {
        MoreEditDetailsActivity edit = editVehicle3(myVehicles());
        // This plate is expected to be taken already, so the save is refused. Afterwards, a
        // five-digit contact number fails the ten-digit rule.
        type(edit, R.id.etLicensePlateNo, "WB02AB1234");
        click(edit, R.id.btnSaveVehicle);
        assertToast("A vehicle with this licence plate number is already listed.");
        click(edit, R.id.driver_info_ll);
        yes();
        waitForText(edit, "Bikash");
        type(edit, R.id.etDriverContactNo, "12345");
        click(edit, R.id.btnSaveDriver);
        assertToast("Please enter a valid 10 digit contact number.");
    }

    @Test
    public void bookingsOnMyVehicleAndRateTheRider() {
        MyVehicleActivity mine = myVehicles();
        // The second tab lists bookings others made on the owner's vehicles.
        click(mine, R.id.llTabVehicleBooking);
        waitForText(mine, "Eco Park, Kolkata");
        assertEquals(true, texts(mine).contains("Neha Gupta"));
        clickText(mine, "Rate rider");
        AddRiderRatingActivity rate = next(AddRiderRatingActivity.class);
        // Submitting with no stars is refused. A rating of 4 is then accepted and the screen
        // finishes.
        click(rate, R.id.btnSubmitRating);
        assertToast("Please give a rating.");
        ((RatingBar) rate.findViewById(R.id.rbRiderRating)).setRating(4);
        click(rate, R.id.btnSubmitRating);
        assertToast("Thank you for rating the rider.");
        assertEquals(true, rate.isFinishing());
        ((MyVehicleBookingFragment) mine.getSupportFragmentManager().getFragments().get(1)).onRefresh();
        // The bookings list is the second fragment. After its refresh, a shown view reading
        // exactly 4 carries the stored rating.
        waitFor("the rating", () -> find(mine.getWindow().getDecorView(), "4") != null);
    }

    @Test
    public void myPayoutsAndAPayoutsDetails() {
        click(loginUser(), R.id.rlBottomProfile);
        click(next(HomeProfileActivity.class), R.id.tvEnlistVehicle);
        click(next(EnlistVehicleActivity.class), R.id.tvPayoutInfo);
        PayoutInformation payouts = next(PayoutInformation.class);
        waitForText(payouts, "Settled");
        // The payout row is opened by tapping the view whose whole text is 31. Its details then
        // show the booking's place and the Settled status.
        clickText(payouts, "31");
        PayoutInformationDetailsActivity details = next(PayoutInformationDetailsActivity.class);
        waitForText(details, "Eco Park, Kolkata");
        assertEquals(true, texts(details).contains("Settled"));
    }
}
