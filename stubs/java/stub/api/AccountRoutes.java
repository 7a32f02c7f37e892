package stub.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import stub.im.IMServer;

/**
 * Endpoints of the account, friend-request, group and conversation area on the REST stand-in:
 * login (name and password of a server user), sign-up, third-party, web and PC logins, the device
 * check of a login, the profile, the login password and the phone bound with a code sent to it, the avatar
 * (uploaded; one placeholder served for all; a group's too), the requests made to a user (made through
 * {@link ScanRoutes}' POST friend/apply; those not yet listed are counted; one accepted makes both friends there), saved groups and their names, and conversations
 * (synced from the messages of the IM server joined by setIMServer, unread those after the last clear).
 * The third-party sign-in service itself is not rebuilt: a test links a login type to a user.
 */
public final class AccountRoutes implements ApiServer.Routes {
    private final ScanRoutes scan;
    /** Profile names by uid (a user's name on the server until changed). */
    public final Map<String, String> names = new ConcurrentHashMap<>();
    /** Which user a third-party login type signs in, and the codes handed out for a type. */
    public final Map<String, String> thirdAccounts = new ConcurrentHashMap<>();
    private final Map<String, String> thirdCodes = new ConcurrentHashMap<>();
    /** Web clients waiting on an auth code: the code, and the uid that granted it ("" while waiting). */
    public final Map<String, String> webLogins = new ConcurrentHashMap<>();
    public final Set<String> pcOnline = ConcurrentHashMap.newKeySet();
    /** Logins waiting for a device check (auth code to uid); the devices (ids) each uid logged in from, and the one being checked. */
    public final Map<String, String> deviceChecks = new ConcurrentHashMap<>();
    public final Map<String, Set<String>> devices = new ConcurrentHashMap<>();
    private final Map<String, String> checkedDevices = new ConcurrentHashMap<>();
    /** The uploaded avatar (the raw form data) by uid. */
    public final Map<String, String> avatars = new ConcurrentHashMap<>();
    /** The uploaded group avatars (the raw form data) by group_no. */
    public final Map<String, String> groupAvatars = new ConcurrentHashMap<>();
    public final Map<String, JSONObject> groups = new ConcurrentHashMap<>();
    public final Map<String, List<String>> savedGroups = new ConcurrentHashMap<>();
    /** Conversations by "uid/channel_id/channel_type" ({"unread"}), and the reminders done. */
    public final Map<String, JSONObject> conversations = new ConcurrentHashMap<>();
    public final List<Long> doneReminders = new CopyOnWriteArrayList<>();
    /** The message seq up to which each conversation (as above) was read. */
    public final Map<String, Integer> readSeqs = new ConcurrentHashMap<>();
    private IMServer im;
    /** Countries: name, pying, code. */
    public final List<JSONObject> countries = new CopyOnWriteArrayList<>();
    /** The last login check code sent to each uid's phone (what the user reads off it); for a phone to bind, under "uid/phone". */
    public final Map<String, String> sentCodes = new ConcurrentHashMap<>();
    /** Phone numbers by uid, with their area code (e.g. "0044555"). */
    public final Map<String, String> phones = new ConcurrentHashMap<>();
    /** Per uid: the remarks given to others. */
    public final Map<String, JSONObject> remarks = new ConcurrentHashMap<>();

    public AccountRoutes(ScanRoutes scan) {
        this.scan = scan;
    }

    /** The IM server whose messages the conversations are. */
    public void setIMServer(IMServer im) {
        this.im = im;
    }

    /** uid's messages by "channel_id/channel_type", oldest first. */
    private Map<String, List<JSONObject>> chats(String uid) {
        Map<String, List<JSONObject>> chats = new LinkedHashMap<>();
        if (im != null) for (JSONObject m : im.history(uid))
            chats.computeIfAbsent(m.getString("channelId") + "/" + m.getIntValue("channelType"), k -> new ArrayList<>()).add(m);
        return chats;
    }

    private static JSONObject message(JSONObject m) {
        JSONObject o = new JSONObject();
        o.put("message_id", m.getString("messageId"));
        o.put("message_seq", m.getIntValue("messageSeq"));
        o.put("client_msg_no", m.getString("clientMsgNo"));
        o.put("from_uid", m.getString("fromUid"));
        o.put("channel_id", m.getString("channelId"));
        o.put("channel_type", m.getIntValue("channelType"));
        o.put("timestamp", m.getLongValue("timestamp"));
        o.put("type", JSON.parseObject(m.getString("payload")).getIntValue("type"));
        o.put("content", m.getString("payload"));
        return o;
    }

    public JSONObject addGroup(String groupNo, String name, String... savedBy) {
        JSONObject g = new JSONObject();
        g.put("group_no", groupNo);
        g.put("name", name);
        groups.put(groupNo, g);
        for (String uid : savedBy) savedGroups.computeIfAbsent(uid, k -> new CopyOnWriteArrayList<>()).add(groupNo);
        return g;
    }

    private JSONObject info(ApiServer.User u) {
        JSONObject o = new JSONObject();
        o.put("uid", u.uid);
        o.put("username", u.uid);
        o.put("name", names.getOrDefault(u.uid, u.name));
        o.put("token", u.token);
        o.put("im_token", u.token);
        return o;
    }

    private static String conversation(ApiServer.Request r) {
        return r.requireUser().uid + "/" + r.body.getString("channel_id") + "/" + r.body.getIntValue("channel_type");
    }

    /** A small PNG of one solid colour. */
    private static final byte[] AVATAR = placeholder();

    private static byte[] placeholder() {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(48, 48, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 48; x++) for (int y = 0; y < 48; y++) image.setRGB(x, y, 0x3F7FBF);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static JSONObject ok() {
        return ApiServer.status(200, "");
    }

    /** A web client waiting on a new auth code: the code that it shows, "/v1/qrcode/{code}", stands for type "loginConfirm" with the auth_code. */
    public String webLoginCode(String authCode) {
        webLogins.put(authCode, "");
        return scan.issue("loginConfirm", new JSONObject().fluentPut("auth_code", authCode));
    }

    public void addCountry(String name, String pying, String code) {
        countries.add(new JSONObject().fluentPut("name", name).fluentPut("pying", pying).fluentPut("code", code));
    }

    private JSONObject search(ApiServer s, ApiServer.Request r) {
        r.requireUser();
        String key = r.query.getOrDefault("keyword", "");
        JSONObject o = new JSONObject();
        for (ApiServer.User u : s.users.values()) {
            String phone = phones.getOrDefault(u.uid, "");
            // a phone is found with its area code or without it
            if (u.uid.equals(key) || u.name.equals(key) || !key.isEmpty() && phone.endsWith(key)
                    && phone.substring(0, phone.length() - key.length()).matches("(00\\d{1,4})?")) {
                o.put("data", info(u).fluentRemove("token").fluentRemove("im_token"));
                boolean friend = false;
                for (JSONObject f : scan.friends.getOrDefault(r.user.uid, new ArrayList<>())) friend |= u.uid.equals(f.getString("uid"));
                o.put("showApply", u != r.user && !friend);
            }
        }
        return o;
    }

    @Override
    public void register(ApiServer s) {
        s.route("GET", "common/countries", r -> countries);
        s.route("POST", "user/login/check/code", r -> {
            s.user(r.body.getString("uid"));
            sentCodes.put(r.body.getString("uid"), String.valueOf(100000 + new java.util.Random().nextInt(900000)));
            return ok();
        });
        s.route("POST", "user/login/check", r -> {
            String uid = r.body.getString("uid");
            String code = sentCodes.get(uid);
            if (code == null || !code.equals(r.body.getString("code"))) throw new ApiServer.ApiError(400, "wrong code");
            sentCodes.remove(uid);
            String device = checkedDevices.remove(uid);
            if (device != null) devices.get(uid).add(device);
            return info(s.user(uid));
        });
        s.route("PUT", "friend/remark", r -> {
            remarks.computeIfAbsent(r.requireUser().uid, k -> new JSONObject()).put(r.body.getString("uid"), r.body.getString("remark"));
            // the friend, as the friend sync hands it on, carries the remark
            for (JSONObject f : scan.friends.getOrDefault(r.user.uid, new ArrayList<>()))
                if (f.getString("uid").equals(r.body.getString("uid"))) f.put("remark", r.body.getString("remark"));
            return ok();
        });
        s.route("PUT", "user/updatepassword", r -> {
            ApiServer.User u = r.requireUser();
            if (!u.loginPassword.equals(r.body.getString("password"))) throw new ApiServer.ApiError(400, "the old password is wrong");
            u.loginPassword = r.body.getString("new_password");
            return ok();
        });
        s.route("POST", "user/bindphone/code", r -> {
            String phone = r.body.getString("zone") + r.body.getString("phone");
            sentCodes.put(r.requireUser().uid + "/" + phone, String.valueOf(100000 + new java.util.Random().nextInt(900000)));
            return new JSONObject().fluentPut("exist", phones.containsValue(phone) ? 1 : 0);
        });
        s.route("POST", "user/bindphone", r -> {
            String phone = r.body.getString("zone") + r.body.getString("phone");
            String code = sentCodes.get(r.requireUser().uid + "/" + phone);
            if (code == null || !code.equals(r.body.getString("code"))) throw new ApiServer.ApiError(400, "wrong code");
            if (phones.containsValue(phone)) throw new ApiServer.ApiError(400, "the phone has an account");
            sentCodes.remove(r.user.uid + "/" + phone);
            phones.put(r.user.uid, phone);
            return ok();
        });
        s.route("GET", "user/search", r -> search(s, r));
        s.route("POST", "user/destroy", r -> {
            ApiServer.User u = r.requireUser();
            if (!u.loginPassword.equals(r.body.getString("password"))) throw new ApiServer.ApiError(400, "wrong password");
            s.users.remove(u.uid);
            return ok();
        });
        s.route("POST", "user/login", r -> {
            ApiServer.User u = s.users.get(r.body.getString("username"));
            // a phone typed with its area code ("zone") names its user too
            for (Map.Entry<String, String> p : phones.entrySet())
                if (u == null && p.getValue().equals(r.body.getString("zone") + r.body.getString("username"))) u = s.users.get(p.getKey());
            if (u == null || !u.loginPassword.equals(r.body.getString("password"))) throw new ApiServer.ApiError(400, "wrong name or password");
            // the first device is trusted; a login from another one waits for the code sent to the phone
            String device = r.body.getJSONObject("device").getString("device_id");
            Set<String> known = devices.computeIfAbsent(u.uid, k -> ConcurrentHashMap.newKeySet());
            if (known.isEmpty()) known.add(device);
            if (!known.contains(device)) {
                String authCode = UUID.randomUUID().toString();
                deviceChecks.put(authCode, u.uid);
                checkedDevices.put(u.uid, device);
                ApiServer.ApiError check = new ApiServer.ApiError(110, "new device, confirm the login");
                check.data.fluentPut("uid", u.uid).fluentPut("phone", phones.getOrDefault(u.uid, "")).fluentPut("auth_code", authCode);
                throw check;
            }
            return info(u);
        });
        s.route("POST", "user/register", r -> {
            String name = r.body.getString("username");
            if (name == null || name.isEmpty()) name = "u" + (s.users.size() + 1);
            if (s.users.containsKey(name)) throw new ApiServer.ApiError(400, "name taken");
            ApiServer.User u = s.addUser(name, name, 0);
            if (r.body.containsKey("password")) u.loginPassword = r.body.getString("password");
            names.put(name, "");
            if (r.body.containsKey("phone")) phones.put(name, r.body.getString("zone") + r.body.getString("phone"));
            return info(u);
        });
        s.route("GET", "user/thirdlogin/authcode", r -> {
            String code = UUID.randomUUID().toString();
            thirdCodes.put(code, r.query.get("type"));
            return new JSONObject().fluentPut("authcode", code);
        });
        // the third party signs in the user linked to the code's type at once
        s.route("GET", "user/thirdlogin/authstatus", r -> {
            String type = thirdCodes.remove(String.valueOf(r.query.get("authcode")));
            if (type == null) throw new ApiServer.ApiError(400, "auth code invalid");
            String uid = thirdAccounts.get(type);
            if (uid == null) throw new ApiServer.ApiError(404, "no account for " + type);
            return new JSONObject().fluentPut("status", 1).fluentPut("result", info(s.user(uid)));
        });
        s.route("POST", "user/grant_login", r -> {
            String code = r.query.get("auth_code");
            if (code == null || !"".equals(webLogins.get(code))) throw new ApiServer.ApiError(400, "auth code expired");
            webLogins.put(code, r.requireUser().uid);
            // the web client's wait ends signed in: the user's PC/web session is on
            pcOnline.add(r.requireUser().uid);
            return ok();
        });
        // the online state of the user's PC/web session (the friends' is the IM server's, not joined here)
        s.route("GET", "user/online", r -> new JSONObject().fluentPut("pc",
                new JSONObject().fluentPut("online", pcOnline.contains(r.requireUser().uid) ? 1 : 0).fluentPut("mute_of_app", 0)));
        s.route("POST", "user/pc/quit", r -> {
            if (!pcOnline.remove(r.requireUser().uid)) throw new ApiServer.ApiError(400, "pc not logged in");
            return ok();
        });
        s.route("PUT", "user/current", r -> {
            String name = r.body.getString("name");
            if (name != null) names.put(r.requireUser().uid, name);
            // the other fields (sex) are the profile's, on PeopleRoutes where it is joined
            return null;
        });
        s.route("GET", "user/login/authcode/{auth_code}", r -> {
            String uid = deviceChecks.get(r.params.get("auth_code"));
            if (uid == null) throw new ApiServer.ApiError(400, "auth code invalid");
            sentCodes.put(uid, String.valueOf(100000 + new java.util.Random().nextInt(900000)));
            return ok();
        });
        s.route("POST", "users/{uid}/avatar", r -> {
            if (!r.requireUser().uid.equals(r.params.get("uid"))) throw new ApiServer.ApiError(403, "not your avatar");
            avatars.put(r.user.uid, r.text);
            return ok();
        });
        // no picture is kept for a user: each gets the same plain placeholder
        s.route("GET", "users/{uid}/avatar", r -> AVATAR);
        s.route("POST", "groups/{group_no}/avatar", r -> {
            r.requireUser();
            if (!groups.containsKey(r.params.get("group_no"))) throw new ApiServer.ApiError(404, "group not found");
            groupAvatars.put(r.params.get("group_no"), r.text);
            return ok();
        });
        s.route("GET", "groups/{group_no}/avatar", r -> AVATAR);
        s.route("GET", "friend/apply", r -> {
            String me = r.requireUser().uid;
            List<JSONObject> mine = new ArrayList<>();
            for (JSONObject a : scan.applies) if (me.equals(a.getString("to_uid"))) mine.add(a);
            int size = r.queryInt("page_size", 20), from = (r.queryInt("page_index", 1) - 1) * size;
            JSONArray out = new JSONArray();
            for (JSONObject a : mine.subList(Math.min(from, mine.size()), Math.min(from + size, mine.size()))) {
                a.put("seen", true);
                String uid = a.getString("from_uid");
                out.add(new JSONObject().fluentPut("apply_uid", uid).fluentPut("apply_name", s.user(uid).name)
                        .fluentPut("remark", a.getString("remark")));
            }
            return out;
        });
        s.route("GET", "friend/apply/count", r -> {
            int count = 0;
            for (JSONObject a : scan.applies) if (r.requireUser().uid.equals(a.getString("to_uid")) && !a.getBooleanValue("seen")) count++;
            return new JSONObject().fluentPut("count", count);
        });
        s.route("DELETE", "friend/apply/{uid}", r -> {
            String me = r.requireUser().uid;
            if (!scan.applies.removeIf(a -> me.equals(a.getString("to_uid")) && r.params.get("uid").equals(a.getString("from_uid"))))
                throw new ApiServer.ApiError(404, "no such request");
            return ok();
        });
        s.route("POST", "friend/apply/{uid}/accept", r -> {
            ApiServer.User me = r.requireUser(), from = s.user(r.params.get("uid"));
            if (!scan.applies.removeIf(a -> me.uid.equals(a.getString("to_uid")) && from.uid.equals(a.getString("from_uid"))))
                throw new ApiServer.ApiError(404, "no such request");
            scan.addFriend(me.uid, from.uid, info(from).getString("name"));
            scan.addFriend(from.uid, me.uid, info(me).getString("name"));
            return ok();
        });
        s.route("GET", "group/my", r -> {
            JSONArray out = new JSONArray();
            for (String no : savedGroups.getOrDefault(r.requireUser().uid, new ArrayList<>())) out.add(groups.get(no));
            return out;
        });
        s.route("PUT", "groups/{group_no}", r -> {
            JSONObject g = groups.get(r.params.get("group_no"));
            if (g == null) throw new ApiServer.ApiError(404, "group not found");
            r.requireUser();
            g.putAll(r.body);
            return ok();
        });
        s.route("POST", "message/reminder/done", r -> {
            r.requireUser();
            doneReminders.addAll(JSON.parseArray(r.text, Long.class));
            return ok();
        });
        s.route("POST", "conversations/delete", r -> {
            conversations.remove(conversation(r));
            return ok();
        });
        s.route("PUT", "coversation/clearUnread", r -> {
            JSONObject c = conversations.get(conversation(r));
            if (c != null) c.put("unread", r.body.getIntValue("unread"));
            List<JSONObject> read = chats(r.user.uid).get(r.body.getString("channel_id") + "/" + r.body.getIntValue("channel_type"));
            if (read != null) readSeqs.put(conversation(r), read.get(read.size() - 1).getIntValue("messageSeq"));
            return ok();
        });
        // the conversations whose last message is newer than version, with their last msg_count messages
        s.route("POST", "conversation/sync", r -> {
            String uid = r.requireUser().uid;
            JSONArray list = new JSONArray(), states = new JSONArray();
            chats(uid).forEach((key, msgs) -> {
                JSONObject last = msgs.get(msgs.size() - 1);
                if (last.getLongValue("messageId") <= r.body.getLongValue("version")) return;
                int unread = 0, read = readSeqs.getOrDefault(uid + "/" + key, 0);
                for (JSONObject m : msgs) if (!uid.equals(m.getString("fromUid")) && m.getIntValue("messageSeq") > read) unread++;
                JSONArray recents = new JSONArray();
                for (JSONObject m : msgs.subList(Math.max(0, msgs.size() - r.body.getIntValue("msg_count")), msgs.size())) recents.add(message(m));
                JSONObject c = message(last);
                list.add(new JSONObject().fluentPut("channel_id", c.get("channel_id")).fluentPut("channel_type", c.get("channel_type"))
                        .fluentPut("unread", unread).fluentPut("timestamp", c.get("timestamp")).fluentPut("last_msg_seq", c.get("message_seq"))
                        .fluentPut("version", last.getLongValue("messageId")).fluentPut("recents", recents));
                if (c.getIntValue("channel_type") == 1) states.add(new JSONObject().fluentPut("channel_id", c.get("channel_id"))
                        .fluentPut("channel_type", 1).fluentPut("online_count", im.isOnline(c.getString("channel_id")) ? 1 : 0));
            });
            return new JSONObject().fluentPut("uid", uid).fluentPut("conversations", list).fluentPut("channel_status", states);
        });
    }
}
