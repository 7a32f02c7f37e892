package tortemex;

import com.google.zxing.qrcode.encoder.i_2;

/** The one floating-web manager of the process. */
public final class FloatWebHolder {
    public static final i_2 helper = new i_2();
}
