/*
 * Callback with one no-argument method, onExploreReffresh, which carries no data.
 */
package com.neo.cars.app.Interface;

public interface ExploreReffresh_Interface {
    void onExploreReffresh();
}
