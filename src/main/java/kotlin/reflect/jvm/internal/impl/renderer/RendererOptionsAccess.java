/*
 * Reads options of a DescriptorRendererOptionsImpl through the delegates behind its delegated
 * properties. properties is that class's static $$delegatedProperties array, loaded once when this
 * class initializes. An Option's getValue takes one of those KProperty entries, reads the field
 * named after it plus "$delegate" from the wrapped options object, and asks that delegate for the
 * value. All the named option fields share one Option, because the property passed in, not the
 * field, decides what is read.
 */
package kotlin.reflect.jvm.internal.impl.renderer;

import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

/**
 * kotlin-reflect's DescriptorRendererOptionsImpl: properties its options (delegated
 * properties, by index); each field, named after the option it is read for, reads the option it is given.
 */
public final class RendererOptionsAccess {
    /**
     * Read as a static field with a null owner; if the field is missing, initializing this class
     * fails.
     */
    public static final KProperty<?>[] properties =
            (KProperty<?>[]) DescriptorRendererAccess.field(DescriptorRendererOptionsImpl.class, null, "$$delegatedProperties");

    public final DescriptorRendererOptionsImpl impl;
    public final Option renderCompanionObjectName = new Option();
    public final Option classWithPrimaryConstructor = renderCompanionObjectName,
            withoutSuperTypes = renderCompanionObjectName,
            renderDefaultVisibility = renderCompanionObjectName,
            renderConstructorKeyword = renderCompanionObjectName,
            secondaryConstructorsAsPrimary = renderCompanionObjectName,
            renderConstructorDelegation = renderCompanionObjectName,
            startFromDeclarationKeyword = renderCompanionObjectName,
            includeAdditionalModifiers = renderCompanionObjectName,
            alwaysRenderModifiers = renderCompanionObjectName,
            withoutReturnType = renderCompanionObjectName,
            unitReturnType = renderCompanionObjectName,
            propertyAccessorRenderingPolicy = renderCompanionObjectName;

    public RendererOptionsAccess(DescriptorRendererOptionsImpl impl) {
        this.impl = impl;
    }

    /** Reads one option of the wrapped options. */
    public final class Option {
        @SuppressWarnings("unchecked")
        public Object getValue(Object options, KProperty<?> property) {
            // For a property named verbose, this reads field verbose$delegate of impl. The options
            // argument is not used, and impl is always the receiver handed to the delegate.
            Object delegate = DescriptorRendererAccess.field(DescriptorRendererOptionsImpl.class, impl, property.getName() + "$delegate");
            return ((ReadWriteProperty<Object, Object>) delegate).getValue(impl, property);
        }
    }
}
