/*
 * Reads and writes AppBarLayout's lastInsets field by reflection, and passes the layout's top
 * inset straight through. Each get or set looks the field up again through lastInsets() and wraps
 * any reflective failure in an IllegalStateException.
 */
package com.google.android.material.appbar;

import androidx.core.view.WindowInsetsCompat;

import java.lang.reflect.Field;

/** The window insets AppBarLayout keeps (lastInsets) and its top inset. */
public final class AppBarInsets {
    private static Field lastInsets() throws NoSuchFieldException {
        Field f = AppBarLayout.class.getDeclaredField("lastInsets");
        f.setAccessible(true);
        return f;
    }

    public static WindowInsetsCompat get(AppBarLayout layout) {
        try {
            // A null stored value comes back as null; the cast fails only when the field holds
            // another type.
            return (WindowInsetsCompat) lastInsets().get(layout);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void set(AppBarLayout layout, WindowInsetsCompat insets) {
        try {
            lastInsets().set(layout, insets);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static int topInset(AppBarLayout layout) {
        return layout.getTopInset();
    }
}
