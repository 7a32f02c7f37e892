/*
 * Packs many small deferred actions into one Runnable: kind picks which action run() performs, and
 * first and second hold its two operands, cast to the types that action expects. The actions are:
 * delivering a future's outcome to a callback, cleaning up after a failed download, WorkManager
 * worker start, finish and foreground steps, coroutine resumption and batched dispatch, constraint
 * tracking, toasts, activity recreation helpers, thread-setup wrappers, RecyclerView change
 * animations, font and consumer callbacks, and a player progress tick that reposts itself. first
 * is not final because kind 8 overwrites it with the next queued task. Kinds 0 to 22 have their
 * own case, and any other value takes the player-progress default.
 */
package app.futures;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Process;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.Toast;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Worker;
import androidx.work.impl.WorkerRun;
import androidx.work.impl.model.WorkGenerationalId;

import com.google.android.exoplayer2.ExoPlayerWrapper;
import com.google.common.util.concurrent.ListenableFuture;
import com.luck.picture.lib.interfaces.OnPlayerListener;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;

import kotlin.coroutines.EmptyCoroutineContext;

import futures.ResultCallback;

import kotlinx.coroutines.UncaughtFailures;

import app.callbacks.MultiDispatcher;
import app.media.bridge.PlayerBridge;
import app.callbacks.WorkSpecRecord;
import app.download.DownloadError;
import app.download.DownloadManager;
import app.download.DownloadTask;
import app.tabs2.ExoVideoPlayerEngine;
import app.tasks2.ChangePair;
import app.tasks2.ItemChangeAnimator;

import constraints.SpecTracker;

import delayed.DelayedTracker;

import dispatch.TaskDispatcher;

import downloader.DownloadRequest;

import executors.ExecutorThreadFactory;

import fontrequest.FontRequestHolder;

import fonts.FontCallback;

import foreground.ForegroundTask;
import foreground.NotificationUpdater;

import androidx.core.util.Consumer;

import recreate.ActivityRecreation;
import recreate.RecreationCallbacks;

import registry.DownloadRegistry;

import report.TaskGate;

import androidx.work.ForegroundInfo;
import work.WorkLog;
import work.WorkLogImpl;
import androidx.work.ListenableWorker;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public Object first;
    public final Object second;

    /**
     * Callers must pass operands whose runtime types match the casts of the chosen kind; a
     * mismatch throws ClassCastException only when run() executes, not here.
     */
    public TaskRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Used by kind 12, where second is the work and first is a TaskGate. The finally releases the
     * gate under its lock even when the work throws, so the exception still propagates but the
     * gate is not left held.
     */
    private final void runThenRelease() {
        try {
            ((Runnable) this.second).run();
        } finally {
            synchronized (((TaskGate) this.first).lock) {
                ((TaskGate) this.first).release();
            }
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        switch (kind) {
            case 0: {
                ListenableFuture future = (ListenableFuture) this.first;
                ResultCallback callback = (ResultCallback) this.second;
                Object result;
                try {
                    // Each failure type goes to onFailure and returns before onSuccess, so the
                    // callback sees exactly one outcome. An ExecutionException is unwrapped to its
                    // cause when it has one, so the callback receives the task's own exception
                    // rather than the wrapper.
                    result = FutureHelper.getResult(future);
                } catch (RuntimeException e) {
                    callback.onFailure(e);
                    return;
                } catch (ExecutionException e) {
                    Throwable cause = e.getCause();
                    if (cause == null) {
                        callback.onFailure(e);
                        return;
                    } else {
                        callback.onFailure(cause);
                        return;
                    }
                } catch (Error e) {
                    callback.onFailure(e);
                    return;
                }
                callback.onSuccess(result);
                return;
            }
            case 1: {
                MultiDispatcher multiDispatcher = (MultiDispatcher) this.first;
                DownloadRequest downloadRequest = (DownloadRequest) this.second;
                // When task is null, only the cleanup below runs, with no status change, listener
                // call or log line.
                DownloadTask task = downloadRequest.task;
                if (task != null) {
                    String message = (String) multiDispatcher.primary;
                    // A null message becomes "Unknown Error" in the stored DownloadError, while
                    // the log line below prints multiDispatcher.primary as it is, so the log may
                    // show null.
                    String errorMessage = message == null ? "Unknown Error" : message;
                    int id = task.id;
                    DownloadError downloadError = new DownloadError(id, errorMessage);

                    // The error goes into statusMap before listeners are notified and the entry is
                    // removed only afterwards, so a listener that reads statusMap during
                    // notification already sees the error.
                    DownloadManager manager = (DownloadManager) task.manager;
                    ((ConcurrentHashMap) manager.statusMap).put(id, downloadError);
                    manager.notifyListeners(downloadError);
                    ((ConcurrentHashMap) manager.entryMap).remove(Integer.valueOf(id));

                    Log.e("DownloadManager", "OnDownloadListener: Download ID " + id + " error: " + ((String) multiDispatcher.primary));
                }
                // Clearing these fields drops the request's references to its call, task, listener
                // and callback; after that, the registry entry keyed by downloadId is removed too.
                downloadRequest.call = null;
                downloadRequest.task = null;
                downloadRequest.listener = null;
                downloadRequest.callback = null;
                ((ConcurrentHashMap) DownloadRegistry.getInstance().requests).remove(Integer.valueOf(downloadRequest.downloadId));
                return;
            }
            case 2:
                ((Lifecycle) this.first).removeObserver((LifecycleObserver) this.second);
                return;
            case 3:
                // Does nothing once startFuture's state is a WorkCancellation. Otherwise it waits on first, then sets startFuture
                // from worker.startWork(), or fails startFuture with anything thrown.
                if (!(((WorkerRun) this.second).startFuture.cancelState instanceof androidx.work.impl.utils.futures.WorkCancellation)) {
                    try {
                        ((androidx.work.impl.utils.futures.WorkFuture) this.first).get();
                        WorkLog.get().debug(WorkerRun.TAG, "Starting work for " + ((WorkerRun) this.second).workSpec.c);
                        WorkerRun wrapper = (WorkerRun) this.second;
                        wrapper.startFuture.setFuture(wrapper.worker.startWork());
                    } catch (Throwable t) {
                        ((WorkerRun) this.second).startFuture.setException(t);
                    }
                }
                return;
            case 4: {
                // workDescription from first appears only in the cancel and failure logs, while
                // the success and null-result logs name workSpec.c.
                String workDescription = (String) this.first;
                WorkerRun wrapper = (WorkerRun) this.second;
                try {
                    Exception failure;
                    try {
                        // A null result is logged as an error and leaves result unchanged. wrapper.onWorkFinished()
                        // runs on every path through the finally.
                        ListenableWorker.Result workResult = (ListenableWorker.Result) wrapper.startFuture.get();
                        if (workResult == null) {
                            WorkLog.get().error(WorkerRun.TAG, wrapper.workSpec.c + " returned a null result. Treating it as a failure.");
                            return;
                        }
                        WorkLog.get().debug(WorkerRun.TAG, wrapper.workSpec.c + " returned a " + workResult + ".");
                        wrapper.result = workResult;
                        return;
                    } catch (CancellationException e) {
                        // Cancellation is logged at info level, and only when WorkLogImpl's
                        // minLevel allows it; it counts as neither a success nor an error log.
                        WorkLog log = WorkLog.get();
                        String tag = WorkerRun.TAG;
                        String message = workDescription + " was cancelled";
                        if (((WorkLogImpl) log).minLevel <= Log.INFO) {
                            Log.i(tag, message, e);
                        }
                        return;
                    } catch (InterruptedException e) {
                        // Interrupted and execution failures share one error log that carries the
                        // exception, and result is left as it was.
                        failure = e;
                    } catch (ExecutionException e) {
                        failure = e;
                    }
                    WorkLog.get().errorWithCause(WorkerRun.TAG, workDescription + " failed because it threw an exception/error", failure);
                } finally {
                    wrapper.onWorkFinished();
                }
                return;
            }
            case 5:
                // This branch always stores an exception in first: an IllegalStateException, or a
                // NullPointerException from getClass() when the worker in second is null.
                try {
                    ((Worker) this.second).getClass();
                    throw new IllegalStateException("Expedited WorkRequests require a Worker to provide an implementation for \n `getForegroundInfo()`");
                } catch (Throwable t) {
                    ((androidx.work.impl.utils.futures.WorkFuture) this.first).setException(t);
                    return;
                }
            case 6: {
                WorkLog log = WorkLog.get();
                String tag = DelayedTracker.TAG;
                // first is the spec to log and schedule, and second is the tracker whose scheduler
                // receives it.
                WorkSpecRecord spec = (WorkSpecRecord) this.first;
                log.debug(tag, "Scheduling work " + spec.id);
                ((DelayedTracker) this.second).scheduler.schedule(spec);
                return;
            }
            case 7:
                ((kotlinx.coroutines.UnitContinuation) this.first).resumeUndispatched((kotlinx.coroutines.android.LooperDispatcher) this.second);
                return;
            // Runs queued tasks in batches of at most 16, then re-dispatches itself so other work
            // gets a turn. For example, with 20 queued tasks, tasks 1–16 run, then the re-dispatch
            // runs 17–20 and returns on null. A throwing task goes to UncaughtFailures.handle and does not stop the
            // loop.
            case 8: {
                int count = 0;
                kotlinx.coroutines.internal.BoundedDispatcher limitedDispatcher;
                do {
                    try {
                        ((Runnable) this.first).run();
                    } catch (Throwable t) {
                        UncaughtFailures.handle(EmptyCoroutineContext.INSTANCE, t);
                    }
                    limitedDispatcher = (kotlinx.coroutines.internal.BoundedDispatcher) this.second;
                    // A null next task ends the run here without re-dispatching, so no further
                    // batch is scheduled once the queue is empty.
                    Runnable next = limitedDispatcher.obtainTaskOrDeallocateWorker();
                    if (next == null) {
                        return;
                    }
                    // Keeping the next task in first lets the re-dispatched instance resume
                    // exactly where this batch stopped.
                    this.first = next;
                } while (++count < 16);
                // Yield to the underlying dispatcher after a batch so other work can run
                TaskDispatcher dispatcher = limitedDispatcher.dispatcher;
                dispatcher.dispatch(limitedDispatcher, this);
                return;
            }
            case 9: {
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                ((kotlinx.coroutines.selects.SelectState) this.first).trySelect((kotlinx.coroutines.selects.SelectClause) this.second, unit);
                return;
            }
            case 10: {
                // Looks up the spec by the id string in first; a missing spec, or one without
                // constraints, is not tracked.
                WorkSpecRecord spec = ((SpecTracker) this.second).workManager.specStore.find((String) this.first);
                if (spec != null && spec.hasConstraints()) {
                    Object lock = ((SpecTracker) this.second).lock;
                    // Both collections and the tracker update change under one lock, so
                    // trackedById and tracked stay in step. The tracker is given the whole tracked
                    // collection, not only the new spec.
                    synchronized (lock) {
                        ((SpecTracker) this.second).trackedById.put(new WorkGenerationalId(spec.id, spec.generation), spec);
                        ((SpecTracker) this.second).tracked.add(spec);
                        SpecTracker specTracker = (SpecTracker) this.second;
                        specTracker.tracker.replace(specTracker.tracked);
                    }
                }
                return;
            }
            case 11: {
                Context context = (Context) this.first;
                // A null context skips the toast without any report; second is the text, shown for
                // Toast.LENGTH_SHORT.
                if (context != null) {
                    Toast.makeText(context, (String) this.second, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 12:
                runThenRelease();
                return;
            case 13:
                // Works like kind 3: nothing happens once the task future is cancelled. Otherwise
                // it waits for the ForegroundInfo in first and chains the task future to a
                // notification update.
                if (!(((ForegroundTask) this.second).future.cancelState instanceof androidx.work.impl.utils.futures.WorkCancellation)) {
                    try {
                        ForegroundInfo foregroundData = (ForegroundInfo) ((androidx.work.impl.utils.futures.WorkFuture) this.first).get();
                        // A null ForegroundInfo becomes an IllegalStateException, which the catch
                        // below stores on the task future.
                        if (foregroundData == null) {
                            throw new IllegalStateException("Worker was marked important (" + ((ForegroundTask) this.second).workSpec.c + ") but did not provide ForegroundInfo");
                        }
                        WorkLog.get().debug(ForegroundTask.TAG, "Updating notification for " + ((ForegroundTask) this.second).workSpec.c);
                        ForegroundTask foregroundTask = (ForegroundTask) this.second;
                        androidx.work.impl.utils.futures.WorkFuture taskFuture = foregroundTask.future;
                        NotificationUpdater updater = foregroundTask.updater;
                        Context context = foregroundTask.context;
                        UUID workId = foregroundTask.worker.getId();
                        // updateFuture is handed to the update job run on the updater's task
                        // executor, and setFuture ties the task future's outcome to it.
                        androidx.work.impl.utils.futures.WorkFuture updateFuture = new androidx.work.impl.utils.futures.WorkFuture();
                        com.dianping.logan.ForegroundNotificationUpdate update = new com.dianping.logan.ForegroundNotificationUpdate(updater, updateFuture, workId, foregroundData, context);
                        updater.taskExecutor.execute(update);
                        taskFuture.setFuture(updateFuture);
                    } catch (Throwable t) {
                        ((ForegroundTask) this.second).future.setException(t);
                    }
                }
                return;
            case 14:
                ((RecreationCallbacks) this.first).token = this.second;
                return;
            case 15:
                ((Application) this.first).unregisterActivityLifecycleCallbacks((RecreationCallbacks) this.second);
                return;
            case 16: {
                Object activityThread = this.first;
                try {
                    // Prefers the reflective stop method that takes a reason string and falls back
                    // to the one without it; both get second and false. If both are null, the
                    // resulting NullPointerException fails the exact-class test below and is
                    // dropped without logging.
                    Method method = ActivityRecreation.stopWithReason;
                    if (method != null) {
                        method.invoke(activityThread, this.second, Boolean.FALSE, "AppCompat recreation");
                    } else {
                        ActivityRecreation.stopWithoutReason.invoke(activityThread, this.second, Boolean.FALSE);
                    }
                } catch (RuntimeException e) {
                    // Only a plain RuntimeException whose message starts with "Unable to stop" is
                    // rethrown. Subclasses and other messages are dropped silently, while
                    // non-runtime throwables such as InvocationTargetException are logged.
                    if (e.getClass() == RuntimeException.class && e.getMessage() != null && e.getMessage().startsWith("Unable to stop")) {
                        throw e;
                    }
                } catch (Throwable t) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", t);
                }
                return;
            }
            case 17: {
                ExecutorThreadFactory factory = (ExecutorThreadFactory) this.second;
                // With preventNetwork set, any network use on this thread kills the process, and
                // the policy stays in place on the thread after the task ends.
                if (factory.preventNetwork) {
                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
                }
                try {
                    ((Runnable) this.first).run();
                } catch (Throwable t) {
                    // A throwing task is logged at error level when logging is enabled and does
                    // not propagate, so the pool thread keeps running.
                    factory.throwableStrategy.getClass();
                    if (Log.isLoggable("GlideExecutor", Log.ERROR)) {
                        Log.e("GlideExecutor", "Request threw uncaught throwable", t);
                    }
                }
                return;
            }
            case 18:
                try {
                    // Copies the outcome of first into the chained future's completer: a value
                    // through set, an ExecutionException through its cause, and a cancellation by
                    // cancelling the chained future without interrupt. A null completer skips
                    // delivery, and input is cleared on every path.
                    ChainedFuture chainedFuture = (ChainedFuture) this.second;
                    Object result = FutureHelper.awaitResult((ListenableFuture) this.first);
                    androidx.concurrent.futures.FutureCompleter completer = chainedFuture.completer;
                    if (completer != null) {
                        completer.set(result);
                    }
                } catch (CancellationException e) {
                    ((ChainedFuture) this.second).cancel(false);
                } catch (ExecutionException e) {
                    ChainedFuture chainedFuture = (ChainedFuture) this.second;
                    Throwable cause = e.getCause();
                    androidx.concurrent.futures.FutureCompleter completer = chainedFuture.completer;
                    if (completer != null) {
                        completer.setException(cause);
                    }
                } finally {
                    ((ChainedFuture) this.second).input = null;
                }
                return;
            case 19:
                try {
                    ((androidx.camera.core.impl.utils.executor.CameraIoThreadFactory) this.second).getClass();
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                } catch (Throwable ignored) {
                }
                ((Runnable) this.first).run();
                return;
            case 20: {
                // Ends every pending change at once. For each old and new view, it clears the
                // animator listener, resets alpha to 1 and translation to 0, then calls
                // dispatchChangeFinished and finishIfDone. Each holder is added to runningChanges
                // and removed right away, so finishIfDone already sees it gone.
                ArrayList changes = (ArrayList) this.first;
                Iterator iterator = changes.iterator();
                ItemChangeAnimator animator;
                while (true) {
                    boolean hasNext = iterator.hasNext();
                    // animator is read before the hasNext test, so it is set even when changes is
                    // empty, for the removal after the loop.
                    animator = (ItemChangeAnimator) this.second;
                    if (!hasNext) {
                        break;
                    }
                    ChangePair pair = (ChangePair) iterator.next();
                    RecyclerView.ViewHolder viewHolder = pair.oldHolder;
                    View view = viewHolder == null ? null : viewHolder.itemView;
                    RecyclerView.ViewHolder viewHolder2 = pair.newHolder;
                    View view2 = viewHolder2 != null ? viewHolder2.itemView : null;
                    ArrayList running = animator.runningChanges;
                    if (view != null) {
                        // Only the old view's animator gets changeDuration; the new view's
                        // animator keeps its current duration.
                        ViewPropertyAnimator duration = view.animate().setDuration(animator.changeDuration);
                        running.add(pair.oldHolder);
                        duration.setListener(null);
                        view.setAlpha(1.0f);
                        view.setTranslationX(0.0f);
                        view.setTranslationY(0.0f);
                        animator.dispatchChangeFinished(pair.oldHolder);
                        running.remove(pair.oldHolder);
                        animator.finishIfDone();
                    }
                    if (view2 != null) {
                        ViewPropertyAnimator viewPropertyAnimator = view2.animate();
                        running.add(pair.newHolder);
                        viewPropertyAnimator.setListener(null);
                        view2.setAlpha(1.0f);
                        view2.setTranslationX(0.0f);
                        view2.setTranslationY(0.0f);
                        animator.dispatchChangeFinished(pair.newHolder);
                        running.remove(pair.newHolder);
                        animator.finishIfDone();
                    }
                }
                // The list is emptied and then dropped from pendingChangeLists, so a later pass
                // does not handle it again.
                changes.clear();
                animator.pendingChangeLists.remove(changes);
                return;
            }
            case 21: {
                // A null callback drops the typeface without any report.
                FontCallback callback = ((FontRequestHolder) this.first).callback;
                if (callback != null) {
                    callback.onFontRetrieved((Typeface) this.second);
                }
                return;
            }
            case 22:
                ((Consumer) this.first).accept(this.second);
                return;
            default: {
                // Progress tick: while the engine is not attached, it reads the player position
                // and passes it to each ProgressListener, skipping other listener types. It
                // reposts itself every 300 ms whether attached or not, so the tick continues until
                // something removes it from the handler.
                ExoVideoPlayerEngine exoVideoPlayerEngine = (ExoVideoPlayerEngine) this.second;
                if (!exoVideoPlayerEngine.attached) {
                    long position = ((ExoPlayerWrapper) this.first).currentPositionMs();
                    for (int index = 0; index < ((CopyOnWriteArrayList) exoVideoPlayerEngine.listeners).size(); index++) {
                        Object listener = ((CopyOnWriteArrayList) exoVideoPlayerEngine.listeners).get(index);
                        if (listener instanceof PlayerBridge.ProgressListener) ((PlayerBridge.ProgressListener) listener).onPlayerProgress(position);
                    }
                }
                ((Handler) exoVideoPlayerEngine.handler).postDelayed(this, 300L);
                return;
            }
        }
    }

    @Override
    public String toString() {
        // Kind 0 prints the class name followed by its callback; every other kind uses the default
        // Object form.
        switch (this.kind) {
            case 0:
                return TaskRunnable.class.getSimpleName() + "," + ((ResultCallback) this.second);
            default:
                return super.toString();
        }
    }

    /**
     * Argument order is swapped: second comes first, then kind and first.
     */
    public TaskRunnable(Object second, int kind, Object first, boolean swapped) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }
}
