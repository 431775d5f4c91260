/*
 * A Fragment that shows keyboards in a two-column grid, with the mode chosen by the "type"
 * argument. Loading goes through KeyboardListPresenter, which calls back into setData,
 * showLoading/hideLoading, onLoadFailed and the item-change methods. Clicks and removals send the
 * selection to the EventBus through one reused SelectionState, where position -1 means nothing is
 * selected. The root view is kept across onCreateView calls. Each time the fragment becomes
 * visible to the user, the selection is cleared and the data is loaded again.
 */
package app.keyboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.keyboard.event2.ItemInfo;
import app.keyboard.event2.ItemStateEvent;
import app.keyboard.event2.SelectionState;
import app.keyboard.presenter.KeyboardListPresenter;
import app.keyboard.view.KeyboardListView;
import app.toast.ToastController;
import keyboard.ui.SpacingItemDecoration;
import keyboard.ui.VKeyboardMultiAdapter;

import org.greenrobot.eventbus.EventBus;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.utils.CommonUtils;
import com.lornelia.pelritec.core.utils.GSCache;
import com.lornelia.pelritec.core.utils.TrackUtil;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.IVKeyboardListBean;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.VKSpecialData;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.VKeyboardMulitBean;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.KeyboardLoadMoreView;
import com.recyclerview.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class VirtualKeyboardFragment extends Fragment implements KeyboardListView {

    public RecyclerView recyclerView;
    /**
     * Mode 1 Classification Keyboard
     * Mode 2 My collection
     * Mode 3 my keyboard
     * Mode 4 Recent keyboards
     * Mode 5 Classified keyboard
     * Mode 6 Software Keyboard
     */
    public int type;
    /**
     * Page number
     */
    public int page = 1;
    public KeyboardListPresenter presenter;
    public VKeyboardMultiAdapter adapter;
    /**
     * The same SelectionState object is posted every time, so a subscriber always receives this
     * instance with its current item and position.
     */
    public SelectionState selectionEvent;
    public View rootView;
    public View loadingView;
    public String searchKey;
    public String searchTag;


    /**
     * The type travels in the arguments Bundle under "type" and is read back in initView.
     */
    public static VirtualKeyboardFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        VirtualKeyboardFragment fragment = new VirtualKeyboardFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated only once. On later calls the cached rootView is first detached
        // from its old parent, because a View that still has a parent can't be added to another
        // one.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dl_virtual_keyboard_recyclerview, container, false);
            initView(rootView);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The rootView check skips calls that come before onCreateView, when initView hasn't yet
        // created the presenter and adapter. Mode 4 reads the cached recent list directly as page
        // 1 and makes no presenter request.
        if (isVisibleToUser && (rootView != null)) {
            clearSelection();
            if (4 == type) {
                setData(GSCache.getRecentKeyboardList(), 1);
            } else {
                loadData(true);
            }
        }
    }

    /**
     * Clears the current selection
     */
    public void clearSelection() {
        // Both guards allow this to run before initView has created the adapter or the event.
        if (adapter != null) {
            adapter.clearSelection();
        }
        if (selectionEvent != null) {
            selectionEvent.setPosition(-1);
            EventBus.getDefault().post(selectionEvent);
        }
    }

    public final void initView(View view) {
        if (getArguments() != null) {
            // Bundle.getInt returns 0 when the key is missing, and 0 matches none of the modes
            // handled below.
            type = getArguments().getInt("type");
        }
        // The presenter is registered here and unregistered in onDestroy.
        presenter = new KeyboardListPresenter(this);
        presenter.register();
        loadingView = view.findViewById(R.id.dl_virtual_keyboard_loading);
        // This call must come after type is read, because initRecyclerView uses type to decide
        // whether to add paging.
        initRecyclerView();
        selectionEvent = new SelectionState<>();
        // Modes 1 and 6 load at once. The other modes wait until setUserVisibleHint reports that
        // the fragment is visible.
        if (type == 1) {
            presenter.loadClassifies(true);
        } else if (type == 6) {
            loadData(true);
        }
    }

    public void loadData(boolean refresh) {
        // If refreshed, turn the page number back to 1
        if (refresh) {
            page = 1;
        }
        // A refresh makes this the first page. The post-increment in modes 3 and 2 sends the
        // current page and then moves on: after a refresh, page 1 is requested and page becomes 2,
        // so the next call asks for 2. Mode 6 sends page without advancing it, and modes 4 and 5
        // request nothing here.
        boolean isFirstPage = page == 1;
        if (type == 3) {
            presenter.loadMyKeyboards(page++, isFirstPage);
        } else if (type == 2) {
            presenter.loadCollectedKeyboards(page++, isFirstPage);
        } else if (type == 1) {
            presenter.loadClassifies(false);
        } else if (type == 6) {
            presenter.loadOfficialKeyboards(page, isFirstPage);
        }
    }

    /**
     * A fresh search resets the selection and page to 1 and stores the key and tag, so refresh can
     * repeat the same query. A non-fresh call sends the current page as it is.
     */
    public void search(String selecedKey, String groupKey, boolean isFreshData) {
        if (isFreshData) {
            adapter.setSelectedPosition(-1);
            if (adapter.U() != null && adapter.U().size() > 0) {
                adapter.v0(null);
            }
            searchKey = selecedKey;
            searchTag = groupKey;
            this.page = 1;
            presenter.loadKeyboardsByType(selecedKey, groupKey, this.page, true);
        } else {
            presenter.loadKeyboardsByType(selecedKey, groupKey, this.page, false);
        }
    }


    public void refresh() {
        // This is the load-more path. Mode 5 repeats the stored search and every other mode
        // continues paging through loadData(false).
        if (type == 5) {
            search(searchKey, searchTag, false);
        } else {
            loadData(false);
        }
    }

    @Override
    public void onLoadFailed() {
        if (adapter != null) {
            adapter.m0();
        }
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }


    public final void initRecyclerView() {
        recyclerView = rootView.findViewById(R.id.dl_virtual_keyboard_recycler);
        // getContext() can be null while the fragment isn't attached, so context-dependent setup
        // runs only after isAdded().
        if (isAdded()) {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        }
        if (isAdded()) {
            recyclerView.addItemDecoration(new SpacingItemDecoration(CommonUtils.dip2px(getContext(), 2)));
        }

        adapter = new VKeyboardMultiAdapter();
        if (isAdded()) {
            adapter.setLikeIconSelected(getResources().getDrawable(R.mipmap.dl_keyboard_love));
            adapter.setLikeIcon(getResources().getDrawable(R.mipmap.dl_keyboard_unlove));
            adapter.setStepOnIconSelected(getResources().getDrawable(R.mipmap.dl_keyboard_step));
            adapter.setStepOnIcon(getResources().getDrawable(R.mipmap.dl_keyboard_unstep));
        }
        //  Category (mode 1) and recent keyboards (mode 4) have no pagination
        if (type != 1 && type != 4) {
            adapter.u0(new KeyboardLoadMoreView(), 8);
            adapter.A0(new BaseQuickAdapter.k_2() {
                @Override
                public void a() {
                    refresh();
                }
            }, recyclerView);
        }
        adapter.y0((adapter, view, position) -> {
            // A null item is ignored. In mode 6, setData puts a VKSpecialData entry at index 0;
            // clicking it marks no adapter row as selected, but position 0 and its data are still
            // posted.
            if (adapter.getItem(position) == null) {
                return;
            }
            if (6 == type) {
                ((VKeyboardMultiAdapter) adapter).setSelectedPosition(position == 0 ? -1 : position);
                if (position == 0) {
                    // The use is tracked only when the item at index 0 has data whose type is 4.
                    if ((((VKeyboardMulitBean) adapter.getItem(position)).getData() != null) && (((VKeyboardMulitBean) adapter.getItem(position)).getData().getType() == 4)) {
                        TrackUtil.trackUseKeyboard("-2", getString(R.string.dl_keyboard_word_keyboard), "" + 1, null, null);
                    }
                }
            } else {
                ((VKeyboardMultiAdapter) adapter).setSelectedPosition(position);
            }
            selectionEvent.setItem(((VKeyboardMulitBean) adapter.getItem(position)).getData());
            selectionEvent.setPosition(position);
            EventBus.getDefault().post(selectionEvent);
        });


        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setData(List<? extends IVKeyboardListBean> new_data, int page) {
        // Modes 1, 4, 5 and 6 replace the whole list. The remaining modes replace on page 1 and
        // append on later pages. The parameter page hides the page field here.
        if (type == 1) {
            adapter.setItemsOfType(16, new_data);
        } else if (type == 4) {
            adapter.setKeyboardList(new_data);
        } else if (type == 6) {
            // Mode 6 swaps a null list for an empty one, asks the presenter for recent keyboards,
            // and then puts the fixed entry at index 0 ahead of the loaded items.
            if (new_data == null) {
                new_data = new ArrayList<>();
            }
            presenter.loadRecentKeyboards();
            adapter.setItemsOfType(18, new_data);
            VKSpecialData data = new VKSpecialData(1, getString(R.string.dl_keyboard_word_keyboard), getString(R.string.dl_keyboard_selectdialog_softboard_hint));
            adapter.addItemAt(16, data, 0);
            adapter.k0();
        } else if (type == 5) {
            adapter.setItemsOfType(18, new_data);
            adapter.k0();
        } else {
            if (page == 1) {
                adapter.setItemsOfType(18, new_data);
                adapter.F();
            } else {
                adapter.appendItems(18, new_data);
                // On later pages the result length is compared with the page size of 8. For
                // example, 5 items (or null) take the k0 branch, and a full 8 take the j0 branch.
                if (new_data == null || new_data.size() < 8) {
                    adapter.k0();
                } else {
                    adapter.j0();
                }
            }
        }
    }

    @Override
    public void showToast(String msg) {
        if (isAdded()) {
            ToastController.getInstance().show(getContext(), msg);
        }
    }

    @Override
    public void onKeyboardInfoChanged(KeyboardInfo info) {
        // Changes are ignored when there is no info or the adapter holds no beans.
        if (info == null || adapter.getBeans() == null || adapter.getBeans().size() < 1) {
            return;
        }
        List<?> data = BaseQuickAdapter.A(adapter.getBeans());
        for (int i = 0; i < data.size(); i++) {
            // Every element is cast to KeyboardInfo, so the list here must contain only
            // KeyboardInfo objects. Matching is by key_id, and the loop stops after the first
            // match.
            KeyboardInfo bean = (KeyboardInfo) data.get(i);
            if (bean.getKey_id() == info.getKey_id()) {
                // In mode 2, an update where both the stored and the incoming is_collect are 0
                // removes the row and clears the posted selection instead of updating it.
                if (2 == type && bean.getIs_collect() == info.getIs_collect()
                        && info.getIs_collect() == 0) {
                    adapter.U().remove(i);
                    adapter.notifyItemRemoved(i);
                    selectionEvent.setPosition(-1);
                    EventBus.getDefault().post(selectionEvent);
                    return;
                }
                // Counts are copied only when the matching flag changed, so the like count and the
                // step-on count move together with their own flags.
                if (bean.getIs_like() != info.getIs_like()) {
                    bean.setIs_like(info.getIs_like());
                    bean.setZan_num(info.getZan_num());
                }
                if (bean.getIs_cai() != info.getIs_cai()) {
                    bean.setIs_cai(info.getIs_cai());
                    bean.setCai_num(info.getCai_num());
                }
                if (bean.getIs_collect() != info.getIs_collect()) {
                    bean.setIs_collect(info.getIs_collect());
                }
                adapter.notifyItemChanged(i);
                // Keep the cached recent keyboards in sync
                if (type != 4) {
                    updateRecentKeyboard(info);
                }
                break;
            }
        }
    }

    public final void updateRecentKeyboard(KeyboardInfo keyboardInfo) {
        if (keyboardInfo == null) {
            return;
        }
        // Only entries of type 3 with the same key_id are replaced. The list is saved back only on
        // the first such match, and if nothing matches the cache stays as it was.
        List<KeyboardInfo> data = GSCache.getRecentKeyboardList();
        if (null == data || data.size() == 0) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getType() == 3
                    && data.get(i).getKey_id() == keyboardInfo.getKey_id()) {
                data.set(i, keyboardInfo);
                GSCache.putRecentKeyboardList(data);
                return;
            }
        }
    }

    @Override
    public void onItemStateEvent(ItemStateEvent stateEvent) {
        // Only mode 4 handles this event. Status 1 clears the posted selection, passes the
        // position to r0, refreshes that row and clears the adapter's selection.
        if (4 != type) {
            return;
        }
        if (1 == stateEvent.getStatus()) {
            selectionEvent.setPosition(-1);
            EventBus.getDefault().post(selectionEvent);
            if (adapter != null) {
                adapter.r0(stateEvent.getPosition());
                adapter.notifyItemChanged(stateEvent.getPosition());
                adapter.setSelectedPosition(-1);
            }
        }
    }

    @Override
    public void onItemInfoEvent(ItemInfo stateEvent) {
        // Only mode 3 handles this event. A count of 1 clears the selection the same way
        // onItemStateEvent does, and a count of 2 reloads from page 1.
        if (3 == type) {
            if (stateEvent.getCount() == 1) {
                selectionEvent.setPosition(-1);
                EventBus.getDefault().post(selectionEvent);
                if (adapter != null) {
                    adapter.r0(stateEvent.getPosition());
                    adapter.notifyItemChanged(stateEvent.getPosition());
                    adapter.setSelectedPosition(-1);
                }
            } else if (stateEvent.getCount() == 2) {
                loadData(true);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.unregister();
    }
}
