package androidx.emoji2.text;

/** The span that marks one emoji in a text. */
public final class e0_2 {
    public final d0_2 rasterizer;

    public e0_2(d0_2 rasterizer) {
        this.rasterizer = rasterizer;
    }
}
