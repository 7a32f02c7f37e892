package kotlin.reflect.jvm.internal.impl.storage;

/** kotlin-reflect's StorageManager under a short name. */
public interface n_2 extends StorageManager {
}
