/*
 * Stores commands from a sync in table cmd and replays them once the sync ends. fromCursor and
 * toContentValues map the same eight columns, so a schema change must touch both. syncFinished
 * reads every row in message_seq order. It passes each command to the IM command manager and then
 * deletes that row by client_msg_no.
 */
package cmd;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKCMD;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import database.DatabaseManager;
import store.SyncCmd;

/** The synced commands in table cmd of the app's database; handled once the sync ends. */
public class CmdManager {
    /**
     * Uses the dispatcher's secondary database and casts it to SQLiteDatabase.
     */
    static SQLiteDatabase db() {
        return (SQLiteDatabase) DatabaseManager.helper.dispatcher().secondary;
    }

    public static List<SyncCmd> queryByClientMsgNos(List<String> clientMsgNos) {
        return query("client_msg_no", clientMsgNos);
    }

    public static List<SyncCmd> queryByMessageIds(List<String> messageIds) {
        return query("message_id", messageIds);
    }

    private static List<SyncCmd> query(String column, List<String> values) {
        List<SyncCmd> list = new ArrayList<>();
        // An empty list returns at once, because an in () clause with no placeholders is not valid
        // SQL.
        if (values.isEmpty()) return list;
        // Makes one placeholder per value, so three ids give ?,?,?. The values are bound as
        // arguments, and the column name comes only from the two fixed callers.
        String marks = String.join(",", Collections.nCopies(values.size(), "?"));
        try (Cursor c = db().rawQuery("select * from cmd where " + column + " in (" + marks + ")",
                values.toArray(new String[0]))) {
            while (c.moveToNext()) list.add(fromCursor(c));
        }
        return list;
    }

    /**
     * Columns are read by name, so their order in the table does not matter; a missing column
     * throws IllegalArgumentException.
     */
    static SyncCmd fromCursor(Cursor c) {
        SyncCmd s = new SyncCmd();
        s.clientMsgNo = c.getString(c.getColumnIndexOrThrow("client_msg_no"));
        s.messageId = c.getString(c.getColumnIndexOrThrow("message_id"));
        s.messageSeq = c.getInt(c.getColumnIndexOrThrow("message_seq"));
        s.timestamp = c.getLong(c.getColumnIndexOrThrow("timestamp"));
        s.createdAt = c.getString(c.getColumnIndexOrThrow("created_at"));
        s.cmd = c.getString(c.getColumnIndexOrThrow("cmd"));
        s.sign = c.getString(c.getColumnIndexOrThrow("sign"));
        s.param = c.getString(c.getColumnIndexOrThrow("param"));
        return s;
    }

    public static ContentValues toContentValues(SyncCmd s) {
        ContentValues v = new ContentValues();
        v.put("client_msg_no", s.clientMsgNo);
        v.put("message_id", s.messageId);
        v.put("message_seq", s.messageSeq);
        v.put("timestamp", s.timestamp);
        v.put("created_at", s.createdAt);
        v.put("cmd", s.cmd);
        v.put("sign", s.sign);
        v.put("param", s.param);
        return v;
    }

    /** The sync is over: each stored command, oldest first, goes to the IM command listeners and is removed. */
    public void syncFinished() {
        // All rows are read and the cursor is closed before any command runs, so the deletes below
        // never touch an open cursor.
        List<SyncCmd> list = new ArrayList<>();
        try (Cursor c = db().rawQuery("select * from cmd order by message_seq", null)) {
            while (c.moveToNext()) list.add(fromCursor(c));
        }
        for (SyncCmd s : list) {
            // param is parsed into a JSONObject. If one throws here, the loop stops and that row
            // and every later row stay stored.
            WKIM.getInstance().getCMDManager().handleCmd(new WKCMD(s.cmd, JSON.parseObject(s.param)));
            db().delete("cmd", "client_msg_no=?", new String[]{s.clientMsgNo});
        }
    }
}
