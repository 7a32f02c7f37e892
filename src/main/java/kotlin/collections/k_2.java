package kotlin.collections;

import java.util.ArrayList;

/** A growable list (kept under this short name). */
public final class k_2<E> extends ArrayList<E> {
}
