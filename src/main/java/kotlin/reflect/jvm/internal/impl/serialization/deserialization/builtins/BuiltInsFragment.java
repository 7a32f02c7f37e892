package kotlin.reflect.jvm.internal.impl.serialization.deserialization.builtins;

import kotlin.reflect.jvm.internal.impl.descriptors.SourcePackageFragment;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassDataLookup;

/** A package fragment of built-in classes, with the finder of their data. */
public class BuiltInsFragment implements SourcePackageFragment {
    public final ClassDataLookup classDataFinder;

    public BuiltInsFragment(ClassDataLookup finder) {
        this.classDataFinder = finder;
    }
}
