package stub.dns;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for an HTTP-DNS server (the public DNS service can't be reached): a loopback HTTP
 * server answering GET /{account}/resolve?name=host&type=A with {"Answer":[{"data":ip,"TTL":s}]}
 * from the records it holds. It keeps the request headers it got (the client's "c", "se", "ne"
 * counters) and can be told to answer with an error status.
 */
public final class HttpDnsServer {
    private final HttpServer server;
    private final Map<String, List<String>> records = new ConcurrentHashMap<>();
    /** The query strings and counter headers of the requests, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** Answered instead of records when not 200; the body then says why. */
    public volatile int status = 200;
    public volatile String errorBody = "";

    public HttpDnsServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** "127.0.0.1:port", the form the client's server settings take. */
    public String address() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public HttpDnsServer record(String host, String... ips) {
        records.put(host, new CopyOnWriteArrayList<>(ips));
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        requests.add(query + " c=" + ex.getRequestHeaders().getFirst("c") + " se=" + ex.getRequestHeaders().getFirst("se")
                + " ne=" + ex.getRequestHeaders().getFirst("ne"));
        String name = null;
        for (String p : query == null ? new String[0] : query.split("&")) {
            if (p.startsWith("name=")) name = URLDecoder.decode(p.substring(5), "UTF-8");
        }
        byte[] body;
        int code = status;
        if (code != 200) {
            body = errorBody.getBytes(StandardCharsets.UTF_8);
        } else {
            JSONArray answer = new JSONArray();
            for (String ip : records.getOrDefault(name, new CopyOnWriteArrayList<>())) {
                answer.add(new JSONObject().fluentPut("name", name).fluentPut("data", ip).fluentPut("TTL", 60));
            }
            body = JSON.toJSONString(new JSONObject().fluentPut("Status", 0).fluentPut("Answer", answer)).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().add("Content-Type", "application/json");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
