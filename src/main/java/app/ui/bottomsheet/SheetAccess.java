/*
 * Reaches private fields and a private method of a BottomSheetBehavior through reflection. field
 * searches from the object's runtime class up through its superclasses, so inherited fields are
 * found. flag, get and set read or write those fields as boolean or int, and updatePeekHeight
 * invokes the behavior's own method with false. Each reflective failure is rethrown as an
 * IllegalStateException.
 */
package app.ui.bottomsheet;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Reads and writes the window-insets state that Material's BottomSheetBehavior keeps to itself. */
final class SheetAccess {
    private static Field field(Object behavior, String name) throws NoSuchFieldException {
        Class<?> c = behavior.getClass();
        while (c != null) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // The field is not declared on this class, so the search tries the superclass.
                // Past Object, c becomes null and the loop ends.
                c = c.getSuperclass();
            }
        }
        throw new NoSuchFieldException(name);
    }

    static boolean flag(Object behavior, String name) {
        try {
            return field(behavior, name).getBoolean(behavior);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Object behavior, String name, int value) {
        try {
            field(behavior, name).setInt(behavior, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static int get(Object behavior, String name) {
        try {
            return field(behavior, name).getInt(behavior);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Recomputes the peek height from the new insets. */
    static void updatePeekHeight(Object behavior) {
        try {
            // The method is looked up on BottomSheetBehavior itself, so it is found only where
            // that class declares it, not a subclass.
            Method m = com.google.android.material.bottomsheet.BottomSheetBehavior.class.getDeclaredMethod("updatePeekHeight", boolean.class);
            m.setAccessible(true);
            m.invoke(behavior, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
