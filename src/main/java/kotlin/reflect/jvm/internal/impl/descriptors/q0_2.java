package kotlin.reflect.jvm.internal.impl.descriptors;

/** kotlin-reflect's TypeAliasDescriptor under a short name. */
public interface q0_2 extends TypeAliasDescriptor {
}
