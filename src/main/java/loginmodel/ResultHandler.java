package loginmodel;

/** Answers of login checks: whether a code or phone exists (exist 1), or a plain status. */
public interface ResultHandler extends callback.ResultHandler {
    void onCheckResult(int code, int exist, String msg);
}
