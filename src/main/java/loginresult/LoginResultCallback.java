/*
 * Receives the outcome of an operation as a result code and message.
 */
package loginresult;

public interface LoginResultCallback {
    void onResult(int code, String msg);
}
