package kotlin.reflect.jvm.internal.impl.protobuf;

/** An immutable byte sequence (protobuf's ByteString); o() tells whether it is balanced. */
public abstract class d_2 {
    public abstract int size();

    public boolean o() {
        return true;
    }
}
