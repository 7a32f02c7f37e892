package app.servers;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.chat.base.config.AppConfig2;
import com.chat.base.racing.models.BootInfo;
import com.chat.base.racing.models.OssInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import app.boot.BootInfoCallback;
import app.tasks.DispatchTask;
import ipracing.IpRaceTask;
import ipracing.IpRacer;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Races the IM server's TCP nodes of the stored boot info again, one race at a time; for a server
 * id it fetches the node info from the lookup addresses and races its API and TCP endpoints
 * (app.chat.callback.DispatchTask types 12 and 13).
 */
public final class ServerIDManager {
    private static ServerIDManager instance;
    public final AtomicBoolean isRacing = new AtomicBoolean();
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Runs the lookups; its threads also run the lookup's own requests and connection attempts. */
    public final ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 32, 30, TimeUnit.SECONDS, new SynchronousQueue<>());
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

    private static final long WAIT_SECONDS = 6;

    /** The node info from the first lookup address that answers with it, or null. */
    public static OssInfo fetchOssInfo(ThreadPoolExecutor pool, String serverId, ArrayList urls) {
        OkHttpClient client = new OkHttpClient.Builder().callTimeout(WAIT_SECONDS, TimeUnit.SECONDS).build();
        ExecutorCompletionService<OssInfo> lookups = new ExecutorCompletionService<>(pool);
        for (Object url : urls) {
            lookups.submit(() -> {
                try (Response response = client.newCall(new Request.Builder().url((String) url).build()).execute()) {
                    return response.isSuccessful() && response.body() != null ? JSON.parseObject(response.body().string(), OssInfo.class) : null;
                }
            });
        }
        for (int i = 0; i < urls.size(); i++) {
            try {
                OssInfo info = lookups.take().get();
                if (info != null) return info;
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            } catch (Exception failed) {
                // this address did not answer; wait for the next
            }
        }
        return null;
    }

    /** Races the API and TCP endpoints of the node info; the first to connect of each goes into bootInfo. */
    public static void raceEndpoints(OssInfo ossInfo, ThreadPoolExecutor pool, BootInfo bootInfo) {
        OssInfo.EndpointsDTO endpoints = ossInfo.getEndpoints();
        Map<String, String> tcp = new LinkedHashMap<>();
        if (endpoints.tcp != null) for (OssInfo.EndpointsDTO.NodeInfo node : endpoints.tcp) tcp.put(node.ip + ":" + node.port, node.ip + ":" + node.port);
        Map<String, String> api = new LinkedHashMap<>();
        if (endpoints.api != null) {
            for (String url : endpoints.api) {
                Uri uri = Uri.parse(url);
                int port = uri.getPort() != -1 ? uri.getPort() : "https".equals(uri.getScheme()) ? 443 : 80;
                api.put(uri.getHost() + ":" + port, url);
            }
        }
        bootInfo.setTcpAddress(race(pool, tcp));
        bootInfo.setApiUrl(race(pool, api));
    }

    /** The value of the first "host:port" key to connect within the wait, or null. */
    private static String race(ThreadPoolExecutor pool, Map<String, String> contenders) {
        if (contenders.isEmpty()) return null;
        ConcurrentHashMap<String, Long> results = new ConcurrentHashMap<>();
        ArrayBlockingQueue<String> queue = new ArrayBlockingQueue<>(contenders.size());
        List<String> addresses = new ArrayList<>(contenders.keySet());
        for (String address : addresses) pool.execute(new app.chat.callback.DispatchTask(address, 13, results, queue));
        try {
            String winner = queue.poll(WAIT_SECONDS, TimeUnit.SECONDS);
            return winner == null ? null : contenders.get(winner);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }
}
