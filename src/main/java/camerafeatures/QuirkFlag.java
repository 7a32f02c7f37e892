package camerafeatures;

import cameraquirks.CameraQuirks;

/** A camera feature flag set from the camera's quirks. */
public final class QuirkFlag {
    public final CameraQuirks quirks;

    public QuirkFlag(CameraQuirks quirks) {
        this.quirks = quirks;
    }
}
