package stub.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Node-info lookups of server ids on the REST stand-in (what the addresses of the setting
 * "node_info_urls" answer): {@code GET node/{id}} gives whether the id exists, whether it is banned,
 * and its API base URLs and IM TCP nodes, as registered here; an unknown id gives idExist false.
 */
public final class NodeRoutes implements ApiServer.Routes {
    /** A server id's nodes: API base URLs and IM TCP "host:port" addresses. */
    public static final class Server {
        public final List<String> api = new CopyOnWriteArrayList<>();
        public final List<String> tcp = new CopyOnWriteArrayList<>();
        public volatile boolean banned;
    }

    public final Map<String, Server> servers = new ConcurrentHashMap<>();

    public Server addServer(String id) {
        return servers.computeIfAbsent(id, k -> new Server());
    }

    @Override
    public void register(ApiServer server) {
        server.route("GET", "node/{id}", req -> nodeInfo(servers.get(req.params.get("id"))));
    }

    private static JSONObject nodeInfo(Server server) {
        JSONObject info = new JSONObject();
        info.put("idExist", server != null);
        if (server == null) return info;
        info.put("ban", server.banned);
        JSONArray tcp = new JSONArray();
        for (String address : server.tcp) {
            int colon = address.lastIndexOf(':');
            JSONObject node = new JSONObject();
            node.put("ip", address.substring(0, colon));
            node.put("port", Integer.parseInt(address.substring(colon + 1)));
            tcp.add(node);
        }
        JSONObject endpoints = new JSONObject();
        endpoints.put("api", new JSONArray(new java.util.ArrayList<>(server.api)));
        endpoints.put("tcp", tcp);
        info.put("endpoints", endpoints);
        return info;
    }
}
