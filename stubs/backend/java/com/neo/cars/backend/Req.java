// Stand-in for the app's server, which can't be had: one parsed request (form or multipart
// parameters, uploaded files, the xsrf-token header) and the state it runs against.
package com.neo.cars.backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Req {
    /** A multipart file part. */
    public static final class Part {
        public final String filename;
        public final String contentType;
        public final byte[] bytes;

        Part(String filename, String contentType, byte[] bytes) {
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final String path;
    public final String token;
    public final String accept;
    public final State st;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, Part> files = new LinkedHashMap<>();

    private Req(String path, String token, String accept, State st) {
        this.path = path;
        this.token = token;
        this.accept = accept;
        this.st = st;
    }

    /** The parameter, trimmed; "" when absent. */
    public String p(String name) {
        String v = params.get(name);
        return v == null ? "" : v.trim();
    }

    public boolean has(String name) {
        return params.containsKey(name);
    }

    /** The parameter, or the endpoint's error reply "<label> is required." when it is empty. */
    public String need(String name, String label) {
        String v = p(name);
        if (v.isEmpty()) {
            throw Reply.fail(label + " is required.");
        }
        return v;
    }

    public Part file(String name) {
        return files.get(name);
    }

    /** The user named by user_id, or null. */
    public JsonObject user() {
        return st.user(p("user_id"));
    }

    public JsonObject needUser() {
        JsonObject u = user();
        if (u == null) {
            throw Reply.fail("User not found.");
        }
        return u;
    }

    static Req parse(HttpExchange ex, State st) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        Req r = new Req(path, ex.getRequestHeaders().getFirst("xsrf-token"),
                String.valueOf(ex.getRequestHeaders().getFirst("Accept")), st);
        form(ex.getRequestURI().getRawQuery(), r);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher m = Pattern.compile("(?i)boundary=\"?([^\";]+)\"?").matcher(type);
        if (type.toLowerCase().startsWith("multipart/") && m.find()) {
            multipart(body, m.group(1), r);
        } else {
            form(new String(body, StandardCharsets.UTF_8), r);
        }
        return r;
    }

    private static void form(String text, Req r) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            if (!k.isEmpty()) {
                r.params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
    }

    private static final Pattern NAME = Pattern.compile("(?i);\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i);\\s*filename=\"([^\"]*)\"");
    private static final Pattern TYPE = Pattern.compile("(?im)^content-type:\\s*([^\\r\\n;]+)(?:;\\s*charset=([^\\s;]+))?");

    private static void multipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2; // skip the CRLF (or "--" of the last delimiter)
            int next = indexOf(body, delim, start);
            int head = indexOf(body, blank, start);
            if (next < 0 || head < 0 || head > next) {
                return;
            }
            String headers = new String(body, start, head - start, StandardCharsets.ISO_8859_1);
            byte[] data = Arrays.copyOfRange(body, head + 4, Math.max(head + 4, next - 2));
            Matcher name = NAME.matcher(headers);
            Matcher filename = FILENAME.matcher(headers);
            Matcher type = TYPE.matcher(headers);
            boolean typed = type.find();
            if (name.find()) {
                if (filename.find()) {
                    r.files.put(name.group(1), new Part(filename.group(1), typed ? type.group(1) : "", data));
                } else {
                    Charset cs = typed && type.group(2) != null ? Charset.forName(type.group(2)) : StandardCharsets.UTF_8;
                    r.params.put(name.group(1), new String(data, cs));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
