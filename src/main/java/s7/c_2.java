package s7;

import androidx.camera.core.impl.Observable;
import androidx.core.util.Consumer;

/** Adapters by kind; 12 turns a Consumer into an Observable.Observer (errors are dropped). */
public final class c_2<T> implements Observable.Observer<T> {
    public final Consumer<T> consumer;
    public final int kind;

    public c_2(Consumer<T> consumer, int kind) {
        this.consumer = consumer;
        this.kind = kind;
    }

    @Override
    public void onNewData(T value) {
        consumer.accept(value);
    }

    @Override
    public void onError(Throwable t) {
    }
}
