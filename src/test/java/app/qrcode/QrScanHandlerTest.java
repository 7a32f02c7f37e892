/*
 * Tests QrScanHandler built with two numbers. Built with 27, it turns a URL into a 400-pixel QR
 * bitmap with the company's license id appended. Built with 0, it reads the image of a ScanHost
 * and either opens a result screen or, when the host does not ask to open, only reveals a bottom
 * sheet row. The @Before step saves an app config whose defaultCompanyCode yields that license id,
 * so every encoded text ends in ?license_id= plus ScanModel.md5Short of the code.
 */
package app.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.chat.base.act.WKWebViewActivity;
import com.chat.base.config.AppConfig;
import com.chat.base.entity.WKAPPConfig;
import com.chat.base.ui.components.BottomSheet$BottomSheetCell;
import com.chat.scan.WKScanOtherResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.chat.handlers.TaskDispatcher;
import app.dns.Util;
import app.scan.ScanModel;
import app.scanhost.ScanHost;
import app.sheet.QrBottomSheet;

@RunWith(RobolectricTestRunner.class)
public class QrScanHandlerTest {
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    /**
     * Each generated code needs the company code, because the license id suffix is derived from
     * it.
     */
    @Before
    public void company() {
        WKAPPConfig config = new WKAPPConfig();
        config.defaultCompanyCode = "company-1";
        AppConfig.saveAppConfig(config);
    }

    /**
     * call returns Object; with 27 the result is the generated code bitmap.
     */
    private static Bitmap myQr(String url) {
        return (Bitmap) new QrScanHandler(27).call(url);
    }

    @Test
    public void myQrDecodesBackToTheUrlWithTheLicenseId() {
        Bitmap qr = myQr("https://chat.example/u/42");
        assertEquals(400, qr.getWidth());
        // Decoding the bitmap gives the URL plus the suffix, so the suffix is part of the encoded
        // text itself.
        assertEquals("https://chat.example/u/42?license_id=" + ScanModel.md5Short("company-1"), Util.decodeQrCode(qr));
    }

    private Intent read(Bitmap image) {
        // With the open flag true, the handler acts on the decoded text by starting an activity,
        // which the shadow then reports.
        new QrScanHandler(0).call(new ScanHost(image, true, activity));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void anImageOfALinkOpensTheWebViewAndOfTextTheResultScreen() {
        Intent web = read(myQr("http://site.example/a"));
        assertEquals(WKWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://site.example/a?license_id=" + ScanModel.md5Short("company-1"), web.getStringExtra("url"));
        // Text that is not a link still carries the license suffix and goes to the other-result
        // screen under the result extra.
        Intent other = read(myQr("just text"));
        assertEquals(WKScanOtherResultActivity.class.getName(), other.getComponent().getClassName());
        assertEquals("just text?license_id=" + ScanModel.md5Short("company-1"), other.getStringExtra("result"));
    }

    @Test
    public void aLookOnlyShowsTheSheetRowWhenTheImageHoldsACode() {
        BottomSheet$BottomSheetCell cell = new BottomSheet$BottomSheetCell(activity);
        QrBottomSheet sheet = new QrBottomSheet(activity, cell);
        Bitmap plain = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        ScanHost host = new ScanHost(plain, false, activity);
        // With the open flag false and a dispatcher for the sheet, a blank image leaves the row
        // hidden and the sheet's first bitmap slot empty.
        host.dispatcher = new TaskDispatcher(4, sheet, plain);
        new QrScanHandler(0).call(host);
        assertEquals(View.GONE, cell.getVisibility());
        assertNull(sheet.bitmaps[0]);
        Bitmap qr = myQr("x");
        ScanHost withCode = new ScanHost(qr, false, activity);
        withCode.dispatcher = new TaskDispatcher(4, sheet, qr);
        // An image that holds a code makes the row visible and stores that bitmap in slot 0, yet
        // starts no activity.
        new QrScanHandler(0).call(withCode);
        assertEquals(View.VISIBLE, cell.getVisibility());
        assertEquals(qr, sheet.bitmaps[0]);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
