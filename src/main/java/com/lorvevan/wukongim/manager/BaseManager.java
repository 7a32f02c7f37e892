package com.lorvevan.wukongim.manager;

import android.os.Handler;
import android.os.Looper;

/** What the managers share: the app's listeners are called on the main thread. */
public class BaseManager {
    public interface ICheckThreadBack {
        void onMainThread();
    }

    public void runOnMainThread(ICheckThreadBack back) {
        if (Looper.myLooper() == Looper.getMainLooper()) back.onMainThread();
        else new Handler(Looper.getMainLooper()).post(back::onMainThread);
    }
}
