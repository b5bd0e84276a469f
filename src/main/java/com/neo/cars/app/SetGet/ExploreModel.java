/*
 * Groups a list of ExploreVehicleListModel entries under a city and state, with ids and names as
 * strings and a more-vehicles marker. Fields start null and the setters store their arguments
 * unchanged.
 */
package com.neo.cars.app.SetGet;

import java.util.ArrayList;

public class ExploreModel {
    /**
     * Kept by reference: the getter returns this same list and the setter does not copy it, so
     * edits are shared with the caller.
     */
    private ArrayList<ExploreVehicleListModel> arr_exploreVehicleListModel;
    private String city_id;
    private String city_name;
    /**
     * Text flag; callers must compare exact strings, and it is not derived from the list size.
     */
    private String has_more_vehicle;
    private String state_id;
    private String state_name;

    public ArrayList<ExploreVehicleListModel> getArr_exploreVehicleListModel() {
        return arr_exploreVehicleListModel;
    }

    public void setArr_exploreVehicleListModel(ArrayList<ExploreVehicleListModel> arr_exploreVehicleListModel) {
        this.arr_exploreVehicleListModel = arr_exploreVehicleListModel;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getHas_more_vehicle() {
        return has_more_vehicle;
    }

    public void setHas_more_vehicle(String has_more_vehicle) {
        this.has_more_vehicle = has_more_vehicle;
    }

    public String getState_id() {
        return state_id;
    }

    public void setState_id(String state_id) {
        this.state_id = state_id;
    }

    public String getState_name() {
        return state_name;
    }

    public void setState_name(String state_name) {
        this.state_name = state_name;
    }
}
