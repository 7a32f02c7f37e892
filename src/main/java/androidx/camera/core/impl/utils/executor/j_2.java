package androidx.camera.core.impl.utils.executor;

import androidx.work.impl.model.WorkGenerationalId;

import app.callbacks.WorkSpecRecord;

/** Keys of work specs under a short name: e is the spec's id with its generation. */
public final class j_2 {
    public static WorkGenerationalId e(WorkSpecRecord spec) {
        return new WorkGenerationalId(spec.id, spec.generation);
    }
}
