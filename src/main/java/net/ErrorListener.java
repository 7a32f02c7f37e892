package net;

/** A REST request's listener whose failure is i0(code, msg). */
public interface ErrorListener extends RequestListener {
    void i0(int code, String msg);

    @Override
    default void onFail(int code, String msg) {
        i0(code, msg);
    }
}
