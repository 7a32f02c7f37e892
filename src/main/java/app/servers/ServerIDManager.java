package app.servers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.chat.base.config.AppConfig2;
import com.chat.base.racing.models.BootInfo;
import com.chat.base.racing.models.OssInfo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import app.boot.BootInfoCallback;
import app.tasks.DispatchTask;
import ipracing.IpRaceTask;
import ipracing.IpRacer;

/** Races the IM server's TCP nodes of the stored boot info again, one race at a time. */
public final class ServerIDManager {
    private static ServerIDManager instance;
    public final AtomicBoolean isRacing = new AtomicBoolean();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Context context;

    private ServerIDManager(Context context) {
        this.context = context;
    }

    public static synchronized ServerIDManager getInstance() {
        if (instance == null) instance = new ServerIDManager(AppConfig2.getInstance().context());
        return instance;
    }

    /** Races again; the callback gets the stored boot info on the main thread (null if none). */
    public void refresh(BootInfoCallback callback) {
        executor.execute(new DispatchTask(5, this, callback));
    }

    /** Sets the boot info's TCP address to the node that connects first, and stores it. */
    public static void applyOssInfo(OssInfo ossInfo, Context context, BootInfo bootInfo) {
        if (ossInfo.getEndpoints() == null || ossInfo.getEndpoints().tcp == null || ossInfo.getEndpoints().tcp.isEmpty()) return;
        String fastest;
        try {
            fastest = new IpRaceTask(IpRacer.getInstance(), ossInfo.getEndpoints().tcp).call();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return;
        }
        if (!TextUtils.isEmpty(fastest)) {
            bootInfo.setTcpAddress(fastest);
            com.chat.base.config.AppConfig.saveBootInfo(bootInfo);
        }
    }
}
