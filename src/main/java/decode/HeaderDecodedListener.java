package decode;

import android.graphics.ImageDecoder;

import options.DecodeOptions;

/** Sets the size (when given) and the allocator of an image once its header is read. */
public final class HeaderDecodedListener implements ImageDecoder.OnHeaderDecodedListener {
    private final int width;
    private final int height;
    private final DecodeOptions options;

    public HeaderDecodedListener(int width, int height, DecodeOptions options) {
        this.width = width;
        this.height = height;
        this.options = options;
    }

    @Override
    public void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        if (width > 0 && height > 0) decoder.setTargetSize(width, height);
        if (options != null && options.software) decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }
}
