package androidx.window.embedding;

/** The rule controller of an embedding backend, under a short name. */
public final class d0_2 {
    public final h0_2 a;

    public d0_2(h0_2 backend) {
        a = backend;
    }
}
