/*
 * Maps prohibited words between cursor rows and content values. Both directions use the same five
 * columns, and the entity's id is stored in the sid column.
 */
package prohibit;

import android.content.ContentValues;
import android.database.Cursor;

import com.chat.uikit.enity.ProhibitWord;

/** Rows of table prohibit_words (the server's word id is its sid). */
public final class ProhibitWordDb {
    public static ProhibitWord fromCursor(Cursor c) {
        ProhibitWord w = new ProhibitWord();
        // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent, so the
        // query must select all five columns.
        w.id = c.getInt(c.getColumnIndexOrThrow("sid"));
        w.content = c.getString(c.getColumnIndexOrThrow("content"));
        w.is_deleted = c.getInt(c.getColumnIndexOrThrow("is_deleted"));
        w.version = c.getLong(c.getColumnIndexOrThrow("version"));
        w.created_at = c.getString(c.getColumnIndexOrThrow("created_at"));
        return w;
    }

    public static ContentValues toContentValues(ProhibitWord w) {
        ContentValues v = new ContentValues();
        v.put("sid", w.id);
        v.put("content", w.content);
        v.put("is_deleted", w.is_deleted);
        v.put("version", w.version);
        v.put("created_at", w.created_at);
        return v;
    }
}
