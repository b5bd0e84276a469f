/*
 * Mutable holder for a driver's profile plus two lists, one of CompanyAvailableDrivermodel entries
 * and one of UserDocumentModel entries. Every other field is a string that starts null, id
 * included, unlike the int id in Details, so the two profile classes cannot be copied field for
 * field without conversion. Both lists are stored and returned by reference, so the caller's list
 * and this model share edits.
 */
package com.neo.cars.app.SetGet;

import java.util.ArrayList;

public class DriverDataModel {
    private String additional_info;
    private String address;
    /**
     * Null until its setter runs; callers should check before iterating.
     */
    private ArrayList<CompanyAvailableDrivermodel> arr_CompanyAvailableDrivermodel;
    /**
     * Elements are UserDocumentModel objects; like the other list, it is kept by reference and is
     * null when unset.
     */
    private ArrayList<UserDocumentModel> arr_UserDocumentModel;
    /**
     * Flag kept as text; the class defines no true or false values, so callers must match the
     * exact strings they expect.
     */
    private String can_assign_driver;
    private String contact_no;
    /**
     * Dates such as dob and in_employment_since are unvalidated strings.
     */
    private String dob;
    /**
     * Another text flag, independent of can_assign_driver; setting one does not affect the other.
     */
    private String driver_associated;
    private String driver_email;
    private String fathers_name;
    private String first_name;
    private String gender;
    /**
     * String id, so compare it with equals; converting it to the int ids in Details needs parsing,
     * which throws NumberFormatException on non-numeric text.
     */
    private String id;
    private String in_employment_since;
    private String last_name;
    private String marital_status;
    /**
     * Stored apart from first_name and last_name; nothing combines or splits them, so a caller
     * changing one must update the others itself.
     */
    private String name;
    private String name_of_childrens;
    private String name_of_spouse;
    private String nationality;
    private String recent_photograph;

    public String getAdditional_info() {
        return additional_info;
    }

    public void setAdditional_info(String additional_info) {
        this.additional_info = additional_info;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returns the live list, so additions through the result change this model.
     */
    public ArrayList<CompanyAvailableDrivermodel> getArr_CompanyAvailableDrivermodel() {
        return arr_CompanyAvailableDrivermodel;
    }

    /**
     * Stores the argument without copying; null clears the list.
     */
    public void setArr_CompanyAvailableDrivermodel(ArrayList<CompanyAvailableDrivermodel> arr_CompanyAvailableDrivermodel) {
        this.arr_CompanyAvailableDrivermodel = arr_CompanyAvailableDrivermodel;
    }

    public ArrayList<UserDocumentModel> getArr_UserDocumentModel() {
        return arr_UserDocumentModel;
    }

    /**
     * Same by-reference rule as the other list setter.
     */
    public void setArr_UserDocumentModel(ArrayList<UserDocumentModel> arr_UserDocumentModel) {
        this.arr_UserDocumentModel = arr_UserDocumentModel;
    }

    public String getCan_assign_driver() {
        return can_assign_driver;
    }

    public void setCan_assign_driver(String can_assign_driver) {
        this.can_assign_driver = can_assign_driver;
    }

    public String getContact_no() {
        return contact_no;
    }

    public void setContact_no(String contact_no) {
        this.contact_no = contact_no;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getDriver_associated() {
        return driver_associated;
    }

    public void setDriver_associated(String driver_associated) {
        this.driver_associated = driver_associated;
    }

    public String getDriver_email() {
        return driver_email;
    }

    public void setDriver_email(String driver_email) {
        this.driver_email = driver_email;
    }

    public String getFathers_name() {
        return fathers_name;
    }

    public void setFathers_name(String fathers_name) {
        this.fathers_name = fathers_name;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIn_employment_since() {
        return in_employment_since;
    }

    public void setIn_employment_since(String in_employment_since) {
        this.in_employment_since = in_employment_since;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getMarital_status() {
        return marital_status;
    }

    public void setMarital_status(String marital_status) {
        this.marital_status = marital_status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName_of_childrens() {
        return name_of_childrens;
    }

    public void setName_of_childrens(String name_of_childrens) {
        this.name_of_childrens = name_of_childrens;
    }

    public String getName_of_spouse() {
        return name_of_spouse;
    }

    public void setName_of_spouse(String name_of_spouse) {
        this.name_of_spouse = name_of_spouse;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getRecent_photograph() {
        return recent_photograph;
    }

    public void setRecent_photograph(String recent_photograph) {
        this.recent_photograph = recent_photograph;
    }
}
