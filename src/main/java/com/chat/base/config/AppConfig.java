package com.chat.base.config;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.chat.base.entity.UserInfoEntity;
import com.chat.base.entity.UserLimitInfo;
import com.chat.base.entity.WKAPPConfig;
import com.chat.base.racing.models.BootInfo;
import com.lorvevan.wukongim.entity.WKChannel;

import java.util.UUID;

/** The login user, the server addresses and the app config, kept in {@link AppConfig2}. */
public class AppConfig {
    /** Base URL of the REST API (setting "api_base_url"), ends with '/'. */
    public static String apiBaseUrl = prefs().getString("api_base_url", "");
    /** Base URL of the web pages, from the app config. */
    public static String webBaseUrl = getInstance().web_url == null ? "" : getInstance().web_url;
    public static String voiceCacheDir = getRootFolder() + "/voice/";

    private static SharedPreferences prefs() {
        return AppConfig2.getInstance().preferences;
    }

    private static <T> T read(String key, Class<T> type) {
        String json = prefs().getString(key, "");
        return TextUtils.isEmpty(json) ? null : JSON.parseObject(json, type);
    }

    private static void write(String key, Object value) {
        prefs().edit().putString(key, value == null ? "" : JSON.toJSONString(value)).apply();
    }

    public static void setApiUrl(String url) {
        if (url != null && !url.isEmpty() && !url.endsWith("/")) url = url + "/";
        apiBaseUrl = url == null ? "" : url;
        prefs().edit().putString("api_base_url", apiBaseUrl).apply();
    }

    /** A path from the server as a full URL: relative paths resolve against the API base URL. */
    public static String getShowUrl(String url) {
        if (TextUtils.isEmpty(url) || url.startsWith("http")) return url;
        return apiBaseUrl + (url.startsWith("/") ? url.substring(1) : url);
    }

    /** Avatar URL of a user (type 1) or a group (type 2). */
    public static String getAvatarUrl(String id, byte type) {
        return apiBaseUrl + (type == 2 ? "groups/" : "users/") + id + "/avatar";
    }

    /** Avatar URL of a channel: the stored channel's own (as changed), else its id's. */
    public static String getAvatarUrl(com.lorvevan.wukongim.entity.WKChannel channel, String id, byte type) {
        return channel != null && !TextUtils.isEmpty(channel.avatar) ? getShowUrl(channel.avatar) : getAvatarUrl(id, type);
    }

    public static String getRootFolder() {
        return AppConfig2.getInstance().context().getFilesDir().getAbsolutePath();
    }

    public static UserInfoEntity getUserInfo() {
        UserInfoEntity info = read("wk_user_info", UserInfoEntity.class);
        return info == null ? new UserInfoEntity() : info;
    }

    public static void saveUserInfo(UserInfoEntity info) {
        write("wk_user_info", info);
    }

    public static String getUid() {
        return prefs().getString("wk_uid", "");
    }

    public static void setUid(String uid) {
        prefs().edit().putString("wk_uid", uid).apply();
    }

    public static String getToken() {
        return prefs().getString("wk_token", "");
    }

    public static void setToken(String token) {
        prefs().edit().putString("wk_token", token).apply();
    }

    public static String getIMToken() {
        return prefs().getString("wk_im_token", "");
    }

    public static void setIMToken(String token) {
        prefs().edit().putString("wk_im_token", token).apply();
    }

    public static String getUserName() {
        return prefs().getString("wk_name", "");
    }

    public static void setUserName(String name) {
        prefs().edit().putString("wk_name", name).apply();
    }

    /** The login name last used with a company (server) code. */
    public static String getUsername(String companyCode) {
        return prefs().getString("wk_username_" + companyCode, "");
    }

    public static void saveUsername(String companyCode, String username) {
        prefs().edit().putString("wk_username_" + companyCode, username).apply();
    }

    /** A random id made on first use and kept. */
    public static String getDeviceId() {
        String id = prefs().getString("wk_device_id", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs().edit().putString("wk_device_id", id).apply();
        }
        return id;
    }

    public static UserLimitInfo getUserLimitInfo() {
        UserLimitInfo info = read("wk_user_limit", UserLimitInfo.class);
        return info == null ? new UserLimitInfo() : info;
    }

    public static void setUserLimitInfo(UserLimitInfo info) {
        write("wk_user_limit", info);
    }

    public static BootInfo getBootInfo() {
        return read("wk_boot_info", BootInfo.class);
    }

    public static void saveBootInfo(BootInfo info) {
        write("wk_boot_info", info);
    }

    /** The app config last saved, or an empty one. */
    public static WKAPPConfig getInstance() {
        WKAPPConfig config = read("wk_app_config", WKAPPConfig.class);
        return config == null ? new WKAPPConfig() : config;
    }

    public static void saveAppConfig(WKAPPConfig config) {
        write("wk_app_config", config);
        webBaseUrl = config.web_url == null ? "" : config.web_url;
    }

    /** The chat to open when the app starts (setting "wk_launch_target"), or null. */
    public static WKChannel getLaunchTarget() {
        return read("wk_launch_target", WKChannel.class);
    }
}
