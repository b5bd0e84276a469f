/*
 * UI tests for viewing, editing and verifying the logged-in user's profile, checked against user
 * 1's stored row. viewProfile opens the profile and waits for it to load. pick opens a list
 * picker, taps a row and delivers the picker's result to the edit screen by hand. The tests cover
 * the photo's full view, an edit with pickers and a new photo, a profile locked against edits, and
 * a changed mobile number verified with the OTP read from the backend's state.
 */
package com.neo.cars.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;

import static android.os.Looper.getMainLooper;
import static com.neo.cars.app.TripsJobsTest.clickText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** View, edit and verify my profile. */
public class ProfileJobsTest extends AppTest {

    static ViewUserProfile viewProfile() {
        // Opens the user details from the screen that TripsJobsTest.profile returns. It then waits
        // until the address is shown, so callers get a loaded profile.
        click(TripsJobsTest.profile(), R.id.rlUserDetails);
        ViewUserProfile view = next(ViewUserProfile.class);
        waitForText(view, "14 Camac Street, Kolkata");
        return view;
    }

    static JsonObject user() {
        // Tests change this stored row before opening screens so that the server's answers differ.
        return backend.state().user("1");
    }

    /** Opens a picker from the edit screen, taps a row and hands its result back. */
    static void pick(Activity edit, int field, Class<? extends Activity> picker, String row) {
        click(edit, field);
        Activity list = next(picker);
        waitForText(list, row);
        clickText(list, row);
        // The picker's result code and intent are delivered to the edit screen as the answer to
        // the picker's own start intent. The wait then confirms that the chosen row's text appears
        // in the form.
        shadowOf(edit).receiveResult(list.getIntent(), shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        waitForText(edit, row);
    }

    @Test
    public void viewMyProfileAndItsPhoto() {
        // The photo path is set before the profile opens, so the full-image intent's URL must end
        // with it.
        user().addProperty("profile_pic", "uploads/me.jpg");
        ViewUserProfile view = viewProfile();
        assertTrue(texts(view).contains("Acme Ltd"));
        view.findViewById(R.id.civUserProfilePic).performClick();
        ImageFullActivity full = next(ImageFullActivity.class);
        assertTrue(full.getIntent().getStringExtra("imgUrl").endsWith("uploads/me.jpg"));
    }

    @Test
    public void editWithPickersAndPhotoThenTheProfileShowsIt() throws Exception {
        click(viewProfile(), R.id.ibEditMenu);
        EditProfileActivity edit = next(EditProfileActivity.class);
        // Waits until the stored first name fills the form, so later steps act on a loaded form.
        waitFor("form", () -> "Amit".contentEquals(((EditText) edit.findViewById(R.id.etFirstName)).getText()));
        pick(edit, R.id.tvEditState, StateList.class, "Maharashtra");
        pick(edit, R.id.tvEditCity, CityList.class, "Pune");
        pick(edit, R.id.tvEditOccupation, OccupationList.class, "Student");
        pick(edit, R.id.tvEditDocumentType, DocumentList.class, "Passport");
        pick(edit, R.id.tvEditNationality, NationalityListActivity.class, "Nepalese");
        Uri photo = Uri.parse("content://gallery/photo.jpg");
        // A content Uri is registered with three bytes so the app can open the picked photo
        // through the content resolver.
        shadowOf(edit.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        click(edit, R.id.ivEditProfilePic);
        // The photo pick is answered with RESULT_OK and the registered Uri as its data.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(photo));
        type(edit, R.id.etEditEmail, "amit@example.com");
        click(edit, R.id.btnSaveProfile);
        assertToast("Profile updated successfully.");
        // A non-empty profile_pic shows that the photo was sent with the save.
        assertFalse(user().get("profile_pic").getAsString().isEmpty());
        // A freshly built profile screen loads the saved values from the server.
        ViewUserProfile view = Robolectric.buildActivity(ViewUserProfile.class).setup().get();
        waitForText(view, "Pune");
        assertTrue(texts(view).contains("Student"));
        assertTrue(texts(view).contains("amit@example.com"));
    }

    @Test
    public void editIsBlockedWhenTheProfileIsNotEditable() {
        // With editing turned off, the edit button shows an alert carrying the server's message
        // instead of opening the form.
        user().addProperty("is_profile_editable", "N");
        user().addProperty("profile_noneditable_message", "Locked during a trip.");
        click(viewProfile(), R.id.ibEditMenu);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("Locked during a trip.", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void changedMobileIsVerifiedWithAnOtp() {
        click(viewProfile(), R.id.ibEditMenu);
        EditProfileActivity edit = next(EditProfileActivity.class);
        waitFor("form", () -> "Amit".contentEquals(((EditText) edit.findViewById(R.id.etFirstName)).getText()));
        // A number already registered to another user is refused and the form stays open. A new
        // number is then saved but marked unverified.
        type(edit, R.id.etEditMobile, "9000000002");
        click(edit, R.id.btnSaveProfile);
        assertToast("This mobile number is already registered.");
        assertFalse(edit.isFinishing());
        type(edit, R.id.etEditMobile, "9000000099");
        click(edit, R.id.btnSaveProfile);
        assertToast("Profile updated successfully.");
        ViewUserProfile view = Robolectric.buildActivity(ViewUserProfile.class).setup().get();
        waitForText(view, "9000000099");
        assertEquals("N", user().get("mobile_verified").getAsString());
        click(view, R.id.ivPhnoVerify);
        // The OTP the backend stored for the new number is read from its state and entered in the
        // sheet.
        waitFor("OTP sent", () -> backend.state().otps.containsKey("9000000099"));
        waitFor("OTP alert", () -> ShadowDialog.getLatestDialog().findViewById(R.id.btPositive) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btPositive).performClick();
        otp(backend.state().otps.get("9000000099"));
        next(ViewUserProfile.class);
        assertEquals("Y", user().get("mobile_verified").getAsString());
    }

    private static void otp(String code) {
        // Idles first so that the OTP sheet is the latest dialog. The test then submits the code
        // with the button whose id is btNegative.
        shadowOf(getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.etText)).setText(code);
        sheet.findViewById(R.id.btNegative).performClick();
    }
}
