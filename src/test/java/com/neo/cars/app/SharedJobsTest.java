/*
 * Robolectric tests that drive the app's notification, picker, full-screen image and offline
 * screens against the in-process backend reached through backend.state(), then check both the
 * screens and the stored records. The helpers are composed by the tests. online flips the shadow
 * connectivity state, and that state holds for the rest of the test until it is flipped again.
 * tapRow lays a RecyclerView out and taps one row. pick opens a picker from a form field, chooses
 * a row and feeds the picker's result back into the caller. editProfile walks from login to a
 * filled profile form, which the picker tests need before any pick is made.
 */
package com.neo.cars.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.neo.cars.app.Utils.StaticClass;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Notifications, delete all, pickers, full-screen image, the offline screen. */
public class SharedJobsTest extends AppTest {

    /**
     * Makes the app see a connected Wi-Fi network when on is true, or no active network at all
     * (null) when false.
     */
    static void online(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The arguments are detailed state, network type, subtype 0, available true, and state;
        // any code that reads isConnected() then gets true.
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Lays the list out and taps its row i. */
    static void tapRow(Activity a, int rvId, int i) {
        // The adapter fills asynchronously, so this waits until it exists and holds at least i + 1
        // items; tapping row 1, for example, needs a count of 2.
        RecyclerView rv = a.findViewById(rvId);
        waitFor("row " + i, () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > i);
        // Under Robolectric the list has no size until it is measured and laid out, so no row
        // views would exist; a fixed 1000 x 2000 pixel box is used.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 2000);
        // Only rows that fit in the 2000 pixel high layout have a view holder; for a row further
        // down this returns null.
        View row = rv.findViewHolderForAdapterPosition(i).itemView;
        long t = SystemClock.uptimeMillis();
        // The touch point is 5 pixels inside the row's top-left corner, in the RecyclerView's own
        // coordinates, which lets the list route the touch to that row.
        float x = row.getLeft() + 5, y = row.getTop() + 5;
        // A down and an up at the same point, 20 ms apart, make a tap, which fires the row's click
        // listener.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        // Runs work the click posted to the main looper, such as starting the details screen.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Looks up the notifications record whose "id" equals id in the backend state, so tests can
     * read fields such as is_read after the UI has acted.
     */
    static JsonObject notification(String id) {
        return backend.state().find("notifications", "id", id);
    }

    /** Opens a picker from the caller's field, taps the row named name (after typing search, if any), returns the pick. */
    static Intent pick(Activity caller, int fieldId, Class<? extends Activity> picker, String search, String name) {
        // Tapping the field starts the picker, and next takes that started activity.
        click(caller, fieldId);
        Activity list = next(picker);
        ViewGroup rows = list.findViewById(R.id.LIST_ADDRESSES);
        // With a search text the typed filter must narrow the list to exactly one row; otherwise
        // the wait never ends.
        if (search != null) {
            type(list, R.id.ET_ADDRESS_AUTOCOMPLETE, search);
            waitFor("filtered " + picker.getSimpleName(), () -> rows.getChildCount() == 1);
        }
        // Rows come from the server, so the loop runs only once the wanted name is on screen.
        waitForText(list, name);
        // Rows are matched by exact text in their autotext view, and every matching row is
        // clicked, not just the first.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i).findViewById(R.id.autotext)).getText().toString().equals(name)) {
                rows.getChildAt(i).performClick();
            }
        }
        // The picker must have finished with RESULT_OK; a back press, for example, gives another
        // code (see the back-press test).
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        // Robolectric does not hand results back by itself, so the picker's result intent is
        // delivered to the caller's onActivityResult, with the picker's start intent identifying
        // the request.
        shadowOf(caller).receiveResult(list.getIntent(), Activity.RESULT_OK, shadowOf(list).getResultIntent());
        return shadowOf(list).getResultIntent();
    }

    /**
     * Path: log in as the user, Profile tab, user details, then the edit menu on the profile view.
     */
    static EditProfileActivity editProfile() {
        click(loginUser(), R.id.rlBottomProfile);
        click(next(HomeProfileActivity.class), R.id.rlUserDetails);
        ViewUserProfile profile = next(ViewUserProfile.class);
        waitForText(profile, "Amit");
        click(profile, R.id.ibEditMenu);
        EditProfileActivity edit = next(EditProfileActivity.class);
        // The form is filled from the server's reply; a pick made before it would be overwritten.
        waitFor("form", () -> "Amit".contentEquals(((TextView) edit.findViewById(R.id.etFirstName)).getText()));
        return edit;
    }

    @Test
    public void pickersReturnNameAndIdToTheProfileEditor() {
        // Each pick returns the chosen entry's id in an extra named for its kind, and the values
        // come from the backend's seeded lists.
        EditProfileActivity edit = editProfile();
        assertEquals("22", pick(edit, R.id.tvEditState, StateList.class, null, "Maharashtra").getStringExtra("StateId"));
        // Typing "pu" must leave exactly one city row, the one named in the next argument.
        assertEquals("2763", pick(edit, R.id.tvEditCity, CityList.class, "pu", "Pune").getStringExtra("CityId"));
        assertEquals("3", pick(edit, R.id.tvEditOccupation, OccupationList.class, null, "Student").getStringExtra("OccupationId"));
        assertEquals("PASSPORT", pick(edit, R.id.tvEditDocumentType, DocumentList.class, null, "Passport").getStringExtra("DocumentCode"));
        // The nationality result is not checked on its extra, only through the text shown on the
        // form below.
        pick(edit, R.id.tvEditNationality, NationalityListActivity.class, "zeala", "New Zealander");
        // Every picked name must show on the form, which proves each result reached the editor's
        // fields.
        String shown = texts(edit);
        for (String s : new String[]{"Maharashtra", "Pune", "Student", "Passport", "New Zealander"}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }
    }

    @Test
    public void userReadsNotificationsNewestFirst() {
        click(loginUser(), R.id.rlBottomMessages);
        Inbox inbox = next(Inbox.class);
        // Row 0 is the newest notification; it has not been read yet, so opening it goes through
        // the server, which marks it read.
        tapRow(inbox, R.id.rcv_Inbox, 0);
        InboxDetails details = next(InboxDetails.class);
        String shown = texts(details);
        assertTrue(shown, shown.contains("Vehicle listed") && shown.contains("2024-01-08 09:30:00")
                && shown.contains("Your vehicle WB06EF9012 is listed and can now be booked."));
        // After opening, the server record of notification "2" has is_read "Y".
        assertEquals("Y", notification("2").get("is_read").getAsString());
        // a read one opens without the server
        tapRow(inbox, R.id.rcv_Inbox, 1);
        // The row below has already been read and opens straight to its details.
        waitForText(next(InboxDetails.class), "Welcome to Neo Cars");
    }

    @Test
    public void companyReadsItsOwnNotifications() {
        click(loginCompany(), R.id.rlBottomMessagesCompany);
        CompanyInboxActivity inbox = next(CompanyInboxActivity.class);
        tapRow(inbox, R.id.rcv_CompanyInbox, 0);
        waitForText(next(CompanyInboxDetails.class), "Your vehicle WB04CD5678 is listed");
        assertEquals("Y", notification("3").get("is_read").getAsString());
        // The company's inbox holds a single item, so notifications of other accounts are not
        // listed.
        assertEquals(1, ((RecyclerView) inbox.findViewById(R.id.rcv_CompanyInbox)).getAdapter().getItemCount());
    }

    @Test
    public void deleteAllEmptiesTheListAndNeedsTheNetwork() {
        click(loginUser(), R.id.rlBottomMessages);
        Inbox inbox = next(Inbox.class);
        // The delete icon becomes visible once the list has loaded, so clicking earlier would find
        // nothing to delete.
        waitFor("list", () -> inbox.findViewById(R.id.iv_delete).getVisibility() == View.VISIBLE);
        click(inbox, R.id.iv_delete);
        // The network is cut after the confirm dialog opens, so the check runs when the choice is
        // confirmed, not when the icon is tapped.
        online(false);
        // In this dialog btNegative is the button that goes on to delete; the second round below
        // shows it emptying the list.
        ShadowDialog.getLatestDialog().findViewById(R.id.btNegative).performClick();
        assertToast("No internet connection. Please try later.");
        online(true);
        click(inbox, R.id.iv_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.btNegative).performClick();
        waitFor("empty list", () -> inbox.findViewById(R.id.tvNoMsgFound).getVisibility() == View.VISIBLE);
        // After delete-all exactly one notification record is left in the backend table.
        assertEquals(1, backend.state().t("notifications").size());
    }

    @Test
    public void pickerBackReturnsNothingAndOfflinePickersStop() {
        EditProfileActivity edit = editProfile();
        click(edit, R.id.tvEditOccupation);
        OccupationList occupations = next(OccupationList.class);
        // Backing out of the picker sets the result code to OccupationLitRequestCode rather than
        // RESULT_OK, with an empty OccupationName extra.
        occupations.onBackPressed();
        assertEquals(StaticClass.OccupationLitRequestCode, shadowOf(occupations).getResultCode());
        assertEquals("", shadowOf(occupations).getResultIntent().getStringExtra("OccupationName"));
        online(false);
        click(edit, R.id.tvEditState);
        // Offline, the state picker finishes itself at once and shows a toast.
        assertTrue(next(StateList.class).isFinishing());
        assertToast("Network not available.");
        click(edit, R.id.tvEditDocumentType);
        // The document picker instead opens the offline screen, which is the next activity
        // started.
        next(DocumentList.class);
        next(NetworkNotAvailable.class);
        // Typing in the offline city picker, whose list never came, filters nothing and does not crash.
        click(edit, R.id.tvEditCity);
        CityList cities = next(CityList.class);
        next(NetworkNotAvailable.class);
        type(cities, R.id.ET_ADDRESS_AUTOCOMPLETE, "pu");
        // Polls until 1.2 s of real time has passed, so a delayed search has had its chance to run
        // before the list is checked.
        long end = System.currentTimeMillis() + 1200;
        waitFor("the search's delay", () -> System.currentTimeMillis() > end);
        // No rows appear, because the offline picker has nothing to filter.
        assertEquals(0, ((ViewGroup) cities.findViewById(R.id.LIST_ADDRESSES)).getChildCount());
    }

    static void fullImage(Activity from, int picId, String url) {
        // Uses the window's decor view so the picture id is searched across the whole screen.
        fullImage(from.getWindow().getDecorView(), picId, url);
    }

    /**
     * Clicking the picture must open the full-screen screen with an imgUrl extra equal to url, and
     * the wait ends only when the image has actually been drawn.
     */
    static void fullImage(View from, int picId, String url) {
        from.findViewById(picId).performClick();
        ImageFullActivity full = next(ImageFullActivity.class);
        assertEquals(url, full.getIntent().getStringExtra("imgUrl"));
        waitFor("image", () -> ((ImageView) full.findViewById(R.id.ivFullImage)).getDrawable() != null);
    }

    @Test
    public void profilePicturesOpenFullScreen() {
        // Gives user "1" a picture before login, so the profile replies carry its URL; url()
        // builds the same address the app receives.
        backend.state().find("users", "id", "1").addProperty("profile_pic", "stock/amit.png");
        String url = backend.state().url("stock/amit.png");
        click(loginUser(), R.id.rlBottomProfile);
        HomeProfileActivity home = next(HomeProfileActivity.class);
        fullImage(home, R.id.civProfilePic, url);
        click(home, R.id.rlUserDetails);
        fullImage(next(ViewUserProfile.class), R.id.civUserProfilePic, url);
    }

    @Test
    public void vehicleGalleryOpensFullScreen() {
        click(loginUser(), R.id.rlBottomWishlist);
        Wishlist wishlist = next(Wishlist.class);
        GridView grid = wishlist.findViewById(R.id.wishlist_gride);
        waitFor("wishlist", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        // getView builds a fresh row view for item 0 that is not attached to the grid, and
        // clicking it still runs the row's listener.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.rlParentRelative).performClick();
        BookACarActivity car = next(BookACarActivity.class);
        ViewPager gallery = car.findViewById(R.id.vpCarGallery);
        waitFor("gallery", () -> gallery.getAdapter() != null && gallery.getAdapter().getCount() > 0);
        // instantiateItem adds page 0 to the pager and returns it, and the cast relies on this
        // adapter returning views.
        View page = (View) gallery.getAdapter().instantiateItem(gallery, 0);
        // The first gallery picture's URL must reach the full-screen screen unchanged.
        fullImage(page, R.id.ivVehicleGallery, backend.state().url("stock/innova_front.png"));
    }

    @Test
    public void companyPicturesOpenFullScreen() {
        backend.state().find("users", "id", "2").addProperty("profile_pic", "stock/neo.png");
        String url = backend.state().url("stock/neo.png");
        // Company login lands directly on the company home, whose own picture is tested first.
        CompanyHomeProfileActivity home = loginCompany();
        fullImage(home, R.id.civProfilePic, url);
        click(home, R.id.rlInfoRelativeLayout);
        ViewCompanyprofile profile = next(ViewCompanyprofile.class);
        waitForText(profile, "Neo Travels");
        fullImage(profile, R.id.civCompanyProfilePic, url);
    }

    @Test
    public void offlineScreenStaysUntilTheConnectionIsBack() {
        online(false);
        NetworkNotAvailable screen = launch(NetworkNotAvailable.class);
        // A back press does not close the offline screen; the isFinishing check after the failed
        // refresh confirms it.
        screen.onBackPressed();
        click(screen, R.id.tv_refresh);
        assertToast("Please check your internet connection");
        assertFalse(screen.isFinishing());
        online(true);
        click(screen, R.id.tv_refresh);
        // Refreshing with the connection back finishes the screen.
        assertTrue(screen.isFinishing());
    }
}
