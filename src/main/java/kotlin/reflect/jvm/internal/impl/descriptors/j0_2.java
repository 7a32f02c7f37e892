package kotlin.reflect.jvm.internal.impl.descriptors;

/** kotlin-reflect's PropertyAccessorDescriptor under a short name. */
public interface j0_2 extends s_2, PropertyAccessorDescriptor {
}
