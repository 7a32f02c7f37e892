package sync;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.chat.uikit.enity.ProhibitWord;

import java.util.ArrayList;
import java.util.List;

import database.DatabaseManager;
import prohibit.ProhibitWordDb;

/** The forbidden words in memory, loaded from table prohibit_words. */
public class ProhibitWordSync {
    /** The app's words, synced at the start (CallbackDispatcher kind 15) and masked in text messages (MessageHelper). */
    public static final ProhibitWordSync instance = new ProhibitWordSync();
    public final List<ProhibitWord> words = new ArrayList<>();

    /** Reloads the words that are not deleted. */
    public void refresh() {
        SQLiteDatabase db = (SQLiteDatabase) DatabaseManager.helper.dispatcher().secondary;
        try (Cursor c = db.rawQuery("select * from prohibit_words where is_deleted=0", null)) {
            while (c.moveToNext()) words.add(ProhibitWordDb.fromCursor(c));
        }
    }
}
