package com.lorvevan.wukongim.message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.db.ChannelMembersDbManager;
import com.lorvevan.wukongim.entity.WKCMD;
import com.lorvevan.wukongim.entity.WKChannel;
import com.lorvevan.wukongim.entity.WKChannelType;
import com.lorvevan.wukongim.entity.WKMsg;
import com.lorvevan.wukongim.entity.WKSendMsgResult;
import com.lorvevan.wukongim.interfaces.IGetIpAndPort;
import com.lorvevan.wukongim.manager.ChannelManager;
import com.lorvevan.wukongim.manager.ConversationManager;
import com.lorvevan.wukongim.manager.MsgManager;
import com.lorvevan.wukongim.message.timer.HeartbeatManager;
import com.lorvevan.wukongim.message.timer.NetworkChecker;
import com.lorvevan.wukongim.msgmodel.WKMessageContent;
import com.lorvevan.wukongim.protocol.WKSendMsg;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The TCP connection to the IM server, whose address the app gives through IGetIpAndPort. A frame
 * is a 4-byte big-endian length and a UTF-8 JSON object whose "t" names it: connect/connack (login
 * with uid and token), send/sendack, recv (a message from another user), group (a group's
 * members), ping/pong. Writes, received frames, timers and reconnects run on one worker thread.
 */
public class WKConnection {
    public static final int IDLE = 0, CONNECTING = 1, CONNECTED = 2;
    private static final WKConnection INSTANCE = new WKConnection();
    private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(r -> daemon(r, "wk-connection"));
    public final HeartbeatManager heartbeat = new HeartbeatManager();
    private final NetworkChecker checker = new NetworkChecker();
    private volatile IGetIpAndPort ipProvider;
    private volatile int status = IDLE;
    /** clientMsgNOs written on the current connection (worker thread only). */
    private final Set<String> inFlight = new HashSet<>();
    // set by disconnect and by a refused login: no reconnecting until connection()
    private volatile boolean stopped = true;
    private volatile Socket socket;
    private DataOutputStream out;
    private long connectingSince;
    private int retries;

    public static WKConnection getInstance() {
        return INSTANCE;
    }

    private static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }

    public void addOnGetIpAndPortListener(IGetIpAndPort listener) {
        ipProvider = listener;
    }

    public int getStatus() {
        return status;
    }

    /** Connects, and keeps the connection up until disconnect. */
    public void connection() {
        stopped = false;
        checker.start();
        worker.execute(this::connect);
    }

    /** Closes the connection; a logout also forgets the server's key. */
    public void disconnect(boolean isLogout) {
        stopped = true;
        worker.execute(() -> {
            close();
            if (isLogout) WKIM.getInstance().getCMDManager().setRSAPublicKey("");
        });
    }

    /** From the network checker: starts a connection that is down, or stuck looking for the address. */
    public void check() {
        worker.execute(() -> {
            if (status == CONNECTING && socket == null && System.currentTimeMillis() - connectingSince > 20000) status = IDLE;
            connect();
        });
    }

    /** Drops the connection as lost; it comes back after the usual delay. */
    public void reconnect() {
        worker.execute(() -> lost(socket));
    }

    public ScheduledFuture<?> every(Runnable task, long millis) {
        return worker.scheduleWithFixedDelay(task, millis, millis, TimeUnit.MILLISECONDS);
    }

    private void connect() {
        IGetIpAndPort provider = ipProvider;
        if (stopped || status != IDLE || provider == null) return;
        status = CONNECTING;
        connectingSince = System.currentTimeMillis();
        provider.getIP((ip, port) -> worker.execute(() -> open(ip, port)));
    }

    private void open(String ip, int port) {
        if (stopped || status != CONNECTING || socket != null) return;
        Socket s = new Socket();
        socket = s;
        try {
            s.connect(new InetSocketAddress(ip, port), 5000);
            s.setSoTimeout(10000);
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
            JSONObject login = frame("connect");
            login.put("uid", WKIM.getInstance().getUid());
            login.put("token", WKIM.getInstance().getToken());
            write(login);
            JSONObject ack = read(in);
            if (ack.getIntValue("code") != 1) {
                // a refused token stays refused: wait for a new login
                stopped = true;
                close();
                return;
            }
            s.setSoTimeout(0);
            WKIM.getInstance().getCMDManager().setRSAPublicKey(ack.getString("serverKey"));
            status = CONNECTED;
            retries = 0;
            heartbeat.start();
            daemon(() -> readLoop(s, in), "wk-reader").start();
            // the groups go before the messages; a message stored after this query goes through its own sendMessage
            List<WKMsg> sending = MsgManager.getInstance().getSending();
            for (String group : ChannelMembersDbManager.getInstance().queryChannelIDs(WKChannelType.GROUP)) write(groupFrame(group));
            inFlight.clear();
            for (WKMsg m : sending) send(m, new WKSendMsg(m).toFrame());
            ConversationManager.getInstance().syncConversation(null);
        } catch (IOException | RuntimeException e) {
            lost(s);
        }
    }

    private void readLoop(Socket s, DataInputStream in) {
        try {
            while (true) {
                JSONObject f = read(in);
                // handled on the worker while s is the connection: a closed one stores nothing more
                worker.execute(() -> {
                    if (s == socket) handle(f);
                });
            }
        } catch (IOException | RuntimeException e) {
            worker.execute(() -> lost(s));
        }
    }

    private void handle(JSONObject f) {
        switch (f.getString("t")) {
            case "pong":
                heartbeat.lastPong = System.currentTimeMillis();
                break;
            case "sendack":
                MsgManager.getInstance().onSendAck(f.getString("clientMsgNo"), f.getString("messageId"), f.getIntValue("messageSeq"), f.getIntValue("reason") == 1);
                break;
            case "recv":
                received(f);
                break;
        }
    }

    private void received(JSONObject f) {
        WKMsg m = new WKMsg();
        m.messageID = f.getString("messageId");
        m.messageSeq = f.getIntValue("messageSeq");
        m.clientMsgNO = f.getString("clientMsgNo");
        m.fromUID = f.getString("fromUid");
        m.channelID = f.getString("channelId");
        m.channelType = f.getByteValue("channelType");
        m.timestamp = f.getLongValue("timestamp");
        m.content = f.getString("payload");
        m.setting.receipt = f.getIntValue("receipt");
        JSONObject payload = JSON.parseObject(m.content);
        m.type = payload.getIntValue("type");
        if (m.type == 99) {
            WKIM.getInstance().getCMDManager().handleCmd(new WKCMD(payload.getString("cmd"), payload.getJSONObject("param")));
            return;
        }
        if (m.channelType == WKChannelType.GROUP && m.type >= 1000 && m.type < 2000 && !WKIM.getInstance().isShowGroupNotice) return;
        MsgManager.getInstance().saveAndNotify(Collections.singletonList(m));
        ChannelManager channels = ChannelManager.getInstance();
        if (channels.getChannel(m.channelID, m.channelType) == null) channels.fetchChannelInfo(m.channelID, m.channelType);
    }

    /**
     * Sends the message now if connected; else it goes when the connection is up. While the server
     * cannot be reached (the connection was lost and not yet back) it fails at once, and the
     * connection sends it again when it is up.
     */
    public void sendMessage(WKMsg m) {
        JSONObject f = new WKSendMsg(m).toFrame();
        worker.execute(() -> {
            if (status == CONNECTED) {
                send(m, f);
            } else if (retries > 0) {
                m.status = WKSendMsgResult.send_fail;
                MsgManager.getInstance().update(m);
            }
        });
    }

    /** Writes a message once per connection: the resend at connect and a queued send may both see it. */
    private void send(WKMsg m, JSONObject f) {
        if (inFlight.add(m.clientMsgNO)) write(f);
    }

    /** Tells the server who is in the group, so that it relays the group's messages to them. */
    public void sendGroup(String channelID) {
        JSONObject f = groupFrame(channelID);
        worker.execute(() -> {
            if (status == CONNECTED) write(f);
        });
    }

    private static JSONObject groupFrame(String channelID) {
        JSONObject f = frame("group");
        f.put("channelId", channelID);
        f.put("members", ChannelMembersDbManager.getInstance().queryMemberUIDs(channelID, WKChannelType.GROUP));
        return f;
    }

    public void ping() {
        worker.execute(() -> {
            if (status == CONNECTED) write(frame("ping"));
        });
    }

    private static JSONObject frame(String type) {
        JSONObject f = new JSONObject();
        f.put("t", type);
        return f;
    }

    private static JSONObject read(DataInputStream in) throws IOException {
        byte[] b = new byte[in.readInt()];
        in.readFully(b);
        return JSON.parseObject(new String(b, StandardCharsets.UTF_8));
    }

    private void write(JSONObject f) {
        Socket s = socket;
        try {
            byte[] b = f.toJSONString().getBytes(StandardCharsets.UTF_8);
            out.writeInt(b.length);
            out.write(b);
            out.flush();
        } catch (IOException e) {
            lost(s);
        }
    }

    /** The socket s is gone: unless stopped, connects again after 0.5 s, doubling up to 8 s. */
    private void lost(Socket s) {
        if (s == null || s != socket) return;
        close();
        if (!stopped) worker.schedule(this::connect, 500L << Math.min(retries++, 4), TimeUnit.MILLISECONDS);
    }

    private void close() {
        Socket s = socket;
        socket = null;
        status = IDLE;
        heartbeat.stop();
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** The app's upload of a media message's file finished: send it, or mark it failed. */
    public static void e(WKConnection connection, WKMsg msg, boolean success, WKMessageContent content) {
        if (success) {
            msg.baseContentMsgModel = content;
            msg.content = MsgManager.getInstance().encode(content);
        } else {
            msg.status = WKSendMsgResult.send_fail;
        }
        MsgManager.getInstance().update(msg);
        if (success) connection.sendMessage(msg);
    }

    /** A channel's info came from the app: store it. */
    public static void saveChannel(WKChannel channel) {
        ChannelManager.b(ChannelManager.getInstance(), channel);
    }
}
