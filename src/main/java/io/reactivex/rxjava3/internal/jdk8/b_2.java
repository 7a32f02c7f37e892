package io.reactivex.rxjava3.internal.jdk8;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.Iterator;

/** Small static helpers kept under this short name. */
public final class b_2 {
    /** A JSON object with one entry. */
    public static JSONObject g(String key, Object value) {
        JSONObject object = new JSONObject();
        object.put(key, value);
        return object;
    }

    /** The error for a collection that should be empty but still has the iterator's element. */
    public static Throwable h(Iterator<?> iterator) {
        return new IllegalArgumentException("Collection has an unexpected element: " + iterator.next());
    }

    /** One digit step of a number parse: (c - zero) * mul + acc. */
    public static int e(int c, int zero, int mul, int acc) {
        return (c - zero) * mul + acc;
    }

    public static StringBuilder k(String s) {
        return new StringBuilder(s);
    }

    /** Whether a file exists at this path. */
    public static boolean s(String path) {
        return path != null && new File(path).exists();
    }

    /** Gives the track its format. */
    public static void o(com.google.android.exoplayer2.FormatFields format, extractor.SampleOutput output) {
        output.format(format.build());
    }
}
