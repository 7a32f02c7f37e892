/*
 * Stands for a DRM session that is already in the error state and carries the exception it failed
 * with.
 */
package drm;

import com.google.android.exoplayer2.drm.DrmSession;

/** A DRM session that failed from the start. */
public final class ErrorDrmSession implements DrmSessionHandle {
    private final DrmSession.DrmSessionException error;

    public ErrorDrmSession(DrmSession.DrmSessionException error) {
        this.error = error;
    }

    @Override
    public int getState() {
        // The state is always STATE_ERROR, whatever the exception holds.
        return DrmSession.STATE_ERROR;
    }

    @Override
    public DrmSession.DrmSessionException getError() {
        // This is exactly the exception given to the constructor.
        return error;
    }
}
