package stub.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Endpoints of the scan, web and contacts area on the REST stand-in: QR codes and what they stand
 * for (a group's code issued to its members), friend requests and friend sync, group members (muted, removed and the
 * ownership handed on by the owner) and settings, user settings, link previews,
 * the app config, the newest app version and the contacts' labels. State is kept here; tests add codes, friends and members through its methods.
 */
public final class ScanRoutes implements ApiServer.Routes {
    public final Map<String, JSONObject> codes = new ConcurrentHashMap<>();
    public final List<JSONObject> applies = new CopyOnWriteArrayList<>();
    public final Map<String, List<JSONObject>> friends = new ConcurrentHashMap<>();
    public final Map<String, List<JSONObject>> members = new ConcurrentHashMap<>();
    public final Map<String, JSONObject> settings = new ConcurrentHashMap<>();
    public final JSONObject appConfig = new JSONObject();
    /** uid to the labels saved, each the list of its members' uids. */
    public final Map<String, List<List<String>>> labels = new ConcurrentHashMap<>();
    /** The newest app version: app_version, download_url, update_desc, is_force (1 forced). */
    public final JSONObject appVersion = new JSONObject();
    private long version;

    /** A code "/v1/qrcode/{code}" that stands for forward "h5" with data.url, or for type with data. */
    public void addCode(String code, String forward, String type, JSONObject data) {
        JSONObject o = new JSONObject();
        o.put("forward", forward == null ? "" : forward);
        o.put("type", type);
        o.put("data", data);
        codes.put(code, o);
    }

    /** A new code of type with data; answers its path on the server, "/v1/qrcode/{code}". */
    public String issue(String type, JSONObject data) {
        String code = java.util.UUID.randomUUID().toString().replace("-", "");
        addCode(code, null, type, data);
        return "/v1/qrcode/" + code;
    }

    public JSONObject addFriend(String uid, String friendUid, String name) {
        return add(friends, uid, "uid", friendUid, name);
    }

    public JSONObject addMember(String groupNo, String uid, String name) {
        JSONObject m = add(members, groupNo, "uid", uid, name);
        m.put("group_no", groupNo);
        return m;
    }

    private synchronized JSONObject add(Map<String, List<JSONObject>> map, String owner, String idKey, String id, String name) {
        JSONObject o = new JSONObject();
        o.put(idKey, id);
        o.put("name", name);
        o.put("version", ++version);
        map.computeIfAbsent(owner, k -> new CopyOnWriteArrayList<>()).add(o);
        return o;
    }

    /** A member changed: its version passes all others, so that the next member sync brings it. */
    private synchronized void changed(JSONObject member, String key, Object value) {
        member.put(key, value);
        member.put("version", ++version);
    }

    /** The members of the request's group, when its user is the group's owner (role 1). */
    private List<JSONObject> ownersMembers(ApiServer.Request r) {
        String me = r.requireUser().uid;
        List<JSONObject> list = members.getOrDefault(r.params.get("group_no"), new ArrayList<>());
        for (JSONObject m : list) if (me.equals(m.getString("uid")) && m.getIntValue("role") == 1) return list;
        throw new ApiServer.ApiError(403, "only the group's owner may do this");
    }

    private static JSONArray since(List<JSONObject> list, long version, int limit) {
        JSONArray out = new JSONArray();
        if (list != null) for (JSONObject o : list) if (o.getLongValue("version") > version && out.size() < limit) out.add(o);
        return out;
    }

    private static JSONObject ok() {
        return ApiServer.status(200, "");
    }

    @Override
    public void register(ApiServer s) {
        s.route("GET", "v1/qrcode/{code}", r -> {
            JSONObject o = codes.get(r.params.get("code"));
            if (o == null) throw new ApiServer.ApiError(404, "qrcode not found");
            return o;
        });
        s.route("GET", "groups/{group_no}/qrcode", r -> {
            String me = r.requireUser().uid, groupNo = r.params.get("group_no");
            boolean member = false;
            for (JSONObject m : members.getOrDefault(groupNo, new ArrayList<>())) member |= me.equals(m.getString("uid"));
            if (!member) throw new ApiServer.ApiError(403, "not a member of the group");
            JSONObject o = new JSONObject();
            o.put("qrcode", issue("group", new JSONObject().fluentPut("group_no", groupNo)));
            o.put("day", 7);
            o.put("expire", new java.sql.Date(System.currentTimeMillis() + 7 * 86_400_000L).toString());
            return o;
        });
        s.route("POST", "friend/apply", r -> {
            JSONObject a = new JSONObject(r.body);
            a.put("from_uid", r.requireUser().uid);
            s.user(a.getString("to_uid"));
            applies.add(a);
            return ok();
        });
        s.route("GET", "friend/sync", r -> {
            JSONArray out = since(friends.get(r.requireUser().uid), r.queryInt("version", 0), r.queryInt("limit", 1000));
            // each with the setting of the friend's chat (its receipt)
            for (int i = 0; i < out.size(); i++) {
                JSONObject setting = settings.get("user/" + out.getJSONObject(i).getString("uid"));
                if (setting != null) out.set(i, ((JSONObject) out.getJSONObject(i).clone()).fluentPutAll(setting));
            }
            return out;
        });
        s.route("PUT", "users/{uid}/setting", r -> {
            settings.computeIfAbsent("user/" + r.params.get("uid"), k -> new JSONObject()).putAll(r.body);
            return ok();
        });
        s.route("GET", "groups/{group_no}/membersync", r ->
                since(members.get(r.params.get("group_no")), r.queryInt("version", 0), r.queryInt("limit", 1000)));
        s.route("PUT", "groups/{group_no}/members/attr", r -> {
            List<JSONObject> list = members.get(r.params.get("group_no"));
            List<JSONObject> found = new ArrayList<>();
            if (list != null) for (JSONObject m : list) if (m.getString("uid").equals(r.body.getString("member_uid"))) found.add(m);
            if (found.isEmpty()) throw new ApiServer.ApiError(404, "member not found");
            // action 1 mutes the member for key seconds, 0 lifts the mute
            long until = r.body.getIntValue("action") == 1 ? System.currentTimeMillis() / 1000 + r.body.getLongValue("key") : 0;
            for (JSONObject m : found) changed(m, "forbidden_expir_time", until);
            return ok();
        });
        s.route("DELETE", "groups/{group_no}/members", r -> {
            List<String> uids = r.body.getJSONArray("members").toJavaList(String.class);
            for (JSONObject m : ownersMembers(r)) if (uids.contains(m.getString("uid"))) changed(m, "is_deleted", 1);
            return ok();
        });
        s.route("PUT", "groups/{group_no}/transfer/{uid}", r -> {
            List<JSONObject> list = ownersMembers(r);
            JSONObject to = null;
            for (JSONObject m : list) if (m.getString("uid").equals(r.params.get("uid")) && m.getIntValue("is_deleted") == 0) to = m;
            if (to == null) throw new ApiServer.ApiError(404, "member not found");
            for (JSONObject m : list) if (m.getIntValue("role") == 1) changed(m, "role", 0);
            changed(to, "role", 1);
            return ok();
        });
        s.route("PUT", "groups/{group_no}/setting", r -> {
            settings.computeIfAbsent("group/" + r.params.get("group_no"), k -> new JSONObject()).putAll(r.body);
            return ok();
        });
        s.route("POST", "link/preview", r -> {
            String url = r.body.getString("url");
            JSONObject o = new JSONObject();
            o.put("url", url);
            o.put("title", url.replaceFirst("^[a-zA-Z]+://", "").split("[/?#]")[0]);
            return o;
        });
        s.route("GET", "common/appconfig", r -> appConfig);
        s.route("POST", "label", r -> {
            List<String> uids = r.body.getJSONArray("member_uids").toJavaList(String.class);
            labels.computeIfAbsent(r.requireUser().uid, k -> new CopyOnWriteArrayList<>()).add(uids);
            return ok();
        });
        // An app that has the newest version (or none offered) gets an empty version.
        s.route("GET", "common/appversion", r -> appVersion.isEmpty()
                || appVersion.getString("app_version").equals(r.query.get("version")) ? new JSONObject() : appVersion);
    }
}
