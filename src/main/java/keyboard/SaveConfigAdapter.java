/*
 * Binds saved keyboard configurations into rows that have a name, a clickable delete icon,
 * alternating backgrounds and a one-row selection toggled through setSelectedPosition.
 * selectedPosition, lastSelected and hasSelection are shared state: setSelectedPosition marks the
 * rows to rebind, and convert decides each row's selected state from them.
 */
package keyboard;

import com.lornelia.pelritec.core.R;

import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo;

import java.util.List;

import com.recyclerview.BaseQuickAdapter;
import com.recyclerview.BaseViewHolder;

public final class SaveConfigAdapter extends BaseQuickAdapter {

    public int lastSelected;
    public int selectedPosition;
    public boolean hasSelection;


    public SaveConfigAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {

        KeyboardInfo info = (KeyboardInfo) item;
        helper.setText(R.id.dl_gkeyboard_savenconfig_clissify_name,info.getKey_name());
        helper.addOnClickListener(R.id.dl_gkeyboard_saveconfig_delete);
        // Selecting the already selected row again toggles it. After setSelectedPosition(2),
        // binding row 2 with lastSelected 0 selects it and sets lastSelected to 2. A second
        // setSelectedPosition(2) rebinds row 2, finds lastSelected 2, clears it and sets
        // lastSelected to -1. A third call selects it again.
        if(helper.getLayoutPosition() == selectedPosition){
            if(helper.getLayoutPosition() == lastSelected){
                if(hasSelection){
                    helper.itemView.setSelected(false);
                    lastSelected = -1;
                }else{
                    helper.itemView.setSelected(true);
                    lastSelected = selectedPosition;
                }
            }else{
                if(hasSelection){
                    helper.itemView.setSelected(true);
                    lastSelected = selectedPosition;
                }else{
                    if(lastSelected == -1){
                        helper.itemView.setSelected(false);
                        lastSelected = -1;
                    }else{
                        helper.itemView.setSelected(true);
                        lastSelected = selectedPosition;
                    }
                }
            }
        }else{
            helper.itemView.setSelected(false);
        }

        // Even layout positions get dl_keyboard_saveconfig_odd_bg and odd positions get
        // dl_keyboard_saveconfig_even_bg.
        if(helper.getLayoutPosition() % 2 ==0){
            helper.itemView.setBackgroundResource(R.drawable.dl_keyboard_saveconfig_odd_bg);
        } else {
            helper.itemView.setBackgroundResource(R.drawable.dl_keyboard_saveconfig_even_bg);
        }
    }

    /**
     * Sets hasSelection for good, then rebinds the previous and new rows; passing the current
     * position rebinds just that row so convert can toggle it.
     */
    public void setSelectedPosition(int position) {
        hasSelection = true;
        if (position != selectedPosition) {
            if (selectedPosition != -1) {
                notifyItemChanged(selectedPosition);
            }
            selectedPosition = position;
            if(selectedPosition != -1) {
                notifyItemChanged(position);
            }
        }else if(position != -1){
            notifyItemChanged(selectedPosition);
        }
    }
}
