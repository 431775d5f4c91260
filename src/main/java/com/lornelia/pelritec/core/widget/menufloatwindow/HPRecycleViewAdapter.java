/*
 * Shows HomePageItem rows as plain icon-and-label tiles. setDatas replaces the contents of the
 * list given to the constructor and rebinds every row. Each tile's root frame forwards taps to the
 * single registered OnItemClickListener. There is no highlight, no delete badge and no blank-slot
 * filter, so blank rows report taps too.
 */
package com.lornelia.pelritec.core.widget.menufloatwindow;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.loader.DLImageLoader;
import com.lornelia.pelritec.core.widget.menufloatwindow.bean.HomePageItem;

import java.util.List;

/**
 * Describe:首页列表适配器
 */
public class HPRecycleViewAdapter extends RecyclerView.Adapter<HPRecycleViewAdapter.ViewHolder> {
    private final List<HomePageItem> mItems;
    private final LayoutInflater mInflater;
    private OnItemClickListener onItemClickListener;

    public HPRecycleViewAdapter(Context context, List<HomePageItem> items) {
        this.mInflater = LayoutInflater.from(context);
        this.mItems = items;
    }

    /**
     * The argument must not be mItems itself, because clear would empty it before addAll copies
     * from it.
     */
    public void setDatas(List<HomePageItem> mItems) {
        this.mItems.clear();
        this.mItems.addAll(mItems);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The item views are cached in the holder here, so binding does only data work.
        View view = mInflater.inflate(R.layout.dl_menu_item_homepage, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.frameLayout = view.findViewById(R.id.item);
        viewHolder.mImg = view.findViewById(R.id.iv_icon);
        viewHolder.mTxt = view.findViewById(R.id.tv_text);
        return viewHolder;
    }

    /**
     * 设置item的监听事件的接口
     *
     * @param onItemClickListener 接口对象
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // Only rows with text get an image load; blank rows have mImg cleared.
        if (!TextUtils.isEmpty(mItems.get(position).getString())) {
            DLImageLoader.getInstance().displayImage(viewHolder.mImg, mItems.get(position).getResId());
        } else {
            viewHolder.mImg.setImageDrawable(null);
        }
        // The label is set on every bind, blank rows included, so a reused holder never keeps a
        // previous row's text.
        viewHolder.mTxt.setText(mItems.get(position).getString());
        // Each bind replaces the frame's listener. A tap with no listener registered is ignored.
        // The reported index is read at tap time and can be NO_POSITION while a row is being
        // removed.
        viewHolder.frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onItemClickListener) {
                    onItemClickListener.onItemClick(v, viewHolder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * The holder is static, so it holds no reference to the adapter. Its fields are assigned in
     * onCreateViewHolder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        FrameLayout frameLayout;
        ImageView mImg;
        TextView mTxt;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int pos);
    }
}
