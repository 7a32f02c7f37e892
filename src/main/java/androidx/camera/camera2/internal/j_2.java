package androidx.camera.camera2.internal;

import com.lorvevan.wukongim.manager.ConversationManager;

/** A posted step under a short name: kind 1 redraws the conversation lists once a sync has settled. */
public final class j_2 implements Runnable {
    public final int kind;

    public j_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) ConversationManager.getInstance().refresh();
    }
}
