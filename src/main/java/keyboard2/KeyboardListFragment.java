/*
 * Shows one kind of virtual-keyboard list in a RecyclerView, chosen by the integer "type" argument
 * from newInstance. onCreateView builds the views, the adapter and a KeyboardEventHandler
 * presenter whose listener objects are handed to KeyboardManager requests. loadData and search
 * start those requests, and setData turns returned beans into adapter rows with a separate rule
 * for each type. Paged types keep the next page to request in page, which is reset to 1 on
 * refresh. Requests are registered under their listener's toString() tag so that onDestroy can
 * cancel them by that same tag.
 */
package keyboard2;

import org.greenrobot.eventbus.EventBus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.api.RetrofitClient;
import com.lornelia.pelritec.core.bean.CollectListBean;
import com.lornelia.pelritec.core.utils.CommonUtils;
import com.lornelia.pelritec.core.utils.GSCache;
import com.lornelia.pelritec.core.utils.Tool;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.IVKeyboardListBean;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.VKSpecialData;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.VKeyboardMulitBean;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.KeyboardLoadMoreView;
import com.google.common.collect.db_2;
import com.recyclerview.BaseQuickAdapter;
import keyboard.SpaceItemDecoration2;
import keyboard.VKeyboardMultiAdapter;
import keyboard.model.VirtualKeyBinding;
import keyboard3.CollectListCallback;
import keyboard3.KeyboardApi;
import keyboard3.KeyboardListCallback;
import keyboard3.KeyboardManager;
import support.CompatHelper;
import chip.KeyboardClassifyCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class KeyboardListFragment extends Fragment
{
    /**
     * Becomes visible when a first-page request starts or when categories load in onCreateView.
     * hideLoading hides it again.
     */
    public View loadingView;
    public View rootView;
    public RecyclerView recyclerView;
    public VKeyboardMultiAdapter adapter;
    /**
     * Created in the first onCreateView. loadData, search and onDestroy read it without a null
     * check, so they rely on that call having happened.
     */
    public KeyboardEventHandler presenter;
    /**
     * Starts with keyCode -1, the same value clearSelection writes back.
     */
    public VirtualKeyBinding selection;

    public String keyword;
    public String category;
    /**
     * The next page to request for types 2 and 3. Each such request sends the current value and
     * then increments it.
     */
    public int page;
    /**
     * Read from the "type" argument in the first onCreateView, and 0 before that. It selects the
     * branches in loadData, setData and setUserVisibleHint.
     */
    public int type;

    public KeyboardListFragment()
    {
        page = 1;
    }


    /**
     * The type is stored in the arguments Bundle, which the framework restores on recreation.
     * onCreateView reads it back under the same "type" key.
     */
    public static KeyboardListFragment newInstance(int type)
    {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        KeyboardListFragment fragment = new KeyboardListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Resets the selection in two places. The adapter's selected row is redrawn through
     * notifyItemChanged and its index set to -1, and the shared VirtualKeyBinding gets keyCode -1
     * before it is passed to EventBus.getDefault().post. A null adapter or binding is skipped.
     */
    public final void clearSelection()
    {
        VKeyboardMultiAdapter multiAdapter = adapter;
        if (multiAdapter != null)
        {
            int position = multiAdapter.selectedIndex;
            if (position != -1)
            {
                multiAdapter.notifyItemChanged(position);
                multiAdapter.selectedIndex = -1;
            }
        }
        VirtualKeyBinding binding = selection;
        if (binding != null)
        {
            binding.keyCode = -1;
            EventBus.getDefault().post(selection);
        }
    }

    /**
     * Starts the request for this fragment's type. refresh forces page 1, and only a first-page
     * request shows the loading view. Types 4 and 5, and any unlisted value, start nothing here.
     * Example for type 2: with page at 1, loadData(false) sends "1" and leaves page at 2. The next
     * call sends "2" without the loading view, and loadData(true) starts over at "1".
     */
    public final void loadData(boolean refresh)
    {
        if (refresh)
        {
            page = 1;
        }
        boolean firstPage;
        if (page == 1)
        {
            firstPage = true;
        } else
        {
            firstPage = false;
        }
        KeyboardEventHandler handler;
        int currentPage;
        if (type == 3)
        {
            handler = presenter;
            currentPage = page;
            // page advances when the request is sent, not when it succeeds, so the next
            // non-refresh call asks for the following page either way.
            page = currentPage + 1;
            if (firstPage)
            {
                handler.fragment.loadingView.setVisibility(View.VISIBLE);
            }
            KeyboardManager.getInstance();
            String pageText = currentPage + "";
            db_2 listener = handler.myKeyboardsListener;
            KeyboardManager.getMyKeyboardList(pageText, listener);
            return;
        }
        if (type != 2)
        {
            // Categories are not paged. page is left as it is, and no loading view is shown here,
            // unlike the first load in onCreateView.
            if (type == 1)
            {
                KeyboardEventHandler categoryHandler = presenter;
                KeyboardManager.getInstance();
                KeyboardManager.getKeyboardCategories(categoryHandler.categoryListener);
                return;
            }
            // Official keyboards for Tool.mGameId come in one unpaged request, so page is not
            // advanced.
            if (type == 6)
            {
                handler = presenter;
                if (firstPage)
                {
                    handler.fragment.loadingView.setVisibility(View.VISIBLE);
                }
                KeyboardManager.getInstance();
                com.google.android.material.internal.d listener = handler.officialListener;
                HashMap<String, String> params = new HashMap<>(1);
                params.put("gameId", Tool.mGameId);
                retrofit2.Call<List<KeyboardInfo>> call = RetrofitClient.createBusiness(KeyboardApi.class).getOfficialKeyboards(params);
                call.enqueue(new KeyboardListCallback(listener, call, 2));
                String tag;
                // The tag is the listener's toString(), the same string onDestroy passes to
                // cancelCall, so the two must stay in step. A fixed name is used only when the
                // listener is null.
                if (listener == null)
                {
                    tag = "OnGetOfficalKeyboardsListener";
                } else
                {
                    tag = listener.toString();
                }
                KeyboardManager.putCall(tag, call);
                return;
            }
        } else
        {
            KeyboardEventHandler collectHandler = presenter;
            currentPage = page;
            page = currentPage + 1;
            if (firstPage)
            {
                collectHandler.fragment.loadingView.setVisibility(View.VISIBLE);
            }
            KeyboardManager.getInstance();
            com.google.android.material.navigation.l_2 listener = collectHandler.collectListener;
            HashMap params = new HashMap(2);
            params.put("page", "" + currentPage);
            params.put("gameId", Tool.mGameId);
            retrofit2.Call<CollectListBean> call = RetrofitClient.createBusiness(KeyboardApi.class).getCollectList(params);
            call.enqueue(new CollectListCallback(listener, call, currentPage));
            String tag;
            if (listener == null)
            {
                tag = "OnCollectKeyboardListListener";
            } else
            {
                tag = listener.toString();
            }
            KeyboardManager.putCall(tag, call);
        }
    }

    /**
     * With reset set, this clears the selection and any rows, returns to page 1, stores keyword
     * and category, and asks the presenter for a fresh result. Without reset, it only asks for the
     * next batch. searchKeyboards receives just the category and the flag, while the keyword stays
     * on the fragment.
     */
    public final void search(String keyword, String category, boolean reset)
    {
        if (reset)
        {
            adapter.setSelectedPosition(-1);
            List items = adapter.getData();
            if (items != null && items.size() > 0)
            {
                adapter.setNewData(null);
            }
            page = 1;
            this.keyword = keyword;
            this.category = category;
            presenter.searchKeyboards(category, true);
            return;
        } else
        {
            presenter.searchKeyboards(category, false);
            return;
        }
    }

    public final void hideLoading()
    {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * The view tree is built once and cached in rootView, so later calls return that same tree.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if (rootView == null)
        {
            rootView = inflater.inflate(R.layout.dl_virtual_keyboard_recyclerview, container, false);
            if (getArguments() != null)
            {
                type = getArguments().getInt("type");
            }
            // The presenter's six listener fields are filled here, and onDestroy cancels requests
            // by each one's toString() and clears those same fields.
            presenter = new KeyboardEventHandler(this);
            KeyboardEventHandler handler = presenter;
            // Paired with the m call on the same object in onDestroy.
            EventBus.getDefault().register(handler);
            handler.myKeyboardsListener = new db_2(handler, 11);
            handler.collectListener = new com.google.android.material.navigation.l_2(handler, 10);
            handler.searchListener = new com.google.android.play.core.appupdate.g_2(handler, 11);
            handler.categoryListener = new KeyboardClassifyCallback(handler, 9);
            handler.callback = new CompatHelper(22);
            handler.officialListener = new com.google.android.material.internal.d(handler, 13);
            loadingView = rootView.findViewById(R.id.dl_virtual_keyboard_loading);
            recyclerView = (RecyclerView)rootView.findViewById(R.id.dl_virtual_keyboard_recycler);
            // getResources throws when the fragment is not attached, so the grid, the 2 dp spacing
            // and the four adapter drawables are set only when isAdded is true.
            if (isAdded())
            {
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            }
            if (isAdded())
            {
                int space = CommonUtils.dip2px(getContext(), 2.0F);
                SpaceItemDecoration2 decoration = new SpaceItemDecoration2();
                decoration.spacing = space;
                recyclerView.addItemDecoration(decoration);
            }
            adapter = new VKeyboardMultiAdapter();
            if (isAdded())
            {
                adapter.likeDrawable = getResources().getDrawable(R.mipmap.dl_keyboard_love);
                adapter.unlikeDrawable = getResources().getDrawable(R.mipmap.dl_keyboard_unlove);
                adapter.stepOnDrawable = getResources().getDrawable(R.mipmap.dl_keyboard_step);
                adapter.stepOnDefaultDrawable = getResources().getDrawable(R.mipmap.dl_keyboard_unstep);
            }
            // Type 1 (categories) and type 4 (recent list) get no load-more footer or hook. Every
            // other type can page.
            if (type != 1 && type != 4)
            {
                BaseQuickAdapter loadMoreAdapter = adapter;
                loadMoreAdapter.loadMoreView = new KeyboardLoadMoreView();
                loadMoreAdapter.preLoadNumber = 8;
                adapter.setOnLoadMoreListener(new com.google.android.material.internal.d(this, 12), recyclerView);
            }
            // A tap highlights the row, or clears it when it was the highlighted one, and posts
            // the choice; keyCode -1 means nothing is selected.
            adapter.setOnItemClickListener((quickAdapter, itemView, position) -> {
                VKeyboardMulitBean bean = (VKeyboardMulitBean) quickAdapter.getItem(position);
                int previous = adapter.selectedIndex;
                adapter.selectedIndex = previous == position ? -1 : position;
                if (previous != -1) {
                    adapter.notifyItemChanged(previous);
                }
                adapter.notifyItemChanged(position);
                selection.keyCode = adapter.selectedIndex;
                selection.keyBean = bean == null ? null : (IVKeyboardListBean) bean.getData();
                EventBus.getDefault().post(selection);
            });
            recyclerView.setAdapter(adapter);
            VirtualKeyBinding binding = new VirtualKeyBinding();
            binding.keyCode = -1;
            selection = binding;
            // Only types 1 and 6 load as soon as the view exists. The others wait for
            // setUserVisibleHint to report the page as visible.
            if (type == 1)
            {
                KeyboardEventHandler categoryHandler = presenter;
                categoryHandler.fragment.loadingView.setVisibility(View.VISIBLE);
                KeyboardManager.getInstance();
                KeyboardManager.getKeyboardCategories(categoryHandler.categoryListener);
            } else
            if (type == 6)
            {
                loadData(true);
            }
        } else
        {
            // A view can have only one parent, so the cached tree is removed from its previous
            // container before it is returned again.
            ViewGroup parent = (ViewGroup)rootView.getParent();
            if (parent != null)
            {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    /**
     * Unregisters the presenter. For each listener still set, it cancels the request stored under
     * that listener's toString() tag and clears the field, so a repeated pass skips that field.
     */
    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        KeyboardEventHandler handler = presenter;
        EventBus.getDefault().unregister(handler);
        if (handler.myKeyboardsListener != null)
        {
            KeyboardManager.getInstance();
            String tag = handler.myKeyboardsListener.toString();
            KeyboardManager.cancelCall(tag);
            handler.myKeyboardsListener = null;
        }
        if (handler.collectListener != null)
        {
            KeyboardManager.getInstance();
            String tag = handler.collectListener.toString();
            KeyboardManager.cancelCall(tag);
            handler.collectListener = null;
        }
        if (handler.searchListener != null)
        {
            KeyboardManager.getInstance();
            String tag = handler.searchListener.toString();
            KeyboardManager.cancelCall(tag);
            handler.searchListener = null;
        }
        if (handler.categoryListener != null)
        {
            KeyboardManager.getInstance();
            String tag = handler.categoryListener.toString();
            KeyboardManager.cancelCall(tag);
            handler.categoryListener = null;
        }
        if (handler.callback != null)
        {
            KeyboardManager.getInstance();
            String tag = handler.callback.toString();
            KeyboardManager.cancelCall(tag);
            handler.callback = null;
        }
        if (handler.officialListener != null)
        {
            KeyboardManager.getInstance();
            String tag = handler.officialListener.toString();
            KeyboardManager.cancelCall(tag);
            handler.officialListener = null;
        }
    }

    /**
     * Turns a batch of beans into adapter rows of kind 16, 17 or 18, chosen by the fragment type
     * and, for some types, by each bean. pageIndex is read only in the final branch.
     */
    public final void setData(List list, int pageIndex)
    {
        if (type == 1)
        {
            adapter.setItems(16, list);
        } else
        if (type == 4)
        {
            VKeyboardMultiAdapter multiAdapter = adapter;
            List rows = multiAdapter.dataList;
            rows.clear();
            if (list != null)
            {
                ArrayList converted = new ArrayList();
                Iterator iterator = list.iterator();
                do
                {
                    if (!iterator.hasNext())
                    {
                        break;
                    }
                    IVKeyboardListBean bean = (IVKeyboardListBean)iterator.next();
                    if (2 == bean.getType() || 1 == bean.getType() || 4 == bean.getType())
                    {
                        converted.add(new VKeyboardMulitBean(16, bean));
                    } else
                    if (3 == bean.getType())
                    {
                        converted.add(new VKeyboardMulitBean(17, bean));
                    }
                } while (true);
                rows.addAll(converted);
            }
            multiAdapter.setNewData(rows);
        } else
        {
            // The official list is always one page. Its keyboards become kind 18, a fixed header
            // (kind 16, with the soft-keyboard title and hint strings) is inserted in front, and
            // load-more is ended. Example: a null or empty list leaves only the header, so size is
            // 1, which also triggers notifyDataSetChanged.
            if (type == 6)
            {
                List items;
                if (list == null)
                {
                    items = new ArrayList();
                } else
                {
                    items = list;
                }
                KeyboardManager.getInstance();
                adapter.setItems(18, items);
                VKeyboardMultiAdapter multiAdapter = adapter;
                VKeyboardMulitBean bean = new VKeyboardMulitBean(16, new VKSpecialData(1, getString(R.string.dl_keyboard_word_keyboard), getString(R.string.dl_keyboard_selectdialog_softboard_hint)));
                multiAdapter.getData().add(0, bean);
                multiAdapter.notifyItemInserted(0);
                int size;
                if (multiAdapter.getData() != null)
                {
                    size = multiAdapter.getData().size();
                } else
                {
                    size = 0;
                }
                if (size == 1)
                {
                    multiAdapter.notifyDataSetChanged();
                }
                adapter.loadMoreEnd();
                return;
            }
            // Type 5 is also a single page: rows of kind 18, then load-more is ended.
            if (type == 5)
            {
                adapter.setItems(18, list);
                adapter.loadMoreEnd();
            } else
            {
                // Page 1 replaces all rows with kind 18 and then calls
                // disableLoadMoreIfNotFullPage. Later pages are appended below.
                if (pageIndex == 1)
                {
                    adapter.setItems(18, list);
                    adapter.disableLoadMoreIfNotFullPage();
                    return;
                }
                VKeyboardMultiAdapter multiAdapter = adapter;
                // Later pages sort each KeyboardInfo by keyboard_type. A type of 0 or 3 is retyped
                // to 3 and appended to dataList as kind 17. A type of 1 or 2 is retyped to 2 and
                // appended as kind 16. Anything else, including beans that are not KeyboardInfo,
                // is gathered in extraList as kind 18 and passed to addData in one batch. An
                // empty or null list adds nothing.
                if (list != null && list.size() != 0)
                {
                    // extraList is created once and cleared on each later page, so it holds
                    // only the current batch.
                    if (multiAdapter.extraList == null)
                    {
                        multiAdapter.extraList = new ArrayList();
                    } else
                    {
                        multiAdapter.extraList.clear();
                    }
                    Iterator iterator = list.iterator();
                    do
                    {
                        if (!iterator.hasNext())
                        {
                            break;
                        }
                        IVKeyboardListBean bean = (IVKeyboardListBean)iterator.next();
                        if (bean instanceof KeyboardInfo)
                        {
                            KeyboardInfo keyboardInfo = (KeyboardInfo)bean;
                            if (keyboardInfo.getKeyboard_type() == 0 || 3 == keyboardInfo.getKeyboard_type())
                            {
                                keyboardInfo.setType(3);
                                multiAdapter.dataList.add(new VKeyboardMulitBean(17, bean));
                            } else
                            if (1 == keyboardInfo.getKeyboard_type() || 2 == keyboardInfo.getKeyboard_type())
                            {
                                keyboardInfo.setType(2);
                                multiAdapter.dataList.add(new VKeyboardMulitBean(16, bean));
                            } else
                            {
                                multiAdapter.extraList.add(new VKeyboardMulitBean(18, bean));
                            }
                        } else
                        {
                            multiAdapter.extraList.add(new VKeyboardMulitBean(18, bean));
                        }
                    } while (true);
                    multiAdapter.notifyDataSetChanged();
                    if (multiAdapter.extraList.size() > 0)
                    {
                        multiAdapter.addData(multiAdapter.extraList);
                    }
                }
                // The batch size decides paging. Eight or more items call loadMoreComplete, while
                // five items or a null list call loadMoreEnd.
                if (list != null && list.size() >= 8)
                {
                    adapter.loadMoreComplete();
                    return;
                } else
                {
                    adapter.loadMoreEnd();
                    return;
                }
            }
        }
    }

    /**
     * Each time the page becomes visible after its view exists, the selection is cleared and the
     * list is reloaded from the start. Type 4 takes the recent list from GSCache as page 1, and
     * every other type goes through loadData(true). Before onCreateView, rootView is null, so
     * nothing happens.
     */
    @Override
    public final void setUserVisibleHint(boolean visible)
    {
        super.setUserVisibleHint(visible);
        if (visible && rootView != null)
        {
            clearSelection();
            if (4 == type)
            {
                setData(GSCache.getRecentKeyboardList(), 1);
            } else
            {
                loadData(true);
            }
        }
    }
}
