package com.lorvevan.wukongim.interfaces;

/** sent: the app delivered the failed message another way. */
public interface IInterceptResultCallback {
    void onResult(boolean sent);
}
