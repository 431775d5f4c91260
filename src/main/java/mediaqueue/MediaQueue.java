/*
 * Keeps a local list of media queue item ids for a remote client, with an id-to-position index,
 * and tells registered listeners about changes. The constructor registers a callback adapter with
 * the client, reads a position from the client's media status and starts fetching item ids.
 * Fetching must run on the main thread, and deferred work goes to a handler on the main looper.
 * clear empties all local state, drops pending results and notifies listeners before and after.
 */
package mediaqueue;

import android.os.Looper;
import android.util.SparseIntArray;

import androidx.mediarouter.media.j1_2;

import app.cast.CastListenerAdapter;
import app.dispatch2.PreconditionCheck;
import logging.Logger;
import app.menu.QueueRunnable;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class MediaQueue {

    public final RemoteClient remoteClient;
    /**
     * Listeners are only iterated inside synchronized blocks on this set, because a synchronized
     * set does not guard its iterator on its own.
     */
    public final Set listeners = Collections.synchronizedSet(new HashSet());
    public final j1_2 handler;
    public final ItemCache cache;
    public final QueueRunnable updateRunnable;
    /**
     * Item ids held as Integer; indexMap is built from this order by rebuildIndex.
     */
    public List items;
    public final ArrayList itemList;
    public BasePendingResult pendingRemove;
    public BasePendingResult pendingLoad;
    public final SparseIntArray indexMap;
    public final ArrayDeque pendingOps;
    /**
     * Holds the value from computeCurrentPosition; while it is 0, fetchItems sends no request.
     */
    public long position;

    public final Logger log = new Logger("MediaQueue", null);

    /**
     * Passes the same array unchanged to every listener's itemsUpdatedAtIndexes, holding the set's
     * lock so the set cannot change during the loop.
     */
    public static void notifyItemsUpdated(MediaQueue queue, int[] ids) {
        synchronized (queue.listeners) {
            Iterator stuff = queue.listeners.iterator();
            while (stuff.hasNext()) {
                ((MediaQueueListener) stuff.next()).itemsUpdatedAtIndexes(ids);
            }
        }
    }

    /**
     * Maps each id in items to its index: items [7, 3] gives 7 to 0 and 3 to 1. A repeated id
     * keeps its last index, and an element that is not an Integer throws ClassCastException.
     */
    public static void rebuildIndex(MediaQueue mediaQueue) {
        mediaQueue.indexMap.clear();

        for (int i = 0; i < mediaQueue.items.size(); ++i) {
            mediaQueue.indexMap.put(((Integer) mediaQueue.items.get(i)).intValue(), i);
        }
    }

    public MediaQueue(RemoteClient client) {
        this.remoteClient = client;
        this.items = new ArrayList();
        this.indexMap = new SparseIntArray();
        this.itemList = new ArrayList();
        // 20 is only the initial capacity; the deque grows as needed.
        this.pendingOps = new ArrayDeque(20);
        this.handler = new j1_2(Looper.getMainLooper(), 2);
        this.updateRunnable = new QueueRunnable(this, 5);
        client.registerCallback(new CastListenerAdapter(this, 1));
        Math.max(20, 1);
        this.cache = new ItemCache(this);
        // Position is computed before fetchItems runs, because fetchItems does nothing while
        // position is 0.
        this.position = this.computeCurrentPosition();
        this.fetchItems();
    }


    public final void clear() {
        // Listeners get mediaQueueWillChange while the old items are still in place, and
        // itemsReloaded and mediaQueueChanged only after every structure has been emptied.
        this.notifyWillChange();
        this.items.clear();
        this.indexMap.clear();
        this.cache.evictAll();
        this.itemList.clear();
        // Removing the queued updateRunnable keeps an already posted update from running against
        // the emptied queue.
        this.handler.removeCallbacks(this.updateRunnable);
        this.pendingOps.clear();
        if (this.pendingRemove != null) {
            this.pendingRemove.b();
            this.pendingRemove = null;
        }

        if (this.pendingLoad != null) {
            this.pendingLoad.b();
            this.pendingLoad = null;
        }

        this.notifyItemsReloaded();
        this.notifyQueueChanged();
    }


    public final void fetchItems() {
        PreconditionCheck.checkMainThread("Must be called from the main thread.");
        // A request goes out only when position is nonzero and pendingRemove holds nothing, so
        // repeated calls do not stack requests.
        if (this.position != 0L) {
            if (this.pendingRemove == null) {
                if (this.pendingRemove != null) {
                    this.pendingRemove.b();
                    this.pendingRemove = null;
                }

                if (this.pendingLoad != null) {
                    this.pendingLoad.b();
                    this.pendingLoad = null;
                }

                RemoteClient client = this.remoteClient;
                PreconditionCheck.checkMainThread("Must be called from the main thread.");
                BasePendingResult result;
                // Without a connection a failed result is returned instead of sending the request
                if (!client.isConnected()) {
                    result = RemoteClient.createFailedResult();
                } else {
                    ItemIdsRequest request = new ItemIdsRequest(client);
                    result = request;
                    RemoteClient.execute(request);
                }
                // The result, failed or not, is kept in pendingRemove, which blocks further
                // fetches until it is set back to null as clear does; a ResultHandler for this
                // queue is then passed to its h.
                this.pendingRemove = result;
                this.pendingRemove.h(new ResultHandler(this, 0));
            }
        }
    }

    /**
     * Returns 0 when there is no media status; otherwise it returns status.d_3 unless the player
     * fields rule that out. With playerState 1, idleReason 2 returns d_3 only when streamType is
     * 2, idleReason 1 or 3 goes on to the repeatMode check, and any other idleReason returns 0. A
     * repeatMode of 0 then gives 0. For example, playerState 1, idleReason 3 and repeatMode 2
     * return d_3.
     */
    public final long computeCurrentPosition() {
        MediaStatus status = this.remoteClient.getMediaStatus();
        if (status != null) {
            MediaInfo info = status.c;
            // A missing MediaInfo gives -1, which never matches the streamType 2 check below.
            int streamType = info == null ? -1 : info.d_3;
            int playerState = status.g;
            int idleReason = status.h;
            int repeatMode = status.n;
            if (playerState == 1) {
                if (idleReason != 1) {
                    if (idleReason == 2) {
                        if (streamType != 2) {
                            return 0L;
                        }
                        return status.d_3;
                    }

                    if (idleReason != 3) {
                        return 0L;
                    }
                }

                if (repeatMode == 0) {
                    return 0L;
                }
            }

            return status.d_3;
        } else {
            return 0L;
        }
    }

    /**
     * Each notifier walks the listeners under the set's lock, so a registration from another
     * thread waits until every listener has been called.
     */
    public final void notifyQueueChanged() {
        synchronized (this.listeners) {
            Iterator iterator = this.listeners.iterator();

            while (iterator.hasNext()) {
                ((MediaQueueListener) iterator.next()).mediaQueueChanged();
            }

        }
    }

    public final void notifyItemsReloaded() {
        synchronized (this.listeners) {
            Iterator iterator = this.listeners.iterator();

            while (iterator.hasNext()) {
                ((MediaQueueListener) iterator.next()).itemsReloaded();
            }

        }
    }

    public final void notifyWillChange() {
        synchronized (this.listeners) {
            Iterator iterator = this.listeners.iterator();

            while (iterator.hasNext()) {
                ((MediaQueueListener) iterator.next()).mediaQueueWillChange();
            }

        }
    }
}
