package kotlin.reflect.jvm.internal.impl.storage;

import kotlin.jvm.functions.Function1;

/** kotlin-reflect's LockBasedStorageManager; memoizeNullable() memoizes a function. */
public final class MemoizingStorageManager extends LockBasedStorageManager {
    /** The package of the storage managers (their debug name prefix). */
    public static final String PACKAGE_NAME = "kotlin.reflect.jvm.internal.impl.storage";

    public MemoizingStorageManager(String debugText) {
        super(debugText);
    }

    public <K, V> MemoizedFunctionToNullable<K, V> memoizeNullable(Function1<? super K, ? extends V> compute) {
        return createMemoizedFunctionWithNullableValues(compute);
    }
}
