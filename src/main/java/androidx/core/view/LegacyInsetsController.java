package androidx.core.view;

import android.view.View;

/** The window insets controller of a view below API 30, under its short name. */
public final class LegacyInsetsController {
    public final View a;

    public LegacyInsetsController(View view) {
        a = view;
    }
}
