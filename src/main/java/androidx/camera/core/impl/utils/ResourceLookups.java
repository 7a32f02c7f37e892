package androidx.camera.core.impl.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.chat.base.config.AppConfig2;

import java.util.ArrayList;
import java.util.List;

/** Short-name helpers: a colour resource, and the node-info lookup addresses of a server id. */
public final class ResourceLookups {
    /** ContextCompat.getColor. */
    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * The node-info lookup addresses, each with a %s for the server id (setting "node_info_urls",
     * comma-separated); empty when none is set.
     */
    public static List<String> nodeInfoUrls() {
        List<String> urls = new ArrayList<>();
        String setting = AppConfig2.getInstance().getString("node_info_urls");
        if (TextUtils.isEmpty(setting)) return urls;
        for (String url : setting.split(",")) {
            if (!url.trim().isEmpty()) urls.add(url.trim());
        }
        return urls;
    }
}
