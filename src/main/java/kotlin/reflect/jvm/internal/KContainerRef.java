package kotlin.reflect.jvm.internal;

/** kotlin-reflect's KDeclarationContainerImpl under a short name: a the container (a class or package). */
public final class KContainerRef {
    public final KDeclarationContainerImpl a;

    public KContainerRef(KDeclarationContainerImpl a) {
        this.a = a;
    }
}
