package app.dynamicrange;

import android.hardware.camera2.params.DynamicRangeProfiles;

/** The dynamic ranges a camera reports (API 33+). */
public final class ProfilesRangeSource {
    public final DynamicRangeProfiles profiles;

    public ProfilesRangeSource(DynamicRangeProfiles profiles) {
        this.profiles = profiles;
    }
}
