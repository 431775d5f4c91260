/*
 * Shows HomePageItem entries as tappable icon-and-text rows in a RecyclerView. onCreateViewHolder
 * inflates a row and finds its views. onBindViewHolder fills them from items and attaches a click
 * handler built from this adapter and the holder. The listener given to setOnItemClickListener is
 * kept in itemClickListener.
 */
package app.menu;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.mediarouter.app.RowClickListener;
import androidx.recyclerview.widget.RecyclerView;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.loader.DLImageLoader;
import com.lornelia.pelritec.core.widget.menufloatwindow.bean.HomePageItem;
import com.lornelia.pelritec.core.widget.menufloatwindow.view.HomePageCallback;

import java.util.List;

public final class HomePageAdapter extends RecyclerView.Adapter {
    /**
     * Used by reference and never copied or changed here, so the caller has to notify the adapter
     * after editing it.
     */
    public final List<HomePageItem> items;
    public HomePageCallback itemClickListener;
    public final LayoutInflater inflater;

    public HomePageAdapter(Context context, List<HomePageItem> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HomeItemHolder homeItemHolder = (HomeItemHolder) holder;
        // An image is loaded only for rows with text and cleared on blank ones, while the text is
        // set whether empty or not.
        if (!TextUtils.isEmpty(items.get(position).getString())) {
            DLImageLoader.getInstance().displayImage(homeItemHolder.iconView, items.get(position).getResId());
        } else {
            homeItemHolder.iconView.setImageDrawable(null);
        }
        homeItemHolder.textView.setText(items.get(position).getString());
        // A new click handler is made on each bind, so it refers to the holder being bound now.
        homeItemHolder.itemLayout.setOnClickListener(new RowClickListener(this, homeItemHolder, 4));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself.
        View rowView = inflater.inflate(R.layout.dl_menu_item_homepage, parent, false);
        HomeItemHolder homeItemHolder = new HomeItemHolder(rowView);
        homeItemHolder.itemLayout = rowView.findViewById(R.id.item);
        homeItemHolder.iconView = rowView.findViewById(R.id.iv_icon);
        homeItemHolder.textView = rowView.findViewById(R.id.tv_text);
        return homeItemHolder;
    }

    public void setOnItemClickListener(HomePageCallback listener) {
        itemClickListener = listener;
    }
}
