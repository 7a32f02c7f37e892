/*
 * A single callback object implements many listener interfaces, and each callback casts target to
 * the type it expects and acts on it. The callbacks with several uses switch on kind:
 * onItemSelected, invoke, attachCompleter, and onResult with a code and a message. The other
 * callbacks ignore kind. Events from network replies, media, the camera and lists are turned into
 * work on the activity, adapter or manager held in target, for example showing a toast, finishing
 * or launching a page, or replacing adapter data.
 */
package app.chat.callback;

import android.content.ClipData;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.camera.core.ImageArrivalQueue;
import androidx.camera.core.impl.ImageAvailableListener;
import androidx.camera.core.impl.ImageReaderHandle;
import androidx.core.view.ViewCompatHelpers;
import androidx.core.view.InsetsWrapper;

import app.accessibility.ViewCompatListener;
import app.chat.callback2.MultiCallback;

import endpoint.ChatViewMenu;

import com.alibaba.fastjson.JSONObject;
import com.chat.base.base.WKBaseModel;
import com.chat.base.common.AppConfigListener;
import com.chat.base.config.AppConfig;
import com.chat.base.entity.WKAPPConfig;
import com.chat.base.racing.models.BootInfo;
import com.chat.base.views.NoEventRecycleView;
import com.chat.login.ui.ChooseAreaCodeActivity;
import com.chat.login.ui.IDSettingActivity;
import com.chat.login.ui.InputLoginAuthVerifCodeActivity;
import com.chat.login.ui.LoginAuthActivity;
import com.chat.login.ui.PCLoginViewActivity;
import com.chat.login.ui.PerfectUserInfoActivity;
import com.chat.login.ui.WKLoginActivity;
import com.chat.login.ui.WKWebLoginConfirmActivity;
import com.chat.uikit.R;
import com.chat.uikit.group.GroupEntity;
import com.chat.uikit.group.GroupMemberEntity;
import com.chat.uikit.group.GroupQrActivity;
import com.chat.uikit.group.SavedGroupsActivity;
import com.chat.uikit.group.SingleMuteActivity;
import com.chat.uikit.group.WKSetGroupRemarkActivity;
import com.google.android.exoplayer2.PlayerEventListener;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKChannel;
import com.lorvevan.wukongim.entity.WKChannelMember;
import com.lorvevan.wukongim.interfaces.IChannelInfoListener;
import com.lorvevan.wukongim.interfaces.IGetChannelMemberListResult;
import com.lorvevan.wukongim.manager.BaseManager;
import com.lorvevan.wukongim.manager.ChannelManager;
import com.lorvevan.wukongim.manager.RobotManager;

import dispatch.ItemActionDispatcher;

import events.ListenerEvent;

import groupadapter.GroupMemberAdapter;

import input.InputContentInfo;

import java.util.ArrayList;
import java.util.List;

import listeners.ItemClickListener;
import listeners.ItemSelectListener;

import app.login.LoginModel;
import loginapi.LoginService;

import metadata.MetadataEvent;

import mute.MuteOption;
import mute.MuteOptionAdapter;

import preview.TexturePreview;

import results.ResultHandler;

import common.shared.SharedConstants;

import text.TextEvent;

import transform.ItemTransformer;
import transform.TransformItem;

import app.media2.ClickUtils;

import utils.ListUtils;
import utils.SaveResultListener;
import utils.ToastHelper;

import video.VideoEvent;

/**
 * Shared callback implementation; {@code kind} selects which behaviour runs for {@code target}.
 */
public final class CallbackDispatcher2 implements androidx.concurrent.futures.FutureResolver, ImageAvailableListener, com.google.common.base.MappingFunction, ListenerEvent, ViewCompatListener,
        IChannelInfoListener, BaseManager.ICheckThreadBack, androidx.core.view.InsetsListener, SaveResultListener,
        IGetChannelMemberListResult, ItemClickListener, ItemSelectListener, ResultHandler, AppConfigListener {
    /**
     * The cast applied to target differs per callback, so a dispatcher built with a target of the
     * wrong type fails with ClassCastException when that callback fires.
     */
    public final Object target;
    /**
     * The values tested are 22 in onItemSelected, 5 to 8 in invoke, 0 and 1 in attachCompleter,
     * and 23 and 26 to 28 in onResult(int, String); any other value takes that method's default
     * branch.
     */
    public final int kind;

    public CallbackDispatcher2(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * A non-200 code shows the message and stops. A null config, or a phoneNoRegister other than
     * 1, opens WKLoginActivity with the incoming "from" extra (default 0) and finishes this page.
     * Otherwise a register request is sent for a username derived from the default company code.
     */
    @Override
    public void onAppConfig(final int code, final String message, final WKAPPConfig config) {
        final int marker = IDSettingActivity.classInitMarker;
        final IDSettingActivity idSettingActivity = (IDSettingActivity) this.target;
        if (code != 200) {
            idSettingActivity.showToast(message);
            return;
        }
        idSettingActivity.getClass();
        if (config == null || config.phoneNoRegister != 1) {
            final Intent intent = new Intent(idSettingActivity, WKLoginActivity.class);
            intent.putExtra("from", idSettingActivity.getIntent().getIntExtra("from", 0));
            idSettingActivity.startActivity(intent);
            idSettingActivity.finish();
            return;
        }
        final String defaultCompanyCode = config.defaultCompanyCode;
        final String username = AppConfig.getUsername(defaultCompanyCode);
        final WKBaseModel model = LoginModel.instance;
        // The register reply is routed to this CallbackDispatcher of kind 20, which carries the
        // activity and the company code; the same 20 is handed to the ResultDispatcher below.
        final CallbackDispatcher dispatcher = new CallbackDispatcher(20, idSettingActivity, defaultCompanyCode);
        model.getClass();
        // The request body starts with the username key; invite_code and device are added before
        // sending.
        final JSONObject params = io.reactivex.rxjava3.internal.jdk8.MiscUtils.jsonOf("username", username);
        final BootInfo bootInfo = AppConfig.getBootInfo();
        String inviteCodeFromId;
        // The invite code is derived from the boot info id only when boot info exists and its id
        // is non-empty. Otherwise an empty string is sent, so invite_code is present in the body
        // in both cases.
        if (bootInfo != null && !TextUtils.isEmpty(bootInfo.getId())) {
            inviteCodeFromId = bootInfo.getInviteCodeFromId(bootInfo.getId());
        }
        else {
            inviteCodeFromId = "";
        }
        params.put("invite_code", inviteCodeFromId);
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("device_id", AppConfig.getDeviceId());
        // The model and the display version are joined with a hyphen, so a model "M1" with version
        // "2.0" gives "M1-2.0".
        jsonObject.put("device_name", android.os.Build.MODEL + "-" + ListUtils.getWKSystemDisplayVersion());
        jsonObject.put("device_model", "Android");
        params.put("device", jsonObject);
        // The register call is built from the LoginService interface and passed to the model,
        // which runs it and reports through the ResultDispatcher.
        model.request(WKBaseModel.createService(LoginService.class).register(params), new com.google.android.material.internal.ResultDispatcher(dispatcher, 20));
    }

    /**
     * The item is returned unchanged; the only use of target is a dereference that throws if it is
     * null.
     */
    @Override
    public Object transform(final Object o) {
        final TransformItem item = (TransformItem) o;
        ((ItemTransformer) this.target).getClass();
        return item;
    }

    /**
     * Builds a received-content payload from an IME commit and hands it to the edit text in
     * target. It returns false when the permission request throws. Otherwise it returns true only
     * when performReceiveContent hands back null.
     */
    public boolean commitContent(final com.google.android.material.internal.ResultDispatcher commitContentRequest, final int flags, Bundle bundle) {
        // Flag 1 asks for read permission on the content URI before it is inserted
        if (Build.VERSION.SDK_INT >= 25 && (flags & 0x1) != 0x0) {
            try {
                ((InputContentInfo) commitContentRequest.target).requestPermission();
            }
            catch (Exception ex) {
                // A failed permission request aborts the insert before any content reaches the
                // view.
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", ex);
                return false;
            }
            // After permission is granted, the unwrapped platform content info is attached under
            // the extra key so that receivers can reach the original object.
            final Parcelable parcelable = (Parcelable) ((InputContentInfo) commitContentRequest.target).unwrap();
            // A null bundle is replaced by an empty one, and a given bundle is copied, so the
            // caller's bundle is never modified.
            if (bundle == null) {
                bundle = new Bundle();
            }
            else {
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        final InputContentInfo contentInfo = (InputContentInfo) commitContentRequest.target;
        // The clip pairs the content description with a single item for the content URI.
        final ClipData clipData = new ClipData(((InputContentInfo) commitContentRequest.target).getDescription(), new ClipData.Item(contentInfo.getContentUri()));
        androidx.core.view.ContentInfoBuilder builder;
        // On API 31 and above a MultiCallback of kind 2 acts as the builder. Older releases use
        // the compat builder, whose clip and source fields are set directly, with source 2.
        if (Build.VERSION.SDK_INT >= 31) {
            builder = new MultiCallback(clipData, 2);
        }
        else {
            final androidx.core.view.ContentInfoBuilderCompat legacyBuilder = new androidx.core.view.ContentInfoBuilderCompat();
            builder = legacyBuilder;
            legacyBuilder.clip = clipData;
            legacyBuilder.source = 2;
        }
        // The link URI and extras are set through the common builder interface, so both branches
        // receive them.
        builder.setLinkUri(contentInfo.getLinkUri());
        builder.setExtras(bundle);
        // A null return counts as fully consumed and yields true; any remaining content yields
        // false.
        return ViewCompatHelpers.performReceiveContent((AppCompatEditText) this.target, builder.build()) == null;
    }

    @Override
    public void onItemClick(final com.chad.library.adapter.base.DataListAdapter adapter, final View view, final int position) {
        // Position indexes the activity's own adapter items, not the adapter passed in, so the two
        // must hold the same list.
        final SavedGroupsActivity savedGroupsActivity = (SavedGroupsActivity) this.target;
        // A null entry at that position is skipped without opening anything.
        final GroupEntity groupEntity = (GroupEntity) savedGroupsActivity.adapter.items.get(position);
        if (groupEntity != null) {
            // Open the group chat (channel type 2) for the tapped group
            SharedConstants.INSTANCE.invoke(new ChatViewMenu(savedGroupsActivity, groupEntity.group_no, (byte) 2, 0L, true), "chat_show_chat_view");
        }
    }

    @Override
    public void onImageAvailable(final ImageReaderHandle reader) {
        // The queue in target owns the lock and the counter, and this callback only raises the
        // counter and asks for the next image.
        final ImageArrivalQueue imageQueue = (ImageArrivalQueue) this.target;
        // The counter is raised under the lock; enqueueNext runs after the lock is released.
        synchronized (imageQueue.lock) {
            ++imageQueue.imageCount;
        }
        // The reader that fired is passed through so enqueueNext reads from the same source.
        imageQueue.enqueueNext(reader);
    }

    @Override
    public boolean perform(final View view) {
        // The drag handle's performClick result is returned as this callback's result.
        return ((BottomSheetDragHandleView) this.target).performClick();
    }

    @Override
    public InsetsWrapper onApplyInsets(final View view, final InsetsWrapper insets) {
        // The static helper receives the listener in target along with the view and insets, and
        // its return value becomes the insets result.
        return OnNavigationHeightListener.notifyNavigationHeight((OnNavigationHeightListener) this.target, view, insets);
    }

    /**
     * Kind 22 moves the mute selection to the tapped option; every other kind routes the tap on
     * the area-code page through ClickUtils.singleClick.
     */
    @Override
    public void onItemSelected(final com.chad.library.adapter.base.DataListAdapter adapter, final View view, final int position) {
        final Object target = this.target;
        switch (this.kind) {
            case 22: {
                final int marker = SingleMuteActivity.classInitMarker;
                final SingleMuteActivity singleMuteActivity = (SingleMuteActivity) target;
                singleMuteActivity.getClass();
                // The option is read from the adapter argument, while the selection is stored on
                // the activity's adapter.
                final MuteOption option = (MuteOption) adapter.items.get(position);
                final MuteOptionAdapter muteOptionAdapter = singleMuteActivity.adapter;
                final Object previous = muteOptionAdapter.selected;
                muteOptionAdapter.selected = option;
                // The whole list is redrawn so that the old and new selected rows both update.
                muteOptionAdapter.notifyDataSetChanged();
                return;
            }
            default: {
                final int marker = ChooseAreaCodeActivity.classInitMarker;
                final ChooseAreaCodeActivity chooseAreaCodeActivity = (ChooseAreaCodeActivity) target;
                chooseAreaCodeActivity.getClass();
                // The tap is wrapped as an ItemActionDispatcher of kind 4 that carries the
                // activity, adapter and position, and ClickUtils.singleClick decides whether it
                // runs.
                ClickUtils.singleClick(view, new ItemActionDispatcher(chooseAreaCodeActivity, adapter, position, 4));
                return;
            }
        }
    }

    /**
     * Obj is the listener being notified and target is the event, so one dispatcher can be
     * replayed against several listeners. Kinds 5, 6 and 7 pass target as metadata, video or text
     * events, and any unlisted kind passes it as a MetadataEvent.
     */
    @Override
    public void invoke(Object obj) {
        PlayerEventListener listener = (PlayerEventListener) obj;
        switch (this.kind) {
            case 5:
                listener.onMediaMetadataEvent((com.google.android.exoplayer2.MediaMetadataEvent) this.target);
                return;
            case 6:
                listener.onVideoEvent((VideoEvent) this.target);
                return;
            case 7:
                listener.onTextEvent((TextEvent) this.target);
                return;
            case 8:
                // Kind 8 does not pass target itself; it passes the media metadata of the player
                // reached through target's a field.
                listener.onMediaMetadataEvent(new com.google.android.exoplayer2.MediaMetadataEvent(((com.google.android.exoplayer2.PlayerSurfaceListener) this.target).player.player.getMediaMetadata()));
                return;
            default:
                listener.onMetadataEvent((MetadataEvent) this.target);
                return;
        }
    }

    /**
     * Stores the completer on the object in target so that it can finish the future later, and
     * returns a description string that depends on kind.
     */
    @Override
    public Object attachCompleter(final androidx.concurrent.futures.FutureCompleter completer) {
        switch (kind) {
            case 0: {
                final FutureSurface futureSurface = (FutureSurface) target;
                futureSurface.completer = completer;
                // The description embeds the target's hash code, so a hash code of 42 gives
                // "SettableFuture hashCode: 42".
                return "SettableFuture hashCode: " + futureSurface.hashCode();
            }
            case 1: {
                ((OutputSurface) target).closeCompleter = completer;
                // Kind 1 keeps the completer as the output surface's close completer.
                return "SurfaceOutputImpl close future complete";
            }
            default: {
                final TexturePreview texturePreview = (TexturePreview) target;
                // Any other kind hands the completer to the preview's nextFrameCompleter through
                // set.
                texturePreview.nextFrameCompleter.set(completer);
                return "textureViewImpl_waitForNextFrame";
            }
        }
    }

    @Override
    public void onMainThread() {
        // The manager in target is passed to its static refresh-listener notifier.
        RobotManager.notifyRefreshListeners((RobotManager) this.target);
    }

    @Override
    public void onResult(final WKChannel wkChannel) {
        // The channel and the manager in target are passed to ChannelManager's static b method.
        ChannelManager.b((ChannelManager) this.target, wkChannel);
    }

    /**
     * For every kind, code 200 counts as success and the message is shown on failure.
     * Kinds other than 23, 26, 27 and 28 are handled as web login confirmation.
     */
    @Override
    public void onResult(final int code, final String message) {
        final Object target = this.target;
        final int kind = this.kind;
        switch (kind) {
            case 23: {
                final int marker = WKSetGroupRemarkActivity.classInitMarker;
                final WKSetGroupRemarkActivity wkSetGroupRemarkActivity = (WKSetGroupRemarkActivity) target;
                if (code == 200) {
                    // the stored channel keeps the saved remark, which the page shows when opened again
                    wkSetGroupRemarkActivity.channel.channelRemark = WKSetGroupRemarkActivity.getChangedShowBinding(wkSetGroupRemarkActivity).remarkEt.getText().toString();
                    // The channel is saved through the IM channel manager before the page
                    // finishes, so the new remark persists beyond this activity.
                    WKIM.getInstance().getChannelManager().saveOrUpdateChannel(wkSetGroupRemarkActivity.channel);
                    wkSetGroupRemarkActivity.finish();
                    return;
                }
                wkSetGroupRemarkActivity.showToast(message);
                return;
            }
            case 26: {
                final int marker = LoginAuthActivity.classInitMarker;
                final LoginAuthActivity loginAuthActivity = (LoginAuthActivity) target;
                if (code == 200) {
                    loginAuthActivity.getClass();
                    // On success the verification-code page is opened through the activity's
                    // launcher, carrying the activity's uid and phone as extras.
                    final Intent intent = new Intent(loginAuthActivity, InputLoginAuthVerifCodeActivity.class);
                    intent.putExtra("uid", loginAuthActivity.uid);
                    intent.putExtra("phone", loginAuthActivity.phone);
                    loginAuthActivity.launcher.launch(intent);
                    return;
                }
                loginAuthActivity.showToast(message);
                return;
            }
            case 27: {
                final int marker = PCLoginViewActivity.classInitMarker;
                final PCLoginViewActivity pcLoginViewActivity = (PCLoginViewActivity) target;
                if (code != 200) {
                    pcLoginViewActivity.getClass();
                    // A failure shows the message through ToastHelper with type 3 instead of the
                    // activity's showToast, and the page stays open.
                    ToastHelper.INSTANCE.show(3, message);
                    return;
                }
                pcLoginViewActivity.finish();
                return;
            }
            case 28: {
                // Only the code is passed on, so the message is dropped for this kind.
                PerfectUserInfoActivity.handleResult((PerfectUserInfoActivity) target, code);
                return;
            }
            default: {
                final int marker = WKWebLoginConfirmActivity.classInitMarker;
                final WKWebLoginConfirmActivity wkWebLoginConfirmActivity = (WKWebLoginConfirmActivity) target;
                if (code == 200) {
                    wkWebLoginConfirmActivity.finish();
                    return;
                }
                wkWebLoginConfirmActivity.showToast(message);
                return;
            }
        }
    }

    @Override
    public void onResult(final String path) {
        // The saved path is not used; only the saved-album success toast is shown.
        final int marker = GroupQrActivity.classInitMarker;
        final int savedAlbum = R.string.saved_album;
        ((GroupQrActivity) this.target).showSuccessToast(savedAlbum);
    }

    /**
     * Page 1 rebuilds the list through setList; later pages add to it through addData.
     */
    @Override
    public void onResult(final List list, final boolean isEnd) {
        final GroupMemberAdapter memberAdapter = (GroupMemberAdapter) this.target;
        memberAdapter.getClass();
        final ArrayList entities = new ArrayList<>();
        // Page and login uid are read from the adapter, which the caller sets before requesting
        // members.
        final int page = memberAdapter.page;
        final String loginUid = memberAdapter.loginUid;
        if (page == 1) {
            final WKChannelMember member = WKIM.getInstance().getChannelMembersManager().getMember(memberAdapter.channelId, memberAdapter.channelType, loginUid);
            // A member with a non-zero role gets a leading no-argument entity on page 1. No such
            // entry is added when the login user is not found or has role 0.
            if (member != null && member.role != 0) {
                entities.add(new GroupMemberEntity());
            }
        }
        for (final WKChannelMember wkChannelMember : (List<WKChannelMember>) list) {
            // Null entries, deleted members and the login user are left out. For example, on page
            // 1 with a role-1 login user, a list of self, one deleted member and one other member
            // gives the leading entry plus one member.
            if (wkChannelMember == null || wkChannelMember.isDeleted != 0 || wkChannelMember.memberUID.equals(loginUid)) {
                continue;
            }
            entities.add(new GroupMemberEntity(wkChannelMember));
        }
        // Page 1 replaces the adapter data, and any later page appends, so a page number left
        // stale would duplicate or wipe rows.
        if (memberAdapter.page == 1) {
            memberAdapter.setList(entities);
        }
        else {
            memberAdapter.addData(entities);
        }
        ((NoEventRecycleView) memberAdapter.getRecyclerView()).setItemCount(memberAdapter.getItemCount());
    }
}
