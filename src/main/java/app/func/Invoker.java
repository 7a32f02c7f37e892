package app.func;

/** A method registered by name in the registry (SharedConstants.INSTANCE). */
public interface Invoker {
    Object invoke(Object param);
}
