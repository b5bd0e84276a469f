/*
 * One-method callback that receives an int position, a tripType string and an int selected.
 */
package com.neo.cars.app.Interface;

public interface TripCostSelectInterface {
    void setTripCost( int position,String tripType,int selected);
}
