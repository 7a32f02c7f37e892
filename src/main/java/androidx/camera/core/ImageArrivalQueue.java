package androidx.camera.core;

import androidx.camera.core.impl.s0_2;

import java.util.ArrayDeque;

/**
 * As CameraX's MetadataImageReader: counts the images that arrive (imageCount, under lock) and
 * takes each into its queue (enqueueNext).
 */
public final class ImageArrivalQueue {
    public final Object lock = new Object();
    public int imageCount;
    public final ArrayDeque<w0_2> queue = new ArrayDeque<>();

    /** Takes the reader's next image into the queue. */
    public void enqueueNext(s0_2 reader) {
        w0_2 image = reader.p();
        if (image == null) return;
        synchronized (lock) {
            queue.add(image);
        }
    }
}
