package app.drm;

import com.google.android.exoplayer2.drm.DrmSessionManager;

/** A hold on a DRM session that is given back by release(). */
public interface DrmSessionSource extends DrmSessionManager.DrmSessionReference {
}
