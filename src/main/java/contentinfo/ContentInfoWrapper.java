package contentinfo;

import android.view.ContentInfo;

/** The platform's ContentInfo (API 31), kept apart from older-API code. */
public final class ContentInfoWrapper {
    public final ContentInfo info;

    public ContentInfoWrapper(ContentInfo info) {
        this.info = info;
    }
}
