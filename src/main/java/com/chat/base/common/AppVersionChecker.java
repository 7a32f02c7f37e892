package com.chat.base.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.chat.base.config.AppConfig;
import com.chat.base.entity.AppVersion;
import com.iaoa.ztnic.R;

/** Offers a newer app version: a dialog whose button opens its download. */
public class AppVersionChecker {
    private final Context context;
    public AlertDialog dialog;

    public AppVersionChecker(Context context) {
        this.context = context;
    }

    public void handleVersion(AppVersion version) {
        if (version == null || version.download_url == null || version.download_url.isEmpty()) return;
        String url = AppConfig.getShowUrl(version.download_url);
        AlertDialog.Builder b = new AlertDialog.Builder(context)
                .setTitle(version.app_version)
                .setMessage(version.update_desc)
                .setCancelable(version.is_force != 1)
                .setPositiveButton(R.string.media_update, (d, w) -> context.startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
        dialog = b.show();
    }
}
