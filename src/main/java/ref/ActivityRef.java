package ref;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.chat.base.glide.ChooseResult;
import com.lorvevan.wukongim.interfaces.IInterceptResultCallback;

import java.util.HashMap;
import java.util.List;

import app.media.bridge.ChooseResultCallback;
import app.scanhost.ScanHost;
import app.tasks.DispatchTask;
import callback.ResultCallback;

/**
 * Holds an owner object by kind: kind 2 is a cache (a map), other kinds hold an activity. Kind 4
 * gets the image picked from the album of the scan screen and reads the QR code in it. Kind 14
 * tells an IM send-fail intercept whether the server took the failed message.
 */
public final class ActivityRef implements ChooseResultCallback, ResultCallback {
    public final int kind;
    public Object owner;
    /** The handler that works for the owner. */
    public Object handler;

    public ActivityRef(int kind) {
        this.kind = kind;
        if (kind == 2) owner = new HashMap<Object, Object>();
    }

    public ActivityRef(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onResult(List<ChooseResult> list) {
        if (list == null || list.isEmpty()) return;
        Bitmap bitmap = BitmapFactory.decodeFile(list.get(0).path);
        // the code is read off the main thread (DispatchTask kind 24); the scan screen shows the result or that there is none
        if (bitmap != null) new Thread(new DispatchTask(24, new ScanHost(bitmap, true, (Activity) owner), bitmap)).start();
    }

    @Override
    public void onSuccess(Object result) {
        if (kind == 14) ((IInterceptResultCallback) owner).onResult(true);
    }

    @Override
    public void onFail(int code, String msg) {
        if (kind == 14) ((IInterceptResultCallback) owner).onResult(false);
    }
}
