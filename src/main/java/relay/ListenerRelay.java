package relay;

import androidx.camera.core.impl.ImageAvailableListener;
import androidx.camera.core.impl.ImageReaderHandle;

/** Relays an image-available call to listener, naming the wrapping reader instead of the inner one. */
public final class ListenerRelay implements ImageAvailableListener {
    public final int kind;
    public final ImageReaderHandle reader;
    public final ImageAvailableListener listener;

    public ListenerRelay(int kind, ImageReaderHandle reader, ImageAvailableListener listener) {
        this.kind = kind;
        this.reader = reader;
        this.listener = listener;
    }

    @Override
    public void onImageAvailable(ImageReaderHandle inner) {
        listener.onImageAvailable(reader);
    }
}
