package kotlin.reflect.jvm.internal.impl.name;

/** A class id (ClassId) by its binary name. */
public final class b_2 {
    public final String name;
    /** The package of the class. */
    public final String a;

    public b_2(String name) {
        this.name = name;
        this.a = name.lastIndexOf('.') < 0 ? "" : name.substring(0, name.lastIndexOf('.'));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof b_2 && name.equals(((b_2) o).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
