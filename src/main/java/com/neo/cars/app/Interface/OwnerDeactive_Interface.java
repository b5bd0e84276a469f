/*
 * One-method callback whose only argument is an int position.
 */
package com.neo.cars.app.Interface;

public interface OwnerDeactive_Interface {
    void OnOwnerDeactive(int position);
}
