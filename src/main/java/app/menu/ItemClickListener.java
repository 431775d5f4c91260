/*
 * Handles clicks on the icon, shadow and text views of one row built by CustomizeAdapter, and
 * passes a home-page selection to the adapter's listener through CallbackAdapter.selectHomePage.
 * The adapter makes one instance per view on every bind, capturing the row position and holder at
 * that moment. The mode chosen at bind is 0 for the icon, 1 for the shadow and 2 for the text. The
 * position indexes the adapter's live items list, while the value sent on is the holder's current
 * adapter position.
 */
package app.menu;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CallbackAdapter;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.widget.menufloatwindow.bean.HomePageItem;

import java.util.List;

public final class ItemClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick; any value other than 0 and 1 takes the default branch, which
     * runs the same steps as mode 1.
     */
    public final int mode;
    public final CustomizeAdapter adapter;
    /**
     * Bind-time index into adapter.items, used only to read row text; the callback itself receives
     * holder.getAdapterPosition() rather than this value.
     */
    public final int position;
    public final CustomizeItemHolder holder;

    public ItemClickListener(CustomizeAdapter adapter, int position, CustomizeItemHolder customizeItemHolder, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.position = position;
        holder = customizeItemHolder;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                CustomizeAdapter owner = adapter;
                if (owner.itemClickListener != null) {
                    int pos = position;
                    // A negative position does nothing, and so does a missing listener.
                    if (pos >= 0) {
                        List<HomePageItem> list = owner.items;
                        // A row with non-empty text is selected straight away; mode 0 leaves the
                        // shadow drawable untouched.
                        if (!TextUtils.isEmpty(list.get(pos).getString())) {
                            RecyclerView.ViewHolder viewHolder = holder;
                            ((CallbackAdapter) owner.itemClickListener).selectHomePage(viewHolder.getAdapterPosition());
                        }
                        int prevPos = pos - 1;
                        // This second path fires only for an empty row whose previous row has
                        // text, so one click makes at most one selectHomePage call. Example: with
                        // texts ["A", ""], clicking position 1 fails the first check, and prevPos
                        // 0 has text, so row 1 is selected here. Clicking position 0 selects it
                        // through the first check and then returns here, because prevPos is -1.
                        if (prevPos < 0 || TextUtils.isEmpty(list.get(prevPos).getString()) || !TextUtils.isEmpty(list.get(pos).getString())) {
                            return;
                        }
                        CallbackAdapter listener = owner.itemClickListener;
                        int adapterPosition = holder.getAdapterPosition();
                        ((CallbackAdapter) listener).selectHomePage(adapterPosition);
                        return;
                    }
                    return;
                }
                return;
            }
            case 1: {
                CustomizeAdapter owner = adapter;
                if (owner.itemClickListener != null) {
                    int pos = position;
                    if (pos >= 0) {
                        List<HomePageItem> list = owner.items;
                        if (!TextUtils.isEmpty(list.get(pos).getString())) {
                            // Marks this row with the selected shadow at once; other rows keep
                            // their drawables until the adapter rebinds them, since
                            // selectedPosition is not changed here.
                            holder.shadowView.setImageDrawable(owner.context.getResources().getDrawable(R.mipmap.dl_menu_selected_icon_shadow));
                            CallbackAdapter listener = owner.itemClickListener;
                            CustomizeItemHolder customizeItemHolder = holder;
                            int adapterPosition = customizeItemHolder.getAdapterPosition();
                            ((CallbackAdapter) listener).selectHomePage(adapterPosition);
                        }
                        int prevPos = pos - 1;
                        if (prevPos < 0 || TextUtils.isEmpty(list.get(prevPos).getString()) || !TextUtils.isEmpty(list.get(pos).getString())) {
                            return;
                        }
                        CallbackAdapter listener = owner.itemClickListener;
                        int adapterPosition = holder.getAdapterPosition();
                        ((CallbackAdapter) listener).selectHomePage(adapterPosition);
                        return;
                    }
                    return;
                }
                return;
            }
            // Mode 2 and any other value follow the same steps as mode 1, shadow included.
            default: {
                CustomizeAdapter owner = adapter;
                if (owner.itemClickListener != null) {
                    int pos = position;
                    if (pos >= 0) {
                        List<HomePageItem> list = owner.items;
                        if (!TextUtils.isEmpty(list.get(pos).getString())) {
                            holder.shadowView.setImageDrawable(owner.context.getResources().getDrawable(R.mipmap.dl_menu_selected_icon_shadow));
                            CallbackAdapter listener = owner.itemClickListener;
                            CustomizeItemHolder customizeItemHolder = holder;
                            int adapterPosition = customizeItemHolder.getAdapterPosition();
                            ((CallbackAdapter) listener).selectHomePage(adapterPosition);
                        }
                        int prevPos = pos - 1;
                        if (prevPos < 0 || TextUtils.isEmpty(list.get(prevPos).getString()) || !TextUtils.isEmpty(list.get(pos).getString())) {
                            return;
                        }
                        CallbackAdapter listener = owner.itemClickListener;
                        int adapterPosition = holder.getAdapterPosition();
                        ((CallbackAdapter) listener).selectHomePage(adapterPosition);
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }
}
