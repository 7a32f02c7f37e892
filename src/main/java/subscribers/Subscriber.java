package subscribers;

/** A DRM session waiting on device provisioning; told when it failed (code 1 or 3). */
public interface Subscriber {
    void onError(Exception error, int code);
}
