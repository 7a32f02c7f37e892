package androidx.camera.core.impl;

import java.util.concurrent.Executor;

/** A value that can be observed (as CameraX's Observable): addObserver adds an observer, removeObserver removes it. */
public interface ObservableSource {
    void removeObserver(Observable.Observer<Object> observer);

    void addObserver(Executor executor, Observable.Observer<Object> observer);
}
