/*
 * One-method callback, onpushNotificationInterface, that receives a single message string.
 */
package com.neo.cars.app.Interface;

public interface PushNotificationInterface {
    void onpushNotificationInterface(String message);
}
