/*
 * One-method callback that hands a single UserLoginDetailsModel to its implementer.
 */
package com.neo.cars.app.Interface;

import com.neo.cars.app.SetGet.UserLoginDetailsModel;

public interface Profile_Interface {
    void MyProfile(UserLoginDetailsModel userLoginDetailsModel);
}
