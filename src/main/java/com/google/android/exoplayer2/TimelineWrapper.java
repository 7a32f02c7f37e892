package com.google.android.exoplayer2;

/** ExoPlayer's Timeline, handing on to a Timeline. */
public class TimelineWrapper {
    public final Timeline timeline;

    public TimelineWrapper(Timeline timeline) {
        this.timeline = timeline;
    }

    /** The index of the period with this uid, or -1. */
    public int getIndexOfPeriod(Object uid) {
        return timeline.getIndexOfPeriod(uid);
    }

    public boolean isEmpty() {
        return timeline.isEmpty();
    }

    public Object getUidOfPeriod(int periodIndex) {
        return timeline.getUidOfPeriod(periodIndex);
    }

    /** Fills period with the period at periodIndex and returns it. */
    public PeriodWrapper getPeriod(int periodIndex, PeriodWrapper period, boolean setIds) {
        timeline.getPeriod(periodIndex, period.period, setIds);
        period.positionInWindowUs = period.period.positionInWindowUs;
        return period;
    }
}
