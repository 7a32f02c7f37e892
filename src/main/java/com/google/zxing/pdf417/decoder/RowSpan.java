package com.google.zxing.pdf417.decoder;

/** The rows a PDF417 column spans (as zxing's BoundingBox): minY the first, maxY the last. */
public final class RowSpan {
    public final int minY;
    public final int maxY;

    public RowSpan(int minY, int maxY) {
        this.minY = minY;
        this.maxY = maxY;
    }

    public RowSpan(RowSpan box) {
        this(box.minY, box.maxY);
    }
}
