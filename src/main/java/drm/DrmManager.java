package drm;

import android.os.Looper;

import com.google.android.exoplayer2.FormatWrapper;

import player.PlayerIdentity;

/** Hands out DRM sessions for formats. */
public interface DrmManager {
    void prepare();

    void release();

    void setPlayer(Looper looper, PlayerIdentity playerId);

    SessionReference preacquire(DrmEventDispatcher dispatcher, FormatWrapper format);

    DrmSessionHandle acquire(DrmEventDispatcher dispatcher, FormatWrapper format);

    /** 0 when the format needs no DRM. */
    int getCryptoType(FormatWrapper format);
}
