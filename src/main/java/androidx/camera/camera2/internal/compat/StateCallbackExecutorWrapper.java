/*
 * Posts each of the six session state callbacks to callback on executor, with the same arguments.
 * Five of them do this through lambdas. onSurfacePrepared instead posts a DispatchTask built with
 * this wrapper, kind 2, the session and the surface. No callback runs on the thread that delivered
 * it.
 */
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraCaptureSession;
import android.view.Surface;

import java.util.concurrent.Executor;

import app.chat.callback.DispatchTask;

/** Passes the callbacks of a capture session to callback (a StateCallback) on an executor. */
public final class StateCallbackExecutorWrapper extends CameraCaptureSession.StateCallback {
    /**
     * Public, unlike executor; the DispatchTask is handed this wrapper rather than callback.
     */
    public final CameraCaptureSession.StateCallback callback;
    private final Executor executor;

    public StateCallbackExecutorWrapper(Executor executor, CameraCaptureSession.StateCallback callback) {
        this.executor = executor;
        this.callback = callback;
    }

    @Override
    public void onConfigured(CameraCaptureSession session) {
        executor.execute(() -> callback.onConfigured(session));
    }

    @Override
    public void onConfigureFailed(CameraCaptureSession session) {
        // A failed configuration is posted like any other event, so the order with later events
        // depends on the executor.
        executor.execute(() -> callback.onConfigureFailed(session));
    }

    @Override
    public void onReady(CameraCaptureSession session) {
        executor.execute(() -> callback.onReady(session));
    }

    @Override
    public void onActive(CameraCaptureSession session) {
        executor.execute(() -> callback.onActive(session));
    }

    @Override
    public void onClosed(CameraCaptureSession session) {
        executor.execute(() -> callback.onClosed(session));
    }

    @Override
    public void onSurfacePrepared(CameraCaptureSession session, Surface surface) {
        // The surface travels in the task together with the session, and kind 2 selects this case
        // in DispatchTask.
        executor.execute(new DispatchTask(this, 2, session, surface));
    }
}
