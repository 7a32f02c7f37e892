package tortemex;

import com.google.zxing.qrcode.encoder.FloatWebPage;

/** The one floating-web manager of the process. */
public final class FloatWebHolder {
    public static final FloatWebPage helper = new FloatWebPage();
}
