package kotlin.reflect.jvm.internal.impl.descriptors;

/**
 * kotlin-reflect's DeclarationDescriptorVisitor; its implementer's visit and
 * render methods take the descriptors by their short names.
 */
public interface DescriptorVisitor {
}
