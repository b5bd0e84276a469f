package com.neo.cars.app;

import android.app.Dialog;
import android.content.Intent;

import com.neo.cars.app.Utils.StaticClass;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** The cancel-reason sheet refuses an empty reason. */
public class CancelReasonTest extends AppTest {

    @Test
    public void emptyReasonIsRefused() {
        loginUser();
        Intent intent = new Intent().putExtra("booking_id", "4").putExtra("booking_Type", StaticClass.MyVehicleUpcoming);
        BookingInformationActivity info = Robolectric.buildActivity(BookingInformationActivity.class, intent).setup().get();
        click(info, R.id.btnCancelBooking);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.btPositive).performClick();
        shadowOf(getMainLooper()).idle();
        assertToast("Please write reason for cancelling the booking");
    }
}
