/*
 * Runnable that switches on kind to one of many unrelated jobs for the object in target, so target
 * must have the type that the chosen kind casts it to. The two typed constructors fix kind at 10
 * or 11 and reject null; the generic one accepts any pairing. Some branches repost this same
 * instance on a Handler so the job repeats. The default branch reads invalidated table IDs under
 * the database close lock and then turns to the registered observers.
 */
package ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import app.menu.QueueRunnable;

import app.parcel.RemoteLogger;

import app.support.ComponentHolder;

import com.bytedance.sdk.openadsdk.core.vW.Cb.Hmc;
import com.lornelia.base.systemuihelper.SystemUiHelper;
import com.lornelia.pelritec.core.widget.NetworkSpeedView;
import com.lornelia.pelritec.core.widget.SLoadingProgress;
import com.lornelia.pelritec.core.widget.TextSwitchView;
import com.google.android.gms.ads.internal.util.b0_2;
import com.google.android.gms.cast.framework.media.widget.CastSeekBar;
import com.google.android.gms.internal.ads.en_2;
import com.google.android.gms.internal.ads.ts;
import com.google.common.util.concurrent.p0_2;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import constraints.ConstraintController;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.locks.Lock;

import media.bridge.UpdateListener;

import playback.PlaybackTimer;

import remote.DismissCallbackHolder;
import remote.RemoteCallback;
import remote.RewardCallbackHolder;
import remote.ShowCallbackHolder;

import spec.WorkSpec;

import sqlite.SupportDatabase;

import stream.StreamGuard;

import tasks.LoadingBeanTask;

import tracker.ObserverWrapper;
import tracker.TrackerDatabase;
import tracker.TrackerOwner;

import work.FailureResult;
import work.MediaStatusInfo;
import work.RetryResult;

import workmanager.WorkManagerHolder;

public final class TaskRunner implements Runnable {
    /**
     * Receiver of the job; its runtime type must match the cast that run applies for the current
     * kind.
     */
    public final Object target;
    /**
     * Kinds 0 through 14 each pick a specific job in run; any other value falls through to the
     * default tracker branch.
     */
    public final int kind;

    /**
     * No check is made here, so a target that does not match kind fails with a ClassCastException
     * only when run executes.
     */
    public TaskRunner(Object task, int mode) {
        this.kind = mode;
        this.target = task;
    }

    /**
     * Binds kind 10; the null check makes a missing holder fail at construction instead of later
     * inside run.
     */
    public TaskRunner(ShowCallbackHolder task) {
        kind = 10;
        Objects.requireNonNull(task);
        target = task;
    }

    /**
     * Binds kind 11, with the same up-front null check as the kind 10 constructor.
     */
    public TaskRunner(DismissCallbackHolder task) {
        this.kind = 11;
        Objects.requireNonNull(task);
        this.target = task;
    }

    /**
     * Resolves and starts the delegate worker named in the input data. Every path that cannot go
     * ahead passes a FailureResult or RetryResult to k_3.j and returns, so each stopping path
     * posts exactly one result.
     */
    private void startDelegateWork() {
        ConstraintTrackingWorker worker = (ConstraintTrackingWorker) target;
        String className = worker.getInputData().b("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
        // An empty or missing class name leaves nothing to delegate to, so the work fails outright
        // instead of retrying.
        if (TextUtils.isEmpty(className)) {
            MediaStatusInfo.getInstance()
                    .report();
            worker.k_3.j(new FailureResult());
            return;
        }
        // The worker factory builds the delegate from the class name and worker.h; a null delegate
        // also ends in failure.
        worker.l = worker
                .getWorkerFactory()
                .a(worker.getApplicationContext(), className, worker.h);
        if (worker.l == null) {
            MediaStatusInfo.getInstance()
                    .trace();
            worker.k_3.j(new FailureResult());
            return;
        }

        WorkSpec workSpec = WorkManagerHolder.getInstance(worker.getApplicationContext())
                .database.workSpecDao()
                .getWorkSpec(worker.getId().toString());
        // Without a WorkSpec for this worker's ID there are no constraints to evaluate, so the
        // work fails.
        if (workSpec == null) {
            worker.k_3.j(new FailureResult());
            return;
        }

        ConstraintController constraintController = new ConstraintController(
                worker.getApplicationContext(),
                worker.getTaskExecutor(),
                worker);
        // The controller is given only this worker's WorkSpec, so the check below reports on this
        // one ID alone.
        constraintController.setConstraints(Collections.singletonList(workSpec));

        // Unmet constraints yield a RetryResult rather than a FailureResult.
        if (!constraintController.areConstraintsMet(worker.getId().toString())) {
            MediaStatusInfo.getInstance()
                    .trace();
            worker.k_3.j(new RetryResult());
            return;
        }

        MediaStatusInfo.getInstance()
                .trace();
        try {
            p0_2 innerFuture = worker.l.startWork();
            // The delegate's future completes asynchronously; a LoadingBeanTask of kind 11 runs on
            // the background executor once it finishes.
            innerFuture.addListener(
                    new LoadingBeanTask(
                            11,
                            worker,
                            innerFuture,
                            false),
                            worker.getBackgroundExecutor());
        } catch (Throwable throwable) {
            MediaStatusInfo.getInstance().trace(throwable);
            // Flag j is read while holding lock i; when it is set, the exception from startWork
            // yields a RetryResult, otherwise a FailureResult.
            synchronized (worker.i) {
                if (worker.j) {
                    MediaStatusInfo.getInstance().trace();
                    worker.k_3.j(new RetryResult());
                } else {
                    worker.k_3.j(new FailureResult());
                }
            }
        }
    }

    /**
     * Releases the guard with argument 15 only while it is active. Holding StreamGuard.LOCK makes
     * the check and the release one step for any code that uses the same lock.
     */
    private void flushPending() {
        StreamGuard guard = (StreamGuard) target;
        synchronized (StreamGuard.LOCK) {
            if (!guard.isActive()) {
                return;
            }
            guard.release(15);
        }
    }

    /**
     * Collects the first-column IDs of every row flagged invalidated = 1. Duplicate IDs collapse
     * into one set entry, and an empty result skips notifier.execute. The cursor is closed in
     * finally even when reading throws.
     */
    public HashSet readInvalidatedTableIds() {
        HashSet invalidatedTableIds = new HashSet();
        Cursor cursor = ((TrackerOwner) target).
                database.query(new b0_2("SELECT * FROM room_table_modification_log WHERE invalidated = 1;", 4));
        try {
            while (cursor.moveToNext()) {
                invalidatedTableIds.add(cursor.getInt(0));
            }
        } finally {
            cursor.close();
        }
        if (!invalidatedTableIds.isEmpty()) {
            ((TrackerOwner) target).notifier.execute();
        }
        return invalidatedTableIds;
    }

    @Override
    public final void run() {
        switch(kind) {
            // Kinds 10 to 13 each make a single remote call. They return quietly when the remote
            // is null and log a RemoteException instead of letting it propagate.
            case 13:
                ts remote = (ts) target;
                if (remote == null) {
                    return;
                }
                try {
                    remote.l(1);
                } catch (RemoteException e) {
                    RemoteLogger.error("#007 Could not call remote method.", e);
                }
                return;
            case 12:
                en_2 rewardRemote = ((RewardCallbackHolder) target).remote;
                if (rewardRemote == null) {
                    return;
                }
                try {
                    rewardRemote.Z1(Collections.emptyList());
                } catch (RemoteException e) {
                    RemoteLogger.log(5);
                }
                return;
            case 11:
                RemoteCallback dismissRemote = ((DismissCallbackHolder) target).remote;
                if (dismissRemote == null) {
                    return;
                }
                try {
                    dismissRemote.dispatch(1);
                } catch (RemoteException e) {
                    RemoteLogger.log(5);
                }
                return;
            case 10:
                // The show path reaches its remote through the holder's connection, while the
                // dismiss path reads it straight from its holder.
                RemoteCallback showRemote = ((ShowCallbackHolder) target).connection.remote;
                if (showRemote == null) {
                    return;
                }
                try {
                    showRemote.dispatch(1);
                } catch (RemoteException e) {
                    RemoteLogger.log(5);
                }
                return;
            case 9:
                ((CastSeekBar) target).sendAccessibilityEvent(4);
                return;
            case 8:
                startDelegateWork();
                return;
            // Kind 7 polls playback and reposts itself every getInterval until rHy() returns true.
            case 7:
                Hmc video = (Hmc) target;
                if (PlaybackTimer.getPlayer(video) == null) {
                    return;
                }
                long position = video.Tp();
                // Stall tracking runs only for a positive position while IW() is true, and only
                // after a base position is set; a base of Long.MIN_VALUE skips it.
                if (position > 0L && video.IW() && PlaybackTimer.getBasePosition(video) != Long.MIN_VALUE) {
                    try {
                        // An unchanged position counts as stuck. Once getElapsed reaches 400 while
                        // the timer is inactive, setState(701, 800) is called and the flag is
                        // raised. Either way setPosition receives elapsed plus one interval.
                        if (PlaybackTimer.getBasePosition(video) == position) {
                            if (!PlaybackTimer.isActive(video) && PlaybackTimer.getElapsed(video) >= 400L) {
                                PlaybackTimer.setState(video, 701, 800);
                                PlaybackTimer.setFlag(video, true);
                            }
                            PlaybackTimer.setPosition(video, PlaybackTimer.getElapsed(video) + PlaybackTimer.getInterval(video));
                        } else {
                            // A moved position ends a stall. An active timer gets a new base of
                            // snapshot plus elapsed, setState(702, 800) and a reset, and in every
                            // case the position goes to 0 and the flag is cleared.
                            if (PlaybackTimer.isActive(video)) {
                                PlaybackTimer.setBasePosition(video, PlaybackTimer.getSnapshot(video) + PlaybackTimer.getElapsed(video));
                                PlaybackTimer.setState(video, 702, 800);
                                PlaybackTimer.getSnapshot(video);
                                PlaybackTimer.reset(video);
                            }
                            PlaybackTimer.setPosition(video, 0L);
                            PlaybackTimer.setFlag(video, false);
                        }
                    } catch (Throwable e) {
                        // Any failure in stall tracking is swallowed, so the progress report and
                        // the repost below still run.
                        e.getMessage();
                    }
                }
                // Progress is reported only when Zp() is positive; setRange is called only when
                // the position differs from the base.
                if (video.Zp() > 0L) {
                    if (PlaybackTimer.getBasePosition(video) != position) {
                        PlaybackTimer.setRange(video, position, video.Zp());
                    }
                    PlaybackTimer.tick(video, position);
                }
                // Reposting this instance keeps the poll alive. Once rHy() is true the loop stops,
                // and setRange gets Zp() as both ends.
                if (!video.rHy()) {
                    if (PlaybackTimer.getHandler(video) != null) {
                        PlaybackTimer.getHandler(video).postDelayed(this, PlaybackTimer.getInterval(video));
                    }
                } else {
                    PlaybackTimer.setRange(video, video.Zp(), video.Zp());
                }
                return;
            case 6:
                // Kind 6 removes the stored app set ID once more than 390 days have passed since
                // its last-used time.
                ComponentHolder holder = (ComponentHolder) target;
                Context context = (Context) holder.primary;
                SharedPreferences preferences = ComponentHolder.getAppSetPreferences(context);
                long idLastUsedTimeMs = preferences.getLong("app_set_id_last_used_time", -1L);
                // A stored -1 means no last-used time, so nothing expires. Otherwise the limit is
                // that time plus 33,696,000,000 ms; 390 * 24 * 3600 = 33,696,000 fits in an int
                // before the long multiply by 1000L.
                long deleteIdTimeMs = idLastUsedTimeMs == -1 ? -1L : (idLastUsedTimeMs + 390 * 24 * 3600 * 1000L);
                if (deleteIdTimeMs != -1 && System.currentTimeMillis() > deleteIdTimeMs) {
                    // commit writes synchronously and returns false on failure; a failed removal
                    // does not stop the timestamp removal that follows.
                    if (!ComponentHolder.getAppSetPreferences(context).edit().remove("app_set_id").commit()) {
                        String packageName = String.valueOf(context.getPackageName());
                        if (packageName.length() != 0) {
                            "Failed to clear app set ID generated for App ".concat(packageName);
                        }
                    }
                    // The timestamp is removed from app_set_id_storage whether or not the ID
                    // removal succeeded.
                    if (!context.getSharedPreferences("app_set_id_storage", 0)
                            .edit()
                            .remove("app_set_id_last_used_time")
                            .commit()) {
                        String packageName = String.valueOf(context.getPackageName());
                        if (packageName.length() != 0) {
                            "Failed to clear app set ID last used time for App ".concat(packageName);
                        }
                    }
                }
                return;
            case 5:
                ((UpdateListener) target).update(false);
                return;
            // Kind 4 rotates the loading text every 3000 ms while loading is true.
            case 4:
                TextSwitchView view = (TextSwitchView) target;
                int currentIndex = view.currentIndex + 1;
                view.currentIndex = currentIndex;
                // The index wraps to 0 after the last text; e.g. with 3 texts it goes 0, 1, 2, 0.
                if (currentIndex == view.loadingTexts.size()) {
                    view.currentIndex = 0;
                }
                view.setText((CharSequence) view.loadingTexts.get(view.currentIndex));
                if (view.loading) {
                    // The same instance is reposted on the shared static handler; once loading is
                    // false, the cycle stops after the text just shown.
                    TextSwitchView.handler.postDelayed(this, 3000L);
                }
                return;
            case 3:
                com.google.android.material.internal.i_2 callback = (com.google.android.material.internal.i_2) target;
                callback.d.setVisibility(8);
                SLoadingProgress progress = (SLoadingProgress) callback.f;
                SVGAImageView animationView = progress.svgaView;
                // The SVGA view may be null; the other view's visibility change and the animator
                // cancel run either way.
                if (animationView != null) {
                    animationView.stopAnimation(animationView.getClearsAfterStop());
                    progress.svgaView.setVisibility(8);
                }
                ((ObjectAnimator) callback.e).cancel();
                return;
            case 2:
                NetworkSpeedView view2 = (NetworkSpeedView) ((QueueRunnable) target).view;
                Object lock = NetworkSpeedView.speedLock;
                view2.updateSpeed();
                return;
            case 1:
                // The gallery's SystemUiHelper hide step: drops a pending hide and hides the bars
                // (immersive sticky).
                ((SystemUiHelper) target).hide();
                return;
            case 0:
                // Kind 0 handles load-more. D0 gets onLoadMore when set, and only when both D0 and
                // E0 are null does the layout call j(2000, true, false). E0 is notified regardless
                // of D0.
                SmartRefreshLayout layout = (SmartRefreshLayout) target;
                if (layout.D0 != null) {
                    layout.D0.onLoadMore(layout);
                } else if (layout.E0 == null) {
                    layout.j(2000, true, false);
                }
                if (layout.E0 != null) {
                    layout.E0.onLoadMore(layout);
                }
                return;
            case 14:
                flushPending();
                return;
            // The default kind reads the invalidated table IDs while holding the read side of the
            // database close lock. It does so only if the tracker is available and pendingFlag was
            // true; compareAndSet clears the flag atomically, so only one of several concurrent
            // runs does the read.
            default:
                Lock closeLock = ((TrackerOwner) target).database.closeLock.readLock();
                closeLock.lock();
                Set invalidatedTables = null;
                try {
                    if (((TrackerOwner) target).isAvailable()) {
                        if (((TrackerOwner) target).pendingFlag.compareAndSet(true, false)) {
                            // The read is skipped while the writable database is already in a
                            // transaction.
                            if (!((SQLiteDatabase) ((TrackerOwner) target).database
                                    .openHelper.getWritableDatabase()
                                    .database)
                                    .inTransaction()) {
                                TrackerDatabase database = ((TrackerOwner) target).database;
                                // With useSupport the read runs in its own transaction. It is
                                // marked successful only if the read completes, and endTransaction
                                // always runs in finally.
                                if (database.useSupport) {
                                    SupportDatabase writableDatabase = database.openHelper.getWritableDatabase();
                                    writableDatabase.beginTransaction();
                                    try {
                                        invalidatedTables = readInvalidatedTableIds();
                                        writableDatabase.setTransactionSuccessful();
                                    } finally {
                                        writableDatabase.endTransaction();
                                    }
                                }
                                else {
                                    invalidatedTables = readInvalidatedTableIds();
                                }
                            }
                        }
                    }
                } catch (IllegalStateException ise) {
                } catch (SQLiteException se) {
                } finally {
                    // The close lock is released on every path. That includes the swallowed
                    // IllegalStateException and SQLiteException, which leave invalidatedTables
                    // null.
                    closeLock.unlock();
                }
                // Observers are consulted only when at least one invalidated ID was found; with no
                // observers registered, the branch just returns.
                if (invalidatedTables != null && !invalidatedTables.isEmpty()) {
                    // Iteration holds the observers monitor, so code that synchronizes on the same
                    // map cannot change it during the check.
                    synchronized (((TrackerOwner) target).observers) {
                        Iterator iterator = ((TrackerOwner) target).observers.iterator();
                        if (iterator.hasNext()) {
                            // no observer callback is available, so any registered observer ends in an exception
                            ((ObserverWrapper) ((Map.Entry) iterator.next()).getValue()).getClass();
                            throw null;
                        }
                        return;
                    }
                }
        }
    }
}
