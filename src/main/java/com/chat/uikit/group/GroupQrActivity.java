package com.chat.uikit.group;

import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.chat.base.base.WKBaseActivity;
import com.chat.base.base.WKBaseModel;

import java.io.File;
import java.io.FileOutputStream;

import app.callback.CallbackDispatcher;
import app.chat.callback.CallbackDispatcher2;
import app.media.ClickDispatcher;
import app.media2.ClickUtils;
import app.qrcode.QrScanHandler;
import friend.FriendModel;
import group.FriendService;
import group.GroupQrListener;
import utils.ToastHelper;

/** The QR code of a group (extra "group_no"), issued by the server; a tap saves it to the pictures folder. */
public class GroupQrActivity extends WKBaseActivity<ViewBinding> implements GroupQrListener {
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
        FriendModel.instance.request(WKBaseModel.createService(FriendService.class).qrcode(groupNo), new CallbackDispatcher(this, 8));
        ClickUtils.setClickListener(qrIv, new ClickDispatcher(this, 13));
    }

    /** The server's code of the group, drawn as the app's QR (the scan takes it for this company's license). */
    @Override
    public void onQrResult(int code, String msg, int day, String qrcode, String expire) {
        if (code != 200) {
            showToast(msg);
            return;
        }
        qrBitmap = (Bitmap) new QrScanHandler(27).call(qrcode);
        qrIv.setImageBitmap(qrBitmap);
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
