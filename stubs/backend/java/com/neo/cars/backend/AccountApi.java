// Stand-in for the app's server, which can't be had: the API token, login, OTP, profile,
// password, notification, log-out and delete-account endpoints, and the CMS pages.
package com.neo.cars.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

import static com.neo.cars.backend.Reply.fail;
import static com.neo.cars.backend.Reply.obj;
import static com.neo.cars.backend.Reply.ok;
import static com.neo.cars.backend.State.s;
import static com.neo.cars.backend.State.yes;

/**
 * Registers each account endpoint on the Backend as a handler that reads its parameters from the
 * Req and reads and changes user records in the shared State directly, so a later call, such as
 * my_profile after edit_profile, sees the change. Errors are thrown with Reply.fail; the handlers
 * wrapped by zero turn a thrown Reply.Fail into an error reply whose status is "0". All the login
 * routes end in login(), which rejects deleted or inactive accounts, stores the device fields and
 * builds the reply, including whether the profile is complete. The pages/ and uploads/ routes
 * return raw bodies rather than JSON.
 */
final class AccountApi {
    private static final String[] USER_REQUIRED = {"first_name", "last_name", "dob", "sex", "address", "state_id", "city_id"};
    private static final String[] COMPANY_REQUIRED = {"company_name", "registered_address", "pan_number",
            "primary_contact_name", "primary_contact_mobile"};
    private static final String[] USER_TEXT = {"first_name", "last_name", "dob", "sex", "nationality", "address",
            "father_name", "emergency_contact_name", "emergency_contact_number", "company", "state_id", "city_id",
            "occupation", "other_occupation"};
    private static final String[] USER_FILES = {"profile_pic", "aadhar_document", "aadhar_document_back",
            "other_document", "other_document_back"};
    private static final String[] COMPANY_TEXT = {"company_name", "device_type", "device_id", "registered_address",
            "phone_number", "gst_number", "pan_number", "primary_contact_name", "secondary_contact_name",
            "bank_account_number", "ifsc_code"};
    private static final String[] COMPANY_FILES = {"profile_pic", "primary_contact_id", "primary_id_back",
            "secondary_contact_id", "secondary_id_back", "company_pan_card", "cancel_check"};

    private AccountApi() {
    }

    static void register(Backend b) {
        b.open("apiAuth/get_api_access_token", "get_new_token",
                r -> ok("Token generated.", obj("xsrf_token", b.newToken())));
        b.post("api/email_login", "email_login", AccountApi::emailLogin);
        b.post("api/get_login_otp", "get_login_otp", zero(AccountApi::loginOtp));
        b.post("api/mobile_login", "mobile_login", zero(AccountApi::mobileLogin));
        b.post("api/social_login", "social_login", zero(AccountApi::socialLogin));
        b.post("api/welcome_email", "welcome_email", zero(AccountApi::welcomeEmail));
        b.post("api/forgot_password", "forgot_password", AccountApi::forgotPassword);
        b.post("api/reset_password", "reset_password", AccountApi::resetPassword);
        b.post("api/my_profile", "my_profile", r -> ok("Profile details.", profile(r.st, r.needUser())));
        b.post("api/view_company_profile", "view_company_profile",
                r -> ok("Company profile details.", companyProfile(r.st, r.needUser())));
        b.post("api/edit_profile", "edit_profile", zero(AccountApi::editProfile));
        b.post("api/edit_company_profile", "edit_company_profile", VehicleApi.zero(AccountApi::editCompanyProfile));
        b.post("api/mobile_update", "mobile_update", AccountApi::mobileUpdate);
        b.post("api/email_update", "email_update", AccountApi::emailUpdate);
        b.post("api/get_com_primary_seconday_otp", "get_com_primary_seconday_otp", VehicleApi.zero(AccountApi::contactOtp));
        b.post("api/verify_primary_secondary_otp", "verify_primary_secondary_otp", VehicleApi.zero(AccountApi::verifyContactOtp));
        b.post("api/toggle_notification", "toggle_notification", AccountApi::toggleNotification);
        b.post("api/log_out", "log_out", AccountApi::logOut);
        b.post("api/user_soft_delete", "user_soft_delete", AccountApi::softDelete);
        b.post("api/is_user_mobile_email_verified", "is_user_mobile_email_verified", AccountApi::mobileEmailVerified);
        b.raw("pages/", r -> page(b, r));
        b.raw("uploads/", AccountApi::upload);
    }

    /**
     * The webservices of these endpoints show details.errors only for status "0", the server's
     * answer to a validation failure: the handler's failures answer "0" here.
     */
    private static Backend.Handler zero(Backend.Handler h) {
        return r -> {
            try {
                return h.handle(r);
            } catch (Reply.Fail f) {
                JsonObject o = Reply.error(f.getMessage());
                o.addProperty("status", "0");
                return o;
            }
        };
    }

    // ---- login ----

    private static JsonObject emailLogin(Req r) {
        String login = r.need("email", "Email");
        String password = r.need("password", "Password");
        JsonObject u = r.st.userByEmail(login);
        if (u == null) {
            u = r.st.userByMobile(login);
        }
        if (u == null || !password.equals(s(u, "password"))) {
            throw fail("Invalid email or password.");
        }
        return login(r, u, "Login successful.");
    }

    private static JsonObject loginOtp(Req r) {
        String mobile = r.need("mobile_no", "Mobile number");
        JsonObject u = live(r.st.userByMobile(mobile), "This mobile number is not registered.");
        return ok("OTP sent to " + s(u, "mobile_no") + ".", obj("mobile_no", mobile, "otp", r.st.newOtp(mobile)));
    }

    /** Login by mobile and OTP; also verifies the mobile (MobileOTPWebservice posts here). */
    private static JsonObject mobileLogin(Req r) {
        String mobile = r.need("mobile_no", "Mobile number");
        String otp = r.need("otp", "OTP");
        JsonObject u = live(r.st.userByMobile(mobile), "This mobile number is not registered.");
        if (!r.st.useOtp(mobile, otp)) {
            throw fail("Invalid OTP.");
        }
        u.addProperty("mobile_verified", "Y");
        return login(r, u, "Mobile number verified.");
    }

    private static JsonObject socialLogin(Req r) {
        String key = r.has("facebook_id") ? "facebook_id" : r.has("gplus_id") ? "gplus_id" : "twitter_id";
        String socialId = r.need(key, "Social id");
        String email = r.p("email");
        String mobile = r.p("mobile_no");
        JsonObject u = r.st.find("users", key, socialId);
        if (u == null) {
            u = r.st.userByEmail(email);
        }
        if (u == null) {
            if (r.st.userByMobile(mobile) != null) {
                throw fail("This mobile number is already registered.");
            }
            String name = r.p("name");
            int sp = name.indexOf(' ');
            u = r.st.insert("users", obj("user_type", "U", "email", email, "password", "", "mobile_no", mobile,
                    "first_name", sp < 0 ? name : name.substring(0, sp), "last_name", sp < 0 ? "" : name.substring(sp + 1),
                    "reg_type", r.p("login_type"), "mobile_verified", "N", "email_verified", email.isEmpty() ? "N" : "Y",
                    "is_active", "Y", "is_notification_active", "Y", "is_profile_editable", "Y", "deleted", "N"));
            u.addProperty("referral_code", "NEO" + s(u, "id"));
        }
        JsonObject reply = login(r, u, "Login successful.");
        u.addProperty(key, socialId);
        return reply;
    }

    private static JsonObject login(Req r, JsonObject u, String message) {
        live(u, "");
        if (!yes(u, "is_active")) {
            throw fail("Your account is inactive.");
        }
        u.addProperty("device_type", r.p("device_type"));
        u.addProperty("device_id", r.p("device_id"));
        JsonObject d = Reply.pick(u, "id", "email", "mobile_no", "user_type", "is_active", "reg_type",
                "mobile_verified", "email_verified", "referral_code", "is_notification_active");
        d.addProperty("profile_name", profileName(u));
        d.addProperty("profile_pic", r.st.url(s(u, "profile_pic")));
        d.addProperty("is_profile_complete", missing(u).isEmpty() ? "Y" : "N");
        return ok(message, d);
    }

    /** The user, or the error reply when there is none or it was deleted. */
    private static JsonObject live(JsonObject u, String notFound) {
        if (u == null) {
            throw fail(notFound);
        }
        if (State.deleted(u)) {
            throw fail("This account has been deleted.");
        }
        return u;
    }

    // ---- mails and passwords ----

    /** Sends the confirmation mail; the stand-in takes the address as confirmed at once. */
    private static JsonObject welcomeEmail(Req r) {
        JsonObject u = r.needUser();
        if (s(u, "email").isEmpty()) {
            throw fail("No email address on this account.");
        }
        r.st.mail(s(u, "email"), "Welcome to Neo Cars", "Your email address is confirmed.");
        u.addProperty("email_verified", "Y");
        return ok("A welcome email has been sent to " + s(u, "email") + ".", obj("email", s(u, "email")));
    }

    private static JsonObject forgotPassword(Req r) {
        String email = r.need("email", "Email");
        JsonObject u = live(r.st.userByEmail(email), "No account found with this email address.");
        r.st.mail(s(u, "email"), "Reset your password", "Follow the link to choose a new password.");
        return ok("A link to reset your password has been sent to " + s(u, "email") + ".", null);
    }

    private static JsonObject resetPassword(Req r) {
        JsonObject u = r.needUser();
        String old = r.need("old_password", "Old password");
        String password = r.need("password", "New password");
        if (!old.equals(s(u, "password"))) {
            throw fail("Old password is incorrect.");
        }
        if (password.length() < 6) {
            throw fail("New password must have at least 6 characters.");
        }
        if (!password.equals(r.p("password_confirmation"))) {
            throw fail("New password and confirm password do not match.");
        }
        u.addProperty("password", password);
        return ok("Password changed successfully.", null);
    }

    // ---- profiles ----

    private static String profileName(JsonObject u) {
        return "C".equals(s(u, "user_type")) ? s(u, "company_name")
                : (s(u, "first_name") + " " + s(u, "last_name")).trim();
    }

    /** The required profile fields that are still empty, e.g. "dob, address"; "" when complete. */
    private static String missing(JsonObject u) {
        StringBuilder sb = new StringBuilder();
        for (String k : "C".equals(s(u, "user_type")) ? COMPANY_REQUIRED : USER_REQUIRED) {
            if (s(u, k).isEmpty()) {
                sb.append(sb.length() == 0 ? "" : ", ").append(k.replace('_', ' '));
            }
        }
        return sb.toString();
    }

    private static void common(State st, JsonObject u, JsonObject d) {
        String missing = missing(u);
        d.addProperty("profile_name", profileName(u));
        d.addProperty("profile_pic", st.url(s(u, "profile_pic")));
        d.addProperty("is_profile_complete", missing.isEmpty() ? "Y" : "N");
        d.addProperty("profile_incomplete_message", missing.isEmpty() ? "" : "Please complete your profile: " + missing + ".");
        JsonArray docs = new JsonArray();
        for (String f : "C".equals(s(u, "user_type")) ? COMPANY_FILES : USER_FILES) {
            if (!s(u, f).isEmpty() && !f.equals("profile_pic")) {
                docs.add(obj("document_type", f, "document_file", st.url(s(u, f))));
            }
        }
        d.add("document", docs);
    }

    static JsonObject profile(State st, JsonObject u) {
        JsonObject d = Reply.pick(u, "id", "email", "mobile_no", "user_type", "is_active", "email_verified",
                "mobile_verified", "reg_type", "referral_code", "is_notification_active", "company", "first_name",
                "last_name", "address", "dob", "nationality", "father_name", "sex", "emergency_contact_name",
                "emergency_contact_number", "occupation", "other_occupation", "state_id", "city_id",
                "is_profile_editable", "profile_noneditable_message");
        common(st, u, d);
        d.addProperty("full_name", profileName(u));
        d.addProperty("occupation_info", st.name("occupations", s(u, "occupation"), "occupation"));
        d.addProperty("state_name", st.name("states", s(u, "state_id"), "name"));
        d.addProperty("city_name", st.name("cities", s(u, "city_id"), "name"));
        d.addProperty("aadhar_document_url", st.url(s(u, "aadhar_document")));
        d.addProperty("aadhar_document_back_url", st.url(s(u, "aadhar_document_back")));
        String docType = s(u, "other_document_type");
        d.addProperty("last_document_type", docType);
        d.addProperty("last_document_name", s(st.find("document_types", "document_code", docType), "document_name"));
        d.addProperty("last_document_url", st.url(s(u, "other_document")));
        d.addProperty("last_document_back_url", st.url(s(u, "other_document_back")));
        return d;
    }

    static JsonObject companyProfile(State st, JsonObject u) {
        JsonObject d = Reply.pick(u, "id", "email", "mobile_no", "user_type", "is_active", "reg_type", "referral_code",
                "is_notification_active", "email_verified", "mobile_verified", "company_name", "phone_number",
                "registered_address", "gst_number", "pan_number", "primary_contact_name", "primary_contact_mobile",
                "primary_mobile_verified", "primary_id_status", "secondary_contact_name", "secondary_contact_mobile",
                "secondary_mobile_verified", "secondary_id_status", "bank_account_number", "ifsc_code",
                "is_profile_editable", "profile_noneditable_message");
        common(st, u, d);
        for (String f : COMPANY_FILES) {
            if (!f.equals("profile_pic")) {
                d.addProperty(f, st.url(s(u, f)));
            }
        }
        return d;
    }

    private static void checkEditable(JsonObject u) {
        if ("N".equalsIgnoreCase(s(u, "is_profile_editable"))) {
            throw fail(s(u, "profile_noneditable_message").isEmpty() ? "Your profile can't be edited now."
                    : s(u, "profile_noneditable_message"));
        }
    }

    private static JsonObject editProfile(Req r) {
        JsonObject u = r.needUser();
        checkEditable(u);
        changeEmail(r, u, r.p("email"));
        changeMobile(r, u, r.p("mobile_no"), "mobile_no", "mobile_verified");
        for (String k : USER_TEXT) {
            if (r.has(k)) {
                u.addProperty(k, r.p(k));
            }
        }
        if (r.has("other_document_type")) {
            u.addProperty("other_document_type", r.p("other_document_type"));
        }
        saveFiles(r, u, USER_FILES);
        return ok("Profile updated successfully.", profile(r.st, u));
    }

    private static JsonObject editCompanyProfile(Req r) {
        JsonObject u = r.needUser();
        changeEmail(r, u, r.p("email"));
        changeMobile(r, u, r.p("mobile_no"), "mobile_no", "mobile_verified");
        changeMobile(r, u, r.p("primary_contact_mobile"), "primary_contact_mobile", "primary_mobile_verified");
        changeMobile(r, u, r.p("secondary_contact_mobile"), "secondary_contact_mobile", "secondary_mobile_verified");
        for (String k : COMPANY_TEXT) {
            if (r.has(k)) {
                u.addProperty(k, r.p(k));
            }
        }
        saveFiles(r, u, COMPANY_FILES);
        if (r.file("primary_contact_id") != null) {
            u.addProperty("primary_id_status", "pending");
        }
        if (r.file("secondary_contact_id") != null) {
            u.addProperty("secondary_id_status", "pending");
        }
        return ok("Profile updated successfully.", companyProfile(r.st, u));
    }

    private static void saveFiles(Req r, JsonObject u, String[] fields) {
        for (String f : fields) {
            if (r.file(f) != null) {
                u.addProperty(f, r.st.saveFile(r.file(f)));
            }
        }
    }

    /** Sets a new email (unverified) if it differs; "" keeps the old one. */
    private static void changeEmail(Req r, JsonObject u, String email) {
        if (email.isEmpty() || email.equalsIgnoreCase(s(u, "email"))) {
            return;
        }
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw fail("Please enter a valid email address.");
        }
        if (r.st.userByEmail(email) != null) {
            throw fail("This email address is already registered.");
        }
        u.addProperty("email", email);
        u.addProperty("email_verified", "N");
    }

    /** Sets a new mobile (unverified) in the given field if it differs; "" keeps the old one. */
    private static void changeMobile(Req r, JsonObject u, String mobile, String field, String verified) {
        if (mobile.isEmpty() || mobile.equals(s(u, field))) {
            return;
        }
        if (!mobile.matches("\\d{10}")) {
            throw fail("Please enter a valid 10 digit mobile number.");
        }
        if (field.equals("mobile_no") && r.st.userByMobile(mobile) != null) {
            throw fail("This mobile number is already registered.");
        }
        u.addProperty(field, mobile);
        u.addProperty(verified, "N");
    }

    /** Changes the mobile (now unverified) and makes the OTP that verifies it through mobile_login. */
    private static JsonObject mobileUpdate(Req r) {
        JsonObject u = r.needUser();
        String mobile = r.need("mobile_no", "Mobile number");
        if (mobile.equals(s(u, "mobile_no"))) {
            throw fail("This is already your mobile number.");
        }
        changeMobile(r, u, mobile, "mobile_no", "mobile_verified");
        return ok("Mobile number updated. Please verify it with the OTP sent to " + mobile + ".",
                obj("mobile_no", mobile, "otp", r.st.newOtp(mobile)));
    }

    private static JsonObject emailUpdate(Req r) {
        JsonObject u = r.needUser();
        String email = r.need("email", "Email");
        if (email.equalsIgnoreCase(s(u, "email"))) {
            throw fail("This is already your email address.");
        }
        changeEmail(r, u, email);
        return ok("Email address updated.", obj("email", s(u, "email")));
    }

    /** number_type "P" / "S": the company's primary / secondary contact mobile. */
    private static String contactField(Req r) {
        String type = r.need("number_type", "Number type");
        if (!type.equals("P") && !type.equals("S")) {
            throw fail("Unknown number type.");
        }
        return type.equals("P") ? "primary" : "secondary";
    }

    private static JsonObject contactOtp(Req r) {
        JsonObject u = r.needUser();
        String mobile = s(u, contactField(r) + "_contact_mobile");
        if (mobile.isEmpty()) {
            throw fail("No contact mobile number to verify.");
        }
        return ok("OTP sent to " + mobile + ".", obj("mobile_no", mobile, "otp", r.st.newOtp(mobile)));
    }

    private static JsonObject verifyContactOtp(Req r) {
        JsonObject u = r.needUser();
        String which = contactField(r);
        if (!r.st.useOtp(s(u, which + "_contact_mobile"), r.p("otp"))) {
            throw fail("Invalid OTP.");
        }
        u.addProperty(which + "_mobile_verified", "Y");
        return ok("Mobile number verified.", new JsonArray());
    }

    // ---- settings ----

    /** notification_status "Y" / "N" sets it; "" only reads it. */
    private static JsonObject toggleNotification(Req r) {
        JsonObject u = r.needUser();
        String status = r.p("notification_status").toUpperCase();
        if (status.equals("Y") || status.equals("N")) {
            u.addProperty("is_notification_active", status);
        } else if (!status.isEmpty()) {
            throw fail("Unknown notification status.");
        }
        String now = s(u, "is_notification_active");
        return ok(status.isEmpty() ? "Notification status." : "Notifications turned " + (now.equals("Y") ? "on." : "off."),
                obj("notification_status", now));
    }

    private static JsonObject logOut(Req r) {
        JsonObject u = r.needUser();
        u.addProperty("device_id", "");
        return ok("You have been logged out.", null);
    }

    private static JsonObject softDelete(Req r) {
        JsonObject u = r.needUser();
        u.addProperty("deleted", "Y");
        u.addProperty("device_id", "");
        return ok("Your account has been deleted.", null);
    }

    /** Success only when both the mobile and the email are verified (a company adding a vehicle). */
    private static JsonObject mobileEmailVerified(Req r) {
        JsonObject u = r.needUser();
        if (!yes(u, "mobile_verified") || !yes(u, "email_verified")) {
            throw fail("Please verify your mobile number and email address first.");
        }
        return ok("Mobile number and email address are verified.", Reply.pick(u, "mobile_verified", "email_verified"));
    }

    // ---- raw: CMS pages and uploaded files ----

    /** GET pages/<slug>: the page body as HTML, which CmsPage_Webservice hands to the screen. */
    private static Backend.Raw page(Backend b, Req r) {
        JsonObject page = r.st.find("pages", "slug", r.path.substring("pages/".length()));
        int code = !b.validToken(r.token) ? 403 : page == null ? 404 : 200;
        return new Backend.Raw(code, "text/html; charset=UTF-8", code == 200 ? s(page, "content") : "");
    }

    /** GET uploads/<name>: a file the app uploaded (images are loaded without the token). */
    private static Backend.Raw upload(Req r) {
        byte[] bytes = r.st.files.get(r.path);
        if (bytes == null) {
            return new Backend.Raw(404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
        }
        String p = r.path.toLowerCase();
        String type = p.endsWith(".png") ? "image/png" : p.endsWith(".jpg") || p.endsWith(".jpeg") ? "image/jpeg"
                : p.endsWith(".pdf") ? "application/pdf" : "application/octet-stream";
        return new Backend.Raw(200, type, bytes);
    }
}
