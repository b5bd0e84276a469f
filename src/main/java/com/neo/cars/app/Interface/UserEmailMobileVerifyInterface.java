/*
 * One-method callback, userEmailMobileVerify, that receives a single message string.
 */
package com.neo.cars.app.Interface;

public interface UserEmailMobileVerifyInterface {

    void userEmailMobileVerify( String message);
}
