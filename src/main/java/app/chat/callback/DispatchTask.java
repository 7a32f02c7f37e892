/*
 * Wraps many unrelated deferred calls in one Runnable: the constructor stores an integer selector
 * and three untyped arguments, and run() switches on the selector, casts the arguments to the
 * types that branch expects, and calls the matching operation. Branches cover camera surface
 * setup, emoji font loading, playback analytics, server lookup and endpoint racing, popup display,
 * the soft keyboard and peer registration; they share nothing but the four final fields. The
 * creator must pair each type with arguments of the right runtime classes, because a mismatched
 * cast throws ClassCastException. Several branches post further ActionTask objects, so one task
 * can schedule follow-up work elsewhere.
 */
package app.chat.callback;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.camera2.CameraCaptureSession;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;
import android.util.Size;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.camera.core.SurfaceRequestHolder;
import androidx.camera.core.impl.LiveDataObserverAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.action.ActionResult;
import app.action.PendingAction;
import app.analytics.PlaybackAnalytics;
import app.boot.BootInfoCallback;
import app.callbacks.MultiDispatcher;
import app.callbacks.TaggedHolder;
import app.chat.core.MediaEventListener;
import app.chat.core.MediaLoadData;
import app.chat.core.MediaPeriodId;
import app.common.ValueHolder;
import app.download.DownloadManager;
import drm.DrmEventListener;
import app.drm.ErrorListener;
import app.input.InputHelper;
import logging.Logger;
import app.media.MediaDispatcher;
import app.net.ConnectionState;
import app.net.ConnectionTask;
import app.net.NetClient;
import app.net.PeerInfo;
import app.net.PeerSocket;
import app.preview.ActionTask;
import app.preview.SurfaceRequestCallback;
import app.preview.SurfaceViewHost;
import app.racing.RaceConnectHandler;
import app.servers.ServerIDManager;
import app.record.RecordCallable;
import app.ui.MainPoster;
import app.ui.PopupController;
import app.ui.RequestWorker;
import app.ui.WorkerCallback;
import app.window.BasePopupWindow;

import com.chat.base.racing.models.BootInfo;
import com.chat.base.racing.models.OssInfo;
import com.chat.base.ui.components.ActionBarPopupWindow;
import com.chat.base.views.AnimatorEndAction;
import com.google.android.exoplayer2.ExoPlayerWrapper;
import com.google.android.exoplayer2.PeriodQueue;
import com.google.android.exoplayer2.PeriodWrapper;
import com.google.android.exoplayer2.PlaylistSources;
import com.google.android.exoplayer2.Player;
import com.google.common.collect.ImmutableList;
import com.google.common.reflect.ListPoolHolder;
import com.tencent.qcloud.tuikit.tuicallkit.view.component.recents.gridimage.GridImageSynthesizer;
import com.lorvevan.wukongim.entity.WKSyncChat;
import com.lorvevan.wukongim.interfaces.ISyncConversationChatBack;
import com.lorvevan.wukongim.manager.ConversationManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.RequestMonitor;

import org.xsocket.connection.NonBlockingConnection;

/** Runs one of several deferred actions, selected by {@link #type}, on the stored arguments. */
public final class DispatchTask implements Runnable {
    /**
     * Selects the branch in run(); values 0 to 20 have their own case, and every other value,
     * including negatives, falls to the default peer-registration branch.
     */
    public final int type;
    /**
     * Receiver of the action; its class depends on type, e.g. a String address for type 13 and a
     * ServerIDManager for type 12.
     */
    public final Object target;
    /**
     * First argument, often the Runnable or payload for the chosen branch; for types 19 and 20 it
     * is the listener that gets called.
     */
    public final Object first;
    /**
     * Second argument, often the alternative Runnable, a callback to finish with, or extra data
     * such as the popup location array for type 17.
     */
    public final Object second;

    /**
     * Parameter order is target, type, first, second, which differs from the field order, so
     * callers must pass the selector second.
     */
    public DispatchTask(Object target, int type, Object first, Object second) {
        this.type = type;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Copies the fields into locals once; every branch reads these, except types 19 and 20,
        // which read this.first directly.
        Object target = this.target;
        Object second = this.second;
        Object first = this.first;
        switch (this.type) {
            case 0:
                // Picks one of two Runnables from the gate's ready flag at run time, not at
                // construction, so a flag changed after the task was queued still counts.
                ReadyGate gate = (ReadyGate) target;
                if (gate.ready) {
                    ((Runnable) first).run();
                    return;
                } else {
                    ((Runnable) second).run();
                    return;
                }
            case 1:
                ((ListPoolHolder) target).sendOutput((EntryTarget) first, (Map.Entry) second);
                return;
            case 2:
                androidx.camera.camera2.internal.compat.StateCallbackExecutorWrapper callbackWrapper = (androidx.camera.camera2.internal.compat.StateCallbackExecutorWrapper) target;
                callbackWrapper.callback.onSurfacePrepared((CameraCaptureSession) first, (Surface) second);
                return;
            case 3:
                // Swaps observers on the held LiveData: the previous adapter, if any, is removed
                // before the new one is added with observeForever, which keeps observing until
                // removed and ignores lifecycle.
                LiveData liveData = (MutableLiveData) ((TaggedHolder) target).primary;
                LiveDataObserverAdapter previous = (LiveDataObserverAdapter) first;
                // A null previous adapter means this is the first registration, so there is
                // nothing to remove.
                if (previous != null) {
                    liveData.removeObserver(previous);
                }
                liveData.observeForever((LiveDataObserverAdapter) second);
                return;
            case 4:
                androidx.emoji2.text.BackgroundDefaultLoader loader = (androidx.emoji2.text.BackgroundDefaultLoader) target;
                androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback loaderCallback = (androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback) first;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) second;
                // getClass() is called only for its effect: it throws NullPointerException if the
                // loader is null before any work starts.
                loader.getClass();
                try {
                    androidx.emoji2.text.FontRequestEmojiCompatConfig config = androidx.emoji2.text.DefaultEmojiCompatConfig.create(loader.context);
                    // A null config means no font provider could be found, which is turned into an
                    // exception so the catch block below reports it.
                    if (config == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    // The font loader takes the executor under its own lock.
                    config.setLoadingExecutor(executor);
                    androidx.emoji2.text.BackgroundDefaultLoader.load(config, new androidx.emoji2.text.ShutdownAfterLoadCallback(loaderCallback, executor));
                    return;
                } catch (Throwable error) {
                    // Any failure, including the null-config case, reaches the callback through
                    // onFailed and then stops the executor, so no thread is left running after a
                    // failed start.
                    loaderCallback.onFailed(error);
                    executor.shutdown();
                    return;
                }
            case 5:
                // Same two-way choice as type 0, keyed on the recorder's active flag instead of a
                // ready gate.
                if (((RecordCallable) target).active) {
                    ((Runnable) first).run();
                    return;
                } else {
                    ((Runnable) second).run();
                    return;
                }
            case 6:
                PeriodQueue periodQueue = (PeriodQueue) target;
                periodQueue.getClass();
                ImmutableList.Builder periodList = (ImmutableList.Builder) first;
                // Builds the period list once; the tracker then gets its own immutable copy, so
                // later changes to the builder do not reach it.
                List periods = periodList.build();
                PlaybackAnalytics collector = periodQueue.analytics;
                Player player = collector.player;
                player.getClass();
                DownloadManager tracker = collector.periodTracker;
                tracker.getClass();
                tracker.entryMap = ImmutableList.copyOf(periods);
                // On an empty list the tracker keeps its earlier context and disposables, and only
                // the entry list is replaced.
                if (!periods.isEmpty()) {
                    // The first period of the list becomes the tracker's context and the second
                    // argument becomes its disposables; getClass() on the second argument rejects
                    // null with a NullPointerException.
                    tracker.context = (MediaPeriodId) periods.get(0);
                    MediaPeriodId mediaPeriodId = (MediaPeriodId) second;
                    mediaPeriodId.getClass();
                    tracker.disposables = mediaPeriodId;
                }
                // The matching track is computed only while rootFolder is still null; once set,
                // later tasks of this type keep it and only refresh the track map.
                if (tracker.rootFolder == null) {
                    tracker.rootFolder = DownloadManager.selectMatchingTrack(player, (ImmutableList) tracker.entryMap, (MediaPeriodId) tracker.context, (PeriodWrapper) tracker.listeners);
                }
                tracker.updateTrackMap(((ExoPlayerWrapper) player).currentTimeline());
                return;
            case 7:
                PlaybackAnalytics analytics = ((PlaylistSources) ((MultiDispatcher) target).primary).analytics;
                Pair pair = (Pair) first;
                // The pair carries the window index and period id; both are unpacked and passed,
                // together with the exception, to the analytics error handler.
                analytics.onDrmSessionManagerError(((Integer) pair.first).intValue(), (MediaPeriodId) pair.second, (Exception) second);
                return;
            case 8:
                ConversationManager.e((WKSyncChat) first, (ISyncConversationChatBack) second, (ConversationManager) target);
                return;
            case 9:
                SurfaceRequestCallback surfaceCallback = ((SurfaceViewHost) target).requestCallback;
                SurfaceRequestHolder request = (SurfaceRequestHolder) first;
                // Any earlier surface request is cancelled first, so at most the request handled
                // here is pending afterwards.
                surfaceCallback.cancelPreviousRequest();
                // If the view was detached, the detached flag is cleared and the request is
                // declined and completed right away instead of being stored.
                if (surfaceCallback.detached) {
                    surfaceCallback.detached = false;
                    request.willNotProvideSurface();
                    request.finishedCompleter.set(null);
                    return;
                }
                surfaceCallback.surfaceRequest = request;
                surfaceCallback.releaseListener = (SurfaceReleaseListener) second;
                Size size = request.resolution;
                surfaceCallback.targetSize = size;
                // Resets the provided flag so tryToComplete() treats the stored request as not yet
                // served.
                surfaceCallback.surfaceProvided = false;
                // When an existing surface already fits, tryToComplete() finishes the request and
                // nothing more is needed.
                if (surfaceCallback.tryToComplete()) {
                    return;
                }
                androidx.camera.core.Logger.d("SurfaceViewImpl", "Wait for new Surface creation.");
                // Otherwise the holder is pinned to the requested resolution, e.g. 1280 by 720, so
                // the view makes a new surface at that size that can complete the request later.
                surfaceCallback.host.surfaceView.getHolder().setFixedSize(size.getWidth(), size.getHeight());
                return;
            case 10:
                GridImageSynthesizer.b((String) target, (GridImageSynthesizer) first, (GridImageSynthesizer.GridImageData) second);
                return;
            case 11:
                GridImageSynthesizer gridImageSynthesizer = (GridImageSynthesizer) target;
                String key = (String) first;
                Bitmap bitmap = (Bitmap) second;
                GridImageSynthesizer.a(gridImageSynthesizer, key, bitmap);
                return;
            case 12:
                ServerIDManager manager = (ServerIDManager) target;
                BootInfoCallback bootCallback = (BootInfoCallback) second;
                // The racing flag is raised before any lookup and cleared only in the finally
                // block, so other code can tell while a race is running.
                AtomicBoolean racing = manager.isRacing;
                Handler handler = manager.handler;
                racing.set(true);
                BootInfo bootInfo = new BootInfo();
                String serverId = (String) first;
                bootInfo.setId(serverId);
                // Start time for the elapsed-time logs below, and also the base of the total time
                // logged in finally.
                long currentTimeMillis = System.currentTimeMillis();
                try {
                    List addresses = androidx.camera.core.impl.utils.ResourceLookups.nodeInfoUrls();
                    Logger.info("ServerIDManager", "dns解析耗时：" + (System.currentTimeMillis() - currentTimeMillis));
                    if (addresses != null && !addresses.isEmpty()) {
                        Logger.info("ServerIDManager", "dns解析出来的从oss获取节点信息地址数量：" + addresses.size());
                        ArrayList urls = new ArrayList();
                        if (!addresses.isEmpty()) {
                            Iterator it = addresses.iterator();
                            while (it.hasNext()) {
                                // Each address is a format template that gets the server id filled
                                // in, e.g. template "%s/info" with id "abc" becomes "abc/info".
                                urls.add(String.format((String) it.next(), serverId));
                            }
                        }
                        Logger.info("ServerIDManager", "dns解析出来的从oss获取节点信息地址：" + addresses.toString());
                        long fetchStart = System.currentTimeMillis();
                        ThreadPoolExecutor pool = manager.executor;
                        // Fetches node info from the built URLs using the manager's thread pool;
                        // the result is put into bootInfo before the null check, so a failed fetch
                        // still reaches the callback as a null OssInfo.
                        OssInfo ossInfo = ServerIDManager.fetchOssInfo(pool, serverId, urls);
                        Logger.info("ServerIDManager", "获取节点信息总耗时：" + (System.currentTimeMillis() - fetchStart));
                        bootInfo.setOssInfo(ossInfo);
                        if (ossInfo == null) {
                            return;
                        }
                        // Racing endpoints runs only when the id exists and endpoints are listed;
                        // otherwise bootInfo goes back with just its id and OssInfo.
                        if (!ossInfo.isIdExist() || ossInfo.getEndpoints() == null) {
                            return;
                        }
                        ServerIDManager.raceEndpoints(ossInfo, pool, bootInfo);
                        return;
                    }
                    return;
                } finally {
                    Logger.info("ServerIDManager", "竞速完成开始回调");
                    racing.set(false);
                    Logger.info("ServerIDManager", "竞速总耗时：" + (System.currentTimeMillis() - currentTimeMillis));
                    handler.post(new ActionTask(6, bootCallback, bootInfo));
                }
            case 13:
                String address = (String) target;
                ConcurrentHashMap results = (ConcurrentHashMap) first;
                ArrayBlockingQueue queue = (ArrayBlockingQueue) second;
                try {
                    // The address must look like host:port; "node:8080" gives host "node" and port
                    // 8080, while a missing port or a non-numeric one throws and only a warning is
                    // logged.
                    String[] parts = address.split(":");
                    // The connection's handler gets the shared result map and queue, so each
                    // connection attempt reports into the same race.
                    new NonBlockingConnection(parts[0], Integer.parseInt(parts[1]), new RaceConnectHandler(results, address, queue));
                    return;
                } catch (Exception e) {
                    Logger.warn("ServerIDManager", address + " 连接创建失败");
                    return;
                }
            case 14:
                RequestMonitor monitor = (RequestMonitor) target;
                monitor.getClass();
                Log.d("RequestMonitor", "RequestListener " + ((androidx.camera.camera2.internal.CaptureCallbackExecutorWrapper) first) + " done " + monitor);
                // Removes the finished request from the monitor's set; the log line before it
                // names the listener and the monitor.
                monitor.requests.remove(second);
                return;
            case 15:
                RequestWorker requestWorker = (RequestWorker) target;
                requestWorker.getClass();
                ((Runnable) first).run();
                MainPoster.post(new ActionTask(15, requestWorker, (WorkerCallback) second));
                return;
            case 16:
                InputHelper inputHelper = (InputHelper) target;
                inputHelper.getClass();
                EditText editText = (EditText) first;
                // Focus is requested and touch focus allowed before showSoftInput, which needs the
                // view to be focusable to accept the keyboard.
                editText.requestFocus();
                editText.setFocusableInTouchMode(true);
                // The context in the second argument is only used to reach the input method
                // service.
                InputMethodManager inputMethodManager = (InputMethodManager) ((Context) second).getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                return;
            case 17:
                PopupController controller = (PopupController) target;
                ActionBarPopupWindow popup = controller.popup;
                // Without a popup nothing is shown; the show animation is built only once, while
                // showAnimator is still null and animateOnShow is set.
                if (popup != null) {
                    ActionBarPopupWindow.ActionBarPopupWindowLayout layout = null;
                    if (popup.animateOnShow && popup.showAnimator == null) {
                        ViewGroup contentView = (ViewGroup) popup.getContentView();
                        // The popup layout is either the content view itself or, failing that,
                        // searched among its direct children; with several matches the last one
                        // wins.
                        if (contentView instanceof ActionBarPopupWindow.ActionBarPopupWindowLayout) {
                            layout = (ActionBarPopupWindow.ActionBarPopupWindowLayout) contentView;
                        } else {
                            for (int i = 0; i < contentView.getChildCount(); i++) {
                                if (contentView.getChildAt(i) instanceof ActionBarPopupWindow.ActionBarPopupWindowLayout) {
                                    layout = (ActionBarPopupWindow.ActionBarPopupWindowLayout) contentView.getChildAt(i);
                                }
                            }
                        }
                        // Resets translation, alpha and pivot so the scale animation grows from
                        // the top right corner of the layout.
                        layout.setTranslationY(0.0f);
                        layout.setAlpha(1.0f);
                        layout.setPivotX(layout.getMeasuredWidth());
                        layout.setPivotY(0.0f);
                        int itemsCount = layout.getItemsCount();
                        layout.childPositions.clear();
                        int shownCount = 0;
                        // Every item starts invisible with alpha 0, and only visible items get a
                        // position index, so shownCount counts visible items alone.
                        for (int index = 0; index < itemsCount; index++) {
                            View childAt = layout.itemsLayout.getChildAt(index);
                            childAt.setAlpha(0.0f);
                            if (childAt.getVisibility() == View.VISIBLE) {
                                layout.childPositions.put(childAt, Integer.valueOf(shownCount));
                                shownCount++;
                            }
                        }
                        // Items animate in from the end of the list when the popup opens from the
                        // bottom, otherwise from the first item.
                        if (layout.fromBottom) {
                            layout.firstAnimatedIndex = itemsCount - 1;
                        } else {
                            layout.firstAnimatedIndex = 0;
                        }
                        float backScaleY = 1.0f;
                        // With a swipe-back view the target scale comes from the layout and the
                        // swipe state is reset; otherwise the back scale animates up to 1.
                        if (layout.getSwipeBack() != null) {
                            layout.getSwipeBack().reset();
                            backScaleY = layout.targetScaleY;
                        }
                        popup.showAnimator = new AnimatorSet();
                        popup.showAnimator.playTogether(ObjectAnimator.ofFloat(layout, "backScaleY", 0.0f, backScaleY), ObjectAnimator.ofInt(layout, "backAlpha", 0, 255));
                        // The duration grows 16 ms per visible item over a 150 ms base: 5 visible
                        // items give 5 × 16 + 150 = 230 ms.
                        popup.showAnimator.setDuration(shownCount * 16 + 150);
                        popup.showAnimator.addListener(new AnimatorEndAction(popup, 10));
                        popup.showAnimator.start();
                    }
                    BasePopupWindow window = controller.popup;
                    float[] location = (float[]) second;
                    // The location array holds floats that are rounded to whole pixels; the view
                    // in the first argument anchors the popup window.
                    window.showAtLocation((View) first, 8388659, Math.round(location[0]), Math.round(location[1]));
                    return;
                }
                return;
            case 18:
                RequestWorker requestWorker2 = (RequestWorker) target;
                requestWorker2.getClass();
                ((PendingAction) first).run();
                androidx.camera.core.StaticHelpers.postDelayed(new ActionTask(22, requestWorker2, (ActionResult) second), 0L);
                return;
            case 19:
                MediaDispatcher mediaDispatcher = (MediaDispatcher) target;
                int ownerIndex = mediaDispatcher.index;
                Object listener = this.first;
                MediaLoadData mediaLoadData = (MediaLoadData) second;
                ((MediaEventListener) listener).onDownstreamFormatChanged(ownerIndex, (MediaPeriodId) mediaDispatcher.owner, mediaLoadData);
                return;
            case 20:
                ErrorListener errorListener = (ErrorListener) target;
                int errorIndex = errorListener.index;
                Object errorTarget = this.first;
                Exception exception = (Exception) second;
                ((DrmEventListener) errorTarget).onDrmSessionManagerError(errorIndex, errorListener.periodId, exception);
                return;
            default:
                ValueHolder holder = ((ConnectionTask) target).holder;
                String remoteName = (String) first;
                // The shared holder's value must already be a ConnectionState; its remote name is
                // overwritten with the first argument each time.
                ConnectionState state = (ConnectionState) holder.value;
                state.remoteName = remoteName;
                PeerSocket socket = (PeerSocket) second;
                PeerInfo peerInfo = socket.peerInfo();
                NetClient client = state.client;
                // A peer found on the socket is stored in the port table under the local port,
                // replacing any entry on that port, and the client is marked as having a peer.
                if (peerInfo != null) {
                    client.registry.portTable.entries.put(Integer.valueOf(socket.getLocalPort()), peerInfo);
                    client.hasPeer = true;
                }
                // refresh() runs whether or not a peer was found.
                client.refresh();
                return;
        }
    }
}
