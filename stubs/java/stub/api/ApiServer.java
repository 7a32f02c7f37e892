package stub.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's REST API server (the real one can't be had): a small HTTP server on a
 * loopback port that keeps its state in memory. Each area adds its endpoints in its own
 * {@link Routes} class, handed to the constructor; the users are shared by all of them.
 * Start: {@code ApiServer s = new ApiServer(new RedPacketRoutes()).start();} then point the app at
 * {@code s.url()} (setting "api_base_url", through SharedConstants "initBaseUrl").
 */
public final class ApiServer {
    /** Endpoints of one area. */
    public interface Routes {
        void register(ApiServer server);
    }

    /**
     * Handles one request; returns the answer (sent as JSON, a byte[] as is), null to hand it on to the
     * next route of the path (200 when none is left), or throws {@link ApiError}.
     */
    public interface Handler {
        Object handle(Request request);
    }

    /** An error answer: HTTP status and {"status":..,"msg":..} with the fields of data; an app status below 200 goes out as HTTP 400. */
    public static final class ApiError extends RuntimeException {
        public final int status;
        public final JSONObject data = new JSONObject();

        public ApiError(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    /** A user of the server; money in cents. */
    public static final class User {
        public final String uid;
        public final String name;
        public final String token = UUID.randomUUID().toString();
        public String loginPassword = "";
        public String payPassword = "";
        public long balance;
        /** What the user may do (GET users/{uid} "limit"): uploads allowed, their size in MB, group notices shown. */
        public final JSONObject limit = JSONObject.parseObject("{\"uploadPictureOrVideo\":1,\"uploadPictureOrVideoMax\":100,\"groupActivityRemind\":1}");

        User(String uid, String name) {
            this.uid = uid;
            this.name = name;
        }
    }

    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, String> query = new HashMap<>();
        public final JSONObject body;
        /** The body as sent (a JSON array body is read from it; form fields are in body). */
        public final String text;
        public final User user;
        /** The body's bytes as sent (a file upload's). */
        public byte[] bytes = new byte[0];

        Request(String method, String path, String text, boolean form, User user) {
            this.method = method;
            this.path = path;
            this.text = text;
            this.body = text.startsWith("{") ? JSON.parseObject(text) : new JSONObject();
            if (form) form(text, body);
            this.user = user;
        }

        /** The caller, or 401 without a known token. */
        public User requireUser() {
            if (user == null) throw new ApiError(401, "unauthorized");
            return user;
        }

        public int queryInt(String name, int fallback) {
            String v = query.get(name);
            return v == null || v.isEmpty() ? fallback : Integer.parseInt(v);
        }
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = pattern.split("/");
            this.handler = handler;
        }

        boolean match(String method, String[] path, Map<String, String> params) {
            if (!this.method.equals(method) || path.length != parts.length) return false;
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{")) params.put(parts[i].substring(1, parts[i].length() - 1), path[i]);
                else if (!parts[i].equals(path[i])) return false;
            }
            return true;
        }
    }

    public final Map<String, User> users = new ConcurrentHashMap<>();
    private final List<Route> routes = new ArrayList<>();
    private final Routes[] areas;
    private HttpServer http;

    public ApiServer(Routes... areas) {
        this.areas = areas;
        for (Routes area : areas) area.register(this);
    }

    /** The server's area of that type, or null. */
    public <T extends Routes> T area(Class<T> type) {
        for (Routes area : areas) if (type.isInstance(area)) return type.cast(area);
        return null;
    }

    /** Adds an endpoint; pattern is a path without leading '/', with {name} parts. */
    public synchronized void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    public User addUser(String uid, String name, long balance) {
        User user = new User(uid, name);
        user.balance = balance;
        users.put(uid, user);
        return user;
    }

    public User user(String uid) {
        User user = users.get(uid);
        if (user == null) throw new ApiError(404, "user not found");
        return user;
    }

    /** Starts on a free loopback port. */
    public ApiServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        if (http != null) http.stop(0);
    }

    private User byToken(String token) {
        if (token == null) return null;
        for (User u : users.values()) if (u.token.equals(token)) return u;
        return null;
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        Object answer;
        try {
            byte[] raw = ex.getRequestBody().readAllBytes();
            String body = new String(raw, StandardCharsets.UTF_8);
            String path = ex.getRequestURI().getPath().replaceFirst("^/", "");
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            boolean form = type != null && type.startsWith("application/x-www-form-urlencoded");
            Request req = new Request(ex.getRequestMethod(), path, body, form, byToken(ex.getRequestHeaders().getFirst("token")));
            String rawQuery = ex.getRequestURI().getRawQuery();
            if (rawQuery != null) form(rawQuery, req.query);
            req.bytes = raw;
            answer = dispatch(req);
        } catch (ApiError e) {
            status = e.status < 200 ? 400 : e.status;
            answer = status(e.status, e.getMessage()).fluentPutAll(e.data);
        } catch (RuntimeException e) {
            status = 400;
            answer = status(400, String.valueOf(e.getMessage()));
        }
        // a byte[] answer is a file, sent as it is
        byte[] out = answer instanceof byte[] ? (byte[]) answer : JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "application/octet-stream" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private synchronized Object dispatch(Request req) {
        String[] path = req.path.split("/");
        boolean handled = false;
        for (Route r : routes) {
            req.params.clear();
            if (!r.match(req.method, path, req.params)) continue;
            // a route that did its part of the request answers null and hands it on to the next
            Object answer = r.handler.handle(req);
            if (answer != null) return answer;
            handled = true;
        }
        if (handled) return status(200, "");
        throw new ApiError(404, "no such endpoint: " + req.method + " " + req.path);
    }

    /** Adds the fields of "a=1&b=2" (URL-encoded) to into. */
    static void form(String text, Map<String, ? super String> into) {
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) into.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** The answer {"status": status, "msg": msg}. */
    public static JSONObject status(int status, String msg) {
        JSONObject o = new JSONObject();
        o.put("status", status);
        o.put("msg", msg);
        return o;
    }
}
