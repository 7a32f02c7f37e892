package androidx.core.view;

import android.net.Uri;
import android.os.Bundle;

/** ContentInfoCompat's builder: link uri, flags, extras, and build(). */
public interface ContentInfoBuilder {
    ContentInfoHolder build();

    void setLinkUri(Uri linkUri);

    void setFlags(int flags);

    void setExtras(Bundle extras);
}
