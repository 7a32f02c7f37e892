package top.zibin.luban.io;

/** A pooled key of an array pool: a() gives it back. */
public interface e {
    void a();
}
