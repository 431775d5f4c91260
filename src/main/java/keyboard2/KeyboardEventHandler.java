/*
 * Drives one keyboard list page. It starts keyword searches against the business API and reacts to
 * bus events, delivered on the main thread, by editing the owning fragment's adapter in place.
 * Each subscriber first checks fragment.type, so only the matching list reacts: type 3 to
 * KeyboardItemState changes, type 4 to KeyboardItem removals, and KeyboardInfo updates to any
 * list. Removals set the shared selection's keyCode to -1 and repost it, so other subscribers drop
 * stale selection state.
 */
package keyboard2;

import android.view.View;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import chip.KeyboardClassifyCallback;
import org.greenrobot.eventbus.ThreadMode;
import com.lornelia.pelritec.core.api.RetrofitClient;
import com.lornelia.pelritec.core.utils.GSCache;
import com.lornelia.pelritec.core.utils.Tool;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.google.android.material.navigation.l_2;
import com.google.common.collect.db_2;
import keyboard.model.KeyboardItem;
import keyboard.model.KeyboardItemState;
import keyboard3.KeyboardApi;
import keyboard3.KeyboardListCallback;
import keyboard3.KeyboardManager;
import support.CompatHelper;
import retrofit2.Call;

import java.util.HashMap;
import java.util.List;

public final class KeyboardEventHandler {
    public db_2 myKeyboardsListener;
    public l_2 collectListener;
    public com.google.android.play.core.appupdate.g_2 searchListener;
    public KeyboardClassifyCallback categoryListener;
    public CompatHelper callback;
    public com.google.android.material.internal.d officialListener;
    public final KeyboardListFragment fragment;

    public KeyboardEventHandler(KeyboardListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Shows the loading view only when asked, and nothing in this method hides it again. The
     * request carries the keyword and the current game id and is enqueued with
     * KeyboardListCallback, using mode 3 and the current searchListener. It is then registered
     * with KeyboardManager under the listener's toString, or a fixed name when no listener is set.
     */
    public final void searchKeyboards(String keyName, boolean showLoading) {
        if (showLoading) fragment.loadingView.setVisibility(View.VISIBLE);
        KeyboardManager.getInstance();
        com.google.android.play.core.appupdate.g_2 listener = this.searchListener;
        HashMap<String, String> map = new HashMap<>(8);
        map.put("keyName", keyName);
        map.put("gameId", Tool.mGameId);
        Call<List<KeyboardInfo>> call = RetrofitClient.createBusiness(KeyboardApi.class).getKeyboardList(map);
        call.enqueue(new KeyboardListCallback(listener, call, 3));
        KeyboardManager.putCall(listener == null ? "OnSearchKeyboardListener" : listener.toString(), call);
    }

    /**
     * Ignored unless the fragment is type 3. State 1 removes the item at dml.position and clears
     * both the bus selection and the adapter highlight. State 2 reloads the whole list with
     * loadData(true), and other states do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMyKeyboardChanged(KeyboardItemState dml) {
        if (3 != fragment.type) {
            return;
        }
        if (dml.state == 1) {
            // The selection is cleared and posted even when the adapter is null; subscribers
            // receive keyCode -1, the value getSelected reads as nothing selected.
            fragment.selection.keyCode = -1;
            EventBus.getDefault().post(fragment.selection);
            if (fragment.adapter == null) {
                return;
            }
            int position = dml.position;
            // The event's position must index the current adapter contents; it is used without a
            // range check.
            fragment.adapter.remove(position);
            fragment.adapter.notifyItemChanged(position);
            // Passing -1 clears the highlighted row so no stale index is kept after the list
            // shrinks.
            fragment.adapter.setSelectedPosition(-1);
        } else if (dml.state == 2) {
            fragment.loadData(true);
        }
    }

    /**
     * Follows the same removal path as state 1 above, but only for type 4 and keyed by the
     * KeyboardItem's index.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRecent(KeyboardItem event) {
        if (4 != fragment.type) {
            return;
        }
        fragment.selection.keyCode = -1;
        EventBus.getDefault().post(fragment.selection);
        if (fragment.adapter == null) {
            return;
        }
        int position = event.index;
        fragment.adapter.remove(position);
        fragment.adapter.notifyItemChanged(position);
        fragment.adapter.setSelectedPosition(-1);
    }

    /**
     * Merges like, cai and collect state from an updated KeyboardInfo into the first list item
     * with the same key_id, then mirrors the update into the cached recent list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshSelected(KeyboardInfo info) {
        KeyboardListFragment instance = fragment;
        if (info == null) {
            return;
        }
        // The adapter must be non-null here; a null or empty item list ends the call.
        if (instance.adapter.getItemsData() == null || instance.adapter.getItemsData()
                .size() < 1) {
            return;
        }
        List list = instance.adapter.getItemsData();
        if (list == null) {
            list = null;
        }
        for (int i = 0; i < list.size(); i++) {
            KeyboardInfo keyboardInfo = (KeyboardInfo) list.get(i);
            // Only the first item whose key_id matches is handled; every path inside returns, so
            // later duplicates stay untouched.
            if (keyboardInfo.getKey_id() == info.getKey_id()) {
                // On list type 2 the item is dropped instead of refreshed when both sides already
                // agree on is_collect 0. For example, local 0 and event 0 removes row i and clears
                // the selection.
                if (2 == instance.type) {
                    if (keyboardInfo.getIs_collect() == info.getIs_collect()) {
                        if (info.getIs_collect() == 0) {
                            instance.adapter.getData().remove(i);
                            instance.adapter.notifyItemRemoved(i);
                            instance.selection.keyCode = -1;
                            EventBus.getDefault().post(instance.selection);
                            return;
                        }
                    }
                }
                // Counts are copied only together with their flag: zan_num follows is_like and
                // cai_num follows is_cai. If only a count changed, it is not copied.
                if (keyboardInfo.getIs_like() != info.getIs_like()) {
                    keyboardInfo.setIs_like(info.getIs_like());
                    keyboardInfo.setZan_num(info.getZan_num());
                }
                if (keyboardInfo.getIs_cai() != info.getIs_cai()) {
                    keyboardInfo.setIs_cai(info.getIs_cai());
                    keyboardInfo.setCai_num(info.getCai_num());
                }
                if (keyboardInfo.getIs_collect() != info.getIs_collect()) {
                    keyboardInfo.setIs_collect(info.getIs_collect());
                }
                // The row is redrawn even when no field changed.
                instance.adapter.notifyItemChanged(i);

                // The recent cache is skipped when this list is itself type 4. Otherwise the first
                // cached entry of type 3 with the same key_id is replaced by the event object, and
                // the whole list is written back.
                if (4 != instance.type) {
                    List<KeyboardInfo> keyboardInfos = GSCache.getRecentKeyboardList();
                    // A missing or empty cache leaves nothing to mirror.
                    if (keyboardInfos == null || keyboardInfos.size() == 0) {
                        return;
                    }
                    for (int j = 0; j < keyboardInfos.size(); j++) {
                        if (keyboardInfos.get(j).getType() == 3) {
                            if (keyboardInfos.get(j)
                                    .getKey_id() == info.getKey_id()) {
                                keyboardInfos.set(j, info);
                                GSCache.putRecentKeyboardList(keyboardInfos);
                                return;
                            }
                        }
                    }
                }
                return;
            }
        }
    }
}
