package androidx.camera.camera2.internal;

import android.media.CamcorderProfile;

/** CameraX's camcorder profile helper under its short name: b gets a profile, m tells if it exists. */
public interface d_2 {
    CamcorderProfile b(int cameraId, int quality);

    boolean m(int cameraId, int quality);
}
