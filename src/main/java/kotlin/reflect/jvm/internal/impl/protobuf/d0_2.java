package kotlin.reflect.jvm.internal.impl.protobuf;

/** Two byte sequences joined (protobuf's RopeByteString): c then d, b bytes in all. */
public final class d0_2 extends d_2 {
    /** The least length of a balanced rope of each depth: Fibonacci numbers up to Integer.MAX_VALUE. */
    public static final int[] h;

    static {
        java.util.List<Integer> l = new java.util.ArrayList<>();
        int a = 1, b = 1;
        while (b > 0) {
            l.add(b);
            int n = a + b;
            a = b;
            b = n;
        }
        l.add(Integer.MAX_VALUE);
        h = new int[l.size()];
        for (int i = 0; i < h.length; i++) h[i] = l.get(i);
    }

    public final int b;
    public final d_2 c;
    public final d_2 d;
    private final int depth;

    public d0_2(d_2 left, d_2 right) {
        c = left;
        d = right;
        b = left.size() + right.size();
        depth = Math.max(depthOf(left), depthOf(right)) + 1;
    }

    private static int depthOf(d_2 s) {
        return s instanceof d0_2 ? ((d0_2) s).depth : 0;
    }

    @Override
    public int size() {
        return b;
    }

    @Override
    public boolean o() {
        return b >= h[depth];
    }
}
