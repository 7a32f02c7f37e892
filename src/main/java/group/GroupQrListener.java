package group;

/** Listener of a group QR request: status, message, days valid, the QR text and its expiry. */
public interface GroupQrListener {
    void onQrResult(int code, String msg, int day, String qrcode, String expire);
}
