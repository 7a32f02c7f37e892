package app.webview;

/** Native handler that JS calls by name through the bridge. */
public interface BridgeHandler {
    void handle(String data, BridgeCallback callback);
}
