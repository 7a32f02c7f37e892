/*
 * Wraps a CaptureCallback so that each of the seven capture events overridden here is posted to
 * callback on executor with the same arguments. It does not run on the thread that delivered the
 * event. Each override only captures its arguments in a lambda. The order in which callback sees
 * events therefore depends on the executor, and a sequential executor keeps camera2's order.
 */
package androidx.camera.camera2.internal;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.view.Surface;

import java.util.concurrent.Executor;

/** Runs each capture callback on an executor (CaptureCallbackExecutorWrapper). */
public final class CaptureCallbackExecutorWrapper extends CameraCaptureSession.CaptureCallback {
    /**
     * This is where every event runs; a direct executor would run callback on the delivering
     * thread itself.
     */
    private final Executor executor;
    private final CameraCaptureSession.CaptureCallback callback;

    public CaptureCallbackExecutorWrapper(Executor executor, CameraCaptureSession.CaptureCallback callback) {
        this.executor = executor;
        this.callback = callback;
    }

    @Override
    public void onCaptureStarted(CameraCaptureSession s, CaptureRequest r, long ts, long frame) {
        // ts and frame are passed through unchanged.
        executor.execute(() -> callback.onCaptureStarted(s, r, ts, frame));
    }

    @Override
    public void onCaptureProgressed(CameraCaptureSession s, CaptureRequest r, CaptureResult partial) {
        executor.execute(() -> callback.onCaptureProgressed(s, r, partial));
    }

    @Override
    public void onCaptureCompleted(CameraCaptureSession s, CaptureRequest r, TotalCaptureResult result) {
        // The result object is handed over as it is and read later on the executor's thread.
        executor.execute(() -> callback.onCaptureCompleted(s, r, result));
    }

    @Override
    public void onCaptureFailed(CameraCaptureSession s, CaptureRequest r, CaptureFailure failure) {
        // Failures take the same path as successes, so callback learns of them only when the
        // executor gets to them.
        executor.execute(() -> callback.onCaptureFailed(s, r, failure));
    }

    @Override
    public void onCaptureSequenceCompleted(CameraCaptureSession s, int id, long frame) {
        executor.execute(() -> callback.onCaptureSequenceCompleted(s, id, frame));
    }

    @Override
    public void onCaptureSequenceAborted(CameraCaptureSession s, int id) {
        executor.execute(() -> callback.onCaptureSequenceAborted(s, id));
    }

    @Override
    public void onCaptureBufferLost(CameraCaptureSession s, CaptureRequest r, Surface target, long frame) {
        // target is the Surface whose buffer was lost for that frame number.
        executor.execute(() -> callback.onCaptureBufferLost(s, r, target, frame));
    }
}
