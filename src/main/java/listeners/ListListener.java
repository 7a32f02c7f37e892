package listeners;

import java.util.List;

/** Gets a list answer: the message, the list (null on failure) and the status. */
public interface ListListener {
    void onListResult(String msg, List<?> list, int code);
}
