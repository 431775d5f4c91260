/*
 * Shows a list of SelectHungUpTimeBean choices in a RecyclerView, each row with its content, a tip
 * and a selection icon. setData replaces the list, records which entry is marked selected and
 * redraws every row. Binding then reads each bean's own flag to set the icon. Row clicks go to a
 * RowClickListener built from this adapter and the row's holder.
 */
package app.menu.controls;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.mediarouter.app.RowClickListener;
import androidx.recyclerview.widget.RecyclerView;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.io.selecthunguptime.SelectHungUpTimeBean;

import ixrelor.TimeItemClickListener;

import java.util.ArrayList;
import java.util.List;

public final class SelectTimeAdapter extends RecyclerView.Adapter {
    public ArrayList items;
    public LayoutInflater inflater;
    public int selectedPosition;
    public RecyclerView recyclerView;
    public TimeItemClickListener helper;

    /**
     * The list is cast, so it must be an ArrayList. If several beans are selected,
     * selectedPosition ends on the last one; if none is, it keeps its previous value.
     */
    public void setData(List result) {
        items = (ArrayList) result;
        int size = items.size();
        for (int i = 0; i < size; i++) {
            if (((SelectHungUpTimeBean) items.get(i)).isSelected()) {
                this.selectedPosition = i;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // items stays null until setData is called, and the list shows no rows until then.
        if (items == null) {
            return 0;
        }
        return items.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // inflater is not set anywhere in this class, so it must be assigned before the
        // RecyclerView asks for its first row.
        View inflate = inflater.inflate(R.layout.dl_item_select_hung_up_time, viewGroup, false);
        SelectTimeViewHolder itemRecordViewHolder = new SelectTimeViewHolder(inflate);
        itemRecordViewHolder.contentText = inflate.findViewById(R.id.tv_select_content);
        itemRecordViewHolder.tipText = inflate.findViewById(R.id.tv_select_tip);
        itemRecordViewHolder.selectIcon = inflate.findViewById(R.id.iv_select);

        return itemRecordViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SelectTimeViewHolder itemRecordViewHolder = (SelectTimeViewHolder) viewHolder;
        itemRecordViewHolder.selectIcon.setSelected(((SelectHungUpTimeBean) this.items.get(i)).isSelected());
        String name = ((SelectHungUpTimeBean) this.items.get(i)).getContent();
        itemRecordViewHolder.contentText.setText(name);
        String tip = ((SelectHungUpTimeBean) this.items.get(i)).getTip();
        itemRecordViewHolder.tipText.setText(tip);
        // A new click listener is made on every bind, so a recycled row gets one built for its
        // current holder.
        itemRecordViewHolder.itemView.setOnClickListener(new RowClickListener(this, itemRecordViewHolder, 1));
    }


}
