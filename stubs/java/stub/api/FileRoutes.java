package stub.api;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import stub.api.ApiServer.ApiError;

/**
 * Stand-in server endpoint for the files that chat messages point at (e.g. a voice message's url
 * "file/preview/voice/a.amr"): GET file/preview/{dir}/{name} answers the bytes stored under
 * "dir/name", as an upload would have left them. POST file/upload/{dir} (a multipart form with one
 * file, the user's token) stores the file under dir and answers its path ({"path":"file/preview/dir/name"});
 * it is refused (403) while the user's limits allow no uploads, and (413) over their size in MB.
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
        server.route("POST", "file/upload/{dir}", r -> {
            JSONObject limit = r.requireUser().limit;
            if (limit.getIntValue("uploadPictureOrVideo") == 0) throw new ApiError(403, "uploads not allowed");
            // the form's first part: "--boundary\r\n", its headers, a blank line, the bytes, "\r\n--boundary"
            String form = new String(r.bytes, StandardCharsets.ISO_8859_1);
            String boundary = form.substring(0, Math.max(0, form.indexOf("\r\n")));
            int start = form.indexOf("\r\n\r\n") + 4, end = form.indexOf("\r\n" + boundary, start);
            if (boundary.isEmpty() || start < 4 || end < 0) throw new ApiError(400, "no file");
            byte[] data = Arrays.copyOfRange(r.bytes, start, end);
            if (data.length > limit.getIntValue("uploadPictureOrVideoMax") * 1048576L) throw new ApiError(413, "file too large");
            // a new name, with the extension of the file's own
            int at = form.indexOf("filename=\"") + 10;
            String given = at < 10 ? "" : form.substring(at, form.indexOf('"', at));
            String name = UUID.randomUUID().toString().replace("-", "") + (given.contains(".") ? given.substring(given.lastIndexOf('.')) : "");
            files.put(r.params.get("dir") + "/" + name, data);
            return new JSONObject().fluentPut("status", 200).fluentPut("path", "file/preview/" + r.params.get("dir") + "/" + name);
        });
    }
}
