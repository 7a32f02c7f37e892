package q2;

import kotlin.reflect.KProperty;
import kotlin.reflect.jvm.internal.impl.storage.NotNullLazyValue;
import kotlin.reflect.jvm.internal.impl.storage.StorageKt;

/** kotlin-reflect's storage getValue under a short name: the value of a lazy property. */
public final class g_2 {
    public static Object m(Object lazyValue, KProperty<?> property) {
        return StorageKt.getValue((NotNullLazyValue<?>) lazyValue, null, property);
    }
}
