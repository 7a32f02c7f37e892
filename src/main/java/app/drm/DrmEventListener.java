package app.drm;

import app.chat.core.MediaPeriodId;

/** Receives the DRM session events of a media source. */
public interface DrmEventListener {
    void onDrmSessionManagerError(int windowIndex, MediaPeriodId mediaPeriodId, Exception error);

    default void onDrmKeysLoaded(int windowIndex, MediaPeriodId mediaPeriodId) {
    }

    default void onDrmKeysRemoved(int windowIndex, MediaPeriodId mediaPeriodId) {
    }

    default void onDrmKeysRestored(int windowIndex, MediaPeriodId mediaPeriodId) {
    }

    /** A session was acquired in this state. */
    default void onRemovedFromList(int windowIndex, MediaPeriodId mediaPeriodId, int state) {
    }
}
