/*
 * Mutable holder for a person's profile: names, contact, birth date, family details, nationality,
 * employment start, photograph reference and a list of Document records. The id is a primitive
 * int, so it reads 0 before setId is called, while every other field reads null until set. The
 * document list is stored and returned by reference, so edits made through either side are shared.
 */
package com.neo.cars.app.SetGet;

import java.util.List;

public class Details {
    private String additionalInfo;
    private String address;
    private String contactNo;
    /**
     * Dates here are plain strings with no format checks.
     */
    private String dob;
    /**
     * Elements are Document objects from this package; the field is null until setDocument runs,
     * so check before iterating.
     */
    private List<Document> document;
    private String fathersName;
    private String firstName;
    private String gender;
    /**
     * Primitive int, so it cannot be null; an unset id and a real id of 0 look the same.
     */
    private int id;
    private String inEmploymentSince;
    private String lastName;
    private String maritalStatus;
    /**
     * Held as one string rather than a collection; any splitting into separate entries is up to
     * the caller.
     */
    private String nameOfChildrens;
    private String nameOfSpouse;
    private String nationality;
    private String recentPhotograph;

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public void setAdditionalInfo(String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContactNo() {
        return contactNo;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    /**
     * Hands back the stored list itself, not a copy.
     */
    public List<Document> getDocument() {
        return document;
    }

    /**
     * Keeps the caller's list object; passing null clears the documents.
     */
    public void setDocument(List<Document> document) {
        this.document = document;
    }

    public String getFathersName() {
        return fathersName;
    }

    public void setFathersName(String fathersName) {
        this.fathersName = fathersName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getInEmploymentSince() {
        return inEmploymentSince;
    }

    public void setInEmploymentSince(String inEmploymentSince) {
        this.inEmploymentSince = inEmploymentSince;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public String getNameOfChildrens() {
        return nameOfChildrens;
    }

    public void setNameOfChildrens(String nameOfChildrens) {
        this.nameOfChildrens = nameOfChildrens;
    }

    public String getNameOfSpouse() {
        return nameOfSpouse;
    }

    public void setNameOfSpouse(String nameOfSpouse) {
        this.nameOfSpouse = nameOfSpouse;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getRecentPhotograph() {
        return recentPhotograph;
    }

    public void setRecentPhotograph(String recentPhotograph) {
        this.recentPhotograph = recentPhotograph;
    }
}
