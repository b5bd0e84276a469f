// Stand-in for the app's server, which can't be had: the rider's booking side — reviews, wishlist,
// booking and paying (with vouchers and the payment gateway's checksum), my trips, booking
// details, cancelling and payment history, all from State.
package com.neo.cars.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import static com.neo.cars.backend.Reply.fail;
import static com.neo.cars.backend.Reply.obj;
import static com.neo.cars.backend.Reply.ok;
import static com.neo.cars.backend.State.s;
import static com.neo.cars.backend.State.yes;
import static com.neo.cars.backend.Trips.money;
import static com.neo.cars.backend.Trips.num;

final class BookingApi {
    private BookingApi() {
    }

    /** Registers the rider side: this class, SearchApi and OvertimeApi. */
    static void register(Backend b) {
        SearchApi.register(b);
        OvertimeApi.register(b);
        b.post("api/vehicle_review_rating_list", "vehicle_review_rating_list",
                r -> reviews(r, "vehicle", r.need("vehicle_id", "Vehicle")));
        b.post("api/rider_review_rating_list", "rider_review_rating_list",
                r -> reviews(r, "rider", r.needUser().get("id").getAsString()));
        b.post("api/add_review_rating", "add_review_rating", BookingApi::addReview);
        b.post("api/wishlist_add", "wishlist_add", BookingApi::wishlistAdd);
        b.post("api/wishlist_delete", "wishlist_delete", BookingApi::wishlistDelete);
        b.post("api/wishlist_listing", "wishlist_listing", BookingApi::wishlist);
        b.post("api/before_process_booking", "before_process_booking", BookingApi::beforeProcess);
        b.post("api/process_booking", "process_booking", BookingApi::process);
        b.raw("paytmApp/generateChecksum.php", BookingApi::checksum);
        b.post("api/carseeker_booking_list", "carseeker_booking_list", BookingApi::myBookings);
        b.post("api/booking_details", "booking_details", BookingApi::details);
        b.post("api/cancel_booking_carseeker", "cancel_booking_carseeker", BookingApi::cancel);
        b.post("api/user_voucher", "user_voucher", BookingApi::vouchers);
        b.post("api/user_voucher_redeem", "user_voucher_redeem", BookingApi::redeem);
        b.post("api/payment_information", "payment_information", BookingApi::payments);
    }

    private static String today() {
        return LocalDate.now().format(Trips.DATE);
    }

    /** Reply with the literal status "0" that several callers test for their error branch. */
    static JsonObject zero(String message) {
        JsonObject o = Reply.error(message);
        o.addProperty("status", "0");
        return o;
    }

    /** The user's paid booking, or the error reply. */
    static JsonObject riderBooking(Req r) {
        JsonObject u = r.needUser();
        JsonObject b = r.st.find("bookings", "id", r.need("booking_id", "Booking"));
        if (b == null || !s(b, "user_id").equals(s(u, "id"))) {
            throw fail("Booking not found.");
        }
        return b;
    }

    static void notify(State st, String userId, String title, String message) {
        NotificationApi.add(st, userId, title, message);
    }

    // ---- reviews ----

    private static JsonObject reviews(Req r, String kind, String refId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject rv : r.st.where("reviews", "ref_id", refId)) {
            if (kind.equals(s(rv, "kind"))) {
                rows.add(rv);
            }
        }
        rows.sort(Comparator.comparing((JsonObject rv) -> s(rv, "date")).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject rv : rows) {
            list.add(obj("comment", s(rv, "review"), "rating", money(num(s(rv, "rating"))),
                    "riview_by_name", Trips.userName(r.st.user(s(rv, "by_user_id"))), "updated_at", s(rv, "date")));
        }
        return ok(rows.isEmpty() ? "No review yet." : "Review list.",
                obj("avg_rating", Trips.avgRating(r.st, kind, refId), "review_list", list));
    }

    private static JsonObject addReview(Req r) {
        JsonObject b = riderBooking(r);
        if ("2".equals(s(b, "status")) || !yes(b, "payment_status")
                || !"past".equals(Trips.phase(r.st, b, LocalDateTime.now()))) {
            throw fail("You can rate a trip once it is over.");
        }
        if (yes(b, "vehicle_rated")) {
            throw fail("You have already rated this trip.");
        }
        double vehicleRating = num(r.p("vehicle_rating"));
        if (vehicleRating < 1 || vehicleRating > 5) {
            throw fail("Please rate the vehicle.");
        }
        double driverRating = num(r.p("driver_rating"));
        String driverId = r.p("driver_id").isEmpty() ? s(b, "driver_id") : r.p("driver_id");
        String userId = s(b, "user_id");
        r.st.insert("reviews", obj("kind", "vehicle", "ref_id", s(b, "vehicle_id"), "booking_id", s(b, "id"),
                "by_user_id", userId, "rating", money(vehicleRating), "review", r.p("vehicle_review"), "date", today()));
        if (!driverId.isEmpty() && driverRating >= 1) {
            r.st.insert("reviews", obj("kind", "driver", "ref_id", driverId, "booking_id", s(b, "id"),
                    "by_user_id", userId, "rating", money(driverRating), "review", r.p("driver_review"), "date", today()));
        }
        b.addProperty("vehicle_rated", "Y");
        b.addProperty("vehicle_rating", money(vehicleRating));
        b.addProperty("driver_rating", driverRating >= 1 ? money(driverRating) : "");
        JsonObject v = r.st.find("vehicles", "id", s(b, "vehicle_id"));
        notify(r.st, s(b, "owner_id"), "New review", Trips.userName(r.st.user(userId)) + " rated "
                + Trips.title(r.st, v) + " " + money(vehicleRating) + "/5 for booking " + s(b, "id") + ".");
        return ok("Thank you for your review.", new JsonObject());
    }

    // ---- wishlist ----

    private static JsonObject wishlistAdd(Req r) {
        JsonObject u = r.needUser();
        JsonObject v = r.st.find("vehicles", "id", r.need("vehicle_id", "Vehicle"));
        if (v == null || State.deleted(v)) {
            throw fail("Vehicle not found.");
        }
        for (JsonObject w : r.st.where("wishlist", "user_id", s(u, "id"))) {
            if (s(w, "vehicle_id").equals(s(v, "id"))) {
                throw fail("This vehicle is already in your wishlist.");
            }
        }
        JsonObject w = r.st.insert("wishlist", obj("user_id", s(u, "id"), "vehicle_id", s(v, "id")));
        return ok("Vehicle added to your wishlist.", obj("wishlist_id", s(w, "id")));
    }

    private static JsonObject wishlistDelete(Req r) {
        JsonObject u = r.needUser();
        JsonObject w = r.st.find("wishlist", "id", r.need("wishlist_id", "Wishlist item"));
        if (w == null || !s(w, "user_id").equals(s(u, "id"))) {
            throw fail("This vehicle is not in your wishlist.");
        }
        r.st.t("wishlist").remove(w);
        return ok("Vehicle removed from your wishlist.", new JsonObject());
    }

    private static JsonObject wishlist(Req r) {
        JsonObject u = r.needUser();
        JsonArray a = new JsonArray();
        for (JsonObject w : r.st.where("wishlist", "user_id", s(u, "id"))) {
            JsonObject v = r.st.find("vehicles", "id", s(w, "vehicle_id"));
            if (v == null || State.deleted(v)) {
                continue;
            }
            a.add(obj("wishlist_id", s(w, "id"), "vehicle_id", s(v, "id"), "brand", Trips.makeName(r.st, v),
                    "make", Trips.modelName(r.st, v), "total_no_km", s(v, "km_travelled"),
                    "max_passenger", s(v, "max_passenger"), "max_luggage", s(v, "max_luggage"),
                    "hourly_rate", s(v, "hourly_rate"), "image_url", Trips.image(r.st, v)));
        }
        return ok(a.size() == 0 ? "Your wishlist is empty." : "Wishlist.", a);
    }

    // ---- booking and paying ----

    private static JsonObject beforeProcess(Req r) {
        JsonObject u = r.needUser();
        JsonObject v = r.st.find("vehicles", "id", r.need("vehicle_id", "Vehicle"));
        if (v == null || !Trips.listed(r.st, v)) {
            throw fail("This vehicle is not available.");
        }
        if (s(v, "owner_id").equals(s(u, "id"))) {
            throw fail("You cannot book your own vehicle.");
        }
        r.need("booking_date", "Booking date");
        r.need("pickup_time", "Pick-up time");
        r.need("duration", "Duration");
        LocalDateTime[] trip = SearchApi.trip(r.p("booking_date"), r.p("pickup_time"), r.p("duration"));
        if (trip == null) {
            throw fail("Please choose a valid date, time and duration.");
        }
        if (!trip[0].isAfter(LocalDateTime.now())) {
            throw fail("Please choose a pick-up time in the future.");
        }
        r.need("pickup_location", "Pick-up location");
        r.need("drop_location", "Drop location");
        JsonArray passengers = passengers(r.p("addl_passenger"));
        int addl = r.p("no_of_addl_passenger").isEmpty() ? passengers.size() : (int) num(r.p("no_of_addl_passenger"));
        if (addl > num(Trips.maxAddlPassenger(v))) {
            throw fail("This vehicle takes at most " + Trips.maxAddlPassenger(v) + " additional passengers.");
        }
        if (!Trips.free(r.st, v, trip[0], trip[1], "")) {
            throw fail("This vehicle is already booked for the selected time. Please choose another time.");
        }
        double total = num(s(v, "hourly_rate")) * num(r.p("duration"));
        double night = Trips.nightCharge(v, trip[0], trip[1]);
        String driverId = r.p("driver_id").isEmpty() ? Trips.driverId(r.st, v) : r.p("driver_id");
        JsonObject b = r.st.insert("bookings", obj("user_id", s(u, "id"), "vehicle_id", s(v, "id"),
                "owner_id", s(v, "owner_id"), "driver_id", driverId, "booking_date", trip[0].format(Trips.DATE),
                "pickup_time", trip[0].format(Trips.HHMM), "duration", r.p("duration"),
                "duration_label", r.p("duration_label").isEmpty() ? Trips.hoursLabel(r.st, r.p("duration")) : r.p("duration_label"),
                "pickup_location", r.p("pickup_location"), "drop_location", r.p("drop_location"),
                "pickup_location_id", r.p("pickup_location_id"), "drop_location_id", r.p("drop_location_id"),
                "purpose_id", r.p("booking_purpose_id"), "booking_purpose", r.p("booking_purpose"),
                "passengers", passengers.toString(), "no_of_addl_passenger", String.valueOf(addl),
                "addl_request", r.p("addl_request"), "addl_info", r.p("addl_info"), "notes", r.p("addl_request"),
                "expected_route", r.p("expected_route"), "total_amount", money(total), "night_charge", money(night),
                "discount_amount", "0", "net_payable_amount", money(total + night), "coupon_code", "",
                "status", "0", "payment_status", "N", "cancel_reason", "", "cancelled_by", "",
                "rider_rated", "N", "vehicle_rated", "N", "created_at", today()));
        return ok("Please pay to confirm your booking.", obj("booking_id", s(b, "id"),
                "booking_date", s(b, "booking_date"), "start_time", trip[0].format(Trips.HM),
                "end_time", trip[1].format(Trips.HM), "duration", s(b, "duration"),
                "pickup_location", s(b, "pickup_location"), "drop_location", s(b, "drop_location"),
                "total_amount", s(b, "total_amount"), "night_charge", s(b, "night_charge"),
                "net_payable_amount", s(b, "net_payable_amount"),
                "vehicle_city_name", r.st.name("cities", s(v, "city_id"), "name")));
    }

    /** [{name, contact_no}] from the JSON text the app sends, dropping blank rows. */
    static JsonArray passengers(String text) {
        JsonArray out = new JsonArray();
        try {
            for (JsonElement e : JsonParser.parseString(text).getAsJsonArray()) {
                JsonObject p = e.getAsJsonObject();
                if (!s(p, "name").isEmpty() || !s(p, "contact_no").isEmpty()) {
                    out.add(Reply.pick(p, "name", "contact_no"));
                }
            }
        } catch (RuntimeException ignored) {
            // no passengers
        }
        return out;
    }

    private static JsonObject process(Req r) {
        JsonObject b = riderBooking(r);
        if (yes(b, "payment_status")) {
            throw fail("This booking is already paid.");
        }
        JsonObject v = r.st.find("vehicles", "id", s(b, "vehicle_id"));
        if (v == null || !Trips.free(r.st, v, Trips.start(b), Trips.end(r.st, b), s(b, "id"))) {
            throw fail("Sorry, this vehicle has just been booked for the selected time.");
        }
        double total = num(s(b, "total_amount"));
        double discount = 0;
        String code = r.p("voucher_code");
        if (!code.isEmpty()) {
            JsonObject voucher = voucherFor(r.st, s(b, "user_id"), code, total);
            discount = discount(voucher, total);
            JsonObject uv = userVoucher(r.st, s(b, "user_id"), s(voucher, "id"));
            uv.addProperty("redeemed", "Y");
            uv.addProperty("booking_id", s(b, "id"));
            uv.addProperty("redeemed_on", today());
        }
        b.addProperty("coupon_code", code);
        b.addProperty("discount_amount", money(discount));
        b.addProperty("net_payable_amount", money(total + num(s(b, "night_charge")) - discount));
        b.addProperty("payment_status", "Y");
        b.addProperty("transaction_id", r.p("transaction_id"));
        b.addProperty("transaction_info", r.p("transaction_info"));
        String when = s(b, "booking_date") + " " + Trips.start(b).format(Trips.AMPM);
        notify(r.st, s(b, "user_id"), "Booking confirmed", "Your booking " + s(b, "id") + " of "
                + Trips.title(r.st, v) + " on " + when + " is paid and waits for the owner's approval.");
        notify(r.st, s(b, "owner_id"), "New booking", "Booking " + s(b, "id") + " of " + Trips.title(r.st, v)
                + " on " + when + " is waiting for your approval.");
        return ok("Your booking is confirmed.", obj("booking_date", s(b, "booking_date"), "duration", s(b, "duration"),
                "pickup_location", s(b, "pickup_location"), "net_payable_amount", s(b, "net_payable_amount")));
    }

    /** The payment gateway's checksum service (no API token): a hash of the order fields. */
    private static Backend.Raw checksum(Req r) {
        StringBuilder text = new StringBuilder();
        // This stub returns a plain SHA-256 hex digest of the sorted key=value| pairs, with no
        // merchant key and no salt. Paytm's checksum kit instead salts the SHA-256 hash and
        // encrypts it with the merchant key, so Paytm would not verify the CHECKSUMHASH this stub
        // returns.
        for (java.util.Map.Entry<String, String> e : new TreeMap<>(r.params).entrySet()) {
            text.append(e.getKey()).append('=').append(e.getValue()).append('|');
        }
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte x : hash) {
                hex.append(String.format("%02x", x));
            }
            JsonObject o = obj("CHECKSUMHASH", hex.toString(), "ORDER_ID", r.p("ORDER_ID"), "payt_STATUS", "1");
            return new Backend.Raw(200, "application/json; charset=UTF-8", o.toString());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- my trips ----

    private static JsonObject myBookings(Req r) {
        JsonObject u = r.needUser();
        String type = r.p("booking_type").isEmpty() ? "upcoming" : r.p("booking_type");
        LocalDateTime now = LocalDateTime.now();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : r.st.where("bookings", "user_id", s(u, "id"))) {
            if (yes(b, "payment_status") && type.equals(Trips.phase(r.st, b, now))) {
                rows.add(b);
            }
        }
        Comparator<JsonObject> byStart = Comparator.comparing(Trips::start);
        rows.sort("past".equals(type) ? byStart.reversed() : byStart);
        JsonArray a = new JsonArray();
        for (JsonObject b : rows) {
            JsonObject v = r.st.find("vehicles", "id", s(b, "vehicle_id"));
            boolean overtime = Trips.overtimeHours(r.st, b) > 0;
            a.add(obj("booking_id", s(b, "id"), "vehicle_id", s(b, "vehicle_id"), "driver_id", s(b, "driver_id"),
                    "booking_date", s(b, "booking_date"), "start_time", Trips.start(b).format(Trips.AMPM),
                    "end_time", Trips.end(r.st, b).format(Trips.AMPM), "total_passenger", totalPassengers(b),
                    "pickup_location", s(b, "pickup_location"), "drop_location", s(b, "drop_location"),
                    "customer_id", s(b, "user_id"), "vehicle_image", v == null ? "" : Trips.image(r.st, v),
                    "parent_booking_id", "", "duration", s(b, "duration"), "duration_label", durationLabel(r.st, b),
                    "total_amount", s(b, "net_payable_amount"), "status", s(b, "status"),
                    "review_added", yes(b, "vehicle_rated") ? "Y" : "N", "vehicle_rating", s(b, "vehicle_rating"),
                    "driver_rating", s(b, "driver_rating"), "is_overtime", overtime ? "Y" : "N",
                    "overtime_ongoing", overtime && "ongoing".equals(type) ? "Y" : "N"));
        }
        return ok(a.size() == 0 ? "No booking found." : "Booking list.", a);
    }

    static String totalPassengers(JsonObject b) {
        return String.valueOf(1 + (int) num(s(b, "no_of_addl_passenger")));
    }

    static String durationLabel(State st, JsonObject b) {
        return s(b, "duration_label").isEmpty() ? Trips.hoursLabel(st, s(b, "duration")) : s(b, "duration_label");
    }

    /** For the rider or the vehicle's owner. */
    private static JsonObject details(Req r) {
        JsonObject u = r.needUser();
        JsonObject b = r.st.find("bookings", "id", r.need("booking_id", "Booking"));
        if (b == null || !s(b, "user_id").equals(s(u, "id")) && !s(b, "owner_id").equals(s(u, "id"))) {
            throw fail("Booking not found.");
        }
        JsonObject rider = r.st.user(s(b, "user_id"));
        JsonObject v = r.st.find("vehicles", "id", s(b, "vehicle_id"));
        JsonObject d = r.st.find("drivers", "id", s(b, "driver_id"));
        JsonArray passengers = new JsonArray();
        for (JsonElement e : passengers(s(b, "passengers"))) {
            passengers.add(obj("passenger_name", s(e.getAsJsonObject(), "name"),
                    "passenger_contact", s(e.getAsJsonObject(), "contact_no")));
        }
        JsonObject booking = obj("booking_id", s(b, "id"), "user_id", s(b, "user_id"), "vehicle_id", s(b, "vehicle_id"),
                "driver_id", s(b, "driver_id"), "toll_parking_charge", yes(v, "toll_parking_charge") ? "Y" : "N",
                "booking_date", s(b, "booking_date"), "start_time", Trips.start(b).format(Trips.AMPM),
                "end_time", Trips.end(r.st, b).format(Trips.AMPM), "total_passenger", totalPassengers(b),
                "duration", s(b, "duration"), "duration_label", durationLabel(r.st, b),
                "pickup_location", s(b, "pickup_location"), "drop_location", s(b, "drop_location"),
                "total_amount", s(b, "total_amount"), "addl_request", s(b, "addl_request"), "addl_info", s(b, "addl_info"),
                "expected_route", s(b, "expected_route"),
                "booking_purpose", s(b, "booking_purpose").isEmpty() ? r.st.name("booking_purposes", s(b, "purpose_id"), "purpose") : s(b, "booking_purpose"),
                "vehicle_city", r.st.name("cities", s(v, "city_id"), "name"),
                "cancel_by", s(b, "cancelled_by"), "cancel_reason", s(b, "cancel_reason"),
                "cancel_charge", s(b, "cancel_charge"), "refundable_amount", s(b, "refundable_amount"),
                "booking_status", s(b, "status"),
                "customer_sex", s(rider, "sex"), "customer_dob", s(rider, "dob"), "customer_address", s(rider, "address"),
                "customer_name", Trips.userName(rider), "customer_mail", s(rider, "email"),
                "customer_contact", s(rider, "mobile_no"), "net_payable_amount", s(b, "net_payable_amount"),
                "passenger_list", passengers);
        JsonArray docs = new JsonArray();
        JsonElement dl = d == null ? null : d.get("documents");
        if (dl != null && dl.isJsonArray()) {
            for (JsonElement e : dl.getAsJsonArray()) {
                if (e.isJsonObject()) {
                    JsonObject doc = e.getAsJsonObject();
                    docs.add(obj("document_type", Trips.first(doc, "document_type", "type"),
                            "document_file", r.st.url(Trips.first(doc, "document_file", "file", "path")),
                            "is_approved", s(doc, "is_approved").isEmpty() ? "Y" : s(doc, "is_approved")));
                }
            }
        }
        JsonObject driver = obj("driver_name", (s(d, "first_name") + " " + s(d, "last_name")).trim(),
                "driver_contact", s(d, "contact_no"), "driver_address", s(d, "address"), "driver_email", s(d, "email"),
                "driver_dob", s(d, "dob"), "driver_gender", s(d, "sex"), "driver_nationality", s(d, "nationality"),
                "driver_in_employment_since", s(d, "in_employment_since"), "driver_fathers_name", s(d, "fathers_name"),
                "driver_marital_status", s(d, "marital_status"), "driver_additional_info", s(d, "additional_info"),
                "recent_photograph", r.st.url(s(d, "recent_photograph")), "driver_document_list", docs);
        JsonObject vehicle = obj("vehicle_make", Trips.makeName(r.st, v), "vehicle_model", Trips.modelName(r.st, v),
                "vehicle_type_name", Trips.typeName(r.st, v), "vehicle_year", s(v, "year"),
                "vehicle_km_travelled", s(v, "km_travelled"), "hourly_rate", s(v, "hourly_rate"),
                "vehicle_special_info", s(v, "special_info"), "vehicle_reg_number", s(v, "license_plate_no"),
                "license_plate_no", s(v, "license_plate_no"), "max_luggage", s(v, "max_luggage"),
                "max_passenger", s(v, "max_passenger"), "image_gallery", Trips.gallery(r.st, v));
        JsonObject reply = ok("Booking details.", obj("booking_information", booking,
                "driver_information", driver, "vehicle_information", vehicle));
        boolean show = d != null && ("1".equals(s(b, "status")) || "3".equals(s(b, "status")));
        reply.addProperty("show_driver", show ? "Y" : "N");
        reply.addProperty("show_driver_message", show ? "" : "2".equals(s(b, "status"))
                ? "This booking was cancelled." : "Driver details will be shown once the owner accepts the booking and assigns a driver.");
        return reply;
    }

    /** Upcoming bookings only; less than 24 hours before the start costs 20 %. */
    private static JsonObject cancel(Req r) {
        JsonObject b;
        try {
            b = riderBooking(r);
        } catch (Reply.Fail f) {
            return zero(f.getMessage());
        }
        if (!yes(b, "payment_status") || !"upcoming".equals(Trips.phase(r.st, b, LocalDateTime.now()))) {
            return zero("Only an upcoming booking can be cancelled.");
        }
        double net = num(s(b, "net_payable_amount"));
        double charge = Trips.start(b).isBefore(LocalDateTime.now().plusHours(24)) ? net * 0.2 : 0;
        b.addProperty("status", "2");
        b.addProperty("cancelled_by", "U");
        b.addProperty("cancel_reason", r.p("cancel_reason"));
        b.addProperty("cancel_charge", money(charge));
        b.addProperty("refundable_amount", money(net - charge));
        JsonObject v = r.st.find("vehicles", "id", s(b, "vehicle_id"));
        notify(r.st, s(b, "user_id"), "Booking cancelled", "Your booking " + s(b, "id") + " is cancelled. Rs "
                + money(net - charge) + " will be refunded.");
        notify(r.st, s(b, "owner_id"), "Booking cancelled", "The rider cancelled booking " + s(b, "id") + " of "
                + Trips.title(r.st, v) + " on " + s(b, "booking_date") + ".");
        return ok("Your booking has been cancelled. Rs " + money(net - charge) + " will be refunded.", new JsonObject());
    }

    // ---- vouchers ----

    static JsonObject userVoucher(State st, String userId, String voucherId) {
        for (JsonObject uv : st.where("user_vouchers", "user_id", userId)) {
            if (s(uv, "voucher_id").equals(voucherId)) {
                return uv;
            }
        }
        return null;
    }

    static boolean current(JsonObject voucher) {
        String today = LocalDate.now().format(Trips.DATE);
        return s(voucher, "end_date").compareTo(today) >= 0 && s(voucher, "start_date").compareTo(today) <= 0;
    }

    /** The user's unused, current voucher with this code for this amount, or the error reply. */
    static JsonObject voucherFor(State st, String userId, String code, double total) {
        JsonObject voucher = null;
        for (JsonObject x : st.t("vouchers")) {
            if (s(x, "code").equalsIgnoreCase(code)) {
                voucher = x;
            }
        }
        JsonObject uv = voucher == null ? null : userVoucher(st, userId, s(voucher, "id"));
        if (uv == null || !current(voucher)) {
            throw fail("This coupon code is not valid.");
        }
        if (yes(uv, "redeemed")) {
            throw fail("You have already used this coupon.");
        }
        if (total < num(s(voucher, "applicable_to_value"))) {
            throw fail("This coupon needs a booking of at least Rs " + s(voucher, "applicable_to_value") + ".");
        }
        return voucher;
    }

    /** Percent ("P", capped at max_discount_amount) or flat ("F"), never above the amount. */
    static double discount(JsonObject voucher, double total) {
        double value = num(s(voucher, "discount_value"));
        double d = "P".equals(s(voucher, "discount_type")) ? total * value / 100 : value;
        if (num(s(voucher, "max_discount_amount")) > 0) {
            d = Math.min(d, num(s(voucher, "max_discount_amount")));
        }
        return Math.min(d, total);
    }

    /** details.user_voucher: usable coupons; details.user_voucher_redeem: the ones already used. */
    private static JsonObject vouchers(Req r) {
        JsonObject u = r.needUser();
        JsonArray open = new JsonArray();
        JsonArray used = new JsonArray();
        for (JsonObject uv : r.st.where("user_vouchers", "user_id", s(u, "id"))) {
            JsonObject x = r.st.find("vouchers", "id", s(uv, "voucher_id"));
            if (x == null) {
                continue;
            }
            JsonObject row = obj("voucher_id", s(x, "id"), "voucher_code", s(x, "code"),
                    "voucher_desc", s(x, "description"),
                    "discount_value", "P".equals(s(x, "discount_type")) ? s(x, "discount_value") + "%" : "Rs " + s(x, "discount_value"),
                    "max_discount_amount", s(x, "max_discount_amount"), "applicable_to_value", s(x, "applicable_to_value"),
                    "end_date", s(x, "end_date"));
            if (yes(uv, "redeemed")) {
                used.add(row);
            } else if (current(x)) {
                open.add(row);
            }
        }
        return ok("Voucher list.", obj("user_voucher", open, "user_voucher_redeem", used));
    }

    /** A quote for the payment screen; the voucher is used up when the booking is paid. */
    private static JsonObject redeem(Req r) {
        JsonObject u = r.needUser();
        double total = num(r.p("total_amount"));
        double night = num(r.p("night_charge"));
        double d;
        try {
            d = discount(voucherFor(r.st, s(u, "id"), r.need("voucher_code", "Coupon code"), total), total);
        } catch (Reply.Fail f) {
            return zero(f.getMessage());
        }
        return ok("Coupon applied.", obj("total_amount", money(total), "total_discount", money(d),
                "net_payable_amount", money(total + night - d), "night_charge", money(night)));
    }

    // ---- payment history ----

    private static JsonObject payments(Req r) {
        JsonObject u = r.needUser();
        LocalDateTime now = LocalDateTime.now();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : r.st.where("bookings", "user_id", s(u, "id"))) {
            if (yes(b, "payment_status")) {
                rows.add(b);
            }
        }
        rows.sort(Comparator.comparing(Trips::start).reversed());
        JsonArray a = new JsonArray();
        for (JsonObject b : rows) {
            String status = "2".equals(s(b, "status")) ? "Cancelled" : Trips.phase(r.st, b, now);
            status = "past".equals(status) ? "Completed" : status.substring(0, 1).toUpperCase(Locale.US) + status.substring(1);
            a.add(payment(b, s(b, "id"), ref(b, ""), status, s(b, "net_payable_amount"),
                    "2".equals(s(b, "status")) ? s(b, "refundable_amount") : "0"));
            int n = 0;
            for (JsonObject o : r.st.where("overtimes", "booking_id", s(b, "id"))) {
                if (yes(o, "payment_status")) {
                    a.add(payment(b, s(b, "id"), ref(b, "-OT" + (++n)), "Overtime " + s(o, "hours") + " h",
                            s(o, "net_payable_amount").isEmpty() ? s(o, "amount") : s(o, "net_payable_amount"), "0"));
                }
            }
        }
        return ok(a.size() == 0 ? "No payment yet." : "Payment information.", a);
    }

    private static String ref(JsonObject b, String suffix) {
        return String.format(Locale.US, "NEO%05d", (int) num(s(b, "id"))) + suffix;
    }

    private static JsonObject payment(JsonObject b, String id, String ref, String status, String amount, String refund) {
        return obj("booking_id", id, "booking_ref_id", ref, "booking_date", s(b, "booking_date"),
                "pickup_location", s(b, "pickup_location"), "drop_location", s(b, "drop_location"),
                "trip_status", status, "net_payble_amount", amount, "net_payable_amount", amount, "refund_amount", refund);
    }
}
