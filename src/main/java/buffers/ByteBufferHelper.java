/*
 * Holds one shared ByteBuffer slot that threads can swap atomically through bufferRef.
 */
package buffers;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

/** A reusable buffer slot. */
public final class ByteBufferHelper {
    public static final AtomicReference<ByteBuffer> bufferRef = new AtomicReference<>();
}
