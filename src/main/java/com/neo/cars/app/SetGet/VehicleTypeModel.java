/*
 * Gathers the fields of one vehicle record into a single mutable bean: ac and nonac rate bounds,
 * pick-up locations, gallery images, brand, model, city and state, driver contact fields, document
 * images, capacities, status flags, and overtime, night and toll values. Each field has one getter
 * and one setter that read or assign it directly, with no parsing, validation, defaults or
 * cross-field checks. Every value therefore starts null and ends as whatever the last setter call
 * stored. No method reads one field while setting another, so setters may run in any order.
 */
package com.neo.cars.app.SetGet;

import java.util.ArrayList;

public class VehicleTypeModel {
    /**
     * ac_ac_facility and ac_available are independent strings; setting one never updates the
     * other, so code that needs both to agree must set both.
     */
    private String ac_ac_facility;
    private String ac_available;
    /**
     * Each min and max pair below is two unrelated strings, and nothing keeps the min at or under
     * the max, so ac_hourly_min_rate "500" with ac_hourly_max_rate "300" is stored exactly as
     * given. As text, "1000" also sorts before "300" under compareTo, so the bounds must be parsed
     * before they are compared.
     */
    private String ac_hourly_max_rate;
    private String ac_hourly_min_rate;
    /**
     * The overtime and night bounds follow the same rule as the hourly ones: they are stored as
     * text and never checked against each other or against the hourly values.
     */
    private String ac_hourly_overtime_max_rate;
    private String ac_hourly_overtime_min_rate;
    private String ac_max_night_rate;
    private String ac_min_night_rate;
    /**
     * Both list fields stay null until set; iterating either one with a for-each before its setter
     * runs throws a NullPointerException.
     */
    private ArrayList<PickUpLocationModel> arr_PickUpLocationModel;
    private ArrayList<VehicleGalleryModel> arr_VehicleGalleryModel;
    /**
     * brand and brand_name are separate fields, as are city and city_name and model and
     * model_name; nothing derives one from the other, so changing one leaves its partner stale
     * until it is set too.
     */
    private String brand;
    private String brand_name;
    private String city;
    private String city_name;
    /**
     * code, id, title and description are free text with no uniqueness or format rule here, so two
     * records may carry the same id.
     */
    private String code;
    private String description;
    /**
     * The driver fields sit alongside the vehicle fields with no link to any separate driver
     * object; driver_id, driver_name, driver_contact_no, driver_email and driver_address can each
     * be set or left null on their own.
     */
    private String driver_address;
    private String driver_contact_no;
    private String driver_email;
    private String driver_id;
    private String driver_name;
    /**
     * The certificate and image fields hold plain strings; nothing here confirms that the text
     * points to an existing file or is non-empty.
     */
    private String fitness_certificate;
    /**
     * hourly_rate is a single value kept apart from the ac and nonac hourly ranges; nothing checks
     * that it falls inside either range, so a rate of "50" next to a range of "100" to "200" is
     * kept unchanged.
     */
    private String hourly_rate;
    private String id;
    private String image_url;
    private String insurance_certificate;
    /**
     * is_active and is_active_by_owner are two independent text flags; a record can hold any
     * combination, including one set and the other null, and any test on them needs String.equals
     * rather than ==.
     */
    private String is_active;
    private String is_active_by_owner;
    /**
     * km_travelled is text, so adding distances with + concatenates them: "1200" + "300" yields
     * "1200300", not 1500.
     */
    private String km_travelled;
    private String license_plate_no;
    /**
     * luggae_capacity and max_luggage are distinct fields, as are sitting_capacity and
     * max_passenger; setting one of a pair leaves its partner as it was.
     */
    private String luggae_capacity;
    private String make_id;
    /**
     * max_addl_passenger is another count held as text, and no relation to max_passenger or
     * sitting_capacity is enforced.
     */
    private String max_addl_passenger;
    private String max_luggage;
    private String max_passenger;
    private String model;
    private String model_name;
    /**
     * The nonac fields mirror the ac block field for field and follow its rules: unchecked text,
     * with no ordering between min and max.
     */
    private String nonac_ac_facility;
    private String nonac_hourly_max_rate;
    private String nonac_hourly_min_rate;
    private String nonac_hourly_overtime_max_rate;
    private String nonac_hourly_overtime_min_rate;
    private String nonac_max_night_rate;
    private String nonac_min_night_rate;
    private String pcu_paper_image;
    private String registration_certificate;
    private String registration_certificate_back;
    private String sitting_capacity;
    private String special_info;
    /**
     * state here and state_name, declared near the end, are separate fields; setState does not
     * fill state_name.
     */
    private String state;
    private String tax_token_image;
    private String title;
    /**
     * type_name, vehicle_type_id and vehicle_type_name are three separate strings, and this class
     * keeps no mapping between them.
     */
    private String type_name;
    private String valid_permit;
    /**
     * vehicle_id and id are both kept, and nothing here requires them to match.
     */
    private String vehicle_id;
    /**
     * vehicle_status is text stored next to is_active and is_active_by_owner; no combined status
     * is computed from the three.
     */
    private String vehicle_status;
    private String vehicle_type_id;
    private String vehicle_type_name;
    /**
     * year is a string, so "2019" and "19" are both accepted and are unequal under equals.
     */
    private String year;

    public String getAc_ac_facility() {
        return ac_ac_facility;
    }

    public void setAc_ac_facility(String ac_ac_facility) {
        this.ac_ac_facility = ac_ac_facility;
    }

    public String getAc_available() {
        return ac_available;
    }

    public void setAc_available(String ac_available) {
        this.ac_available = ac_available;
    }

    public String getAc_hourly_max_rate() {
        return ac_hourly_max_rate;
    }

    public void setAc_hourly_max_rate(String ac_hourly_max_rate) {
        this.ac_hourly_max_rate = ac_hourly_max_rate;
    }

    public String getAc_hourly_min_rate() {
        return ac_hourly_min_rate;
    }

    public void setAc_hourly_min_rate(String ac_hourly_min_rate) {
        this.ac_hourly_min_rate = ac_hourly_min_rate;
    }

    public String getAc_hourly_overtime_max_rate() {
        return ac_hourly_overtime_max_rate;
    }

    public void setAc_hourly_overtime_max_rate(String ac_hourly_overtime_max_rate) {
        this.ac_hourly_overtime_max_rate = ac_hourly_overtime_max_rate;
    }

    public String getAc_hourly_overtime_min_rate() {
        return ac_hourly_overtime_min_rate;
    }

    public void setAc_hourly_overtime_min_rate(String ac_hourly_overtime_min_rate) {
        this.ac_hourly_overtime_min_rate = ac_hourly_overtime_min_rate;
    }

    public String getAc_max_night_rate() {
        return ac_max_night_rate;
    }

    public void setAc_max_night_rate(String ac_max_night_rate) {
        this.ac_max_night_rate = ac_max_night_rate;
    }

    public String getAc_min_night_rate() {
        return ac_min_night_rate;
    }

    public void setAc_min_night_rate(String ac_min_night_rate) {
        this.ac_min_night_rate = ac_min_night_rate;
    }

    public ArrayList<PickUpLocationModel> getArr_PickUpLocationModel() {
        return arr_PickUpLocationModel;
    }

    /**
     * Stores the caller's list itself, so later adds or removes on that list show up here, and
     * getArr_PickUpLocationModel returns the same instance for callers to change.
     */
    public void setArr_PickUpLocationModel(ArrayList<PickUpLocationModel> arr_PickUpLocationModel) {
        this.arr_PickUpLocationModel = arr_PickUpLocationModel;
    }

    public ArrayList<VehicleGalleryModel> getArr_VehicleGalleryModel() {
        return arr_VehicleGalleryModel;
    }

    /**
     * The gallery list shares references in the same way: it is copied neither on set nor on get,
     * so one list of VehicleGalleryModel entries can back several records at once.
     */
    public void setArr_VehicleGalleryModel(ArrayList<VehicleGalleryModel> arr_VehicleGalleryModel) {
        this.arr_VehicleGalleryModel = arr_VehicleGalleryModel;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDriver_address() {
        return driver_address;
    }

    public void setDriver_address(String driver_address) {
        this.driver_address = driver_address;
    }

    public String getDriver_contact_no() {
        return driver_contact_no;
    }

    public void setDriver_contact_no(String driver_contact_no) {
        this.driver_contact_no = driver_contact_no;
    }

    public String getDriver_email() {
        return driver_email;
    }

    public void setDriver_email(String driver_email) {
        this.driver_email = driver_email;
    }

    public String getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(String driver_id) {
        this.driver_id = driver_id;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public void setDriver_name(String driver_name) {
        this.driver_name = driver_name;
    }

    public String getFitness_certificate() {
        return fitness_certificate;
    }

    public void setFitness_certificate(String fitness_certificate) {
        this.fitness_certificate = fitness_certificate;
    }

    public String getHourly_rate() {
        return hourly_rate;
    }

    public void setHourly_rate(String hourly_rate) {
        this.hourly_rate = hourly_rate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getInsurance_certificate() {
        return insurance_certificate;
    }

    public void setInsurance_certificate(String insurance_certificate) {
        this.insurance_certificate = insurance_certificate;
    }

    public String getIs_active() {
        return is_active;
    }

    public void setIs_active(String is_active) {
        this.is_active = is_active;
    }

    public String getIs_active_by_owner() {
        return is_active_by_owner;
    }

    public void setIs_active_by_owner(String is_active_by_owner) {
        this.is_active_by_owner = is_active_by_owner;
    }

    public String getKm_travelled() {
        return km_travelled;
    }

    public void setKm_travelled(String km_travelled) {
        this.km_travelled = km_travelled;
    }

    public String getLicense_plate_no() {
        return license_plate_no;
    }

    public void setLicense_plate_no(String license_plate_no) {
        this.license_plate_no = license_plate_no;
    }

    public String getLuggae_capacity() {
        return luggae_capacity;
    }

    public void setLuggae_capacity(String luggae_capacity) {
        this.luggae_capacity = luggae_capacity;
    }

    public String getMake_id() {
        return make_id;
    }

    public void setMake_id(String make_id) {
        this.make_id = make_id;
    }

    public String getMax_addl_passenger() {
        return max_addl_passenger;
    }

    public void setMax_addl_passenger(String max_addl_passenger) {
        this.max_addl_passenger = max_addl_passenger;
    }

    public String getMax_luggage() {
        return max_luggage;
    }

    public void setMax_luggage(String max_luggage) {
        this.max_luggage = max_luggage;
    }

    public String getMax_passenger() {
        return max_passenger;
    }

    public void setMax_passenger(String max_passenger) {
        this.max_passenger = max_passenger;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getModel_name() {
        return model_name;
    }

    public void setModel_name(String model_name) {
        this.model_name = model_name;
    }

    public String getNonac_ac_facility() {
        return nonac_ac_facility;
    }

    public void setNonac_ac_facility(String nonac_ac_facility) {
        this.nonac_ac_facility = nonac_ac_facility;
    }

    public String getNonac_hourly_max_rate() {
        return nonac_hourly_max_rate;
    }

    public void setNonac_hourly_max_rate(String nonac_hourly_max_rate) {
        this.nonac_hourly_max_rate = nonac_hourly_max_rate;
    }

    public String getNonac_hourly_min_rate() {
        return nonac_hourly_min_rate;
    }

    public void setNonac_hourly_min_rate(String nonac_hourly_min_rate) {
        this.nonac_hourly_min_rate = nonac_hourly_min_rate;
    }

    public String getNonac_hourly_overtime_max_rate() {
        return nonac_hourly_overtime_max_rate;
    }

    public void setNonac_hourly_overtime_max_rate(String nonac_hourly_overtime_max_rate) {
        this.nonac_hourly_overtime_max_rate = nonac_hourly_overtime_max_rate;
    }

    public String getNonac_hourly_overtime_min_rate() {
        return nonac_hourly_overtime_min_rate;
    }

    public void setNonac_hourly_overtime_min_rate(String nonac_hourly_overtime_min_rate) {
        this.nonac_hourly_overtime_min_rate = nonac_hourly_overtime_min_rate;
    }

    public String getNonac_max_night_rate() {
        return nonac_max_night_rate;
    }

    public void setNonac_max_night_rate(String nonac_max_night_rate) {
        this.nonac_max_night_rate = nonac_max_night_rate;
    }

    public String getNonac_min_night_rate() {
        return nonac_min_night_rate;
    }

    public void setNonac_min_night_rate(String nonac_min_night_rate) {
        this.nonac_min_night_rate = nonac_min_night_rate;
    }

    public String getPcu_paper_image() {
        return pcu_paper_image;
    }

    public void setPcu_paper_image(String pcu_paper_image) {
        this.pcu_paper_image = pcu_paper_image;
    }

    public String getRegistration_certificate() {
        return registration_certificate;
    }

    public void setRegistration_certificate(String registration_certificate) {
        this.registration_certificate = registration_certificate;
    }

    public String getRegistration_certificate_back() {
        return registration_certificate_back;
    }

    public void setRegistration_certificate_back(String registration_certificate_back) {
        this.registration_certificate_back = registration_certificate_back;
    }

    public String getSitting_capacity() {
        return sitting_capacity;
    }

    public void setSitting_capacity(String sitting_capacity) {
        this.sitting_capacity = sitting_capacity;
    }

    public String getSpecial_info() {
        return special_info;
    }

    public void setSpecial_info(String special_info) {
        this.special_info = special_info;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTax_token_image() {
        return tax_token_image;
    }

    public void setTax_token_image(String tax_token_image) {
        this.tax_token_image = tax_token_image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getValid_permit() {
        return valid_permit;
    }

    public void setValid_permit(String valid_permit) {
        this.valid_permit = valid_permit;
    }

    public String getVehicle_id() {
        return vehicle_id;
    }

    public void setVehicle_id(String vehicle_id) {
        this.vehicle_id = vehicle_id;
    }

    public String getVehicle_status() {
        return vehicle_status;
    }

    public void setVehicle_status(String vehicle_status) {
        this.vehicle_status = vehicle_status;
    }

    public String getVehicle_type_id() {
        return vehicle_type_id;
    }

    public void setVehicle_type_id(String vehicle_type_id) {
        this.vehicle_type_id = vehicle_type_id;
    }

    public String getVehicle_type_name() {
        return vehicle_type_name;
    }

    public void setVehicle_type_name(String vehicle_type_name) {
        this.vehicle_type_name = vehicle_type_name;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    /**
     * Fields declared after the accessors behave the same as those at the top, since Java allows
     * members in any order, and each still starts null.
     */
    private String state_name;

    public String getState_name() {
        return state_name;
    }

    public void setState_name(String state_name) {
        this.state_name = state_name;
    }

    /**
     * overtime_available, like night_charge_available, is a text flag, and any value passed to its
     * setter is stored unchanged.
     */
    private String overtime_available;

    public String getOvertime_available() {
        return overtime_available;
    }

    public void setOvertime_available(String overtime_available) {
        this.overtime_available = overtime_available;
    }

    /**
     * hourly_overtime_rate is one value kept apart from the ac and nonac overtime min and max
     * bounds; it is not derived from them or checked against them.
     */
    private String hourly_overtime_rate;

    public String getHourly_overtime_rate() {
        return hourly_overtime_rate;
    }

    public void setHourly_overtime_rate(String hourly_overtime_rate) {
        this.hourly_overtime_rate = hourly_overtime_rate;
    }

    private String night_charge_available;

    public String getNight_charge_available() {
        return night_charge_available;
    }

    public void setNight_charge_available(String night_charge_available) {
        this.night_charge_available = night_charge_available;
    }

    /**
     * night_rate likewise stands alone next to the ac and nonac night bounds; a night_rate of "0"
     * is not rejected, whatever night_charge_available holds.
     */
    private String night_rate;

    public String getNight_rate() {
        return night_rate;
    }

    public void setNight_rate(String night_rate) {
        this.night_rate = night_rate;
    }

    /**
     * toll_parking_charge, like every other field, is set and read as raw text, and no total is
     * computed from it here.
     */
    private String toll_parking_charge;

    public String getToll_parking_charge() {
        return toll_parking_charge;
    }

    public void setToll_parking_charge(String toll_parking_charge) {
        this.toll_parking_charge = toll_parking_charge;
    }
}
