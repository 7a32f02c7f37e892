package media;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens a link in the app that handles it; a second link is dropped while one is opening. */
public class UriHandler {
    private final Context context;
    public boolean busy;

    public UriHandler(Context context) {
        this.context = context;
    }

    public void handleUri(Uri uri) {
        if (busy) return;
        busy = true;
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
