// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.github.CymChad:BaseRecyclerViewAdapterHelper 2.9,
// JitPack only, not served; the served BaseRecyclerViewAdapterHelper4 has another API), under the
// package the project's files name it by (com.recyclerview; the files that say adapter.BaseQuickAdapter /
// adapter.BaseViewHolder2 mean the same classes): a RecyclerView adapter over a list with one row layout; convert binds an item to its holder,
// row clicks go to OnItemClickListener, registered child clicks to OnItemChildClickListener.
// Load more: with a listener and a footer view (setLoadMoreView), a footer row follows the data; when
// a row within preLoadNumber of the end is bound, the listener is asked for the next page, and
// loadMoreComplete/loadMoreEnd/loadMoreFail set the footer's state (a failed footer retries on click).
// Holders are made of the adapter's holder class K (found from the subclass's type arguments, as
// the library does), else BaseViewHolder.
package com.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import loadmore.BaseLoadMoreView;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Unlike the library's BaseQuickAdapter, this stub has no header, footer or empty views, no item
 * animations and no long-click listeners, so an adapter position is a data index, with at most the
 * load-more row after the data.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public static final int LOADING_VIEW = 0x00000222;

    /**
     * The library starts with a SimpleLoadMoreView, but here the field starts null, so there is no
     * footer row and no load request until setLoadMoreView is called.
     */
    public BaseLoadMoreView loadMoreView;
    public int preLoadNumber = 1;
    private RequestLoadMoreListener mRequestLoadMoreListener;
    private RecyclerView mRecyclerView;
    private boolean mLoadMoreEnable = false;
    private boolean mLoading = false;

    protected Context mContext;
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;
    protected List<T> mData;
    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mData = data == null ? new ArrayList<>() : data;
        if (layoutResId != 0) {
            this.mLayoutResId = layoutResId;
        }
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    public void setLoadMoreView(BaseLoadMoreView loadMoreView) {
        this.loadMoreView = loadMoreView;
    }

    public void setLoadMoreView(BaseLoadMoreView loadMoreView, int preLoadNumber) {
        this.loadMoreView = loadMoreView;
        if (preLoadNumber > 1) {
            this.preLoadNumber = preLoadNumber;
        }
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        this.mRequestLoadMoreListener = listener;
        this.mRecyclerView = recyclerView;
        this.mLoadMoreEnable = true;
        this.mLoading = false;
    }

    public void setEnableLoadMore(boolean enable) {
        int oldCount = getLoadMoreViewCount();
        mLoadMoreEnable = enable;
        int newCount = getLoadMoreViewCount();
        if (oldCount == 1 && newCount == 0) {
            notifyItemRemoved(mData.size());
        } else if (oldCount == 0 && newCount == 1) {
            if (loadMoreView != null) {
                loadMoreView.setLoadMoreStatus(BaseLoadMoreView.STATUS_DEFAULT);
            }
            notifyItemInserted(mData.size());
        }
    }

    public boolean isLoadMoreEnable() {
        return mLoadMoreEnable;
    }

    public boolean isLoading() {
        return mLoading;
    }

    public int getLoadMoreViewCount() {
        if (mRequestLoadMoreListener == null || !mLoadMoreEnable || loadMoreView == null) {
            return 0;
        }
        if (loadMoreView.getLoadMoreStatus() == BaseLoadMoreView.STATUS_END && loadMoreView.isLoadEndGone()) {
            return 0;
        }
        return mData.isEmpty() ? 0 : 1;
    }

    /** The page loaded; the footer waits for the next request. */
    public void loadMoreComplete() {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        mLoading = false;
        loadMoreView.setLoadMoreStatus(BaseLoadMoreView.STATUS_DEFAULT);
        notifyItemChanged(mData.size());
    }

    /** No more pages: the footer shows its end view, or goes when it has none. */
    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    public void loadMoreEnd(boolean gone) {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        mLoading = false;
        loadMoreView.setLoadMoreEndGone(gone);
        loadMoreView.setLoadMoreStatus(BaseLoadMoreView.STATUS_END);
        if (loadMoreView.isLoadEndGone()) {
            notifyItemRemoved(mData.size());
        } else {
            notifyItemChanged(mData.size());
        }
    }

    /** The page failed; a click on the footer asks again. */
    public void loadMoreFail() {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        mLoading = false;
        loadMoreView.setLoadMoreStatus(BaseLoadMoreView.STATUS_FAIL);
        notifyItemChanged(mData.size());
    }

    /** Turns load more off when the first page does not fill the list (its last row is visible). */
    public void disableLoadMoreIfNotFullPage() {
        if (mRecyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();
        // This stub handles only a LinearLayoutManager (GridLayoutManager extends it), while the
        // library also checks a StaggeredGridLayoutManager.
        if (!(manager instanceof LinearLayoutManager)) {
            return;
        }
        final LinearLayoutManager linear = (LinearLayoutManager) manager;
        setEnableLoadMore(false);
        mRecyclerView.postDelayed(() -> {
            // The library also re-enables load more when the first row is not fully visible; this
            // stub checks only the last fully visible row.
            if (linear.findLastCompletelyVisibleItemPosition() + 1 != getItemCount()) {
                setEnableLoadMore(true);
            }
        }, 50);
    }

    private void autoLoadMore(int position) {
        if (getLoadMoreViewCount() == 0 || position < getItemCount() - preLoadNumber) {
            return;
        }
        if (loadMoreView.getLoadMoreStatus() != BaseLoadMoreView.STATUS_DEFAULT) {
            return;
        }
        loadMoreView.setLoadMoreStatus(BaseLoadMoreView.STATUS_LOADING);
        if (!mLoading) {
            mLoading = true;
            if (mRecyclerView != null) {
                mRecyclerView.post(() -> mRequestLoadMoreListener.onLoadMoreRequested());
            } else {
                mRequestLoadMoreListener.onLoadMoreRequested();
            }
        }
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    /**
     * When a load-more listener is set, the library also turns load more back on, clears the
     * loading flag and resets the footer to its default state here. This stub keeps that state, so
     * a list ended with loadMoreEnd stays ended after new data.
     */
    public void setNewData(List<T> data) {
        this.mData = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void addData(T data) {
        mData.add(data);
        notifyItemInserted(mData.size() - 1);
    }

    public void addData(int position, T data) {
        mData.add(position, data);
        notifyItemInserted(position);
    }

    public void addData(Collection<? extends T> newData) {
        int start = mData.size();
        mData.addAll(newData);
        notifyItemRangeInserted(start, newData.size());
    }

    public void addData(int position, Collection<? extends T> newData) {
        mData.addAll(position, newData);
        notifyItemRangeInserted(position, newData.size());
    }

    public void setData(int index, T data) {
        mData.set(index, data);
        notifyItemChanged(index);
    }

    public void remove(int position) {
        mData.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mData.size() - position);
    }

    @Override
    public int getItemCount() {
        return mData.size() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= mData.size() && getLoadMoreViewCount() == 1) {
            return LOADING_VIEW;
        }
        return getDefItemViewType(position);
    }

    protected int getDefItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        if (viewType == LOADING_VIEW) {
            K footer = createBaseViewHolder(parent, loadMoreView.getLayoutId());
            footer.itemView.setOnClickListener(v -> {
                if (loadMoreView.getLoadMoreStatus() == BaseLoadMoreView.STATUS_FAIL) {
                    loadMoreView.setLoadMoreStatus(BaseLoadMoreView.STATUS_DEFAULT);
                    notifyItemChanged(mData.size());
                }
            });
            return footer;
        }
        final K holder = onCreateDefViewHolder(parent, viewType);
        holder.setAdapter(this);
        // The library sets a row click listener only if an OnItemClickListener is already set when
        // the holder is made, and passes the layout position. This stub always sets one, reads the
        // listener at click time, passes the adapter position and ignores clicks on a row with no
        // position.
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
            }
        });
        return holder;
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, mLayoutResId);
    }

    protected K createBaseViewHolder(ViewGroup parent, int layoutResId) {
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(parent.getContext());
        }
        return createBaseViewHolder(mLayoutInflater.inflate(layoutResId, parent, false));
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        Class<?> holderClass = holderClass(getClass());
        if (holderClass != null && holderClass != BaseViewHolder.class) {
            try {
                Constructor<?> c;
                if (holderClass.isMemberClass() && !java.lang.reflect.Modifier.isStatic(holderClass.getModifiers())) {
                    c = holderClass.getDeclaredConstructor(getClass(), View.class);
                    c.setAccessible(true);
                    return (K) c.newInstance(this, view);
                }
                c = holderClass.getDeclaredConstructor(View.class);
                c.setAccessible(true);
                return (K) c.newInstance(view);
            } catch (ReflectiveOperationException ignored) {
                // falls back to the plain holder
            }
        }
        return (K) new BaseViewHolder(view);
    }

    private static Class<?> holderClass(Class<?> z) {
        while (z != null && z != Object.class) {
            Type type = z.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                    if (arg instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) arg)) {
                        return (Class<?>) arg;
                    }
                    if (arg instanceof ParameterizedType) {
                        Type raw = ((ParameterizedType) arg).getRawType();
                        if (raw instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) raw)) {
                            return (Class<?>) raw;
                        }
                    }
                }
            }
            z = z.getSuperclass();
        }
        return null;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        autoLoadMore(position);
        if (holder.getItemViewType() == LOADING_VIEW) {
            loadMoreView.convert(holder);
            return;
        }
        convert(holder, getItem(position));
    }

    public int getViewHolderPosition(RecyclerView.ViewHolder viewHolder) {
        return viewHolder.getAdapterPosition();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public final OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    public final OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }
}
