/*
 * Holds the state of a pinch on the scan preview and turns the last two spans into a zoom factor.
 * In anchored mode the factor is a halved, direction-flipped step; otherwise it is the plain ratio
 * of the spans.
 */
package zoom;

import android.content.Context;
import android.view.GestureDetector;
import android.view.ViewConfiguration;

import app.scan2.ScanCameraObserver;

/** State of a pinch on the preview (as ScaleGestureDetector keeps it); listener gets the zoom events. */
public class ZoomGesture {
    public final ScanCameraObserver listener;
    public final GestureDetector gestureDetector;
    public final int spanSlop;
    public boolean quickScaleEnabled;
    public boolean stylusScaleEnabled = true;
    public boolean inProgress;
    public boolean aboveAnchor;
    public int anchoredScaleMode;
    public float anchorX;
    public float anchorY;
    public float initialSpan;
    public float currentSpan;
    public float previousSpan;

    public ZoomGesture(Context context, ScanCameraObserver listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener());
        // Twice the device's scaled touch slop, in pixels.
        spanSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 2;
    }

    public boolean inAnchoredScaleMode() {
        return anchoredScaleMode != 0;
    }

    public float getScaleFactor() {
        if (inAnchoredScaleMode()) {
            // The direction depends on aboveAnchor: above the anchor a shrinking span zooms in,
            // and below it a growing span does.
            boolean up = aboveAnchor ? currentSpan < previousSpan : currentSpan > previousSpan;
            // Half the relative change: spans of 200 then 220 give a diff of 0.05, so the factor
            // is 1.05 below the anchor.
            float diff = Math.abs(1 - currentSpan / previousSpan) * 0.5f;
            // A non-positive previous span gives 1 and discards diff, which a division by zero
            // would leave infinite or NaN.
            return previousSpan <= 0 ? 1 : up ? 1 + diff : 1 - diff;
        }
        // A plain ratio, so 150 over 100 gives 1.5; with no previous span the zoom stays at 1.
        return previousSpan > 0 ? currentSpan / previousSpan : 1;
    }
}
