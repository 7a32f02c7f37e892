package com.google.zxing.pdf417.decoder;

/** The rows a PDF417 column spans (BoundingBox): h the first, i the last. */
public final class b_2 {
    public final int h;
    public final int i;

    public b_2(int minY, int maxY) {
        h = minY;
        i = maxY;
    }

    public b_2(b_2 box) {
        this(box.h, box.i);
    }
}
