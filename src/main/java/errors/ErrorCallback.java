/*
 * Receives a failure as a message string.
 */
package errors;

public interface ErrorCallback {
    void onError(String msg);
}
