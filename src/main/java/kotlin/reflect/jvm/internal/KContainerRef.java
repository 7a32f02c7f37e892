package kotlin.reflect.jvm.internal;

/** kotlin-reflect's KDeclarationContainerImpl: container the container (a class or package). */
public final class KContainerRef {
    public final KDeclarationContainerImpl container;

    public KContainerRef(KDeclarationContainerImpl container) {
        this.container = container;
    }
}
