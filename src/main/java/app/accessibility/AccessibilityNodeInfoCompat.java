package app.accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

/** A virtual view's accessibility node (the platform node in info). */
public class AccessibilityNodeInfoCompat {
    public final AccessibilityNodeInfo info;

    public AccessibilityNodeInfoCompat(AccessibilityNodeInfo info) {
        this.info = info;
    }
}
