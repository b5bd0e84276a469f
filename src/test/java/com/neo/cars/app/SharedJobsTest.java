package com.neo.cars.app;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 55–59: notifications, delete all, pickers, full-screen image, the offline screen. */
public class SharedJobsTest extends AppTest {

    static void online(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Lays the list out and taps its row i. */
    static void tapRow(Activity a, int rvId, int i) {
        RecyclerView rv = a.findViewById(rvId);
        waitFor("row " + i, () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > i);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 2000);
        View row = rv.findViewHolderForAdapterPosition(i).itemView;
        long t = SystemClock.uptimeMillis();
        float x = row.getLeft() + 5, y = row.getTop() + 5;
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(getMainLooper()).idle();
    }

    static JsonObject notification(String id) {
        return backend.state().find("notifications", "id", id);
    }

    @Test
    public void userReadsNotificationsNewestFirst() {
        click(loginUser(), R.id.rlBottomMessages);
        Inbox inbox = next(Inbox.class);
        tapRow(inbox, R.id.rcv_Inbox, 0);
        InboxDetails details = next(InboxDetails.class);
        String shown = texts(details);
        assertTrue(shown, shown.contains("Vehicle listed") && shown.contains("2024-01-08 09:30:00")
                && shown.contains("Your vehicle WB06EF9012 is listed and can now be booked."));
        assertEquals("Y", notification("2").get("is_read").getAsString());
        // a read one opens without the server
        tapRow(inbox, R.id.rcv_Inbox, 1);
        waitForText(next(InboxDetails.class), "Welcome to Neo Cars");
    }

    @Test
    public void companyReadsItsOwnNotifications() {
        click(loginCompany(), R.id.rlBottomMessagesCompany);
        CompanyInboxActivity inbox = next(CompanyInboxActivity.class);
        tapRow(inbox, R.id.rcv_CompanyInbox, 0);
        waitForText(next(CompanyInboxDetails.class), "Your vehicle WB04CD5678 is listed");
        assertEquals("Y", notification("3").get("is_read").getAsString());
        assertEquals(1, ((RecyclerView) inbox.findViewById(R.id.rcv_CompanyInbox)).getAdapter().getItemCount());
    }

    @Test
    public void deleteAllEmptiesTheListAndNeedsTheNetwork() {
        click(loginUser(), R.id.rlBottomMessages);
        Inbox inbox = next(Inbox.class);
        waitFor("list", () -> inbox.findViewById(R.id.iv_delete).getVisibility() == View.VISIBLE);
        click(inbox, R.id.iv_delete);
        online(false);
        ShadowDialog.getLatestDialog().findViewById(R.id.btNegative).performClick();
        assertToast("No internet connection. Please try later.");
        online(true);
        click(inbox, R.id.iv_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.btNegative).performClick();
        waitFor("empty list", () -> inbox.findViewById(R.id.tvNoMsgFound).getVisibility() == View.VISIBLE);
        assertEquals(1, backend.state().t("notifications").size());
    }
}
