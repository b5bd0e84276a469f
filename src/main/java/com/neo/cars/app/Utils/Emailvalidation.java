package com.neo.cars.app.Utils;

import android.util.Patterns;

/**
 * Format checks for e-mail addresses and phone numbers.
 */
public class Emailvalidation {

    public boolean email_validation(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public boolean phone_validation(String phone) {
        return Patterns.PHONE.matcher(phone).matches();
    }
}
