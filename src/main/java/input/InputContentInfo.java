package input;

import android.content.ClipDescription;
import android.net.Uri;

import androidx.core.view.inputmethod.InputContentInfoCompat;

/** Content an input method commits (InputContentInfoCompat): its uri, description, link and read grant. */
public final class InputContentInfo {
    public final InputContentInfoCompat info;

    public InputContentInfo(InputContentInfoCompat info) {
        this.info = info;
    }

    public Uri getContentUri() {
        return info.getContentUri();
    }

    public ClipDescription getDescription() {
        return info.getDescription();
    }

    public Uri getLinkUri() {
        return info.getLinkUri();
    }

    public void requestPermission() {
        info.requestPermission();
    }

    /** The platform's InputContentInfo. */
    public Object unwrap() {
        return info.unwrap();
    }
}
