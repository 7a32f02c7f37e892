package kotlin.reflect.jvm.internal.impl.descriptors;

/** kotlin-reflect's ClassDescriptor under a short name. */
public interface e extends ClassDescriptor {
}
