// Stand-in for the app's server, which can't be had: each user's notifications (rows
// {user_id, title, message, date, is_read, notification_type}), listed, read and deleted.
package com.neo.cars.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.List;

import static com.neo.cars.backend.Reply.fail;
import static com.neo.cars.backend.Reply.obj;
import static com.neo.cars.backend.Reply.ok;
import static com.neo.cars.backend.State.s;
import static com.neo.cars.backend.State.yes;

public final class NotificationApi {
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private NotificationApi() {
    }

    static void register(Backend b) {
        // UserNotification_Webservice always sends user_type "U", the company too: the list is user_id's.
        b.post("api/user_notification", "user_notification", NotificationApi::list);
        b.post("api/read_notification", "read_notification", NotificationApi::read);
        b.post("api/delete_notification", "delete_notification", NotificationApi::delete);
    }

    /** Adds an unread booking notification for the user. */
    public static void add(State st, String userId, String title, String message) {
        st.insert("notifications", obj("user_id", userId, "title", title, "message", message,
                "date", LocalDateTime.now().format(STAMP), "is_read", "N", "notification_type", "booking"));
    }

    private static JsonObject withUnread(State st, String userId, JsonObject reply) {
        int unread = 0;
        for (JsonObject n : st.where("notifications", "user_id", userId)) {
            unread += yes(n, "is_read") ? 0 : 1;
        }
        reply.addProperty("count_unread_message", String.valueOf(unread));
        return reply;
    }

    /** Newest first. */
    private static JsonObject list(Req r) {
        String userId = s(r.needUser(), "id");
        List<JsonObject> rows = r.st.where("notifications", "user_id", userId);
        rows.sort(Comparator.comparing((JsonObject n) -> s(n, "date"))
                .thenComparing(n -> (int) Trips.num(s(n, "id"))).reversed());
        JsonArray a = new JsonArray();
        for (JsonObject n : rows) {
            a.add(obj("id", s(n, "id"), "title", s(n, "title"), "description", s(n, "message"),
                    "user_read", yes(n, "is_read") ? "Y" : "N", "notification_type", s(n, "notification_type"),
                    "created_at", s(n, "date")));
        }
        return withUnread(r.st, userId, ok(a.size() == 0 ? "No notification." : "Notification list.", a));
    }

    private static JsonObject own(Req r, String userId) {
        JsonObject n = r.st.find("notifications", "id", r.need("notification_id", "Notification"));
        if (n == null || !s(n, "user_id").equals(userId)) {
            throw fail("Notification not found.");
        }
        return n;
    }

    private static JsonObject read(Req r) {
        String userId = s(r.needUser(), "id");
        own(r, userId).addProperty("is_read", "Y");
        return withUnread(r.st, userId, ok("Notification read.", null));
    }

    /** notification_id "" deletes all of the user's notifications. */
    private static JsonObject delete(Req r) {
        String userId = s(r.needUser(), "id");
        if (r.p("notification_id").isEmpty()) {
            r.st.t("notifications").removeAll(r.st.where("notifications", "user_id", userId));
            return withUnread(r.st, userId, ok("All notifications deleted.", null));
        }
        r.st.t("notifications").remove(own(r, userId));
        return withUnread(r.st, userId, ok("Notification deleted.", null));
    }
}
