package drm;

/** Tells listeners of DRM events of one media period. */
public class DrmEventDispatcher {
}
