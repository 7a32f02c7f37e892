package app.webview;

/** Answer of the other side of the JS bridge (also called as respond / sendResult). */
public interface BridgeCallback {
    void onCallBack(String data);
}
