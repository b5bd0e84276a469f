/*
 * One-method callback, Slug, whose only argument is a message string.
 */
package com.neo.cars.app.Interface;

public interface Slug_Interface {
    void Slug(String message);
}
