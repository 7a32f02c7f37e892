package drm;

import com.google.android.exoplayer2.drm.DrmSession;

/** A DRM session: its state and error. */
public interface DrmSessionHandle {
    int getState();

    DrmSession.DrmSessionException getError();
}
