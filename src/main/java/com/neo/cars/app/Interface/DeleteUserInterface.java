/*
 * One-method callback, responseOnDelete, that receives a single message string.
 */
package com.neo.cars.app.Interface;

public interface DeleteUserInterface {

    void responseOnDelete(String message);
}
