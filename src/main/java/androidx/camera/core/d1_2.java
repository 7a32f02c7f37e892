package androidx.camera.core;

import androidx.camera.core.impl.s0_2;

import java.util.ArrayDeque;

/**
 * CameraX's MetadataImageReader under a short name: counts the images that arrive (c, under lock a)
 * and takes each into its queue (f).
 */
public final class d1_2 {
    public final Object a = new Object();
    public int c;
    public final ArrayDeque<w0_2> queue = new ArrayDeque<>();

    /** Takes the reader's next image into the queue. */
    public void f(s0_2 reader) {
        w0_2 image = reader.p();
        if (image == null) return;
        synchronized (a) {
            queue.add(image);
        }
    }
}
