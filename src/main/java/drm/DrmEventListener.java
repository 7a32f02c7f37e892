package drm;

import app.chat.core.MediaPeriodId;

/** Events of the DRM sessions of a media period. */
public interface DrmEventListener {
    void onDrmSessionManagerError(int windowIndex, MediaPeriodId mediaPeriodId, Exception error);

    void onDrmKeysLoaded(int windowIndex, MediaPeriodId mediaPeriodId);

    void onDrmKeysRemoved(int windowIndex, MediaPeriodId mediaPeriodId);

    void onDrmKeysRestored(int windowIndex, MediaPeriodId mediaPeriodId);

    /** A session was acquired in this state. */
    void onRemovedFromList(int windowIndex, MediaPeriodId mediaPeriodId, int state);
}
