package camera.config;

import androidx.camera.core.impl.p_2;
import androidx.camera.core.impl.u1_2;
import androidx.camera.core.u0_2;

/**
 * Forwards a() and getTimestamp() to the wrapped p_2, while b() always returns 0.
 */
public final class ImageProxyWrapper implements u0_2 {
    public final p_2 imageProxy;

    public ImageProxyWrapper(p_2 imageProxy) {
        this.imageProxy = imageProxy;
    }

    @Override
    public final u1_2 a() {
        return this.imageProxy.a();
    }

    @Override
    public final long getTimestamp() {
        return this.imageProxy.getTimestamp();
    }

    @Override
    public final int b() {
        return 0;
    }
}
