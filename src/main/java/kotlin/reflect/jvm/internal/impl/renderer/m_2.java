package kotlin.reflect.jvm.internal.impl.renderer;

import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

/**
 * kotlin-reflect's DescriptorRendererOptionsImpl under a short name: Y its options (delegated
 * properties, by index); each delegate field reads the option it is given.
 */
public final class m_2 {
    public static final KProperty<?>[] Y =
            (KProperty<?>[]) i_2.field(DescriptorRendererOptionsImpl.class, null, "$$delegatedProperties");

    public final DescriptorRendererOptionsImpl impl;
    public final Option G = new Option();
    public final Option i = G, x = G, o = G, P = G, A = G, q = G, g = G, T = G, O = G, l = G, k = G, H = G;

    public m_2(DescriptorRendererOptionsImpl impl) {
        this.impl = impl;
    }

    /** Reads one option of the wrapped options. */
    public final class Option {
        @SuppressWarnings("unchecked")
        public Object a(Object options, KProperty<?> property) {
            Object delegate = i_2.field(DescriptorRendererOptionsImpl.class, impl, property.getName() + "$delegate");
            return ((ReadWriteProperty<Object, Object>) delegate).getValue(impl, property);
        }
    }
}
