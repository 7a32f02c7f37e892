package app.accessibility;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

import app.chat.callback2.MultiCallback;

/** The node provider from API 26: as AccessibilityProviderWrapper, with no extra data to add. */
public class NodeProviderApi26 extends AccessibilityProviderWrapper {
    public NodeProviderApi26(MultiCallback compat) {
        super(compat);
    }

    @Override
    public void addExtraDataToAccessibilityNodeInfo(int virtualViewId, AccessibilityNodeInfo info, String extraDataKey, Bundle arguments) {
    }
}
