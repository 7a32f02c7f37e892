package androidx.core.view;

import android.view.View;
import android.view.WindowInsetsController;

/** The window insets controller from API 30: the view and the platform controller. */
public final class PlatformInsetsController {
    public View view;
    public WindowInsetsController controller;

    public PlatformInsetsController(View view) {
        this.view = view;
    }
}
