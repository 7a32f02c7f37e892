/*
 * Exercises the message manager end to end against the test server from the base class. It covers
 * a personal send acknowledged and then received by the other user, a send written while offline,
 * a group send, a refused send handed to the failure intercept, and an image send that waits for
 * the app's upload. Each test sends through sendWithOptions and then polls a message's status by
 * client number until it reaches send_success. Messages are looked up in the manager's store, so
 * the store's contents after each step drive the assertions.
 */
package com.lorvevan.wukongim.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorvevan.wukongim.IMTest;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKChannel;
import com.lorvevan.wukongim.entity.WKChannelMember;
import com.lorvevan.wukongim.entity.WKChannelType;
import com.lorvevan.wukongim.entity.WKMsg;
import com.lorvevan.wukongim.entity.WKSendMsgResult;
import com.lorvevan.wukongim.entity.WKSendOptions;
import com.lorvevan.wukongim.interfaces.IUploadAttacResultListener;
import com.lorvevan.wukongim.msgmodel.WKImageContent;
import com.lorvevan.wukongim.msgmodel.WKTextContent;
import com.lorvevan.wukongim.protocol.WKSendMsg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MsgManagerTest extends IMTest {
    /**
     * Taken from the WKIM singleton when the test instance is built, so every test in the class
     * talks to the same manager.
     */
    private final MsgManager msgs = WKIM.getInstance().getMsgManager();

    /**
     * Returns the client number of the last stored message, which relies on the new message being
     * appended at the end of getAll.
     */
    private String send(String text, String channelID, byte channelType) {
        msgs.sendWithOptions(new WKTextContent(text), new WKChannel(channelID, channelType), new WKSendOptions());
        List<WKMsg> all = msgs.getAll();
        return all.get(all.size() - 1).clientMsgNO;
    }

    /**
     * Throws NullPointerException if no message has that client number, so callers only pass
     * numbers that send returned.
     */
    private int status(String clientMsgNO) {
        return msgs.getWithClientMsgNO(clientMsgNO).status;
    }

    @Test
    public void aMessageSentByOneUserIsAckedThenStoredAtTheOther() {
        connect("u1");
        String no = send("hello", "u2", WKChannelType.PERSONAL);
        // Waits for the server's acknowledgement to turn the message's status into send_success.
        waitFor(() -> status(no) == WKSendMsgResult.send_success);
        // As the first message in this channel, it is given sequence number 1.
        assertEquals(1, msgs.getWithClientMsgNO(no).messageSeq);

        List<WKMsg> arrived = new ArrayList<>();
        // The listener collects each batch of new messages, so the wait below ends on the first
        // delivery to u2.
        msgs.addOnNewMsgListener("test", arrived::addAll);
        connect("u2");
        waitFor(() -> !arrived.isEmpty());
        msgs.removeNewMsgListener("test");
        WKMsg stored = msgs.getWithClientMsgNO(no);
        // On u2's side the personal channel is named after the sender, so the stored copy has
        // channelID "u1" while the client number stays the same.
        assertEquals("u1", stored.channelID);
        assertEquals("hello", ((WKTextContent) stored.baseContentMsgModel).content);
        // The single received message gives u2's conversation an unread count of 1.
        assertEquals(1, WKIM.getInstance().getConversationManager().getAll().get(0).unreadCount);
    }

    @Test
    public void aMessageWrittenOfflineIsSentOnceConnected() {
        login("u1", "t");
        // The user is logged in but not connected, so the message stays in send_loading until
        // conn.connection() runs.
        String no = send("later", "u2", WKChannelType.PERSONAL);
        assertEquals(WKSendMsgResult.send_loading, status(no));
        conn.connection();
        waitFor(() -> status(no) == WKSendMsgResult.send_success);
    }

    @Test
    public void aGroupMessageReachesTheMembersTheClientDescribed() {
        connect("u1");
        List<WKChannelMember> members = new ArrayList<>();
        for (String uid : Arrays.asList("u1", "u2")) {
            WKChannelMember m = new WKChannelMember();
            m.channelID = "g1";
            m.channelType = WKChannelType.GROUP;
            m.memberUID = uid;
            members.add(m);
        }
        // The group's members are saved locally before the send, for u1 and u2 only.
        WKIM.getInstance().getChannelMembersManager().save(members);
        String no = send("to all", "g1", WKChannelType.GROUP);
        waitFor(() -> status(no) == WKSendMsgResult.send_success);
        connect("u2");
        // Polls until u2 has received the group message under the same client number.
        waitFor(() -> msgs.getWithClientMsgNO(no) != null);
        assertEquals("g1", msgs.getWithClientMsgNO(no).channelID);
    }

    @Test
    public void aRefusedMessageFailsAndGoesToTheIntercept() {
        List<WKSendMsg> failed = new ArrayList<>();
        // The intercept records the failed message and answers true; the wait below expects the
        // message then to count as sent.
        msgs.addMessageSendFailIntercept((m, back) -> {
            failed.add(m);
            back.onResult(true);
        });
        connect("u1");
        // the server knows no members of g2
        String no = send("nobody hears", "g2", WKChannelType.GROUP);
        waitFor(() -> !failed.isEmpty());
        // The intercepted protocol message carries the same client number as the stored message,
        // along with its payload.
        assertEquals(no, failed.get(0).clientMsgNo);
        assertNotNull(failed.get(0).payload);
        // the app delivered it another way
        waitFor(() -> status(no) == WKSendMsgResult.send_success);
    }

    @Test
    public void mediaIsSentOnlyAfterTheAppUploadedIt() {
        List<IUploadAttacResultListener> uploads = new ArrayList<>();
        // The listener only keeps the callback and does not finish the upload, so the test decides
        // when the upload completes.
        msgs.addOnUploadAttachListener((m, back) -> uploads.add(back));
        connect("u1");
        WKImageContent image = new WKImageContent("/sdcard/a.png");
        msgs.sendWithOptions(image, new WKChannel("u2", WKChannelType.PERSONAL), null);
        // get(0) relies on the image being the only message stored in this test.
        String no = msgs.getAll().get(0).clientMsgNO;
        // the upload starts once the sender's step is over (a recording is stopped after its send)
        assertEquals(0, uploads.size());
        // Running the main looper's queued tasks is what starts the upload, so the callback
        // appears only after this call.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, uploads.size());
        // Setting the remote url on the content stands for the result of the upload.
        image.url = "https://files/a.png";
        // Reporting success with the updated content lets the send continue; the stored message
        // then keeps that url.
        uploads.get(0).onUploadResult(true, image);
        waitFor(() -> status(no) == WKSendMsgResult.send_success);
        assertEquals("https://files/a.png", ((WKImageContent) msgs.getWithClientMsgNO(no).baseContentMsgModel).url);
    }
}
