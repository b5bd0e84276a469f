/*
 * One-method callback that delivers a status string and a message string together.
 */
package com.neo.cars.app.Interface;

public interface AddRemoveWishlist_Interface {
    void wishlistAddRemoveInterface(String status, String message);
}
