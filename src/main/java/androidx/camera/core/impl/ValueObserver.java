package androidx.camera.core.impl;

/** An observer of an observable value (CameraX's Observable.Observer). */
public interface ValueObserver {
    void onNewData(Object value);

    void onError(Throwable t);
}
