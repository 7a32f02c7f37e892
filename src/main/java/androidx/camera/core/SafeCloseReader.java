/*
 * Wraps an ImageReaderHandle so that, once close has run, acquiring an image returns null instead
 * of reaching the wrapped reader. Size, format, max image count and surface still come straight
 * from the wrapped reader after close. close is synchronized and idempotent: the first call clears
 * the wrapped reader's listener and then closes it, and later calls return at once.
 */
package androidx.camera.core;

import android.view.Surface;

import androidx.camera.core.impl.ImageAvailableListener;
import androidx.camera.core.impl.ImageReaderHandle;

import java.util.concurrent.Executor;

import app.chat.callback.CallbackDispatcher;

/**
 * CameraX's SafeCloseImageReaderProxy: a reader that hands out no image once
 * closed, and tells its listener with itself as the reader.
 */
public final class SafeCloseReader implements ImageReaderHandle {
    private final ImageReaderHandle reader;
    /**
     * volatile so that the acquire methods, which are not synchronized, see close's write made on
     * another thread.
     */
    private volatile boolean closed;

    public SafeCloseReader(ImageReaderHandle reader) {
        this.reader = reader;
    }

    @Override public int getWidth() { return reader.getWidth(); }
    @Override public int getHeight() { return reader.getHeight(); }
    @Override public int getImageFormat() { return reader.getImageFormat(); }
    @Override public int getMaxImages() { return reader.getMaxImages(); }
    @Override public Surface getSurface() { return reader.getSurface(); }
    @Override public CameraImage acquireLatestImage() { return closed ? null : reader.acquireLatestImage(); }
    /**
     * A call that passed the closed check just before close can still reach the wrapped reader.
     */
    @Override public CameraImage acquireNextImage() { return closed ? null : reader.acquireNextImage(); }
    @Override public void clearOnImageAvailableListener() { reader.clearOnImageAvailableListener(); }

    @Override
    public void setOnImageAvailableListener(ImageAvailableListener listener, Executor executor) {
        // The listener goes into a CallbackDispatcher of kind 0 together with this wrapper, and it
        // is that dispatcher the wrapped reader calls.
        reader.setOnImageAvailableListener(new CallbackDispatcher(0, this, listener), executor);
    }

    @Override
    public synchronized void close() {
        if (closed) return;
        closed = true;
        // The listener is cleared before the reader is closed, so the wrapped reader gets no
        // listener to call once closing has begun.
        reader.clearOnImageAvailableListener();
        reader.close();
    }
}
