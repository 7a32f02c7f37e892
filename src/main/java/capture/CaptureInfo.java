package capture;

import androidx.camera.core.impl.TaggedCaptureResult;
import androidx.camera.core.impl.TagBundle;

/** A capture result that carries only tags and a timestamp (result is the source, may be null). */
public final class CaptureInfo implements TaggedCaptureResult {
    public final Object result;
    private final TagBundle tags;
    private final long timestamp;

    public CaptureInfo(Object result, TagBundle tags, long timestamp) {
        this.result = result;
        this.tags = tags;
        this.timestamp = timestamp;
    }

    @Override
    public TagBundle tags() {
        return tags;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }
}
