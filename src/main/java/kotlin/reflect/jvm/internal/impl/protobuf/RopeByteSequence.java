package kotlin.reflect.jvm.internal.impl.protobuf;

/** Two byte sequences joined (protobuf's RopeByteString): left then right, totalLength bytes in all. */
public final class RopeByteSequence extends ByteSequence {
    /** The least length of a balanced rope of each depth: Fibonacci numbers up to Integer.MAX_VALUE. */
    public static final int[] minLengthByDepth;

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
        minLengthByDepth = new int[l.size()];
        for (int i = 0; i < minLengthByDepth.length; i++) minLengthByDepth[i] = l.get(i);
    }

    public final int totalLength;
    public final ByteSequence left;
    public final ByteSequence right;
    private final int depth;

    public RopeByteSequence(ByteSequence left, ByteSequence right) {
        this.left = left;
        this.right = right;
        totalLength = left.size() + right.size();
        depth = Math.max(depthOf(left), depthOf(right)) + 1;
    }

    private static int depthOf(ByteSequence s) {
        return s instanceof RopeByteSequence ? ((RopeByteSequence) s).depth : 0;
    }

    @Override
    public int size() {
        return totalLength;
    }

    @Override
    public boolean isBalanced() {
        return totalLength >= minLengthByDepth[depth];
    }
}
