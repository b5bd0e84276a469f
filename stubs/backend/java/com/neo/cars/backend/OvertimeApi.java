// Stand-in for the app's server, which can't be had: extending an ongoing trip (overtime) —
// availability with alternative vehicles, the quote, the pre-payment record and the payment.
package com.neo.cars.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.neo.cars.backend.Reply.fail;
import static com.neo.cars.backend.Reply.obj;
import static com.neo.cars.backend.Reply.ok;
import static com.neo.cars.backend.State.s;
import static com.neo.cars.backend.State.yes;
import static com.neo.cars.backend.Trips.money;
import static com.neo.cars.backend.Trips.num;

final class OvertimeApi {
    private OvertimeApi() {
    }

    static void register(Backend b) {
        b.post("api/overtime_avalibility", "overtime_avalibility", OvertimeApi::availability);
        b.post("api/before_overtime_booking", "before_overtime_booking", OvertimeApi::before);
        b.post("api/overtime_before_redirect_to_paytm", "overtime_before_redirect_to_paytm", OvertimeApi::beforePay);
        b.post("api/process_overtime_booking", "process_overtime_booking", OvertimeApi::process);
    }

    /** The rider's ongoing, paid booking. */
    private static JsonObject ongoing(Req r) {
        JsonObject b = BookingApi.riderBooking(r);
        if (!yes(b, "payment_status") || !"ongoing".equals(Trips.phase(r.st, b, LocalDateTime.now()))) {
            throw fail("Overtime can be requested only during an ongoing trip.");
        }
        return b;
    }

    private static double hours(Req r) {
        double h = num(r.need("duration", "Duration"));
        if (h <= 0) {
            throw fail("Please choose the extra hours.");
        }
        return h;
    }

    /** The extension runs from the current end of the trip. */
    private static LocalDateTime[] extension(State st, JsonObject b, double hours) {
        LocalDateTime from = Trips.end(st, b);
        return new LocalDateTime[]{from, Trips.plusHours(from, hours)};
    }

    /** Free unless the vehicle is booked (or unavailable) right after the trip; else alternatives. */
    private static JsonObject availability(Req r) {
        JsonObject b = ongoing(r);
        double hours = hours(r);
        JsonObject v = r.st.find("vehicles", "id", s(b, "vehicle_id"));
        LocalDateTime[] ext = extension(r.st, b, hours);
        if (yes(v, "overtime_available") && Trips.free(r.st, v, ext[0], ext[1], s(b, "id"))) {
            return ok("Your vehicle is available for " + money(hours) + (hours == 1 ? " more hour" : " more hours")
                    + ", until " + ext[1].format(Trips.AMPM) + ".", obj("max_addl_passenger", Trips.maxAddlPassenger(v)));
        }
        String message = yes(v, "overtime_available")
                ? "Your vehicle is booked right after your trip. You may book one of these vehicles instead."
                : "Your vehicle does not offer overtime. You may book one of these vehicles instead.";
        // One location per city with a free vehicle, the trip's city first.
        List<JsonObject> cities = new ArrayList<>(r.st.t("cities"));
        cities.sort(Comparator.comparing(c -> !s(c, "id").equals(s(v, "city_id"))));
        JsonArray list = new JsonArray();
        for (JsonObject c : cities) {
            JsonArray vehicles = new JsonArray();
            for (JsonObject x : r.st.where("vehicles", "city_id", s(c, "id"))) {
                if (!s(x, "id").equals(s(v, "id")) && Trips.listed(r.st, x) && !s(x, "owner_id").equals(s(b, "user_id"))
                        && Trips.free(r.st, x, ext[0], ext[1], "")) {
                    vehicles.add(obj("id", s(x, "id"), "vehicle_type_id", s(x, "vehicle_type_id"),
                            "make", Trips.makeName(r.st, x), "model", Trips.modelName(r.st, x), "year", s(x, "year"),
                            "km_travelled", s(x, "km_travelled"), "ac_available", s(x, "ac_available"),
                            "hourly_rate", s(x, "hourly_rate"), "overtime_available", s(x, "overtime_available"),
                            "hourly_overtime_rate", s(x, "hourly_overtime_rate"), "max_luggage", s(x, "max_luggage"),
                            "max_passenger", s(x, "max_passenger"), "max_addl_passenger", Trips.maxAddlPassenger(x),
                            "description", Trips.title(r.st, x), "vehicle_image", Trips.image(r.st, x)));
                }
            }
            if (vehicles.size() > 0) {
                list.add(obj("state_id", s(c, "state_id"), "state_name", r.st.name("states", s(c, "state_id"), "name"),
                        "city_id", s(c, "id"), "city_name", s(c, "name"), "has_more_vehicle", "N", "vehicle", vehicles));
            }
        }
        // The caller opens the alternatives screen on the error status and reads details.errors[0].
        JsonObject reply = Reply.error(message);
        reply.getAsJsonObject("details").add("alternate_vehicle_list", list);
        return reply;
    }

    /** The quote: overtime rate x hours, night charge, and the pending overtime row. */
    private static JsonObject before(Req r) {
        JsonObject b = ongoing(r);
        double hours = hours(r);
        JsonObject v = r.st.find("vehicles", "id", s(b, "vehicle_id"));
        LocalDateTime[] ext = extension(r.st, b, hours);
        if (!yes(v, "overtime_available") || !Trips.free(r.st, v, ext[0], ext[1], s(b, "id"))) {
            throw fail("Your vehicle is not available for the extra hours.");
        }
        double rate = num(s(v, "hourly_overtime_rate")) > 0 ? num(s(v, "hourly_overtime_rate")) : num(s(v, "hourly_rate"));
        double total = rate * hours;
        double night = Trips.nightCharge(v, ext[0], ext[1]);
        JsonObject o = pending(r, b, hours);
        o.addProperty("amount", money(total));
        o.addProperty("night_charge", money(night));
        o.addProperty("net_payable_amount", money(total + night));
        return ok("Overtime details.", obj("booking_date", s(b, "booking_date"), "duration", money(hours),
                "start_time", ext[0].format(Trips.HM), "end_time", ext[1].format(Trips.HM),
                "reason_for_extension", s(o, "reason_for_extension"), "expected_releasing_time", s(o, "expected_releasing_time"),
                "addl_info", s(o, "addl_info"), "no_of_baggage", s(o, "no_of_baggage"),
                "total_amount", money(total), "night_charge", money(night), "net_payable_amount", money(total + night),
                "parking_charge", yes(v, "toll_parking_charge") ? "Toll and parking as applicable" : "Included",
                "vehicle_city_name", r.st.name("cities", s(v, "city_id"), "name"),
                "addl_passenger", BookingApi.passengers(r.p("addl_passenger"))));
    }

    /** The unpaid overtime row of this booking, created or refreshed with the request's fields. */
    private static JsonObject pending(Req r, JsonObject b, double hours) {
        JsonObject o = null;
        for (JsonObject x : r.st.where("overtimes", "booking_id", s(b, "id"))) {
            if (!yes(x, "payment_status")) {
                o = x;
            }
        }
        if (o == null) {
            o = r.st.insert("overtimes", obj("booking_id", s(b, "id"), "payment_status", "N"));
        }
        o.addProperty("hours", money(hours));
        for (String k : new String[]{"expected_route", "reason_for_extension", "expected_releasing_time", "addl_info",
                "no_of_baggage", "addl_passenger"}) {
            if (r.has(k)) {
                o.addProperty(k, r.p(k));
            }
        }
        return o;
    }

    /** Called before the payment gateway opens (its reply is not read): keeps the pending row. */
    private static JsonObject beforePay(Req r) {
        JsonObject b = ongoing(r);
        JsonObject o = pending(r, b, hours(r));
        o.addProperty("night_charge", r.p("night_charge"));
        o.addProperty("net_payable_amount", r.p("net_payable_amount"));
        return ok("Redirecting to payment.", obj("overtime_id", s(o, "id")));
    }

    private static JsonObject process(Req r) {
        JsonObject b;
        double hours;
        LocalDateTime[] ext;
        JsonObject v;
        try {
            b = ongoing(r);
            hours = hours(r);
            v = r.st.find("vehicles", "id", s(b, "vehicle_id"));
            ext = extension(r.st, b, hours);
            if (!Trips.free(r.st, v, ext[0], ext[1], s(b, "id"))) {
                throw fail("Your vehicle is not available for the extra hours.");
            }
        } catch (Reply.Fail f) {
            return BookingApi.zero(f.getMessage());
        }
        JsonObject o = pending(r, b, hours);
        double rate = num(s(v, "hourly_overtime_rate")) > 0 ? num(s(v, "hourly_overtime_rate")) : num(s(v, "hourly_rate"));
        double night = Trips.nightCharge(v, ext[0], ext[1]);
        o.addProperty("amount", money(rate * hours));
        o.addProperty("night_charge", money(night));
        o.addProperty("net_payable_amount", money(rate * hours + night));
        o.addProperty("transaction_id", r.p("transaction_id"));
        o.addProperty("transaction_info", r.p("transaction_info"));
        o.addProperty("payment_status", "Y");
        BookingApi.notify(r.st, s(b, "user_id"), "Overtime confirmed", "Booking " + s(b, "id") + " now ends at "
                + ext[1].format(Trips.AMPM) + ".");
        BookingApi.notify(r.st, s(b, "owner_id"), "Overtime booked", "The rider extended booking " + s(b, "id")
                + " of " + Trips.title(r.st, v) + " by " + money(hours) + " h, until " + ext[1].format(Trips.AMPM) + ".");
        return ok("Your overtime is confirmed.", obj("booking_date", s(b, "booking_date"),
                "start_time", ext[0].format(Trips.HM), "end_time", ext[1].format(Trips.HM), "duration", money(hours),
                "pickup_location", s(b, "pickup_location"), "net_payable_amount", s(o, "net_payable_amount")));
    }
}
