package com.google.zxing.qrcode.detector;

import com.google.zxing.common.BitMatrix;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * ZXing's AlignmentPatternFinder under its short name: image a, area c,d (start) e,f (size), the
 * candidates b; a() checks a 1:1:1 run, b() confirms a center. Hands on to the library's finder.
 */
public final class b_2 {
    public final BitMatrix a;
    public final List<Object> b = new ArrayList<>();
    public final int c;
    public final int d;
    public final int e;
    public final int f;
    private final AlignmentPatternFinder finder;

    public b_2(BitMatrix image, int startX, int startY, int width, int height, float moduleSize) {
        a = image;
        c = startX;
        d = startY;
        e = width;
        f = height;
        finder = new AlignmentPatternFinder(image, startX, startY, width, height, moduleSize, null);
    }

    public boolean a(int[] stateCount) {
        return (Boolean) call("foundPatternCross", new Class<?>[]{int[].class}, stateCount);
    }

    /** The pattern centred at (x, row) seen twice, else null; candidates go to b. */
    public a_2 b(int row, int x, int[] stateCount) {
        AlignmentPattern p = (AlignmentPattern) call("handlePossibleCenter", new Class<?>[]{int[].class, int.class, int.class}, stateCount, row, x);
        try {
            Field centers = AlignmentPatternFinder.class.getDeclaredField("possibleCenters");
            centers.setAccessible(true);
            b.clear();
            for (Object o : (List<?>) centers.get(finder)) b.add(new a_2((AlignmentPattern) o));
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
        return p == null ? null : new a_2(p);
    }

    private Object call(String name, Class<?>[] types, Object... args) {
        try {
            Method m = AlignmentPatternFinder.class.getDeclaredMethod(name, types);
            m.setAccessible(true);
            return m.invoke(finder, args);
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
