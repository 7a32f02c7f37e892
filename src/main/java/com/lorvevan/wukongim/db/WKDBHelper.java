/*
 * Maps entity classes to SQLite tables by reflection: each registered class gets a table whose
 * columns are its public instance fields, created in onCreate from the cached field list. save
 * writes every field of an object into ContentValues and inserts with replace-on-conflict. query
 * reads rows back into new instances by matching each column name to a field. One helper is open
 * at a time, swapped by open for each user, and every read or write goes through db(), which
 * requires open to have run.
 */
package com.lorvevan.wukongim.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.fastjson.JSON;
import com.lorvevan.wukongim.entity.WKChannel;
import com.lorvevan.wukongim.entity.WKChannelMember;
import com.lorvevan.wukongim.entity.WKMsg;
import com.lorvevan.wukongim.entity.WKMsgExtra;
import com.lorvevan.wukongim.entity.WKReminder;
import com.lorvevan.wukongim.entity.WKRobot;
import com.lorvevan.wukongim.entity.WKRobotMenu;
import com.lorvevan.wukongim.entity.WKUIConversationMsg;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The client's SQLite database, one file per user. Each table holds one entity class: a column
 * per public field, named as the field; an object in a field is kept as JSON.
 */
public class WKDBHelper extends SQLiteOpenHelper {
    /**
     * Insertion-ordered, so onCreate creates the tables in registration order.
     */
    private static final Map<Class<?>, String> TABLES = new LinkedHashMap<>();
    /**
     * The constraint clause appended after a table's columns, naming its key or unique column.
     */
    private static final Map<Class<?>, String> KEYS = new HashMap<>();
    /**
     * Caches each class's field list, so the column order stays the same across calls.
     */
    private static final Map<Class<?>, List<Field>> FIELDS = new HashMap<>();
    private static WKDBHelper helper;

    static {
        // Messages are kept unique by clientMsgNO, so with CONFLICT_REPLACE, saving a message with
        // an existing clientMsgNO replaces that row.
        table(WKMsg.class, "message", "UNIQUE(clientMsgNO)");
        table(WKMsgExtra.class, "message_extra", "PRIMARY KEY(messageID)");
        table(WKChannel.class, "channel", "PRIMARY KEY(channelID, channelType)");
        table(WKChannelMember.class, "channel_members", "PRIMARY KEY(channelID, channelType, memberUID)");
        table(WKUIConversationMsg.class, "conversation", "PRIMARY KEY(channelID, channelType)");
        table(WKReminder.class, "reminders", "PRIMARY KEY(reminderID)");
        table(WKRobot.class, "robot", "PRIMARY KEY(robotID)");
        table(WKRobotMenu.class, "robot_menu", "PRIMARY KEY(robotID, cmd)");
    }

    private static void table(Class<?> c, String name, String key) {
        TABLES.put(c, name);
        KEYS.put(c, key);
    }

    private WKDBHelper(Context context, String uid) {
        // The file is named wk_<uid>.db, so each user has a separate database; the schema version
        // is 1.
        super(context, "wk_" + uid + ".db", null, 1);
    }

    public static synchronized void open(Context context, String uid) {
        // The previous user's helper is closed before switching, so only one database stays open.
        if (helper != null) helper.close();
        helper = new WKDBHelper(context, uid);
    }

    public static synchronized SQLiteDatabase db() {
        // Any table access before WKIM.init fails here rather than going on without a database.
        if (helper == null) throw new IllegalStateException("WKIM.init was not called");
        return helper.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (Map.Entry<Class<?>, String> t : TABLES.entrySet()) {
            StringBuilder sql = new StringBuilder("CREATE TABLE ").append(t.getValue()).append('(');
            for (Field f : fields(t.getKey())) {
                String n = f.getName();
                // clientSeq becomes the autoincrement row key; other primitives are stored as
                // INTEGER and all other types as TEXT. The trailing comma is closed off by the key
                // clause appended next.
                sql.append(n).append(n.equals("clientSeq") ? " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        : f.getType().isPrimitive() ? " INTEGER, " : " TEXT, ");
            }
            db.execSQL(sql.append(KEYS.get(t.getKey())).append(')').toString());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private static synchronized List<Field> fields(Class<?> c) {
        List<Field> l = FIELDS.get(c);
        if (l == null) {
            l = new ArrayList<>();
            for (Field f : c.getFields()) {
                // getFields includes inherited public fields; static and transient ones are left
                // out, so they never become columns.
                if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0) l.add(f);
            }
            FIELDS.put(c, l);
        }
        return l;
    }

    public static String table(Class<?> c) {
        return TABLES.get(c);
    }

    /** Inserts o, or replaces the row with its key; returns the row id. */
    public static long save(Object o) {
        ContentValues v = new ContentValues();
        try {
            for (Field f : fields(o.getClass())) {
                Object x = f.get(o);
                String n = f.getName();
                // Nulls stay NULL, strings are stored as text, any Number as its long value, and
                // any other object as its JSON text.
                if (x == null) v.putNull(n);
                else if (x instanceof String) v.put(n, (String) x);
                else if (x instanceof Number) v.put(n, ((Number) x).longValue());
                else v.put(n, JSON.toJSONString(x));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        // a new message gets the next clientSeq
        if (Long.valueOf(0).equals(v.get("clientSeq"))) v.remove("clientSeq");
        return db().insertWithOnConflict(TABLES.get(o.getClass()), null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The rows of c's table that match where (which may end in ORDER BY ...). */
    public static <T> List<T> query(Class<T> c, String where, Object... args) {
        List<T> out = new ArrayList<>();
        // where is appended as SQL text after WHERE, so callers pass values in args, each bound as
        // a string.
        try (Cursor cur = db().rawQuery("SELECT * FROM " + TABLES.get(c) + " WHERE " + where, strings(args))) {
            while (cur.moveToNext()) {
                T o = c.getDeclaredConstructor().newInstance();
                for (int i = 0; i < cur.getColumnCount(); i++) {
                    // NULL columns are skipped, leaving the field at the default set by the
                    // no-argument constructor.
                    if (cur.isNull(i)) continue;
                    // Each column must name a public field of c, or NoSuchFieldException ends the
                    // query as IllegalStateException.
                    Field f = c.getField(cur.getColumnName(i));
                    Class<?> k = f.getType();
                    if (k == int.class) f.setInt(o, cur.getInt(i));
                    else if (k == long.class) f.setLong(o, cur.getLong(i));
                    else if (k == byte.class) f.setByte(o, (byte) cur.getInt(i));
                    else if (k == String.class) f.set(o, cur.getString(i));
                    else f.set(o, JSON.parseObject(cur.getString(i), f.getGenericType()));
                }
                out.add(o);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    /** The first column of each row of sql. */
    public static List<String> column(String sql, Object... args) {
        List<String> out = new ArrayList<>();
        try (Cursor cur = db().rawQuery(sql, strings(args))) {
            while (cur.moveToNext()) out.add(cur.getString(0));
        }
        return out;
    }

    public static int delete(Class<?> c, String where, Object... args) {
        return db().delete(TABLES.get(c), where, strings(args));
    }

    public static int update(Class<?> c, ContentValues v, String where, Object... args) {
        return db().update(TABLES.get(c), v, where, strings(args));
    }

    /** "(?,?,?)" for n values. */
    public static String in(int n) {
        // For n = 3 the array has 5 chars, ',' everywhere and then '?' at the even indexes, giving
        // (?,?,?).
        char[] marks = new char[Math.max(1, n) * 2 - 1];
        Arrays.fill(marks, ',');
        for (int i = 0; i < marks.length; i += 2) marks[i] = '?';
        return "(" + new String(marks) + ")";
    }

    public static <T> T first(List<T> l) {
        return l.isEmpty() ? null : l.get(0);
    }

    private static String[] strings(Object[] args) {
        String[] s = new String[args.length];
        // Every argument goes through String.valueOf, so a byte type of 2 binds as "2".
        for (int i = 0; i < args.length; i++) s[i] = String.valueOf(args[i]);
        return s;
    }
}
