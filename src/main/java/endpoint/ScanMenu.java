package endpoint;

import java.util.HashMap;

/** A module's handler of scanned codes ("wk_scan"): handle() returns true when it took the code. */
public final class ScanMenu {
    public final Handler handler;

    public interface Handler {
        boolean handle(HashMap<String, Object> result);
    }

    public ScanMenu(Handler handler) {
        this.handler = handler;
    }
}
