package com.google.common.reflect;

/** Whether type variables equal only the JDK's own (Guava's NativeTypeVariableEquals): NATIVE. */
public final class TypeVariableEquality {
    public static final boolean NATIVE = true;
}
