/*
 * Moves a window's layoutParams by the raw screen distance the finger travelled since the previous
 * event.
 */
package floathandler;

import android.view.MotionEvent;

import floatbase.BaseFloatWindow;

/** Drags a float window with the finger. */
public class DefaultFloatHandler {
    private float lastX;
    private float lastY;

    public boolean onTouch(BaseFloatWindow window, MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            window.layoutParams.x += (int) (e.getRawX() - lastX);
            window.layoutParams.y += (int) (e.getRawY() - lastY);
            window.updateLayout();
        }
        // Updated on every event, including the down, so a new drag starts from where the finger
        // landed.
        lastX = e.getRawX();
        lastY = e.getRawY();
        return false;
    }
}
