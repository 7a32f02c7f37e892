package encoding;

import com.bumptech.glide.load.Encoder;

/** Writes a resource of one class to a file (Glide's Encoder). */
public interface DataEncoder<T> extends Encoder<T> {
}
