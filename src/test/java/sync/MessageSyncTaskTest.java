package sync;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.config.AppConfig2;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKCMD;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import database.DatabaseManager;
import stub.api.PeopleServer;
import stub.api.TestServer;

@RunWith(RobolectricTestRunner.class)
public class MessageSyncTaskTest {
    /**
     * Starting it logs the app in as "me" and points the app's base URL at this server.
     */
    private final PeopleServer api = new PeopleServer();
    private final List<WKCMD> handled = new ArrayList<>();

    public MessageSyncTaskTest() throws Exception {
        WKIM.getInstance().init(RuntimeEnvironment.getApplication(), "me", "t");
        // Every command passed to listeners is appended here, so the tests count and inspect them
        // in arrival order.
        WKIM.getInstance().getCMDManager().addCmdListener("test", handled::add);
        // With sequence 0 and an empty cmd table, no test sees what an earlier test left.
        AppConfig2.getInstance().putInt(MessageSyncTask.SEQ_KEY, 0);
        db().delete("cmd", null, null);
    }

    @After
    public void stop() {
        api.close();
    }

    private static SQLiteDatabase db() {
        return (SQLiteDatabase) DatabaseManager.helper.dispatcher().secondary;
    }

    /**
     * The payload is key, value pairs. The 2 passed with the channel comes back as the command's
     * channel_type in the first test.
     */
    private void message(String channelId, Object... payload) {
        JSONObject p = new JSONObject();
        for (int i = 0; i < payload.length; i += 2) p.put((String) payload[i], payload[i + 1]);
        api.people.addMessage("me", "sys", channelId, 2, p);
    }

    private static void sync() {
        MessageSyncTask task = new MessageSyncTask();
        // Starts from the task's own maxMsgSeq, as the app does.
        MessageSyncTask.syncNextPage(task, task.maxMsgSeq);
    }

    @Test
    public void commandsAreStoredThenHandledInOrderAndTheSequenceIsKept() throws Exception {
        // Messages 1 to 3: two commands with a plain text message between them.
        message("g1", "type", 99, "cmd", "groupUpdate", "param", new JSONObject());
        message("g1", "type", 1, "content", "hi");
        JSONObject elsewhere = new JSONObject();
        elsewhere.put("channel_id", "g9");
        message("g1", "type", 99, "cmd", "memberUpdate", "param", elsewhere);
        sync();
        // Only the two type-99 messages reach the listener. The text message is skipped, yet the
        // saved sequence still reaches 3.
        TestServer.await(() -> handled.size() == 2);
        assertEquals("groupUpdate", handled.get(0).cmd);
        // The first command had no channel_id in its param, so g1 and type 2 are filled in from
        // its message. The second keeps its own g9.
        assertEquals("g1", handled.get(0).param.getString("channel_id"));
        assertEquals(2, handled.get(0).param.getIntValue("channel_type"));
        assertEquals("g9", handled.get(1).param.getString("channel_id"));
        assertEquals(3, AppConfig2.getInstance().getInt(MessageSyncTask.SEQ_KEY));
        // Commands are stored and then removed once handled, so the table ends empty.
        assertEquals(0, DatabaseUtils.queryNumEntries(db(), "cmd"));

        message("g1", "type", 99, "cmd", "later");
        // The next sync starts after sequence 3 and sees only message 4.
        sync();
        TestServer.await(() -> handled.size() == 3);
        assertEquals("later", handled.get(2).cmd);
        assertEquals(4, AppConfig2.getInstance().getInt(MessageSyncTask.SEQ_KEY));
    }

    @Test
    public void aCommandAlreadyStoredIsNotStoredTwiceAndAFailedPageStillEndsTheSync() throws Exception {
        // The command is already in the table under the same client_msg_no before the sync runs,
        // so it must be handled once, not twice.
        message("g1", "type", 99, "cmd", "once");
        ContentValues stored = new ContentValues();
        stored.put("client_msg_no", api.people.messages.get("me").get(0).getString("client_msg_no"));
        stored.put("cmd", "once");
        stored.put("param", "{}");
        db().insert("cmd", null, stored);
        sync();
        TestServer.await(() -> !handled.isEmpty());
        assertEquals(1, handled.size());

        db().insert("cmd", null, stored);
        // With the server stopped, the page request fails. The stored row is still handled and the
        // sequence stays at 1.
        api.close();
        MessageSyncTask task = new MessageSyncTask();
        MessageSyncTask.syncNextPage(task, task.maxMsgSeq);
        TestServer.await(() -> handled.size() == 2);
        assertEquals(1, AppConfig2.getInstance().getInt(MessageSyncTask.SEQ_KEY));

        // a first sync (no sequence yet) whose page fails ends too
        db().insert("cmd", null, stored);
        AppConfig2.getInstance().putInt(MessageSyncTask.SEQ_KEY, 0);
        sync();
        TestServer.await(() -> handled.size() == 3);
        assertEquals(3, handled.size());
    }
}
