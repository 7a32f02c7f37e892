package io.reactivex.rxjava3.internal.jdk8;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.Iterator;

/** Small static helpers. */
public final class MiscUtils {
    /** A JSON object with one entry. */
    public static JSONObject jsonOf(String key, Object value) {
        JSONObject object = new JSONObject();
        object.put(key, value);
        return object;
    }

    /** The error for a collection that should be empty but still has the iterator's element. */
    public static Throwable unexpectedElement(Iterator<?> iterator) {
        return new IllegalArgumentException("Collection has an unexpected element: " + iterator.next());
    }

    /** One digit step of a number parse: (c - zero) * mul + acc. */
    public static int digitStep(int c, int zero, int mul, int acc) {
        return (c - zero) * mul + acc;
    }

    /** Whether a file exists at this path. */
    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    /** Gives the track its format. */
    public static void setFormat(com.google.android.exoplayer2.FormatFields format, extractor.SampleOutput output) {
        output.format(format.build());
    }
}
