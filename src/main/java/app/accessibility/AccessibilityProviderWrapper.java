/*
 * Adapts a MultiCallback to the platform AccessibilityNodeProvider, so the framework's node
 * queries and actions are answered by that callback. Node lookups unwrap the info field of the
 * compat node the callback returns, and yield null when it returns null. Actions are forwarded
 * unchanged, and text search returns null.
 */
package app.accessibility;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import app.chat.callback2.MultiCallback;

import java.util.List;

public class AccessibilityProviderWrapper extends AccessibilityNodeProvider {
    public final MultiCallback compat;

    public AccessibilityProviderWrapper(MultiCallback compat) {
        this.compat = compat;
    }

    @Override
    public final AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        // A null compat node is passed on as null rather than dereferenced, so the framework sees
        // that no node exists for the id.
        AccessibilityNodeInfoCompat compat = this.compat.createAccessibilityNodeInfo(virtualViewId);
        return compat == null ? null : compat.info;
    }

    @Override
    public final boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return this.compat.performAction(virtualViewId, action, arguments);
    }

    @Override
    public final List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text, int virtualViewId) {
        // The callback is not asked for text matches here; getClass only dereferences the field,
        // which throws if it is null.
        this.compat.getClass();
        return null;
    }

    @Override
    public final AccessibilityNodeInfo findFocus(int focus) {
        // The requested focus type is passed to findFocus unchanged.
        AccessibilityNodeInfoCompat compat = this.compat.findFocus(focus);
        return compat == null ? null : compat.info;
    }
}
