package capture;

import androidx.camera.core.impl.TaggedCaptureResult;
import androidx.camera.core.impl.u1_2;

/** A capture result that carries only tags and a timestamp (result is the source, may be null). */
public final class CaptureInfo implements TaggedCaptureResult {
    public final Object result;
    private final u1_2 tags;
    private final long timestamp;

    public CaptureInfo(Object result, u1_2 tags, long timestamp) {
        this.result = result;
        this.tags = tags;
        this.timestamp = timestamp;
    }

    @Override
    public u1_2 tags() {
        return tags;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }
}
