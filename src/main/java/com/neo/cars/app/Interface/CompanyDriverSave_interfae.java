/*
 * One-method callback, companyDriverSave, that delivers a status string and a message string.
 */
package com.neo.cars.app.Interface;

public interface CompanyDriverSave_interfae {
    void companyDriverSave(String status, String message);
}
