// Stand-in for the app's server, which can't be had: the lookup lists (states, cities, occupations,
// documents, hire purposes, booking hours, vehicle types, makes and models), read from State.
package com.neo.cars.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static com.neo.cars.backend.Reply.ok;
import static com.neo.cars.backend.Reply.pick;
import static com.neo.cars.backend.State.s;

final class LookupApi {
    private LookupApi() {
    }

    static void register(Backend b) {
        b.post("api/state_list", "state_list", r -> ok("State list.", rows(r.st, "states", "id", "name")));
        b.post("api/city_list", "city_list", LookupApi::cities);
        b.post("api/state_city_list", "state_city_list", LookupApi::statesAndCities);
        b.post("api/occupation_type", "occupation_type",
                r -> ok("Occupation list.", rows(r.st, "occupations", "id", "occupation", "status")));
        b.post("api/document_list", "document_list",
                r -> ok("Document list.", rows(r.st, "document_types", "document_code", "document_name")));
        b.post("api/booking_purpose", "booking_purpose",
                r -> ok("Booking purpose list.", rows(r.st, "booking_purposes", "id", "purpose")));
        b.post("api/booking_hours", "booking_hours", LookupApi::bookingHours);
        b.post("api/vehicle_type", "vehicle_type", LookupApi::vehicleTypes);
        b.post("api/vehicle_types_filter", "vehicle_types_filter", LookupApi::vehicleTypesFilter);
        b.post("api/vehicle_make", "vehicle_make", r -> ok("Vehicle make list.", makes(r.st)));
        // FilterVehicleBrand_Webservice parses this path's reply under the "vehicle_make" key.
        b.post("api/vehicle_brands_filter", "vehicle_make", r -> ok("Vehicle brand list.", makes(r.st)));
        b.post("api/vehicle_model", "vehicle_model", LookupApi::models);
    }

    private static JsonArray rows(State st, String table, String... keys) {
        JsonArray a = new JsonArray();
        for (JsonObject row : st.t(table)) {
            a.add(pick(row, keys));
        }
        return a;
    }

    /** state_id optional: that state's cities, else all. */
    private static JsonObject cities(Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject c : r.st.t("cities")) {
            if (r.p("state_id").isEmpty() || s(c, "state_id").equals(r.p("state_id"))) {
                a.add(pick(c, "id", "name"));
            }
        }
        return ok("City list.", a);
    }

    /** Each state (is_state "Y") followed by its cities (is_state "N"). */
    private static JsonObject statesAndCities(Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject state : r.st.t("states")) {
            a.add(Reply.obj("is_state", "Y", "id", s(state, "id"), "name", s(state, "name")));
            for (JsonObject c : r.st.where("cities", "state_id", s(state, "id"))) {
                a.add(Reply.obj("is_state", "N", "id", s(c, "id"), "name", s(c, "name")));
            }
        }
        return ok("State and city list.", a);
    }

    /** available_for "N" (booking, the default) or "O" (overtime): the rows whose "for" has it. */
    private static JsonObject bookingHours(Req r) {
        String kind = r.p("available_for").isEmpty() ? "N" : r.p("available_for");
        JsonArray a = new JsonArray();
        for (JsonObject h : r.st.t("booking_hours")) {
            if (s(h, "for").contains(kind)) {
                a.add(pick(h, "label", "value"));
            }
        }
        return ok("Booking hours.", a);
    }

    /** Types, with the hourly-rate range of the listed vehicles as min_slider / max_slider. */
    private static JsonObject vehicleTypes(Req r) {
        int min = Integer.MAX_VALUE;
        int max = 0;
        for (JsonObject v : r.st.t("vehicles")) {
            if (!State.deleted(v) && State.yes(v, "is_active_by_owner")) {
                int rate = (int) Double.parseDouble(s(v, "hourly_rate").isEmpty() ? "0" : s(v, "hourly_rate"));
                min = Math.min(min, rate);
                max = Math.max(max, rate);
            }
        }
        JsonObject reply = ok("Vehicle type list.", rows(r.st, "vehicle_types", "id", "type_name", "sitting_capacity", "luggae_capacity"));
        reply.addProperty("min_slider", String.valueOf(max == 0 ? 0 : min));
        reply.addProperty("max_slider", String.valueOf(max));
        return reply;
    }

    private static JsonObject vehicleTypesFilter(Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject t : r.st.t("vehicle_types")) {
            a.add(Reply.obj("id", s(t, "id"), "name", s(t, "type_name")));
        }
        return ok("Vehicle type list.", a);
    }

    private static JsonArray makes(State st) {
        JsonArray a = new JsonArray();
        for (JsonObject m : st.t("vehicle_makes")) {
            if (State.yes(m, "is_active")) {
                a.add(pick(m, "id", "code", "title", "is_active"));
            }
        }
        return a;
    }

    /** make_id optional; each model with its type's capacities and AC / non-AC price ranges. */
    private static JsonObject models(Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject m : r.st.t("vehicle_models")) {
            if (!r.p("make_id").isEmpty() && !s(m, "make_id").equals(r.p("make_id"))) {
                continue;
            }
            JsonObject type = r.st.find("vehicle_types", "id", s(m, "vehicle_type_id"));
            JsonObject row = pick(m, "id", "make_id", "title", "is_active", "vehicle_type_id");
            row.addProperty("type_name", s(type, "type_name"));
            row.addProperty("sitting_capacity", s(type, "sitting_capacity"));
            row.addProperty("luggae_capacity", s(type, "luggae_capacity"));
            row.add("ac_price_details", sub(type, "ac_price_details"));
            row.add("non_ac_price_details", sub(type, "non_ac_price_details"));
            a.add(row);
        }
        return ok("Vehicle model list.", a);
    }

    private static JsonObject sub(JsonObject row, String key) {
        return row != null && row.get(key) instanceof JsonObject ? row.getAsJsonObject(key) : new JsonObject();
    }
}
