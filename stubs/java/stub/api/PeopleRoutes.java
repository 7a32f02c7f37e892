package stub.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Endpoints of the user area on the REST stand-in: the user's profile and QR code, the phone contacts
 * ("mail list") matched to users by phone, a group's members by page (the members kept by
 * {@link ScanRoutes}), mini-apps and the codes a user's authorization gives them, and the sync of a
 * user's messages by sequence. State is kept here; tests add phones, apps and messages through its methods.
 */
public final class PeopleRoutes implements ApiServer.Routes {
    public final ScanRoutes scan;
    public final Map<String, String> phones = new ConcurrentHashMap<>();
    public final Map<String, JSONObject> profiles = new ConcurrentHashMap<>();
    public final Map<String, List<JSONObject>> contacts = new ConcurrentHashMap<>();
    public final Map<String, JSONObject> apps = new ConcurrentHashMap<>();
    /** Authorization code to {app_id, uid}. */
    public final Map<String, JSONObject> authcodes = new ConcurrentHashMap<>();
    public final Map<String, List<JSONObject>> messages = new ConcurrentHashMap<>();

    public PeopleRoutes(ScanRoutes scan) {
        this.scan = scan;
    }

    public void addApp(String appId, String name) {
        JSONObject o = new JSONObject();
        o.put("app_id", appId);
        o.put("app_name", name);
        apps.put(appId, o);
    }

    /** A message to uid; its sequence is the next of uid's. */
    public synchronized JSONObject addMessage(String uid, String fromUid, String channelId, int channelType, JSONObject payload) {
        List<JSONObject> list = messages.computeIfAbsent(uid, k -> new CopyOnWriteArrayList<>());
        JSONObject m = new JSONObject();
        m.put("message_seq", list.size() + 1);
        m.put("message_id", uid + "-" + (list.size() + 1));
        m.put("client_msg_no", UUID.randomUUID().toString());
        m.put("from_uid", fromUid);
        m.put("channel_id", channelId);
        m.put("channel_type", channelType);
        m.put("timestamp", System.currentTimeMillis() / 1000);
        m.put("payload", payload);
        list.add(m);
        return m;
    }

    private JSONObject profile(String uid) {
        return profiles.computeIfAbsent(uid, k -> new JSONObject());
    }

    @Override
    public void register(ApiServer s) {
        s.route("GET", "apps/{app_id}", r -> {
            JSONObject app = apps.get(r.params.get("app_id"));
            if (app == null) throw new ApiServer.ApiError(404, "app not found");
            return app;
        });
        s.route("GET", "apps/{app_id}/authcode", r -> {
            String uid = r.requireUser().uid;
            if (!apps.containsKey(r.params.get("app_id"))) throw new ApiServer.ApiError(404, "app not found");
            String code = UUID.randomUUID().toString().replace("-", "");
            JSONObject grant = new JSONObject();
            grant.put("app_id", r.params.get("app_id"));
            grant.put("uid", uid);
            authcodes.put(code, grant);
            JSONObject o = new JSONObject();
            o.put("authcode", code);
            return o;
        });
        s.route("POST", "message/sync", r -> {
            List<JSONObject> list = messages.get(r.requireUser().uid);
            JSONArray out = new JSONArray();
            int after = r.body.getIntValue("max_message_seq"), limit = r.body.getIntValue("limit");
            if (list != null) for (JSONObject m : list)
                if (m.getIntValue("message_seq") > after && out.size() < limit) out.add(m);
            return out;
        });
        s.route("POST", "user/maillist", r -> {
            List<JSONObject> list = contacts.computeIfAbsent(r.requireUser().uid, k -> new CopyOnWriteArrayList<>());
            for (Object o : JSON.parseArray(r.text)) list.add((JSONObject) o);
            return ApiServer.status(200, "");
        });
        s.route("GET", "user/maillist", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject c : contacts.getOrDefault(r.requireUser().uid, new ArrayList<>())) {
                String uid = phones.get(c.getString("phone"));
                if (uid == null) continue;
                JSONObject o = new JSONObject(c);
                o.put("uid", uid);
                out.add(o);
            }
            return out;
        });
        s.route("GET", "groups/{group_no}/members", r -> {
            List<JSONObject> found = new ArrayList<>();
            String key = r.query.getOrDefault("keyword", "");
            for (JSONObject m : scan.members.getOrDefault(r.params.get("group_no"), new ArrayList<>()))
                if (m.getString("name").contains(key) && m.getIntValue("is_deleted") == 0) found.add(m);
            int limit = r.queryInt("limit", 20), from = (r.queryInt("page", 1) - 1) * limit;
            return found.subList(Math.min(from, found.size()), Math.min(from + limit, found.size()));
        });
        s.route("PUT", "user/current", r -> {
            profile(r.requireUser().uid).putAll(r.body);
            return ApiServer.status(200, "");
        });
        s.route("GET", "user/qrcode", r -> {
            JSONObject data = new JSONObject();
            data.put("uid", r.requireUser().uid);
            JSONObject o = new JSONObject();
            o.put("data", scan.issue("userInfo", data));
            o.put("day", 7);
            o.put("expire", new java.sql.Date(System.currentTimeMillis() + 7 * 86_400_000L).toString());
            return o;
        });
    }
}
