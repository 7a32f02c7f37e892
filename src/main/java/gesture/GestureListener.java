package gesture;

import android.view.GestureDetector;

/** The gesture listener of a touch tracker (target, kind); it takes no gesture itself, so each is left to the view. */
public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
    public final Object target;
    public final int kind;

    public GestureListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }
}
