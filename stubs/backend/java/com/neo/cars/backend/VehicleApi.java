// Stand-in for the app's server, which can't be had: the owner's and the company's vehicles and
// drivers (lists, details, add, edit, delete, photos, activation) and their availability calendars.
package com.neo.cars.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.Period;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.TreeSet;

import static com.neo.cars.backend.Reply.fail;
import static com.neo.cars.backend.Reply.obj;
import static com.neo.cars.backend.Reply.ok;
import static com.neo.cars.backend.State.s;
import static com.neo.cars.backend.State.yes;

final class VehicleApi {
    /** The stock picture served for every "stock/..." path (seeded images, missing photos). */
    private static final byte[] STOCK_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAGCAIAAABxZ0isAAAAEUlEQVR42mPYsOMAVsQwkBIAUdhngfpvrHIAAAAASUVORK5CYII=");
    private static final String[] VEHICLE_DOCS = {"license_plate_image", "tax_token_image", "pcu_paper_image",
            "valid_permit", "registration_certificate", "registration_certificate_back", "fitness_certificate",
            "insurance_certificate"};
    /** Form field -> vehicle row field. */
    private static final String[][] VEHICLE_FIELDS = {{"vehicle_type_id", "vehicle_type_id"}, {"brand", "make_id"},
            {"model", "model_id"}, {"year_of_manufacture", "year"}, {"total_no_km", "km_travelled"},
            {"state", "state_id"}, {"city", "city_id"}, {"max_passenger", "max_passenger"},
            {"max_luggage", "max_luggage"}, {"hourly_rate", "hourly_rate"}, {"special_info", "special_info"},
            {"license_plate_no", "license_plate_no"}};
    private static final String[][] VEHICLE_REQUIRED = {{"vehicle_type_id", "Vehicle type"}, {"brand", "Brand"},
            {"model", "Model"}, {"year_of_manufacture", "Year of manufacture"}, {"state", "State"}, {"city", "City"},
            {"max_passenger", "Maximum passengers"}, {"max_luggage", "Maximum luggage"}, {"hourly_rate", "Hourly rate"},
            {"license_plate_no", "Licence plate number"}, {"pickup_location", "Pick-up location"}};
    /** Upload field, document type, side. */
    private static final String[][] DRIVER_DOCS = {{"aadhar_document", "Aadhar card", "Front"},
            {"aadhar_document_back", "Aadhar card", "Back"}, {"driving_licence", "Driving licence", "Front"},
            {"driving_licence_back", "Driving licence", "Back"}};
    private static final String[] DRIVER_TEXT = {"first_name", "last_name", "dob", "address", "nationality",
            "in_employment_since", "fathers_name", "contact_no", "name_of_spouse", "name_of_childrens", "additional_info"};

    private VehicleApi() {
    }

    static void register(Backend b) {
        b.post("api/user_vehicle_list", "user_vehicle_list", VehicleApi::vehicleList);
        b.post("api/vehicle_details", "vehicle_details", VehicleApi::vehicleDetails);
        b.post("api/vehicle_add", "vehicle_add", VehicleApi::vehicleAdd);
        b.post("api/vehicle_edit", "vehicle_edit", zero(VehicleApi::vehicleEdit));
        b.post("api/vehicle_soft_delete", "vehicle_soft_delete", VehicleApi::vehicleDelete);
        b.post("api/vehicle_image_delete", "vehicle_image_delete", VehicleApi::imageDelete);
        b.post("api/owner_diactive_vehicle", "owner_diactive_vehicle", VehicleApi::toggleActive);
        b.post("api/driver_add_update", "driver_add_update", zero(r -> saveDriver(r, true)));
        b.post("api/company_driver_add_update", "company_driver_add_update", zero(r -> saveDriver(r, false)));
        b.post("api/company_driver_list", "company_driver_list", VehicleApi::driverList);
        b.post("api/driver_details", "driver_details", r -> ok("Driver details.", driverJson(r.st, ownDriver(r, r.p("driver_id")))));
        for (String kind : new String[]{"vehicle", "driver"}) {
            b.post("api/" + kind + "_unavailable_date_list", kind + "_unavailable_date_list", r -> unavailableDates(r, kind));
            b.post("api/" + kind + "_unavailable_details", kind + "_unavailable_details", r -> unavailableDetails(r, kind));
            b.post("api/" + kind + "_unavailable_delete", kind + "_unavailable_delete", r -> deleteUnavailable(r, kind));
        }
        b.post("api/add_com_vehicle_unavailable", "add_com_vehicle_unavailable", r -> saveUnavailable(r, "vehicle"));
        b.post("api/add_edit_driver_unavailable", "add_edit_driver_unavailable", r -> saveUnavailable(r, "driver"));
        b.raw("stock/", r -> new Backend.Raw(200, "image/png", STOCK_PNG));
    }

    /** For services whose error branch tests the literal status "0". */
    static Backend.Handler zero(Backend.Handler h) {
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

    // ---- shared with OwnerBookingApi ----

    /** The address of a stored picture, or of the stock picture when there is none. */
    static String picture(State st, String path) {
        return st.url(path.isEmpty() ? "stock/none.png" : path);
    }

    static JsonObject ownVehicle(Req r, String vehicleId) {
        JsonObject u = r.needUser();
        JsonObject v = r.st.find("vehicles", "id", vehicleId);
        if (v == null || State.deleted(v) || !s(v, "owner_id").equals(s(u, "id"))) {
            throw fail("Vehicle not found.");
        }
        return v;
    }

    static JsonObject ownDriver(Req r, String driverId) {
        JsonObject u = r.needUser();
        JsonObject d = r.st.find("drivers", "id", driverId);
        if (d == null || State.deleted(d) || !s(d, "owner_id").equals(s(u, "id"))) {
            throw fail("Driver not found.");
        }
        return d;
    }

    static String driverName(JsonObject d) {
        return (s(d, "first_name") + " " + s(d, "last_name")).trim();
    }

    /** True if an unavailability row of the kind ("vehicle" / "driver") for the id overlaps the time. */
    static boolean unavailable(State st, String kind, String refId, LocalDateTime from, LocalDateTime to) {
        for (JsonObject u : st.where("unavailability", "ref_id", refId)) {
            LocalDateTime[] w = window(u);
            if (kind.equals(s(u, "kind")) && w != null && w[0].isBefore(to) && w[1].isAfter(from)) {
                return true;
            }
        }
        return false;
    }

    /** True if a paid booking that is neither cancelled nor stopped, with field = id, overlaps the time. */
    static boolean booked(State st, String field, String id, LocalDateTime from, LocalDateTime to, String exceptBookingId) {
        for (JsonObject b : st.where("bookings", field, id)) {
            String status = s(b, "status");
            if (yes(b, "payment_status") && !"2".equals(status) && !"3".equals(status) && Trips.start(b) != null
                    && !s(b, "id").equals(exceptBookingId)
                    && Trips.start(b).isBefore(to) && Trips.end(st, b).isAfter(from)) {
                return true;
            }
        }
        return false;
    }

    private static LocalDateTime[] window(JsonObject u) {
        LocalDate day = Trips.date(s(u, "date"));
        if (day == null) {
            return null;
        }
        LocalTime from = Trips.time(s(u, "from_time"));
        LocalTime to = Trips.time(s(u, "to_time"));
        if (yes(u, "all_day") || from == null || to == null) {
            return new LocalDateTime[]{day.atStartOfDay(), day.plusDays(1).atStartOfDay()};
        }
        return new LocalDateTime[]{day.atTime(from), day.atTime(to)};
    }

    // ---- vehicles ----

    private static String statusLabel(JsonObject v) {
        switch (s(v, "vehicle_status")) {
            case "A":
                return "Approved";
            case "P":
                return "Pending approval";
            default:
                return s(v, "vehicle_status");
        }
    }

    private static JsonObject driverOf(State st, JsonObject v) {
        JsonObject d = st.find("drivers", "id", s(v, "driver_id"));
        return d == null || State.deleted(d) ? null : d;
    }

    /** The user's vehicles; can_add_vehicle "Y" once the user's mobile and email are verified. */
    private static JsonObject vehicleList(Req r) {
        JsonObject u = r.needUser();
        JsonArray a = new JsonArray();
        for (JsonObject v : r.st.where("vehicles", "owner_id", s(u, "id"))) {
            if (State.deleted(v)) {
                continue;
            }
            JsonObject d = driverOf(r.st, v);
            a.add(obj("vehicle_id", s(v, "id"), "brand", Trips.makeName(r.st, v), "model", Trips.modelName(r.st, v),
                    "year", s(v, "year"), "km_travelled", s(v, "km_travelled"), "special_info", s(v, "special_info"),
                    "ac_available", s(v, "ac_available"), "state", r.st.name("states", s(v, "state_id"), "name"),
                    "city", r.st.name("cities", s(v, "city_id"), "name"), "hourly_rate", s(v, "hourly_rate"),
                    "max_luggage", s(v, "max_luggage"), "max_passenger", s(v, "max_passenger"),
                    "license_plate_no", s(v, "license_plate_no"), "image_url", Trips.image(r.st, v),
                    "driver_id", s(d, "id"), "driver_name", driverName(d), "driver_contact_no", s(d, "contact_no"),
                    "driver_email", s(d, "email"), "driver_address", s(d, "address"),
                    "vehicle_status", statusLabel(v), "is_active_by_owner", s(v, "is_active_by_owner")));
        }
        JsonObject reply = ok(a.size() == 0 ? "No vehicle added yet." : "Vehicle list.", a);
        reply.addProperty("can_add_vehicle", yes(u, "mobile_verified") && yes(u, "email_verified") ? "Y" : "N");
        return reply;
    }

    /** Any listed vehicle (the owner's edit screen and the rider's details screen). */
    private static JsonObject vehicleDetails(Req r) {
        JsonObject v = r.st.find("vehicles", "id", r.need("vehicle_id", "Vehicle"));
        if (v == null || State.deleted(v)) {
            throw fail("Vehicle not found.");
        }
        State st = r.st;
        JsonObject d = Reply.pick(v, "id", "year", "km_travelled", "max_passenger", "max_luggage", "license_plate_no",
                "hourly_rate", "vehicle_type_id", "ac_available", "overtime_available", "hourly_overtime_rate",
                "night_charge_available", "night_rate", "toll_parking_charge", "driver_id", "is_active_by_owner");
        d.addProperty("vehicle_type_name", Trips.typeName(st, v));
        d.addProperty("brand", s(v, "make_id"));
        d.addProperty("brand_name", Trips.makeName(st, v));
        d.addProperty("model", s(v, "model_id"));
        d.addProperty("model_name", Trips.modelName(st, v));
        d.addProperty("description", s(v, "special_info"));
        d.addProperty("state", s(v, "state_id"));
        d.addProperty("state_name", st.name("states", s(v, "state_id"), "name"));
        d.addProperty("city", s(v, "city_id"));
        d.addProperty("city_name", st.name("cities", s(v, "city_id"), "name"));
        for (String f : VEHICLE_DOCS) {
            d.addProperty(f, st.url(s(v, f)));
        }
        d.add("pickup_location", Trips.pickups(v));
        JsonArray gallery = new JsonArray();
        for (JsonObject img : gallery(v)) {
            gallery.add(obj("id", s(img, "id"), "vehicle_image", st.url(s(img, "vehicle_image")),
                    "is_default", yes(img, "is_default") ? "Y" : "N"));
        }
        d.add("image_gallery", gallery);
        return ok("Vehicle details.", d);
    }

    private static JsonObject vehicleAdd(Req r) {
        JsonObject u = r.needUser();
        JsonObject v = obj("owner_id", s(u, "id"), "driver_id", "", "is_active_by_owner", "Y", "vehicle_status", "A",
                "deleted", "N", "image_gallery", new JsonArray());
        for (String f : VEHICLE_DOCS) {
            v.addProperty(f, "");
        }
        fill(r, v);
        r.st.insert("vehicles", v);
        return ok("Your vehicle has been added successfully.", obj("id", s(v, "id")));
    }

    private static JsonObject vehicleEdit(Req r) {
        JsonObject v = ownVehicle(r, r.p("vehicle_id"));
        fill(r, v);
        return ok("Your vehicle has been updated successfully.", obj("id", s(v, "id")));
    }

    /** Checks the form and writes it, its documents, pick-up points and photos into the row. */
    private static void fill(Req r, JsonObject v) {
        for (String[] f : VEHICLE_REQUIRED) {
            r.need(f[0], f[1]);
        }
        JsonObject model = r.st.find("vehicle_models", "id", r.p("model"));
        if (r.st.find("vehicle_makes", "id", r.p("brand")) == null || model == null
                || !s(model, "make_id").equals(r.p("brand"))) {
            throw fail("Please choose a valid brand and model.");
        }
        if (r.st.find("vehicle_types", "id", r.p("vehicle_type_id")) == null) {
            throw fail("Please choose a valid vehicle type.");
        }
        if (!s(r.st.find("cities", "id", r.p("city")), "state_id").equals(r.p("state"))) {
            throw fail("Please choose a city of the selected state.");
        }
        if (Trips.num(r.p("hourly_rate")) <= 0) {
            throw fail("Please enter a valid hourly rate.");
        }
        for (JsonObject other : r.st.t("vehicles")) {
            if (other != v && !State.deleted(other) && s(other, "license_plate_no").equalsIgnoreCase(r.p("license_plate_no"))) {
                throw fail("A vehicle with this licence plate number is already listed.");
            }
        }
        boolean overtime = "Y".equalsIgnoreCase(r.p("overtime_available"));
        boolean night = "Y".equalsIgnoreCase(r.p("night_charge_available"));
        if (overtime) {
            r.need("hourly_overtime_rate", "Hourly overtime rate");
        }
        if (night) {
            r.need("night_rate", "Night rate");
        }
        for (String[] f : VEHICLE_FIELDS) {
            if (r.has(f[0])) {
                v.addProperty(f[1], r.p(f[0]));
            }
        }
        v.addProperty("ac_available", "Y".equalsIgnoreCase(r.p("ac_available")) ? "Y" : "N");
        v.addProperty("overtime_available", overtime ? "Y" : "N");
        v.addProperty("hourly_overtime_rate", overtime ? r.p("hourly_overtime_rate") : "");
        v.addProperty("night_charge_available", night ? "Y" : "N");
        v.addProperty("night_rate", night ? r.p("night_rate") : "");
        v.addProperty("toll_parking_charge", "Y".equalsIgnoreCase(r.p("toll_parking_charge")) ? "Y" : "N");
        for (String f : VEHICLE_DOCS) {
            if (r.file(f) != null) {
                v.addProperty(f, r.st.saveFile(r.file(f)));
            }
        }
        pickups(r, v);
        photos(r, v);
    }

    /** pickup_location and the JSON array other_pickup_location; a point keeps its id while listed. */
    private static void pickups(Req r, JsonObject v) {
        List<String> texts = new ArrayList<>();
        texts.add(r.p("pickup_location"));
        try {
            for (JsonElement e : JsonParser.parseString(r.p("other_pickup_location")).getAsJsonArray()) {
                if (!e.getAsString().trim().isEmpty()) {
                    texts.add(e.getAsString().trim());
                }
            }
        } catch (RuntimeException ignored) {
            // no other points
        }
        JsonArray old = Trips.pickups(v);
        int next = 1;
        for (JsonElement e : old) {
            next = Math.max(next, (int) Trips.num(s(e.getAsJsonObject(), "id")) + 1);
        }
        JsonArray list = new JsonArray();
        for (String text : texts) {
            String id = "";
            for (JsonElement e : old) {
                if (s(e.getAsJsonObject(), "location").equalsIgnoreCase(text)) {
                    id = s(e.getAsJsonObject(), "id");
                }
            }
            list.add(obj("id", id.isEmpty() ? String.valueOf(next++) : id, "location", text));
        }
        v.add("pickup_locations", list);
        v.addProperty("pickup_location", texts.get(0));
    }

    private static List<JsonObject> gallery(JsonObject v) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement g = v.get("image_gallery");
        if (g != null && g.isJsonArray()) {
            for (JsonElement e : g.getAsJsonArray()) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /**
     * gallery_image_N adds a photo, or replaces the stored photo gallery_image_id_N. The default is
     * the stored photo default_image_id, else the photo sent as number default_image_position.
     */
    private static void photos(Req r, JsonObject v) {
        if (!(v.get("image_gallery") instanceof JsonArray)) {
            v.add("image_gallery", new JsonArray());
        }
        JsonArray g = v.getAsJsonArray("image_gallery");
        JsonObject[] sent = new JsonObject[4];
        for (int n = 1; n <= 3; n++) {
            Req.Part part = r.file("gallery_image_" + n);
            if (part == null) {
                continue;
            }
            JsonObject img = imageById(v, r.p("gallery_image_id_" + n));
            if (img == null) {
                img = obj("id", nextImageId(r.st, v), "is_default", "N");
                g.add(img);
            }
            img.addProperty("vehicle_image", r.st.saveFile(part));
            sent[n] = img;
        }
        JsonObject def = imageById(v, r.p("default_image_id"));
        int pos = (int) Trips.num(r.p("default_image_position"));
        if (def == null && pos >= 1 && pos <= 3) {
            def = sent[pos];
        }
        setDefault(v, def);
    }

    private static JsonObject imageById(JsonObject v, String id) {
        for (JsonObject img : gallery(v)) {
            if (!id.isEmpty() && s(img, "id").equals(id)) {
                return img;
            }
        }
        return null;
    }

    /** Image ids are unique over all vehicles, the one being added included. */
    private static String nextImageId(State st, JsonObject adding) {
        int max = 0;
        List<JsonObject> vehicles = new ArrayList<>(st.t("vehicles"));
        vehicles.add(adding);
        for (JsonObject v : vehicles) {
            for (JsonObject img : gallery(v)) {
                max = Math.max(max, (int) Trips.num(s(img, "id")));
            }
        }
        return String.valueOf(max + 1);
    }

    /** Makes the photo the default (null keeps the current one); a gallery always has one. */
    private static void setDefault(JsonObject v, JsonObject def) {
        List<JsonObject> all = gallery(v);
        for (JsonObject img : all) {
            if (def == null && yes(img, "is_default")) {
                def = img;
            }
        }
        if (def == null && !all.isEmpty()) {
            def = all.get(0);
        }
        for (JsonObject img : all) {
            img.addProperty("is_default", img == def ? "Y" : "N");
        }
    }

    private static JsonObject vehicleDelete(Req r) {
        JsonObject v = ownVehicle(r, r.p("vehicle_id"));
        v.addProperty("deleted", "Y");
        return ok("Your vehicle has been deleted.", null);
    }

    private static JsonObject imageDelete(Req r) {
        JsonObject v = ownVehicle(r, r.p("user_vehicle_id"));
        JsonObject img = imageById(v, r.p("vehicle_image_id"));
        if (img == null) {
            throw fail("Image not found.");
        }
        v.getAsJsonArray("image_gallery").remove(img);
        setDefault(v, null);
        return ok("Image deleted successfully.", new JsonArray());
    }

    /** Switches the owner's active flag. */
    private static JsonObject toggleActive(Req r) {
        JsonObject v = ownVehicle(r, r.p("vehicle_id"));
        boolean active = !yes(v, "is_active_by_owner");
        v.addProperty("is_active_by_owner", active ? "Y" : "N");
        return ok(active ? "Your vehicle is active again." : "Your vehicle has been deactivated.",
                obj("vehicle_id", s(v, "id"), "is_active_by_owner", s(v, "is_active_by_owner")));
    }

    // ---- drivers ----

    /** driver_add_update (an owner's driver of vehicle_id) and company_driver_add_update; driver_id "" adds. */
    private static JsonObject saveDriver(Req r, boolean ofVehicle) {
        JsonObject u = r.needUser();
        JsonObject vehicle = ofVehicle ? ownVehicle(r, r.p("vehicle_id")) : null;
        boolean adding = r.p("driver_id").isEmpty();
        JsonObject d = adding ? obj("owner_id", s(u, "id"), "vehicle_id", "", "status", "A", "deleted", "N",
                "email", "", "recent_photograph", "", "documents", new JsonArray()) : ownDriver(r, r.p("driver_id"));
        r.need("first_name", "First name");
        r.need("last_name", "Last name");
        r.need("dob", "Date of birth");
        r.need("address", "Address");
        if (!r.need("contact_no", "Contact number").matches("\\d{10}")) {
            throw fail("Please enter a valid 10 digit contact number.");
        }
        for (String k : DRIVER_TEXT) {
            if (r.has(k)) {
                d.addProperty(k, r.p(k));
            }
        }
        d.addProperty("sex", "F".equalsIgnoreCase(r.p("sex")) ? "F" : "M");
        boolean married = "Y".equalsIgnoreCase(r.p("marital_status"));
        d.addProperty("marital_status", married ? "Y" : "N");
        if (!married) {
            d.addProperty("name_of_spouse", "");
            d.addProperty("name_of_childrens", "");
        }
        if (r.file("recent_photograph") != null) {
            d.addProperty("recent_photograph", r.st.saveFile(r.file("recent_photograph")));
        }
        for (String[] doc : DRIVER_DOCS) {
            if (r.file(doc[0]) != null) {
                saveDocument(r.st, d, doc[1], doc[2], r.st.saveFile(r.file(doc[0])));
            }
        }
        if (adding) {
            r.st.insert("drivers", d);
        }
        if (vehicle != null && !s(vehicle, "driver_id").equals(s(d, "id"))) {
            JsonObject previous = driverOf(r.st, vehicle);
            if (previous != null) {
                previous.addProperty("vehicle_id", "");
            }
            vehicle.addProperty("driver_id", s(d, "id"));
            d.addProperty("vehicle_id", s(vehicle, "id"));
        }
        return ok(adding ? "The driver has been added successfully." : "The driver has been updated successfully.",
                driverJson(r.st, d));
    }

    /** A new upload replaces the document of the same type and side (to be approved again). */
    private static void saveDocument(State st, JsonObject d, String type, String side, String path) {
        JsonArray docs = d.get("documents") instanceof JsonArray ? d.getAsJsonArray("documents") : new JsonArray();
        d.add("documents", docs);
        JsonObject doc = null;
        for (JsonElement e : docs) {
            if (s(e.getAsJsonObject(), "document_type").equals(type) && s(e.getAsJsonObject(), "document_side").equals(side)) {
                doc = e.getAsJsonObject();
            }
        }
        if (doc == null) {
            int max = 0;
            for (JsonObject other : st.t("drivers")) {
                for (JsonObject o : documents(other)) {
                    max = Math.max(max, (int) Trips.num(s(o, "id")));
                }
            }
            doc = obj("id", max + 1, "document_type", type, "document_side", side);
            docs.add(doc);
        }
        doc.addProperty("document_file", path);
        doc.addProperty("is_approved", "N");
    }

    private static List<JsonObject> documents(JsonObject d) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement docs = d.get("documents");
        if (docs != null && docs.isJsonArray()) {
            for (JsonElement e : docs.getAsJsonArray()) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static JsonObject driverJson(State st, JsonObject d) {
        JsonObject o = Reply.pick(d, "id", "first_name", "last_name", "dob", "address", "nationality",
                "in_employment_since", "fathers_name", "contact_no", "marital_status", "name_of_spouse",
                "name_of_childrens", "additional_info", "vehicle_id", "status");
        o.addProperty("gender", s(d, "sex"));
        o.addProperty("recent_photograph", st.url(s(d, "recent_photograph")));
        JsonArray docs = new JsonArray();
        for (JsonObject doc : documents(d)) {
            docs.add(obj("id", s(doc, "id"), "document_type", s(doc, "document_type"),
                    "document_side", s(doc, "document_side"), "document_file", st.url(s(doc, "document_file")),
                    "document_number", s(doc, "document_number"), "document_expiry_date", s(doc, "document_expiry_date"),
                    "is_approved", s(doc, "is_approved")));
        }
        o.add("document", docs);
        return o;
    }

    private static JsonObject driverList(Req r) {
        JsonObject u = r.needUser();
        JsonArray a = new JsonArray();
        for (JsonObject d : r.st.where("drivers", "owner_id", s(u, "id"))) {
            if (State.deleted(d)) {
                continue;
            }
            LocalDate dob = Trips.date(s(d, "dob"));
            a.add(obj("driver_id", s(d, "id"), "name", driverName(d),
                    "age", dob == null ? "" : Period.between(dob, LocalDate.now()).getYears(),
                    "contact_no", s(d, "contact_no"), "status", s(d, "status"),
                    "recent_photograph", picture(r.st, s(d, "recent_photograph"))));
        }
        return ok(a.size() == 0 ? "No driver added yet." : "Driver list.", a);
    }

    // ---- availability: rows {kind, ref_id, date, all_day, from_time, to_time} ----

    private static String refId(Req r, String kind) {
        String id = r.p(kind + "_id");
        return s("vehicle".equals(kind) ? ownVehicle(r, id) : ownDriver(r, id), "id");
    }

    private static JsonObject row(State st, String kind, String refId, String date) {
        for (JsonObject u : st.where("unavailability", "ref_id", refId)) {
            if (kind.equals(s(u, "kind")) && s(u, "date").equals(date)) {
                return u;
            }
        }
        return null;
    }

    private static JsonObject rowJson(String kind, String refId, String date, JsonObject u) {
        return obj("id", s(u, "id"), kind + "_id", refId, "unavailable_date", date, "all_day", s(u, "all_day"),
                "start_time", s(u, "from_time"), "end_time", s(u, "to_time"));
    }

    /** year_month "yyyy-MM": the days of that month with an unavailability row. */
    private static JsonObject unavailableDates(Req r, String kind) {
        String refId = refId(r, kind);
        String month = r.need("year_month", "Month") + "-";
        TreeSet<String> days = new TreeSet<>();
        for (JsonObject u : r.st.where("unavailability", "ref_id", refId)) {
            if (kind.equals(s(u, "kind")) && s(u, "date").startsWith(month)) {
                days.add(s(u, "date"));
            }
        }
        JsonArray a = new JsonArray();
        for (String day : days) {
            a.add(obj("unavailable_date", day));
        }
        return ok(a.size() == 0 ? "No unavailable date in this month." : "Unavailable dates.", a);
    }

    private static JsonObject unavailableDetails(Req r, String kind) {
        String refId = refId(r, kind);
        String date = r.need("unavailable_date", "Date");
        JsonObject u = row(r.st, kind, refId, date);
        JsonObject reply = ok(u == null ? "Available on " + date + "." : "Unavailable on " + date + ".",
                rowJson(kind, refId, date, u));
        reply.addProperty("is_available", u == null ? "Y" : "N");
        return reply;
    }

    /** id "0" (or "") adds the day's row, else edits it; all_day "N" needs start_time before end_time. */
    private static JsonObject saveUnavailable(Req r, String kind) {
        String refId = refId(r, kind);
        String date = r.need("unavailable_date", "Date");
        LocalDate day = Trips.date(date);
        if (day == null) {
            throw fail("Please choose a valid date.");
        }
        boolean allDay = "Y".equalsIgnoreCase(r.p("all_day"));
        LocalTime from = Trips.time(r.p("start_time"));
        LocalTime to = Trips.time(r.p("end_time"));
        if (!allDay && (from == null || to == null)) {
            throw fail("Please choose the start and end time.");
        }
        if (!allDay && !from.isBefore(to)) {
            throw fail("The end time must be after the start time.");
        }
        LocalDateTime a = allDay ? day.atStartOfDay() : day.atTime(from);
        LocalDateTime z = allDay ? day.plusDays(1).atStartOfDay() : day.atTime(to);
        if (booked(r.st, kind + "_id", refId, a, z, "")) {
            throw fail("There is a booking on " + date + " at that time.");
        }
        String id = r.p("id");
        JsonObject u;
        if (!id.isEmpty() && !id.equals("0")) {
            u = r.st.find("unavailability", "id", id);
            if (u == null || !kind.equals(s(u, "kind")) || !s(u, "ref_id").equals(refId)) {
                throw fail("Unavailability not found.");
            }
        } else {
            u = row(r.st, kind, refId, date);
            if (u == null) {
                u = r.st.insert("unavailability", obj("kind", kind, "ref_id", refId));
            }
        }
        u.addProperty("date", date);
        u.addProperty("all_day", allDay ? "Y" : "N");
        u.addProperty("from_time", allDay ? "" : from.format(Trips.HHMM));
        u.addProperty("to_time", allDay ? "" : to.format(Trips.HHMM));
        return ok(("vehicle".equals(kind) ? "The vehicle" : "The driver") + " is marked unavailable on " + date + ".",
                rowJson(kind, refId, date, u));
    }

    private static JsonObject deleteUnavailable(Req r, String kind) {
        r.needUser();
        JsonObject u = r.st.find("unavailability", "id", r.need("unavailable_id", "Unavailability"));
        if (u == null || !kind.equals(s(u, "kind"))) {
            throw fail("Unavailability not found.");
        }
        if ("vehicle".equals(kind)) {
            ownVehicle(r, s(u, "ref_id"));
        } else {
            ownDriver(r, s(u, "ref_id"));
        }
        r.st.t("unavailability").remove(u);
        JsonObject reply = ok(("vehicle".equals(kind) ? "The vehicle" : "The driver") + " is available on "
                + s(u, "date") + " again.", new JsonObject());
        reply.addProperty("is_available", "Y");
        return reply;
    }
}
