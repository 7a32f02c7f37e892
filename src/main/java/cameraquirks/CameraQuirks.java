package cameraquirks;

/** The quirks of one camera. */
public final class CameraQuirks {
}
