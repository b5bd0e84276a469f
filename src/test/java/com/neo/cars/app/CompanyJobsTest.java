/*
 * Robolectric tests for a company's home and profile screens, its vehicles and drivers, and their
 * day-by-day availability, all run against an in-memory backend. Tests change the company record
 * (user "2") and other backend rows in place to switch flags between steps, and they confirm
 * results both on screen and in the backend. Helpers lay out list rows so they can be tapped,
 * drain the main looper after taps, and answer pickers and permission requests with results.
 * Calendar tests keep the details screen's ActivityController, so a pause and resume can reload
 * the calendar after a day is saved. StaticClass.canAddVehicle is static and is cleared before
 * every test.
 */
package com.neo.cars.app;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.karumi.dexter.DexterActivity;
import com.neo.cars.app.SharedPreference.SharedPrefUserDetails;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.app.calendar.CalendarAdapterVehicle;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.time.LocalDate;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A company's home, profile, vehicles, drivers and their availability. */
public class CompanyJobsTest extends AppTest {

    /**
     * The flag is static and outlives a test. The driver test expects adding to be refused until
     * the vehicle list has loaded, which needs the flag cleared first.
     */
    @Before
    public void noFlag() {
        StaticClass.canAddVehicle = "";
    }

    /**
     * The logged-in company's live backend record: changes made to it show up the next time a
     * screen loads.
     */
    static JsonObject company() {
        return backend.state().user("2");
    }

    /** Row i of a screen's list, laid out so it can be tapped. */
    static View row(Activity a, int listId, int i) {
        RecyclerView rv = a.findViewById(listId);
        // Waits until the adapter holds more than i items; before that, no holder exists for
        // position i.
        waitFor("list rows", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > i);
        // Zero specs are UNSPECIFIED with size 0; the fixed layout call that follows gives the
        // list its 1000 by 2000 bounds and creates the children.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    static void tap(View v) {
        v.performClick();
        // Runs the work the click posted to the main thread, so results are in place before the
        // next assertion.
        shadowOf(getMainLooper()).idle();
    }

    static void resume(Activity a) {
        // Calls onResume directly, which makes screens that reload in onResume fetch fresh data
        // without a real pause.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
    }

    /** As next(), but keeps the screen's controller so the test can bring the screen back later. */
    static <T extends Activity> ActivityController<T> nextScreen(Class<T> screen) {
        // One-slot array so the lambda can hand the found intent out.
        Intent[] found = new Intent[1];
        waitFor(screen.getSimpleName(), () -> {
            Intent i;
            // Drains the queue of started intents, dropping any for other screens until one for
            // the wanted class appears.
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (screen.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        // setup() runs create, start and resume on a new instance built from that intent; the
        // returned controller can later pause and resume it.
        return Robolectric.buildActivity(screen, found[0]).setup();
    }

    @Test
    public void homeShowsTheCompanyAndItsMenuOpensItsScreens() {
        // Each menu item starts its screen, and next() takes it before the following tap, so the
        // started screens stay in step with the taps.
        CompanyHomeProfileActivity home = loginCompany();
        waitForText(home, "Neo Travels Pvt Ltd");
        assertTrue(texts(home).contains("19AABCN1234F1Z5"));
        click(home, R.id.tvEnlistMyBooking);
        next(EnlistActivity.class);
        click(home, R.id.tvMyVehicle);
        next(MyVehicleActivity.class);
        click(home, R.id.tvSettings);
        next(CompanySettingsActivity.class);
        click(home, R.id.tvHelp);
        next(CompanyHelpActivity.class);
        click(home, R.id.tvInviteFriends);
        next(CompanyInviteFriendsActivity.class);
    }

    @Test
    public void profileShowsDetailsAndDialsAContactOnceAllowed() {
        click(loginCompany(), R.id.rlInfoRelativeLayout);
        ViewCompanyprofile profile = next(ViewCompanyprofile.class);
        // The profile shows primary-contact and bank details loaded from the company record.
        waitForText(profile, "Sourav Roy");
        assertTrue(texts(profile).contains("HDFC0000123"));
        // Refused for good: the settings alert.
        click(profile, R.id.tvPCMNumber);
        DexterActivity dexter = next(DexterActivity.class);
        // Both permissions come back as -1, which is PERMISSION_DENIED, and Dexter then shows the
        // alert that points to the app's settings.
        dexter.onRequestPermissionsResult(42, new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE},
                new int[]{-1, -1});
        shadowOf(getMainLooper()).idle();
        assertEquals(profile.getString(R.string.acc_permission_settings_msg), alert());
        // Allowed: the dialer opens with the number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE);
        click(profile, R.id.tvPCMNumber);
        Intent dial = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9000000012", dial.getDataString());
    }

    @Test
    public void secondaryContactIsVerifiedByOtp() {
        click(loginCompany(), R.id.rlInfoRelativeLayout);
        ViewCompanyprofile profile = next(ViewCompanyprofile.class);
        waitForText(profile, "Priya Roy");
        // Three tries: an empty OTP and a wrong one are refused with their own toasts; null stands
        // for the correct code, taken from the OTP the backend issued for that number.
        for (String otp : new String[]{"", "0000", null}) {
            click(profile, R.id.ivCompSCMobnoVerify);
            waitFor("OTP sheet", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.etText) != null);
            Dialog sheet = ShadowDialog.getLatestDialog();
            String typed = otp != null ? otp : backend.state().otps.get("9000000013");
            ((TextView) sheet.findViewById(R.id.etText)).setText(typed);
            tap(sheet.findViewById(R.id.btNegative));
            if (otp != null) {
                assertToast(otp.isEmpty() ? "Please provide OTP." : "Invalid OTP.");
            }
        }
        // The verified profile is shown on a newly started profile screen; the test waits for the
        // backend flag and then for the verified icon.
        ViewCompanyprofile reloaded = next(ViewCompanyprofile.class);
        waitFor("verified", () -> "Y".equals(company().get("secondary_mobile_verified").getAsString()));
        ImageView icon = reloaded.findViewById(R.id.ivCompSCMobnoVerify);
        waitFor("verified icon", () -> icon.getDrawable() != null && shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.verified_icon);
    }

    @Test
    public void editedProfileShowsOnHomeAndIsBlockedWhenNotEditable() {
        CompanyHomeProfileActivity home = loginCompany();
        click(home, R.id.rlInfoRelativeLayout);
        ViewCompanyprofile profile = next(ViewCompanyprofile.class);
        waitForText(profile, "Sourav Roy");
        click(profile, R.id.ibEditMenu);
        EditCompanyProfileActivity edit = next(EditCompanyProfileActivity.class);
        waitFor("form", () -> texts(edit).contains("Neo Travels Pvt Ltd"));
        // An empty company name blocks saving and shows the field-required error on that field.
        type(edit, R.id.etCompanyName, "");
        click(edit, R.id.btnSaveCompanyProfile);
        assertEquals(edit.getString(R.string.error_field_required),
                ((TextView) edit.findViewById(R.id.etCompanyName)).getError().toString());
        type(edit, R.id.etCompanyName, "Neo Cabs Ltd");
        // For each of the four image fields, a three-byte image is registered at a content URI and
        // returned as the gallery result to the picker the field starts.
        for (int field : new int[]{R.id.ivEditCompanyPic, R.id.ivEditCompanyPanCard, R.id.ivEditCancelCheque, R.id.ivEditPrimaryIdFront}) {
            Uri image = Uri.parse("content://gallery/" + field + ".jpg");
            shadowOf(edit.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(new byte[]{1, 2, 3}));
            click(edit, field);
            shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().setData(image));
        }
        click(edit, R.id.btnSaveCompanyProfile);
        assertToast("Profile updated successfully.");
        assertTrue(edit.isFinishing());
        assertTrue(new SharedPrefUserDetails(edit).getObjectFromPreferenceUserDetails().contains("Neo Cabs Ltd"));
        // The three document uploads are stored under "uploads/"; the profile picture is checked
        // after the home screen has reloaded.
        for (String file : new String[]{"company_pan_card", "cancel_check", "primary_contact_id"}) {
            assertTrue(file, company().get(file).getAsString().startsWith("uploads/"));
        }
        resume(home);
        waitForText(home, "Neo Cabs Ltd");
        String picture = company().get("profile_pic").getAsString();
        assertTrue(picture, picture.startsWith("uploads/"));
        click(home, R.id.civProfilePic);
        // The full-screen viewer opens with the uploaded picture's path at the end of its URL.
        assertTrue(next(ImageFullActivity.class).getIntent().getStringExtra("imgUrl").endsWith(picture));

        // With editing switched off in the backend, the picture still opens, but the edit menu
        // shows the backend's message instead of the form.
        company().addProperty("is_profile_editable", "N");
        company().addProperty("profile_noneditable_message", "Under review.");
        click(home, R.id.rlInfoRelativeLayout);
        ViewCompanyprofile again = next(ViewCompanyprofile.class);
        waitForText(again, "Neo Cabs Ltd");
        click(again, R.id.civCompanyProfilePic);
        assertTrue(next(ImageFullActivity.class).getIntent().getStringExtra("imgUrl").endsWith(picture));
        click(again, R.id.ibEditMenu);
        assertEquals("Under review.", alert());
    }

    @Test
    public void vehicleIsDeactivatedFromTheList() {
        click(loginCompany(), R.id.rlBottomMyVehicles);
        CompanyVehicleListActivity list = next(CompanyVehicleListActivity.class);
        // Vehicle 1 is the first row and is active, so its link reads Deactivate.
        View first = row(list, R.id.rcvMyBooking, 0);
        assertTrue(texts(list).contains("WB02AB1234"));
        assertEquals("Deactivate", ((TextView) first.findViewById(R.id.tvActiveDeactive)).getText().toString());
        tap(first.findViewById(R.id.tvActiveDeactive));
        waitFor("deactivated", () -> "N".equals(backend.state().find("vehicles", "id", "1").get("is_active_by_owner").getAsString()));
        // The row is fetched again on each poll because the list rebuilds its rows after the
        // change.
        waitFor("Activate link", () -> "Activate".contentEquals(((TextView) row(list, R.id.rcvMyBooking, 0)
                .findViewById(R.id.tvActiveDeactive)).getText()));
    }

    @Test
    public void addedVehicleAppearsInTheListAndAnUnverifiedCompanyIsRefused() {
        click(loginCompany(), R.id.rlBottomMyVehicles);
        CompanyVehicleListActivity list = next(CompanyVehicleListActivity.class);
        // With the email unverified, Add is refused with a toast; once it is verified again, the
        // add-vehicle form opens.
        company().addProperty("email_verified", "N");
        click(list, R.id.rlAddLayout);
        assertToast("Please verify your mobile number and email address first.");
        company().addProperty("email_verified", "Y");
        click(list, R.id.rlAddLayout);
        CompanyAddVehicleActivity add = next(CompanyAddVehicleActivity.class);
        // Saving an empty form is refused with the fill-required toast.
        click(add, R.id.btnSaveVehicle);
        assertToast(add.getString(R.string.cs_fill_required));
        choose(add, R.id.tvVehicleMake);
        choose(add, R.id.tvVehicleModel);
        click(add, R.id.tvState);
        // State and city are picked on separate screens; each is answered with the id and name
        // extras that the form reads from the result.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("StateId", "41").putExtra("StateName", "West Bengal"));
        click(add, R.id.tvCity);
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("CityId", "5583").putExtra("CityName", "Kolkata"));
        type(add, R.id.etYear, "2024");
        type(add, R.id.etTotalKm, "100");
        type(add, R.id.etHourlyRate, "300");
        type(add, R.id.etLicensePlate, "WB20ZZ0001");
        type(add, R.id.etPickUpLocation, "Gariahat, Kolkata");
        click(add, R.id.btnSaveVehicle);
        waitFor("saved", () -> backend.state().find("vehicles", "license_plate_no", "WB20ZZ0001") != null);
        resume(list);
        // Refetched on each poll; the list grows to 7 entries once it reloads after the save.
        waitFor("new row", () -> {
            RecyclerView rv = list.findViewById(R.id.rcvMyBooking);
            return rv.getAdapter() != null && rv.getAdapter().getItemCount() == 7;
        });
    }

    @Test
    public void vehicleDayIsMarkedUnavailableWithItsChecks() {
        click(loginCompany(), R.id.rlBottomMyVehicles);
        CompanyVehicleListActivity list = next(CompanyVehicleListActivity.class);
        // The second vehicle is used. nextScreen keeps its controller so the screen can be paused
        // and resumed after the save.
        tap(row(list, R.id.rcvMyBooking, 1));
        ActivityController<CompanyVehicleDetailsActivity> screen = nextScreen(CompanyVehicleDetailsActivity.class);
        CompanyVehicleDetailsActivity details = screen.get();
        waitForText(details, "WB04CD5678");
        ((ViewPager) details.findViewById(R.id.viewPager)).setCurrentItem(1);
        String day = freeDay();
        EnlistVehicleAvailablityActivity enlist = openDay(details, day, EnlistVehicleAvailablityActivity.class);
        // The day loads as available; the test waits for that before changing it.
        waitFor("details", () -> box(enlist, R.id.enl_drv_chkbtn_avl).isChecked());
        // After these two toggles, saving with no times chosen is refused with the "please select
        // time" toast.
        click(enlist, R.id.enl_drv_chkbtn_avl);
        click(enlist, R.id.enl_drv_allday_chkbtn);
        click(enlist, R.id.enl_drv_btn_save);
        assertToast("please select time");
        click(enlist, R.id.enl_drv_frm_img);
        // The two numbers are hour and minute. A from-time of 12:00 is refused with the
        // time-validity alert.
        enlist.onButtonClick(null, 12, 0);
        assertEquals(enlist.getString(R.string.timeValidMsg), alert());
        click(enlist, R.id.enl_drv_frm_img);
        enlist.onButtonClick(null, 10, 0);
        click(enlist, R.id.enl_drv_to_img);
        // A to-time of 9:00, before the 10:00 start, is refused with the date-validity alert.
        enlist.onButtonClick(null, 9, 0);
        assertEquals(enlist.getString(R.string.dateValidMsg), alert());
        click(enlist, R.id.enl_drv_to_img);
        enlist.onButtonClick(null, 14, 0);
        click(enlist, R.id.enl_drv_btn_save);
        closeMessage(enlist, "The vehicle is marked unavailable on " + day + ".");
        // Pausing and resuming the kept details screen makes its calendar reload, which is when
        // the saved day turns red.
        screen.pause().resume();
        waitFor("red day", () -> isRed(details, day));
        // Saved again as it loads, the day keeps its hours.
        EnlistVehicleAvailablityActivity again = openDay(details, day, EnlistVehicleAvailablityActivity.class);
        waitFor("saved hours", () -> "10:00 AM".contentEquals(((TextView) again.findViewById(R.id.enl_drv_frm_edt)).getText()));
        click(again, R.id.enl_drv_btn_save);
        closeMessage(again, "The vehicle is marked unavailable on " + day + ".");
    }

    @Test
    public void driverListShowsTheCompanysDrivers() {
        click(loginCompany(), R.id.rlBottomDrivers);
        CompanyDriverListActivity drivers = next(CompanyDriverListActivity.class);
        // Lays out the first row so that texts() can read the names.
        row(drivers, R.id.rcvDriverList, 0);
        assertTrue(texts(drivers).contains("Ramesh Das"));
    }

    @Test
    public void driverIsAddedOnceTheVehicleListAllowsItAndEdited() {
        CompanyHomeProfileActivity home = loginCompany();
        click(home, R.id.rlBottomDrivers);
        CompanyDriverListActivity drivers = next(CompanyDriverListActivity.class);
        click(drivers, R.id.rlAddLayout);
        // Adding is refused until the vehicle list has loaded in this session.
        assertToast(drivers.getString(R.string.strCanAddVehicle));
        click(home, R.id.rlBottomMyVehicles);
        CompanyVehicleListActivity list = next(CompanyVehicleListActivity.class);
        // Loading the vehicle list's first row is what lets the driver list's Add, tapped again on
        // the still-open screen, go through.
        row(list, R.id.rcvMyBooking, 0);
        click(drivers, R.id.rlAddLayout);
        CompanyAddDriverActivity add = next(CompanyAddDriverActivity.class);
        type(add, R.id.etFirstName, "Anil");
        type(add, R.id.etLastName, "Kar");
        click(add, R.id.btnSaveDriver);
        // First and last names alone are not enough: the remaining required fields must be filled
        // before saving succeeds.
        assertToast(add.getString(R.string.cs_fill_required));
        click(add, R.id.rbMale);
        type(add, R.id.tvDob, "1990-02-03");
        type(add, R.id.etAddress, "9 Lake Town, Kolkata");
        type(add, R.id.tvNationality, "Indian");
        type(add, R.id.etEmploymentSince, "2012");
        type(add, R.id.etContactNo, "9000000099");
        click(add, R.id.btnSaveDriver);
        waitFor("added", add::isFinishing);
        resume(drivers);
        waitForText(drivers, "Anil Kar");

        // Row 1 is the driver just added, as its phone number in the edit form shows.
        tap(row(drivers, R.id.rcvDriverList, 1));
        CompanyDriverDetailsActivity details = next(CompanyDriverDetailsActivity.class);
        click(details, R.id.rlAddLayout);
        CompanyAddDriverActivity edit = next(CompanyAddDriverActivity.class);
        waitFor("form", () -> texts(edit).contains("9000000099"));
        type(edit, R.id.etLastName, "Kumar");
        click(edit, R.id.btnSaveDriver);
        waitFor("edited", edit::isFinishing);
        // The edit is checked in the backend, found by the phone number, which the edit did not
        // change.
        assertEquals("Kumar", backend.state().find("drivers", "contact_no", "9000000099").get("last_name").getAsString());
    }

    @Test
    public void driverDetailsShowAndADayIsMarkedUnavailable() {
        click(loginCompany(), R.id.rlBottomDrivers);
        CompanyDriverListActivity drivers = next(CompanyDriverListActivity.class);
        // nextScreen keeps the controller for the reload done after the save.
        tap(row(drivers, R.id.rcvDriverList, 0));
        ActivityController<CompanyDriverDetailsActivity> screen = nextScreen(CompanyDriverDetailsActivity.class);
        CompanyDriverDetailsActivity details = screen.get();
        waitForText(details, "12 Lake Road, Kolkata");
        ((ViewPager) details.findViewById(R.id.viewPager)).setCurrentItem(1);
        String day = freeDay();
        EnlistDriverAvailablityActivity enlist = openDay(details, day, EnlistDriverAvailablityActivity.class);
        waitFor("details", () -> box(enlist, R.id.enl_drv_chkbtn_avl).isChecked());
        // Clearing the availability box alone is enough to save a driver's day.
        click(enlist, R.id.enl_drv_chkbtn_avl);
        click(enlist, R.id.enl_drv_btn_save);
        closeMessage(enlist, "The driver is marked unavailable on " + day + ".");
        screen.pause().resume();
        waitFor("red day", () -> isRed(details, day));
    }

    /** A day of this month without the seeded bookings (one runs today): the last, or the 1st on the last. */
    static String freeDay() {
        LocalDate today = LocalDate.now();
        // Picks the last day of the month, or the 1st when today is the last day: on day 12 of a
        // 30-day month it gives day 30, and on day 30 it gives day 1.
        return (today.getDayOfMonth() == today.lengthOfMonth() ? today.withDayOfMonth(1) : today.withDayOfMonth(today.lengthOfMonth())).toString();
    }

    static CheckBox box(Activity a, int id) {
        return a.findViewById(id);
    }

    /** The screen's message dialog says so; its OK closes the screen. */
    static void closeMessage(Activity a, String message) {
        // Waits until the newest dialog is the message dialog, then checks its text, taps OK and
        // expects the screen to close.
        waitFor("message", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tvMsg) != null);
        assertEquals(message, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMsg)).getText().toString());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btPositive));
        assertTrue(a.isFinishing());
    }

    /** Opens a chooser until its list has come and picks the first entry. */
    static void choose(Activity a, int id) {
        ListView[] list = new ListView[1];
        // Taps the chooser again on every poll, since a tap before the choices have loaded yields
        // an empty list or a dialog of another kind.
        waitFor("choices", () -> {
            click(a, id);
            Dialog d = ShadowDialog.getLatestDialog();
            list[0] = d instanceof androidx.appcompat.app.AlertDialog ? ((androidx.appcompat.app.AlertDialog) d).getListView() : null;
            return list[0] != null && list[0].getAdapter().getCount() > 0;
        });
        // Selects the first entry as a user would and runs the resulting main-thread work.
        list[0].performItemClick(null, 0, 0);
        shadowOf(getMainLooper()).idle();
    }

    static String alert() {
        // Reads the standard message view of the newest dialog.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** The day's cell of the availability calendar. */
    static View cell(Activity a, String day) {
        GridView grid = a.findViewById(R.id.calendar_grid);
        // Both details screens' calendars are read through the static
        // CalendarAdapterVehicle.dayString. The cell is built afresh from the adapter, and its
        // click listener opens that day's screen.
        int i = CalendarAdapterVehicle.dayString.indexOf(day);
        return grid.getAdapter().getView(i, null, grid).findViewById(R.id.adapterCalender_date);
    }

    static <T extends Activity> T openDay(Activity details, String day, Class<T> screen) {
        // Finishes the calendar's pending main-thread work, so the cell reflects the loaded month
        // before it is tapped.
        shadowOf(getMainLooper()).idle();
        tap(cell(details, day));
        return next(screen);
    }

    static boolean isRed(Activity a, String day) {
        View v = cell(a, day);
        // A day counts as unavailable when its cell's background is a plain color equal to
        // R.color.red.
        return v.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) v.getBackground()).getColor() == a.getResources().getColor(R.color.red);
    }
}
