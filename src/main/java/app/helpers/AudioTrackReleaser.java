package app.helpers;

import android.media.AudioTrack;

import com.google.android.exoplayer2.util.ConditionVariable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.tasks.DispatchTask;

/**
 * Releases audio tracks off the playback thread, on one shared thread that is shut down once no
 * release is pending.
 */
public final class AudioTrackReleaser {
    public static final Object releaseLock = new Object();
    public static int pendingReleaseCount;
    public static ExecutorService releaseExecutor;

    /** Flushes and releases the track; released is opened when it is done. */
    public static void release(AudioTrack track, ConditionVariable released) {
        released.close();
        synchronized (releaseLock) {
            if (releaseExecutor == null) releaseExecutor = Executors.newSingleThreadExecutor();
            pendingReleaseCount++;
            releaseExecutor.execute(new DispatchTask(17, track, released));
        }
    }
}
