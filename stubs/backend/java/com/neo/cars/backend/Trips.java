// Stand-in for the app's server, which can't be had: what the rider-side endpoints share about
// vehicles (names, images, pick-up points, ratings, availability, price) and bookings (times and
// whether one is upcoming, ongoing or past), computed from State.
package com.neo.cars.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static com.neo.cars.backend.State.s;
import static com.neo.cars.backend.State.yes;

final class Trips {
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("H:mm");
    static final DateTimeFormatter HHMM = DateTimeFormatter.ofPattern("HH:mm");
    static final DateTimeFormatter AMPM = DateTimeFormatter.ofPattern("h:mm a", Locale.US);

    private Trips() {
    }

    // ---- values ----

    static LocalDate date(String text) {
        try {
            return LocalDate.parse(text, DATE);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** "14:30", "9:05", "02:30 PM"; null if none fits. */
    static LocalTime time(String text) {
        for (String p : new String[]{"H:mm", "h:mm a", "H:mm:ss"}) {
            try {
                return LocalTime.parse(text.trim().toUpperCase(Locale.US), DateTimeFormatter.ofPattern(p, Locale.US));
            } catch (RuntimeException ignored) {
                // try the next form
            }
        }
        return null;
    }

    static double num(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** An amount as text: "350", "312.5". */
    static String money(double v) {
        double r = Math.round(v * 100) / 100.0;
        return r == Math.rint(r) ? String.valueOf((long) r) : String.valueOf(r);
    }

    /** The first non-empty of the row's fields. */
    static String first(JsonObject row, String... keys) {
        for (String k : keys) {
            if (!s(row, k).isEmpty()) {
                return s(row, k);
            }
        }
        return "";
    }

    static String userName(JsonObject u) {
        if (!s(u, "company_name").isEmpty()) {
            return s(u, "company_name");
        }
        return (s(u, "first_name") + " " + s(u, "last_name")).trim();
    }

    /** The booking-hours label of a duration ("4 Hours"). */
    static String hoursLabel(State st, String hours) {
        JsonObject h = st.find("booking_hours", "value", hours);
        return h != null ? s(h, "label") : hours + ("1".equals(hours) ? " Hour" : " Hours");
    }

    // ---- vehicles ----

    static boolean listed(State st, JsonObject v) {
        JsonObject owner = st.user(s(v, "owner_id"));
        boolean active = v.has("is_active_by_owner") ? yes(v, "is_active_by_owner") : yes(v, "is_active");
        return active && !State.deleted(v) && owner != null && !State.deleted(owner);
    }

    static String makeName(State st, JsonObject v) {
        return st.name("vehicle_makes", first(v, "make_id", "brand"), "title");
    }

    static String modelName(State st, JsonObject v) {
        return st.name("vehicle_models", first(v, "model_id", "model"), "title");
    }

    static String typeName(State st, JsonObject v) {
        return st.name("vehicle_types", s(v, "vehicle_type_id"), "type_name");
    }

    static String title(State st, JsonObject v) {
        return (makeName(st, v) + " " + modelName(st, v)).trim();
    }

    /** Gallery urls, the default one first. Entries may be url/path strings or objects. */
    static List<String> images(State st, JsonObject v) {
        List<String> out = new ArrayList<>();
        JsonElement e = v.get(v.has("images") ? "images" : "image_gallery");
        if (e != null && e.isJsonArray()) {
            for (JsonElement i : e.getAsJsonArray()) {
                String path = i.isJsonPrimitive() ? i.getAsString()
                        : first(i.getAsJsonObject(), "image", "vehicle_image", "path", "file", "url");
                if (path.isEmpty()) {
                    continue;
                }
                if (i.isJsonObject() && yes(i.getAsJsonObject(), "is_default")) {
                    out.add(0, st.url(path));
                } else {
                    out.add(st.url(path));
                }
            }
        }
        return out;
    }

    static String image(State st, JsonObject v) {
        List<String> all = images(st, v);
        return all.isEmpty() ? "" : all.get(0);
    }

    static JsonArray gallery(State st, JsonObject v) {
        JsonArray a = new JsonArray();
        List<String> all = images(st, v);
        for (int i = 0; i < all.size(); i++) {
            a.add(Reply.obj("vehicle_image", all.get(i), "is_default", i == 0 ? "Y" : "N"));
        }
        return a;
    }

    /** [{id, location}]: the main pick-up point ("1") and the others. */
    static JsonArray pickups(JsonObject v) {
        JsonArray a = new JsonArray();
        JsonElement list = v.get("pickup_locations");
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                a.add(e.isJsonObject() ? Reply.pick(e.getAsJsonObject(), "id", "location")
                        : Reply.obj("id", a.size() + 1, "location", e.getAsString()));
            }
            return a;
        }
        if (!s(v, "pickup_location").isEmpty()) {
            a.add(Reply.obj("id", "1", "location", s(v, "pickup_location")));
        }
        JsonElement others = v.get("other_pickup_location");
        if (others != null && others.isJsonPrimitive() && others.getAsString().startsWith("[")) {
            others = JsonParser.parseString(others.getAsString());
        }
        if (others != null && others.isJsonArray()) {
            for (JsonElement e : others.getAsJsonArray()) {
                a.add(Reply.obj("id", a.size() + 1, "location", e.isJsonObject() ? s(e.getAsJsonObject(), "location") : e.getAsString()));
            }
        }
        return a;
    }

    static String driverId(State st, JsonObject v) {
        if (!s(v, "driver_id").isEmpty()) {
            return s(v, "driver_id");
        }
        return s(st.find("drivers", "vehicle_id", s(v, "id")), "id");
    }

    /** Average of the reviews of a kind ("vehicle", "driver", "rider") for one id; "0" for none. */
    static String avgRating(State st, String kind, String refId) {
        double sum = 0;
        int n = 0;
        for (JsonObject rv : st.where("reviews", "ref_id", refId)) {
            if (kind.equals(s(rv, "kind"))) {
                sum += num(s(rv, "rating"));
                n++;
            }
        }
        return n == 0 ? "0" : String.format(Locale.US, "%.1f", sum / n);
    }

    /** Riders may add this many people besides themselves. */
    static String maxAddlPassenger(JsonObject v) {
        return String.valueOf(Math.max(0, (int) num(s(v, "max_passenger")) - 1));
    }

    /** Free unless a paid, live booking or an unavailability row (vehicle or its driver) overlaps. */
    static boolean free(State st, JsonObject v, LocalDateTime from, LocalDateTime to, String exceptBookingId) {
        for (JsonObject b : st.where("bookings", "vehicle_id", s(v, "id"))) {
            if (yes(b, "payment_status") && !"2".equals(s(b, "status")) && !"3".equals(s(b, "status"))
                    && !s(b, "id").equals(exceptBookingId) && start(b) != null
                    && start(b).isBefore(to) && end(st, b).isAfter(from)) {
                return false;
            }
        }
        String driverId = driverId(st, v);
        for (JsonObject u : st.t("unavailability")) {
            boolean mine = "vehicle".equals(s(u, "kind")) && s(u, "ref_id").equals(s(v, "id"))
                    || "driver".equals(s(u, "kind")) && !driverId.isEmpty() && s(u, "ref_id").equals(driverId);
            LocalDate day = date(s(u, "date"));
            if (!mine || day == null) {
                continue;
            }
            LocalDateTime a = day.atStartOfDay();
            LocalDateTime z = a.plusDays(1);
            if (!yes(u, "all_day")) {
                LocalTime f = time(s(u, "from_time"));
                LocalTime t = time(s(u, "to_time"));
                a = f == null ? a : day.atTime(f);
                z = t == null ? z : day.atTime(t);
            }
            if (a.isBefore(to) && z.isAfter(from)) {
                return false;
            }
        }
        return true;
    }

    /** The vehicle's night rate once if the time runs into 22:00-06:00 and it charges for nights. */
    static double nightCharge(JsonObject v, LocalDateTime from, LocalDateTime to) {
        if (!yes(v, "night_charge_available")) {
            return 0;
        }
        for (LocalDate d = from.toLocalDate().minusDays(1); !d.isAfter(to.toLocalDate()); d = d.plusDays(1)) {
            LocalDateTime a = d.atTime(22, 0);
            if (a.isBefore(to) && a.plusHours(8).isAfter(from)) {
                return num(s(v, "night_rate"));
            }
        }
        return 0;
    }

    static LocalDateTime plusHours(LocalDateTime t, double hours) {
        return t.plusMinutes(Math.round(hours * 60));
    }

    // ---- bookings ----

    static LocalDateTime start(JsonObject b) {
        LocalDate d = date(s(b, "booking_date"));
        LocalTime t = time(s(b, "pickup_time"));
        return d == null || t == null ? null : d.atTime(t);
    }

    static double overtimeHours(State st, JsonObject b) {
        double h = 0;
        for (JsonObject o : st.where("overtimes", "booking_id", s(b, "id"))) {
            if (yes(o, "payment_status")) {
                h += num(s(o, "hours"));
            }
        }
        return h;
    }

    /** Start + duration + paid overtime. */
    static LocalDateTime end(State st, JsonObject b) {
        return plusHours(start(b), num(s(b, "duration")) + overtimeHours(st, b));
    }

    /** "upcoming", "ongoing" or "past" at the given time. */
    static String phase(State st, JsonObject b, LocalDateTime now) {
        String status = s(b, "status");
        if ("2".equals(status) || "3".equals(status) || start(b) == null || !end(st, b).isAfter(now)) {
            return "past";
        }
        return start(b).isAfter(now) ? "upcoming" : "ongoing";
    }

    /**
     * Seed bookings give their start relative to load time: "day_offset" (days from today, keeping
     * the row's pickup_time) and/or "hour_offset" (hours from the current hour). Run at load.
     */
    static void datesFromOffsets(State st) {
        LocalDateTime hour = LocalDateTime.now().truncatedTo(ChronoUnit.HOURS);
        for (JsonObject b : st.t("bookings")) {
            if (!b.has("day_offset") && !b.has("hour_offset")) {
                continue;
            }
            LocalTime t = time(s(b, "pickup_time"));
            LocalDateTime start = b.has("hour_offset") || t == null ? hour : hour.toLocalDate().atTime(t);
            start = start.plusDays((long) num(s(b, "day_offset"))).plusHours((long) num(s(b, "hour_offset")));
            b.addProperty("booking_date", start.format(DATE));
            b.addProperty("pickup_time", start.format(HHMM));
            b.addProperty("created_at", start.minusDays(2).format(DATE));
            b.remove("day_offset");
            b.remove("hour_offset");
        }
    }
}
