/*
 * One-method callback, wishlistAddDeleteInterface, whose only argument is an id string.
 */
package com.neo.cars.app.Interface;

public interface WishAddDelete_Interface {
    void wishlistAddDeleteInterface(String id);
}
