/*
 * Holds the app-wide constants and the mutable static fields that screens and webservice classes
 * use to pass flags and lists to each other. The constants cover API status codes, request codes,
 * tab names, booking types and page slugs. The mutable fields live for the whole process. A flag
 * is raised by one screen and cleared by the screen that acts on it.
 */
package com.neo.cars.app.Utils;

import java.util.ArrayList;

/**
 * Constants shared by the whole app and the static flags screens use to signal each other.
 */
public class StaticClass {

    // API "status" values
    public static final String SuccessResult = "1";
    /**
     * Webservices compare the reply's status to these two strings. Any other value, such as their
     * starting "0", counts as neither success nor error.
     */
    public static final String ErrorResult = "2";

    // user type of a company account
    public static final String COMPANY = "C";

    // screen transition passed to OnPauseSlider
    public static final int transitionflagNext = 1;
    /**
     * OnPauseSlider checks only for this value, so transitionflagNext and any other int give the
     * fade.
     */
    public static final int transitionflagBack = 2;

    // result / request codes of the picker and filter screens
    public static final int CityLitRequestCode = 101;
    /**
     * Each code is distinct so that one onActivityResult can tell which picker returned. A new
     * code must not reuse 101 to 107.
     */
    public static final int StateLitRequestCode = 102;
    public static final int OccupationLitRequestCode = 103;
    public static final int NationalityListRequestCode = 104;
    public static final int DocumentListRequestCode = 105;
    public static final int SearchCityRequestCode = 106;
    public static final int SearchFilterRequestCode = 107;

    // bottom bar tabs
    public static final String Menu_Explore = "Explore";
    /**
     * The bottom bars compare tab names with equals and store them through putBottomView, so
     * spelling and case must match exactly.
     */
    public static final String Menu_Wishlist = "Wishlist";
    public static final String Menu_Messages = "Messages";
    public static final String Menu_profile = "Profile";
    public static final String Menu_profile_company = "ProfileCompany";
    public static final String Menu_Messages_company = "MessagesCompany";
    public static final String Menu_MyVehicles_company = "MyVehiclesCompany";
    public static final String Menu_DriverLists_company = "DriverListsCompany";

    // booking types / flags sent to and read from the API
    public static final String MyVehicleUpcoming = "upcoming";
    public static final String MyVehicleOngoing = "ongoing";
    public static final String MyVehiclePast = "past";
    public static final String MyVehicleCompleted = "completed";
    public static final String MyVehicleDeleted = "deleted";
    public static final String MyVehicleBooking = "my_vehicle_booking";

    // "IsComingFrom" values of the vehicle details screen
    public static final String ExploreCar = "ExploreCar";
    public static final String ExploreOvertimeCar = "ExploreOvertimeCar";
    public static final String Wishlist = "Wishlist";

    // callback tags
    public static final String Explore_Whishlist_Add = "WishlistAdd";
    public static final String Explore_Whishlist_Delete = "WishlistDelete";
    public static final String alertyes = "yes";
    public static final String alertno = "no";
    public static final String MyVehicleActiveDeactive = "ActiveDeactive";

    // CMS page slugs
    public static final String TermsCondition = "terms-and-conditions";
    public static final String PrivacyPolicy = "privacy-policy";

    // social login types
    public static final String FacebookLogin = "facebook";
    public static final String GoogleLogin = "google";
    public static final String TwitterLogin = "twitter";

    // default price range of the explore filter
    public static int minPrice = 0;
    /**
     * These are not final, so any code that writes minPrice or maxPrice changes the value every
     * later reader sees until the process ends.
     */
    public static int maxPrice = 10000;

    /**
     * Index 0 is January, so a zero-based month such as Calendar.MONTH indexes it directly. A
     * one-based month needs one subtracted: month 3 gives MONTHS[2], "March".
     */
    public static final String[] MONTHS = {"January", "February", "March", "April", "May", "June",
            "July", "August", "September", "October", "November", "December"};

    // "Y" when the server allows the company to add a vehicle or driver
    public static String canAddVehicle = "";

    // row of the booking contact list a picked contact goes to
    public static int book_now_contact_pos = 0;

    // one-shot flags shared between screens
    public static boolean isLoginFalg = false;
    /**
     * Each Bottom* flag is raised by a bottom bar just before it opens a tab's root screen, and
     * that screen clears it when it resumes.
     */
    public static boolean BottomExplore = false;
    public static boolean BottomWishlist = false;
    public static boolean BottomMessages = false;
    public static boolean BottomMessagesCompany = false;
    public static boolean BottomProfile = false;
    public static boolean BottomProfileCompany = false;
    public static boolean IsPaymentDone = false;
    /**
     * BeforeProcessBooking_Webservice sets this to true both on a reply and on a network error.
     */
    public static boolean isBookNow = false;
    public static boolean OverTimeBookingFlag = false;
    public static boolean EditProfileIsSave = false;
    public static boolean EditProfileIsSaveCompany = false;
    public static boolean IsMobileNoChanged = false;
    public static boolean MyVehicleAddUpdate = false;
    public static boolean MyVehicleIsDelete = false;
    public static boolean MyBookingListFlag = false;
    public static boolean isVehicleAvailabilitySave = false;
    public static boolean resetClicked = false;
    public static boolean isClearClicked = false;
    public static boolean continueExploring = false;
    public static boolean isLocationPermissionCanceled = false;
    public static boolean Is_MobileNo = false;

    /**
     * The lists start empty, not null, so a getter returns an empty list before any setter runs.
     */
    private static ArrayList<String> al_NameBooking = new ArrayList<>();
    private static ArrayList<String> al_MobileNoBooking = new ArrayList<>();
    private static ArrayList<String> al_Location = new ArrayList<>();
    private static ArrayList<String> al_Location_company = new ArrayList<>();

    public static ArrayList<String> getAl_NameBooking() {
        // Returns the shared list itself, so a caller's add or clear changes what every other
        // screen reads.
        return al_NameBooking;
    }

    public static void setAl_NameBooking(ArrayList<String> al_NameBooking) {
        // Stores the caller's reference as given. Later changes to that list show here, and
        // passing null makes the getter return null.
        StaticClass.al_NameBooking = al_NameBooking;
    }

    public static ArrayList<String> getAl_MobileNoBooking() {
        return al_MobileNoBooking;
    }

    public static void setAl_MobileNoBooking(ArrayList<String> al_MobileNoBooking) {
        StaticClass.al_MobileNoBooking = al_MobileNoBooking;
    }

    public static ArrayList<String> getAl_Location() {
        return al_Location;
    }

    public static void setAl_Location(ArrayList<String> al_Location) {
        StaticClass.al_Location = al_Location;
    }

    public static ArrayList<String> getAl_Location_company() {
        return al_Location_company;
    }

    public static void setAl_Location_company(ArrayList<String> al_Location_company) {
        StaticClass.al_Location_company = al_Location_company;
    }
}
