package androidx.camera.core;

/** SurfaceRequest's TransformationInfoListener under a short name: b() gets each new transformation. */
public interface z1_2 extends SurfaceRequest.TransformationInfoListener {
    void b(k_2 info);

    @Override
    default void onTransformationInfoUpdate(SurfaceRequest.TransformationInfo info) {
        b(new k_2(info));
    }
}
