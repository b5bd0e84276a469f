/*
 * Robolectric tests that drive account flows from Splash through the login, settings and profile
 * screens against the backend started by AppTest. Each test begins from the reset backend state.
 * Small helpers wait for dialogs and read OTPs the backend records in state().otps. They also
 * resume lower screens by hand so those screens can react to finished screens. Assertions check
 * both what the app shows (field errors, toasts, texts) and what the backend stored, such as
 * passwords, flags and deletion.
 */
package com.neo.cars.app;

import android.app.Activity;
import android.app.Dialog;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.neo.cars.app.SharedPreference.SharedPrefUserDetails;
import com.neo.cars.app.Utils.StaticClass;
import com.neo.cars.backend.State;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launch, logins, passwords, logout, delete, notifications, pages, forced re-login. */
public class AccountJobsTest extends AppTest {

    /** A device has an ANDROID_ID (Robolectric's is null); logout and social login send it. */
    @Before
    public void deviceId() {
        // Written through the application's content resolver, so any Settings.Secure read during
        // the test returns this value.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
    }

    /** Waits for a dialog holding the view and taps the view in it. */
    static void tapInDialog(int id) {
        // All three checks matter: there may be no dialog yet, an older dialog may still be the
        // latest, or the view may live in a different dialog.
        waitFor("dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        // Idling the main looper runs the work the click posted, such as starting a screen or
        // sending a request, before the caller goes on.
        shadowOf(getMainLooper()).idle();
    }

    /** Taps the button of the yes/no sheet labelled "Yes". */
    static void tapYes() {
        // Some dialog must already exist, because the latest dialog is dereferenced without a null
        // check.
        waitFor("sheet", () -> ShadowDialog.getLatestDialog().findViewById(R.id.btPositive) != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The button is chosen by its label, not its position. If btPositive reads "Yes" it is
        // tapped; otherwise btNegative is taken as the Yes button.
        int id = "Yes".contentEquals(((TextView) sheet.findViewById(R.id.btPositive)).getText()) ? R.id.btPositive : R.id.btNegative;
        sheet.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    static String error(Activity a, int id) {
        // The error is read from the field, so the value returned is the validation message the
        // screen set, or null when it set none.
        CharSequence e = ((TextView) a.findViewById(id)).getError();
        return e == null ? null : e.toString();
    }

    static String otpFor(String mobile) {
        // The OTP request goes over the network, so the test waits until the backend has recorded
        // a code for this number and then reads it from the same map.
        waitFor("OTP", () -> backend.state().otps.containsKey(mobile));
        return backend.state().otps.get(mobile);
    }

    /** The screen below comes back to the front. */
    static void resume(Activity a) {
        // Calls onResume directly, so the resume-time logic of a screen built earlier runs as it
        // would when the screen above it closes.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
        shadowOf(getMainLooper()).idle();
    }

    static HomeProfileActivity profileOfUser() {
        // Logs in as the individual user, then opens the profile from the bottom bar of the search
        // screen.
        click(loginUser(), R.id.rlBottomProfile);
        return next(HomeProfileActivity.class);
    }

    /** The page screen shows the page body (not the reply's wrapper) from its start. */
    static void showsPage(Class<? extends CmsPageActivity> screen, String start) {
        CmsPageActivity page = next(screen);
        // The test waits because the page body arrives from the backend after the screen is up.
        // startsWith fails if the reply's wrapper is shown around the body.
        waitFor(start, () -> ((TextView) page.findViewById(R.id.tvCmsContent)).getText().toString().startsWith(start));
    }

    static boolean loggedIn(Activity a) {
        // Reads the login flag from shared preferences, which is what a fresh launch would also
        // read.
        return new SharedPrefUserDetails(a).getLoginStatus();
    }

    @Test
    public void storedIndividualEndsOnSearch() {
        loginUser();
        // Because loginUser stored the session, a second launch from Splash must route straight to
        // search and still be logged in.
        assertTrue(loggedIn(launch(SearchActivity.class)));
    }

    @Test
    public void emailLoginChecksFieldsAndPassword() {
        LoginStepOneActivity login = launch(LoginStepOneActivity.class);
        // Field checks run in order: empty e-mail, then a malformed "user@", then a missing
        // password. Only with both fields filled does a request reach the backend, whose refusal
        // shows as a toast.
        click(login, R.id.btnLogin);
        assertEquals(login.getString(R.string.error_field_required), error(login, R.id.etEmail));
        type(login, R.id.etEmail, "user@");
        click(login, R.id.btnLogin);
        assertEquals(login.getString(R.string.EMail_Mob_not_valid), error(login, R.id.etEmail));
        type(login, R.id.etEmail, "user@example.com");
        click(login, R.id.btnLogin);
        assertEquals(login.getString(R.string.error_field_required), error(login, R.id.etPassword));
        type(login, R.id.etPassword, "wrong");
        click(login, R.id.btnLogin);
        assertToast("Invalid email or password.");
        assertFalse(loggedIn(login));
    }

    @Test
    public void mobileOtpLoginOfIndividual() {
        LoginStepOneActivity login = launch(LoginStepOneActivity.class);
        type(login, R.id.etMobile, "9000000001");
        click(login, R.id.btnGetOtp);
        // For an individual an "OTP sent" notice comes first, while the company test below has no
        // such tap.
        tapInDialog(R.id.btPositive); // "OTP sent" notice
        String otp = otpFor("9000000001");
        // The OTP entry is a separate sheet holding etText. It is filled with the code read from
        // backend state.
        waitFor("OTP sheet", () -> ShadowDialog.getLatestDialog().findViewById(R.id.etText) != null);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.etText)).setText(otp);
        // Tapping btNegative on this sheet submits the code.
        tapInDialog(R.id.btNegative);
        assertTrue(loggedIn(next(SearchActivity.class)));
    }

    @Test
    public void mobileOtpLoginOfCompany() {
        LoginStepOneActivity login = launch(LoginStepOneActivity.class);
        ((RadioButton) login.findViewById(R.id.rbCompany)).setChecked(true);
        type(login, R.id.etMobile, "9000000002");
        click(login, R.id.btnGetOtp);
        String otp = otpFor("9000000002");
        waitFor("OTP sheet", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.etText) != null);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.etText)).setText(otp);
        tapInDialog(R.id.btNegative);
        // A company lands on its own profile screen, recognised by the company name text the
        // backend returns.
        waitForText(next(CompanyHomeProfileActivity.class), "Neo Travels");
    }

    @Test
    public void mobileOtpLoginChecks() {
        LoginStepOneActivity login = launch(LoginStepOneActivity.class);
        // An empty mobile gives a field error, an unregistered number gives a toast, and a
        // registered number gives the notice and then the sheet.
        click(login, R.id.btnGetOtp);
        assertEquals(login.getString(R.string.error_field_required), error(login, R.id.etMobile));
        type(login, R.id.etMobile, "9999999999");
        click(login, R.id.btnGetOtp);
        assertToast("This mobile number is not registered.");
        type(login, R.id.etMobile, "9000000001");
        click(login, R.id.btnGetOtp);
        tapInDialog(R.id.btPositive);
        waitFor("OTP sheet", () -> ShadowDialog.getLatestDialog().findViewById(R.id.etText) != null);
        tapInDialog(R.id.btNegative); // no OTP typed
        assertToast("Please provide OTP.");
        // A second request reopens the sheet for the wrong-code case.
        click(login, R.id.btnGetOtp);
        tapInDialog(R.id.btPositive);
        // isShowing is checked because the sheet from the first request may still be the latest
        // dialog.
        waitFor("OTP sheet", () -> ShadowDialog.getLatestDialog().isShowing());
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.etText)).setText("999"); // never an OTP
        tapInDialog(R.id.btNegative);
        assertToast("Invalid OTP.");
        // After both failed attempts no login must be stored.
        assertFalse(loggedIn(login));
    }

    @Test
    public void socialLoginMakesAnAccountAndLogsIn() {
        LoginStepOneActivity login = launch(LoginStepOneActivity.class);
        click(login, R.id.btnFacebookLogin);
        // The tap must end logged in on search, and the backend must hold a user for the social
        // e-mail carrying the given facebook_id.
        assertTrue(loggedIn(next(SearchActivity.class)));
        assertEquals("facebook-1001", State.s(backend.state().userByEmail("social.user@example.com"), "facebook_id"));
    }

    @Test
    public void unverifiedMobileIsVerifiedThenEmailConfirmed() {
        // This account's mobile is unverified, so e-mail login routes to the OTP verification
        // screen instead of search.
        MobileOtpVerificationActivity verify = login("new@example.com", "secret3", MobileOtpVerificationActivity.class);
        tapInDialog(R.id.btPositive); // "OTP sent" notice
        String otp = otpFor("9000000003");
        // Picks a code that surely differs from the real one: "1001" if the OTP is "1000",
        // otherwise "1000".
        type(verify, R.id.etOtp, otp.equals("1000") ? "1001" : "1000");
        click(verify, R.id.btnVerifyOtp);
        assertToast("Invalid OTP.");
        type(verify, R.id.etOtp, otp);
        click(verify, R.id.btnVerifyOtp);
        EmailConfirmationActivity confirm = next(EmailConfirmationActivity.class);
        waitForText(confirm, "new@example.com");
        // E-mail confirmation happens after this screen is up, so the test waits on backend state.
        // The mobile flag is then checked at once, since the OTP step already finished.
        waitFor("email confirmed", () -> State.yes(backend.state().user("3"), "email_verified"));
        assertTrue(State.yes(backend.state().user("3"), "mobile_verified"));
        click(confirm, R.id.btnContinue);
        assertTrue(loggedIn(next(SearchActivity.class)));
    }

    @Test
    public void forgotPasswordChecksAndSendsTheLink() {
        click(launch(LoginStepOneActivity.class), R.id.tvForgotPassword);
        ForgotPassword forgot = next(ForgotPassword.class);
        // Same field rules as login: empty, malformed, then an unknown address refused by the
        // backend. The last step uses a known address whose notice appears in a dialog's tvMsg.
        click(forgot, R.id.btnUpdatePasword);
        assertEquals(forgot.getString(R.string.error_field_required), error(forgot, R.id.etForgetPwd));
        type(forgot, R.id.etForgetPwd, "user");
        click(forgot, R.id.btnUpdatePasword);
        assertEquals(forgot.getString(R.string.EMail_Mob_not_valid), error(forgot, R.id.etForgetPwd));
        type(forgot, R.id.etForgetPwd, "nobody@example.com");
        click(forgot, R.id.btnUpdatePasword);
        assertToast("No account found with this email address.");
        type(forgot, R.id.etForgetPwd, "user@example.com");
        click(forgot, R.id.btnUpdatePasword);
        waitFor("sent notice", () -> {
            TextView msg = ShadowDialog.getLatestDialog().findViewById(R.id.tvMsg);
            return msg != null && msg.getText().toString().equals("A link to reset your password has been sent to user@example.com.");
        });
    }

    @Test
    public void changePasswordChecksTheOldOne() {
        click(profileOfUser(), R.id.tvSettings);
        click(next(SettingsActivity.class), R.id.tvChangePassword);
        UpdatePasswordActivity update = next(UpdatePasswordActivity.class);
        click(update, R.id.btnUpdatePasword);
        assertEquals(update.getString(R.string.error_field_required), error(update, R.id.etOldPassword));
        // The old password is wrong while the new ones match, so the refusal must come from the
        // backend's check of the old password.
        type(update, R.id.etOldPassword, "wrong1");
        type(update, R.id.etNewPassword, "newpass");
        type(update, R.id.etConfNewPassword, "newpass");
        click(update, R.id.btnUpdatePasword);
        assertToast("Old password is incorrect.");
        // Only the old password is corrected; the new-password fields keep "newpass" from the step
        // before.
        type(update, R.id.etOldPassword, "secret1");
        click(update, R.id.btnUpdatePasword);
        assertToast("Password changed successfully.");
        // Confirms the backend now holds the new password for user 1.
        assertEquals("newpass", State.s(backend.state().user("1"), "password"));
    }

    @Test
    public void individualLogsOut() {
        click(profileOfUser(), R.id.tvSettings);
        click(next(SettingsActivity.class), R.id.tvLogout);
        // Logout asks for confirmation first; tapYes finds the Yes button wherever it sits.
        tapYes();
        assertFalse(loggedIn(next(LoginStepOneActivity.class)));
    }

    @Test
    public void companyLogsOut() {
        click(loginCompany(), R.id.tvSettings);
        click(next(CompanySettingsActivity.class), R.id.tvLogout);
        tapYes();
        assertFalse(loggedIn(next(LoginStepOneActivity.class)));
    }

    @Test
    public void individualDeletesAccountAndCannotLogInAgain() {
        HomeProfileActivity home = profileOfUser();
        click(home, R.id.tvSettings);
        SettingsActivity settings = next(SettingsActivity.class);
        click(settings, R.id.tvDeleteUser);
        tapYes();
        // Settings finishes after the deletion. Home, left below it, only learns of the logout
        // when resumed.
        waitFor("settings closed", settings::isFinishing);
        resume(home);
        LoginStepOneActivity login = next(LoginStepOneActivity.class);
        assertFalse(loggedIn(login));
        // The test waits for the access token the login screen fetches, as AppTest.login does,
        // before typing credentials.
        waitFor("token", () -> !new SharedPrefUserDetails(login).getKEY_Access_Token().isEmpty());
        type(login, R.id.etEmail, "user@example.com");
        type(login, R.id.etPassword, "secret1");
        click(login, R.id.btnLogin);
        // The deleted account is refused by the backend with its own message.
        assertToast("This account has been deleted.");
    }

    @Test
    public void companyDeletesAccount() {
        CompanyHomeProfileActivity home = loginCompany();
        click(home, R.id.tvSettings);
        CompanySettingsActivity settings = next(CompanySettingsActivity.class);
        click(settings, R.id.tvDeleteUser);
        tapYes();
        waitFor("settings closed", settings::isFinishing);
        // Deletion is checked in backend state before home is resumed.
        assertTrue(State.deleted(backend.state().user("2")));
        resume(home);
        assertFalse(loggedIn(next(LoginStepOneActivity.class)));
    }

    @Test
    public void individualTurnsNotificationsOff() {
        click(profileOfUser(), R.id.tvSettings);
        click(next(SettingsActivity.class), R.id.tvNotificationSettings);
        PushNotificationActivity push = next(PushNotificationActivity.class);
        CheckBox box = push.findViewById(R.id.chkNotification);
        // The box shows the stored setting only after the backend reply arrives, so toggling
        // before that would read the wrong state.
        waitFor("box checked", box::isChecked);
        click(push, R.id.chkNotification);
        // Unchecking sends the change, and the backend records "N" for user 1.
        waitFor("turned off", () -> "N".equals(State.s(backend.state().user("1"), "is_notification_active")));
        assertFalse(box.isChecked());
    }

    @Test
    public void companyNotificationBoxShowsTheStoredState() {
        CompanyHomeProfileActivity home = loginCompany();
        click(home, R.id.tvSettings);
        click(next(CompanySettingsActivity.class), R.id.tvNotificationSettings);
        CompanyPushNotificationActivity push = next(CompanyPushNotificationActivity.class);
        waitFor("box checked", ((CheckBox) push.findViewById(R.id.chkNotification))::isChecked);
    }

    @Test
    public void individualPages() {
        HomeProfileActivity home = profileOfUser();
        click(home, R.id.tvSettings);
        SettingsActivity settings = next(SettingsActivity.class);
        click(settings, R.id.tvTermsAndCond);
        showsPage(CmsPageActivity.class, "Bookings are confirmed once paid.");
        // Settings stays open under the page screen, so its next row can be tapped straight away.
        click(settings, R.id.tvPrivacyPolicy);
        showsPage(CmsPageActivity.class, "We keep your name");
        click(home, R.id.tvHelp);
        showsPage(HelpActivity.class, "Search a city");
        click(home, R.id.tvInviteFriends);
        // The invite screen shows the account's referral code; the company test expects a
        // different one.
        waitForText(next(InviteFriendsActivity.class), "NEO1");
    }

    @Test
    public void companyPages() {
        CompanyHomeProfileActivity home = loginCompany();
        click(home, R.id.tvSettings);
        click(next(CompanySettingsActivity.class), R.id.tvTermsAndCond);
        showsPage(CompanyCmsPageActivity.class, "Bookings are confirmed once paid.");
        click(home, R.id.tvHelp);
        showsPage(CompanyHelpActivity.class, "Search a city");
        click(home, R.id.tvInviteFriends);
        waitForText(next(CompanyInviteFriendsActivity.class), "NEO2");
    }

    @Test
    public void deletedUserIsSentBackToLogin() {
        HomeProfileActivity home = profileOfUser();
        click(home, R.id.tvSettings);
        SettingsActivity settings = next(SettingsActivity.class);
        // User 1 is marked deleted in backend state while the app still holds a login, so the next
        // request the app makes learns of it.
        backend.state().user("1").addProperty("deleted", "Y");
        click(settings, R.id.tvNotificationSettings);
        PushNotificationActivity push = next(PushNotificationActivity.class);
        waitFor("screen closed", push::isFinishing);
        // The screen that learned of the deletion sets this global flag. The resumes below show
        // that the lower screens act on it.
        assertTrue(StaticClass.isLoginFalg);
        resume(settings);
        // Resuming settings makes it finish, and resuming home then leads to the login screen.
        assertTrue(settings.isFinishing());
        resume(home);
        assertFalse(loggedIn(next(LoginStepOneActivity.class)));
    }

    /** Noticed on a bottom screen, the deletion ends on the login screen, and so does the next launch. */
    @Test
    public void deletionNoticedAtTheBottomEndsOnLogin() {
        loginUser();
        backend.state().user("1").addProperty("deleted", "Y");
        launch(SearchActivity.class); // the stored login; the hours reply tells of the deletion
        assertFalse(loggedIn(next(LoginStepOneActivity.class)));
        // A second launch from Splash checks that the logout was stored and not only shown.
        assertFalse(loggedIn(launch(LoginStepOneActivity.class)));

        // Restores the account so a fresh login works, then deletes it again while the user is
        // logged in.
        backend.state().user("1").addProperty("deleted", "N");
        SearchActivity search = loginUser();
        backend.state().user("1").addProperty("deleted", "Y");
        click(search, R.id.rlBottomProfile);
        HomeProfileActivity profile = next(HomeProfileActivity.class);
        // Profile finishes on learning of the deletion, and search resumed below it routes to
        // login.
        waitFor("profile closed", profile::isFinishing);
        resume(search);
        assertFalse(loggedIn(next(LoginStepOneActivity.class)));

        // Same check for a company account reached through its home profile launch.
        loginCompany();
        backend.state().user("2").addProperty("deleted", "Y");
        launch(CompanyHomeProfileActivity.class);
        assertFalse(loggedIn(next(LoginStepOneActivity.class)));
        assertFalse(loggedIn(launch(LoginStepOneActivity.class)));
    }
}
