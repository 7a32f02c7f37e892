package request;

/** A REST request's listener whose failure is i0(code, msg) (net.ErrorListener). */
public interface ResultListener extends net.ErrorListener {
}
