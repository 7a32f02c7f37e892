package com.google.common.reflect;

/** Whether type variables equal only the JDK's own (Guava's NativeTypeVariableEquals), under a short name: a. */
public final class v_2 {
    public static final boolean a = true;
}
