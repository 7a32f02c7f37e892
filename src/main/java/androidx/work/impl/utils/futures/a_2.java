package androidx.work.impl.utils.futures;

/** The state of a cancelled future (i_2.a) under its short name; a tells if it was interrupted. */
public final class a_2 {
    public final boolean a;

    public a_2(boolean interrupted) {
        a = interrupted;
    }
}
