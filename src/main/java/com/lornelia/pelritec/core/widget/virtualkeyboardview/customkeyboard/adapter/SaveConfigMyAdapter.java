/*
 * Binds KeyboardInfo entries into rows that show a name and a clickable delete icon, with
 * backgrounds striped by position parity. It tracks one selected row that is toggled off by
 * selecting it again. setSelectedPosition sets the change flag and requests a rebind. convert then
 * works out the row's state from mSelectedPositon, lastSelectedPositon and the flag, and
 * getIsSelected reports the outcome. The flag is cleared only through
 * setLastSelectedChanged(false); while it stays true, each rebind of the selected row flips it
 * again.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.adapter;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.recyclerview.BaseQuickAdapter;
import com.recyclerview.BaseViewHolder;

public class SaveConfigMyAdapter extends BaseQuickAdapter<KeyboardInfo, BaseViewHolder> {

    /**
     * The row whose selected state convert last applied, or INITIAL_POSITION when no row is shown
     * as selected.
     */
    private int lastSelectedPositon = -1;
    private int mSelectedPositon = -1;
    private boolean isLastSelectPositionChanged = false;
    public static final int INITIAL_POSITION = -1;

    public SaveConfigMyAdapter() {
        super(R.layout.dl_gkeyboard_saveconfig_classify_item);
    }

    @Override
    public void convert(BaseViewHolder helper, KeyboardInfo item) {
        helper
                .setText(R.id.dl_gkeyboard_savenconfig_clissify_name, item.getKey_name())
                .addOnClickListener(R.id.dl_gkeyboard_saveconfig_delete);
        // Worked through: both positions start at -1. setSelectedPosition(2) sets the flag and
        // rebinds row 2, which reaches the last branch, becomes selected and sets
        // lastSelectedPositon to 2. Calling setSelectedPosition(2) again rebinds row 2 with both
        // positions equal and the flag set, so the row is deselected and lastSelectedPositon goes
        // back to -1.
        int position = helper.getLayoutPosition();
        if (position == mSelectedPositon) {
            if (position == lastSelectedPositon) {
                if (isLastSelectPositionChanged) {
                    helper.itemView.setSelected(false);
                    lastSelectedPositon = INITIAL_POSITION;
                } else {
                    helper.itemView.setSelected(true);
                    lastSelectedPositon = mSelectedPositon;
                }

            } else if (!isLastSelectPositionChanged && lastSelectedPositon == INITIAL_POSITION) {
                helper.itemView.setSelected(false);
                lastSelectedPositon = INITIAL_POSITION;
            } else {
                helper.itemView.setSelected(true);
                lastSelectedPositon = mSelectedPositon;
            }
        } else {
            helper.itemView.setSelected(false);
        }
        // Chooses between the two backgrounds by whether the layout position is even or odd.
        if (0 == position % 2) {
            helper.itemView.setBackgroundResource(R.drawable.dl_keyboard_saveconfig_odd_bg);
        } else {
            helper.itemView.setBackgroundResource(R.drawable.dl_keyboard_saveconfig_even_bg);
        }
    }

    public void setLastSelectedChanged(boolean isLastSelectPositionChanged) {
        this.isLastSelectPositionChanged = isLastSelectPositionChanged;
    }

    /**
     * 是否已经选中
     */
    public boolean getIsSelected() {
        // True only once convert has applied a selection to mSelectedPositon; a toggled-off row
        // gives false even though mSelectedPositon still names it.
        return lastSelectedPositon == mSelectedPositon && lastSelectedPositon != INITIAL_POSITION ? true : false;
    }

    /**
     * 设置选中
     */
    public void setSelectedPosition(int newSelectedPosition) {
        setLastSelectedChanged(true);
        // Selecting the same row again only rebinds it; convert does the toggling.
        if (newSelectedPosition == mSelectedPositon) {
            if (newSelectedPosition != INITIAL_POSITION) {
                notifyItemChanged(mSelectedPositon);
            }
        } else {
            if (mSelectedPositon != INITIAL_POSITION) {
                notifyItemChanged(mSelectedPositon);
            }
            mSelectedPositon = newSelectedPosition;
            if (mSelectedPositon != INITIAL_POSITION) {
                notifyItemChanged(mSelectedPositon);
            }

        }

    }
}
