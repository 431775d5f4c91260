/*
 * Implements several callback interfaces over one untyped `target`, and each entry point casts
 * target to the type it needs, so an instance only works for the entry points matching what it was
 * built with. `kind` matters only in call(), which picks among four database jobs, each inside its
 * own transaction: clearing dropped-event records, reading dropped-event counts into a report,
 * purging events older than a configured age, and scheduling one batch request per transport
 * context that still has events. The remaining methods forward to target: content committed by the
 * keyboard into an AppCompatEditText, a ConfigSnapshot completion, a JobListener update, a
 * drag-handle long click and a badge item click.
 */
package app.badges;

import android.content.ClipData;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Base64;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.a1_2;
import androidx.core.view.d;
import androidx.core.view.e_2;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped$Reason;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.firebase.messaging.m_2;
import com.quariza.cloudgames.community.activity.badges.Badge;
import com.quariza.cloudgames.community.activity.badges.BadgesActivity;
import com.quariza.cloudgames.community.activity.badges.BadgesAdapter;
import com.kochava.core.job.job.internal.JobListener;
import com.kochava.core.task.action.internal.TaskActionListener;

import app.adapter.CallbackAdapter;
import app.config.ConfigSnapshot;
import app.config.RemoteConfigValue;
import app.events.EventBatchRequest;
import app.input.CommittedContent;
import app.inputcontent.ContentInfoSource;
import app.metrics.MetricsReport;
import app.priority.PriorityConverter;
import app.store.event.EventDatabaseHelper;
import app.store.event.MetricsStore;
import app.support.ComponentHolder;
import app.sync.ResultListener;
import app.upload.EventStoreHolder;
import app.upload.RescheduleTask;
import app.view.ViewCommand;

import java.util.ArrayList;
import java.util.HashMap;

public final class ActionDispatcher implements BadgesAdapter.OnItemClickListener, ResultListener, ViewCommand, SuccessContinuation, TaskActionListener {
    // selects which action call() runs on the target
    public final int kind;
    /**
     * Cast differently by each entry point; a mismatched type throws ClassCastException.
     */
    public final Object target;

    public ActionDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    // Wraps committed keyboard content into a content payload and hands it to the edit text.
    public boolean onCommitContent(CommittedContent info, int flags, Bundle opts) {
        d builder;
        boolean accepted;
        // On API 25 and above with flag bit 1 set, permission is requested first; any exception
        // rejects the commit with false before anything reaches the edit text.
        if (Build.VERSION.SDK_INT >= 25 && (flags & 1) != 0) {
            try {
                ((ContentInfoSource) info.content).requestPermission();
            } catch (Exception unused) {
                return false;
            }
            Parcelable parcelable = (Parcelable) ((ContentInfoSource) info.content).unwrap();
            if (opts == null) {
                opts = new Bundle();
            } else {
                // The caller's bundle is copied rather than modified before the content info is
                // added.
                opts = new Bundle(opts);
            }
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        // The clip carries the content's description and URI as a single item.
        ClipData clipData = new ClipData(((ContentInfoSource) info.content).getDescription(), new ClipData.Item(((ContentInfoSource) info.content).getContentUri()));
        int i = Build.VERSION.SDK_INT;
        // API 31 and above builds with CallbackAdapter, older releases with e_2; both receive the
        // same clip and the value 2.
        if (i >= 31) {
            builder = new CallbackAdapter(clipData, 2);
        } else {
            e_2 compatBuilder = new e_2();
            compatBuilder.d = clipData;
            compatBuilder.e = 2;
            builder = compatBuilder;
        }
        builder.e(((ContentInfoSource) info.content).getLinkUri());
        builder.setExtras(opts);
        // The commit is reported as accepted only when a1_2.k returns null.
        if (a1_2.k((AppCompatEditText) this.target, builder.build()) == null) {
            accepted = true;
        } else {
            accepted = false;
        }
        return accepted;
    }

    @Override // com.google.android.gms.tasks.SuccessContinuation
    public Task then(Object obj) {
        RemoteConfigValue remoteConfigValue = (RemoteConfigValue) obj;
        // Completes at once with target as the ConfigSnapshot, whatever value arrives.
        return Tasks.forResult((ConfigSnapshot) this.target);
    }

    @Override // com.kochava.core.task.action.internal.TaskActionListener
    public void onTaskDoAction() {
        ((JobListener) this.target).update();
    }

    @Override // app.sync.ResultListener
    public Object call() {
        Object obj = this.target;
        switch (this.kind) {
            case 1: {
                EventDatabaseHelper eventDatabaseHelper = (EventDatabaseHelper) ((EventStoreHolder) obj).eventStore;
                SQLiteDatabase database = eventDatabaseHelper.getDatabase();
                // Delete and timestamp update share one transaction; endTransaction commits only
                // if setTransactionSuccessful was reached, so a failure leaves both unchanged.
                database.beginTransaction();
                try {
                    database.compileStatement("DELETE FROM log_event_dropped").execute();
                    // The current clock time is written into the SQL as a plain number.
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventDatabaseHelper.clock.getTime()).execute();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return null;
            }
            case 2: {
                MetricsStore metricsStore = (MetricsStore) obj;
                ((EventDatabaseHelper) metricsStore).getClass();
                int defaultValue = MetricsReport.DEFAULT_VALUE;
                m_2 collector = new m_2();
                collector.d_3 = null;
                collector.e = new ArrayList();
                collector.f = null;
                collector.c = "";
                HashMap hashMap = new HashMap();
                SQLiteDatabase database = ((EventDatabaseHelper) metricsStore).getDatabase();
                database.beginTransaction();
                MetricsReport report;
                try {
                    // Rows are handed to withCursor with the helper, map and collector; the report
                    // is whatever that handler returns, and the read runs inside a transaction.
                    report = (MetricsReport) EventDatabaseHelper.withCursor(database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]), new androidx.media3.cast.e_2((EventDatabaseHelper) metricsStore, hashMap, collector, 11));
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return report;
            }
            case 3: {
                // Drops events older than the configured age, recording them as too old first.
                ob.d eventStore = (ob.d) obj;
                EventDatabaseHelper eventDatabaseHelper = (EventDatabaseHelper) eventStore;
                // Cutoff is now minus the maximum age: at 1,000,000 ms with a 600,000 ms limit,
                // events stamped before 400,000 are dropped.
                long cutoff = eventDatabaseHelper.clock.getTime() - eventDatabaseHelper.config.maxEventAgeMs;
                SQLiteDatabase database = eventDatabaseHelper.getDatabase();
                database.beginTransaction();
                int deleted;
                try {
                    String[] strArr = {String.valueOf(cutoff)};
                    // Counts are recorded per transport as MESSAGE_TOO_OLD before the rows
                    // disappear, and sharing the transaction keeps the recorded counts equal to
                    // the deleted rows.
                    Cursor cursor = database.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", strArr);
                    try {
                        while (cursor.moveToNext()) {
                            int count = cursor.getInt(0);
                            String string = cursor.getString(1);
                            eventDatabaseHelper.recordDroppedEvents(count, LogEventDropped$Reason.MESSAGE_TOO_OLD, string);
                        }
                    } finally {
                        cursor.close();
                    }
                    // Reuses strArr so the delete applies exactly the cutoff that was counted.
                    deleted = database.delete("events", "timestamp_ms < ?", strArr);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                // Returns how many event rows were removed.
                return Integer.valueOf(deleted);
            }
            default: {
                RescheduleTask task = (RescheduleTask) obj;
                SQLiteDatabase database = ((EventDatabaseHelper) task.store).getDatabase();
                database.beginTransaction();
                ArrayList arrayList;
                try {
                    // The join keeps only contexts with at least one event, and distinct lists
                    // each context once.
                    Cursor cursor = database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
                    try {
                        arrayList = new ArrayList();
                        while (cursor.moveToNext()) {
                            ComponentHolder holder = EventBatchRequest.newBuilder();
                            holder.setBackendName(cursor.getString(1));
                            holder.tertiary = PriorityConverter.fromInt(cursor.getInt(2));
                            String extras = cursor.getString(3);
                            // Extras are stored as Base64 text; a null column stays null.
                            holder.secondary = extras == null ? null : Base64.decode(extras, 0);
                            arrayList.add(holder.buildTransportEvent());
                        }
                    } finally {
                        cursor.close();
                    }
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                // Scheduling runs after the transaction has ended, so the scheduler is never
                // called while it is open.
                for (EventBatchRequest eventBatchRequest : (ArrayList<EventBatchRequest>) arrayList) {
                    task.scheduler.schedule(eventBatchRequest, 1, false);
                }
                return null;
            }
        }
    }

    @Override // app.view.ViewCommand
    public boolean onLongClick(View view) {
        int i = BottomSheetDragHandleView.l;
        // Long-click handling returns whatever the drag handle's c() returns.
        return ((BottomSheetDragHandleView) this.target).c();
    }

    @Override // com.quariza.cloudgames.community.activity.badges.BadgesAdapter.OnItemClickListener
    public void itemClick(int position, Badge badge, BadgesAdapter badgesAdapter) {
        // Item clicks pass the position, badge and adapter straight to BadgesActivity.
        BadgesActivity.handleBadgeClick((BadgesActivity) this.target, position, badge, badgesAdapter);
    }
}
