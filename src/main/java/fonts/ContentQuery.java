package fonts;

import android.database.Cursor;
import android.net.Uri;

/** A query on a content provider client, closed after use. */
public interface ContentQuery {
    Cursor query(Uri uri, String[] projection, String[] selectionArgs);

    void close();
}
