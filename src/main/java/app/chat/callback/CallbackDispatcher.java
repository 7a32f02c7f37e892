/*
 * A single class implements many unrelated callback interfaces, and each instance carries an
 * integer kind plus two untyped context objects, target and arg. Every callback casts target and
 * arg to the types it expects. Callbacks shared by several uses switch on kind and send everything
 * unmatched to a default branch. The results go back into activities, fragments, presenters,
 * camera and GL objects, track selection and message forwarding. The three final fields are the
 * only state, so each use builds its own instance, and onClick() even builds a kind 4 instance for
 * a follow-up request.
 */
package app.chat.callback;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import androidx.camera.core.CameraX;
import androidx.camera.core.Logger;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.ImageAvailableListener;
import androidx.camera.core.impl.ImageReaderHandle;
import androidx.camera.core.SafeCloseReader;
import androidx.camera.core.processing.util.GLUtils;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.base.WKBaseModel;
import com.chat.base.common.CommonResultListener;
import com.chat.base.config.AppConfig;
import com.chat.base.entity.NewFriendEntity;
import com.chat.base.entity.PopupMenuItem;
import com.chat.base.entity.UserInfoEntity;
import com.chat.base.entity.WKChannelState;
import com.chat.base.ui.dialog.AttachDialog;
import com.chat.base.views.captcha.CaptchaListener;
import com.chat.base.views.captcha.CaptchaSliderView;
import com.chat.login.ui.IDSettingActivity;
import com.chat.login.ui.WKLoginActivity;
import com.chat.uikit.R;
import com.chat.uikit.contacts.ChooseContactsActivity;
import com.chat.uikit.contacts.ContactsActivity;
import com.chat.uikit.contacts.NewFriendsActivity;
import com.chat.uikit.enity.ChatConversationMsg;
import com.chat.uikit.enity.MailListEntity;
import com.chat.uikit.enity.UserInfo;
import com.chat.uikit.fragment.ChatFragment;
import com.chat.uikit.fragment.ContactsFragment;
import com.chat.uikit.fragment.MyFragment;
import com.chat.uikit.group.GroupDetailActivity;
import com.chat.uikit.group.UpdateGroupNameActivity;
import com.chat.uikit.search.MailListActivity;
import com.google.android.exoplayer2.Format;
import com.google.common.collect.ImmutableList;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.lorvevan.wukongim.WKIM;
import com.lorvevan.wukongim.entity.WKChannel;
import com.lorvevan.wukongim.entity.WKMsg;
import com.lorvevan.wukongim.entity.WKMsgExtra;
import com.lorvevan.wukongim.entity.WKReminder;
import com.lorvevan.wukongim.entity.WKSendOptions;
import com.lorvevan.wukongim.entity.WKUIConversationMsg;
import com.lorvevan.wukongim.interfaces.IUploadAttacResultListener;
import com.lorvevan.wukongim.manager.ReminderManager;
import com.lorvevan.wukongim.message.WKConnection;
import com.lorvevan.wukongim.msgmodel.WKMessageContent;
import com.lorvevan.wukongim.msgmodel.WKMixedMessageContent;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;

import java.io.File;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

import adapters.ListItemAdapter;
import conversation.ConversationModel;
import conversation.ConversationModelHolder;
import endpoint.ChannelListListener;
import endpoint.EndpointMenu;
import endpoint.MenuClick;
import endpoint.SyncTask;
import forward.ForwardAdapter;
import forward.ForwardNoticeAction;
import gl.GlChecks;
import handlers.MultiAction;
import app.callback2.CallbackRouter;
import app.maillist.MailListRequest;
import label.SaveLabelMenu;
import listener.ItemClickListener;
import login.LoginPresenter;
import login.LoginView;
import maillist.MailListModelHolder;
import maillist.MailListService;
import maillist.UserInfoListener;
import common.shared.SharedConstants;
import mediautil.SampleUtils;
import adapter.ClaimsAdapter;
import app.chat.callback2.MultiCallback;
import newfriend.NewFriendController;
import newfriend.NewFriendMenu;
import notice.NoticeBar;
import phonebook.MailListApplyTask;
import phonebook.MailListLoadListener;
import preview.TexturePreview;
import app.scan.ScanModel;
import app.scanholder.ScanModelHolder;
import app.scan.ContactService;
import selection.SelectorParameters;
import selection.TextTrackCandidate;
import selection.TrackCandidateFactory;
import selection.VideoTrackCandidate;
import mediasource.MediaTrackGroup;
import state.ChannelStateListener;
import upload.UploadCallback;
import utils.DialogClickListener;
import utils.InputResultListener;
import utils.ListUtils;
import utils.ToastHelper;

/**
 * 多种回调的统一实现，按 kind 区分回调类型，
 * target/arg 为回调所需的上下文对象。
 */
public final class CallbackDispatcher implements SurfaceRequest.TransformationInfoListener, DialogClickListener, ObservableOnSubscribe, PopupMenuItem.IClick,
        ChannelStateListener, CallbackToFutureAdapter.Resolver, ImageAvailableListener, ChannelListListener, IUploadAttacResultListener,
        CommonResultListener, UserInfoListener, CaptchaListener, Consumer, InputResultListener, TrackCandidateFactory,
        ItemClickListener, MultiAction {

    /**
     * Picks the branch inside callbacks that serve several uses; kinds seen here are 1, 2, 4, 5,
     * 7, 16, 17, 18, 23 and 27, and callbacks with a single use ignore it.
     */
    public final int kind;
    /**
     * Owner object the callback acts on; its runtime type depends on the callback and kind, and
     * the casts are unchecked, so a wrong pairing fails with ClassCastException only when the
     * callback fires.
     */
    public final Object target;
    /**
     * Extra payload for the callback, such as an entity, a string, a file or an array, cast by the
     * receiving method just like target.
     */
    public final Object arg;

    /**
     * Stores the three values without validation; nulls are accepted here and only matter when a
     * callback dereferences them.
     */
    public CallbackDispatcher(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    // kind 7：Surface 重建时保存 completer
    public CallbackDispatcher(SurfaceRequest surfaceRequest, AtomicReference completerRef) {
        // The request goes into arg and the reference into target, which is the layout case 7 of
        // attachCompleter reads; the future stays pending until the completer stored in that
        // reference is used.
        this.kind = 7;
        this.arg = surfaceRequest;
        this.target = completerRef;
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        // Kind 2 hands the channel and emitter to the activity's static emitChannel; every other
        // kind assumes target is a ContactsFragment.
        switch (this.kind) {
            case 2:
                ContactsActivity.emitChannel((ContactsActivity) target, (WKChannel) arg, emitter);
                return;
            default:
                ContactsFragment.emitChannel((ContactsFragment) target, (WKChannel) arg, emitter);
                return;
        }
    }

    @Override
    public void accept(Object o) {
        // Used as an RxJava error consumer, so the value must be a Throwable; anything else throws
        // on this cast.
        Throwable e = (Throwable) o;
        Log.d("TAG", "realUpload: 上传失败：" + e.getMessage());
        UploadCallback callback = (UploadCallback) target;
        // With a null target only the log line runs; otherwise the file in arg is deleted if it
        // exists, and then the error message is reported.
        if (callback != null) {
            File file = (File) arg;
            if (file != null && file.exists()) {
                file.delete();
            }
            callback.onError(e.getMessage());
        }
    }

    @Override
    public void onTransformationInfoUpdate(SurfaceRequest.TransformationInfo transformationInfo) {
        GlSurfaceProcessor processor = (GlSurfaceProcessor) target;
        // YUV input is chosen only when the request is 10-bit HDR and the info carries a camera
        // transform, so an HDR request without a camera transform keeps DEFAULT.
        GLUtils.InputFormat inputFormat = GLUtils.InputFormat.DEFAULT;
        if (((SurfaceRequest) arg).getDynamicRange().is10BitHdr() && transformationInfo.hasCameraTransform()) {
            inputFormat = GLUtils.InputFormat.YUV;
        }
        GlRenderer glRenderer = processor.renderer;
        // Both guards run before renderer fields are read or written, so the renderer must be
        // initialized and this must run on its GL thread.
        GlChecks.checkInitialized(glRenderer.initialized, true);
        GlChecks.checkGlThread(glRenderer.glThread);
        // The external texture is re-activated only when the format really changes, so repeated
        // updates with the same format do no GL work.
        if (glRenderer.inputFormat != inputFormat) {
            glRenderer.inputFormat = inputFormat;
            glRenderer.activateExternalTexture(glRenderer.externalTextureId);
        }
    }

    @Override
    public void onCaptchaResult(CaptchaSliderView view, CaptchaSliderView.CaptchaResult result) {
        // arg holds a message string that is passed to the login activity's handler together with
        // the slider view and its result.
        String message = (String) arg;
        WKLoginActivity.onCaptchaChecked((WKLoginActivity) target, message, view, result);
    }

    @Override
    public void onUserInfoResult(int code, String message, UserInfo info) {
        MyFragment fragment = (MyFragment) target;
        // On 200, only limit, account_count and password_new_set are copied into the stored user
        // info, and the sync task is finished even when info is null.
        if (code == 200) {
            if (info != null) {
                UserInfoEntity userInfo = AppConfig.getUserInfo();
                userInfo.limit = info.limit;
                userInfo.account_count = info.account_count;
                userInfo.password_new_set = info.password_new_set;
                AppConfig.saveUserInfo(userInfo);
            }
            // arg must be the SyncTask that started this request; its handler is told the task is
            // finished.
            SyncTask task = (SyncTask) arg;
            task.handler.onFinished(task);
        } else {
            // On failure the task is not finished here; the method only logs and shows a retry
            // toast.
            Log.d("SyncData", "onNext: 定时任务获取获取用户信息失败");
            ToastHelper.INSTANCE.show(fragment.getString(R.string.common_retry));
        }
    }

    @Override
    public void onImageAvailable(ImageReaderHandle imageReader) {
        // Passes the event to the wrapped listener in arg with the SafeCloseReader from target, so
        // the inner listener sees the wrapper and not the raw reader handle.
        SafeCloseReader imageReaderProxy = (SafeCloseReader) target;
        ((ImageAvailableListener) arg).onImageAvailable(imageReaderProxy);
    }

    @Override
    public void onChannelState(WKChannelState state) {
        ChatFragment fragment = (ChatFragment) target;
        // A null state changes nothing, while a non-null state must carry call_info.
        if (state != null) {
            // 1 when the channel has any calling participants and 0 otherwise; for example, two
            // participants in a call give isCalling 1 on that row.
            int isCalling = ListUtils.isNotEmpty(state.call_info.getCalling_participants()) ? 1 : 0;
            int size = fragment.chatConversationAdapter.items.size();
            for (int i = 0; i < size; i++) {
                // Rows with no UI conversation or an empty channel ID are skipped, and only the
                // first row whose ID equals arg is updated and redrawn.
                if (((ChatConversationMsg) fragment.chatConversationAdapter.items.get(i)).uiConversationMsg != null
                        && !TextUtils.isEmpty(((ChatConversationMsg) fragment.chatConversationAdapter.items.get(i)).uiConversationMsg.channelID)) {
                    String channelId = ((ChatConversationMsg) fragment.chatConversationAdapter.items.get(i)).uiConversationMsg.channelID;
                    if (((String) arg).equals(channelId)) {
                        ((ChatConversationMsg) fragment.chatConversationAdapter.items.get(i)).isCalling = isCalling;
                        fragment.chatConversationAdapter.notifyItemChanged(i);
                        return;
                    }
                }
            }
        }
    }

    @Override
    public ImmutableList create(int groupIndex, MediaTrackGroup trackGroup, int[] formatSupport) {
        // Kind 27 builds video candidates with a viewport size limit; any other kind builds text
        // candidates, with the String in arg passed to each one.
        switch (this.kind) {
            case 27: {
                // arg is a per-group array of mixed MIME type support, indexed by the group being
                // built.
                int mixedMimeTypeSupport = ((int[]) this.arg)[groupIndex];
                SelectorParameters parameters = (SelectorParameters) this.target;
                int viewportWidth = parameters.viewportWidth;
                int viewportHeight;
                int maxVideoPixelsToRetain;
                // A viewport limit is computed only when both viewport width and height are
                // finite; if either is Integer.MAX_VALUE, no track is restricted.
                if (viewportWidth != Integer.MAX_VALUE && (viewportHeight = parameters.viewportHeight) != Integer.MAX_VALUE) {
                    // Starts unlimited and drops to the smallest pixel count among tracks that
                    // fill at least 98% of the viewport-fitted box in both dimensions.
                    maxVideoPixelsToRetain = Integer.MAX_VALUE;
                    for (int trackIndex = 0; trackIndex < trackGroup.length; trackIndex++) {
                        Format format = trackGroup.formats[trackIndex];
                        int videoWidth = format.width;
                        // Tracks with an unknown or non-positive width or height never affect the
                        // limit.
                        if (videoWidth > 0) {
                            int videoHeight = format.height;
                            if (videoHeight > 0) {
                                // 视口方向可变时，按视频方向交换视口宽高
                                int maxWidth;
                                int maxHeight;
                                // Swaps the box when the orientation may change and the video and
                                // viewport disagree: a 1920x1080 video against a 1080x1920
                                // viewport uses a 1920-wide, 1080-high box.
                                if (parameters.viewportOrientationMayChange
                                        && (videoWidth > videoHeight) != (viewportWidth > viewportHeight)) {
                                    maxHeight = viewportWidth;
                                    maxWidth = viewportHeight;
                                } else {
                                    maxWidth = viewportWidth;
                                    maxHeight = viewportHeight;
                                }
                                // Compares aspect ratios by cross-multiplication; for a 1920x1080
                                // video in a 1280x1280 box, 2,457,600 >= 1,382,400, so width binds
                                // and height = ceil(1,382,400 / 1920) = 720, giving 1280x720.
                                int widthByHeight = videoWidth * maxHeight;
                                int heightByWidth = videoHeight * maxWidth;
                                Point maxSizeInViewport;
                                if (widthByHeight >= heightByWidth) {
                                    int height = SampleUtils.ceilDivide(heightByWidth, videoWidth);
                                    maxSizeInViewport = new Point(maxWidth, height);
                                } else {
                                    int width = SampleUtils.ceilDivide(widthByHeight, videoHeight);
                                    maxSizeInViewport = new Point(width, maxHeight);
                                }
                                int videoPixels = videoWidth * videoHeight;
                                // The 0.98 factor allows small rounding: against 1280x720 the
                                // thresholds are 1254 and 705, so 1280x720 (921,600 pixels)
                                // qualifies and 854x480 does not.
                                if (videoWidth >= (int) (maxSizeInViewport.x * 0.98F)
                                        && videoHeight >= (int) (maxSizeInViewport.y * 0.98F)
                                        && videoPixels < maxVideoPixelsToRetain) {
                                    maxVideoPixelsToRetain = videoPixels;
                                }
                            }
                        }
                    }
                } else {
                    maxVideoPixelsToRetain = Integer.MAX_VALUE;
                }
                ImmutableList.Builder builder = ImmutableList.builder();
                // Every track still becomes a candidate in index order; the limit only sets the
                // suitability flag passed to each candidate.
                for (int trackIndex = 0; trackIndex < trackGroup.length; trackIndex++) {
                    int pixelCount = trackGroup.formats[trackIndex].getPixelCount();
                    // If no track reached the limit, it stays MAX_VALUE and all tracks count as
                    // suitable; otherwise, with a limit of 921,600, a 1920x1080 track or one of
                    // unknown size (-1) is unsuitable.
                    boolean isSuitableForViewport = maxVideoPixelsToRetain == Integer.MAX_VALUE
                            || (pixelCount != -1 && pixelCount <= maxVideoPixelsToRetain);
                    int trackSupport = formatSupport[trackIndex];
                    builder.add(new VideoTrackCandidate(groupIndex, trackGroup, trackIndex, parameters, trackSupport,
                            mixedMimeTypeSupport, isSuitableForViewport));
                }
                return builder.build();
            }
            default: {
                ImmutableList.Builder builder = ImmutableList.builder();
                // Text tracks get no viewport check; each one is wrapped with its own support flag
                // and the shared parameters from target.
                for (int trackIndex = 0; trackIndex < trackGroup.length; trackIndex++) {
                    int trackSupport = formatSupport[trackIndex];
                    builder.add(new TextTrackCandidate(groupIndex, trackGroup, trackIndex,
                            (SelectorParameters) this.target, trackSupport, (String) this.arg));
                }
                return builder.build();
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Runs the clicked menu item's action if it has one and always dismisses the dialog;
        // position indexes the adapter held in arg.
        BasePopupView dialog = (AttachDialog) this.target;
        PopupMenuItem item = (PopupMenuItem) ((ClaimsAdapter) this.arg).items.get(position);
        if (item.getIClick() != null) {
            item.getIClick().onClick();
        }
        dialog.dismiss();
    }

    @Override
    public void deliver(int code, String message, UserInfoEntity info) {
        Object data = this.arg;
        Object owner = this.target;
        switch (this.kind) {
            // Kind 16: the presenter holds its view through a Reference, so every view call first
            // checks that get() is non-null, and a cleared view means nothing is shown.
            case 16: {
                Reference viewRef = ((LoginPresenter) owner).viewRef;
                if (code == 200) {
                    // On success the login string from arg is stored on the entity before it is
                    // saved, so the saved info includes it.
                    info.loginStr = (String) data;
                    LoginPresenter.saveLoginInfo(info);
                    if (viewRef.get() != null) {
                        ((LoginView) viewRef.get()).loginResult(info);
                    }
                } else if (viewRef.get() != null) {
                    ((LoginView) viewRef.get()).hideLoading();
                    // Code 110 asks the view for verification using uid and phone from info, so
                    // info must be non-null for that code; other failures show the message.
                    if (code == 110) {
                        ((LoginView) viewRef.get()).onVerifyRequired(info.uid, info.phone);
                    } else {
                        ((LoginView) viewRef.get()).showError(message);
                    }
                }
                return;
            }
            default: {
                // Default kind: on 200 with info, the login is saved, the username is stored under
                // the string in arg when it is non-empty, the registered login menu actions run,
                // and the activity finishes.
                IDSettingActivity activity = (IDSettingActivity) owner;
                if (code == 200) {
                    if (info != null) {
                        LoginPresenter.saveLoginInfo(info);
                        if (!TextUtils.isEmpty(info.username)) {
                            AppConfig.saveUsername((String) data, info.username);
                        }
                        // Each menu registered under "login_menus" runs its click action in list
                        // order, and entries with no action are skipped.
                        ArrayList menus = SharedConstants.INSTANCE.getList(activity.getApplication(), "login_menus");
                        if (ListUtils.isNotEmpty(menus)) {
                            for (EndpointMenu menu : (ArrayList<EndpointMenu>) menus) {
                                MenuClick listener = (MenuClick) menu.click;
                                if (listener != null) {
                                    listener.onClick();
                                }
                            }
                        }
                        activity.finish();
                    } else {
                        // A 200 with no info shows a retry toast and keeps the activity open.
                        activity.showToast(activity.getString(com.chat.login.R.string.login_error_retry));
                    }
                } else {
                    activity.showToast(message);
                }
                return;
            }
        }
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Each branch returns a debug label for the future built by CallbackToFutureAdapter, and
        // none of them completes the future directly.
        switch (this.kind) {
            case 5: {
                CameraX cameraX = (CameraX) target;
                // The start time is taken before queueing, so the init task measures from this
                // first attempt; completion is left to the task on the IO executor.
                long initialAttemptTimeMillis = SystemClock.elapsedRealtime();
                Context context = (Context) arg;
                androidx.camera.core.CameraXInitTask task = new androidx.camera.core.CameraXInitTask(
                        cameraX, context, CameraXExecutors.ioExecutor(), 1, completer, initialAttemptTimeMillis);
                CameraXExecutors.ioExecutor().execute(task);
                return "CameraX initInternal";
            }
            case 7: {
                SurfaceRequest surfaceRequest = (SurfaceRequest) arg;
                ((AtomicReference) target).set(completer);
                return "SurfaceRequest-surface-recreation(" + surfaceRequest.hashCode() + ")";
            }
            default: {
                TexturePreview preview = (TexturePreview) this.target;
                Logger.d("TextureViewImpl", "Surface set on Preview.");
                SurfaceRequest surfaceRequest = preview.surfaceRequest;
                // With a direct executor, the result listener runs on whatever thread delivers the
                // surface result; the completer goes into that listener.
                java.util.concurrent.Executor executor = CameraXExecutors.directExecutor();
                SurfaceResultListener listener = new SurfaceResultListener(completer, 2);
                Surface surface = (Surface) arg;
                surfaceRequest.provideSurface(surface, executor, listener);
                return "provideSurface[request=" + preview.surfaceRequest + " surface=" + surface + "]";
            }
        }
    }

    @Override
    public void onClick() {
        // Deletes a friend application; the kind 4 dispatcher it builds carries the activity and
        // entity, so its onResult can remove the row whose apply_uid matches.
        NewFriendController controller = ((NewFriendMenu) target).controller;
        NewFriendsActivity activity = controller.activity;
        WKBaseModel model = ScanModelHolder.instance;
        NewFriendEntity newFriend = (NewFriendEntity) arg;
        String applyUid = newFriend.apply_uid;
        CallbackDispatcher listener = new CallbackDispatcher(4, activity, newFriend);
        model.request(WKBaseModel.createService(ContactService.class).deleteApply(applyUid), new MultiCallback(listener, 17));
    }

    @Override
    public void onResult(String message) {
        MailListActivity activity = (MailListActivity) target;
        ScanModel scanModel = ScanModelHolder.instance;
        MailListEntity friendInfo = (MailListEntity) arg;
        // The text entered by the user is sent as the application message, along with the uid and
        // vercode of the contact held in arg.
        scanModel.applyFriend(friendInfo.uid, friendInfo.vercode, message, new MailListLoadListener(activity));
    }

    @Override
    public void onUploadResult(boolean success, WKMessageContent content) {
        // Forwards the upload outcome and uploaded content, together with the message in arg, to
        // the connection's static handler.
        WKConnection.e((WKConnection) target, (WKMsg) arg, success, content);
    }

    @Override
    public void onResult(int code, String message) {
        Object data = this.arg;
        Object owner = this.target;
        switch (this.kind) {
            case 4: {
                NewFriendsActivity activity = (NewFriendsActivity) owner;
                // Kind 4: on 200, only the first row with the same apply_uid as arg is removed;
                // with no match the list is unchanged, and failures show a toast.
                if (code == 200) {
                    for (int i = 0; i < activity.adapter.items.size(); i++) {
                        if (((NewFriendEntity) activity.adapter.items.get(i)).apply_uid
                                .equals(((NewFriendEntity) data).apply_uid)) {
                            activity.adapter.removeAt(i);
                            return;
                        }
                    }
                    return;
                }
                activity.showToast(message);
                return;
            }
            case 17:
                GroupDetailActivity.onMemberQueryResult((GroupDetailActivity) owner, (String) data, code, message);
                return;
            case 18: {
                UpdateGroupNameActivity activity = (UpdateGroupNameActivity) owner;
                if (code == 200) {
                    // Kind 18: the new name in arg is written to the local channel with type 2
                    // before the activity finishes; on failure the title loading state is cleared
                    // and a toast is shown.
                    WKIM.getInstance().getChannelManager().updateName(activity.channel.channelID, (byte) 2, (String) data);
                    activity.finish();
                } else {
                    activity.hideTitleRightLoading();
                    activity.showToast(message);
                }
                return;
            }
            case 23:
                if (code == 200) {
                    // Kind 23: arg is a view holder whose current binding position is read at
                    // result time, so the row removed is where it sits now, not where it was when
                    // the request started.
                    int bindingAdapterPosition = ((BaseViewHolder) data).getBindingAdapterPosition();
                    ((ListItemAdapter) owner).removeAt(bindingAdapterPosition);
                } else {
                    ToastHelper.INSTANCE.show(message);
                }
                return;
            default: {
                // Default kind: on success the mail list is requested again; on failure the
                // loading popup in arg is dismissed, and on success it is not dismissed here.
                MailListActivity activity = ((MailListApplyTask) owner).activity;
                if (code == 200) {
                    WKBaseModel model = MailListModelHolder.INSTANCE;
                    MailListRequest listener = new MailListRequest(activity);
                    model.request(WKBaseModel.createService(MailListService.class).getMailList(),
                            new CallbackRouter(listener, 12));
                } else {
                    activity.showToast(message);
                    ((LoadingPopupView) data).dismiss();
                }
                return;
            }
        }
    }

    @Override
    public void onClick(int index) {
        Object data = this.arg;
        Object owner = this.target;
        switch (this.kind) {
            case 1: {
                Activity activity = (ChooseContactsActivity) owner;
                // Kind 1: option 1 passes the selected list in arg to the "save_label" handler
                // before finishing; any other option only finishes.
                if (index == 1) {
                    SharedConstants.INSTANCE.invoke(new SaveLabelMenu(activity, (ArrayList) data), "save_label");
                    activity.finish();
                } else {
                    activity.finish();
                }
                return;
            }
            default: {
                com.google.android.material.internal.ResultDispatcher callback = (com.google.android.material.internal.ResultDispatcher) owner;
                // Default kind: only option 1 acts; it deletes the conversation held in arg and
                // its related local state.
                if (index == 1) {
                    ReminderManager reminderManager = WKIM.getInstance().getReminderManager();
                    WKUIConversationMsg msg = (WKUIConversationMsg) data;
                    List<WKReminder> reminders = reminderManager.getReminders(msg.channelID, msg.channelType);
                    if (ListUtils.isNotEmpty(reminders)) {
                        ArrayList<Long> ids = new ArrayList<>();
                        for (WKReminder reminderEntity : reminders) {
                            // Reminders not yet done are flagged done in memory, and only their
                            // IDs are sent; with nothing pending, no done request is made.
                            if (reminderEntity.done == 0) {
                                reminderEntity.done = 1;
                                ids.add(reminderEntity.reminderID);
                            }
                        }
                        if (ListUtils.isNotEmpty(ids)) {
                            ConversationModelHolder.INSTANCE.doneReminders(ids);
                        }
                    }
                    ConversationModel conversationModel = ConversationModelHolder.INSTANCE;
                    conversationModel.deleteConversation(msg.channelID, msg.channelType);
                    // Writes back the same reminder list, including the done flags set above.
                    WKIM.getInstance().getReminderManager().saveOrUpdateReminders(reminders);
                    conversationModel.clearUnread(msg.channelID, msg.channelType, 0, null);
                    // Unpinning and message clearing happen only when the local conversation
                    // delete reports success, and unpinning happens only if the channel was pinned
                    // (top == 1).
                    if (WKIM.getInstance().getConversationManager().deleteWitchChannel(msg.channelID, msg.channelType)) {
                        if (msg.getWkChannel() != null && msg.getWkChannel().top == 1) {
                            String channelId = msg.channelID;
                            byte type = msg.channelType;
                            // The fragment is reached through the target field of the dispatcher
                            // held in this instance's target.
                            ChatFragment.updateTop((ChatFragment) callback.target, channelId, type, 0);
                        }
                        WKIM.getInstance().getMsgManager().clearWithChannel(msg.channelID, msg.channelType);
                    }
                }
                return;
            }
        }
    }

    @Override
    public void onResult(ArrayList list) {
        BaseQuickAdapter adapter = (ForwardAdapter) target;
        // An empty selection sends nothing and shows no notice; otherwise the message in arg is
        // sent once to each chosen channel.
        if (!list.isEmpty()) {
            for (WKChannel channel : (ArrayList<WKChannel>) list) {
                WKMsg msg = (WKMsg) arg;
                WKMessageContent contentToSend = msg.baseContentMsgModel;
                WKMsgExtra extra = msg.remoteExtra;
                if (extra != null) {
                    // An edited text message (type 1) is sent as its edited model; any other type
                    // with an edit must hold mixed content, whose title takes the JSON "content"
                    // field of the edit.
                    WKMessageContent editModel = extra.contentEditMsgModel;
                    if (editModel != null) {
                        if (msg.type == 1) {
                            contentToSend = editModel;
                        } else {
                            WKMixedMessageContent mixed = (WKMixedMessageContent) contentToSend;
                            contentToSend = mixed;
                            String contentEdit = extra.contentEdit;
                            try {
                                JSONObject json = new JSONObject(contentEdit);
                                String editContent = json.optString("content");
                                if (!TextUtils.isEmpty(editContent)) {
                                    mixed.content.title = editContent;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // Mentions are cleared so a forwarded copy does not notify anyone, and the receipt
                // setting follows the target channel.
                contentToSend.mentionAll = 0;
                contentToSend.mentionInfo = null;
                WKSendOptions options = new WKSendOptions();
                options.setting.receipt = channel.receipt;
                WKIM.getInstance().getMsgManager().sendWithOptions(contentToSend, channel, options);
            }
            // The adapter's context must be an Activity; the notice is attached to that activity's
            // root view only after all sends have been started.
            Activity activity = (Activity) adapter.getContext();
            ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content).getRootView();
            Context context = adapter.getContext();
            String noticeText = context.getString(com.chat.base.R.string.str_forward);
            NoticeBar noticeBar = NoticeBar.make(rootView, noticeText);
            noticeBar.setListener(new ForwardNoticeAction(0));
            noticeBar.show();
        }
    }
}
