package app.preview;

import androidx.lifecycle.MutableLiveData;

import com.chat.base.racing.models.BootInfo;

import app.action.ActionResult;
import app.boot.BootInfoCallback;
import app.callbacks.TaggedHolder;
import app.ui.WorkerCallback;

/**
 * Deferred callbacks by kind: 6 hands boot info to its callback, 10 stops a LiveData observer of a
 * TaggedHolder, 15 and 22 tell a RequestWorker's callback that the work is done.
 */
public final class ActionTask implements Runnable {
    private final int kind;
    private final Object target;
    private final Object value;

    public ActionTask(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        switch (kind) {
            case 6:
                ((BootInfoCallback) target).onBootInfo((BootInfo) value);
                return;
            case 10:
                ((MutableLiveData) ((TaggedHolder) target).primary).removeObserver((androidx.lifecycle.Observer) value);
                return;
            case 15:
                ((WorkerCallback) value).onWorkDone();
                return;
            default:
                ((ActionResult) value).onResult();
        }
    }
}
