/*
 * Holds a DRM session taken ahead of playback for one format, tied to a Manager that wraps
 * ExoPlayer's DrmSessionManager and keeps these holds in a set. acquire hands the work to the
 * manager's playback thread. release gives the session back through the same event dispatcher and
 * drops the hold from the set.
 */
package app.drm;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.FormatWrapper;

import java.util.HashSet;
import java.util.Set;

import app.tasks.DispatchTask;

/** A DRM session taken ahead of playback, for a format, on the playback thread. */
public class PreacquiredSession implements DrmSessionSource {
    public final Manager manager;
    public final DrmSessionEventListener.EventDispatcher eventDispatcher;
    public DrmSession session;
    public boolean released;

    /** The sessions of a player: hands on to ExoPlayer's DrmSessionManager. */
    public static class Manager {
        public final DrmSessionManager drm;
        /** How often prepare() ran without release(). */
        public int prepareCount;
        /**
         * Must be set before acquire(), which posts to a Handler on this looper.
         */
        public Looper playbackLooper;
        public final Set<PreacquiredSession> preacquiredSessions = new HashSet<>();

        public Manager(DrmSessionManager drm) {
            this.drm = drm;
        }

        public DrmSession acquireSession(Looper looper, DrmSessionEventListener.EventDispatcher dispatcher, FormatWrapper format, boolean placeholder) {
            // Only the dispatcher and the wrapped ExoPlayer format reach the underlying manager.
            return drm.acquireSession(dispatcher, format.format);
        }
    }

    public PreacquiredSession(Manager manager, DrmSessionEventListener.EventDispatcher eventDispatcher) {
        this.manager = manager;
        this.eventDispatcher = eventDispatcher;
    }

    public void acquire(FormatWrapper format) {
        // The acquisition runs as DispatchTask 28 on the playback thread, not on the caller's
        // thread.
        new Handler(manager.playbackLooper).post(new DispatchTask(28, this, format));
    }

    @Override
    public void release() {
        // released stays true after this call, whether or not a session was held.
        released = true;
        if (session != null) session.release(eventDispatcher);
        session = null;
        manager.preacquiredSessions.remove(this);
    }
}
