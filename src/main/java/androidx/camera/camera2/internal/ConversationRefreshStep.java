package androidx.camera.camera2.internal;

import com.lorvevan.wukongim.manager.ConversationManager;

/** A posted step: kind 1 redraws the conversation lists once a sync has settled. */
public final class ConversationRefreshStep implements Runnable {
    public final int kind;

    public ConversationRefreshStep(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) ConversationManager.getInstance().refresh();
    }
}
