package relay;

import androidx.camera.core.impl.r0_2;
import androidx.camera.core.impl.s0_2;

/** Relays an image-available call to listener, naming the wrapping reader instead of the inner one. */
public final class ListenerRelay implements r0_2 {
    public final int kind;
    public final s0_2 reader;
    public final r0_2 listener;

    public ListenerRelay(int kind, s0_2 reader, r0_2 listener) {
        this.kind = kind;
        this.reader = reader;
        this.listener = listener;
    }

    @Override
    public void a(s0_2 inner) {
        listener.a(reader);
    }
}
