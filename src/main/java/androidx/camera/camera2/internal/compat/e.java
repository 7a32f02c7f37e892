package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraCaptureSession;
import android.view.Surface;

import java.util.concurrent.Executor;

import app.chat.callback.DispatchTask;

/** Passes the callbacks of a capture session to a (a StateCallback) on an executor. */
public final class e extends CameraCaptureSession.StateCallback {
    public final CameraCaptureSession.StateCallback a;
    private final Executor executor;

    public e(Executor executor, CameraCaptureSession.StateCallback callback) {
        this.executor = executor;
        this.a = callback;
    }

    @Override
    public void onConfigured(CameraCaptureSession session) {
        executor.execute(() -> a.onConfigured(session));
    }

    @Override
    public void onConfigureFailed(CameraCaptureSession session) {
        executor.execute(() -> a.onConfigureFailed(session));
    }

    @Override
    public void onReady(CameraCaptureSession session) {
        executor.execute(() -> a.onReady(session));
    }

    @Override
    public void onActive(CameraCaptureSession session) {
        executor.execute(() -> a.onActive(session));
    }

    @Override
    public void onClosed(CameraCaptureSession session) {
        executor.execute(() -> a.onClosed(session));
    }

    @Override
    public void onSurfacePrepared(CameraCaptureSession session, Surface surface) {
        executor.execute(new DispatchTask(this, 2, session, surface));
    }
}
