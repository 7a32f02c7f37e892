/*
 * Places downloads in a per-type folder under the app's private files directory, queues them with
 * a downloader, and passes status updates to registered listeners. startOrResumeDownload resolves
 * the folder through getDownloadDir, records the expected path and size, attaches callbacks,
 * queues the request, then reports an initial status through notifyListeners. notifyListeners
 * caches the latest status for each ID in statusMap. An instance built with the PeriodWrapper
 * constructor reuses the same fields as a list of media period IDs and a period-to-timeline map,
 * which updateTrackMap rebuilds. The static helpers pick the period ID that matches the player's
 * current period and ad position.
 */
package app.download;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.chat.base.config.AppConfig;
import com.chat.uikit.chat.FileDetailActivity;
import com.downloader.Priority;
import com.downloader.Status;
import com.google.android.exoplayer2.ExoPlayerWrapper;
import com.google.android.exoplayer2.PeriodWrapper;
import com.google.android.exoplayer2.TimelineWrapper;
import com.google.android.exoplayer2.Player;
import com.google.common.base.Objects;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import keyboard.KeyboardClickListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.AbstractMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import download.DownloadRequest;

import app.chat.callback2.ExecutorServiceAdapter;
import app.chat.callback2.MultiCallback;
import app.chat.core.MediaPeriodId;
import app.chat.helper.SharedHelper;
import app.quirk.QuirkSettingsLoader;
import app.webview2.ErrorHandler;

import async.StatusCallable;

import core.AppHolder;

import mediautil.SampleUtils;

import downloads.RequestQueue;
import queue.DownloadTask;

public final class DownloadManager {

    /**
     * Filled lazily with the application context by getDownloadDir; updateTrackMap reads it as a
     * MediaPeriodId instead.
     */
    public Object context;
    /**
     * Volatile so that a thread passing the unlocked null check in getInstance sees a fully
     * constructed object.
     */
    public static volatile DownloadManager instance;
    /**
     * In the no-arg constructor this is a CopyOnWriteArrayList, so notifyListeners can iterate it
     * while listeners are added or removed; the PeriodWrapper constructor stores the period
     * wrapper here.
     */
    public final Object listeners;
    /**
     * Maps a download ID to a SimpleEntry of (absolute path, expected size), filled by
     * startOrResumeDownload; period instances hold an ImmutableList of period IDs here.
     */
    public Serializable entryMap;
    /**
     * Maps a download ID to the last status dispatched for it, so startOrResumeDownload can resend
     * a cached RunningStatus; period instances hold a period-to-timeline map that updateTrackMap
     * replaces wholesale.
     */
    public Object statusMap;
    /**
     * Read from AppConfig on first use and read again whenever it is empty.
     */
    public Object rootFolder;
    /**
     * Collects the subscriptions created when completed statuses are dispatched.
     */
    public Object disposables;

    /**
     * context and rootFolder stay null here; getDownloadDir fills both on first use.
     */
    public DownloadManager() {
        this.listeners = new CopyOnWriteArrayList<>();
        this.entryMap = new ConcurrentHashMap<>();
        this.statusMap = new ConcurrentHashMap<>();
        this.disposables = new CompositeDisposable();
    }

    /**
     * Double-checked locking: the synchronized block runs only while no instance exists, and the
     * second null check stops two racing threads from each creating one.
     */
    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Builds filesDir/<rootFolder>/file/<subFolder> and creates it if needed; for example, root
     * "chat" and subFolder "video" give filesDir/chat/file/video.
     */
    public String getDownloadDir(String subFolder) {
        if (TextUtils.isEmpty((String) this.rootFolder)) this.rootFolder = AppConfig.getRootFolder();
        if (this.context == null) this.context = AppHolder.INSTANCE.getApplication().getApplicationContext();

        File directory = new File(((Context) context).getFilesDir(), (String) rootFolder + File.separator + "file" + File.separator + subFolder);

        if (!directory.exists()) {
            boolean isCreated = directory.mkdirs();
            // When the folders cannot be created, the files directory itself is returned, so the
            // download lands directly in it.
            if (!isCreated) return ((Context) context).getFilesDir().getPath();
            else return directory.getPath();
        } else {
            return directory.getPath();
        }
    }

    /**
     * Counts a file as downloaded only when a regular file exists and its length equals the
     * expected size exactly; an expected size of 1024 with 1000 bytes on disk returns false, so
     * partial files are not taken as complete.
     */
    public boolean isFileDownloaded(long expectedFileSize, String subDirType, String filename) {
        String filePath = getDownloadDir(subDirType);
        File downloadFile = new File(filePath, filename);

        boolean isExisting = downloadFile.exists() && downloadFile.isFile();

        if (isExisting) {
            long actualFileLength = downloadFile.length();
            boolean isCompleteAndCorrectSize = (actualFileLength == expectedFileSize);
            if (!isCompleteAndCorrectSize)
                Log.d("DownloadManager", "isFileDownloaded: File size mismatch. Actual: " + downloadFile.length() +
                        ", Expected: " + expectedFileSize + " for " + downloadFile.getAbsolutePath());
            return isCompleteAndCorrectSize;
        } else {
            Log.d("DownloadManager", "isFileDownloaded: File does not exist or is not a file: " + downloadFile.getAbsolutePath());
            return false;
        }
    }

    /**
     * Stores the status before dispatch, so the cache holds the latest status even when delivery
     * is asynchronous. Each registered listener is cast to FileDetailActivity, so only instances
     * of that class can be registered.
     */
    public void notifyListeners(DownloadStatus2 status) {
        ((ConcurrentHashMap) statusMap).put(status.id, status);
        Log.d("DownloadManager", "notifyListeners: Dispatching status " + status.getClass().getSimpleName() + " for ID " + status.id);

        if (status instanceof CompletedStatus) {
            // Completed downloads are handled asynchronously and delivered on the main thread.
            StatusCallable callable = new StatusCallable(status, 2);
            // The callable runs on the io scheduler and its result is delivered on the main thread
            // to the success consumer, while errors go to ErrorHandler with this status; the
            // subscription is kept in disposables.
            ObservableFromCallable observable = new ObservableFromCallable(callable);
            Observable scheduled = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            LambdaObserver disposable = (LambdaObserver) scheduled
                    .subscribe(new KeyboardClickListener(this, 25), new ErrorHandler(10, this, status), Functions.EMPTY_ACTION);
            ((CompositeDisposable) this.disposables).add(disposable);
        }
        else {
            // Other statuses go straight to the registered listeners.
            for (DownloadListener listener : (CopyOnWriteArrayList<DownloadListener>) this.listeners) {
                ((FileDetailActivity) listener).onDownloadStatusChanged(status);
            }
        }
    }

    public int startOrResumeDownload(String url, String subDir, String filename, long expectedFileSize) {
        String actualDirPath = getDownloadDir(subDir);

        SharedHelper builder = new SharedHelper();
        builder.priority = Priority.MEDIUM;
        builder.url = url;
        builder.dirPath = actualDirPath;
        builder.fileName = filename;
        // This ID comes from a first build and keys entryMap, statusMap and every callback, while
        // a second build below supplies the request that is actually queued.
        int downloadID = builder.build().id;

        Log.d("DownloadManager", "startOrResumeDownload: Attempting to start/resume ID " + downloadID + " for " + filename);

        // Register the expected path and size for this download
        File expectedFileObject = new File(actualDirPath, filename);
        ((ConcurrentHashMap) this.entryMap).put(downloadID, new AbstractMap.SimpleEntry(expectedFileObject.getAbsolutePath(), expectedFileSize));

        // Set internal listeners for the downloader to call back
        DownloadRequest request = builder.build();
        // Each callback is given downloadID, so the statuses they report are keyed the same way as
        // entryMap and statusMap.
        DownloadStateCallback startListener = new DownloadStateCallback(this, downloadID);
        request.startListener = startListener;
        request.pauseListener = new DownloadStateCallback(this, downloadID);
        request.progressListener = new DownloadCallback(this, downloadID, actualDirPath, filename, expectedFileSize);
        request.completeListener = new DownloadCallback(this, actualDirPath, filename, downloadID, expectedFileSize);

        // The request id is the hash code of the hex MD5 of the joined request fields
        StringBuilder idBuilder = new StringBuilder(request.url);
        // The ID source joins url, dirPath and fileName with the file separator; for example "u",
        // "d" and "f" give "u/d/f" on Android.
        String separator = File.separator;
        idBuilder.append(separator);
        idBuilder.append(request.dirPath);
        idBuilder.append(separator);
        idBuilder.append(request.fileName);
        String idSource = idBuilder.toString();

        byte[] bytes;
        try {
            // MD5 of the UTF-8 bytes; both checked exceptions are rethrown unchecked, so callers
            // need no try block.
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            bytes = messageDigest.digest(idSource.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("NoSuchAlgorithmException", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("UnsupportedEncodingException", e);
        }
        // Sixteen digest bytes become 32 lowercase hex characters; each byte is masked to 0-255
        // and padded, so -1 becomes "ff" and 10 becomes "0a".
        StringBuilder hexDigest = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            int unsigned = b & 255;
            if (unsigned < 16) hexDigest.append("0");
            hexDigest.append(Integer.toHexString(unsigned));
        }
        // String.hashCode of the hex string makes the same url, folder and name always map to the
        // same int ID, which can be negative.
        request.id = hexDigest.toString().hashCode();

        // Queue the request and submit it for execution
        RequestQueue downloadQueue = RequestQueue.getInstance();
        ((ConcurrentHashMap) downloadQueue.activeRequests).put(request.id, request);
        // The status and sequence number are set before the task is submitted, and the atomic
        // increment gives each queued request a distinct sequence even when calls overlap.
        request.status = Status.QUEUED;
        request.sequence = ((AtomicInteger) downloadQueue.sequence).incrementAndGet();

        MultiCallback dispatcher = MultiCallback.getInstance();
        DownloadTask task = new DownloadTask(request);
        ((ExecutorServiceAdapter) dispatcher.target).executor.submit(task);

        // Report the current status right away
        Status prdStatus = QuirkSettingsLoader.getStatus(downloadID);
        Log.d("DownloadManager", "startOrResumeDownload: Initial PRD Status for ID " + downloadID + " is " + prdStatus);

        if (prdStatus == Status.RUNNING) {
            // If running, reuse the last known running status
            DownloadStatus2 lastKnown = (DownloadStatus2) ((ConcurrentHashMap) statusMap).get(downloadID);
            // Resending the cached RunningStatus lets listeners show the known progress at once;
            // when none is cached, Pending is sent instead.
            if (lastKnown instanceof RunningStatus) {
                notifyListeners(lastKnown);
            } else {
                notifyListeners(new PendingStatus(downloadID)); // Fallback if no specific running status
            }
        } else if (prdStatus == Status.COMPLETED) {
            // If completed, create the CompletedStatus directly
            File file = new File(actualDirPath, filename);
            String path = file.getAbsolutePath();
            // The size is read from disk at the time of this call.
            long size = new File(path).length();
            notifyListeners(new CompletedStatus(downloadID, size, path));
        } else if (prdStatus == Status.PAUSED) {
            notifyListeners(new PausedStatus(downloadID));
        } else {
            // For all other cases, just send Pending initially.
            notifyListeners(new PendingStatus(downloadID));
        }

        return downloadID;
    }

    /**
     * These fields are read here as ImmutableList, MediaPeriodId and ImmutableMap, which only
     * holds for instances made with the PeriodWrapper constructor; on the singleton the casts throw
     * ClassCastException.
     */
    public void updateTrackMap(TimelineWrapper timeline) {
        ImmutableMap.Builder trackMapBuilder = ImmutableMap.builder();
        // With an empty list, the three single period IDs are added in order, and each is skipped
        // when it equals one already added. buildOrThrow rejects duplicate keys, and a null ID is
        // skipped in putTrackIfPresent.
        if (((ImmutableList) this.entryMap).isEmpty()) {
            putTrackIfPresent(trackMapBuilder, (MediaPeriodId) this.context, timeline);
            if (!Objects.equal((MediaPeriodId) this.disposables, (MediaPeriodId) this.context)) {
                putTrackIfPresent(trackMapBuilder, (MediaPeriodId) this.disposables, timeline);
            }
            if (!Objects.equal((MediaPeriodId) this.rootFolder, (MediaPeriodId) this.context) && !Objects.equal((MediaPeriodId) this.rootFolder, (MediaPeriodId) this.disposables)) {
                putTrackIfPresent(trackMapBuilder, (MediaPeriodId) this.rootFolder, timeline);
            }
        } else {
            for (int i = 0; i < ((ImmutableList) this.entryMap).size(); i++) {
                putTrackIfPresent(trackMapBuilder, (MediaPeriodId) ((ImmutableList) this.entryMap).get(i), timeline);
            }
            // rootFolder is added after the list only when the list does not already hold it,
            // which again keeps keys unique for buildOrThrow.
            if (!((ImmutableList) this.entryMap).contains((MediaPeriodId) this.rootFolder)) {
                putTrackIfPresent(trackMapBuilder, (MediaPeriodId) this.rootFolder, timeline);
            }
        }
        // The map is replaced only after the build, because putTrackIfPresent reads the previous
        // map as its fallback.
        this.statusMap = trackMapBuilder.buildOrThrow();
    }

    /**
     * Starts with an empty list and an empty map; context, rootFolder and disposables stay null,
     * so updateTrackMap adds nothing for them.
     */
    public DownloadManager(PeriodWrapper period) {
        this.listeners = period;
        this.entryMap = ImmutableList.of();
        this.statusMap = ImmutableMap.of();
    }

    /**
     * Maps the period to the new timeline when the timeline still holds its UID (index other than
     * -1), otherwise to the timeline cached in the previous map; a period found in neither is
     * dropped.
     */
    public void putTrackIfPresent(ImmutableMap.Builder builder, MediaPeriodId period, TimelineWrapper timeline) {
        if (period == null) return;

        if (timeline.getIndexOfPeriod(period.periodUid) != -1) builder.put(period, timeline);
        else {
            TimelineWrapper cached = (TimelineWrapper) ((ImmutableMap) this.statusMap).get(period);
            if (cached != null) builder.put(period, cached);
        }
    }


    /**
     * Returns the first list entry that matches the player's current period and ad state, falls
     * back to cachedTrack only when the list is empty, and otherwise returns null.
     */
    public static MediaPeriodId selectMatchingTrack(Player player, ImmutableList list, MediaPeriodId cachedTrack, PeriodWrapper periodHolder) {
        ExoPlayerWrapper exoPlayer = (ExoPlayerWrapper) player;
        TimelineWrapper timeline = exoPlayer.currentTimeline();
        int index = exoPlayer.getCurrentPeriodIndex();
        // An empty timeline gives a null UID, which no period ID can match in isMatchingTrack.
        Object periodUid = timeline.isEmpty() ? null : timeline.getUidOfPeriod(index);
        // The next ad group is -1 while an ad plays or the timeline is empty. Otherwise getPeriod
        // is passed periodHolder before its positionInWindowUs is read and subtracted from the
        // converted player position.
        int nextAdGroupIndex = (exoPlayer.isPlayingAd() || timeline.isEmpty()) ? -1 : timeline.getPeriod(index, periodHolder, false).getAdGroupIndexAfterPositionUs(SampleUtils.toTimeMillis(exoPlayer.currentPositionMs()) - periodHolder.positionInWindowUs);

        for (int i = 0; i < list.size(); i++) {
            MediaPeriodId period = (MediaPeriodId) list.get(i);
            if (isMatchingTrack(period, periodUid, exoPlayer.isPlayingAd(), exoPlayer.getCurrentAdGroupIndex(), exoPlayer.getCurrentAdIndexInAdGroup(), nextAdGroupIndex)) return period;
        }

        if (list.isEmpty() && cachedTrack != null && isMatchingTrack(cachedTrack, periodUid, exoPlayer.isPlayingAd(), exoPlayer.getCurrentAdGroupIndex(), exoPlayer.getCurrentAdIndexInAdGroup(), nextAdGroupIndex))
            return cachedTrack;

        return null;
    }

    /**
     * The UIDs must be equal. During an ad, the ad group and ad index must both match; during
     * content, the period must have no ad group (-1) and the same next ad group. For example,
     * content before ad group 2 matches a period with adGroupIndex -1 and nextAdGroupIndex 2.
     */
    public static boolean isMatchingTrack(MediaPeriodId period, Object periodUid, boolean isPlayingAd, int adGroupIndex, int adIndexInAdGroup, int nextAdGroupIndex) {
        if (!period.periodUid.equals(periodUid)) return false;

        return (
                (isPlayingAd && period.adGroupIndex == adGroupIndex && period.adIndexInAdGroup == adIndexInAdGroup) ||
                        (!isPlayingAd && period.adGroupIndex == -1 && period.nextAdGroupIndex == nextAdGroupIndex));
    }

}
