package kotlin.reflect.jvm.internal.impl.descriptors;

/**
 * kotlin-reflect's DeclarationDescriptorVisitor; its implementer's visit and
 * render methods take the wrapped descriptors.
 */
public interface DescriptorVisitor {
}
