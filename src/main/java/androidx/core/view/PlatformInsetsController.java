package androidx.core.view;

import android.view.View;
import android.view.WindowInsetsController;

/** The window insets controller from API 30, under its short name: view b and platform controller c. */
public final class PlatformInsetsController {
    public View b;
    public WindowInsetsController c;

    public PlatformInsetsController(View view) {
        b = view;
    }
}
