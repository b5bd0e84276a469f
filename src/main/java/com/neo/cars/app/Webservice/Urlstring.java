/*
 * Holds every address the app calls as public static strings, built when the class is first used.
 * Basepathmain is the root and Basepath adds "api/" to it. Most endpoints are Basepath plus a
 * path, but get_api_access_token and slug_url sit directly under the root, and the two map
 * addresses are absolute. Request code, such as the login and password-update calls, passes these
 * strings to Volley as the POST target and chooses its own fields. The quoted path must match the
 * server exactly, so a field name and its path can differ: update_password resolves to
 * reset_password.
 */
package com.neo.cars.app.Webservice;

/**
 * The fields are static and not final, and each one is concatenated from the fields above it, in
 * declaration order, during class initialisation. Assigning Basepathmain or Basepath later
 * therefore changes nothing already built. The system property is read only once, so it must be
 * set before anything first touches Urlstring. Because "api/" is appended with no separator, the
 * base value must end with a slash: a base of X/ gives X/api/email_login, while a base of X gives
 * Xapi/email_login. The same holds for apiAuth/ and pages.
 */
public class Urlstring {
    //-------------App Configaration----------------------
    // A run or a test points every endpoint elsewhere with -Dneocars.basepath=<address>.
    public static String Basepathmain = System.getProperty("neocars.basepath", "https://backend.example/mobile-app/public/");

    //---------Basepath Url Path------
    public static String Basepath = Basepathmain + "api/";
    /**
     * Uses a fixed Google Places autocomplete host that does not depend on the base path, so
     * neocars.basepath never redirects it. It ends in "?", so a caller appends its query string
     * directly after it with no further separator. Under the URL standard, any value placed in
     * that query string must already be percent-encoded, because nothing here encodes it.
     */
    public static String autocompletesearchlocation = "https://maps.googleapis.com/maps/api/place/autocomplete/json?";
    /**
     * Follows the same pattern for the Google Geocoding service: a fixed host, a trailing "?" for
     * the query string, and no effect from neocars.basepath.
     */
    public static String geocode = "https://maps.googleapis.com/maps/api/geocode/json?";
    /**
     * get api access token
     */
    public static String get_api_access_token = Basepathmain + "apiAuth/get_api_access_token";

    /**
     * login
     */
    public static String email_login = Basepath + "email_login";
    /**
     * Worked example: with the property set to X/, Basepath is X/api/ and this field is
     * X/api/get_login_otp. With no property set, it is the default root followed by
     * api/get_login_otp. Every Basepath field resolves the same way. get_api_access_token becomes
     * X/apiAuth/get_api_access_token and slug_url becomes X/pages, both outside api/.
     */
    public static String get_login_otp = Basepath + "get_login_otp";

    /**
     * update contact
     */
    public static String mobile_update = Basepath + "mobile_update";
    /**
     * Some entries share a path: vehicle_brand and vehicle_make both point at vehicle_make, so a
     * request sent through either name reaches the same endpoint. A field can be renamed without
     * changing the address. Editing the quoted segment, however, changes the endpoint that every
     * user of that field reaches. Since every field is public and mutable, an assignment anywhere
     * in the process is also seen by all later readers.
     */
    public static String email_update = Basepath + "email_update";

    /**
     * resend otp for email and mobile verification
     */
    public static String get_com_primary_seconday_otp = Basepath + "get_com_primary_seconday_otp";

    /**
     * login
     */
    public static String mobile_login = Basepath + "mobile_login";

    /**
     * welcome_email
     */
    public static String welcome_email = Basepath + "welcome_email";

    /**
     * verify otp
     */
    public static String verify_primary_secondary_otp = Basepath + "verify_primary_secondary_otp";

    /**
     * register
     */
    public static String registration = Basepath + "registration";

    /**
     * social login
     */
    public static String social_login = Basepath + "social_login";

    /**
     * view my profile
     */
    public static String my_profile = Basepath + "my_profile";

    /**
     * update password
     */
    public static String update_password = Basepath + "reset_password";

    /**
     * edit profile by individual
     */
    public static String edit_profile = Basepath + "edit_profile";

    /**
     * edit profile by company
     */
    public static String edit_company_profile = Basepath + "edit_company_profile";

    /**
     * state list
     */
    public static String state_list = Basepath + "state_list";

    /**
     * city list
     */
    public static String city_list = Basepath + "city_list";

    /**
     * get vehicle unavailable_date_list
     */
    public static String vehicle_unavailable_date_list = Basepath + "vehicle_unavailable_date_list";

    /**
     * get upcoming_booking_date_list
     */
    public static String upcoming_booking_date_list = Basepath + "upcoming_booking_date_list";

    /**
     * get driver unavailable date list
     */
    public static String driver_unavailable_date_list = Basepath + "driver_unavailable_date_list";

    /**
     * get vehicle unavailable details
     */
    public static String vehicle_unavailable_details = Basepath + "vehicle_unavailable_details";

    /**
     * get driver unavailable details
     */
    public static String driver_unavailable_details = Basepath + "driver_unavailable_details";

    /**
     * delete vehicle unavailable details
     */
    public static String vehicle_unavailable_delete = Basepath + "vehicle_unavailable_delete";

    /**
     * delete driver unavailable details
     */
    public static String driver_unavailable_delete = Basepath + "driver_unavailable_delete";

    /**
     * add vehicle unavailable details
     */
    public static String add_com_vehicle_unavailable = Basepath + "add_com_vehicle_unavailable";

    /**
     * add or edit driver unavailable details
     */
    public static String add_edit_driver_unavailable = Basepath + "add_edit_driver_unavailable";

    /**
     * state city list
     */
    public static String state_city_list = Basepath + "state_city_list";

    /**
     * notification list
     */
    public static String user_notification = Basepath + "user_notification";

    /**
     * document_list
     */
    public static String document_list = Basepath + "document_list";

    /**
     * pages base url
     */
    public static String slug_url = Basepathmain + "pages";

    /**
     * wishlist_listing
     */
    public static String wishlist_listing = Basepath + "wishlist_listing";

    /**
     * vehicle type
     */
    public static String vehicle_type = Basepath + "vehicle_type";

    /**
     * vehicle brand
     */
    public static String vehicle_brand = Basepath + "vehicle_make";

    /**
     * vehicle brands filter
     */
    public static String vehicle_brands_filter = Basepath + "vehicle_brands_filter";

    /**
     * user_vehicle_list
     */
    public static String user_vehicle_list = Basepath + "user_vehicle_list";

    /**
     * company_driver_list
     */
    public static String company_driver_list = Basepath + "company_driver_list";

    /**
     * vehicle_driver_association
     */
    public static String vehicle_driver_association = Basepath + "vehicle_driver_association";

    /**
     * vehicle make
     */
    public static String vehicle_make = Basepath + "vehicle_make";

    /**
     * vehicle model
     */
    public static String vehicle_model = Basepath + "vehicle_model";

    /**
     * vehicle_add
     */
    public static String vehicle_add = Basepath + "vehicle_add";

    /**
     * driver_add_update
     */
    public static String driver_add_update = Basepath + "driver_add_update";

    /**
     * company_driver_add_update
     */
    public static String company_driver_add_update = Basepath + "company_driver_add_update";

    /**
     * vehicle_list
     */
    public static String vehicle_list = Basepath + "vehicle_list";

    /**
     * vehicle_details
     */
    public static String vehicle_details = Basepath + "vehicle_details";

    /**
     * user_soft_delete
     */
    public static String user_delete = Basepath + "user_soft_delete";

    /**
     * log_out
     */
    public static String log_out = Basepath + "log_out";

    /**
     * driver_details
     */
    public static String driver_details = Basepath + "driver_details";

    /**
     * vehicle_edit
     */
    public static String vehicle_edit = Basepath + "vehicle_edit";

    /**
     * my_vehicle_booking
     */
    public static String my_vehicle_booking = Basepath + "my_vehicle_booking";

    /**
     * carseeker_booking_list
     */
    public static String carseeker_booking_list = Basepath + "carseeker_booking_list";

    /**
     * Company_carseeker_booking_list
     */
    public static String company_booking_list = Basepath + "company_booking_list";

    /**
     * carseeker booking details
     */
    public static String booking_details = Basepath + "booking_details";

    /**
     * company booking details
     */
    public static String company_booking_details = Basepath + "company_booking_details";

    /**
     * vehicle booking hours
     */
    public static String booking_hours = Basepath + "booking_hours";

    /**
     * vehicle booking availability
     */
    public static String vehicle_booking_availability = Basepath + "vehicle_booking_availibility";

    /**
     * hire_purpose
     */
    public static String hire_purpose = Basepath + "booking_purpose";

    /**
     * process booking
     */
    public static String process_booking = Basepath + "process_booking";

    /**
     * wishlist_add
     */
    public static String wishlist_add = Basepath + "wishlist_add";

    /**
     * user voucher
     */
    public static String user_voucher = Basepath + "user_voucher";

    /**
     * cancel_booking
     */
    public static String cancel_booking_carseeker = Basepath + "cancel_booking_carseeker";

    /**
     * overtime_availability
     */
    public static String overtime_availability = Basepath + "overtime_avalibility";

    /**
     * before_overtime_booking
     */
    public static String before_overtime_booking = Basepath + "before_overtime_booking";

    /**
     * process_overtime_booking
     */
    public static String process_overtime_booking = Basepath + "process_overtime_booking";

    /**
     * wishlist_delete
     */
    public static String wishlist_delete = Basepath + "wishlist_delete";

    /**
     * cancel_booking_carowner
     */
    public static String cancel_booking_carowner = Basepath + "cancel_booking_carowner";

    /**
     * stop_booking
     */
    public static String stop_booking = Basepath + "stop_booking";

    /**
     * before_process_booking
     */
    public static String before_process_booking = Basepath + "before_process_booking";

    /**
     * payment_information
     */
    public static String payment_information = Basepath + "payment_information";

    /**
     * payout_information
     */
    public static String payout_information = Basepath + "payout_information";

    /**
     * company_payout_information
     */
    public static String company_payout_information = Basepath + "company_payout_information";

    /**
     * user voucher redeem
     */
    public static String user_voucher_redeem = Basepath + "user_voucher_redeem";

    /**
     * proceed payment
     */
    public static String preocess_payment = Basepath + "preocess_payment";

    /**
     * payout information details
     */
    public static String payout_information_details = Basepath + "payout_information_details";

    /**
     * company payout information details
     */
    public static String company_payout_info_details = Basepath + "company_payout_info_details";

    /**
     * toggle_notification
     */
    public static String toggle_notification = Basepath + "toggle_notification";

    /**
     * user_occupation
     */
    public static String user_occupation = Basepath + "occupation_type";

    /**
     * owner_deactive_vehicle
     */
    public static String owner_deactive_vehicle = Basepath + "owner_diactive_vehicle";

    /**
     * vehicle_soft_delete
     */
    public static String vehicle_soft_delete = Basepath + "vehicle_soft_delete";

    /**
     * read_notification
     */
    public static String read_notification = Basepath + "read_notification";

    /**
     * delete_notification
     */
    public static String delete_notification = Basepath + "delete_notification";

    /**
     * confirm_booking
     */
    public static String confirm_booking = Basepath + "confirm_booking";

    /**
     * forgot password
     */
    public static String forgot_password = Basepath + "forgot_password";

    /**
     * add_review_rating
     */
    public static String add_review_rating = Basepath + "add_review_rating";

    /**
     * owner_add_review
     */
    public static String owner_add_review = Basepath + "owner_add_review";

    /**
     * is_user_mobile_email_verified
     */
    public static String is_user_mobile_email_verified = Basepath + "is_user_mobile_email_verified";

    /**
     * is_user_verified_for_booking
     */
    public static String is_user_verified_for_booking = Basepath + "is_user_verified_for_booking";

    /**
     * vehicle_review_rating_list
     */
    public static String vehicle_review_rating_list = Basepath + "vehicle_review_rating_list";

    /**
     * rider_review_rating_list
     */
    public static String rider_review_rating_list = Basepath + "rider_review_rating_list";

    /**
     * company_registration
     */
    public static String companyregistration = Basepath + "company_registration";

    /**
     * view_company_profile
     */
    public static String view_company_profile = Basepath + "view_company_profile";

    /**
     * booking_list_on_calendar_date
     */
    public static String booking_list_on_calendar_date = Basepath + "booking_list_on_calendar_date";

    /**
     * booking_availability_checking
     */
    public static String booking_availability_checking = Basepath + "booking_availability_checking";

    /**
     * vehicle_image_delete
     */
    public static String vehicle_image_delete = Basepath + "vehicle_image_delete";

    /**
     * vehicle_types_filter
     */
    public static String vehicle_types_filter = Basepath + "vehicle_types_filter";

    /**
     * searched_vehicle_list
     */
    public static String searched_vehicle_list = Basepath + "searched_vehicle_list";
    /**
     * before_redirect_to_paytm
     */
    public static String before_redirect_to_paytm = Basepath + "before_redirect_to_paytm";

    /**
     * overtime_before_redirect_to_paytm
     */
    public static String overtime_before_redirect_to_paytm = Basepath + "overtime_before_redirect_to_paytm";
}
