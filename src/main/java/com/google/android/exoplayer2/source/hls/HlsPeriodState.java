package com.google.android.exoplayer2.source.hls;

import source.LoaderCallback;
import source.MediaTrackGroupArray;

/**
 * As HlsMediaPeriod: its sample stream wrappers, the count of wrappers still preparing, the track
 * groups once all are, and its callback (onPrepared when prepared).
 */
public final class HlsPeriodState {
    public interface Callback extends LoaderCallback<HlsPeriodState> {
        void onPrepared(HlsPeriodState period);
    }

    public Callback callback;
    public int pendingPrepareCount;
    public SampleStreamWrapper[] sampleStreamWrappers = new SampleStreamWrapper[0];
    public MediaTrackGroupArray trackGroups;
}
