// Stand-in for the app's server, which can't be had: bookings on an owner's or a company's vehicles
// (lists, calendar, details, accept, cancel, stop, assign a driver, rate the rider) and the payouts
// that come from them.
package com.neo.cars.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

import static com.neo.cars.backend.Reply.fail;
import static com.neo.cars.backend.Reply.obj;
import static com.neo.cars.backend.Reply.ok;
import static com.neo.cars.backend.State.s;
import static com.neo.cars.backend.State.yes;

final class OwnerBookingApi {
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final int PAGE = 12;

    private OwnerBookingApi() {
    }

    static void register(Backend b) {
        b.post("api/my_vehicle_booking", "my_vehicle_booking", OwnerBookingApi::myVehicleBookings);
        b.post("api/company_booking_list", "company_booking_list", OwnerBookingApi::companyBookings);
        b.post("api/upcoming_booking_date_list", "upcoming_booking_date_list", OwnerBookingApi::upcomingDates);
        b.post("api/booking_list_on_calendar_date", "booking_list_on_calendar_date", OwnerBookingApi::bookingsOnDate);
        b.post("api/company_booking_details", "company_booking_details", OwnerBookingApi::details);
        b.post("api/confirm_booking", "confirm_booking", OwnerBookingApi::accept);
        b.post("api/cancel_booking_carowner", "cancel_booking_carowner", OwnerBookingApi::cancel);
        b.post("api/stop_booking", "stop_booking", OwnerBookingApi::stop);
        b.post("api/vehicle_driver_association", "vehicle_driver_association", OwnerBookingApi::assignDriver);
        b.post("api/owner_add_review", "owner_add_review", OwnerBookingApi::addReview);
        b.post("api/payout_information", "payout_information", r -> payouts(r, false));
        b.post("api/company_payout_information", "company_payout_information", r -> payouts(r, true));
        b.post("api/payout_information_details", "payout_information_details", r -> payoutDetails(r, false));
        b.post("api/company_payout_info_details", "company_payout_info_details", r -> payoutDetails(r, true));
    }

    // ---- which bookings ----

    private static String ownerId(State st, JsonObject b) {
        String id = s(b, "owner_id");
        return id.isEmpty() ? s(st.find("vehicles", "id", s(b, "vehicle_id")), "owner_id") : id;
    }

    /** Paid bookings on the user's vehicles, the latest start first. */
    private static List<JsonObject> bookings(State st, String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : st.t("bookings")) {
            if (yes(b, "payment_status") && Trips.start(b) != null && ownerId(st, b).equals(userId)) {
                out.add(b);
            }
        }
        out.sort(Comparator.comparing(Trips::start).reversed());
        return out;
    }

    private static JsonObject ownBooking(Req r) {
        JsonObject u = r.needUser();
        JsonObject b = r.st.find("bookings", "id", r.need("booking_id", "Booking"));
        if (b == null || !yes(b, "payment_status") || Trips.start(b) == null || !ownerId(r.st, b).equals(s(u, "id"))) {
            throw fail("Booking not found.");
        }
        return b;
    }

    private static String phase(State st, JsonObject b) {
        return Trips.phase(st, b, LocalDateTime.now());
    }

    private static String riderRating(State st, JsonObject b) {
        for (JsonObject rv : st.where("reviews", "booking_id", s(b, "id"))) {
            if ("rider".equals(s(rv, "kind"))) {
                return s(rv, "rating");
            }
        }
        return "";
    }

    /** "Y" when the pick-up point is not one of the vehicle's own. */
    private static String otherLocation(JsonObject v, JsonObject b) {
        for (JsonElement e : Trips.pickups(v)) {
            if (s(e.getAsJsonObject(), "location").equalsIgnoreCase(s(b, "pickup_location"))) {
                return "N";
            }
        }
        return "Y";
    }

    // ---- lists ----

    /** The row of company_booking_list and booking_list_on_calendar_date. */
    private static JsonObject row(State st, JsonObject b) {
        JsonObject v = st.find("vehicles", "id", s(b, "vehicle_id"));
        JsonObject d = st.find("drivers", "id", s(b, "driver_id"));
        return obj("booking_id", s(b, "id"), "customer_id", s(b, "user_id"),
                "traveler_name", Trips.userName(st.user(s(b, "user_id"))), "driver_name", VehicleApi.driverName(d),
                "parent_booking_id", s(b, "parent_booking_id"), "vehicle_id", s(b, "vehicle_id"),
                "driver_id", s(b, "driver_id"), "booking_date", s(b, "booking_date"),
                "start_time", Trips.start(b).format(Trips.AMPM), "end_time", Trips.end(st, b).format(Trips.AMPM),
                "duration", s(b, "duration"), "total_amount", s(b, "total_amount"),
                "net_payable_amount", s(b, "net_payable_amount"), "pickup_location", s(b, "pickup_location"),
                "drop_location", s(b, "drop_location"), "review_added", yes(b, "rider_rated") ? "Y" : "N",
                "rider_rating", riderRating(st, b), "vehicle_image", VehicleApi.picture(st, Trips.image(st, v)),
                "booking_status", s(b, "status"), "have_other_location", otherLocation(v, b));
    }

    /** flag: upcoming, ongoing, completed, or deleted (cancelled). */
    private static JsonObject myVehicleBookings(Req r) {
        JsonObject u = r.needUser();
        JsonArray a = new JsonArray();
        for (JsonObject b : bookings(r.st, s(u, "id"))) {
            JsonObject row = row(r.st, b);
            String phase = phase(r.st, b);
            JsonObject rider = r.st.user(s(b, "user_id"));
            a.add(obj("booking_id", s(b, "id"), "vehicle_id", s(b, "vehicle_id"), "driver_id", s(b, "driver_id"),
                    "booking_date", s(b, "booking_date"), "start_time", s(row, "start_time"), "end_time", s(row, "end_time"),
                    "total_passenger", 1 + (int) Trips.num(s(b, "no_of_addl_passenger")),
                    "pickup_location", s(b, "pickup_location"), "drop_location", s(b, "drop_location"),
                    "customer_id", s(b, "user_id"), "customer_name", Trips.userName(rider),
                    "vehicle_image", s(row, "vehicle_image"),
                    "flag", "2".equals(s(b, "status")) ? "deleted" : "past".equals(phase) ? "completed" : phase,
                    "have_other_location", s(row, "have_other_location"), "booking_status", s(b, "status"),
                    "review_added", s(row, "review_added"), "rider_rating", s(row, "rider_rating")));
        }
        return ok(a.size() == 0 ? "No booking on your vehicles yet." : "Bookings on your vehicles.", a);
    }

    /** booking_type upcoming / ongoing / past; upcoming and ongoing soonest first. */
    private static JsonObject companyBookings(Req r) {
        JsonObject u = r.needUser();
        String type = r.need("booking_type", "Booking type");
        if (!type.equals("upcoming") && !type.equals("ongoing") && !type.equals("past")) {
            throw fail("Unknown booking type.");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : bookings(r.st, s(u, "id"))) {
            if (type.equals(phase(r.st, b))) {
                list.add(type.equals("past") ? list.size() : 0, b);
            }
        }
        JsonArray a = new JsonArray();
        for (JsonObject b : list) {
            a.add(row(r.st, b));
        }
        return ok(a.size() == 0 ? "No " + type + " booking." : "Booking list.", a);
    }

    /** year_month "yyyy-MM": the days with upcoming bookings, under available_date (what the app reads). */
    private static JsonObject upcomingDates(Req r) {
        JsonObject u = r.needUser();
        String month = r.need("year_month", "Month") + "-";
        TreeSet<String> days = new TreeSet<>();
        for (JsonObject b : bookings(r.st, s(u, "id"))) {
            if ("upcoming".equals(phase(r.st, b)) && s(b, "booking_date").startsWith(month)) {
                days.add(s(b, "booking_date"));
            }
        }
        JsonArray a = new JsonArray();
        for (String day : days) {
            a.add(obj("available_date", day));
        }
        return ok(a.size() == 0 ? "No upcoming booking in this month." : "Upcoming booking dates.", a);
    }

    /** The bookings of a day that are not over yet, soonest first. */
    private static JsonObject bookingsOnDate(Req r) {
        JsonObject u = r.needUser();
        String date = r.need("booking_date", "Date");
        List<JsonObject> list = bookings(r.st, s(u, "id"));
        JsonArray a = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) {
            JsonObject b = list.get(i);
            if (s(b, "booking_date").equals(date) && !"past".equals(phase(r.st, b))) {
                a.add(row(r.st, b));
            }
        }
        return ok(a.size() == 0 ? "No booking on " + date + "." : "Bookings on " + date + ".", a);
    }

    // ---- one booking ----

    /** The owner's drivers (other than the booking's) free for the whole trip. */
    private static JsonArray freeDrivers(State st, JsonObject b) {
        JsonArray a = new JsonArray();
        LocalDateTime from = Trips.start(b);
        LocalDateTime to = Trips.end(st, b);
        for (JsonObject d : st.where("drivers", "owner_id", ownerId(st, b))) {
            if (!State.deleted(d) && "A".equals(s(d, "status")) && !s(d, "id").equals(s(b, "driver_id"))
                    && !VehicleApi.booked(st, "driver_id", s(d, "id"), from, to, s(b, "id"))
                    && !VehicleApi.unavailable(st, "driver", s(d, "id"), from, to)) {
                a.add(obj("driver_id", s(d, "id"), "driver_name", VehicleApi.driverName(d)));
            }
        }
        return a;
    }

    private static JsonObject details(Req r) {
        JsonObject b = ownBooking(r);
        State st = r.st;
        JsonObject v = st.find("vehicles", "id", s(b, "vehicle_id"));
        JsonObject rider = st.user(s(b, "user_id"));
        JsonObject d = st.find("drivers", "id", s(b, "driver_id"));
        JsonArray passengers = new JsonArray();
        for (JsonElement e : BookingApi.passengers(s(b, "passengers"))) {
            passengers.add(obj("passenger_name", s(e.getAsJsonObject(), "name"),
                    "passenger_contact", s(e.getAsJsonObject(), "contact_no")));
        }
        JsonObject booking = obj("booking_id", s(b, "id"), "user_id", s(b, "user_id"), "vehicle_id", s(b, "vehicle_id"),
                "driver_id", s(b, "driver_id"), "toll_parking_charge", yes(v, "toll_parking_charge") ? "Y" : "N",
                "booking_date", s(b, "booking_date"), "start_time", Trips.start(b).format(Trips.AMPM),
                "end_time", Trips.end(st, b).format(Trips.AMPM), "total_passenger", 1 + (int) Trips.num(s(b, "no_of_addl_passenger")),
                "duration", s(b, "duration"), "pickup_location", s(b, "pickup_location"),
                "drop_location", s(b, "drop_location"), "total_amount", s(b, "total_amount"),
                "addl_request", s(b, "addl_request"), "addl_info", s(b, "addl_info"), "expected_route", s(b, "expected_route"),
                "booking_purpose", s(b, "booking_purpose").isEmpty()
                        ? st.name("booking_purposes", s(b, "purpose_id"), "purpose") : s(b, "booking_purpose"),
                "vehicle_city", st.name("cities", s(v, "city_id"), "name"), "cancel_by", s(b, "cancelled_by"),
                "cancel_reason", s(b, "cancel_reason"), "cancel_charge", s(b, "cancel_charge"),
                "refundable_amount", s(b, "refundable_amount"), "booking_status", s(b, "status"),
                "customer_sex", s(rider, "sex"), "customer_dob", s(rider, "dob"), "customer_address", s(rider, "address"),
                "customer_name", Trips.userName(rider), "customer_mail", s(rider, "email"),
                "customer_contact", s(rider, "mobile_no"), "net_payable_amount", s(b, "net_payable_amount"),
                "passenger_list", passengers);
        JsonArray docs = new JsonArray();
        JsonElement dl = d == null ? null : d.get("documents");
        if (dl != null && dl.isJsonArray()) {
            for (JsonElement e : dl.getAsJsonArray()) {
                JsonObject doc = e.getAsJsonObject();
                docs.add(obj("document_type", (s(doc, "document_type") + " " + s(doc, "document_side")).trim(),
                        "document_file", st.url(s(doc, "document_file")), "is_approved", s(doc, "is_approved")));
            }
        }
        boolean live = !"past".equals(phase(st, b));
        JsonObject driver = obj("driver_name", VehicleApi.driverName(d), "driver_contact", s(d, "contact_no"),
                "driver_address", s(d, "address"), "driver_email", s(d, "email"), "driver_dob", s(d, "dob"),
                "driver_gender", s(d, "sex"), "driver_nationality", s(d, "nationality"),
                "driver_in_employment_since", s(d, "in_employment_since"), "driver_fathers_name", s(d, "fathers_name"),
                "driver_marital_status", s(d, "marital_status"), "driver_additional_info", s(d, "additional_info"),
                "recent_photograph", st.url(s(d, "recent_photograph")), "driver_document_list", docs,
                "company_available_driver", live ? freeDrivers(st, b) : new JsonArray(),
                "driver_associated", d == null ? "N" : "Y");
        JsonObject vehicle = obj("vehicle_make", Trips.makeName(st, v), "vehicle_model", Trips.modelName(st, v),
                "vehicle_type_name", Trips.typeName(st, v), "vehicle_year", s(v, "year"),
                "vehicle_km_travelled", s(v, "km_travelled"), "hourly_rate", s(v, "hourly_rate"),
                "vehicle_special_info", s(v, "special_info"), "vehicle_reg_number", s(v, "license_plate_no"),
                "license_plate_no", s(v, "license_plate_no"), "max_luggage", s(v, "max_luggage"),
                "max_passenger", s(v, "max_passenger"), "image_gallery", Trips.gallery(st, v));
        JsonObject reply = ok("Booking details.", obj("booking_information", booking,
                "driver_information", driver, "vehicle_information", vehicle));
        reply.addProperty("can_assign_driver", live ? "Y" : "N");
        return reply;
    }

    private static String when(JsonObject b) {
        return s(b, "booking_date") + " at " + Trips.start(b).format(Trips.AMPM);
    }

    private static JsonObject accept(Req r) {
        JsonObject b = ownBooking(r);
        if (!"0".equals(s(b, "status"))) {
            throw fail("This booking is not waiting for approval.");
        }
        if (!"upcoming".equals(phase(r.st, b))) {
            throw fail("This booking can no longer be accepted.");
        }
        b.addProperty("status", "1");
        NotificationApi.add(r.st, s(b, "user_id"), "Booking accepted",
                "Your booking " + s(b, "id") + " on " + when(b) + " has been accepted.");
        return ok("The booking has been accepted.", obj("booking_id", s(b, "id")));
    }

    /** Upcoming bookings; the rider gets all of the amount back. */
    private static JsonObject cancel(Req r) {
        JsonObject b = ownBooking(r);
        if (!"upcoming".equals(phase(r.st, b))) {
            throw fail("Only an upcoming booking can be cancelled.");
        }
        String reason = r.need("cancel_reason", "Reason for cancellation");
        b.addProperty("status", "2");
        b.addProperty("cancelled_by", "O");
        b.addProperty("cancel_reason", reason);
        b.addProperty("cancel_charge", "0");
        b.addProperty("refundable_amount", s(b, "net_payable_amount"));
        NotificationApi.add(r.st, s(b, "user_id"), "Booking cancelled", "Your booking " + s(b, "id") + " on " + when(b)
                + " was cancelled by the vehicle owner: " + reason + ". Rs " + s(b, "net_payable_amount")
                + " will be refunded.");
        return ok("The booking has been cancelled.", obj("booking_id", s(b, "id")));
    }

    private static JsonObject stop(Req r) {
        JsonObject b = ownBooking(r);
        if (!"ongoing".equals(phase(r.st, b))) {
            throw fail("Only an ongoing trip can be stopped.");
        }
        b.addProperty("status", "3");
        b.addProperty("stopped_at", LocalDateTime.now().format(STAMP));
        NotificationApi.add(r.st, s(b, "user_id"), "Trip completed",
                "Your trip " + s(b, "id") + " has been completed. Please rate it.");
        return ok("The trip has been stopped.", obj("booking_id", s(b, "id")));
    }

    private static JsonObject assignDriver(Req r) {
        JsonObject b = ownBooking(r);
        if ("past".equals(phase(r.st, b))) {
            throw fail("A driver can't be assigned to a finished booking.");
        }
        JsonObject d = VehicleApi.ownDriver(r, r.need("driver_id", "Driver"));
        boolean free = false;
        for (JsonElement e : freeDrivers(r.st, b)) {
            free |= s(e.getAsJsonObject(), "driver_id").equals(s(d, "id"));
        }
        if (!free) {
            throw fail("This driver is not free at the time of this booking.");
        }
        b.addProperty("driver_id", s(d, "id"));
        return ok(VehicleApi.driverName(d) + " has been assigned to this booking.", new JsonArray());
    }

    /** rating 1-5 for the rider of a finished, not cancelled trip, once. */
    private static JsonObject addReview(Req r) {
        JsonObject b = ownBooking(r);
        if (!s(b, "user_id").equals(r.p("rider_id"))) {
            throw fail("This rider did not make this booking.");
        }
        if ("2".equals(s(b, "status")) || !"past".equals(phase(r.st, b))) {
            throw fail("You can rate the rider once the trip is over.");
        }
        if (yes(b, "rider_rated")) {
            throw fail("You have already rated this rider.");
        }
        double rating = Trips.num(r.p("rating"));
        if (rating < 1 || rating > 5) {
            throw fail("Please choose a rating.");
        }
        r.st.insert("reviews", obj("kind", "rider", "ref_id", s(b, "user_id"), "booking_id", s(b, "id"),
                "by_user_id", r.p("user_id"), "rating", Trips.money(rating), "review", r.p("review"),
                "date", LocalDateTime.now().format(Trips.DATE)));
        b.addProperty("rider_rated", "Y");
        return ok("Thank you for rating the rider.", null);
    }

    // ---- payouts: paid bookings that were not cancelled, settled once the trip is over ----

    private static JsonObject payout(State st, JsonObject b, boolean withDiscount) {
        boolean settled = "past".equals(phase(st, b));
        String at = s(b, "stopped_at").isEmpty() ? Trips.end(st, b).format(STAMP) : s(b, "stopped_at");
        JsonObject o = obj("booking_id", s(b, "id"), "booking_date", s(b, "booking_date"),
                "pickup_location", s(b, "pickup_location"), "drop_location", s(b, "drop_location"),
                "total_amount", s(b, "total_amount"), "net_payable_amount", s(b, "net_payable_amount"),
                "payment_status", settled ? "Settled" : "Pending", "settled_datetime", settled ? at : "");
        if (withDiscount) {
            o.addProperty("discount_amount", s(b, "discount_amount").isEmpty() ? "0" : s(b, "discount_amount"));
        }
        return o;
    }

    /** The company's list comes in pages of 12 (page_no from 0) with total_record. */
    private static JsonObject payouts(Req r, boolean company) {
        JsonObject u = r.needUser();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : bookings(r.st, s(u, "id"))) {
            if (!"2".equals(s(b, "status"))) {
                list.add(b);
            }
        }
        int from = company ? Math.max(0, (int) Trips.num(r.p("page_no"))) * PAGE : 0;
        int to = company ? Math.min(list.size(), from + PAGE) : list.size();
        JsonArray a = new JsonArray();
        for (int i = from; i < to; i++) {
            a.add(payout(r.st, list.get(i), company));
        }
        JsonObject reply = ok(list.isEmpty() ? "No payout yet." : "Payout information.", a);
        if (company) {
            reply.addProperty("total_record", String.valueOf(list.size()));
        }
        return reply;
    }

    private static JsonObject payoutDetails(Req r, boolean company) {
        JsonObject b = ownBooking(r);
        if ("2".equals(s(b, "status"))) {
            throw fail("There is no payout for a cancelled booking.");
        }
        return ok("Payout details.", payout(r.st, b, company));
    }
}
