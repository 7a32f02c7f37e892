package app.util;

/** An object a RefCountPool lends out. */
public class PoolEntry {
}
