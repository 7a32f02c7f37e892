/*
 * A stateless transcoder whose single shared instance returns the given resource itself and
 * ignores the options, so nothing is converted or copied.
 */
package transcode;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

/** Hands the resource on unchanged. */
public final class IdentityTranscoder implements Transcoder<Object, Object> {
    public static final IdentityTranscoder INSTANCE = new IdentityTranscoder();

    @Override
    public Resource<Object> transcode(Resource<Object> toTranscode, Options options) {
        return toTranscode;
    }
}
