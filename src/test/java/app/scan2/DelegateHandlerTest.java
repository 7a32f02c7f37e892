/*
 * Tests DelegateHandler in three set-ups that differ only by constructor arguments: building an
 * RTSP Session from header lines, sending picked images into a chat under the user's upload
 * limits, and passing chosen chats to a callback that waits in ChooseHolder. Each test builds the
 * handler directly. Results are read back through Session headers, the messages WKIM has stored,
 * the latest toast, or the list the callback fills.
 */
package app.scan2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bumptech.glide.manager.MultiRoleHelper;
import com.chat.base.entity.UserLimit;
import com.chat.base.glide.ChooseResult;
import com.chat.base.glide.ChooseResultModel;
import com.chat.uikit.chat.ChatActivity;
import com.chat.uikit.chat.ChooseChatActivity;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKMsg;
import com.lorvevan.wukongim.msgmodel.WKImageContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import choose.ChooseHolder;
import choose.ChooseState;
import rtsp.Session;
import testsupport.ChatEnv;

@RunWith(RobolectricTestRunner.class)
public class DelegateHandlerTest {
    @Test
    public void rtspHeadersTakeCanonicalNamesAndSplitAtTheFirstColon() {
        DelegateHandler b = new DelegateHandler("ua/1", "s9", 3);
        // The first line has a lower-case name and a value that holds more colons. The second line
        // has no colon at all.
        b.addHeaders(Arrays.asList("transport: RTP/AVP;x=a:b", "no colon"));
        Session s = b.build();
        // Lookup by "Transport" finds the lower-case header. The value keeps everything after the
        // first colon, "x=a:b" included, without the leading space.
        assertEquals("RTP/AVP;x=a:b", s.get("Transport"));
        // The third constructor argument, 3, comes back as the CSeq value, and the lower-case key
        // still finds it.
        assertEquals("3", s.get("cseq"));
        assertEquals("s9", s.get("Session"));
        // Pins the header count at four, so a change that turns the colon-less line into a header,
        // or drops one, fails here.
        assertEquals(4, s.headers.size());
    }

    /**
     * Writes a zero-filled file of the given byte size into the chat's cache directory and wraps
     * its absolute path as an image choice. The sizes are what the upload limit is checked
     * against.
     */
    private static ChooseResult file(ChatActivity chat, String name, int bytes) throws Exception {
        File f = new File(chat.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[bytes]);
        }
        return new ChooseResult(ChooseResultModel.image, f.getAbsolutePath());
    }

    @Test
    public void pickedMediaIsSentWithinTheUserLimits() throws Exception {
        // the picked image's file goes to the server's file area before it is sent
        try (ChatEnv env = new ChatEnv(new stub.api.FileRoutes())) {
            // Opens the chat for channel u2 of type 1. Sent messages are expected in this channel.
            ChatActivity chat = ChatEnv.chat("u2", 1);
            ChooseState state = new ChooseState();
            // The helper holds the same ChooseState object, so setting userLimit on state later
            // changes what this picker sees on its next call.
            MultiRoleHelper request = new MultiRoleHelper(chat);
            request.state = state;
            DelegateHandler picker = new DelegateHandler(request, 8);
            // 10 bytes and 2 * 1048576 = 2 MiB. With uploadPictureOrVideoMax at 1, only the small
            // file is expected to pass.
            ArrayList<ChooseResult> picked = new ArrayList<>(Arrays.asList(file(chat, "small.jpg", 10), file(chat, "big.jpg", 2 * 1048576)));
            // With no userLimit on the state, the pick shows the no-permission toast and sends
            // nothing; the single message counted later proves it.
            picker.onChosen(picked);
            assertEquals(chat.getString(com.chat.uikit.R.string.upload_no_permission), ShadowToast.getTextOfLatestToast());
            state.userLimit = new UserLimit();
            state.userLimit.uploadPictureOrVideo = 1;
            state.userLimit.uploadPictureOrVideoMax = 1;
            picker.onChosen(picked);
            // Runs the work the picker posted to the main looper, so the message exists before the
            // store is read.
            shadowOf(Looper.getMainLooper()).idle();
            List<WKMsg> sent = WKIM.getInstance().getMsgManager().getAll();
            // Exactly one message, the small image, sent as an image-type message to u2. The big
            // file is rejected with the size-limit toast that names the limit "1".
            assertEquals(1, sent.size());
            assertEquals("u2", sent.get(0).channelID);
            assertEquals(new WKImageContent().type, sent.get(0).type);
            assertEquals(chat.getString(com.chat.uikit.R.string.upload_size_limit, "1"), ShadowToast.getTextOfLatestToast());
            // The looper alone does not finish the send. The loop polls for up to 10 seconds of
            // real time, idling and rereading the store until the first message's status reaches
            // 1.
            long end = System.currentTimeMillis() + 10000;
            while (sent.get(0).status != 1 && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                sent = WKIM.getInstance().getMsgManager().getAll();
            }
            assertEquals(1, sent.get(0).status);
        }
    }

    @Test
    public void chosenChatsGoToTheWaitingCallbackOnce() {
        // WKIM has to be initialised before ChooseChatActivity is set up.
        WKIM.getInstance().init(RuntimeEnvironment.getApplication(), "me", "t");
        ChooseChatActivity screen = Robolectric.buildActivity(ChooseChatActivity.class).setup().get();
        List<Object> got = new ArrayList<>();
        // The waiting handler is kept in the shared ChooseHolder state. Its callback only collects
        // the chosen items into got.
        ChooseHolder.state.resultHandler = new DelegateHandler((chooser.ChatChooseCallback) got::addAll, 0);
        // A second handler, built on the screen, hands its choices to the handler waiting in
        // ChooseHolder.
        DelegateHandler done = new DelegateHandler(screen, 0);
        done.onChosen(new ArrayList<>(List.of("c1")));
        // The second choice does not arrive: only c1 is delivered, and the screen finishes after
        // the first.
        done.onChosen(new ArrayList<>(List.of("c2")));
        assertEquals(List.of("c1"), got);
        assertTrue(screen.isFinishing());
    }
}
