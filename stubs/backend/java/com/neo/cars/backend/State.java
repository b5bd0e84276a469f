// Stand-in for the app's server, which can't be had: its data, kept in memory and seeded from
// backend-seed.json (class path resource "/backend-seed.json", else stubs/backend/data/).
package com.neo.cars.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Tables of rows: every top-level array of the seed becomes a table ("users", "states", "cities",
 * "vehicles", "drivers", ...); a table that is not in the seed starts empty when first used.
 * Rows are JsonObjects with string fields (nested arrays allowed); ids are strings.
 * A user row has user_type "U" (individual) or "C" (company, its company fields in the same row)
 * and deleted "Y" once soft-deleted. File fields hold a path such as "uploads/3_pic.jpg", served
 * by Backend; url() turns it into the address the app loads.
 */
public final class State {
    public final String base;
    public final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    /** Pending OTPs by mobile number. */
    public final Map<String, String> otps = new HashMap<>();
    /** Uploaded files by their path ("uploads/..."). */
    public final Map<String, byte[]> files = new HashMap<>();
    /** Mails the server would have sent: {to, subject, text}. */
    public final List<JsonObject> mails = new ArrayList<>();
    private final Random random = new SecureRandom();

    private State(String base) {
        this.base = base;
    }

    static State load(String base) throws IOException {
        State st = new State(base);
        JsonObject seed;
        try (Reader in = openSeed()) {
            seed = JsonParser.parseReader(in).getAsJsonObject();
        }
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getValue().isJsonArray()) {
                List<JsonObject> rows = st.t(e.getKey());
                for (JsonElement row : e.getValue().getAsJsonArray()) {
                    rows.add(row.getAsJsonObject());
                }
            }
        }
        Trips.datesFromOffsets(st);
        return st;
    }

    private static Reader openSeed() throws IOException {
        InputStream in = State.class.getResourceAsStream("/backend-seed.json");
        if (in == null) {
            in = Files.newInputStream(Paths.get("stubs/backend/data/backend-seed.json"));
        }
        return new InputStreamReader(in, StandardCharsets.UTF_8);
    }

    /** The table, created empty if it does not exist yet. */
    public List<JsonObject> t(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    /** First row whose field equals the value, or null. */
    public JsonObject find(String table, String key, String value) {
        for (JsonObject row : t(table)) {
            if (s(row, key).equals(value)) {
                return row;
            }
        }
        return null;
    }

    public List<JsonObject> where(String table, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : t(table)) {
            if (s(row, key).equals(value)) {
                out.add(row);
            }
        }
        return out;
    }

    public String nextId(String table) {
        int max = 0;
        for (JsonObject row : t(table)) {
            try {
                max = Math.max(max, Integer.parseInt(s(row, "id")));
            } catch (NumberFormatException ignored) {
                // ids that are not numbers do not count
            }
        }
        return String.valueOf(max + 1);
    }

    /** Adds the row with the next id (unless it has one) and returns it. */
    public JsonObject insert(String table, JsonObject row) {
        if (s(row, "id").isEmpty()) {
            row.addProperty("id", nextId(table));
        }
        t(table).add(row);
        return row;
    }

    /** The field as a string; "" when absent or not a plain value. */
    public static String s(JsonObject row, String key) {
        JsonElement e = row == null ? null : row.get(key);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    public static boolean yes(JsonObject row, String key) {
        return "Y".equalsIgnoreCase(s(row, key));
    }

    // ---- users ----

    public JsonObject user(String id) {
        return id == null || id.isEmpty() ? null : find("users", "id", id);
    }

    public JsonObject userByEmail(String email) {
        for (JsonObject u : t("users")) {
            if (!email.isEmpty() && s(u, "email").equalsIgnoreCase(email)) {
                return u;
            }
        }
        return null;
    }

    public JsonObject userByMobile(String mobile) {
        return mobile.isEmpty() ? null : find("users", "mobile_no", mobile);
    }

    public static boolean deleted(JsonObject user) {
        return yes(user, "deleted");
    }

    // ---- OTPs, files, mails ----

    /** Makes a fresh 4-digit OTP for the mobile and keeps it until it is used. */
    public String newOtp(String mobile) {
        String otp = String.valueOf(1000 + random.nextInt(9000));
        otps.put(mobile, otp);
        return otp;
    }

    /** True if the OTP is the one kept for the mobile; a matching OTP is used up. */
    public boolean useOtp(String mobile, String otp) {
        if (!otp.isEmpty() && otp.equals(otps.get(mobile))) {
            otps.remove(mobile);
            return true;
        }
        return false;
    }

    /** Keeps an uploaded file and returns its path, for a file field of a row. */
    public String saveFile(Req.Part part) {
        String name = part.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        String path = "uploads/" + (files.size() + 1) + "_" + (name.isEmpty() ? "file" : name);
        files.put(path, part.bytes);
        return path;
    }

    /** The address of a stored file path; "" for none. */
    public String url(String path) {
        if (path == null || path.isEmpty()) {
            return "";
        }
        return path.startsWith("http") ? path : base + path;
    }

    public void mail(String to, String subject, String text) {
        mails.add(Reply.obj("to", to, "subject", subject, "text", text));
    }

    /** Name of a lookup row by id (e.g. name("cities", "5583", "name") = "Kolkata"). */
    public String name(String table, String id, String field) {
        return s(find(table, "id", id), field);
    }
}
