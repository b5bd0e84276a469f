/*
 * Holds three fixed English toast messages as public constants, usable without an instance.
 */
package com.neo.cars.app.Utils;

/**
 * Fixed messages shown in toasts.
 */
public class MessageText {

    public static final String Enter_all_added_field = "Please fill in all the added fields.";
    public static final String Enter_name_mobno = "Please enter a name and a mobile number.";
    public static final String Network_not_availabl = "Network not available.";
}
