/*
 * Builds power and log tables for a prime modulus so that multiplication becomes an addition of
 * logs.
 */
package ecc;

import app.chat.handlers.TaskDispatcher;

/** Arithmetic modulo a prime (PDF417's GF(929), generator 3) and its zero polynomial. */
public final class ModularField {
    public static final ModularField PDF417 = new ModularField(929, 3);
    private final int modulus;
    private final int[] exp;
    private final int[] log;
    public final TaskDispatcher zero;

    public ModularField(int modulus, int generator) {
        this.modulus = modulus;
        exp = new int[modulus];
        log = new int[modulus];
        int x = 1;
        // Each exp[i] is generator^i mod modulus; for 929 and 3 the table begins 1, 3, 9, 27.
        for (int i = 0; i < modulus; i++) {
            exp[i] = x;
            x = (x * generator) % modulus;
        }
        // This inverts exp over the modulus−1 nonzero powers, which assumes the generator reaches
        // every nonzero value.
        for (int i = 0; i < modulus - 1; i++) log[exp[i]] = i;
        zero = new TaskDispatcher(this, new int[]{0});
    }

    public int add(int a, int b) {
        // The inputs must already lie in [0, modulus).
        return (a + b) % modulus;
    }

    public int multiply(int a, int b) {
        if (a == 0 || b == 0) return 0;
        // For example, 3×9 is exp[(1+2) % 928] = exp[3] = 27.
        return exp[(log[a] + log[b]) % (modulus - 1)];
    }
}
