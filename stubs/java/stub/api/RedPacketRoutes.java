package stub.api;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import stub.api.ApiServer.ApiError;
import stub.api.ApiServer.Request;
import stub.api.ApiServer.User;
import stub.im.IMServer;

/**
 * Stand-in server endpoints of app.redpacket.RedPacketApi: red packets (send, claim, detail, sent and
 * received lists), wallet records, user wallets and the pay password. Amounts are in cents. With an
 * IM server (setIMServer), a sent packet's message (type 19) is posted from its sender into the chat.
 */
public final class RedPacketRoutes implements ApiServer.Routes {
    /** A red packet and its claims. */
    public static final class Packet {
        public String packetId;
        public String senderUid;
        public String channelId;
        public byte channelType;
        public String type;
        public String status = "ONGOING";
        public long totalAmount;
        public long remainAmount;
        public int totalCount;
        public int remainCount;
        public String greeting;
        public final List<JSONObject> claims = new ArrayList<>();
    }

    public final Map<String, Packet> packets = new LinkedHashMap<>();
    public final List<JSONObject> records = new ArrayList<>();
    private final Random random;
    private ApiServer server;
    private IMServer im;

    public RedPacketRoutes() {
        this(new Random());
    }

    public RedPacketRoutes(Random random) {
        this.random = random;
    }

    /** The IM server that the messages of sent packets go through. */
    public void setIMServer(IMServer im) {
        this.im = im;
    }

    @Override
    public void register(ApiServer server) {
        this.server = server;
        server.route("POST", "redpacket/send", this::send);
        server.route("POST", "redpacket/claim", this::claim);
        server.route("GET", "redpacket/received", r -> packetPage(r, false));
        server.route("GET", "redpacket/sent", r -> packetPage(r, true));
        server.route("GET", "redpacket/{packet_id}", r -> detail(packet(r.params.get("packet_id"))));
        server.route("GET", "user/wallet/records", this::walletRecords);
        server.route("GET", "users/{uid}", this::userInfo);
        server.route("POST", "user/paypassword", this::setPayPassword);
    }

    private Packet packet(String id) {
        Packet p = packets.get(id);
        if (p == null) throw new ApiError(404, "red packet not found");
        return p;
    }

    private void record(User user, String type, long amount, String referenceId) {
        user.balance += amount;
        JSONObject r = new JSONObject();
        r.put("id", String.valueOf(records.size() + 1));
        r.put("uid", user.uid);
        r.put("type", type);
        r.put("amount", amount);
        r.put("balance", user.balance);
        r.put("reference_id", referenceId);
        r.put("created_at", System.currentTimeMillis());
        records.add(r);
    }

    /** Body: channel_id, channel_type, type (SINGLE, EQUAL_SPLIT, LUCKY_SPLIT), total_amount, count, greeting, pay_password. */
    private Object send(Request r) {
        User user = r.requireUser();
        JSONObject b = r.body;
        if (user.payPassword.isEmpty()) throw new ApiError(400, "pay password not set");
        if (!user.payPassword.equals(b.getString("pay_password"))) throw new ApiError(400, "wrong pay password");
        long amount = b.getLongValue("total_amount");
        int count = b.getIntValue("count");
        String type = b.getString("type");
        if (count < 1 || amount < count) throw new ApiError(400, "each share must be at least 0.01");
        if ("EQUAL_SPLIT".equals(type) && amount % count != 0) throw new ApiError(400, "amount does not split equally");
        if (amount > user.balance) throw new ApiError(400, "balance not enough");
        Packet p = new Packet();
        p.packetId = UUID.randomUUID().toString().replace("-", "");
        p.senderUid = user.uid;
        p.channelId = b.getString("channel_id");
        p.channelType = b.getByteValue("channel_type");
        p.type = type;
        p.totalAmount = p.remainAmount = amount;
        p.totalCount = p.remainCount = count;
        p.greeting = b.getString("greeting");
        packets.put(p.packetId, p);
        record(user, "SEND", -amount, p.packetId);
        if (im != null) {
            JSONObject packet = new JSONObject();
            packet.put("packet_id", p.packetId);
            packet.put("greeting", p.greeting);
            JSONObject message = new JSONObject();
            message.put("type", 19);
            message.put("packet", packet);
            im.post(user.uid, p.channelId, p.channelType, message.toJSONString());
        }
        JSONObject result = new JSONObject();
        result.put("packet_id", p.packetId);
        return result;
    }

    /** Body: packet_id. Moves one share to the caller; the last share finishes the packet. */
    private synchronized Object claim(Request r) {
        User user = r.requireUser();
        Packet p = packet(r.body.getString("packet_id"));
        for (JSONObject c : p.claims) {
            if (user.uid.equals(c.getString("userId"))) throw new ApiError(400, "already claimed");
        }
        if (!"ONGOING".equals(p.status) || p.remainCount == 0) throw new ApiError(400, "red packet is " + p.status);
        if (p.channelType == 1 && user.uid.equals(p.senderUid)) throw new ApiError(400, "the sender can not claim");
        long share;
        if (p.remainCount == 1) share = p.remainAmount;
        else if ("LUCKY_SPLIT".equals(p.type)) {
            // at least one cent each, at most twice the mean of what remains
            long max = Math.min(p.remainAmount - (p.remainCount - 1), 2 * p.remainAmount / p.remainCount);
            share = 1 + (long) (random.nextDouble() * Math.max(0, max - 1));
        } else share = p.remainAmount / p.remainCount;
        p.remainAmount -= share;
        p.remainCount--;
        if (p.remainCount == 0) p.status = "FINISHED";
        JSONObject c = new JSONObject();
        c.put("userId", user.uid);
        c.put("amount", share);
        c.put("claimedAt", System.currentTimeMillis());
        p.claims.add(c);
        record(user, "CLAIM", share, p.packetId);
        JSONObject result = new JSONObject();
        result.put("packet", detail(p));
        result.put("amount", share);
        return result;
    }

    private JSONObject detail(Packet p) {
        JSONObject d = new JSONObject();
        d.put("packetId", p.packetId);
        d.put("senderUid", p.senderUid);
        d.put("channelId", p.channelId);
        d.put("channelType", p.channelType);
        d.put("type", p.type);
        d.put("status", p.status);
        d.put("totalAmount", p.totalAmount);
        d.put("remainAmount", p.remainAmount);
        d.put("totalCount", p.totalCount);
        d.put("remainCount", p.remainCount);
        JSONObject metadata = new JSONObject();
        metadata.put("greeting", p.greeting);
        d.put("metadata", metadata);
        d.put("claims", new ArrayList<>(p.claims));
        return d;
    }

    private static <T> List<T> page(List<T> all, Request r) {
        int index = Math.max(1, r.queryInt("page_index", 1));
        int size = Math.max(1, r.queryInt("page_size", 20));
        int from = Math.min(all.size(), (index - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    /** Newest first; direction 1 income, -1 expenditure, 0 all. */
    private Object walletRecords(Request r) {
        User user = r.requireUser();
        int direction = r.queryInt("direction", 0);
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject rec : records) {
            long amount = rec.getLongValue("amount");
            if (user.uid.equals(rec.getString("uid"))
                    && (direction == 0 || (direction > 0 ? amount > 0 : amount < 0))) mine.add(rec);
        }
        Collections.reverse(mine);
        JSONObject result = new JSONObject();
        result.put("total", mine.size());
        result.put("list", page(mine, r));
        return result;
    }

    /** The caller's sent packets (sent=true) or the packets the caller claimed, newest first. */
    private Object packetPage(Request r, boolean sent) {
        User user = r.requireUser();
        List<JSONObject> list = new ArrayList<>();
        long total = 0;
        for (Packet p : packets.values()) {
            if (sent && user.uid.equals(p.senderUid)) {
                list.add(detail(p));
                total += p.totalAmount;
            } else if (!sent) {
                for (JSONObject c : p.claims) {
                    if (user.uid.equals(c.getString("userId"))) {
                        list.add(detail(p));
                        total += c.getLongValue("amount");
                    }
                }
            }
        }
        Collections.reverse(list);
        JSONObject result = new JSONObject();
        result.put("totalCount", list.size());
        result.put("totalAmount", total);
        result.put("list", page(list, r));
        return result;
    }

    private Object userInfo(Request r) {
        User user = server.user(r.params.get("uid"));
        JSONObject info = new JSONObject();
        info.put("uid", user.uid);
        // the name as the account area keeps it once the user changed it (PUT user/current)
        AccountRoutes accounts = server.area(AccountRoutes.class);
        info.put("name", accounts == null ? user.name : accounts.names.getOrDefault(user.uid, user.name));
        info.put("account_count", user.balance);
        info.put("password_new_set", !user.payPassword.isEmpty());
        info.put("limit", user.limit);
        return info;
    }

    /** Body: login_password, pay_password, pay_password_confirmation; the pay password is 6 digits. */
    private Object setPayPassword(Request r) {
        User user = r.requireUser();
        String pay = r.body.getString("pay_password");
        if (!user.loginPassword.equals(r.body.getString("login_password"))) throw new ApiError(400, "wrong login password");
        if (pay == null || !pay.matches("\\d{6}")) throw new ApiError(400, "pay password must be 6 digits");
        if (!pay.equals(r.body.getString("pay_password_confirmation"))) throw new ApiError(400, "pay passwords differ");
        user.payPassword = pay;
        return ApiServer.status(200, "");
    }
}
