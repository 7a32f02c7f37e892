package com.google.zxing.qrcode.detector;

/** ZXing's ResultPoint under its short name: a x, b y. */
public class c_2 {
    public final float a;
    public final float b;

    public c_2(float x, float y) {
        a = x;
        b = y;
    }
}
