package drm;

/** A DRM session acquired ahead of playback, released when no longer needed. */
public interface SessionReference {
    SessionReference EMPTY = () -> {
    };

    void release();
}
