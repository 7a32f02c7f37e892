package stub.im;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the IM server that the client com.lorvevan.wukongim talks to (the real server is
 * outside this project). It speaks the client's protocol on a loopback TCP port: frames of a
 * 4-byte length and a JSON object. It accepts logins (a uid with a non-empty token, the one
 * given to addUser if any), relays each message to its recipient (a person, or every other member
 * of a group that a client described in a "group" frame), keeps it for a recipient who is offline
 * until they log in, acknowledges it with an id and a per-channel sequence, and answers pings.
 * It keeps each user's messages (sent and delivered) for the app server's conversation sync (history()).
 * The app's server posts its own messages into a chat through post().
 * Start: new IMServer(0) in a test (0: a free port, see port()), or `java stub.im.IMServer [port]`.
 */
public class IMServer implements Closeable {
    private final ServerSocket server;
    private final Map<String, Peer> online = new ConcurrentHashMap<>();
    private final Map<String, List<JSONObject>> offline = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> groups = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, AtomicInteger> seqs = new ConcurrentHashMap<>();
    private final Map<String, List<JSONObject>> history = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong();
    private final String publicKey;

    public IMServer(int port) throws IOException {
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(1024);
            publicKey = Base64.getEncoder().encodeToString(g.generateKeyPair().getPublic().getEncoded());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        thread(this::accept);
    }

    public static void main(String[] args) throws Exception {
        IMServer s = new IMServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("IM stand-in server on 127.0.0.1:" + s.port());
        Thread.currentThread().join();
    }

    public int port() {
        return server.getLocalPort();
    }

    /** From now on uid logs in with this token only. */
    public void addUser(String uid, String token) {
        tokens.put(uid, token);
    }

    /** Whether uid is logged in now. */
    public boolean isOnline(String uid) {
        return online.containsKey(uid);
    }

    /** uid's messages as uid sees them (recv frames; its own in the chat it sent them to), oldest first. */
    public List<JSONObject> history(String uid) {
        return new ArrayList<>(history.getOrDefault(uid, new ArrayList<>()));
    }

    /** Closes uid's connection, as a failing server would. */
    public void drop(String uid) {
        Peer p = online.remove(uid);
        if (p != null) p.close();
    }

    @Override
    public void close() throws IOException {
        server.close();
        for (Peer p : online.values()) p.close();
    }

    private static void thread(Runnable r) {
        Thread t = new Thread(r, "im-stand-in");
        t.setDaemon(true);
        t.start();
    }

    private void accept() {
        try {
            while (true) {
                Socket s = server.accept();
                thread(() -> serve(s));
            }
        } catch (IOException closed) {
            // the server was closed
        }
    }

    private void serve(Socket s) {
        Peer me = null;
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            Peer p = new Peer(s);
            while (true) {
                byte[] b = new byte[in.readInt()];
                in.readFully(b);
                JSONObject f = JSON.parseObject(new String(b, StandardCharsets.UTF_8));
                String t = f.getString("t");
                if (me == null && !"connect".equals(t)) return;
                switch (t) {
                    case "connect":
                        if ((me = login(p, f)) == null) return;
                        break;
                    case "ping":
                        me.send(frame("pong"));
                        break;
                    case "group":
                        groups.put(f.getString("channelId"), new HashSet<>(f.getJSONArray("members").toJavaList(String.class)));
                        break;
                    case "send":
                        relay(me, f);
                        break;
                }
            }
        } catch (IOException | RuntimeException e) {
            // the connection ends
        } finally {
            if (me != null) online.remove(me.uid, me);
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    private Peer login(Peer p, JSONObject f) {
        String uid = f.getString("uid"), token = f.getString("token"), known = tokens.get(uid);
        boolean ok = uid != null && token != null && !token.isEmpty() && (known == null || known.equals(token));
        JSONObject ack = frame("connack");
        ack.put("code", ok ? 1 : 0);
        if (ok) ack.put("serverKey", publicKey);
        p.send(ack);
        if (!ok) return null;
        p.uid = uid;
        Peer old = online.put(uid, p);
        if (old != null) old.close();
        List<JSONObject> queued = offline.remove(uid);
        if (queued != null) {
            for (JSONObject r : queued) deliver(uid, r);
        }
        return p;
    }

    /**
     * Posts a message into a channel from uid, as the app's server does (a red packet's message):
     * the channel's other members and uid's own devices get it. False if uid is not in the group.
     */
    public boolean post(String fromUid, String channelId, int channelType, String payload) {
        return post(fromUid, channelId, channelType, payload, UUID.randomUUID().toString().replace("-", ""));
    }

    /** Posts under the sender's own message number (a message that its client failed to send). */
    public boolean post(String fromUid, String channelId, int channelType, String payload, String clientMsgNo) {
        JSONObject f = frame("send");
        f.put("channelId", channelId);
        f.put("channelType", channelType);
        f.put("clientMsgNo", clientMsgNo);
        f.put("payload", payload);
        JSONObject r = relay(fromUid, f);
        if (r == null) return false;
        // the sender sees it in the channel it was posted to
        JSONObject own = (JSONObject) r.clone();
        own.put("channelId", channelId);
        deliver(fromUid, own);
        return true;
    }

    private void relay(Peer from, JSONObject f) {
        JSONObject ack = frame("sendack");
        ack.put("clientMsgNo", f.getString("clientMsgNo"));
        JSONObject r = relay(from.uid, f);
        if (r == null) {
            // 3: the sender is not in the group
            ack.put("reason", 3);
        } else {
            ack.put("messageId", r.get("messageId"));
            ack.put("messageSeq", r.get("messageSeq"));
            ack.put("reason", 1);
        }
        from.send(ack);
    }

    /** Delivers the message f of from to the channel's other members: the frame they get, or null if from is not in the group. */
    private JSONObject relay(String from, JSONObject f) {
        String channelId = f.getString("channelId");
        int type = f.getIntValue("channelType");
        List<String> to = new ArrayList<>();
        String key;
        if (type == 2) {
            Set<String> members = groups.get(channelId);
            if (members == null || !members.contains(from)) return null;
            to.addAll(members);
            to.remove(from);
            key = "2/" + channelId;
        } else {
            to.add(channelId);
            key = type + "/" + (from.compareTo(channelId) < 0 ? from + "/" + channelId : channelId + "/" + from);
        }
        JSONObject r = frame("recv");
        r.put("messageId", String.valueOf(ids.incrementAndGet()));
        r.put("messageSeq", seqs.computeIfAbsent(key, k -> new AtomicInteger()).incrementAndGet());
        r.put("clientMsgNo", f.getString("clientMsgNo"));
        r.put("fromUid", from);
        // a person sees a direct message in the channel of its sender
        r.put("channelId", type == 2 ? channelId : from);
        r.put("channelType", type);
        r.put("timestamp", System.currentTimeMillis() / 1000);
        r.put("payload", f.getString("payload"));
        r.put("receipt", f.getIntValue("receipt"));
        JSONObject own = (JSONObject) r.clone();
        own.put("channelId", channelId);
        history.computeIfAbsent(from, k -> new CopyOnWriteArrayList<>()).add(own);
        for (String uid : to) {
            history.computeIfAbsent(uid, k -> new CopyOnWriteArrayList<>()).add(r);
            deliver(uid, r);
        }
        return r;
    }

    private void deliver(String uid, JSONObject r) {
        Peer p = online.get(uid);
        if (p == null || !p.send(r)) offline.computeIfAbsent(uid, k -> new CopyOnWriteArrayList<>()).add(r);
    }

    private static JSONObject frame(String type) {
        JSONObject f = new JSONObject();
        f.put("t", type);
        return f;
    }

    private static class Peer {
        final Socket socket;
        final DataOutputStream out;
        volatile String uid;

        Peer(Socket socket) throws IOException {
            this.socket = socket;
            out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
        }

        synchronized boolean send(JSONObject f) {
            try {
                byte[] b = f.toJSONString().getBytes(StandardCharsets.UTF_8);
                out.writeInt(b.length);
                out.write(b);
                out.flush();
                return true;
            } catch (IOException e) {
                close();
                return false;
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
