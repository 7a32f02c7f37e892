package stub.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import stub.im.IMServer;

/**
 * Endpoints of the chat screen on the REST stand-in: robot sync, message report, delete and clear,
 * failed sends (delivered again through the IM server joined by setIMServer, or refused), read receipts and the message
 * extras that carry them, reminders (sync and done), channel info (a channel added here, else a user or group that the
 * server holds, with the user's or group's setting that {@link ScanRoutes} keeps) and group invites. State is kept here; tests add
 * robots, reminders and invites through its methods.
 * Also a channel's state (a group's members online on the IM server; no calls are made here, so none is in one)
 * and the prohibited words that the app syncs at its start (tests add them through addProhibitWord).
 */
public final class ChatRoutes implements ApiServer.Routes {
    public final Map<String, JSONObject> robots = new ConcurrentHashMap<>();
    public final Map<Long, JSONObject> reminders = new ConcurrentHashMap<>();
    /** "channel_type/channel_id" to the channel's info. */
    public final Map<String, JSONObject> channels = new ConcurrentHashMap<>();
    /** invite_no to its group_no. */
    public final Map<String, String> invites = new ConcurrentHashMap<>();
    public final List<JSONObject> reports = new CopyOnWriteArrayList<>();
    public final List<JSONObject> failedSends = new CopyOnWriteArrayList<>();
    /** "uid/message_id" of each message deleted for a user. */
    public final Set<String> deleted = ConcurrentHashMap.newKeySet();
    /** "uid/channel_type/channel_id" to the seq up to which the user cleared the channel. */
    public final Map<String, Long> offsets = new ConcurrentHashMap<>();
    /** message_id to the uids that read it. */
    public final Map<String, Set<String>> readers = new ConcurrentHashMap<>();
    /** message_id to its chat as its sender sees it (see view). */
    private final Map<String, String> readChats = new ConcurrentHashMap<>();

    /** The prohibited words, each {id, content, is_deleted, version, created_at}. */
    public final List<JSONObject> prohibitWords = new CopyOnWriteArrayList<>();

    private IMServer im;

    /** The IM server through which a failed send is delivered again. */
    public void setIMServer(IMServer im) {
        this.im = im;
    }

    /** A robot at version with menus of {cmd, remark}; a later call with a higher version updates it. */
    public JSONObject addRobot(String robotId, String username, long version, String... cmds) {
        JSONObject r = new JSONObject();
        r.put("robot_id", robotId);
        r.put("username", username);
        r.put("version", version);
        r.put("status", 1);
        JSONArray menus = new JSONArray();
        for (String cmd : cmds) {
            JSONObject m = new JSONObject();
            m.put("robot_id", robotId);
            m.put("cmd", cmd);
            m.put("remark", cmd);
            menus.add(m);
        }
        r.put("menus", menus);
        robots.put(robotId, r);
        return r;
    }

    public void addReminder(long id, String channelId) {
        addReminder(id, channelId, 1, 1, "");
    }

    /** A reminder of a channel: type 1 an @-mention, 2 a task such as a group notice (its text). */
    public void addReminder(long id, String channelId, int channelType, int type, String text) {
        JSONObject r = new JSONObject();
        r.put("id", id);
        r.put("channel_id", channelId);
        r.put("channel_type", channelType);
        r.put("reminder_type", type);
        r.put("text", text);
        r.put("done", 0);
        reminders.put(id, r);
    }

    /** The info of a channel (a user or a group) that the server answers: its name and whether it is a robot. */
    public void addChannel(String channelId, int channelType, String name, int robot) {
        JSONObject c = new JSONObject();
        c.put("name", name);
        c.put("robot", robot);
        channels.put(channelType + "/" + channelId, c);
    }

    /** A user (type 1) or a group (type 2) that the server holds, named as users/{uid} and group/my name them (a group with its notice and uploaded avatar); else null. */
    private static JSONObject heldChannel(ApiServer s, String channelId, String channelType) {
        AccountRoutes accounts = s.area(AccountRoutes.class);
        if ("1".equals(channelType) && s.users.containsKey(channelId)) {
            String name = s.users.get(channelId).name;
            return new JSONObject().fluentPut("name", accounts == null ? name : accounts.names.getOrDefault(channelId, name)).fluentPut("robot", 0);
        }
        JSONObject group = "2".equals(channelType) && accounts != null ? accounts.groups.get(channelId) : null;
        if (group == null) return null;
        // the group's extras: its notice as saved (PUT groups/{group_no})
        JSONObject extra = group.containsKey("notice") ? new JSONObject().fluentPut("notice", group.getString("notice")) : null;
        return new JSONObject().fluentPut("name", group.getString("name")).fluentPut("robot", 0).fluentPut("extra", extra)
                .fluentPut("avatar", accounts.groupAvatars.containsKey(channelId) ? "groups/" + channelId + "/avatar" : null);
    }

    public void addProhibitWord(String content) {
        JSONObject w = new JSONObject();
        w.put("id", prohibitWords.size() + 1);
        w.put("content", content);
        w.put("is_deleted", 0);
        w.put("version", prohibitWords.size() + 1);
        w.put("created_at", "2026-01-01 00:00:00");
        prohibitWords.add(w);
    }

    /** A chat as uid sees it: a person's chat is the other person, a group's chat the group. */
    private static String view(String uid, String channelId, int channelType) {
        return channelType == 1 ? "1/" + uid + "/" + channelId : channelType + "/" + channelId;
    }

    private static JSONObject ok(String msg) {
        return ApiServer.status(200, msg);
    }

    @Override
    public void register(ApiServer s) {
        s.route("POST", "robot/sync", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject have : JSON.parseArray(r.text, JSONObject.class)) {
                JSONObject robot = robots.get(have.getString("robot_id"));
                if (robot != null && robot.getLongValue("version") > have.getLongValue("version")) out.add(robot);
            }
            return out;
        });
        s.route("POST", "message/report", r -> {
            JSONObject report = new JSONObject(r.body);
            report.put("uid", r.requireUser().uid);
            if (report.getString("message_id") == null || report.getString("reason") == null) throw new ApiServer.ApiError(400, "message and reason needed");
            reports.add(report);
            return ok("reported");
        });
        s.route("POST", "message", r -> {
            String uid = r.requireUser().uid;
            for (JSONObject m : JSON.parseArray(r.text, JSONObject.class)) deleted.add(uid + "/" + m.getString("message_id"));
            return ok("");
        });
        s.route("POST", "message/offset", r -> {
            offsets.put(r.requireUser().uid + "/" + r.body.getIntValue("channel_type") + "/" + r.body.getString("channel_id"),
                    r.body.getLongValue("message_seq"));
            return ok("");
        });
        s.route("POST", "message/sendfail", r -> {
            JSONObject f = new JSONObject(r.body);
            f.put("from_uid", r.requireUser().uid);
            failedSends.add(f);
            // the message goes to the channel from its sender, or the send stays failed
            if (im == null || !im.post(f.getString("from_uid"), f.getString("channel_id"), f.getIntValue("channel_type"),
                    f.getJSONObject("payload").toJSONString(), f.getString("client_msg_no"))) throw new ApiServer.ApiError(403, "the message can't be delivered");
            return ok("");
        });
        s.route("POST", "message/readed", r -> {
            String uid = r.requireUser().uid;
            int type = r.body.getIntValue("channel_type");
            String channel = r.body.getString("channel_id");
            // the reader's person chat is the sender's, seen from the sender as the reader
            String chat = type == 1 ? view(channel, uid, type) : view(uid, channel, type);
            for (Object id : r.body.getJSONArray("message_ids")) {
                readers.computeIfAbsent(String.valueOf(id), k -> ConcurrentHashMap.newKeySet()).add(uid);
                readChats.put(String.valueOf(id), chat);
            }
            return ok("");
        });
        s.route("POST", "message/extra/sync", r -> {
            String chat = view(r.requireUser().uid, r.body.getString("channel_id"), r.body.getIntValue("channel_type"));
            JSONArray out = new JSONArray();
            readChats.forEach((id, c) -> {
                if (c.equals(chat)) out.add(new JSONObject().fluentPut("message_id", id).fluentPut("readed_count", readers.get(id).size()));
            });
            return out;
        });
        s.route("GET", "channel/state", r -> {
            r.requireUser();
            int online = 0;
            ScanRoutes scan = s.area(ScanRoutes.class);
            if ("2".equals(r.query.get("channel_type")) && scan != null && im != null) {
                for (JSONObject m : scan.members.getOrDefault(r.query.get("channel_id"), List.of())) {
                    if (m.getIntValue("is_deleted") == 0 && im.isOnline(m.getString("uid"))) online++;
                }
            }
            JSONObject state = new JSONObject();
            state.put("channel_id", r.query.get("channel_id"));
            state.put("channel_type", r.queryInt("channel_type", 0));
            state.put("online_count", online);
            state.put("call_info", new JSONObject().fluentPut("calling_participants", new JSONArray()));
            return state;
        });
        s.route("GET", "message/prohibit_words/sync", r -> {
            r.requireUser();
            JSONArray out = new JSONArray();
            out.addAll(prohibitWords);
            return out;
        });
        s.route("POST", "message/reminder/done", r -> {
            r.requireUser();
            for (Long id : JSON.parseArray(r.text, Long.class)) {
                JSONObject reminder = reminders.get(id);
                if (reminder == null) throw new ApiServer.ApiError(404, "reminder not found");
                reminder.put("done", 1);
            }
            return ok("");
        });
        s.route("POST", "message/reminder/sync", r -> {
            r.requireUser();
            JSONArray out = new JSONArray();
            List<String> ids = r.body.getJSONArray("channel_ids").toJavaList(String.class);
            for (JSONObject reminder : reminders.values()) if (ids.contains(reminder.getString("channel_id"))) out.add(reminder);
            return out;
        });
        s.route("GET", "channels/{channel_id}/{channel_type}", r -> {
            r.requireUser();
            JSONObject c = channels.get(r.params.get("channel_type") + "/" + r.params.get("channel_id"));
            if (c == null) c = heldChannel(s, r.params.get("channel_id"), r.params.get("channel_type"));
            if (c == null) throw new ApiServer.ApiError(404, "channel not found");
            ScanRoutes scan = s.area(ScanRoutes.class);
            JSONObject setting = scan == null ? null : scan.settings.get(("2".equals(r.params.get("channel_type")) ? "group/" : "user/") + r.params.get("channel_id"));
            return setting == null ? c : ((JSONObject) c.clone()).fluentPutAll(setting);
        });
        s.route("GET", "groups/{group_no}/member/h5confirm", r -> {
            r.requireUser();
            String invite = r.query.get("invite_no");
            if (invite == null || !r.params.get("group_no").equals(invites.get(invite))) throw new ApiServer.ApiError(404, "invite not found");
            JSONObject o = new JSONObject();
            o.put("url", s.url() + "h5/invite?group_no=" + r.params.get("group_no") + "&invite_no=" + invite);
            return o;
        });
    }
}
