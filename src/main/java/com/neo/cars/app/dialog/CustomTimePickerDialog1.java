package com.neo.cars.app.dialog;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.neo.cars.app.Interface.CallBackCustomTimePicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * Time picker whose minutes go in 15-minute steps. OK reports the pick to the activity through
 * CallBackCustomTimePicker.onButtonClick(picker, hour 0-23, quarter index 0-3), which the activity
 * must implement.
 */
public class CustomTimePickerDialog1 extends TimePickerDialog {

    private static final int MINUTE_STEP = 15;

    private final Activity activity;
    private final int minutesInHour;
    private TimePicker timePicker;

    /**
     * hoursInDay and minutesInHour are the clock's ranges (24 and 60): the hour wheel is the
     * TimePicker's own, the minute wheel gets minutesInHour / 15 steps. Opens on the current time.
     */
    public CustomTimePickerDialog1(Activity activity, int hoursInDay, int minutesInHour, boolean is24HourView) {
        super(activity, android.R.style.Theme_Holo_Light_Dialog_NoActionBar, null,
                Calendar.getInstance().get(Calendar.HOUR_OF_DAY),
                Calendar.getInstance().get(Calendar.MINUTE) / MINUTE_STEP, is24HourView);
        this.activity = activity;
        this.minutesInHour = minutesInHour;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        timePicker = (TimePicker) findView(getWindow().getDecorView(), TimePicker.class, -1);
        // the minute wheel is the one that runs to 59
        NumberPicker minuteWheel = (NumberPicker) findView(timePicker, NumberPicker.class, minutesInHour - 1);
        String[] labels = new String[minutesInHour / MINUTE_STEP];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.format(Locale.US, "%02d", i * MINUTE_STEP);
        }
        minuteWheel.setDisplayedValues(null);
        minuteWheel.setMinValue(0);
        minuteWheel.setMaxValue(labels.length - 1);
        minuteWheel.setDisplayedValues(labels);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == BUTTON_POSITIVE) {
            timePicker.clearFocus();
            ((CallBackCustomTimePicker) activity).onButtonClick(timePicker, timePicker.getHour(), timePicker.getMinute());
        } else if (which == BUTTON_NEGATIVE) {
            cancel();
        }
    }

    /**
     * The first view of the given class under root; for a NumberPicker, the one whose maximum is
     * maxValue.
     */
    private static View findView(View root, Class<?> type, int maxValue) {
        if (type.isInstance(root)
                && (!(root instanceof NumberPicker) || ((NumberPicker) root).getMaxValue() == maxValue)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findView(group.getChildAt(i), type, maxValue);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
