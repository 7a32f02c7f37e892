package androidx.core.view;

import android.view.View;

/** The window insets controller of a view below API 30. */
public final class LegacyInsetsController {
    public final View view;

    public LegacyInsetsController(View view) {
        this.view = view;
    }
}
