package app.drm;

import app.chat.core.MediaPeriodId;

/** Receives the DRM session events of a media source. */
public interface DrmEventListener {
    void onDrmSessionManagerError(int windowIndex, MediaPeriodId mediaPeriodId, Exception error);
}
