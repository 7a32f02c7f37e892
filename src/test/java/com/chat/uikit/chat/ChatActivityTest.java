/*
 * Tests the one-to-one chat screen end to end against ChatEnv's local API and IM servers, with the
 * app's client logged in as "me". A Peer acts as the other user over the IM server's socket
 * protocol of length-prefixed JSON frames: it sends messages into the chat and reads what the
 * server relays to it. Helpers lay out the message list to reach rows, open a row's long-press
 * menu, grant permissions, answer the album picker and wait until no message is still sending.
 * Tests cover text, receipts and reads, resend after reconnect, file download with resume, media
 * preview and save, toolbar sends, upload limits and robot sync.
 */
package com.chat.uikit.chat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.ChatEnv.until;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chat.base.glide.preview.CustomPreviewFragment;
import com.chat.redenvelop.SingleSendActivity;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKChannel;
import com.lorvevan.wukongim.message.WKConnection;
import com.luck.picture.lib.basic.PictureSelectorTransparentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import app.download.DownloadManager;
import app.sound.AppSounds;
import app.voice.VoiceRecorderHolder;
import choose.ChooseHolder;
import stub.api.Accounts;
import stub.api.ApiServer;
import stub.api.FileRoutes;
import stub.api.RedPacketRoutes;
import stub.files.FileServer;
import stub.im.IMServer;
import testsupport.AppServers;
import testsupport.ChatEnv;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    /** The other user: a client of the IM stand-in speaking its frames. */
    static final class Peer implements AutoCloseable {
        final Socket socket;
        final DataInputStream in;
        final DataOutputStream out;

        Peer(IMServer im, String uid) throws Exception {
            // The user and its token t-<uid> are registered on the server first, so the connect
            // frame that follows is accepted.
            im.addUser(uid, "t-" + uid);
            socket = new Socket("127.0.0.1", im.port());
            // A 30 s read timeout makes a receive with nothing coming fail instead of hanging the
            // test.
            socket.setSoTimeout(30_000);
            in = new DataInputStream(socket.getInputStream());
            out = new DataOutputStream(socket.getOutputStream());
            write(JSON.parseObject("{\"t\":\"connect\"}").fluentPut("uid", uid).fluentPut("token", "t-" + uid));
            // The server's first answer must carry code 1; any other code fails the constructor.
            assertEquals(1, read().getIntValue("code"));
        }

        void write(JSONObject frame) throws Exception {
            // Frame layout: a four-byte big-endian length, then that many UTF-8 bytes of JSON;
            // read mirrors it.
            byte[] b = frame.toJSONString().getBytes(StandardCharsets.UTF_8);
            out.writeInt(b.length);
            out.write(b);
            out.flush();
        }

        JSONObject read() throws Exception {
            // readFully blocks until the whole frame has arrived, within the socket timeout; a
            // closed socket ends in an EOFException from readInt.
            byte[] b = new byte[in.readInt()];
            in.readFully(b);
            return JSON.parseObject(new String(b, StandardCharsets.UTF_8));
        }

        /** The next message relayed to this user. */
        JSONObject receive() throws Exception {
            JSONObject f = read();
            // Frames with any other t, such as acks, are dropped, and each skipped frame adds one
            // level of recursion.
            return "recv".equals(f.getString("t")) ? f : receive();
        }

        /** Sends a message to a person; its payload is the content's JSON. */
        void send(String to, String payload, int receipt) throws Exception {
            // clientMsgNo is p plus System.nanoTime, so sends in a row get distinct numbers;
            // receipt 1 asks for a read report, as the first test checks.
            write(JSON.parseObject("{\"t\":\"send\",\"channelType\":1}").fluentPut("channelId", to).fluentPut("clientMsgNo", "p" + System.nanoTime())
                    .fluentPut("payload", payload).fluentPut("receipt", receipt));
        }

        @Override
        public void close() throws Exception {
            socket.close();
        }
    }

    private static ChatActivity connectedChat(String channelId) throws InterruptedException {
        // Waits for CONNECTED before opening, so the chat never starts on a disconnected client.
        until(() -> ChatEnv.conn().getStatus() == WKConnection.CONNECTED);
        // Opens the screen for channelId as channel type 1.
        return ChatEnv.chat(channelId, 1);
    }

    private static LinearLayout row(ChatActivity chat, int position) {
        // Rows exist only after layout. Measuring with zero specs and laying out at 1000 by 3000
        // makes the list create its visible children, so position counts from the first shown row.
        chat.binding.messageList.measure(0, 0);
        chat.binding.messageList.layout(0, 0, 1000, 3000);
        return (LinearLayout) chat.binding.messageList.getChildAt(position);
    }

    private static String text(ChatActivity chat, int position, int child) {
        // Child 0 of a row is the message content and child 1 its status line, which the tests
        // read as empty, "Failed" or "Read".
        return ((TextView) row(chat, position).getChildAt(child)).getText().toString();
    }

    /** Long-presses a row and gives the items of the menu that shows. */
    private static RecyclerView menu(ChatActivity chat, int position) {
        // The long press goes to the row's first child, not to the row itself.
        row(chat, position).getChildAt(0).performLongClick();
        // The menu is the latest dialog; its content frame's first child holds the item list as
        // its own first child.
        ViewGroup popup = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        RecyclerView items = (RecyclerView) popup.getChildAt(0);
        // Laid out at 1000 by 1000 so that getChildAt reaches each item.
        items.measure(0, 0);
        items.layout(0, 0, 1000, 1000);
        return items;
    }

    @Test
    public void twoUsersChatBothWaysWhileTheChatIsOpen() throws Exception {
        try (ChatEnv env = new ChatEnv(); Peer u2 = new Peer(env.im, "u2")) {
            // Storing the channel with receipt 1 before the chat opens makes the user's own sends
            // ask for receipts, which u2 then sees as receipt 1.
            WKChannel withReceipts = new WKChannel("u2", (byte) 1);
            withReceipts.receipt = 1;
            WKIM.getInstance().getChannelManager().saveOrUpdateChannel(withReceipts);
            ChatActivity chat = connectedChat("u2");
            u2.send("me", "{\"type\":1,\"content\":\"hi me\"}", 1);
            until(() -> chat.chatAdapter.getItemCount() == 1);
            assertEquals("hi me", text(chat, 0, 0));
            // the sender asked for a receipt: the read is reported
            String id = chat.chatAdapter.items.get(0).msg.messageID;
            // readers maps a message id to the uids that reported reading it, and only me is
            // expected.
            until(() -> env.routes.readers.containsKey(id));
            assertEquals(List.of("me"), List.copyOf(env.routes.readers.get(id)));

            // A text of only spaces is not sent, so the count stays at 1.
            chat.binding.chatInput.setText("  ");
            chat.binding.sendButton.performClick();
            assertEquals(1, chat.chatAdapter.getItemCount());
            chat.binding.chatInput.setText("hello u2");
            chat.binding.sendButton.performClick();
            // A real send empties the input and adds its row at once, before u2 has received
            // anything.
            assertEquals("", chat.binding.chatInput.getText().toString());
            assertEquals(2, chat.chatAdapter.getItemCount());
            JSONObject got = u2.receive();
            assertEquals("me", got.getString("fromUid"));
            assertEquals("hello u2", JSON.parseObject(got.getString("payload")).getString("content"));
            assertEquals(1, got.getIntValue("receipt"));
            until(() -> text(chat, 1, 1).isEmpty());
            assertEquals("hello u2", text(chat, 1, 0));
            // a voice message is drawn by the voice row's provider: its play button and waveform
            u2.send("me", "{\"type\":4,\"url\":\"file/preview/v.amr\",\"timeTrad\":2}", 0);
            until(() -> chat.chatAdapter.getItemCount() == 3);
            assertTrue(((ViewGroup) row(chat, 2).getChildAt(0)).getChildAt(0) instanceof com.chat.uikit.view.CircleProgress);

            // the red-envelope entry opens the send screen of this chat
            chat.binding.redEnvelopeButton.performClick();
            Intent send = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(SingleSendActivity.class.getName(), send.getComponent().getClassName());
            // The send screen gets the chat's channel as a parcelable extra.
            assertEquals("u2", ((WKChannel) send.getParcelableExtra("channel")).channelID);
        }
    }

    /** u's app reports reading the messages of its chat with channelId (POST message/readed with u's token). */
    private static void readBy(ApiServer api, ApiServer.User u, String channelId, String messageId) throws Exception {
        // Calls the API directly as u, with u's token in a token header as u's own app would; the
        // body names the channel as u sees it, which is me in the test.
        HttpURLConnection c = (HttpURLConnection) new URL(api.url() + "message/readed").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("token", u.token);
        c.getOutputStream().write(new JSONObject().fluentPut("channel_id", channelId).fluentPut("channel_type", 1)
                .fluentPut("message_ids", Arrays.asList(messageId)).toJSONString().getBytes(StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void theOtherSidesReadShowsReadOnTheUsersMessage() throws Exception {
        try (ChatEnv env = new ChatEnv(); Peer u2 = new Peer(env.im, "u2")) {
            env.routes.addChannel("u2", 1, "u2", 0);
            // receipt 1 on the server's channel record must be picked up by the chat before it
            // sends, which the wait on currentChannel checks.
            env.routes.channels.get("1/u2").put("receipt", 1);
            until(() -> ChatEnv.conn().getStatus() == WKConnection.CONNECTED);
            Intent open = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("channelId", "u2");
            ActivityController<ChatActivity> first = Robolectric.buildActivity(ChatActivity.class, open).setup();
            ChatActivity chat = first.get();
            until(() -> chat.currentChannel().receipt == 1);
            chat.binding.chatInput.setText("did you read it?");
            chat.binding.sendButton.performClick();
            JSONObject got = u2.receive();
            until(() -> text(chat, 0, 1).isEmpty());
            // u2 is registered on the API with token u2, and it reports reading the message id it
            // got over IM in its chat with me.
            readBy(env.api, env.api.addUser("u2", "u2", 0), "me", got.getString("messageId"));
            // the chat opened again syncs its messages' extras
            first.destroy();
            // The same intent reopens the chat, and row 0 must come to show "Read" once the
            // reopened chat has synced.
            ActivityController<ChatActivity> second = Robolectric.buildActivity(ChatActivity.class, open).setup();
            until(() -> second.get().chatAdapter.getItemCount() == 1 && text(second.get(), 0, 1).equals("Read"));
            second.destroy();
        }
    }

    @Test
    public void aSendWhileTheImServerIsDownShowsFailedAndGoesWhenItIsBack() throws Exception {
        try (ChatEnv env = new ChatEnv()) {
            ChatActivity chat = connectedChat("u2");
            // The port is kept so that a new IM server can listen on it again later.
            int port = env.im.port();
            env.im.close();
            until(() -> ChatEnv.conn().getStatus() != WKConnection.CONNECTED);
            chat.binding.chatInput.setText("anyone?");
            chat.binding.sendButton.performClick();
            until(() -> text(chat, 0, 1).equals("Failed"));
            // The stored status is 2 while the row shows "Failed"; it is the only message, hence
            // index 0.
            assertEquals(2, WKIM.getInstance().getMsgManager().getAll().get(0).status);

            // the server is back; the chat's Refresh races its node again and reconnects
            try (IMServer back = new IMServer(port); Peer u2 = new Peer(back, "u2")) {
                // The tap on the header's network button makes the client reconnect, and the
                // failed message then reaches u2 without any new tap on send.
                chat.binding.header.networkButton.performClick();
                assertEquals("anyone?", JSON.parseObject(u2.receive().getString("payload")).getString("content"));
                until(() -> text(chat, 0, 1).isEmpty());
            }
        }
    }

    @Test
    public void aFileMessageDownloadsResumesAndOpens() throws Exception {
        DownloadManager.instance = null; // a new app: the manager keeps the app's context
        FileServer files = new FileServer().start();
        byte[] data = new byte[40_000];
        // 40 000 bytes all set to 7, compared in full once the resumed download ends.
        Arrays.fill(data, (byte) 7);
        files.files.put("notes.pdf", data);
        try (ChatEnv env = new ChatEnv(); Peer u2 = new Peer(env.im, "u2")) {
            ChatActivity chat = connectedChat("u2");
            File partial = new File(DownloadManager.getInstance().getDownloadDir("u2"), "notes.pdf");
            // The first 10 000 bytes are placed in u2's download directory under the file's name,
            // as a download that stopped partway.
            Files.write(partial.toPath(), Arrays.copyOf(data, 10_000));
            u2.send("me", new JSONObject().fluentPut("type", 8).fluentPut("url", files.url("notes.pdf")).fluentPut("name", "notes.pdf")
                    .fluentPut("size", data.length).toJSONString(), 0);
            until(() -> chat.chatAdapter.getItemCount() == 1);
            row(chat, 0).getChildAt(0).performClick();
            Intent open = shadowOf(chat).getNextStartedActivity();
            FileDetailActivity detail = Robolectric.buildActivity(FileDetailActivity.class, open).setup().get();
            TextView button = detail.findViewById(com.chat.uikit.R.id.fileActionBtn);
            // Before any download the action reads Download, even though a partial file exists.
            assertEquals("Download", button.getText().toString());

            button.performClick();
            until(() -> button.getText().toString().equals("Open"));
            // The only request asked for bytes=10000-, so the download resumed from the partial
            // file's length instead of starting over.
            assertEquals(List.of("bytes=10000-"), files.ranges);
            assertArrayEquals(data, Files.readAllBytes(partial.toPath()));
            // The progress line counts the whole 40 000 bytes: the 10 000 already kept plus 30 000
            // fetched.
            assertEquals("40000 of 40000 bytes", ((TextView) detail.findViewById(com.chat.uikit.R.id.fileProgressTv)).getText().toString());

            button.performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Idling the main looper runs the posted start of the viewer.
            shadowOf(Looper.getMainLooper()).idle();
            Intent view = shadowOf(detail).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            // The file is handed to the viewer as a content uri, not a file uri.
            assertEquals("content", view.getData().getScheme());
            assertTrue(detail.confirmed);
        } finally {
            files.stop();
        }
    }

    @Test
    public void aFileTheHostLacksShowsTheErrorAndCanBeTriedAgain() throws Exception {
        DownloadManager.instance = null;
        FileServer files = new FileServer().start();
        try (ChatEnv env = new ChatEnv(); Peer u2 = new Peer(env.im, "u2")) {
            env.routes.addChannel("u2", 1, "U2", 0);
            ChatActivity chat = connectedChat("u2");
            u2.send("me", new JSONObject().fluentPut("type", 8).fluentPut("url", files.url("gone.zip")).fluentPut("name", "gone.zip")
                    .fluentPut("size", 5).toJSONString(), 0);
            until(() -> chat.chatAdapter.getItemCount() == 1);
            row(chat, 0).getChildAt(0).performClick();
            FileDetailActivity detail = Robolectric.buildActivity(FileDetailActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
            TextView button = detail.findViewById(com.chat.uikit.R.id.fileActionBtn);
            button.performClick();
            TextView progress = detail.findViewById(com.chat.uikit.R.id.fileProgressTv);
            // The server has no gone.zip, so the progress line shows HTTP 404, and the button goes
            // back to Download and stays enabled for another try.
            until(() -> progress.getText().toString().equals("HTTP 404"));
            assertTrue(button.isEnabled());
            assertEquals("Download", button.getText().toString());
            // the file's forward sends it to the chat picked
            until(() -> WKIM.getInstance().getChannelManager().getChannel("u2", (byte) 1) != null);
            menu(chat, 0).getChildAt(1).performClick();
            Intent choose = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            ChooseChatActivity picker = Robolectric.buildActivity(ChooseChatActivity.class, choose).setup().get();
            Accounts.row(picker.adapter.getRecyclerView(), 0).performClick();
            // Forwarding needs no download: the file that failed to download still reaches u2 with
            // its name.
            assertEquals("gone.zip", JSON.parseObject(u2.receive().getString("payload")).getString("name"));
        } finally {
            files.stop();
        }
    }

    @Test
    public void theMessageMenuReportsDeletesForwardsAndClears() throws Exception {
        try (ChatEnv env = new ChatEnv(); Peer u2 = new Peer(env.im, "u2")) {
            env.routes.addChannel("u2", 1, "U2", 0);
            ChatActivity chat = connectedChat("u2");
            u2.send("me", "{\"type\":1,\"content\":\"one\"}", 0);
            u2.send("me", "{\"type\":1,\"content\":\"two\"}", 0);
            until(() -> chat.chatAdapter.getItemCount() == 2 && WKIM.getInstance().getChannelManager().getChannel("u2", (byte) 1) != null);
            // The first message's id is kept so it can be matched against the report and the
            // delete on the server.
            String first = chat.chatAdapter.items.get(0).msg.messageID;

            RecyclerView items = menu(chat, 0);
            // A received text offers four items, used below as 0 delete, 1 forward, 2 report and 3
            // clear.
            assertEquals(4, items.getAdapter().getItemCount());
            items.getChildAt(2).performClick();
            until(() -> !env.routes.reports.isEmpty());
            // reports records each report body, and the first one must name message one.
            assertEquals(first, env.routes.reports.get(0).getString("message_id"));

            menu(chat, 0).getChildAt(0).performClick();
            // Delete removes the row at once; the server's deleted set later gets me/<id>.
            assertEquals(1, chat.chatAdapter.getItemCount());
            assertEquals("two", chat.chatAdapter.items.get(0).text);
            until(() -> env.routes.deleted.contains("me/" + first));

            // forwarded to the chat picked: here, this one
            menu(chat, 0).getChildAt(1).performClick();
            Intent choose = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            ChooseChatActivity picker = Robolectric.buildActivity(ChooseChatActivity.class, choose).setup().get();
            Accounts.row(picker.adapter.getRecyclerView(), 0).performClick();
            assertEquals("two", JSON.parseObject(u2.receive().getString("payload")).getString("content"));
            // The forward to this same chat adds the user's own copy as a second row.
            assertEquals(2, chat.chatAdapter.getItemCount());
            // my own message cannot be reported, a red packet not forwarded
            assertEquals(3, menu(chat, 1).getAdapter().getItemCount());
            // Type 19 carries a packet object, and its greeting shows in the red-envelope row's
            // detail text.
            u2.send("me", "{\"type\":19,\"packet\":{\"packet_id\":\"p1\",\"greeting\":\"luck\"}}", 0);
            until(() -> chat.chatAdapter.getItemCount() == 3);
            assertEquals("luck", ((TextView) row(chat, 2).findViewById(com.chat.redenvelop.R.id.redDetailTv)).getText().toString());
            assertEquals(3, menu(chat, 2).getAdapter().getItemCount());

            menu(chat, 0).getChildAt(3).performClick();
            assertEquals(0, chat.chatAdapter.getItemCount());
            // Clear on row 0 empties the chat, and the server then records an offset under
            // me/1/u2.
            until(() -> env.routes.offsets.containsKey("me/1/u2"));
        }
    }

    @Test
    public void aVideoMessagePlaysInThePreviewAndAnImageIsSavedToTheAlbum() throws Exception {
        FileServer files = new FileServer().start();
        files.files.put("clip.mp4", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        files.files.put("pic.jpg", new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        try (ChatEnv env = new ChatEnv(); Peer u2 = new Peer(env.im, "u2")) {
            ChatActivity chat = connectedChat("u2");
            u2.send("me", new JSONObject().fluentPut("type", 5).fluentPut("url", files.url("clip.mp4")).fluentPut("second", 3).toJSONString(), 0);
            until(() -> chat.chatAdapter.getItemCount() == 1);
            // the picker takes taps closer than its guard (600 ms from the clock's start) for double taps
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            // The tap on the row's first child starts the picture-selector preview, which the test
            // then builds from that intent.
            row(chat, 0).getChildAt(0).performClick();
            Intent preview = shadowOf(chat).getNextStartedActivity();
            // setup and visible give the preview a window, so its player starts.
            Robolectric.buildActivity(PictureSelectorTransparentActivity.class, preview).setup().visible();
            // the preview's player fetches the video
            until(() -> !files.ranges.isEmpty());

            // an image's preview saves it to the album
            u2.send("me", new JSONObject().fluentPut("type", 2).fluentPut("url", files.url("pic.jpg")).toJSONString(), 0);
            until(() -> chat.chatAdapter.getItemCount() == 2);
            // The clock moves another second, clear of the guard after the previous tap.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            row(chat, 1).getChildAt(0).performClick();
            PictureSelectorTransparentActivity shown = Robolectric.buildActivity(PictureSelectorTransparentActivity.class, shadowOf(chat).getNextStartedActivity()).setup().visible().get();
            ByteArrayOutputStream album = new ByteArrayOutputStream();
            // the album's first new image (the preview's own resolver numbers its inserts from 1)
            shadowOf(shown.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), album);
            ((CustomPreviewFragment) shown.getSupportFragmentManager().getFragments().get(0)).saveButton.performClick();
            until(() -> "Saved to the album".equals(ShadowToast.getTextOfLatestToast()));
            assertArrayEquals(files.files.get("pic.jpg"), album.toByteArray());
        } finally {
            files.stop();
        }
    }

    private static View toolbar(ChatActivity chat, String sid) {
        // Toolbar entries are found by their tag, the sid string.
        return chat.binding.toolbarView.findViewWithTag(sid);
    }

    /** The user grants the permissions that the chat asks for, as the system's dialog does. */
    private static void grant(ChatActivity chat) {
        // Grants whatever the chat asked for last, then reports the result: an int array of zeros
        // means all PERMISSION_GRANTED, since that constant is 0.
        ShadowActivity.PermissionsRequest asked = shadowOf(chat).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        chat.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
    }

    /** The album picker opened by the chat gives back the file of that uri. */
    private static void pick(ChatActivity chat, Uri uri) {
        // Idling first lets the chat start the picker, so getNextStartedActivity finds the intent
        // to answer.
        shadowOf(Looper.getMainLooper()).idle();
        // The result comes back through receiveResult with RESULT_OK and the uri as its data.
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(uri));
    }

    private static Uri file(String name, int size) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        byte[] data = new byte[size];
        // Each byte is the name's length, so bb.jpg is filled with 6 and files with names of
        // different lengths differ in content.
        Arrays.fill(data, (byte) name.length());
        Files.write(f.toPath(), data);
        return Uri.fromFile(f);
    }

    /** Runs the chat until none of the user's messages is still sending (its file uploading). */
    private static void sent() throws InterruptedException {
        // Status 0 marks a message still sending; any other status, including the failed 2, ends
        // the wait.
        until(() -> WKIM.getInstance().getMsgManager().getAll().stream().noneMatch(m -> m.status == 0));
    }

    /** The next message that the friend gets, once uploaded: its file is served at its url as the sender's copy. */
    private static JSONObject receivedFile(Peer u2, ApiServer api, Uri sent) throws Exception {
        sent();
        JSONObject payload = JSON.parseObject(u2.receive().getString("payload"));
        // The payload url is relative to the API base, and the bytes served there must equal the
        // local file's bytes.
        HttpURLConnection c = (HttpURLConnection) new URL(api.url() + payload.getString("url")).openConnection();
        assertArrayEquals(Files.readAllBytes(new File(sent.getPath()).toPath()), c.getInputStream().readAllBytes());
        return payload;
    }

    @Test
    public void theToolbarSendsAlbumMediaVoiceAndCardsThatTheFriendLoads() throws Exception {
        try (ChatEnv env = new ChatEnv(new FileRoutes(), new RedPacketRoutes()); Peer u2 = new Peer(env.im, "u2")) {
            env.routes.addChannel("u2", 1, "U2", 0);
            // Clearing the cached limits lets the test wait for the chat's own fetch of them.
            ChooseHolder.state.userLimit = null;
            ChatActivity chat = connectedChat("u2");
            // the chat names the friend
            until(() -> ChooseHolder.state.userLimit != null && "U2".contentEquals(chat.binding.header.titleTv.getText()));
            // the album asks for the media permissions first
            toolbar(chat, "wk_chat_toolbar_album").performClick();
            grant(chat);
            // a.jpg is written by AppServers.jpeg and bb.jpg by file, and both arrive as type 2.
            Uri photo = Uri.fromFile(AppServers.jpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.jpg")));
            pick(chat, photo);
            assertEquals(2, receivedFile(u2, env.api, photo).getIntValue("type"));
            // The album is opened again for each pick, with no grant needed after the first.
            toolbar(chat, "wk_chat_toolbar_album").performClick();
            Uri photo2 = file("bb.jpg", 5000);
            pick(chat, photo2);
            assertEquals(2, receivedFile(u2, env.api, photo2).getIntValue("type"));
            // a video as the system's picker gives it: a content uri of a video type
            Uri video = Uri.parse("content://media.test/clip.mp4");
            // The provider registered for media.test answers getType with video/mp4, and the
            // registered stream gives the eight bytes read from that uri.
            ShadowContentResolver.registerProviderInternal("media.test", new VideoProvider());
            shadowOf(chat.getContentResolver()).registerInputStream(video, new ByteArrayInputStream(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'}));
            toolbar(chat, "wk_chat_toolbar_album").performClick();
            pick(chat, video);
            sent();
            JSONObject gotVideo = JSON.parseObject(u2.receive().getString("payload"));
            assertEquals(5, gotVideo.getIntValue("type"));
            // The uploaded copy is 8 bytes long, the same as the registered stream.
            assertEquals(8, ((HttpURLConnection) new URL(env.api.url() + gotVideo.getString("url")).openConnection()).getContentLength());

            // the voice panel: hold to record 3 s, release to send
            toolbar(chat, "wk_chat_toolbar_voice").performClick();
            grant(chat);
            View button = chat.binding.toolbarPanel.findViewById(com.chat.uikit.R.id.ivRecording);
            // ACTION_DOWN starts recording to the recorder's filePath.
            button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
            Uri voice = Uri.fromFile(new File((String) VoiceRecorderHolder.recorder.filePath));
            // The test writes bytes to that path itself, waits 3.1 s of real time and then
            // releases, and the send records the length as 3.
            Files.write(new File(voice.getPath()).toPath(), new byte[]{'#', '!', 'A', 'M', 'R', '\n', 1, 2});
            Thread.sleep(3100);
            button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
            assertEquals("Hold to talk", ((TextView) VoiceRecorderHolder.recorder.tipView).getText().toString());
            JSONObject gotVoice = receivedFile(u2, env.api, voice);
            assertEquals(4, gotVoice.getIntValue("type"));
            assertEquals(3, gotVoice.getIntValue("timeTrad"));

            // the card of a person picked among the chats
            toolbar(chat, "wk_chat_toolbar_card").performClick();
            // Row 0 of the card picker is u2's chat.
            ChooseChatActivity picker = Robolectric.buildActivity(ChooseChatActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
            Accounts.row(picker.adapter.getRecyclerView(), 0).performClick();
            sent();
            JSONObject card = JSON.parseObject(u2.receive().getString("payload"));
            assertEquals("u2", card.getString("uid"));
            assertEquals("U2", card.getString("name"));
            // Five rows by now: two photos, a video, the voice at 3 and the card at 4.
            until(() -> chat.chatAdapter.getItemCount() == 5 && text(chat, 3, 1).isEmpty());
            assertTrue(((ViewGroup) row(chat, 3).getChildAt(0)).getChildAt(0) instanceof com.chat.uikit.view.CircleProgress);
            assertEquals("Card: U2", text(chat, 4, 0));
            // Tapping the card opens a screen that gets the card's uid.
            row(chat, 4).getChildAt(0).performClick();
            assertEquals("u2", shadowOf(chat).getNextStartedActivity().getStringExtra("uid"));

            // the friend's message plays the new-message sound
            u2.send("me", "{\"type\":1,\"content\":\"got them\"}", 0);
            until(() -> chat.chatAdapter.getItemCount() == 6);
            // The SoundPool of AppSounds.soundPlayer must have played raw newmsg.
            assertTrue(shadowOf((SoundPool) AppSounds.soundPlayer.soundPool).wasResourcePlayed(com.iaoa.ztnic.R.raw.newmsg));
        }
    }

    @Test
    public void uploadsOverTheLimitsAreRefusedAndAShortVoiceIsDropped() throws Exception {
        try (ChatEnv env = new ChatEnv(new FileRoutes(), new RedPacketRoutes())) {
            // With uploadPictureOrVideoMax at 1, the toast speaks of 1MB; 1 048 577 bytes is one
            // byte over 1 048 576 and is refused before any message is stored.
            env.api.user("me").limit.put("uploadPictureOrVideoMax", 1);
            ChooseHolder.state.userLimit = null;
            ChatActivity chat = connectedChat("u2");
            until(() -> ChooseHolder.state.userLimit != null);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
            toolbar(chat, "wk_chat_toolbar_album").performClick();
            pick(chat, file("big.jpg", 1048577));
            assertEquals("Files over 1MB can't be sent", ShadowToast.getTextOfLatestToast());
            assertTrue(WKIM.getInstance().getMsgManager().getAll().isEmpty());
            // the server takes the upload right away: the upload is refused and the row stays failed
            env.api.user("me").limit.put("uploadPictureOrVideo", 0);
            toolbar(chat, "wk_chat_toolbar_album").performClick();
            pick(chat, file("small.jpg", 10));
            until(() -> chat.chatAdapter.getItemCount() == 1 && text(chat, 0, 1).equals("Failed"));
            // the next sync of the user's limits refuses it before the upload
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
            until(() -> ChooseHolder.state.userLimit.uploadPictureOrVideo == 0);
            toolbar(chat, "wk_chat_toolbar_album").performClick();
            pick(chat, file("small.jpg", 10));
            // This time the check is local: a toast, and the store keeps only the one failed
            // message.
            assertEquals("You may not send pictures or videos", ShadowToast.getTextOfLatestToast());
            assertEquals(1, WKIM.getInstance().getMsgManager().getAll().size());

            // a voice under a second is not sent
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
            toolbar(chat, "wk_chat_toolbar_voice").performClick();
            View button = chat.binding.toolbarPanel.findViewById(com.chat.uikit.R.id.ivRecording);
            // Down and up are dispatched with no pause between them, and the count stays at the
            // one earlier message.
            button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
            button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
            assertEquals(1, WKIM.getInstance().getMsgManager().getAll().size());
        }
    }

    /** The system's media store as far as the picker asks it: a video's type. */
    static final class VideoProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // The only answer the chat needs from this provider; every other call returns null or
            // 0.
            return "video/mp4";
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aRobotsChatFetchesTheChannelInfoThenSyncsTheRobot() throws Exception {
        try (ChatEnv env = new ChatEnv()) {
            // The channel is served with its fourth field set to 1, where other tests pass 0,
            // along with a robot entry of version 2 for /echo.
            env.routes.addChannel("bot7", 1, "Echo", 1);
            env.routes.addRobot("bot7", "Echo", 2, "/echo");
            // Only the open is needed; the checks then wait on the IM SDK's stores.
            ChatEnv.chat("bot7", 1);
            until(() -> WKIM.getInstance().getRobotManager().getWithRobotID("bot7") != null);
            assertEquals("Echo", WKIM.getInstance().getChannelManager().getChannel("bot7", (byte) 1).channelName);
            assertEquals(2, WKIM.getInstance().getRobotManager().getWithRobotID("bot7").version);
        }
    }
}
