package androidx.core.view;

import android.view.View;
import android.view.WindowInsetsController;

/** The window insets controller from API 30, under its short name: view b and platform controller c. */
public final class l0_2 {
    public View b;
    public WindowInsetsController c;

    public l0_2(View view) {
        b = view;
    }
}
