/*
 * Shows SelectHungUpTimeBean entries as a single-choice RecyclerView list. setData loads the beans
 * and records which one is selected. A row click clears the old selection in both its bean and its
 * view, marks the clicked bean and view, and then reports the position to the listener. The
 * mSelectedPos index links the click handler to the data.
 */
package com.lornelia.pelritec.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.io.selecthunguptime.SelectHungUpTimeBean;

import java.util.List;

public class SelectHungUpTimeAdapter extends RecyclerView.Adapter<SelectHungUpTimeAdapter.SelectHungUpTimeVH> {
    private LayoutInflater mInflater;
    private List<SelectHungUpTimeBean> mDatas;
    /**
     * Index of the selected bean. It defaults to 0, so the first click always clears some row,
     * even when no bean was flagged.
     */
    private int mSelectedPos = 0;
    /**
     * Used to find the on-screen holder of the previous selection, so its icon can be changed
     * directly.
     */
    private RecyclerView mRv;
    private OnItemClickListener mListener;

    public SelectHungUpTimeAdapter(Context context, RecyclerView view, OnItemClickListener listener) {
        mInflater = LayoutInflater.from(context);
        mRv = view;
        mListener = listener;
    }

    /**
     * The datas list must not be null. If several beans are flagged, the last one wins: flags at 1
     * and 3 give mSelectedPos 3, and bean 1 stays flagged.
     */
    public void setData(List<SelectHungUpTimeBean> datas) {
        mDatas = datas;
        mSelectedPos = 0;
        int length = mDatas.size();
        for (int i = 0; i < length; i++) {
            if (mDatas.get(i).isSelected()) {
                mSelectedPos = i;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Swaps in the new bean and redraws only that row. mSelectedPos is left unchanged.
     */
    public synchronized void notifyItem(int position, SelectHungUpTimeBean bean) {
        mDatas.remove(position);
        mDatas.add(position, bean);
        notifyItemChanged(position);
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    @NonNull
    @Override
    public SelectHungUpTimeAdapter.SelectHungUpTimeVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.dl_item_select_hung_up_time, parent, false);
        return new SelectHungUpTimeVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final SelectHungUpTimeVH holder, final int position) {
        holder.mIvSelect.setSelected(mDatas.get(position).isSelected());
        holder.mTvContent.setText(mDatas.get(position).getContent());
        holder.mTvTip.setText(mDatas.get(position).getTip());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deselect the previously selected item, or refresh it if it is not on screen
                SelectHungUpTimeVH previous = (SelectHungUpTimeVH) mRv.findViewHolderForAdapterPosition(mSelectedPos);
                // An off-screen row has no holder, so it is rebound instead. By then its bean flag
                // has already been cleared below.
                if (previous != null) {
                    previous.mIvSelect.setSelected(false);
                } else {
                    notifyItemChanged(mSelectedPos);
                }
                mDatas.get(mSelectedPos).setSelected(false);
                // The current adapter position is read here because the bound position can be
                // stale after items move.
                mSelectedPos = holder.getAdapterPosition();
                mDatas.get(mSelectedPos).setSelected(true);
                holder.mIvSelect.setSelected(true);
                if (mListener != null) {
                    mListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 until setData has been called.
        return mDatas == null ? 0 : mDatas.size();
    }

    public static class SelectHungUpTimeVH extends RecyclerView.ViewHolder {
        private TextView mTvContent;
        private TextView mTvTip;
        private ImageView mIvSelect;

        public SelectHungUpTimeVH(@NonNull View itemView) {
            super(itemView);
            mTvContent = (TextView) itemView.findViewById(R.id.tv_select_content);
            mTvTip = (TextView) itemView.findViewById(R.id.tv_select_tip);
            mIvSelect = (ImageView) itemView.findViewById(R.id.iv_select);
        }
    }
}
