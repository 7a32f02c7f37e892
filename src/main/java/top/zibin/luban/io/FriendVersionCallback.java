package top.zibin.luban.io;

import android.content.ClipDescription;
import android.net.Uri;

import com.alibaba.fastjson.JSONArray;
import com.chat.base.config.AppConfig2;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import callback.ResultCallback;
import friend.FriendSyncCallback;

/**
 * File facts (fileSize, isGif) and, kind 4, the friend-sync answer
 * that keeps the newest friend version under key before handing the friends on; kind 13, a
 * section reader's MIME type (key); kind 12, an IME's content before API 25 (content); other kinds
 * only carry their model and listener (kind 15: an avatar upload, answered through TargetDispatcher).
 */
public final class FriendVersionCallback implements ResultCallback {
    public final Object model;
    public final int kind;
    public final String key;
    public final Object listener;
    /** Kind 12: the content URI, its description and its link URI. */
    public Object[] content;

    public FriendVersionCallback(Object model, int kind, String key, Object callback) {
        this.model = model;
        this.kind = kind;
        this.key = key;
        this.listener = callback;
    }

    public FriendVersionCallback(String mimeType, int kind) {
        this(null, kind, mimeType, null);
    }

    public FriendVersionCallback(Uri contentUri, ClipDescription description, Uri linkUri, int kind, boolean unused) {
        this(null, kind, null, null);
        content = new Object[]{contentUri, description, linkUri};
    }

    @Override
    public void onSuccess(Object result) {
        JSONArray friends = (JSONArray) result;
        long version = AppConfig2.getInstance().preferences.getLong(key, 0L);
        for (int i = 0; i < friends.size(); i++) version = Math.max(version, friends.getJSONObject(i).getLongValue("version"));
        AppConfig2.getInstance().preferences.edit().putLong(key, version).apply();
        if (listener != null) ((FriendSyncCallback) listener).onResult(200, "", friends);
    }

    @Override
    public void onFail(int code, String msg) {
        if (listener != null) ((FriendSyncCallback) listener).onResult(code, msg, null);
    }

    /** Size of the file in bytes (0 if missing). */
    public static long fileSize(String path) {
        return path == null ? 0 : new File(path).length();
    }

    /** Makes the folder (and its parents) if it is missing. */
    public static void makeDirs(String dir) {
        new File(dir).mkdirs();
    }

    /** Whether the file starts as a GIF ("GIF8"). */
    public static boolean isGif(String path) {
        try (InputStream in = new FileInputStream(path)) {
            byte[] head = new byte[4];
            return in.read(head) == 4 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8';
        } catch (Exception e) {
            return false;
        }
    }
}
