package app.qrcode;

/** An event of the player's analytics listener set. */
public class QrScanEvent {
}
