package androidx.camera.core;

/** SurfaceRequest's TransformationInfo under a short name: d tells whether the camera transform applies. */
public final class k_2 {
    public final SurfaceRequest.TransformationInfo info;
    public final boolean d;

    public k_2(SurfaceRequest.TransformationInfo info) {
        this.info = info;
        this.d = info.hasCameraTransform();
    }
}
