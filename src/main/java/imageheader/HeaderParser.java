package imageheader;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/** Reads an image's type and EXIF orientation from its first bytes (Glide's default parser does it). */
public class HeaderParser {
    private final DefaultImageHeaderParser parser = new DefaultImageHeaderParser();

    /** The EXIF orientation, or -1 when unknown. */
    public int parseOrientation(InputStream in, ArrayPool arrayPool) throws IOException {
        return parser.getOrientation(in, arrayPool);
    }

    public ImageType parseStreamType(InputStream in) throws IOException {
        return parser.getType(in);
    }

    public ImageType parseBufferType(ByteBuffer buffer) throws IOException {
        return parser.getType(buffer);
    }
}
