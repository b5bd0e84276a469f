package com.neo.cars.app.Utils;

import android.app.Activity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small formatting helpers.
 */
public class CommonUtility {

    private static final String[] TIME_PATTERNS = {"H:mm:ss", "h:mm a", "H:mm"};

    public CommonUtility(Activity activity) {
    }

    /**
     * Turns a time such as "16:05:45", "16:05" or "4:05 PM" into "04:05 PM". Text in none of
     * these forms is returned as it is.
     */
    public String timeformat(String time) {
        for (String pattern : TIME_PATTERNS) {
            try {
                Date date = new SimpleDateFormat(pattern, Locale.ENGLISH).parse(time);
                return new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(date);
            } catch (ParseException e) {
                // try the next form
            }
        }
        return time;
    }
}
