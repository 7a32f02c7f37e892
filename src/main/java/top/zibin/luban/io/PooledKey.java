package top.zibin.luban.io;

/** A pooled key of an array pool: offer() gives it back. */
public interface PooledKey {
    void offer();
}
