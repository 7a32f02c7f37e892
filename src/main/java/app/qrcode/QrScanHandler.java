/*
 * Groups several callback interfaces in one class, and the type field picks the branch. fromBundle
 * rebuilds a qa.BundledColorInfo from Bundle keys. For type 27, call draws a QR bitmap for a URL;
 * for any other type, it decodes a QR code from a ScanHost bitmap and sends the text either to
 * ScanModel or to a bottom sheet on the UI thread. release frees the resource held by a
 * ResourceHolder, while invoke and apply only cast their argument.
 */
package app.qrcode;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.view.ViewCompat;

import com.google.android.exoplayer2.util.ListenerSet;

import app.chat.callback.UiRunnable;
import app.chat.core.ResourceHolder;
import app.chat.handlers.TaskDispatcher;
import app.dns.Util;
import app.scan.ScanModel;
import app.scan2.DelegateHandler;
import app.scanholder.ScanModelHolder;
import app.scanhost.ScanHost;
import app.sheet.QrBottomSheet;

import com.chat.base.config.AppConfig;
import com.chat.base.ui.components.BottomSheet$BottomSheetCell;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.king.logx.LogX;

import java.util.HashMap;
import java.util.List;

/**
 * 按 type 分派的多个回调实现
 */
public final class QrScanHandler implements ListenerSet.Event<Object>, l.OneArgFunction, com.google.android.exoplayer2.Bundleable.Creator, v4.ListFunction {

    /**
     * Set at construction and never changed; it picks the branch that invoke and call run.
     */
    public final int type;

    public QrScanHandler(int type) {
        this.type = type;
    }

    @Override
    public com.google.android.exoplayer2.Bundleable fromBundle(Bundle bundle) {
        // A missing key gives -1 for each int field, and a missing byte array gives null. The
        // constructor takes transfer, HDR bytes, range, then space, which is not the order the
        // values are read.
        int colorTransfer = bundle.getInt(qa.BundledColorInfo.FIELD_COLOR_TRANSFER, -1);
        int colorRange = bundle.getInt(qa.BundledColorInfo.FIELD_COLOR_RANGE, -1);
        int colorSpace = bundle.getInt(qa.BundledColorInfo.FIELD_COLOR_SPACE, -1);
        byte[] hdrStaticInfo = bundle.getByteArray(qa.BundledColorInfo.FIELD_HDR_STATIC_INFO);
        return new qa.BundledColorInfo(colorTransfer, hdrStaticInfo, colorRange, colorSpace);
    }

    @Override
    public void invoke(Object argument) {
        // Types 0 to 23 and the default all cast the argument to QrScanEvent and return, so an
        // argument of another type throws ClassCastException.
        switch (type) {
            case 0: {
                QrScanEvent event = (QrScanEvent)argument;
                return;
            }
            case 1: {
                QrScanEvent event = (QrScanEvent)argument;
                return;
            }
            case 2: {
                QrScanEvent event = (QrScanEvent)argument;
                return;
            }
            case 3: {
                QrScanEvent event = (QrScanEvent)argument;
                return;
            }
            case 4: {
                QrScanEvent event = (QrScanEvent)argument;
                return;
            }
            case 5: {
                QrScanEvent event = (QrScanEvent)argument;
                return;
            }
            case 6: {
                QrScanEvent event = (QrScanEvent)argument;
                return;
            }
            case 7: {
                QrScanEvent event = (QrScanEvent)argument;
                return;
            }
            case 8: {
                QrScanEvent event = (QrScanEvent)argument;
                return;
            }
            case 9: {
                QrScanEvent event = (QrScanEvent)argument;
                return;
            }
            case 10: {
                QrScanEvent event = (QrScanEvent)argument;
                return;
            }
            case 11: {
                QrScanEvent event = (QrScanEvent)argument;
                return;
            }
            case 12: {
                QrScanEvent event = (QrScanEvent)argument;
                return;
            }
            case 13: {
                QrScanEvent event = (QrScanEvent)argument;
                return;
            }
            case 14: {
                QrScanEvent event = (QrScanEvent)argument;
                return;
            }
            case 15: {
                QrScanEvent event = (QrScanEvent)argument;
                return;
            }
            case 16: {
                QrScanEvent event = (QrScanEvent)argument;
                return;
            }
            case 17: {
                QrScanEvent event = (QrScanEvent)argument;
                return;
            }
            case 18: {
                QrScanEvent event = (QrScanEvent)argument;
                return;
            }
            case 19: {
                QrScanEvent event = (QrScanEvent)argument;
                return;
            }
            case 20: {
                QrScanEvent event = (QrScanEvent)argument;
                return;
            }
            case 21: {
                QrScanEvent event = (QrScanEvent)argument;
                return;
            }
            case 22: {
                QrScanEvent event = (QrScanEvent)argument;
                return;
            }
            case 23: {
                QrScanEvent event = (QrScanEvent)argument;
                return;
            }
            default: {
                QrScanEvent event = (QrScanEvent)argument;
            }
        }
    }

    @Override
    public Object call(Object argument) {
        // Only type 27 encodes; every other type falls through to the decode path below.
        switch (type) {
            case 27: {
                // The argument must be the base URL string. For a URL u the content becomes u +
                // "?license_id=" + md5Short(defaultCompanyCode).
                String url = (String)argument;
                String companyCode = AppConfig.getInstance().defaultCompanyCode;
                StringBuilder builder = new StringBuilder(url).append("?license_id=");
                String content = builder.append(ScanModel.md5Short(companyCode)).toString();
                Log.d("SCAN", "init: 生成的二维码内容" + content);
                // Hints are UTF-8 text, error correction level H (about 30% of codewords
                // recoverable) and a margin of 1, which keeps the quiet zone narrower than the
                // writer's default.
                HashMap hints = new HashMap();
                hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
                hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
                hints.put(EncodeHintType.MARGIN, 1);
                Bitmap bitmap;
                try {
                    int size = 400;
                    // The writer scales the matrix to 400x400, so the loops below can treat each
                    // matrix cell as one pixel.
                    BitMatrix bitMatrix = new com.google.zxing.MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
                    // One ARGB int per pixel, 400 * 400 = 160000 entries.
                    int[] pixels = new int[size * size];
                    int y = 0;
                    while (y < size) {
                        int x = 0;
                        while (x < size) {
                            if (bitMatrix.get(x, y)) {
                                // Row-major index: x=5, y=2 gives 2*400+5 = 805. Set modules are
                                // opaque black, unset ones opaque white.
                                pixels[y * size + x] = ViewCompat.MEASURED_STATE_MASK;
                            } else {
                                pixels[y * size + x] = Color.WHITE;
                            }
                            ++x;
                        }
                        ++y;
                    }
                    bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                    // A stride of size makes each run of 400 ints one bitmap row, matching the y *
                    // size + x layout.
                    bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
                }
                 catch (Exception e) {
                    // Any exception during encoding is logged, and null is returned instead of a
                    // bitmap.
                    LogX.w(e);
                    bitmap = null;
                }
                return bitmap;
            }
        }
        // Every type except 27 needs a ScanHost argument here, and this path always returns null.
        ScanHost host = (ScanHost)argument;
        String result = Util.decodeQrCode(host.bitmap);
        Log.e("识别的内容是：", "--->" + result);
        // Only a confirmed scan with non-empty text goes to handleScanResult. Otherwise, including
        // empty results, the text and bitmaps go to the sheet.
        if (host.isSure && !TextUtils.isEmpty(result)) {
            ScanModel scanModel = ScanModelHolder.instance;
            // The DelegateHandler, built with the host and branch 2, is passed to handleScanResult
            // along with the activity and the decoded text.
            DelegateHandler handler = new DelegateHandler(host, 2);
            scanModel.handleScanResult(host.activity, result, handler);
        }else {
            TaskDispatcher taskDispatcher = host.dispatcher;
            // When there is no dispatcher, an unconfirmed or empty result is dropped without any
            // effect.
            if (taskDispatcher != null) {
                // primary must be a QrBottomSheet and secondary a Bitmap, or these casts throw.
                QrBottomSheet sheet = (QrBottomSheet) taskDispatcher.primary;
                Activity activity = sheet.activity;
                BottomSheet$BottomSheetCell cell = sheet.cell;
                Bitmap bitmap = (Bitmap) taskDispatcher.secondary;
                Bitmap[] bitmaps = sheet.bitmaps;
                // The UI work is posted to the main thread: a type 6 UiRunnable gets the possibly
                // empty text, the sheet's bitmaps, the scanned bitmap and the sheet cell.
                activity.runOnUiThread(new UiRunnable(6, result, bitmaps, bitmap, cell));
            }
        }
        return null;
    }

    /**
     * Expects a ResourceHolder and only releases its resource.
     */
    public void release(Object argument) {
        ((ResourceHolder)argument).resource.release();
    }

    @Override
    public Object apply(Object argument) {
        // Casts the argument to List, which throws for other types, and always returns null.
        List list = (List)argument;
        return null;
    }
}
