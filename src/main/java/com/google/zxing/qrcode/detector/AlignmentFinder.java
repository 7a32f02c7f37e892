/*
 * Wraps ZXing's AlignmentPatternFinder for the same image area and module size, and reaches its
 * non-public foundPatternCross and handlePossibleCenter by reflection. After each
 * handlePossibleCenter call, the library's own candidate list is copied into possibleCenters, so
 * that field mirrors the finder's state only as of the latest call.
 */
package com.google.zxing.qrcode.detector;

import com.google.zxing.common.BitMatrix;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * ZXing's AlignmentPatternFinder: image, the area (startX, startY, width, height), the
 * candidates possibleCenters; foundPatternCross() checks a 1:1:1 run, handlePossibleCenter() confirms a center. Hands on to the library's finder.
 */
public final class AlignmentFinder {
    public final BitMatrix image;
    public final List<Object> possibleCenters = new ArrayList<>();
    public final int startX;
    public final int startY;
    public final int width;
    public final int height;
    /**
     * The library finder that keeps the real state; it is built with no result-point callback.
     */
    private final AlignmentPatternFinder finder;

    public AlignmentFinder(BitMatrix image, int startX, int startY, int width, int height, float moduleSize) {
        this.image = image;
        this.startX = startX;
        this.startY = startY;
        this.width = width;
        this.height = height;
        finder = new AlignmentPatternFinder(image, startX, startY, width, height, moduleSize, null);
    }

    public boolean foundPatternCross(int[] stateCount) {
        return (Boolean) call("foundPatternCross", new Class<?>[]{int[].class}, stateCount);
    }

    /** The pattern centred at (x, row) seen twice, else null; candidates go to possibleCenters. */
    public AlignmentPattern handlePossibleCenter(int row, int x, int[] stateCount) {
        // The library method takes stateCount first, then row and x, unlike this wrapper's order.
        AlignmentPattern p = (AlignmentPattern) call("handlePossibleCenter", new Class<?>[]{int[].class, int.class, int.class}, stateCount, row, x);
        try {
            Field centers = AlignmentPatternFinder.class.getDeclaredField("possibleCenters");
            centers.setAccessible(true);
            // Cleared first, so the copy replaces earlier contents instead of adding duplicates.
            possibleCenters.clear();
            possibleCenters.addAll((List<?>) centers.get(finder));
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
        return p;
    }

    private Object call(String name, Class<?>[] types, Object... args) {
        try {
            // Looked up on each call; a missing method, an access failure or an exception thrown
            // inside the call surfaces as IllegalStateException.
            Method m = AlignmentPatternFinder.class.getDeclaredMethod(name, types);
            m.setAccessible(true);
            return m.invoke(finder, args);
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
