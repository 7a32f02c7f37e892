package com.google.android.exoplayer2;

import java.util.ArrayList;
import java.util.List;

/** A media source of a playlist (as MediaSourceList's holder): its uid, its periods' ids and its first window index. */
public final class MediaSourceHolder {
    public final Object uid;
    public final List<Object> mediaPeriodIds = new ArrayList<>();
    public int firstWindowIndex;

    public MediaSourceHolder(Object uid) {
        this.uid = uid;
    }
}
