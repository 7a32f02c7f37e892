package com.google.android.exoplayer2;

/** ExoPlayer's Timeline under its short name, handing on to a Timeline. */
public class l2_2 {
    public final Timeline timeline;

    public l2_2(Timeline timeline) {
        this.timeline = timeline;
    }

    /** The index of the period with this uid, or -1. */
    public int b(Object uid) {
        return timeline.getIndexOfPeriod(uid);
    }

    public boolean p() {
        return timeline.isEmpty();
    }

    public Object l(int periodIndex) {
        return timeline.getUidOfPeriod(periodIndex);
    }

    /** Fills period with the period at periodIndex and returns it. */
    public j2_2 f(int periodIndex, j2_2 period, boolean setIds) {
        timeline.getPeriod(periodIndex, period.period, setIds);
        period.e = period.period.positionInWindowUs;
        return period;
    }
}
