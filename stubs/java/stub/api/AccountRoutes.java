package stub.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Endpoints of the start and account area on the REST stand-in: the node info of a server id (what
 * the start's lookup addresses, setting "node_info_urls", fetch), the phone area codes, the login
 * check by a code sent to the user, registration, the user's profile, remarks, search and deletion,
 * and a group's name and notice. State is kept here and in the server's users; tests add server ids,
 * countries and groups through the fields and methods.
 */
public final class AccountRoutes implements ApiServer.Routes {
    /** The nodes of a server id; ban null when the lookup does not tell. */
    public static final class Node {
        public String api;
        public String tcpHost;
        public int tcpPort;
        public Boolean ban;
    }

    public final Map<String, Node> nodes = new ConcurrentHashMap<>();
    /** Countries: name, pying, code. */
    public final List<JSONObject> countries = new CopyOnWriteArrayList<>();
    /** The last login check code sent to each uid (what the user reads off the phone). */
    public final Map<String, String> sentCodes = new ConcurrentHashMap<>();
    /** Per uid: fields of the profile set by the user ("name", ...), and remarks given to others. */
    public final Map<String, JSONObject> profiles = new ConcurrentHashMap<>();
    public final Map<String, JSONObject> remarks = new ConcurrentHashMap<>();
    /** Per group_no: its fields (name, notice). */
    public final Map<String, JSONObject> groups = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private ApiServer server;

    public Node addNode(String id, String api, String tcpHost, int tcpPort) {
        Node n = new Node();
        n.api = api;
        n.tcpHost = tcpHost;
        n.tcpPort = tcpPort;
        nodes.put(id, n);
        return n;
    }

    public void addCountry(String name, String pying, String code) {
        JSONObject c = new JSONObject();
        c.put("name", name);
        c.put("pying", pying);
        c.put("code", code);
        countries.add(c);
    }

    private JSONObject nodeInfo(String id) {
        Node n = nodes.get(id);
        JSONObject o = new JSONObject();
        o.put("idExist", n != null);
        if (n == null) return o;
        o.put("ban", n.ban);
        JSONObject tcp = new JSONObject();
        tcp.put("ip", n.tcpHost);
        tcp.put("port", n.tcpPort);
        JSONObject endpoints = new JSONObject();
        endpoints.put("tcp", new JSONArray().fluentAdd(tcp));
        endpoints.put("api", new JSONArray().fluentAdd(n.api));
        o.put("endpoints", endpoints);
        return o;
    }

    /** The user as the login answers it: uid, token, name (the profile's, else the account's), username. */
    public JSONObject userInfo(ApiServer.User u) {
        JSONObject o = new JSONObject();
        o.put("uid", u.uid);
        o.put("token", u.token);
        o.put("name", u.name);
        o.put("username", u.uid);
        JSONObject profile = profiles.get(u.uid);
        if (profile != null) o.putAll(profile);
        return o;
    }

    private JSONObject register(ApiServer.Request r) {
        String username = r.body.getString("username");
        ApiServer.User u = username == null || username.isEmpty() ? null : server.users.get(username);
        if (u == null) {
            username = "u" + (server.users.size() + 1) + "_" + Integer.toString(random.nextInt(1 << 20), 36);
            u = server.addUser(username, "", 0);
        }
        return userInfo(u);
    }

    private JSONObject search(ApiServer.Request r) {
        r.requireUser();
        String key = r.query.getOrDefault("keyword", "");
        JSONObject o = new JSONObject();
        for (ApiServer.User u : server.users.values()) {
            if (u.uid.equals(key) || u.name.equals(key)) {
                o.put("data", userInfo(u).fluentRemove("token"));
                o.put("showApply", u != r.user);
            }
        }
        return o;
    }

    private JSONObject ok() {
        return ApiServer.status(200, "");
    }

    @Override
    public void register(ApiServer s) {
        server = s;
        s.route("GET", "nodes/{id}", r -> nodeInfo(r.params.get("id")));
        s.route("GET", "common/countries", r -> countries);
        s.route("POST", "user/register", this::register);
        s.route("POST", "user/login/check/code", r -> {
            s.user(r.body.getString("uid"));
            sentCodes.put(r.body.getString("uid"), String.format("%06d", random.nextInt(1_000_000)));
            return ok();
        });
        s.route("POST", "user/login/check", r -> {
            String uid = r.body.getString("uid");
            String code = sentCodes.get(uid);
            if (code == null || !code.equals(r.body.getString("code"))) throw new ApiServer.ApiError(400, "wrong code");
            sentCodes.remove(uid);
            return userInfo(s.user(uid));
        });
        s.route("PUT", "user/current", r -> {
            profiles.computeIfAbsent(r.requireUser().uid, k -> new JSONObject()).putAll(r.body);
            return ok();
        });
        s.route("PUT", "friend/remark", r -> {
            remarks.computeIfAbsent(r.requireUser().uid, k -> new JSONObject()).put(r.body.getString("uid"), r.body.getString("remark"));
            return ok();
        });
        s.route("GET", "user/search", this::search);
        s.route("POST", "user/destroy", r -> {
            ApiServer.User u = r.requireUser();
            if (!u.loginPassword.equals(r.body.getString("password"))) throw new ApiServer.ApiError(400, "wrong password");
            s.users.remove(u.uid);
            return ok();
        });
        s.route("PUT", "groups/{group_no}", r -> {
            r.requireUser();
            groups.computeIfAbsent(r.params.get("group_no"), k -> new JSONObject()).putAll(r.body);
            return ok();
        });
    }
}
