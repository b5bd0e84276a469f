// Stand-in for the app's server, which can't be had: the rider's search side — search results
// with filters, sort and paging, explore by city, and the availability checks before booking.
package com.neo.cars.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.neo.cars.backend.Reply.fail;
import static com.neo.cars.backend.Reply.obj;
import static com.neo.cars.backend.Reply.ok;
import static com.neo.cars.backend.State.s;
import static com.neo.cars.backend.State.yes;
import static com.neo.cars.backend.Trips.num;

final class SearchApi {
    static final int PAGE = 5;
    /** Vehicles shown per city on the explore overview. */
    static final int PREVIEW = 4;

    private SearchApi() {
    }

    static void register(Backend b) {
        // SearchedVehicleListApi parses this path's reply under the "vehicle_list" key.
        b.post("api/searched_vehicle_list", "vehicle_list", SearchApi::searched);
        b.post("api/vehicle_list", "vehicle_list", SearchApi::explore);
        b.post("api/booking_availability_checking", "booking_availability_checking", SearchApi::check);
        b.post("api/vehicle_booking_availibility", "vehicle_booking_availibility", SearchApi::bookingInfo);
    }

    /** The trip the rider asks for, or null when date, time or duration is missing. */
    static LocalDateTime[] trip(String date, String time, String hours) {
        LocalDate d = Trips.date(date);
        LocalTime t = Trips.time(time);
        if (d == null || t == null || num(hours) <= 0) {
            return null;
        }
        LocalDateTime from = d.atTime(t);
        return new LocalDateTime[]{from, Trips.plusHours(from, num(hours))};
    }

    private static boolean atLeast(JsonObject v, String key, String min) {
        return min.isEmpty() || num(s(v, key)) >= num(min);
    }

    private static int page(String p) {
        return Math.max(0, (int) num(p));
    }

    // ---- search results ----

    private static JsonObject searched(Req r) {
        State st = r.st;
        String hours = r.p("duration");
        LocalDateTime[] trip = trip(r.p("start_date"), r.p("pickup_time"), hours);
        String[] range = r.p("trip_cost_range").split("-");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject v : st.t("vehicles")) {
            if (!Trips.listed(st, v) || s(v, "owner_id").equals(r.p("user_id"))
                    || !r.p("city_id").isEmpty() && !s(v, "city_id").equals(r.p("city_id"))
                    || r.p("city_id").isEmpty() && !r.p("state_id").isEmpty() && !s(v, "state_id").equals(r.p("state_id"))
                    || !r.p("vehicle_type").isEmpty() && !s(v, "vehicle_type_id").equals(r.p("vehicle_type"))
                    || !r.p("vehicle_brand").isEmpty() && !Trips.first(v, "make_id", "brand").equals(r.p("vehicle_brand"))
                    || !atLeast(v, "max_passenger", r.p("passenger_capacity"))
                    || !atLeast(v, "max_luggage", r.p("luggage_capacity"))
                    || "Y".equalsIgnoreCase(r.p("is_luxury_status")) && !yes(v, "is_luxury")
                    || "Y".equalsIgnoreCase(r.p("overtime_available")) && !yes(v, "overtime_available")
                    || trip != null && !Trips.free(st, v, trip[0], trip[1], "")) {
                continue;
            }
            double cost = num(s(v, "hourly_rate")) * Math.max(1, num(hours))
                    + (trip == null ? 0 : Trips.nightCharge(v, trip[0], trip[1]));
            if (range.length == 2 && (cost < num(range[0]) || cost > num(range[1]))) {
                continue;
            }
            JsonObject row = obj("vehicle_id", s(v, "id"), "total_trip_cost", Trips.money(cost),
                    "vehicle_make_id", Trips.first(v, "make_id", "brand"), "vehicle_make_name", Trips.makeName(st, v),
                    "vehicle_model_id", Trips.first(v, "model_id", "model"), "vehicle_model_name", Trips.modelName(st, v),
                    "vehicle_type_id", s(v, "vehicle_type_id"), "vehicle_type_name", Trips.typeName(st, v),
                    "is_luxury", yes(v, "is_luxury") ? "Y" : "N", "max_luggage", s(v, "max_luggage"),
                    "max_passenger", s(v, "max_passenger"), "overtime_available", yes(v, "overtime_available") ? "Y" : "N",
                    "neo_rating", Trips.avgRating(st, "vehicle", s(v, "id")), "image_file", Trips.image(st, v),
                    "year", s(v, "year"));
            rows.add(row);
        }
        rows.sort(order(r.p("sort_by")));
        int page = page(r.p("page_no"));
        JsonArray vehicles = new JsonArray();
        for (int i = page * PAGE; i < Math.min(rows.size(), (page + 1) * PAGE); i++) {
            rows.get(i).remove("year");
            vehicles.add(rows.get(i));
        }
        String stateId = r.p("city_id").isEmpty() ? r.p("state_id") : st.name("cities", r.p("city_id"), "state_id");
        JsonObject reply = ok(rows.isEmpty() ? "No vehicle found." : "Vehicle list.",
                obj("city_id", r.p("city_id"), "city_name", st.name("cities", r.p("city_id"), "name"),
                        "state_id", stateId, "state_name", st.name("states", stateId, "name"), "vehicle", vehicles));
        reply.addProperty("total_record", String.valueOf(rows.size()));
        reply.addProperty("page_limit", String.valueOf(PAGE));
        return reply;
    }

    /** FEATURED (best rated, then newest id), PRICE_*, NEWER_CAR / OLDER_CAR, RATING_*; labels too. */
    private static Comparator<JsonObject> order(String sortBy) {
        String k = sortBy.toUpperCase(Locale.US);
        Comparator<JsonObject> price = Comparator.comparingDouble(o -> num(s(o, "total_trip_cost")));
        Comparator<JsonObject> year = Comparator.comparingDouble(o -> num(s(o, "year")));
        Comparator<JsonObject> rating = Comparator.comparingDouble(o -> num(s(o, "neo_rating")));
        Comparator<JsonObject> id = Comparator.comparingDouble(o -> num(s(o, "vehicle_id")));
        if (k.contains("PRICE")) {
            return k.contains("HIGH_TO") || k.contains("HIGH TO") ? price.reversed() : price;
        }
        if (k.contains("NEWER")) {
            return year.reversed();
        }
        if (k.contains("OLDER")) {
            return year;
        }
        if (k.contains("RATING")) {
            return k.contains("HIGH_TO") || k.contains("HIGH TO") ? rating.reversed() : rating;
        }
        return rating.reversed().thenComparing(id);
    }

    // ---- explore ----

    private static JsonObject explore(Req r) {
        State st = r.st;
        LocalDateTime[] trip = trip(r.p("start_date"), r.p("pickup_time"), r.p("duration"));
        Map<String, List<JsonObject>> byCity = new LinkedHashMap<>();
        List<JsonObject> vehicles = new ArrayList<>(st.t("vehicles"));
        vehicles.sort(Comparator.comparing((JsonObject v) -> st.name("cities", s(v, "city_id"), "name")));
        for (JsonObject v : vehicles) {
            double rate = num(s(v, "hourly_rate"));
            if (!Trips.listed(st, v) || s(v, "owner_id").equals(r.p("user_id"))
                    || !r.p("city_id").isEmpty() && !s(v, "city_id").equals(r.p("city_id"))
                    || !r.p("state_id").isEmpty() && !s(v, "state_id").equals(r.p("state_id"))
                    || !r.p("min_price").isEmpty() && rate < num(r.p("min_price"))
                    || !r.p("max_price").isEmpty() && num(r.p("max_price")) > 0 && rate > num(r.p("max_price"))
                    || !r.p("vehicle_type_id").isEmpty() && !s(v, "vehicle_type_id").equals(r.p("vehicle_type_id"))
                    || !r.p("make_id").isEmpty() && !Trips.first(v, "make_id", "brand").equals(r.p("make_id"))
                    || !r.p("model_id").isEmpty() && !Trips.first(v, "model_id", "model").equals(r.p("model_id"))
                    || !atLeast(v, "max_passenger", r.p("no_of_passenger"))
                    || !atLeast(v, "max_luggage", r.p("no_of_baggage"))
                    || "Y".equalsIgnoreCase(r.p("need_overtime")) && !yes(v, "overtime_available")
                    || "Y".equalsIgnoreCase(r.p("need_ac")) && !yes(v, "ac_available")
                    || trip != null && !Trips.free(st, v, trip[0], trip[1], "")) {
                continue;
            }
            byCity.computeIfAbsent(s(v, "city_id"), k -> new ArrayList<>()).add(v);
        }
        JsonArray groups = new JsonArray();
        int total;
        if (!r.p("city_id").isEmpty()) {
            // "view all" of one city: its vehicles page by page
            List<JsonObject> all = byCity.getOrDefault(r.p("city_id"), new ArrayList<>());
            int page = page(r.p("city_page_no"));
            total = all.size();
            int to = Math.min(all.size(), (page + 1) * PAGE);
            if (page * PAGE < to) {
                groups.add(group(st, r.p("city_id"), all.subList(page * PAGE, to), to < all.size()));
            }
        } else {
            // the overview: cities page by page, a few vehicles each
            List<String> cities = new ArrayList<>(byCity.keySet());
            int page = page(r.p("page_no"));
            total = cities.size();
            for (int i = page * PAGE; i < Math.min(cities.size(), (page + 1) * PAGE); i++) {
                List<JsonObject> all = byCity.get(cities.get(i));
                groups.add(group(st, cities.get(i), all.subList(0, Math.min(PREVIEW, all.size())), all.size() > PREVIEW));
            }
        }
        JsonObject reply = ok(total == 0 ? "No vehicle found." : "Vehicle list.", groups);
        reply.addProperty("total_record", String.valueOf(total));
        reply.addProperty("page_limit", String.valueOf(PAGE));
        return reply;
    }

    private static JsonObject group(State st, String cityId, List<JsonObject> vs, boolean more) {
        String stateId = st.name("cities", cityId, "state_id");
        JsonArray a = new JsonArray();
        for (JsonObject v : vs) {
            a.add(obj("id", s(v, "id"), "vehicle_type_id", s(v, "vehicle_type_id"),
                    "vehicle_image", Trips.image(st, v), "description", Trips.title(st, v)));
        }
        return obj("state_id", stateId, "state_name", st.name("states", stateId, "name"),
                "city_id", cityId, "city_name", st.name("cities", cityId, "name"),
                "has_more_vehicle", more ? "Y" : "N", "vehicle", a);
    }

    // ---- before booking ----

    /**
     * The trip must be in the future; with a vehicle_id it needs a duration and that vehicle must be
     * free. FilterOnBookActivity checks without a duration: date and time alone then.
     */
    private static JsonObject check(Req r) {
        r.need("booking_date", "Booking date");
        r.need("booking_time", "Pick-up time");
        if (!r.p("vehicle_id").isEmpty()) {
            r.need("duration", "Duration");
        }
        LocalDateTime[] trip = trip(r.p("booking_date"), r.p("booking_time"), r.p("duration").isEmpty() ? "1" : r.p("duration"));
        if (trip == null) {
            throw fail("Please choose a valid date, time and duration.");
        }
        if (!trip[0].isAfter(LocalDateTime.now())) {
            throw fail("Please choose a pick-up time in the future.");
        }
        if (!r.p("vehicle_id").isEmpty()) {
            JsonObject v = r.st.find("vehicles", "id", r.p("vehicle_id"));
            if (v == null || !Trips.listed(r.st, v)) {
                throw fail("This vehicle is not available.");
            }
            if (!Trips.free(r.st, v, trip[0], trip[1], "")) {
                throw fail("This vehicle is already booked for the selected time. Please choose another time.");
            }
        }
        return ok("Vehicle available.", new JsonArray());
    }

    private static JsonObject bookingInfo(Req r) {
        JsonObject v = r.st.find("vehicles", "id", r.need("vehicle_id", "Vehicle"));
        if (v == null || State.deleted(v)) {
            throw fail("Vehicle not found.");
        }
        return ok("Vehicle booking details.", obj("max_luggage", s(v, "max_luggage"),
                "max_addl_passenger", Trips.maxAddlPassenger(v), "driver_id", Trips.driverId(r.st, v),
                "pickup_location", Trips.pickups(v)));
    }
}
