/*
 * Row click listener for the menu lists, built on each bind from the adapter and the row's holder;
 * kind picks the list:
 * - 1, a SelectTimeAdapter row: moves the selection mark from the old row to this one and tells the
 *   adapter's helper the position.
 * - 3, the delete button of a CustomizeAdapter row: the adapter's listener clears that slot.
 * - 4, a HomePageAdapter row: the home page's click listener gets the row item's id (HomePageItem.getId).
 * The row is the holder's adapter position at click time.
 */
package androidx.mediarouter.app;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.menu.CustomizeAdapter;
import app.menu.HomePageAdapter;
import app.menu.controls.SelectTimeAdapter;
import app.menu.controls.SelectTimeViewHolder;

import com.lornelia.pelritec.core.io.selecthunguptime.SelectHungUpTimeBean;
import com.lornelia.pelritec.core.widget.menufloatwindow.view.HomePageView;

public final class RowClickListener implements View.OnClickListener {
    public final Object adapter;
    public final RecyclerView.ViewHolder holder;
    public final int kind;

    public RowClickListener(Object adapter, RecyclerView.ViewHolder holder, int kind) {
        this.adapter = adapter;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 1: {
                SelectTimeAdapter timeAdapter = (SelectTimeAdapter) adapter;
                // The old row is unmarked on screen, or redrawn when it is scrolled away.
                SelectTimeViewHolder previous = (SelectTimeViewHolder) timeAdapter.recyclerView
                        .findViewHolderForAdapterPosition(timeAdapter.selectedPosition);
                if (previous != null) {
                    previous.selectIcon.setSelected(false);
                } else {
                    timeAdapter.notifyItemChanged(timeAdapter.selectedPosition);
                }
                ((SelectHungUpTimeBean) timeAdapter.items.get(timeAdapter.selectedPosition)).setSelected(false);
                timeAdapter.selectedPosition = holder.getAdapterPosition();
                ((SelectHungUpTimeBean) timeAdapter.items.get(timeAdapter.selectedPosition)).setSelected(true);
                ((SelectTimeViewHolder) holder).selectIcon.setSelected(true);
                if (timeAdapter.helper != null) {
                    timeAdapter.helper.onItemClick(holder.getAdapterPosition());
                }
                return;
            }
            case 3: {
                CustomizeAdapter customizeAdapter = (CustomizeAdapter) adapter;
                if (customizeAdapter.itemClickListener != null) {
                    customizeAdapter.itemClickListener.deleteHomePage(holder.getAdapterPosition());
                }
                return;
            }
            default: {
                HomePageAdapter homePageAdapter = (HomePageAdapter) adapter;
                if (homePageAdapter.itemClickListener != null) {
                    HomePageView view = homePageAdapter.itemClickListener.view;
                    if (view.homePageClickListener != null) {
                        view.homePageClickListener.itemsClick(homePageAdapter.items.get(holder.getAdapterPosition()).getId());
                    }
                }
            }
        }
    }
}
