package kotlin.reflect.full;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;

import java.util.Map;

import yb.b_2;

/** Encodes a 400 x 400 barcode (kept under this short name). */
public final class a_2 {
    @SuppressWarnings("unchecked")
    public static b_2 o(String content, BarcodeFormat format, Map hints) throws WriterException {
        return new b_2(new MultiFormatWriter().encode(content, format, 400, 400, (Map<EncodeHintType, ?>) hints));
    }
}
