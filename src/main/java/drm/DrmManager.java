package drm;

import android.os.Looper;

import com.google.android.exoplayer2.n0_2;

import player.PlayerIdentity;

/** Hands out DRM sessions for formats. */
public interface DrmManager {
    void prepare();

    void release();

    void setPlayer(Looper looper, PlayerIdentity playerId);

    SessionReference preacquire(DrmEventDispatcher dispatcher, n0_2 format);

    DrmSessionHandle acquire(DrmEventDispatcher dispatcher, n0_2 format);

    /** 0 when the format needs no DRM. */
    int getCryptoType(n0_2 format);
}
