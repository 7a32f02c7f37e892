package stub.api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stub.api.ApiServer.ApiError;

/**
 * Stand-in server endpoint for the files that chat messages point at (e.g. a voice message's url
 * "file/preview/voice/a.amr"): GET file/preview/{dir}/{name} answers the bytes stored under
 * "dir/name", as an upload would have left them.
 */
public final class FileRoutes implements ApiServer.Routes {
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();

    @Override
    public void register(ApiServer server) {
        server.route("GET", "file/preview/{dir}/{name}", r -> {
            byte[] data = files.get(r.params.get("dir") + "/" + r.params.get("name"));
            if (data == null) throw new ApiError(404, "file not found");
            return data;
        });
    }
}
