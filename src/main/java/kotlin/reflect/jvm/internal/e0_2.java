package kotlin.reflect.jvm.internal;

/** kotlin-reflect's KDeclarationContainerImpl under a short name: a the container (a class or package). */
public final class e0_2 {
    public final KDeclarationContainerImpl a;

    public e0_2(KDeclarationContainerImpl a) {
        this.a = a;
    }
}
