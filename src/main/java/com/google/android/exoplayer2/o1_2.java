package com.google.android.exoplayer2;

import java.util.ArrayList;
import java.util.List;

/** A media source of a playlist (MediaSourceList's holder) under its short name: b its uid, c its periods' ids, d its first window index. */
public final class o1_2 {
    public final Object b;
    public final List<Object> c = new ArrayList<>();
    public int d;

    public o1_2(Object uid) {
        b = uid;
    }
}
