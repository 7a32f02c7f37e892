package com.chat.base.common;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.chat.base.entity.AppVersion;

import app.common.MultiCallbackHandler;

/** Offers a newer app version in the new-version dialog, whose update downloads and installs it. */
public class AppVersionChecker {
    private final Context context;

    public AppVersionChecker(Context context) {
        this.context = context;
    }

    public void handleVersion(AppVersion version) {
        if (version == null || version.download_url == null || version.download_url.isEmpty()) return;
        new MultiCallbackHandler(0).showVersionDialog((FragmentActivity) context, version);
    }
}
