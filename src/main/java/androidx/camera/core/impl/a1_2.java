package androidx.camera.core.impl;

/** An observer of an observable value (CameraX's Observable.Observer). */
public interface a1_2 {
    void onNewData(Object value);

    void onError(Throwable t);
}
