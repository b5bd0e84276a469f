/*
 * Callback with one no-argument method, so it carries only the event and no data.
 */
package com.neo.cars.app.Interface;

public interface DeleteNotification_Interface {
    void onDeleteNotification();
}
