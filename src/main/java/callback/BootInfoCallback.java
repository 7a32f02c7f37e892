package callback;

import com.chat.base.racing.models.BootInfo;
import com.lorvevan.tsdd.demo.MainActivity;

/** Gets the boot info a server race ended with; kind 11 lets the start screen (target) check it for the server id in arg. */
public final class BootInfoCallback implements app.boot.BootInfoCallback {
    public final int kind;
    public final Object target;
    public final Object arg;

    public BootInfoCallback(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void onBootInfo(BootInfo bootInfo) {
        MainActivity.handleBootInfo((MainActivity) target, (String) arg, bootInfo);
    }
}
