package androidx.appcompat.view.menu;

import android.content.Context;

/** AppCompat's MenuBuilder under its short name. */
public class p_2 extends MenuBuilder {
    public p_2(Context context) {
        super(context);
    }
}
