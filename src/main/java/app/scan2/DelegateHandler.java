/*
 * Routes many unrelated callback interfaces through one class: each callback casts the stored
 * target to the type it needs. The int type picks the branch in the methods that serve more than
 * one role (close, onChosen, finishScan). The image-reader methods forward to a MultiRoleHelper
 * target and rewrap each image it returns. The segment-index methods describe a single segment
 * that spans the whole period. The no-argument and header constructors make target a header
 * multimap builder, which build() hands to Session, and the Context/Uri constructor holds a
 * provider client that query uses and close releases.
 */
package app.scan2;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.RemoteException;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import androidx.camera.core.impl.ImageAvailableListener;
import androidx.camera.core.impl.ImageReaderHandle;
import androidx.camera.core.impl.TagBundle;
import androidx.camera.core.ResizedImage;
import androidx.camera.core.CameraImage;
import androidx.concurrent.futures.FutureResolver;

import ref.ActivityRef;

import api.UrlModel;
import api.UrlService;

import bridge.SliderListener;

import capture.CaptureInfo;

import choose.ChooseHolder;
import choose.ChooseListener;
import choose.ChooseState;

import chooser.ChatChooseCallback;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.manager.MultiRoleHelper;
import com.google.android.exoplayer2.C;
import com.chat.base.base.WKBaseModel;
import com.chat.base.entity.UserLimit;
import com.chat.base.glide.ChooseResult;
import com.chat.base.glide.ChooseResultModel;
import com.chat.base.msg.mediamixed.ActMediaMixed;
import com.chat.base.msg.model.WKGifContent;
import com.chat.scan.WKScanActivity;
import com.chat.uikit.R;
import com.chat.uikit.chat.ChatActivity;
import com.chat.uikit.chat.ChooseChatActivity;
import com.chat.uikit.chat.FileDetailActivity;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.util.concurrent.ListenableFuture;
import com.lorvevan.wukongim.interfaces.ISyncConversationChat;
import com.lorvevan.wukongim.interfaces.ISyncConversationChatBack;
import com.lorvevan.wukongim.msgmodel.WKImageContent;
import com.lorvevan.wukongim.msgmodel.WKVideoContent;

import common.ResultCallback;
import utils.ToastHelper;

import dash.segment.DashSegment;

import dashindex.SegmentIndex;

import common.shared.SharedConstants;

import errors.ErrorCallback;

import fonts.ContentQuery;

import function.Mapper;

import futures.AsyncTransform;
import futures.DataSource2;
import futures.FutureUtils;

import app.callbacks.MultiTaskHandler;

import camera.config.ImageProxyWrapper;

import keyboard.KeyboardClickListener;

import link.UrlListener;

import player.IdleCallback;

import relay.ListenerRelay;

import request.RequestListener;

import rtsp.Session;

import sync.ConversationSyncer;

import video.VideoUtils;

import web.LinkTarget;

import widget.SliderView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class DelegateHandler implements ImageReaderHandle, AsyncTransform, FutureResolver, UrlListener, SliderListener, IdleCallback, ChooseListener, ResultCallback, SegmentIndex, ContentQuery, ISyncConversationChat, ErrorCallback {
    /**
     * The object every delegating callback casts and calls. Its class follows from the constructor
     * and type used, and because it is final one instance keeps one role for its lifetime.
     */
    public final Object target;
    // selects which of the delegate behaviours below this instance provides
    public int type;

    /**
     * Stores the delegate and the role selector as given. Nothing here checks that target fits
     * type, so a mismatch surfaces later as a ClassCastException in whichever callback casts it.
     */
    public DelegateHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Header-builder form: addHeader and addHeaders require this ImmutableListMultimap.Builder target.
     */
    public DelegateHandler() {
        // Starts from an empty multimap builder, so addHeader can put into target straight away.
        this.type = 17;
        this.target = ImmutableListMultimap.builder();
    }

    /**
     * Builds on the empty builder, then adds User-Agent and CSeq, with cseq written as decimal
     * text (3 becomes "3"). Session is added only when an id is given, so a request without a
     * session carries just two headers.
     */
    public DelegateHandler(String userAgent, String session, int cseq) {
        this();
        addHeader("User-Agent", userAgent);
        addHeader("CSeq", String.valueOf(cseq));
        if (session != null) {
            addHeader("Session", session);
        }
    }

    /**
     * The client can be null when no provider matches the uri; query returns null in that case and
     * close skips the release.
     */
    public DelegateHandler(Context context, Uri uri) {
        this.type = 14;
        this.target = context.getContentResolver().acquireUnstableContentProviderClient(uri);
    }

    private void noOp() {
    }

    /**
     * A null image returns null, so the acquire methods pass an empty reader through unchanged.
     * Otherwise the image is wrapped with a Size taken from its own width and height, and with
     * capture info holding an empty tag bundle and the image's own timestamp.
     */
    public static ResizedImage wrapImage(CameraImage image) {
        if (image == null) {
            return null;
        }
        TagBundle bundle = TagBundle.emptyBundle();
        return new ResizedImage(image, new Size(image.getWidth(), image.getHeight()), new ImageProxyWrapper(new CaptureInfo(null, bundle, image.getImageInfo().getTimestamp())));
    }

    @Override
    public final void onIdle() {
    }

    /**
     * One segment is reported whatever the period length or wall-clock time, which agrees with
     * segmentCount returning 1 and firstIndex returning 0.
     */
    @Override
    public final long availableSegmentCount(long periodDurationUs, long nowUnixTimeUs) {
        return 1;
    }

    /**
     * The only segment starts at time 0, the start of the period.
     */
    @Override
    public final long segmentStartTime(long segmentNum) {
        return 0;
    }

    /**
     * Runs the Mapper synchronously on the calling thread and returns an already completed future.
     * An exception from apply is thrown to the caller directly instead of failing the future.
     */
    @Override
    public final ListenableFuture apply(Object input) {
        return FutureUtils.immediateFuture(((Mapper) this.target).apply(input));
    }

    @Override
    public final int getWidth() {
        return ((MultiRoleHelper) this.target).getWidth();
    }

    @Override
    public final CameraImage acquireLatestImage() {
        // Any image from the helper is rewrapped by wrapImage, and null stays null.
        return wrapImage(((MultiRoleHelper) this.target).acquireLatestImage());
    }

    @Override
    public final void close() {
        // Type 3 closes the image-reader target. Every other type treats target as a provider
        // client and releases it only when it is non-null.
        switch (this.type) {
            case 3:
                ((MultiRoleHelper)this.target).close();
                return;
            default:
                ContentProviderClient contentProviderClient = (ContentProviderClient)this.target;
                if (contentProviderClient != null) {
                    contentProviderClient.release();
                    return;
                }
                return;
        }
    }

    /**
     * Type 8 sends chat media picked in a chooser. Any other type passes the list to the pending
     * result handler and closes the chooser activity.
     */
    @Override
    public final void onChosen(ArrayList list) {
        Object target = this.target;
        switch (this.type) {
            case 8:
                MultiRoleHelper request = (MultiRoleHelper)target;
                UserLimit userLimit = ((ChooseState)request.state).userLimit;
                ChatActivity chatActivity = (ChatActivity)request.owner;
                // Nothing is sent when no limit is loaded or when uploads are switched off with
                // the value 0.
                if (userLimit == null || userLimit.uploadPictureOrVideo.intValue() == 0) {
                    ToastHelper.INSTANCE.show(chatActivity.getString(R.string.upload_no_permission));
                    return;
                }
                // When request.mixed is set, the whole selection goes to ActMediaMixed and nothing is
                // sent here.
                if (request.mixed) {
                    ArrayList arrayList = new ArrayList(list);
                    Intent intent = new Intent(chatActivity, ActMediaMixed.class);
                    intent.putParcelableArrayListExtra("medias", arrayList);
                    // If the registered launcher throws, the same intent is started with
                    // startActivityForResult and request code 1001.
                    try {
                        chatActivity.mediaLauncher.launch(intent);
                    }
                    catch (Exception unused) {
                        chatActivity.startActivityForResult(intent, 1001);
                    }
                    return;
                }
                ChooseState state = (ChooseState)request.state;
                // A selection holding exactly one video is checked once and sent as a single video
                // message. Every other selection goes through the per-item loop below.
                if (list.size() == 1 && ((ChooseResult)list.get(0)).model == ChooseResultModel.video) {
                    String path = ((ChooseResult)list.get(0)).path;
                    // Size in bytes. With a limit of 20 the cut-off is 20 × 1048576 = 20 971 520
                    // bytes, so a 25 000 000-byte video is refused with a toast naming 20. The int
                    // times long product is computed as a long.
                    long size = top.zibin.luban.io.FriendVersionCallback.fileSize(path);
                    // the limit is given in megabytes
                    if (size > state.userLimit.uploadPictureOrVideoMax.intValue() * 1048576L) {
                        ToastHelper.INSTANCE.show(chatActivity.getString(R.string.upload_size_limit, "" + state.userLimit.uploadPictureOrVideoMax));
                        return;
                    }
                    WKVideoContent videoContent = new WKVideoContent();
                    videoContent.coverLocalPath = VideoUtils.coverPath(((ChooseResult)list.get(0)).path);
                    videoContent.localPath = ((ChooseResult)list.get(0)).path;
                    // Milliseconds become whole seconds by truncation, so 95 500 ms gives 95.
                    videoContent.second = VideoUtils.durationMillis(((ChooseResult)list.get(0)).path) / 1000L;
                    videoContent.size = size;
                    chatActivity.sendMessage(videoContent);
                    return;
                }
                // Here an oversized item only raises a toast and the loop moves on, so the
                // remaining items are still sent.
                int count = list.size();
                for (int i = 0; i < count; ++i) {
                    String path = ((ChooseResult)list.get(i)).path;
                    long size = top.zibin.luban.io.FriendVersionCallback.fileSize(path);
                    if (size > state.userLimit.uploadPictureOrVideoMax.intValue() * 1048576L) {
                        ToastHelper.INSTANCE.show(chatActivity.getString(R.string.upload_size_limit, "" + state.userLimit.uploadPictureOrVideoMax));
                    }
                    else if (((ChooseResult)list.get(i)).model == ChooseResultModel.video) {
                        WKVideoContent videoContent = new WKVideoContent();
                        videoContent.coverLocalPath = VideoUtils.coverPath(path);
                        videoContent.localPath = path;
                        videoContent.second = VideoUtils.durationMillis(path) / 1000L;
                        videoContent.size = size;
                        chatActivity.sendMessage(videoContent);
                    }
                    else {
                        // A GIF is sent as GIF content only when the "is_register_sticker" lookup
                        // returns a Boolean, either true or false. Any other GIF falls through to
                        // a plain image message.
                        if (top.zibin.luban.io.FriendVersionCallback.isGif(path) && SharedConstants.INSTANCE.invoke(null, "is_register_sticker") instanceof Boolean) {
                            WKGifContent gifContent = new WKGifContent();
                            gifContent.format = "gif";
                            gifContent.localPath = path;
                            // Decoding supplies the dimensions. If decoding fails, width and
                            // height keep their default values and the message is still sent.
                            Bitmap bitmap = BitmapFactory.decodeFile(path);
                            if (bitmap != null) {
                                gifContent.height = bitmap.getHeight();
                                gifContent.width = bitmap.getWidth();
                            }
                            chatActivity.sendMessage(gifContent);
                            // Skips the plain-image send for this item.
                            continue;
                        }
                        chatActivity.sendMessage(new WKImageContent(path));
                    }
                }
                return;
            default:
                // The handler is cleared after one delivery so the same result cannot reach it
                // twice. The activity finishes even when no handler was waiting.
                ChooseState chooseState = ChooseHolder.state;
                DelegateHandler resultHandler = chooseState.resultHandler;
                if (resultHandler != null) {
                    ((ChatChooseCallback)resultHandler.target).onResult(list);
                    chooseState.resultHandler = null;
                }
                ((ChooseChatActivity)target).finish();
        }
    }

    @Override
    public final void onUrl(String url) {
        WKBaseModel model = UrlModel.instance;
        // The link target is reached through the activity reference's handler, whose own target it
        // is.
        LinkTarget linkTarget = (LinkTarget) ((MultiTaskHandler)((ActivityRef)this.target).handler).target;
        KeyboardClickListener listener = new KeyboardClickListener(linkTarget, 29);
        JSONObject body = io.reactivex.rxjava3.internal.jdk8.MiscUtils.jsonOf("url", url);
        // Posts a JSON body {"url": url} through UrlService.submit on the shared UrlModel. The
        // response goes to a kind-10 RequestListener that wraps the keyboard listener built for
        // the link target.
        model.request(WKBaseModel.createService(UrlService.class).submit(body), new RequestListener(listener, 10));
    }

    /**
     * The single segment covers the whole period, so a 10 000 000 µs period gives a 10 000 000 µs
     * segment.
     */
    @Override
    public final long segmentDuration(long segmentNum, long periodDurationUs) {
        return periodDurationUs;
    }

    @Override
    public final int getImageFormat() {
        return ((MultiRoleHelper)this.target).getImageFormat();
    }

    @Override
    public final int getHeight() {
        return ((MultiRoleHelper)this.target).getHeight();
    }

    @Override
    public final Surface getSurface() {
        return ((MultiRoleHelper)this.target).getSurface();
    }

    /**
     * Any time maps to segment 0, the only one.
     */
    @Override
    public final long segmentIndexAt(long timeUs, long periodDurationUs) {
        return 0;
    }

    @Override
    public final void clearOnImageAvailableListener() {
        ((MultiRoleHelper)this.target).clearOnImageAvailableListener();
    }

    /**
     * Returns TIME_UNSET instead of a time, since no further segment is ever reported.
     */
    @Override
    public final long nextAvailableTime(long periodDurationUs, long nowUnixTimeUs) {
        return C.TIME_UNSET;
    }

    /**
     * Every segment number yields the same stored DashSegment.
     */
    @Override
    public final DashSegment segmentAt(long segmentNum) {
        return (DashSegment)this.target;
    }

    @Override
    public final void onSlide(float value, boolean fromUser) {
        if (fromUser) {
            SliderView.setValue((SliderView)this.target, value);
        }
    }

    @Override
    public final Object attachCompleter(androidx.concurrent.futures.FutureCompleter completer) {
        // Stores the completer on the data source so the source can settle the future later. A
        // second attach fails the state check, and the returned string only labels the future.
        DataSource2 dataSource = (DataSource2)this.target;
        androidx.core.util.Preconditions.checkState(dataSource.completer == null, "The result can only set once!");
        dataSource.completer = completer;
        return "ListFuture[" + this + "]";
    }

    @Override
    public final long firstAvailableIndex(long periodDurationUs, long nowUnixTimeUs) {
        return 0;
    }

    @Override
    public final int getMaxImages() {
        return ((MultiRoleHelper)this.target).getMaxImages();
    }

    @Override
    public final void onError(String msg) {
        // Shows the message as a toast of kind 2.
        ToastHelper.INSTANCE.show(2, msg);
    }

    @Override
    public final void onResult(boolean confirmed) {
        // A declined result does nothing, and only a confirmed one reaches the activity.
        if (confirmed) {
            ((FileDetailActivity)this.target).onConfirmed();
        }
    }

    @Override
    public final CameraImage acquireNextImage() {
        return wrapImage(((MultiRoleHelper) this.target).acquireNextImage());
    }

    @Override
    public final void setOnImageAvailableListener(ImageAvailableListener listener, Executor executor) {
        // The underlying reader receives a relay that holds both this handler and the caller's
        // listener, not the listener itself.
        ListenerRelay relay = new ListenerRelay(9, this, listener);
        ((MultiRoleHelper)this.target).setOnImageAvailableListener(relay, executor);
    }

    /**
     * Name and value are trimmed, and the name is normalized by Session. The multimap keeps
     * repeats, so adding a name twice keeps both values.
     */
    public void addHeader(String name, String value) {
        ((ImmutableListMultimap.Builder)this.target).put(Session.normalizeName(name.trim()), value.trim());
    }

    public void addHeaders(List lines) {
        for (int i = 0; i < lines.size(); i++) {
            // Splits at the first colon and drops one optional space after it. "CSeq: 4" gives
            // "CSeq" and "4", "X: a:b" keeps "a:b" as the value, and a line with no colon is
            // skipped.
            String[] split = ((String)lines.get(i)).split(":\\s?", 2);
            if (split.length == 2) {
                addHeader(split[0], split[1]);
            }
        }
    }

    @Override
    public final void syncConversationChat(String lastMsgSeqs, int msgCount, long version, ISyncConversationChatBack back) {
        ConversationSyncer syncer = (ConversationSyncer)this.target;
        // The callback is set before sync starts, so results produced by that sync can reach this
        // caller's callback.
        syncer.callback = back;
        syncer.sync(msgCount, version, lastMsgSeqs);
    }

    public Session build() {
        // Session receives this handler, and through it the builder that holds the collected
        // headers.
        return new Session(this);
    }

    @Override
    public final boolean isExplicit() {
        return true;
    }

    @Override
    public final long firstIndex() {
        return 0;
    }

    /**
     * Only type 1, the handler the scan observer creates, finishes the scan activity. Every other
     * type ignores the call.
     */
    public void finishScan() {
        switch (this.type) {
            case 1:
                ((WKScanActivity)this.target).finish();
                return;
            default:
                return;
        }
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String[] selectionArgs) {
        ContentProviderClient contentProviderClient = (ContentProviderClient)this.target;
        if (contentProviderClient == null) {
            return null;
        }
        try {
            // The selection is fixed, and selectionArgs supplies its argument. A RemoteException is
            // logged and yields null, as does a null client.
            return contentProviderClient.query(uri, projection, "query = ?", selectionArgs, null, null);
        }
        catch (RemoteException ex) {
            Log.w("FontsProvider", "Unable to query the content provider", ex);
            return null;
        }
    }

    /**
     * The period holds exactly one segment.
     */
    @Override
    public final long segmentCount(long periodDurationUs) {
        return 1;
    }
}
