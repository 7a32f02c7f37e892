package com.google.common.reflect;

import java.lang.reflect.TypeVariable;

/** A type variable as a key (Guava's TypeVariableKey): equal when declared by the same declaration under the same name. */
public final class VariableKey {
    public final TypeVariable<?> variable;

    public VariableKey(TypeVariable<?> variable) {
        this.variable = variable;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof VariableKey && ((VariableKey) o).variable.getGenericDeclaration().equals(variable.getGenericDeclaration())
                && ((VariableKey) o).variable.getName().equals(variable.getName());
    }

    @Override
    public int hashCode() {
        return variable.getGenericDeclaration().hashCode() * 31 + variable.getName().hashCode();
    }
}
