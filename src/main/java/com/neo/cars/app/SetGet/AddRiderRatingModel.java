/*
 * Declares no fields or methods, so an instance carries no state.
 */
package com.neo.cars.app.SetGet;

public class AddRiderRatingModel {
}
