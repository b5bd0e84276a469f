/*
 * One-method callback whose only argument is a userId string.
 */
package com.neo.cars.app.Interface;

public interface CallBackOnDeleteUser {
    void onButtonCLickDelUser(String userId);
}
