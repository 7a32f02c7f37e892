package com.chat.uikit.user;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.chat.base.base.WKBaseModel;
import com.chat.uikit.R;
import com.chat.uikit.enity.UserQr;

import app.callback2.CallbackRouter;
import app.qrcode.QrScanHandler;
import app.userreq.UserQrRequest;
import usermodel.UserModel;
import usermodel.UserService;
import utils.ToastHelper;

/** Shows the user's own QR code, asked for on create (CallbackRouter kind 11). */
public class UserQrActivity extends AppCompatActivity {
    public ImageView qrIv;
    public TextView expireTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        qrIv = new ImageView(this);
        expireTv = new TextView(this);
        page.addView(qrIv, new LinearLayout.LayoutParams(600, 600));
        page.addView(expireTv);
        setContentView(page);
        UserModel.instance.request(WKBaseModel.createService(UserService.class).qrcode(),
                new CallbackRouter(new UserQrRequest(this), 11));
    }

    /** Answer of the QR request: the code is drawn with its expiry, or the failure is shown. */
    public static void handleQrResult(UserQrActivity activity, int code, String msg, UserQr qr) {
        if (code != 200 || qr == null) {
            ToastHelper.INSTANCE.show(2, msg);
            return;
        }
        // the app's QR of a code path: the scan takes it for this company's license
        activity.qrIv.setImageBitmap((Bitmap) new QrScanHandler(27).call(qr.data));
        activity.expireTv.setText(activity.getString(R.string.qr_expire, qr.day, qr.expire));
    }
}
