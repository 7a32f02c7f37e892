package androidx.window.embedding;

import java.util.concurrent.locks.ReentrantLock;

/** The embedding backend of the process under a short name: f its registry, c who hears of changes. */
public final class t0_2 implements h0_2 {
    public static final ReentrantLock i = new ReentrantLock();
    public final r0_2 f = new r0_2();
    public m0_2 c;
}
