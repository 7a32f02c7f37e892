/*
 * Exposes a single static HashMap, created empty with initial capacity zero.
 */
package app.lifecycle;

import java.util.HashMap;

public abstract class MapHolder {

    public static final HashMap entries = new HashMap(0);
}
