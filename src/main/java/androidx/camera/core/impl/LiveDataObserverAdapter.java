package androidx.camera.core.impl;

import androidx.lifecycle.Observer;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Passes the values of a LiveData to an observable's observer on its executor while active is set (a
 * Throwable value is an error).
 */
public final class LiveDataObserverAdapter implements Observer<Object> {
    public final AtomicBoolean active = new AtomicBoolean(true);
    private final Executor executor;
    private final Observable.Observer<Object> observer;

    public LiveDataObserverAdapter(Executor executor, Observable.Observer<Object> observer) {
        this.executor = executor;
        this.observer = observer;
    }

    @Override
    public void onChanged(Object value) {
        executor.execute(() -> {
            if (!active.get()) return;
            if (value instanceof Throwable) observer.onError((Throwable) value);
            else observer.onNewData(value);
        });
    }
}
