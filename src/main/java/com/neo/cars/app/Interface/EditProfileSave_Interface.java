/*
 * One-method callback that receives a single message string and nothing else.
 */
package com.neo.cars.app.Interface;

public interface EditProfileSave_Interface {
    void editProfileSaveInterface(String message);
}
