package kotlin.reflect.jvm.internal.impl.protobuf;

/** An immutable byte sequence (protobuf's ByteString); isBalanced() tells whether it is balanced. */
public abstract class ByteSequence {
    public abstract int size();

    public boolean isBalanced() {
        return true;
    }
}
