// Stand-in for the app's server, which can't be had: helpers for the reply envelope
// {"<wrapper>":{"status","message","user_deleted","details"}} that every webservice parses.
package com.neo.cars.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/** Builds the object inside the wrapper; Backend puts it under the endpoint's wrapper key. */
public final class Reply {
    public static final String OK = "1";     // StaticClass.SuccessResult
    public static final String ERROR = "2";  // StaticClass.ErrorResult

    /** Thrown by a handler: the endpoint answers its error reply with this message. */
    public static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;

        public Fail(String message) {
            super(message);
        }
    }

    private Reply() {
    }

    public static Fail fail(String message) {
        return new Fail(message);
    }

    public static JsonObject ok(String message, JsonElement details) {
        JsonObject o = new JsonObject();
        o.addProperty("status", OK);
        o.addProperty("message", message);
        o.addProperty("user_deleted", "N");
        o.add("details", details == null ? new JsonObject() : details);
        return o;
    }

    /** Error reply; the message is also details.errors[0], where many services read it. */
    public static JsonObject error(String message) {
        JsonObject o = ok(message, obj("errors", arr(message)));
        o.addProperty("status", ERROR);
        return o;
    }

    /** Reply to any call naming a soft-deleted user. */
    public static JsonObject deleted() {
        JsonObject o = error("Your account has been deleted.");
        o.addProperty("user_deleted", "Y");
        return o;
    }

    /** {k1: v1, ...}: JsonElement values as they are, anything else as its text ("" for null). */
    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.add(String.valueOf(kv[i]), el(kv[i + 1]));
        }
        return o;
    }

    public static JsonArray arr(Object... items) {
        JsonArray a = new JsonArray();
        for (Object item : items) {
            a.add(el(item));
        }
        return a;
    }

    /** The given keys of a state row, each as a string ("" when absent). */
    public static JsonObject pick(JsonObject row, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            o.addProperty(k, State.s(row, k));
        }
        return o;
    }

    private static JsonElement el(Object v) {
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        return v == null ? new JsonPrimitive("") : new JsonPrimitive(String.valueOf(v));
    }
}
