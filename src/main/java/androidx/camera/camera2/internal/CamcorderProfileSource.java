package androidx.camera.camera2.internal;

import android.media.CamcorderProfile;

/** CameraX's camcorder profile helper, open to other packages: get gets a profile, hasProfile tells if it exists. */
public interface CamcorderProfileSource {
    CamcorderProfile get(int cameraId, int quality);

    boolean hasProfile(int cameraId, int quality);
}
