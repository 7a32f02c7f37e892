/*
 * A callback that receives a numeric status code and its message.
 */
package results;

public interface ResultListener {
    void onResult(int code, String msg);
}
