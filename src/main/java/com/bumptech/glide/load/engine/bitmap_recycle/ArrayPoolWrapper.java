package com.bumptech.glide.load.engine.bitmap_recycle;

/** Glide's array pool (an LRU pool unless one is given). */
public class ArrayPoolWrapper implements ArrayPool {
    private final ArrayPool pool;

    public ArrayPoolWrapper(ArrayPool pool) {
        this.pool = pool;
    }

    public ArrayPoolWrapper() {
        this(new LruArrayPool());
    }

    /** An array of at least size elements. */
    public <T> T e(int size, Class<T> arrayClass) {
        return pool.get(size, arrayClass);
    }

    /** Gives an array back. */
    public <T> void k(T array) {
        pool.put(array);
    }

    @Override
    @Deprecated
    public <T> void put(T array, Class<T> arrayClass) {
        pool.put(array, arrayClass);
    }

    @Override
    public <T> void put(T array) {
        pool.put(array);
    }

    @Override
    public <T> T get(int size, Class<T> arrayClass) {
        return pool.get(size, arrayClass);
    }

    @Override
    public <T> T getExact(int size, Class<T> arrayClass) {
        return pool.getExact(size, arrayClass);
    }

    @Override
    public void clearMemory() {
        pool.clearMemory();
    }

    @Override
    public void trimMemory(int level) {
        pool.trimMemory(level);
    }
}
