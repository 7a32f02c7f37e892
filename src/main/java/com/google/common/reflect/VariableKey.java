package com.google.common.reflect;

import java.lang.reflect.TypeVariable;

/** A type variable as a key (Guava's TypeVariableKey): equal when declared by the same declaration under the same name. */
public final class g_2 {
    public final TypeVariable<?> variable;

    public g_2(TypeVariable<?> variable) {
        this.variable = variable;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof g_2 && ((g_2) o).variable.getGenericDeclaration().equals(variable.getGenericDeclaration())
                && ((g_2) o).variable.getName().equals(variable.getName());
    }

    @Override
    public int hashCode() {
        return variable.getGenericDeclaration().hashCode() * 31 + variable.getName().hashCode();
    }
}
