package androidx.camera.core;

import seeker.SampleHolder;
import seeker.FlacInfo;
import mediautil.ByteParser;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.extractor.ts.TsUtil;
import com.google.android.exoplayer2.extractor.FlacFrameReader;
import android.os.Looper;
import android.os.Handler;
import androidx.window.core.ClassFinder;

import kotlin.reflect.jvm.internal.impl.load.kotlin.ClassDataReader;
import kotlin.reflect.jvm.internal.impl.name.BinaryClassId;

/** Static helpers: Kotlin class lookup, TS and FLAC header reads, main-thread posts; mainHandler is the app's main-thread handler, set at start. */
public final class StaticHelpers {
    public static android.os.Handler mainHandler;

    /** The class of classId through finder, or null. */
    public static ClassDataReader.Request findClass(ClassFinder finder, BinaryClassId classId, Object metadataVersion) {
        if (finder == null) return null;
        Class<?> c = finder.find(classId);
        return c == null ? null : new ClassDataReader.Request(c);
    }

    /** The PCR of the TS packet at start if it is on pcrPid, else C.TIME_UNSET. */
    public static long readPcr(ByteParser packet, int start, int pcrPid) {
        return TsUtil.readPcrFromPacket(new ParsableByteArray(packet.data, packet.limit), start, pcrPid);
    }

    /** Whether scratch starts with a valid FLAC frame header; its sample number goes to holder. */
    public static boolean checkFlacFrameHeader(ByteParser scratch, FlacInfo info, int frameStartMarker, SampleHolder holder) {
        ParsableByteArray data = new ParsableByteArray(scratch.data, scratch.limit);
        data.setPosition(scratch.position);
        FlacFrameReader.SampleNumberHolder number = new FlacFrameReader.SampleNumberHolder();
        boolean found = FlacFrameReader.checkAndReadFrameHeader(data, info.metadata, frameStartMarker, number);
        if (found) holder.sampleNumber = number.sampleNumber;
        return found;
    }

    /** Posts the task to the main thread after delayMs. */
    public static boolean postDelayed(Runnable task, long delayMs) {
        if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        return mainHandler.postDelayed(task, delayMs);
    }
}
