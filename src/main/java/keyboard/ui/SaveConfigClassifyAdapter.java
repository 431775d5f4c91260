/*
 * Binds a list of KeyboardInfo rows, each showing the key name and striped by position, and keeps
 * at most one row highlighted. Two fields drive the highlight: checkedPosition is the row the
 * caller last pointed at through setCheckedPosition, and selectedPosition is the row actually
 * shown selected. setCheckedPosition turns selectable on and requests rebinds, and convert then
 * decides the highlight while binding the checked row and writes the outcome back into
 * selectedPosition. isCheckedSelected reports whether the checked row ended up highlighted.
 */
package keyboard.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.recyclerview.BaseQuickAdapter;
import com.recyclerview.BaseViewHolder;

public class SaveConfigClassifyAdapter extends BaseQuickAdapter<KeyboardInfo, BaseViewHolder> {

    /**
     * Updated only inside convert, so it lags until the checked row has been rebound.
     */
    public int selectedPosition = RecyclerView.NO_POSITION;
    /**
     * Changed only by setCheckedPosition, and RecyclerView.NO_POSITION means no row is checked.
     */
    public int checkedPosition = RecyclerView.NO_POSITION;
    /**
     * When true, rebinding an already selected checked row turns its highlight off. When false,
     * rebinding keeps the current state.
     */
    public boolean selectable = false;

    public SaveConfigClassifyAdapter(){
        super(R.layout.dl_gkeyboard_saveconfig_classify_item);
    }

    @Override
    public void convert(BaseViewHolder helper, KeyboardInfo item) {
        helper.setText(R.id.dl_gkeyboard_savenconfig_clissify_name, item.getKey_name())
                .f(R.id.dl_gkeyboard_saveconfig_delete);
        // The layout position drives both the selection comparison and the stripe choice below.
        int position = helper.getLayoutPosition();
        // The checked row updates its selection state while it is bound
        if(position == checkedPosition){
            if(position == selectedPosition){
                if(selectable){
                    helper.itemView.setSelected(false);
                    selectedPosition = RecyclerView.NO_POSITION;
                } else {
                    helper.itemView.setSelected(true);
                    selectedPosition = checkedPosition;
                }
            } else {
                if(!selectable && selectedPosition == RecyclerView.NO_POSITION){
                    helper.itemView.setSelected(false);
                    selectedPosition = RecyclerView.NO_POSITION;
                } else {
                    helper.itemView.setSelected(true);
                    selectedPosition = checkedPosition;
                }
            }
        } else {
            // Every row other than the checked one is drawn unselected, which clears the highlight
            // from a recycled view.
            helper.itemView.setSelected(false);
        }
        // The background is set on every bind so a recycled view never keeps the previous row's
        // stripe. Positions 0, 2 and 4 use dl_keyboard_saveconfig_odd_bg.
        if(position%2 == 0){
            helper.itemView.setBackgroundResource(R.drawable.dl_keyboard_saveconfig_odd_bg);
        } else {
            helper.itemView.setBackgroundResource(R.drawable.dl_keyboard_saveconfig_even_bg);
        }
    }

    public boolean isCheckedSelected(){
        // Both conditions are needed because two NO_POSITION values are equal but mean nothing is
        // selected.
        return selectedPosition == checkedPosition && selectedPosition != RecyclerView.NO_POSITION;
    }

    public void setSelectable(boolean selectable){
        this.selectable = selectable;
    }

    /**
     * Passing the current position again still rebinds that row, and because selectable is now
     * true, convert toggles it. Passing a new position rebinds the old checked row, which convert
     * then draws unselected, and also the new one.
     */
    public void setCheckedPosition(int position){
        setSelectable(true);
        if(position == checkedPosition){
            if(position != RecyclerView.NO_POSITION) {
                notifyItemChanged(checkedPosition);
            }
            return;
        }
        if(checkedPosition != RecyclerView.NO_POSITION) {
            notifyItemChanged(checkedPosition);
        }
        checkedPosition = position;
        if(checkedPosition != RecyclerView.NO_POSITION) {
            notifyItemChanged(position);
        }
    }

}
