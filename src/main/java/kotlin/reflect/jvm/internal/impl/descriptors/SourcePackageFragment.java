package kotlin.reflect.jvm.internal.impl.descriptors;

/** The declarations of one package from one source (PackageFragmentDescriptor). */
public interface SourcePackageFragment {
}
