package com.chat.uikit.group;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.chat.base.base.WKBaseActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;

import app.chat.callback.CallbackDispatcher2;
import app.media.ClickDispatcher;
import app.media2.ClickUtils;
import utils.ToastHelper;

/** The QR code of a group (extra "group_no"); a tap saves it to the pictures folder. */
public class GroupQrActivity extends WKBaseActivity<ViewBinding> {
    public static int classInitMarker;
    public ImageView qrIv;
    public Bitmap qrBitmap;

    @Override
    protected ViewBinding getViewBinding() {
        qrIv = new ImageView(this);
        return () -> qrIv;
    }

    @Override
    public void initView() {
        String groupNo = getIntent().getStringExtra("group_no");
        try {
            BitMatrix m = new QRCodeWriter().encode("group:" + groupNo, BarcodeFormat.QR_CODE, 400, 400);
            qrBitmap = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.RGB_565);
            for (int x = 0; x < m.getWidth(); x++)
                for (int y = 0; y < m.getHeight(); y++) qrBitmap.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            qrIv.setImageBitmap(qrBitmap);
        } catch (Exception e) {
            showToast(e.getMessage());
        }
        ClickUtils.setClickListener(qrIv, new ClickDispatcher(this, 13));
    }

    /** Saves the QR code as a PNG; the path goes to the save listener (CallbackDispatcher2). */
    public static void onViewClick(GroupQrActivity activity) {
        if (activity.qrBitmap == null) return;
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "group_qr_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            activity.qrBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            activity.showToast(e.getMessage());
            return;
        }
        new CallbackDispatcher2(activity, 0).onResult(file.getAbsolutePath());
    }

    public void showSuccessToast(int resId) {
        ToastHelper.INSTANCE.show(1, getString(resId));
    }
}
