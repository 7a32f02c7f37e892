package kotlin.reflect.jvm.internal.impl.load.kotlin;

import kotlin.reflect.jvm.internal.impl.serialization.deserialization.FoundClassData;

/** Reads class data of found classes (DeserializedDescriptorResolver); components() its settings. */
public final class ClassDataReader {
    public static final class Components {
        /** Whether the metadata version is checked. */
        public boolean checksMetadataVersion = true;
    }

    /** A class found for an id. */
    public static final class Request {
        public final Class<?> jClass;

        public Request(Class<?> jClass) {
            this.jClass = jClass;
        }
    }

    private final Components components = new Components();

    public Components components() {
        return components;
    }

    public FoundClassData readClassData(Request request) {
        return new FoundClassData(request.jClass);
    }
}
