package androidx.camera.core;

import androidx.camera.core.impl.ImageReaderHandle;

import java.util.ArrayDeque;

/**
 * As CameraX's MetadataImageReader: counts the images that arrive (imageCount, under lock) and
 * takes each into its queue (enqueueNext).
 */
public final class ImageArrivalQueue {
    public final Object lock = new Object();
    public int imageCount;
    public final ArrayDeque<CameraImage> queue = new ArrayDeque<>();

    /** Takes the reader's next image into the queue. */
    public void enqueueNext(ImageReaderHandle reader) {
        CameraImage image = reader.acquireNextImage();
        if (image == null) return;
        synchronized (lock) {
            queue.add(image);
        }
    }
}
