package rf;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassConstructorDescriptor;

/** kotlin-reflect's ClassConstructorDescriptorImpl under a short name. */
public interface i_2 extends t_2, ClassConstructorDescriptor {
    /** The class it constructs. */
    default y u() {
        return (y) getConstructedClass();
    }

    /** The class it is declared in. */
    default y h() {
        return (y) getContainingDeclaration();
    }
}
