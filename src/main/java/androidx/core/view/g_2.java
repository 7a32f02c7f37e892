package androidx.core.view;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

/** The ContentInfoCompat builder below API 31: clip b, source c, then link, flags and extras. */
public final class g_2 implements f_2 {
    public ClipData b;
    public int c;
    private Uri linkUri;
    private int flags;
    private Bundle extras;

    @Override
    public i_2 a() {
        return new i_2(new ContentInfoCompat.Builder(b, c).setLinkUri(linkUri).setFlags(flags).setExtras(extras).build());
    }

    @Override
    public void f(Uri linkUri) {
        this.linkUri = linkUri;
    }

    @Override
    public void i(int flags) {
        this.flags = flags;
    }

    @Override
    public void setExtras(Bundle extras) {
        this.extras = extras;
    }
}
