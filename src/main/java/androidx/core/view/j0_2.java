package androidx.core.view;

import android.view.View;

/** The window insets controller of a view below API 30, under its short name. */
public final class j0_2 {
    public final View a;

    public j0_2(View view) {
        a = view;
    }
}
