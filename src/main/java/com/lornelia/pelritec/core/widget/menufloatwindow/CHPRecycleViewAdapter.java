/*
 * Shows a list of HomePageItem rows as editable tiles, each with an icon, a label, a delete badge
 * and a shadow layer that marks one highlighted position. setDatas empties and refills the list
 * given to the constructor, stores the highlighted index and rebinds every row. A row with an
 * empty label is drawn as a blank slot, with its icon and delete badge hidden. A tap on the delete
 * badge goes to onDeleteClick. A tap on the icon, shadow or label goes to onItemClick, but only
 * for a filled row or for a blank slot that comes straight after a filled one.
 */
package com.lornelia.pelritec.core.widget.menufloatwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.loader.DLImageLoader;
import com.lornelia.pelritec.core.widget.menufloatwindow.bean.HomePageItem;

import java.util.List;

/**
 * Describe: 自定义首页列表适配器
 */
public class CHPRecycleViewAdapter extends RecyclerView.Adapter<CHPRecycleViewAdapter.ViewHolder> {
    /**
     * The constructor stores the caller's list itself, not a copy, so setDatas also changes the
     * caller's list.
     */
    private final List<HomePageItem> mItems;
    private final LayoutInflater mInflater;
    private final Context mContext;
    private OnItemClickListener onItemClickListener;
    /**
     * The adapter index whose shadow shows the selected drawable. It stays at the int default of
     * 0, so the first row is highlighted, until setDatas sets it.
     */
    private int brightPosition;

    public CHPRecycleViewAdapter(Context context, List<HomePageItem> items) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mItems = items;
    }

    /**
     * The argument must be a different list from mItems: clear runs first, so passing the same
     * list would leave the adapter empty.
     */
    public void setDatas(List<HomePageItem> mItems, int brightPosition) {
        this.mItems.clear();
        this.mItems.addAll(mItems);
        this.brightPosition = brightPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The child views are looked up once here and cached in the holder, so binding a reused
        // holder needs no further findViewById calls.
        View view = mInflater.inflate(R.layout.dl_menu_item_customizehomepage, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.frameLayout = view.findViewById(R.id.item);
        viewHolder.mDelete = view.findViewById(R.id.iv_icon_delete);
        viewHolder.mImg = view.findViewById(R.id.iv_icon);
        viewHolder.mImgShadow = view.findViewById(R.id.iv_icon_shadow);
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
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        viewHolder.mTxt.setText(mItems.get(position).getString());
        // TextUtils.isEmpty treats both null and "" as blank. Both branches set visibility
        // explicitly because holders are reused, and a recycled holder would otherwise keep the
        // previous row's state.
        if (TextUtils.isEmpty(mItems.get(position).getString())) {
            viewHolder.mDelete.setVisibility(View.GONE);
            viewHolder.mImg.setVisibility(View.GONE);
        } else {
            viewHolder.mDelete.setVisibility(View.VISIBLE);
            viewHolder.mImg.setVisibility(View.VISIBLE);
            DLImageLoader.getInstance().displayImage(viewHolder.mImg, mItems.get(position).getResId());
        }
        // Every other row is cleared explicitly for reuse. For example, with brightPosition 2, row
        // 2 gets the shadow and rows 0, 1 and 3 get null.
        if (position == brightPosition) {
            viewHolder.mImgShadow.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.dl_menu_selected_icon_shadow));
        } else {
            viewHolder.mImgShadow.setImageDrawable(null);
        }

        viewHolder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onItemClickListener) {
                    // getAdapterPosition is read at tap time, so the index follows later moves. It
                    // can be RecyclerView.NO_POSITION (-1) while the holder is being removed.
                    onItemClickListener.onDeleteClick(v, viewHolder.getAdapterPosition());
                }
            }
        });

        viewHolder.mImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two inner checks never both pass. For labels ["A","B","",""], taps on rows 0
                // and 1 report because they are filled. A tap on row 2 reports because row 1 is
                // filled. A tap on row 3 is ignored because row 2 is blank. A blank row 0 is
                // always ignored, since position - 1 is negative.
                if (onItemClickListener != null && position >= 0) {
                    //如果当前的item的数据不为空，就相应此次点击事件
                    if (!TextUtils.isEmpty(mItems.get(position).getString())) {
                        onItemClickListener.onItemClick(v, viewHolder.getAdapterPosition());
                    }
                    //如果当前的item的数据为空并且前一个不为空就相应此次点击事件
                    if ((position - 1 >= 0) && !TextUtils.isEmpty(mItems.get(position - 1).getString()) && TextUtils.isEmpty(mItems.get(position).getString())) {
                        onItemClickListener.onItemClick(v, viewHolder.getAdapterPosition());
                    }
                }
            }
        });

        viewHolder.mImgShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null && position >= 0) {
                    //如果当前的item的数据不为空，就相应此次点击事件
                    if (!TextUtils.isEmpty(mItems.get(position).getString())) {
                        // Unlike an icon tap, a tap on a filled row's shadow paints the selected
                        // shadow at once, before the listener runs. brightPosition is not updated,
                        // so the next bind redraws the shadow from brightPosition.
                        viewHolder.mImgShadow.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.dl_menu_selected_icon_shadow));
                        onItemClickListener.onItemClick(v, viewHolder.getAdapterPosition());
                    }
                    //如果当前的item的数据为空并且前一个不为空就相应此次点击事件
                    if ((position - 1 >= 0) && !TextUtils.isEmpty(mItems.get(position - 1).getString()) && TextUtils.isEmpty(mItems.get(position).getString())) {
                        onItemClickListener.onItemClick(v, viewHolder.getAdapterPosition());
                    }
                }
            }
        });

        viewHolder.mTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null && position >= 0) {
                    //如果当前的item的数据不为空，就相应此次点击事件
                    if (!TextUtils.isEmpty(mItems.get(position).getString())) {
                        // The label tap follows the same rules as the shadow tap, including
                        // painting the selected shadow on a filled row.
                        viewHolder.mImgShadow.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.dl_menu_selected_icon_shadow));
                        onItemClickListener.onItemClick(v, viewHolder.getAdapterPosition());
                    }
                    //如果当前的item的数据为空并且前一个不为空就相应此次点击事件
                    if ((position - 1 >= 0) && !TextUtils.isEmpty(mItems.get(position - 1).getString()) && TextUtils.isEmpty(mItems.get(position).getString())) {
                        onItemClickListener.onItemClick(v, viewHolder.getAdapterPosition());
                    }
                }
            }
        });
    }

    /**
     * The view fields are filled by onCreateViewHolder, not by this constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        FrameLayout frameLayout;
        RelativeLayout mDelete;
        ImageView mImg;
        ImageView mImgShadow;
        TextView mTxt;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Both callbacks receive the adapter position at tap time, not the position the row was bound
     * with.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int pos);

        void onDeleteClick(View v, int pos);
    }
}
