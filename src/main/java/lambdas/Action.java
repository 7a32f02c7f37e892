package lambdas;

import signatures.MethodBuilder;

/** Fills in the parameters and return type of one method signature. */
public interface Action {
    void invoke(MethodBuilder builder);
}
