/*
 * Tests DispatchRunnable, whose job is picked by its first int argument or by its constructor
 * argument types. The jobs covered are racing TCP nodes (kind 3), setting a mute banner's text
 * (kind 1), refreshing chat rows (kind 0), routing RTSP response lines to a session (kind 4) and
 * writing bytes to a socket stream. Each runnable is run synchronously through run(), so every
 * assertion can follow it directly with no waiting.
 */
package app.tasks2;

import static org.junit.Assert.*;

import android.net.Uri;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.chat.base.msg.ChatAdapter;
import com.chat.base.racing.models.BootInfo;
import com.chat.base.racing.models.OssInfo;
import com.chat.uikit.chat.ChatActivity;
import com.google.common.collect.ImmutableList;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.jvm.internal.Ref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import messages.MessageBuilder;
import player.RtspMessageListener;
import responses.PlayResult;
import responses.TaggedResponse;
import rtsp.MessageSender;
import rtsp.RtspClient;
import rtsp.SupportedMethods;

@RunWith(RobolectricTestRunner.class)
public class DispatchRunnableTest {
    /**
     * Builds a loopback node with the given port for the race.
     */
    private static OssInfo.EndpointsDTO.NodeInfo node(int port) {
        OssInfo.EndpointsDTO.NodeInfo n = new OssInfo.EndpointsDTO.NodeInfo();
        n.ip = "127.0.0.1";
        n.port = port;
        return n;
    }

    /**
     * Nests the nodes as BootInfo, then OssInfo, then the endpoints' tcp list, runs a kind 3
     * runnable and returns "ip:port" from the listener. The one-element array lets the lambda hand
     * back its result, and it stays null if the listener is never called.
     */
    private static String race(List<OssInfo.EndpointsDTO.NodeInfo> nodes) {
        BootInfo boot = new BootInfo();
        OssInfo oss = new OssInfo();
        oss.setEndpoints(new OssInfo.EndpointsDTO());
        oss.getEndpoints().tcp = nodes;
        boot.setOssInfo(oss);
        String[] got = new String[1];
        // The cast selects the listener-typed constructor for the lambda.
        new DispatchRunnable(3, boot, (com.lorvevan.wukongim.interfaces.IGetSocketIpAndPortListener)
                (ip, port) -> got[0] = ip + ":" + port).run();
        return got[0];
    }

    @Test
    public void nodeRacePicksTheNodeThatAnswers() throws Exception {
        // The port is bound and then closed by try-with-resources, so nothing listens on it during
        // the race.
        int dead;
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            dead = s.getLocalPort();
        }
        // With backlog 1, the kernel accepts the connection even though accept() is never called,
        // so this node answers.
        try (ServerSocket live = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // The dead node is listed first, so the result shows that an answering node wins over
            // list order.
            assertEquals("127.0.0.1:" + live.getLocalPort(), race(Arrays.asList(node(dead), node(live.getLocalPort()))));
        }
        // A list with only a dead node, and an empty list, both leave the listener uncalled.
        assertNull(race(Arrays.asList(node(dead))));
        assertNull(race(new ArrayList<>()));
    }

    @Test
    public void muteBannerAndChatRows() {
        FrameLayout root = new FrameLayout(RuntimeEnvironment.getApplication());
        AppCompatTextView banner = new AppCompatTextView(root.getContext());
        banner.setTag("forbiddenTV");
        root.addView(banner);
        // Kotlin's mutable holder; kind 1 takes the text from its element.
        Ref.ObjectRef<String> text = new Ref.ObjectRef<>();
        text.element = "Muted by admin";
        // ForbiddenViewHost receives only the root, so the banner has to be reached as a child of
        // it.
        new DispatchRunnable(1, new ForbiddenViewHost(root), text).run();
        assertEquals("Muted by admin", banner.getText().toString());

        ChatActivity chat = new ChatActivity();
        List<Object> changed = new ArrayList<>();
        // Records the start position and payload of each change notification.
        chat.chatAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int start, int count, Object payload) {
                changed.add(start + ":" + payload);
            }
        });
        // Positions 1 and 3 produce one "status" notification each, not one range that covers 2.
        new DispatchRunnable(0, chat, new ArrayList<>(Arrays.asList(1, 3))).run();
        assertEquals(Arrays.asList("1:status", "3:status"), changed);
    }

    /** An RTSP session whose sent messages are kept. */
    static final class Session implements RtspMessageListener {
        /**
         * Each outgoing message, kept as its list of lines.
         */
        final List<List<String>> sent = new ArrayList<>();
        /**
         * Everything delivered to the listener, in arrival order, including failures.
         */
        final List<Object> answers = new ArrayList<>();
        /**
         * The URI carries user info u:p, which is later used for Basic authorization. Failures are
         * recorded as "fail " plus the message, and sent messages go to the sent list.
         */
        final RtspClient client = new RtspClient(Uri.parse("rtsp://u:p@127.0.0.1/live"), "ua",
                (m, e) -> answers.add("fail " + m), sent::add);

        public Object getClient() {
            return client;
        }

        public void onDescribeResponse(TaggedResponse r) {
            answers.add(r.body);
        }

        public void onOptionsResponse(SupportedMethods m) {
            answers.add(m.methods);
        }

        public void onPlayResponse(PlayResult r) {
            answers.add(r);
        }

        public void onPauseResponse() {
        }

        public void onSetupResponse(MessageBuilder b) {
            answers.add(b.sessionInfo);
        }

        /**
         * Feeds raw response lines to a kind 4 runnable with this session as the listener.
         */
        void receive(String... lines) {
            new DispatchRunnable(4, this, ImmutableList.copyOf(lines)).run();
        }
    }

    @Test
    public void rtspAnswersGoToTheirRequests() {
        Session s = new Session();
        // Method code 4 is sent as OPTIONS, and the first request gets CSeq 0.
        RtspClient.requestSender(s.client).send(4, s.client.uri);
        // The request line leaves out the user info from the URI.
        assertEquals("OPTIONS rtsp://127.0.0.1/live RTSP/1.0", s.sent.get(0).get(0));
        s.receive("RTSP/1.0 200 OK", "CSeq: 0", "Public: OPTIONS, DESCRIBE, PLAY", "", "");
        // The Public header is mapped to method codes: OPTIONS 4, DESCRIBE 2, PLAY 6.
        assertEquals(Arrays.asList(4, 2, 6), s.answers.get(0));
        // the same CSeq again is ignored
        s.receive("RTSP/1.0 200 OK", "CSeq: 0", "", "");
        assertEquals(1, s.answers.size());

        // Code 2 is DESCRIBE and takes CSeq 1.
        RtspClient.requestSender(s.client).send(2, s.client.uri);
        // A 401 with a Basic challenge makes the client resend the request with credentials.
        s.receive("RTSP/1.0 401 Unauthorized", "CSeq: 1", "WWW-Authenticate: Basic realm=\"cam\"", "", "");
        assertTrue(s.client.authRetried);
        // sent holds the OPTIONS request at 0, the first DESCRIBE at 1 and the retried DESCRIBE at
        // 2, which carries a lowercase authorization header.
        assertTrue(s.sent.get(2).contains("authorization: Basic dTpw"));
        // The retry used CSeq 2, so this 404 is matched to it and reported to the failure
        // callback.
        s.receive("RTSP/1.0 404 Not Found", "CSeq: 2", "", "");
        assertEquals("fail DESCRIBE 404", s.answers.get(1));
    }

    @Test
    public void serverRequestsAreRefusedWithTheirCSeq() {
        Session s = new Session();
        // A request coming from the server instead of a response.
        s.receive("ANNOUNCE rtsp://127.0.0.1/live RTSP/1.0", "CSeq: 7", "", "");
        List<String> reply = s.sent.get(0);
        assertEquals("RTSP/1.0 405 Method Not Allowed", reply.get(0));
        // The refusal echoes the request's CSeq, with a lowercase header name.
        assertTrue(reply.contains("cseq: 7"));
        // The responder's code ends at 8, one past the refused request's CSeq of 7.
        assertEquals(8, s.client.responder.code);
    }

    @Test
    public void writesBytesToTheRtspSocket() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The MessageSender constructor writes the given bytes to its stream, and the empty list
        // adds nothing after them.
        new DispatchRunnable(new MessageSender(out, new MessageSender.Channel()), "OPTIONS".getBytes(), ImmutableList.of()).run();
        assertEquals("OPTIONS", out.toString());
    }
}
