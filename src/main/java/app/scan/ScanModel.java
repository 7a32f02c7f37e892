/*
 * Runs the scan feature's server calls and sends a decoded scan result to the right screen.
 * Request methods build a JSON body or query, send it through WKBaseModel.request and pass the
 * answer to a callback object built around the caller's handler. handleScanResult splits scanned
 * text three ways: a licensed QR path is fetched from the API host, plain text opens a result
 * screen, and anything that looks like a web address opens a web view. md5Short supplies the
 * license suffix a QR path must end with, and isQrcodeUrl decides whether the joined address is
 * fetched.
 */
package app.scan;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.act.WKWebViewActivity;
import com.chat.base.base.WKBaseModel;
import com.chat.base.common.CommonModel;
import com.chat.base.config.AppConfig;
import com.chat.base.config.AppConfig2;
import com.chat.base.racing.models.BootInfo;
import com.chat.scan.R;
import com.chat.scan.WKScanActivity;
import com.chat.scan.WKScanOtherResultActivity;
import com.chat.uikit.group.service.entity.GroupMember;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKChannelMember;

import app.callbacks.MultiDispatcher;
import app.scan.ui.ScanService;
import app.scan2.DelegateHandler;

import callback.ResultHandler;

import friend.FriendSyncCallback;

import group.FriendService;
import group.GroupResultCallback;

import app.scanhost.ScanHost;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.chat.handlers.TaskDispatcher;

import text.StringUtils;

import android.app.Activity;

import utils.ListUtils;
import utils.RequestWorker;
import utils.ToastHelper;

public final class ScanModel extends WKBaseModel {
    /**
     * Holds a main-looper Handler for mode 1, a RequestWorker for other modes, nothing after the
     * no-arg constructor, and the DelegateHandler once handleScanResult runs. Its runtime type
     * therefore depends on which of these happened last.
     */
    public Object worker;

    public ScanModel(int mode) {
        switch (mode) {
            case 1:
                this.worker = new Handler(Looper.getMainLooper());
                break;
            default:
                this.worker = new RequestWorker(0);
                break;
        }
    }

    public ScanModel() {
    }

    /**
     * Copies each GroupMember into a WKChannelMember of channel type 2 and stores the member's
     * vercode in extraMap under "code". An empty list gives an empty result.
     */
    public static ArrayList convertChannelMembers(ScanModel model, List members) {
        ArrayList channelMembers = new ArrayList(members.size());
        if (!ListUtils.isEmpty(members)) {
            int size = members.size();

            for (int i = 0; i < size; ++i) {
                WKChannelMember member = new WKChannelMember();
                member.memberUID = ((GroupMember) members.get(i)).uid;
                member.memberRemark = ((GroupMember) members.get(i)).remark;
                member.memberName = ((GroupMember) members.get(i)).name;
                member.channelID = ((GroupMember) members.get(i)).group_no;
                member.channelType = 2;
                member.isDeleted = ((GroupMember) members.get(i)).is_deleted;
                member.version = ((GroupMember) members.get(i)).version;
                member.role = ((GroupMember) members.get(i)).role;
                member.status = ((GroupMember) members.get(i)).status;
                member.memberInviteUID = ((GroupMember) members.get(i)).invite_uid;
                member.robot = ((GroupMember) members.get(i)).robot;
                member.forbiddenExpirationTime = ((GroupMember) members.get(i)).forbidden_expir_time;
                // A robot with a non-empty username shows that username instead of its name, so
                // this check must come after the name is assigned.
                if (member.robot == 1 && !TextUtils.isEmpty(((GroupMember) members.get(i)).username)) {
                    member.memberName = ((GroupMember) members.get(i)).username;
                }

                member.updatedAt = ((GroupMember) members.get(i)).updated_at;
                member.createdAt = ((GroupMember) members.get(i)).created_at;
                HashMap extra = new HashMap();
                extra.put("code", ((GroupMember) members.get(i)).vercode);
                member.extraMap = extra;
                channelMembers.add(member);
            }
        }

        return channelMembers;
    }

    /**
     * The 16 digest bytes become 32 lowercase hex characters, and characters 8 through 23 are
     * returned. A null input is logged and gives null, and the text is hashed with getBytes(), the
     * platform default charset.
     */
    public static String md5Short(String longId) {
        if (longId == null) {
            Log.e("ScanUtils", "输入字符串为 null");
            return null;
        }
        try {
            // 1. 获取 MD5 实例
            MessageDigest md = MessageDigest.getInstance("MD5");

            // 2. 计算哈希
            byte[] hashBytes = md.digest(longId.getBytes());

            // 3. 转换为十六进制字符串
            StringBuilder sb = new StringBuilder();
            for (byte b : hashBytes) {
                sb.append(String.format("%02x", b));
            }

            // 4. 提取第 8 到第 23 位（中间16位）
            return sb.toString().substring(8, 24);
        } catch (NoSuchAlgorithmException e) {
            Log.e("ScanUtils", "MD5 算法不可用", e);
            return null;
        }
    }

    public void applyFriend(String uid, String vercode, String remark, ResultHandler callback) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("to_uid", uid);
        jsonObject.put("remark", remark);
        jsonObject.put("vercode", vercode);

        // Sends to_uid, remark and vercode, and the adapter in mode 0 reports the response's own
        // status and message.
        this.request(WKBaseModel.createService(ContactService.class).applyFriend(jsonObject), new ResultCallbackAdapter(callback, 0));
    }

    /**
     * The server is asked for up to 1000 members newer than the local max version for the group
     * channel. The time taken after the version query is passed on to MemberSyncCallback.
     */
    public synchronized void syncGroupMembers(String groupNo, ResultHandler callback) {
        long start = System.currentTimeMillis();
        long lastMemberMaxVersion = WKIM.getInstance().getChannelMembersManager().getMaxVersion(groupNo, (byte) 2);
        long end = System.currentTimeMillis();
        Log.d("GroupModel", "groupMembersSync: version===" + lastMemberMaxVersion + "  查询版本耗时：" + (end - start));
        this.request(WKBaseModel.createService(FriendService.class).syncMembers(groupNo, 1000, lastMemberMaxVersion), new MemberSyncCallback(this, groupNo, end, callback));
    }

    public void handleScanResult(Activity session, String data, DelegateHandler delegateHandler) {
        // worker is replaced before the empty check, so even an invalid scan leaves it pointing at
        // this delegate.
        this.worker = delegateHandler;
        Log.d("ScanUtils", "handleScanResult: 解析结果：" + data);
        if (TextUtils.isEmpty(data)) {
            ToastHelper.INSTANCE.show(session.getString(R.string.invalide_qr));
            return;
        }

        // Any data containing the QR path takes this branch, even data starting with http, so such
        // data never opens the web view.
        boolean isQrcodePath = data.contains("/v1/qrcode");
        if (isQrcodePath) {
            // only QR codes issued for this company's license are accepted
            String suffix = "?license_id=" + md5Short(AppConfig.getInstance().defaultCompanyCode);
            Log.d("ScanUtils", "handleScanResult: 是否是匹配到业务的网址：" + isQrcodePath);
            // If the company code is null, md5Short returns null and the suffix reads
            // "?license_id=null".
            if (data.endsWith(suffix)) {
                BootInfo bootInfo = AppConfig.getBootInfo();
                // With no boot info the scan is dropped without a toast.
                if (bootInfo != null) {
                    // The scanned data is appended to the API base, so it has to be a path
                    // relative to it; the base's own trailing slash is dropped.
                    String url = bootInfo.getApiUrl().replaceAll("/+$", "") + data;
                    // path is the scanned data without the license suffix, and it is the part
                    // isQrcodeUrl checks for stray separators.
                    String path = data.substring(0, data.length() - suffix.length());
                    if (isQrcodeUrl(bootInfo.getApiUrl(), url, path)) {
                        // The fetched answer goes to a TaskDispatcher built with mode 12 and the
                        // scanning activity.
                        this.request(
                                WKBaseModel.createService(ScanService.class).fetch(url), new TaskDispatcher(this, 12, session, false));
                    } else {
                        ToastHelper.INSTANCE.show(session.getString(R.string.invalide_qr));
                    }
                }
            } else {
                ToastHelper.INSTANCE.show(session.getString(R.string.invalide_qr));
            }
        } else if (!data.startsWith("HTTP") && !data.startsWith("http") && !data.startsWith("www") && !data.startsWith("WWW")) {
            switch (delegateHandler.type) {
                case 1: {
                    // Type 1 targets a WKScanActivity, which is finished after the result screen
                    // starts. Other types target a ScanHost, whose activity stays open.
                    WKScanActivity act = (WKScanActivity) delegateHandler.target;
                    Intent intent =
                            new Intent(act, WKScanOtherResultActivity.class);
                    intent.putExtra("result", data);
                    act.startActivity(intent);
                    act.finish();
                    break;
                }
                default: {
                    ScanHost host = (ScanHost) delegateHandler.target;
                    Intent intent = new Intent(host.activity, WKScanOtherResultActivity.class);
                    intent.putExtra("result", data);
                    host.activity.startActivity(intent);
                    break;
                }
            }
        } else {
            switch (delegateHandler.type) {
                case 1: {
                    WKScanActivity act = (WKScanActivity) delegateHandler.target;
                    Intent intent =
                            new Intent(act, WKWebViewActivity.class);
                    intent.putExtra("url", data);
                    act.startActivity(intent);
                    act.finish();
                    break;
                }
                default: {
                    ScanHost host = (ScanHost) delegateHandler.target;
                    Intent intent =
                            new Intent(host.activity, WKWebViewActivity.class);
                    intent.putExtra("url", data);
                    host.activity.startActivity(intent);
                    break;
                }
            }
        }
    }

    /**
     * Accepts a path only when it contains /v1/qrcode with no slash before it and holds no ?, # or
     * backslash. The joined URL must also keep the API base's scheme and authority, with no ".."
     * in its path. For example, /v1/qrcode/abc passes the first check with an empty prefix, while
     * /a/v1/qrcode/abc fails because the prefix /a holds a slash.
     */
    private static boolean isQrcodeUrl(String apiUrl, String url, String path) {
        int index = path.indexOf("/v1/qrcode");
        if (index < 0 || path.substring(0, index).indexOf('/') >= 0) {
            return false;
        }
        if (path.indexOf('?') >= 0 || path.indexOf('#') >= 0 || path.indexOf('\\') >= 0) {
            return false;
        }
        // Comparing parsed authorities rejects data that changes the host once appended, such as
        // text starting with @. Such data passes the path checks above because its prefix holds no
        // slash.
        Uri base = Uri.parse(apiUrl);
        Uri target = Uri.parse(url);
        String targetPath = target.getPath();
        return base.getAuthority() != null && base.getAuthority().equals(target.getAuthority())
                && base.getScheme() != null && base.getScheme().equals(target.getScheme())
                && targetPath != null && !targetPath.contains("..");
    }

    /**
     * Sends action, member_uid and attrValue, the last under the key "key".
     */
    public void updateMemberAttribute(String groupNo, String memberUid, int action, int attrValue, ResultHandler callback) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("action", action);
        jsonObject.put("key", attrValue);
        jsonObject.put("member_uid", memberUid);
        this.request(WKBaseModel.createService(FriendService.class).updateMember(groupNo, jsonObject), new GroupResultCallback(callback, 0));
    }

    public void syncFriends(FriendSyncCallback callback) {
        // The version is stored per user under the uid plus "_friend_sync_version", so a user's
        // first sync sends version 0. The key is passed on with the callback.
        String syncKey = StringUtils.concat(AppConfig.getUid(), "_friend_sync_version");
        long version = AppConfig2.getInstance().preferences.getLong(syncKey, 0L);
        this.request(WKBaseModel.createService(ContactService.class).syncFriends(version, 1000, 1), new top.zibin.luban.io.FriendVersionCallback(this, 4, syncKey, callback));
    }

    public void updateGroupSetting(String groupNo, String field, int value, ResultHandler callback) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(field, value);
        // As a user's setting (MultiDispatcher), the answer fetches the group's channel again, so it follows the server's setting.
        this.request(WKBaseModel.createService(FriendService.class).updateSetting(groupNo, jsonObject), new GroupResultCallback((code, msg) -> {
            CommonModel.INSTANCE.refreshChannel(groupNo, (byte) 2, null);
            callback.onResult(code, msg);
        }, 1));
    }

    public void updateUserSetting(String uid, String field, int value, ResultHandler callback) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(field, value);
        this.request(WKBaseModel.createService(ContactService.class).updateUserSetting(uid, jsonObject), new MultiDispatcher(1, callback, uid));
    }
}
