package androidx.camera.core;

import android.util.Size;

/** An image shown with a given size and info in place of its own (SettableImageProxy). */
public final class ResizedImage implements CameraImage {
    public final CameraImage image;
    private final Size size;
    private final ImageInfo info;

    public ResizedImage(CameraImage image, Size size, ImageInfo info) {
        this.image = image;
        this.size = size;
        this.info = info;
    }

    @Override
    public int getWidth() {
        return size.getWidth();
    }

    @Override
    public int getHeight() {
        return size.getHeight();
    }

    @Override
    public ImageInfo getImageInfo() {
        return info;
    }

    @Override
    public void close() {
        image.close();
    }
}
