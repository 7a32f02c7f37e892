package androidx.core.view;

import android.net.Uri;
import android.os.Bundle;

/** ContentInfoCompat's builder under its short name: link uri f, flags i, extras, and a() builds. */
public interface f_2 {
    i_2 a();

    void f(Uri linkUri);

    void i(int flags);

    void setExtras(Bundle extras);
}
