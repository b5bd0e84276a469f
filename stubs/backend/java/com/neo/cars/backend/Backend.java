// Stand-in for the app's server, which can't be had: a small HTTP server (JDK HttpServer, Gson)
// on 127.0.0.1 that hands out the API token and answers the app's endpoints from State.
package com.neo.cars.backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Endpoints are registered by path (without the leading "/", e.g. "api/email_login") with the
 * wrapper key their webservice parses. A handler returns the object inside the wrapper (see
 * Reply) or throws Reply.Fail for the error reply. Before a handler runs, the server answers
 * the error reply itself when the xsrf-token header is not one it issued, and Reply.deleted()
 * when user_id names a soft-deleted user. To add endpoints, write a class with a static
 * register(Backend) and add it to the list in the constructor.
 */
public final class Backend {
    /** An endpoint answering inside its wrapper. */
    public interface Handler {
        JsonObject handle(Req r);
    }

    /** An endpoint answering with its own body (pages, files). */
    public interface RawHandler {
        Raw handle(Req r);
    }

    /** A raw reply. */
    public static final class Raw {
        final int code;
        final String type;
        final byte[] body;

        public Raw(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        public Raw(int code, String type, String body) {
            this(code, type, body.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static final class Route {
        final String wrapper;
        final boolean open;
        final Handler handler;

        Route(String wrapper, boolean open, Handler handler) {
            this.wrapper = wrapper;
            this.open = open;
            this.handler = handler;
        }
    }

    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, RawHandler> prefixes = new LinkedHashMap<>();
    private final Set<String> tokens = new HashSet<>();
    private final HttpServer server;
    private State state;

    private Backend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        AccountApi.register(this);
        VehicleApi.register(this); OwnerBookingApi.register(this); NotificationApi.register(this);
        LookupApi.register(this);
        BookingApi.register(this);
        state = State.load(base());
    }

    /** Starts the server on 127.0.0.1 (port 0 = a free port). */
    public static Backend start(int port) {
        try {
            Backend b = new Backend(port);
            b.server.start();
            return b;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The address the app uses as Urlstring.Basepathmain. */
    public String base() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Reseeds the state (issued tokens stay valid). */
    public synchronized void reset() {
        try {
            state = State.load(base());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public synchronized State state() {
        return state;
    }

    /** Registers an endpoint that needs the API token. */
    public void post(String path, String wrapper, Handler h) {
        routes.put(path, new Route(wrapper, false, h));
    }

    /** Registers an endpoint that needs no token. */
    public void open(String path, String wrapper, Handler h) {
        routes.put(path, new Route(wrapper, true, h));
    }

    /** Registers a raw endpoint for every path starting with the prefix (no token check). */
    public void raw(String prefix, RawHandler h) {
        prefixes.put(prefix, h);
    }

    synchronized String newToken() {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.add(t);
        return t;
    }

    public synchronized boolean validToken(String token) {
        return token != null && tokens.contains(token);
    }

    private void serve(HttpExchange ex) throws IOException {
        Raw out;
        try {
            out = dispatch(ex);
        } catch (RuntimeException e) {
            e.printStackTrace();
            out = new Raw(500, "text/plain; charset=UTF-8", "server error: " + e);
        }
        ex.getResponseHeaders().set("Content-Type", out.type);
        ex.sendResponseHeaders(out.code, out.body.length == 0 ? -1 : out.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out.body);
        }
    }

    private synchronized Raw dispatch(HttpExchange ex) throws IOException {
        Req r = Req.parse(ex, state);
        Route route = routes.get(r.path);
        if (route == null) {
            for (Map.Entry<String, RawHandler> e : prefixes.entrySet()) {
                if (r.path.startsWith(e.getKey())) {
                    return e.getValue().handle(r);
                }
            }
            return new Raw(404, "application/json; charset=UTF-8", "{\"error\":\"no such endpoint: " + r.path + "\"}");
        }
        JsonObject inner;
        JsonObject user = r.user();
        if (!route.open && !validToken(r.token)) {
            inner = Reply.error("Invalid API token. Please restart the app.");
        } else if (user != null && State.deleted(user)) {
            inner = Reply.deleted();
        } else {
            try {
                inner = route.handler.handle(r);
            } catch (Reply.Fail f) {
                inner = Reply.error(f.getMessage());
            }
        }
        JsonObject reply = new JsonObject();
        reply.add(route.wrapper, inner);
        return new Raw(200, "application/json; charset=UTF-8", reply.toString());
    }

    /** Starts the stand-in on the port given as the first argument (default: a free port). */
    public static void main(String[] args) {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Backend stand-in listening at " + b.base());
    }
}
