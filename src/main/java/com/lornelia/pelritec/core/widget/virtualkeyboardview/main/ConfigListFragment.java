/*
 * Shows one category of keyboard configurations in a two-column grid; the category is the type
 * integer that newInstance stores in the arguments. The fragment is the view side of
 * ConfigListFragmentP. It asks the presenter for data, and the presenter answers through setData,
 * refreshSelected, loadMoreFail, the loading toggles and showToast. Item clicks and selection
 * resets are broadcast over EventBus as one reused KeyboardSelectedEvent. getData advances the
 * mPage paging counter for the mine and collect types, and a search keeps its classify id and
 * keyword so that load-more can repeat it. init, run from the first onCreateView, creates the
 * presenter and adapter that the other methods use.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.utils.CommonUtils;
import com.lornelia.pelritec.core.utils.GSCache;
import com.lornelia.pelritec.core.utils.TrackUtil;
import com.lornelia.pelritec.core.widget.toast.XToastUtil;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.IVKeyboardListBean;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.VKSpecialData;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.VKeyboardMulitBean;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.adapter.SpaceItemDecoration;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.adapter.VKeyboardMainAdapter;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.base.Constract$IConfigListFtView;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.KeyboardLoadMoreView;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.KeyboardSelectedEvent;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.MyKeyboardChangedEvent;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.RecentKeyboardChangedEvent;
import com.recyclerview.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 键盘配置列表
 */
public class ConfigListFragment extends Fragment implements Constract$IConfigListFtView {

    /**
     * Key under which newInstance stores the type and init reads it back.
     */
    private static final String ARGUMENT_TYPE = "type";
    /**
     * 排行榜
     */
    public static final int CONFIG_CLASSIFY = 1;
    /**
     * 我的收藏
     */
    public static final int CONFIG_COLLECT = 2;
    /**
     * 我的发布
     */
    public static final int CONFIG_MINE = 3;
    /**
     * 最近使用
     */
    public static final int CONFIG_RECENT = 4;
    /**
     * 网络上传
     */
    public static final int CONFIG_NET_UPLOAD = 5;

    /**
     * 官方推荐
     */
    public static final int CONFIG_OFFICAL = 6;


    private View mContentView;
    /**
     * A page of at least this many items keeps load-more open; a shorter page ends it.
     */
    protected final int PAGE_SIZE = 8;
    protected ConfigListFragmentP mPresenter;
    protected VKeyboardMainAdapter mainRvAdapter;
    private RecyclerView mRecyclerView;
    private int mType;//1：排行榜 2：我的收藏 3：我的上传 4：最近使用 5：网络搜索 6：官方推荐
    /**
     * Next page to request; 1 means the list starts over.
     */
    private int mPage = 1;
    /**
     * One instance is reused for every post, so subscribers receive the same object with its
     * fields changed.
     */
    protected KeyboardSelectedEvent mSelected;
    private View mLoading;
    private String curClassifyId, curKeyboardName;
    private List<? extends IVKeyboardListBean> mOfficalDatas;

    /**
     * 创建指定类型的配置列表
     *
     * @param type 分类
     */
    public static ConfigListFragment newInstance(int type) {
        // The type goes into the arguments Bundle so the framework restores it when it recreates
        // the fragment.
        Bundle arguments = new Bundle();
        arguments.putInt(ARGUMENT_TYPE, type);
        ConfigListFragment fragment = new ConfigListFragment();
        fragment.setArguments(arguments);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across view recreations and init runs only once. A reused view
        // is detached from its old parent first, because a view can have only one parent.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.dl_virtual_keyboard_recyclerview, container, false);
            init(mContentView);
        } else {
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null) {
                parent.removeView(mContentView);
            }
        }

        return mContentView;
    }

    /**
     * 页面可见且视图已创建时，清空选择状态并刷新数据
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view exists; the null check keeps the adapter and
        // presenter from being used before init. The recent list comes straight from the local
        // cache, while the other types refetch their first page.
        if (isVisibleToUser && mContentView != null) {
            clearSelectedState();
            if (CONFIG_RECENT == mType) {
                setData(GSCache.getRecentKeyboardList(), 1);
            } else {
                getData(true);
            }

        }
    }


    /**
     * 清空选择状态
     */
    public void clearSelectedState() {
        //当前页面不为空，清空选择状态
        if (mainRvAdapter != null) {
            mainRvAdapter.clearSelected();
        }
        // Posting position -1 tells subscribers that nothing is selected.
        if (null != mSelected) {
            mSelected.setPosition(-1);
            EventBus.getDefault().post(mSelected);
        }
    }

    private void init(View view) {
        // Without arguments mType stays 0, which matches no constant, so setData falls to its
        // paging branch.
        if (getArguments() != null) {
            mType = getArguments().getInt(ARGUMENT_TYPE);
        }
        mPresenter = new ConfigListFragmentP(this);
        mPresenter.onCreate();
        mLoading = view.findViewById(R.id.dl_virtual_keyboard_loading);
        initRecyclerAndAdapter();
        mSelected = new KeyboardSelectedEvent();

        // Only the classify and official lists load here; the other types wait for
        // setUserVisibleHint.
        if (mType == CONFIG_CLASSIFY) {
            //进来时，请求一次分类数据
            mPresenter.getClassifyData(true);
        } else if (mType == CONFIG_OFFICAL) {
            //服务器推荐的
            getData(true);
        }
    }

    /**
     * 列表和适配器初始化
     */
    private void initRecyclerAndAdapter() {
        //初始化列表
        mRecyclerView = (RecyclerView) mContentView.findViewById(R.id.dl_virtual_keyboard_recycler);
        // getContext and getResources need an attached fragment; when it is not added, the grid,
        // spacing and drawables are skipped.
        if (isAdded()) {
            mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        }

        if (isAdded()) {
            mRecyclerView.addItemDecoration(new SpaceItemDecoration(CommonUtils.dip2px(getContext(), 2)));
        }

        mainRvAdapter = new VKeyboardMainAdapter();
        if (isAdded()) {
            mainRvAdapter.setLovedDrawable(getResources().getDrawable(R.mipmap.dl_keyboard_love));
            mainRvAdapter.setUnlovedDrawable(getResources().getDrawable(R.mipmap.dl_keyboard_unlove));
            mainRvAdapter.setStepOnDrawable(getResources().getDrawable(R.mipmap.dl_keyboard_step));
            mainRvAdapter.setUnStepOnDrawable(getResources().getDrawable(R.mipmap.dl_keyboard_unstep));
        }

        // The classify and recent lists show everything at once; every other type pages through
        // load-more.
        if (mType != CONFIG_CLASSIFY && mType != CONFIG_RECENT) {
            //除排行榜和最近使用外，其他都需要加载更多和上拉加载
            mainRvAdapter.setLoadMoreView(new KeyboardLoadMoreView(), PAGE_SIZE);
            mainRvAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    loadMore();
                }
            }, mRecyclerView);
        }
        //条目点击
        mainRvAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (adapter.getItem(position) == null) {
                return;
            } else {
                VKeyboardMainAdapter mainAdapter = (VKeyboardMainAdapter) adapter;

                if (mType == CONFIG_OFFICAL) {
                    // In the official list, position 0 is the soft keyboard entry that setData
                    // inserts. Clicking it clears the adapter highlight, but the event still
                    // carries position 0 and that item's data. The tracking call is made only when
                    // that entry's type is 4.
                    mainAdapter.setSelectedPosition(position == 0 ? -1 : position);
                    if (position == 0 && ((VKeyboardMulitBean) mainAdapter.getItem(position)).getData() != null
                            && ((VKeyboardMulitBean) mainAdapter.getItem(position)).getData().getType() == 4) {
                        //软键盘
                        TrackUtil.trackUseKeyboard("-2", getString(R.string.dl_keyboard_word_keyboard), "1", null, null);
                    }
                } else {
                    mainAdapter.setSelectedPosition(position);
                }

                mSelected.setSelectedKeyboard(((VKeyboardMulitBean) mainAdapter.getItem(position)).getData());
                mSelected.setPosition(position);
                EventBus.getDefault().post(mSelected);
            }
        });
        mRecyclerView.setAdapter(mainRvAdapter);
    }

    public void loadMore() {
        // The search list repeats its saved query; every other type pages through getData.
        if (mType == CONFIG_NET_UPLOAD) {
            getKeyboardListSearchData(curClassifyId, curKeyboardName, false);
        } else {
            getData(false);
        }
    }

    /**
     * 获取数据
     *
     * @param isFirst 是否是首次加载
     */
    public void getData(boolean isFirst) {
        if (isFirst) {
            mPage = 1;
        }
        // loadFirst is read before the increment. For example, getData(true) resets mPage to 1 and
        // requests page 1 as first, leaving mPage at 2; a later getData(false) then requests page
        // 2 with loadFirst false. The official type passes mPage without advancing it, and the
        // classify type ignores paging.
        boolean loadFirst = mPage == 1;
        if (this.mType == CONFIG_MINE) {
            mPresenter.getMyKeyboards(this.mPage++, loadFirst);
        } else if (this.mType == CONFIG_COLLECT) {
            this.mPresenter.getCollectKeyboards(this.mPage++, loadFirst);
        } else if (this.mType == CONFIG_CLASSIFY) {
            this.mPresenter.getClassifyData(false);
        } else if (this.mType == CONFIG_OFFICAL) {
            this.mPresenter.getOfficalKeyboard(this.mPage, loadFirst);
        }
    }

    public void getKeyboardListSearchData(String classify_id, String keyword, boolean isFirst) {
        if (isFirst) {
            // A new search clears the selection and empties the grid, then saves the classify id
            // and keyword that loadMore reuses.
            mainRvAdapter.setSelectedPosition(-1);
            if (mainRvAdapter.getData() != null && mainRvAdapter.getData().size() > 0) {
                mainRvAdapter.setNewData(null);
            }
            //刷新数据
            mPage = 1;
            curClassifyId = classify_id;
            curKeyboardName = keyword;
            mPresenter.getSearchData(classify_id, keyword, mPage, true);
        } else {
            //加载更多
            mPresenter.getSearchData(classify_id, keyword, mPage, false);
        }
    }


    @Override
    public void setData(List<? extends IVKeyboardListBean> list, int pageSize) {
        if (mType == CONFIG_CLASSIFY) {
            mainRvAdapter.setNewData(16, list);

        } else if (mType == CONFIG_RECENT) {
            mainRvAdapter.setMutiData(list);
        } else if (mType == CONFIG_OFFICAL) {
            // A null list becomes empty so the soft keyboard entry can still be added at index 0,
            // ahead of the fetched items.
            if (list == null) {
                list = new ArrayList<>();
            }
            mPresenter.doGetKeyboardNum();
            mainRvAdapter.setNewData(18, list);
            //添加软键盘
            mainRvAdapter.addData(16, new VKSpecialData(1,
                    getString(R.string.dl_keyboard_word_keyboard),
                    getString(R.string.dl_keyboard_selectdialog_softboard_hint)), 0);

            // The official and search lists close load-more after each fill.
            mainRvAdapter.loadMoreEnd();
        } else if (mType == CONFIG_NET_UPLOAD) {

            mainRvAdapter.setNewData(18, list);
            mainRvAdapter.loadMoreEnd();

        } else {
            // Here pageSize only signals the first page when it equals 1. On later pages, for
            // example with the mine type, 8 items call loadMoreComplete and allow another request,
            // while 5 items call loadMoreEnd.
            if (pageSize == 1) {//数据从第一页重新加载
                mainRvAdapter.setNewData(18, list);
                //数据未填满一页时，关闭加载更多
                mainRvAdapter.disableLoadMoreIfNotFullPage();
            } else {
                mainRvAdapter.addData(18, list);
                if (list != null && list.size() >= PAGE_SIZE) {
                    mainRvAdapter.loadMoreComplete();
                } else {
                    //最后一页数据填充完成以后，显示全部加载完成
                    mainRvAdapter.loadMoreEnd();
                }
            }
        }
    }

    /**
     * 刷新点赞，踩，收藏后的状态
     */
    @Override
    public void refreshSelected(KeyboardInfo data) {
        // Finds the entry with the same key_id and stops at the first match. In the collect list,
        // an entry that is already marked uncollected (0) is removed and the selection cleared.
        // Otherwise the like, cai and collect fields that differ are copied, the row is redrawn,
        // and the cached recent list is updated unless this is the recent list.
        if (data == null || null == mainRvAdapter.getContentData() || mainRvAdapter.getContentData().size() < 1) {
            return;
        }
        List<KeyboardInfo> list = BaseQuickAdapter.cast(mainRvAdapter.getContentData());
        for (int i = 0; i < list.size(); i++) {
            KeyboardInfo info = list.get(i);

            if (info.getKey_id() == data.getKey_id()) {
                if (CONFIG_COLLECT == mType && info.getIs_collect() == data.getIs_collect()
                        && data.getIs_collect() == 0) {
                    //取消收藏了，在我的收藏列表中需要删除
                    mainRvAdapter.getData().remove(i);
                    mainRvAdapter.notifyItemRemoved(i);
                    mSelected.setPosition(-1);
                    EventBus.getDefault().post(mSelected);
                    return;
                } else {
                    // Counts are copied only when the matching flag changed.
                    if (info.getIs_like() != data.getIs_like()) {
                        info.setIs_like(data.getIs_like());
                        info.setZan_num(data.getZan_num());
                    }
                    if (info.getIs_cai() != data.getIs_cai()) {
                        info.setIs_cai(data.getIs_cai());
                        info.setCai_num(data.getCai_num());
                    }
                    if (info.getIs_collect() != data.getIs_collect()) {
                        info.setIs_collect(data.getIs_collect());
                    }
                    mainRvAdapter.notifyItemChanged(i);
                    if (CONFIG_RECENT != mType) {
                        //非最近使用的动作，需要去当前最近的配置那里比较是否存在一样的
                        changeRecentStatus(data);
                    }
                    return;
                }
            }
        }
    }

    /**
     * 刷新最近使用数据收藏等动作
     */
    private void changeRecentStatus(KeyboardInfo data) {
        // Replaces the first cached recent entry of type 3 with the same key_id by data and writes
        // the whole list back; if there is no match, the cache is left alone.
        if (data == null) {
            return;
        }
        List<KeyboardInfo> recentKeyboardList = GSCache.getRecentKeyboardList();
        if (recentKeyboardList == null || recentKeyboardList.size() == 0) {
            return;
        }
        for (int i = 0; i < recentKeyboardList.size(); i++) {
            if (recentKeyboardList.get(i).getType() == 3
                    && recentKeyboardList.get(i).getKey_id() == data.getKey_id()) {
                recentKeyboardList.set(i, data);
                GSCache.putRecentKeyboardList(recentKeyboardList);
                return;
            }
        }
    }

    @Override
    public void refreshMy(MyKeyboardChangedEvent event) {
        if (CONFIG_MINE == mType) {
            // Type 1 deletes the row at the event's position and clears the selection; type 2
            // reloads from page 1. Other event types and other list types are ignored.
            if (event.getType() == 1) {
                //删除
                mSelected.setPosition(-1);
                EventBus.getDefault().post(mSelected);
                if (null != mainRvAdapter) {
                    mainRvAdapter.remove(event.getPosition());
                    mainRvAdapter.notifyItemChanged(event.getPosition());
                    mainRvAdapter.setSelectedPosition(-1);
                }
            } else if (event.getType() == 2) {
                //新增
                getData(true);
            }
        }
    }

    @Override
    public void refreshRecent(RecentKeyboardChangedEvent event) {
        //删除
        if (CONFIG_RECENT == mType && 1 == event.getType()) {
            mSelected.setPosition(-1);
            EventBus.getDefault().post(mSelected);
            if (null != mainRvAdapter) {
                mainRvAdapter.remove(event.getPosition());
                mainRvAdapter.notifyItemChanged(event.getPosition());
                mainRvAdapter.setSelectedPosition(-1);
            }
        }
    }

    /**
     * 获取当前adapter类型
     */
    public int getType() {
        return this.mType;
    }

    @Override
    public void loadMoreFail() {
        if (mainRvAdapter != null) {
            mainRvAdapter.loadMoreFail();
        }
    }

    /**
     * 设置官方键盘总数量
     */
    public void setTotalKeyboardNum(String num) {
        // Runs only for the official list when item 1 exists; the cast expects that item's data to
        // be a VKSpecialData.
        if (mainRvAdapter != null && CONFIG_OFFICAL == mType && mainRvAdapter.getItem(1) != null) {
            VKSpecialData data = (VKSpecialData) ((VKeyboardMulitBean) mainRvAdapter.getItem(1)).getData();
            data.setTips(num);
            mainRvAdapter.notifyItemChanged(1);
        }

    }

    @Override
    public void showLoading() {
        mLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        mLoading.setVisibility(View.GONE);
    }

    @Override
    public void showToast(String content) {
        // getContext returns null once the fragment is detached, so the toast is skipped then.
        if (isAdded()) {
            //判断activity存不存在
            XToastUtil.getInstance().show(getContext(), content);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the presenter's onCreate in init.
        mPresenter.onDestroy();
    }
}
