/*
 * Routes remote media callbacks to one of three targets, chosen by mode. For a cast session,
 * status and media-load updates are recorded as events on the session's analytics tracker. For a
 * media queue, the local list of item IDs, its ID-to-index map and the item cache are kept in step
 * with the receiver. Any other mode simply calls update on a listener for each status kind it
 * handles. Queue handlers first map incoming IDs to local indexes through indexMap, and any
 * unknown ID abandons the incremental change in favour of a full fetchItems. Applied changes sit
 * between notifyWillChange and notifyQueueChanged, and rebuildIndexMap runs after every change to
 * items so later lookups see the new positions.
 */
package app.cast;

import android.util.SparseIntArray;

import androidx.appcompat.app.r0_2;

import analytics.CastClient;

import castcore.IndexUtils;

import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.internal.cast.b0_2;
import com.google.android.gms.internal.cast.c0_2;
import com.google.android.gms.internal.cast.h7;
import com.google.android.gms.internal.cast.u7_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import media.bridge.UpdateListener;

import mediaqueue.MediaQueue;
import mediaqueue.MediaQueueListener;
import mediaqueue.RemoteClient;
import mediaqueue.RemoteMediaCallback;

import mediastatus.MediaStatusInfo;

public final class CastListenerAdapter extends RemoteMediaCallback {
    // Selects what the target is: 0 a CastSession, 1 a MediaQueue, 2 an UpdateListener.
    public final int mode;
    /**
     * Cast to the type selected by mode in every handler, so a target whose real type does not
     * match mode throws ClassCastException on the first callback that uses it.
     */
    public final Object target;

    public CastListenerAdapter(Object target, int mode) {
        super();
        this.mode = mode;
        this.target = target;
    }

    @Override // mediaqueue.RemoteMediaCallback
    public final void onStatusUpdated() {
        int i = this.mode;
        switch (i) {
            // Reads the current MediaStatus from the session's remote client. Nothing is recorded
            // unless both that status and an analytics holder exist.
            case 0:
                CastSession castSession = (CastSession) this.target;
                RemoteClient remoteClient = castSession.remoteClient;
                MediaStatus mediaStatus = remoteClient != null ? remoteClient.getMediaStatus() : null;
                h7 holder = castSession.analyticsHolder;
                if (holder != null && mediaStatus != null) {
                    u7_2 tracker = ((CastClient) holder.c).getSessionTracker();
                    MediaStatusInfo status = new MediaStatusInfo(mediaStatus);
                    r0_2 playbackEvent = new r0_2();
                    playbackEvent.a = status.state;
                    playbackEvent.b = System.currentTimeMillis();
                    r0_2 lastEvent = tracker.m;
                    // A new event is dropped while the last stored event has state 2, so once that
                    // state is stored, later status updates leave tracker.m unchanged.
                    if (lastEvent != null && lastEvent.a == 2) {
                        return;
                    }
                    // The event copies the tracker's current h value before it replaces tracker.m
                    // as the latest stored event.
                    playbackEvent.c = tracker.h;
                    tracker.m = playbackEvent;
                }
                return;
            case 1:
                MediaQueue mediaQueue = (MediaQueue) this.target;
                // Work happens only when the computed position changes. Example: with
                // currentPosition 5, a computed 5 returns at once, while a computed 7 stores 7,
                // clears the queue and fetches again.
                long computeCurrentPosition = mediaQueue.computeCurrentPosition();
                if(computeCurrentPosition == mediaQueue.currentPosition)
                    return;
                mediaQueue.currentPosition = computeCurrentPosition;
                mediaQueue.clear();
                // A position of zero leaves the queue cleared and skips the fetch.
                if(mediaQueue.currentPosition == 0L)
                    return;
                mediaQueue.fetchItems();
                return;
            // Modes other than 0 and 1 forward the status update to the listener.
            default:
                ((UpdateListener) this.target).update();
                return;
        }
    }

    @Override // mediaqueue.RemoteMediaCallback
    public final void onQueueStatusUpdated() {
        // Only the listener mode reacts to this event; session and queue modes ignore it.
        switch (this.mode) {
            case 2:
                ((UpdateListener) this.target).update();
                break;
            default:
                break;
        }
    }

    @Override // mediaqueue.RemoteMediaCallback
    public final void onAdBreakStatusUpdated() {
        switch ((int) this.mode) {
            case 2:
                ((UpdateListener) this.target).update();
                return;
            default:
                return;
        }
    }

    @Override // mediaqueue.RemoteMediaCallback
    public final void onMetadataUpdated() {
        switch (this.mode) {
            case 2:
                ((UpdateListener) this.target).update();
                break;
            default:
                break;
        }
    }

    @Override // mediaqueue.RemoteMediaCallback
    public final void onPreloadStatusUpdated() {
        switch (this.mode) {
            case 2:
                ((UpdateListener) this.target).update();
                break;
            default:
                break;
        }
    }

    @Override // mediaqueue.RemoteMediaCallback
    public final void onMediaUpdated(String str, long j, int i2, long j2, long j3) {
        switch (this.mode) {
            case 0:
                // Builds a request event from all five arguments, stamps it with the tracker's h
                // value and appends it to tracker.d. Without an analytics holder the update is
                // ignored.
                h7 holder = ((CastSession) this.target).analyticsHolder;
                if (holder != null) {
                    u7_2 tracker = ((CastClient) holder.c).getSessionTracker();
                    b0_2 requestBuilder = new b0_2(str);
                    requestBuilder.b = j;
                    requestBuilder.c = i2;
                    requestBuilder.d = j2;
                    requestBuilder.e = j3;
                    c0_2 requestEvent = new c0_2(requestBuilder);
                    requestEvent.f = tracker.h;
                    tracker.d.add(requestEvent);
                    break;
                }
                break;
            // Queue and listener modes keep the base class behaviour.
            default:
                super.onMediaUpdated(str, j, i2, j2, j3);
                break;
        }
    }

    @Override // mediaqueue.RemoteMediaCallback
    public final void onItemsReordered(List list, List list2, int i2) {
        switch (this.mode) {
            case 1:
                // size becomes the insertion index reported to listeners. It is items.size() when
                // i2 is 0, otherwise the current index of item i2, falling back to the index of
                // the first ID in list2. It stays -1 when list2 is empty. Example: with items
                // [10,20,30] and i2 of 0, size is 3.
                ArrayList<Integer> arrayList = new ArrayList<>();
                int size = -1;
                if(i2 == 0) {
                    size = ((MediaQueue) this.target).items.size();
                } else if (list2.isEmpty()) {
                    ((MediaQueue) this.target).log.warn("Received a Queue Reordered message with an empty reordered items IDs list.");
                } else {
                    SparseIntArray sparseIntArray = ((MediaQueue) this.target).indexMap;
                    size = sparseIntArray.get(i2, -1);
                    if (size == -1) {
                        size = sparseIntArray.get(((Integer) list2.get(0)).intValue(), -1);
                    }
                }
                // Indexes are read from the old indexMap before items is replaced, so listeners
                // receive each moved item's previous position. An unknown ID sends no notification
                // and triggers a full fetch instead.
                for (Integer next : (List<Integer>) list2) {
                    int indexOfItemId = ((MediaQueue) this.target).indexMap.get(next, -1);
                    if (indexOfItemId == -1) {
                        ((MediaQueue) this.target).fetchItems();
                        return;
                    }
                    arrayList.add(indexOfItemId);
                }
                MediaQueue mediaQueue = (MediaQueue) this.target;
                mediaQueue.notifyWillChange();
                // The callback's list becomes the new items directly, and the index map is rebuilt
                // to match it before listeners run.
                mediaQueue.items = list;
                MediaQueue.rebuildIndexMap(mediaQueue);
                // Listeners are iterated while holding the set's monitor, so registration code
                // that locks the same set cannot change it mid-loop.
                synchronized (mediaQueue.listeners) {
                    for (MediaQueueListener listener : (Set<MediaQueueListener>) mediaQueue.listeners) {
                        listener.itemsReorderedAtIndexes(arrayList, size);
                    }
                }
                mediaQueue.notifyQueueChanged();
                return;
            default:
                super.onItemsReordered(list, list2, i2);
                return;
        }
    }

    @Override // mediaqueue.RemoteMediaCallback
    public final void onItemsLoaded(MediaQueueItem[] mediaQueueItemArr) {
        MediaQueueItem mediaQueueItem;
        switch (this.mode) {
            case 1:
                // The set collects the index of every loaded item, so an index appears once even
                // if its item arrives twice.
                HashSet hashSet = new HashSet();
                ArrayList arrayList = ((MediaQueue) this.target).itemList;
                int i = 0;
                while (true) {
                    if (i >= mediaQueueItemArr.length) {
                        for (Integer num : (ArrayList<Integer>) arrayList) {
                            int i2 = ((MediaQueue) this.target).indexMap.get(num.intValue(), -1);
                            if (i2 != -1) {
                                hashSet.add(i2);
                            }
                        }
                        arrayList.clear();
                        // Example: loaded items at indexes 4, 1 and 4 give the set {1,4}, reported
                        // to listeners as [1,4].
                        ArrayList arrayList2 = new ArrayList(hashSet);
                        Collections.sort(arrayList2);
                        MediaQueue mediaQueue = (MediaQueue) this.target;
                        mediaQueue.notifyWillChange();
                        MediaQueue.notifyItemsUpdated(mediaQueue, IndexUtils.toIntArray(arrayList2));
                        mediaQueue.notifyQueueChanged();
                        return;
                    }
                    mediaQueueItem = mediaQueueItemArr[i];
                    // Each item is cached under this value, which is also its key in indexMap.
                    // Items cached before a later unknown ID stay in the cache when the refetch
                    // starts.
                    int i2 = mediaQueueItem.d_3;
                    ((MediaQueue) this.target).cache.put(i2, mediaQueueItem);
                    int i3 = ((MediaQueue) this.target).indexMap.get(i2, -1);
                    // An ID missing from the index map means the local list is stale, so the whole
                    // queue is fetched again and no change is announced.
                    if (i3 != -1) {
                        hashSet.add(i3);
                        i++;
                    } else {
                        ((MediaQueue) this.target).fetchItems();
                        return;
                    }
                }
            default:
                super.onItemsLoaded(mediaQueueItemArr);
                return;
        }
    }

    @Override // mediaqueue.RemoteMediaCallback
    public final void onItemsInserted(int[] iArr) {
        switch (this.mode) {
            case 1:
                // iArr is the complete ordering of item IDs. When it equals the current items,
                // nothing happens.
                ArrayList arrayListD = IndexUtils.toList(iArr);
                MediaQueue mediaQueue = (MediaQueue) this.target;
                if (!mediaQueue.items.equals(arrayListD)) {
                    mediaQueue.notifyWillChange();
                    // A differing list invalidates all local state: cached items and itemList are
                    // dropped, items is replaced and re-indexed, and listeners are told to reload
                    // everything rather than given per-item changes.
                    mediaQueue.cache.evictAll();
                    mediaQueue.itemList.clear();
                    mediaQueue.items = arrayListD;
                    MediaQueue.rebuildIndexMap(mediaQueue);
                    mediaQueue.notifyItemsReloaded();
                    mediaQueue.notifyQueueChanged();
                    return;
                }
                return;
            default:
                super.onItemsInserted(iArr);
                return;
        }
    }

    @Override // mediaqueue.RemoteMediaCallback
    public final void onItemsMoved(int[] iArr, int i2) {
        switch (this.mode) {
            case 1:
                // Inserts the IDs from iArr at the index of item i2, or at the end when i2 is 0.
                // An unknown i2 triggers a full fetch. Example: with items [10,20,30], iArr
                // [40,41] and i2 of 20, the index is 1, items become [10,40,41,20,30] and
                // listeners get (1, 2).
                if(i2 == 0) {
                    i2 = ((MediaQueue) this.target).items.size();
                } else {
                    MediaQueue mediaQueue = (MediaQueue) this.target;
                    i2 = mediaQueue.indexMap.get(i2, -1);
                    if (i2 == -1) {
                        ((MediaQueue) this.target).fetchItems();
                        return;
                    }
                }
                int length = iArr.length;
                MediaQueue mediaQueue2 = (MediaQueue) this.target;
                mediaQueue2.notifyWillChange();
                mediaQueue2.items.addAll(i2, IndexUtils.toList(iArr));
                MediaQueue.rebuildIndexMap(mediaQueue2);
                synchronized (mediaQueue2.listeners) {
                    for (MediaQueueListener listener : (Set<MediaQueueListener>) mediaQueue2.listeners) {
                        listener.itemsInsertedInRange(i2, length);
                    }
                }
                mediaQueue2.notifyQueueChanged();
                return;
            default:
                super.onItemsMoved(iArr, i2);
                return;
        }
    }

    @Override // mediaqueue.RemoteMediaCallback
    public final void onItemsRemoved(int[] iArr) {
        switch (this.mode) {
            case 1:
                ArrayList arrayList = new ArrayList();
                // Each ID is evicted from the cache and deleted from indexMap as it is processed,
                // so an unknown ID partway through leaves the earlier deletions in place when the
                // fetch starts.
                for (int indexOfItemId : iArr) {
                    MediaQueue mediaQueue = (MediaQueue) this.target;
                    mediaQueue.cache.remove(indexOfItemId);
                    int i = mediaQueue.indexMap.get(indexOfItemId, -1);
                    if (i != -1) {
                        mediaQueue.indexMap.delete(indexOfItemId);
                        arrayList.add(i);
                    } else {
                        ((MediaQueue) this.target).fetchItems();
                        return;
                    }
                }
                // An empty iArr leaves items and listeners untouched.
                if(arrayList.isEmpty())
                    return;
                // Indexes come from the map as it was before removal and are sorted ascending.
                // Example: with items [10,20,30], removing [30,10] reports [0,2] and leaves items
                // [20].
                Collections.sort(arrayList);
                MediaQueue mediaQueue2 = (MediaQueue) this.target;
                mediaQueue2.notifyWillChange();
                mediaQueue2.items.removeAll(IndexUtils.toList(iArr));
                MediaQueue.rebuildIndexMap(mediaQueue2);
                int[] iArrF = IndexUtils.toIntArray(arrayList);
                synchronized (mediaQueue2.listeners) {
                    for (MediaQueueListener listener : (Set<MediaQueueListener>) mediaQueue2.listeners) {
                        listener.itemsRemovedAtIndexes(iArrF);
                    }
                }
                mediaQueue2.notifyQueueChanged();
                return;
            default:
                super.onItemsRemoved(iArr);
                return;
        }
    }

    @Override // mediaqueue.RemoteMediaCallback
    public final void onQueueReset() {
        switch (this.mode) {
            case 1:
                ((MediaQueue) this.target).fetchItems();
                break;
            default:
                super.onQueueReset();
                break;
        }
    }

    @Override // mediaqueue.RemoteMediaCallback
    public final void onItemsUpdated(int[] iArr) {
        switch (this.mode) {
            case 1:
                ArrayList arrayList = new ArrayList();
                // Cached copies of updated items are evicted so they load again. Positions do not
                // change, so indexMap entries stay, and the sorted current indexes go to
                // notifyItemsUpdated.
                for (int indexOfItemId : iArr) {
                    MediaQueue mediaQueue = (MediaQueue) this.target;
                    mediaQueue.cache.remove(indexOfItemId);
                    int i = mediaQueue.indexMap.get(indexOfItemId, -1);
                    if (i != -1) {
                        arrayList.add(i);
                    } else {
                        ((MediaQueue) this.target).fetchItems();
                        return;
                    }
                }
                Collections.sort(arrayList);
                MediaQueue mediaQueue2 = (MediaQueue) this.target;
                mediaQueue2.notifyWillChange();
                MediaQueue.notifyItemsUpdated(mediaQueue2, IndexUtils.toIntArray(arrayList));
                mediaQueue2.notifyQueueChanged();
                return;
            default:
                super.onItemsUpdated(iArr);
                return;
        }
    }
}
