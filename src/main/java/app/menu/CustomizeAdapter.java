/*
 * Binds HomePageItem entries into editable rows of icon, delete button, selection shadow and text
 * for a RecyclerView. setItems swaps the list contents and the highlighted index, and
 * onBindViewHolder draws each row from items and selectedPosition and attaches fresh click
 * listeners. ItemClickListener reads items, context and itemClickListener back from this adapter.
 * Clicks do nothing until setOnItemClickListener has stored a listener.
 */
package app.menu;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.mediarouter.app.RowClickListener;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CallbackAdapter;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.loader.DLImageLoader;
import com.lornelia.pelritec.core.widget.menufloatwindow.bean.HomePageItem;

import java.util.List;

public final class CustomizeAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Held by reference and changed in place by setItems, so the caller's list and this adapter
     * share the same object.
     */
    public final List<HomePageItem> items;
    public final LayoutInflater inflater;
    public CallbackAdapter itemClickListener;
    /**
     * The row that gets the selected shadow on bind; it stays 0 until setItems sets it.
     */
    public int selectedPosition;

    public CustomizeAdapter(Context context, List<HomePageItem> items) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;
    }

    public final void setItems(int position, List<HomePageItem> newItems) {
        // Because clear runs before addAll, passing items itself as newItems leaves the list
        // empty.
        items.clear();
        items.addAll(newItems);
        selectedPosition = position;
        // Rebinds every row, so each shadow is redrawn against the new selectedPosition.
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CustomizeItemHolder customizeItemHolder = (CustomizeItemHolder) holder;
        customizeItemHolder.textView.setText(items.get(position).getString());
        // Empty text marks a placeholder row: the delete button and icon are hidden
        // and no image is loaded.
        if (TextUtils.isEmpty(items.get(position).getString())) {
            customizeItemHolder.deleteLayout.setVisibility(View.GONE);
            customizeItemHolder.iconView.setVisibility(View.GONE);
        } else {
            customizeItemHolder.deleteLayout.setVisibility(View.VISIBLE);
            customizeItemHolder.iconView.setVisibility(View.VISIBLE);
            DLImageLoader.getInstance().displayImage(customizeItemHolder.iconView, items.get(position).getResId());
        }
        // Both branches set the shadow, because a recycled holder may still carry the drawable
        // from another row.
        if (position == selectedPosition) {
            customizeItemHolder.shadowView.setImageDrawable(context.getResources().getDrawable(R.mipmap.dl_menu_selected_icon_shadow));
        } else {
            customizeItemHolder.shadowView.setImageDrawable(null);
        }
        customizeItemHolder.deleteLayout.setOnClickListener(new RowClickListener(this, customizeItemHolder, 3));
        // New listeners are made on each bind so they capture the current position; the last
        // constructor argument picks the branch in ItemClickListener.
        customizeItemHolder.iconView.setOnClickListener(new ItemClickListener(this, position, customizeItemHolder, 0));
        customizeItemHolder.shadowView.setOnClickListener(new ItemClickListener(this, position, customizeItemHolder, 1));
        customizeItemHolder.textView.setOnClickListener(new ItemClickListener(this, position, customizeItemHolder, 2));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View rowView = inflater.inflate(R.layout.dl_menu_item_customizehomepage, parent, false);
        CustomizeItemHolder customizeItemHolder = new CustomizeItemHolder(rowView);
        customizeItemHolder.itemLayout = rowView.findViewById(R.id.item);
        customizeItemHolder.deleteLayout = rowView.findViewById(R.id.iv_icon_delete);
        customizeItemHolder.iconView = rowView.findViewById(R.id.iv_icon);
        customizeItemHolder.shadowView = rowView.findViewById(R.id.iv_icon_shadow);
        customizeItemHolder.textView = rowView.findViewById(R.id.tv_text);
        return customizeItemHolder;
    }

    /**
     * ItemClickListener passes home-page selections to this CallbackAdapter.
     */
    public void setOnItemClickListener(CallbackAdapter listener) {
        itemClickListener = listener;
    }
}
