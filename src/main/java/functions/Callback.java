package functions;

/** A method registered by name in the registry (app.func.Invoker). */
public interface Callback extends app.func.Invoker {
}
