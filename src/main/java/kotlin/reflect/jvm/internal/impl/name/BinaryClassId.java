package kotlin.reflect.jvm.internal.impl.name;

/** A class id (ClassId) by its binary name. */
public final class BinaryClassId {
    public final String name;
    /** The package of the class. */
    public final String packageName;

    public BinaryClassId(String name) {
        this.name = name;
        this.packageName = name.lastIndexOf('.') < 0 ? "" : name.substring(0, name.lastIndexOf('.'));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BinaryClassId && name.equals(((BinaryClassId) o).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
