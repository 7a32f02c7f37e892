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
 * for, friend requests and friend sync, group members and settings, user settings, link previews,
 * the app config and the contacts' labels. State is kept here; tests add codes, friends and members through its methods.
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
        s.route("POST", "friend/apply", r -> {
            JSONObject a = new JSONObject(r.body);
            a.put("from_uid", r.requireUser().uid);
            s.user(a.getString("to_uid"));
            applies.add(a);
            return ok();
        });
        s.route("GET", "friend/sync", r -> since(friends.get(r.requireUser().uid), r.queryInt("version", 0), r.queryInt("limit", 1000)));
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
            for (JSONObject m : found) m.put("attr_" + r.body.getString("action"), r.body.get("key"));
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
