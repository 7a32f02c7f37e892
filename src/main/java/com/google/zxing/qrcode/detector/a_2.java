package com.google.zxing.qrcode.detector;

/** ZXing's AlignmentPattern under its short name. */
public final class a_2 extends c_2 {
    public final AlignmentPattern pattern;

    public a_2(AlignmentPattern pattern) {
        super(pattern.getX(), pattern.getY());
        this.pattern = pattern;
    }
}
