/*
 * Holds a user's profile and account details as a large set of mutable String fields, each exposed
 * through a getter that returns the stored reference and a setter that overwrites it. No method
 * validates, trims, parses or cross-checks values, so unset fields read as null and numeric, date
 * and flag values stay as text. Related fields such as ids and their display names, or first, last
 * and full name, are stored independently and can drift apart unless callers update them together.
 * The class keeps Object's equals and hashCode, so identity decides equality.
 */
package com.neo.cars.app.SetGet;

public class UserLoginDetailsModel {
    /**
     * The two aadhar URL fields are separate strings; setting one does not set the other, and
     * neither is checked to be a well-formed URL.
     */
    private String aadhar_document_back_url;
    private String aadhar_document_url;
    private String address;
    /**
     * bank_account_number and ifsc_code are plain text with no length or character checks; leading
     * zeros survive because the value is a String, not a number.
     */
    private String bank_account_number;
    private String cancel_check;
    /**
     * city_id and city_name, like state_id and state_name, are independent; changing the id does
     * not refresh the name, so callers must set both.
     */
    private String city_id;
    private String city_name;
    /**
     * company and the company_ fields are all optional text; none is required by this class and
     * none depends on another, so company_name may be set while company_address stays null.
     */
    private String company;
    private String company_address;
    /**
     * company_gst_number and the two company PAN fields are not format-checked here; any string,
     * including empty, is stored.
     */
    private String company_gst_number;
    private String company_mobile_number;
    private String company_name;
    private String company_pan_card;
    private String company_pan_number;
    private String company_phone_number;
    /**
     * dob is text, not a date type; computing an age requires parsing it with a known pattern
     * first, which this class does not do.
     */
    private String dob;
    private String email;
    /**
     * email_verified, mobile_verified and the other verified and is_ fields are text flags; treat
     * null as unset and compare them with String.equals after a null check.
     */
    private String email_verified;
    /**
     * The emergency contact name and number are independent strings with no format check on the
     * number.
     */
    private String emergency_contact_name;
    private String emergency_contact_number;
    /**
     * father_name is optional text, null until set.
     */
    private String father_name;
    /**
     * first_name, last_name, full_name and profile_name are separate; full_name is not built from
     * first and last, so updating first_name alone leaves full_name stale.
     */
    private String first_name;
    private String full_name;
    private String id;
    private String ifsc_code;
    /**
     * is_active is text; this class does not block setters or getters when it indicates an
     * inactive user.
     */
    private String is_active;
    private String is_notification_active;
    /**
     * is_profile_complete with profile_incomplete_message, and is_profile_editable with
     * profile_noneditable_message, are stored separately; nothing clears a message when its flag
     * changes.
     */
    private String is_profile_complete;
    private String is_profile_editable;
    /**
     * The last_document_ fields describe one document as four loose strings; nothing enforces that
     * they are set together or refer to the same item.
     */
    private String last_document_back_url;
    private String last_document_name;
    private String last_document_type;
    private String last_document_url;
    private String last_name;
    private String mobile;
    private String mobile_verified;
    private String nationality;
    /**
     * occupation, occupation_info and other_occupation are independent text; no rule here ties
     * other_occupation to a particular occupation value.
     */
    private String occupation;
    private String occupation_info;
    private String other_occupation;
    /**
     * The primary_contact_ and secondary_contact_ fields mirror each other but are fully separate,
     * so a primary and secondary contact with the same mobile are both stored without a duplicate
     * check.
     */
    private String primary_contact_id;
    private String primary_contact_mobile;
    private String primary_contact_name;
    /**
     * primary_id_back, primary_id_status and their secondary_ counterparts are raw strings; no
     * status values are enforced.
     */
    private String primary_id_back;
    private String primary_id_status;
    private String primary_mobile_verified;
    private String profile_incomplete_message;
    private String profile_name;
    private String profile_noneditable_message;
    /**
     * profile_pic is stored as given; no URL or file check is made.
     */
    private String profile_pic;
    /**
     * referral_code is kept exactly as given, with no case folding or trimming, so " AB12" and
     * "AB12" are different values.
     */
    private String referral_code;
    /**
     * reg_type and user_type are free text; this class defines no allowed values and does not
     * branch on them.
     */
    private String reg_type;
    private String secondary_contact_id;
    private String secondary_contact_mobile;
    private String secondary_contact_name;
    private String secondary_id_back;
    private String secondary_id_status;
    private String secondary_mobile_verified;
    /**
     * sex and nationality are stored as given without normalisation.
     */
    private String sex;
    private String state_id;
    private String state_name;
    private String user_type;

    public String getAadhar_document_back_url() {
        return aadhar_document_back_url;
    }

    public void setAadhar_document_back_url(String aadhar_document_back_url) {
        this.aadhar_document_back_url = aadhar_document_back_url;
    }

    public String getAadhar_document_url() {
        return aadhar_document_url;
    }

    public void setAadhar_document_url(String aadhar_document_url) {
        this.aadhar_document_url = aadhar_document_url;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBank_account_number() {
        return bank_account_number;
    }

    public void setBank_account_number(String bank_account_number) {
        this.bank_account_number = bank_account_number;
    }

    public String getCancel_check() {
        return cancel_check;
    }

    /**
     * setCancel_check stores the text unchanged; no file or format check occurs.
     */
    public void setCancel_check(String cancel_check) {
        this.cancel_check = cancel_check;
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

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCompany_address() {
        return company_address;
    }

    public void setCompany_address(String company_address) {
        this.company_address = company_address;
    }

    public String getCompany_gst_number() {
        return company_gst_number;
    }

    public void setCompany_gst_number(String company_gst_number) {
        this.company_gst_number = company_gst_number;
    }

    public String getCompany_mobile_number() {
        return company_mobile_number;
    }

    public void setCompany_mobile_number(String company_mobile_number) {
        this.company_mobile_number = company_mobile_number;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCompany_pan_card() {
        return company_pan_card;
    }

    public void setCompany_pan_card(String company_pan_card) {
        this.company_pan_card = company_pan_card;
    }

    public String getCompany_pan_number() {
        return company_pan_number;
    }

    public void setCompany_pan_number(String company_pan_number) {
        this.company_pan_number = company_pan_number;
    }

    public String getCompany_phone_number() {
        return company_phone_number;
    }

    public void setCompany_phone_number(String company_phone_number) {
        this.company_phone_number = company_phone_number;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getEmail() {
        return email;
    }

    /**
     * setEmail leaves email_verified unchanged when the address changes.
     */
    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail_verified() {
        return email_verified;
    }

    public void setEmail_verified(String email_verified) {
        this.email_verified = email_verified;
    }

    public String getEmergency_contact_name() {
        return emergency_contact_name;
    }

    public void setEmergency_contact_name(String emergency_contact_name) {
        this.emergency_contact_name = emergency_contact_name;
    }

    public String getEmergency_contact_number() {
        return emergency_contact_number;
    }

    public void setEmergency_contact_number(String emergency_contact_number) {
        this.emergency_contact_number = emergency_contact_number;
    }

    public String getFather_name() {
        return father_name;
    }

    public void setFather_name(String father_name) {
        this.father_name = father_name;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getId() {
        return id;
    }

    /**
     * setId overwrites the identifier with no check for null or for a value already in use, so two
     * instances can carry the same id.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getIfsc_code() {
        return ifsc_code;
    }

    public void setIfsc_code(String ifsc_code) {
        this.ifsc_code = ifsc_code;
    }

    public String getIs_active() {
        return is_active;
    }

    public void setIs_active(String is_active) {
        this.is_active = is_active;
    }

    public String getIs_notification_active() {
        return is_notification_active;
    }

    /**
     * The notification flag is text; setting it here has no side effect beyond storing the value.
     */
    public void setIs_notification_active(String is_notification_active) {
        this.is_notification_active = is_notification_active;
    }

    public String getIs_profile_complete() {
        return is_profile_complete;
    }

    public void setIs_profile_complete(String is_profile_complete) {
        this.is_profile_complete = is_profile_complete;
    }

    public String getIs_profile_editable() {
        return is_profile_editable;
    }

    public void setIs_profile_editable(String is_profile_editable) {
        this.is_profile_editable = is_profile_editable;
    }

    public String getLast_document_back_url() {
        return last_document_back_url;
    }

    public void setLast_document_back_url(String last_document_back_url) {
        this.last_document_back_url = last_document_back_url;
    }

    public String getLast_document_name() {
        return last_document_name;
    }

    public void setLast_document_name(String last_document_name) {
        this.last_document_name = last_document_name;
    }

    public String getLast_document_type() {
        return last_document_type;
    }

    public void setLast_document_type(String last_document_type) {
        this.last_document_type = last_document_type;
    }

    public String getLast_document_url() {
        return last_document_url;
    }

    public void setLast_document_url(String last_document_url) {
        this.last_document_url = last_document_url;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * setMobile does not touch mobile_verified, so replacing the number leaves any earlier
     * verification flag in place until callers reset it.
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile_verified() {
        return mobile_verified;
    }

    public void setMobile_verified(String mobile_verified) {
        this.mobile_verified = mobile_verified;
    }

    public String getNationality() {
        return nationality;
    }

    public void setNationality(String nationality) {
        this.nationality = nationality;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getOccupation_info() {
        return occupation_info;
    }

    public void setOccupation_info(String occupation_info) {
        this.occupation_info = occupation_info;
    }

    public String getOther_occupation() {
        return other_occupation;
    }

    public void setOther_occupation(String other_occupation) {
        this.other_occupation = other_occupation;
    }

    public String getPrimary_contact_id() {
        return primary_contact_id;
    }

    public void setPrimary_contact_id(String primary_contact_id) {
        this.primary_contact_id = primary_contact_id;
    }

    public String getPrimary_contact_mobile() {
        return primary_contact_mobile;
    }

    public void setPrimary_contact_mobile(String primary_contact_mobile) {
        this.primary_contact_mobile = primary_contact_mobile;
    }

    public String getPrimary_contact_name() {
        return primary_contact_name;
    }

    public void setPrimary_contact_name(String primary_contact_name) {
        this.primary_contact_name = primary_contact_name;
    }

    public String getPrimary_id_back() {
        return primary_id_back;
    }

    public void setPrimary_id_back(String primary_id_back) {
        this.primary_id_back = primary_id_back;
    }

    public String getPrimary_id_status() {
        return primary_id_status;
    }

    public void setPrimary_id_status(String primary_id_status) {
        this.primary_id_status = primary_id_status;
    }

    public String getPrimary_mobile_verified() {
        return primary_mobile_verified;
    }

    public void setPrimary_mobile_verified(String primary_mobile_verified) {
        this.primary_mobile_verified = primary_mobile_verified;
    }

    public String getProfile_incomplete_message() {
        return profile_incomplete_message;
    }

    public void setProfile_incomplete_message(String profile_incomplete_message) {
        this.profile_incomplete_message = profile_incomplete_message;
    }

    public String getProfile_name() {
        return profile_name;
    }

    public void setProfile_name(String profile_name) {
        this.profile_name = profile_name;
    }

    public String getProfile_noneditable_message() {
        return profile_noneditable_message;
    }

    public void setProfile_noneditable_message(String profile_noneditable_message) {
        this.profile_noneditable_message = profile_noneditable_message;
    }

    public String getProfile_pic() {
        return profile_pic;
    }

    public void setProfile_pic(String profile_pic) {
        this.profile_pic = profile_pic;
    }

    public String getReferral_code() {
        return referral_code;
    }

    public void setReferral_code(String referral_code) {
        this.referral_code = referral_code;
    }

    public String getReg_type() {
        return reg_type;
    }

    public void setReg_type(String reg_type) {
        this.reg_type = reg_type;
    }

    public String getSecondary_contact_id() {
        return secondary_contact_id;
    }

    public void setSecondary_contact_id(String secondary_contact_id) {
        this.secondary_contact_id = secondary_contact_id;
    }

    public String getSecondary_contact_mobile() {
        return secondary_contact_mobile;
    }

    public void setSecondary_contact_mobile(String secondary_contact_mobile) {
        this.secondary_contact_mobile = secondary_contact_mobile;
    }

    public String getSecondary_contact_name() {
        return secondary_contact_name;
    }

    public void setSecondary_contact_name(String secondary_contact_name) {
        this.secondary_contact_name = secondary_contact_name;
    }

    public String getSecondary_id_back() {
        return secondary_id_back;
    }

    public void setSecondary_id_back(String secondary_id_back) {
        this.secondary_id_back = secondary_id_back;
    }

    public String getSecondary_id_status() {
        return secondary_id_status;
    }

    public void setSecondary_id_status(String secondary_id_status) {
        this.secondary_id_status = secondary_id_status;
    }

    public String getSecondary_mobile_verified() {
        return secondary_mobile_verified;
    }

    public void setSecondary_mobile_verified(String secondary_mobile_verified) {
        this.secondary_mobile_verified = secondary_mobile_verified;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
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

    /**
     * Setting state_name does not touch state_id or the city fields; keeping them consistent is
     * the caller's job.
     */
    public void setState_name(String state_name) {
        this.state_name = state_name;
    }

    public String getUser_type() {
        return user_type;
    }

    /**
     * Last setter in the class; like all the others it accepts null and simply replaces the stored
     * reference.
     */
    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }
}
