/*
 * Lets code that expects tagged image info use a capture result; the wrapped result must be
 * non-null, since each delegating call dereferences it.
 */
package camera.config;

import androidx.camera.core.impl.TaggedCaptureResult;
import androidx.camera.core.impl.TagBundle;
import androidx.camera.core.TaggedImageInfo;

/**
 * Forwards tags() and getTimestamp() to the wrapped TaggedCaptureResult, while rotationDegrees() always returns 0.
 */
public final class ImageProxyWrapper implements TaggedImageInfo {
    public final TaggedCaptureResult imageProxy;

    public ImageProxyWrapper(TaggedCaptureResult imageProxy) {
        this.imageProxy = imageProxy;
    }

    @Override
    public final TagBundle tags() {
        return this.imageProxy.tags();
    }

    @Override
    public final long getTimestamp() {
        return this.imageProxy.getTimestamp();
    }

    @Override
    public final int rotationDegrees() {
        return 0;
    }
}
