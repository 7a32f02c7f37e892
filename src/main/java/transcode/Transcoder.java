package transcode;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

/** Converts a decoded resource of one class to another (Glide's ResourceTranscoder). */
public interface Transcoder<Z, R> extends ResourceTranscoder<Z, R> {
}
