/*
 * Holds the tab models and their views and toggles one tab's selected look. tabs and the children
 * of tabContainer must be in the same order, because one index addresses both. selectedIndex is
 * kept by callers such as TabClickListener, not by setTabSelected.
 */
package keyboard2;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lornelia.pelritec.core.utils.CommonUtils;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.VkMainTab;

import java.util.ArrayList;

public final class TabStrip {
    public ArrayList<VkMainTab> tabs;
    public TabItemListener listener;
    public int selectedIndex;

    public Context context;
    public ViewGroup tabContainer;

    /**
     * Toggles rather than sets: the new state is the opposite of the model's current isSelected.
     * An out-of-range index does nothing, and a child that is not a ViewGroup still flips the
     * model.
     */
    public final void setTabSelected(int index) {
        if (index < 0 || index >= this.tabs.size()) {
            return;
        }
        VkMainTab tab = this.tabs.get(index);
        boolean selected = tab.isSelected();
        boolean nowSelected = !selected;
        ViewGroup tabContainer = this.tabContainer;
        View childView = tabContainer.getChildAt(index);
        if (childView instanceof ViewGroup) {
            ViewGroup tabView = ((ViewGroup) tabContainer.getChildAt(index));
            for (int j = 0; j < tabView.getChildCount(); j++) {
                // Only a TextView in the first slot is resized: 15 dp when becoming selected and
                // 14 dp when deselected. The size is converted to pixels because the unit is
                // TypedValue.COMPLEX_UNIT_PX.
                if (j == 0 && tabView.getChildAt(j) instanceof TextView) {
                    ((TextView) tabView.getChildAt(j))
                            .setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                    CommonUtils.dip2px(this.context,
                                            !selected
                                                    ? 15.0F
                                                    : 14.0F));
                }
                // Every child of the tab, not only the text, receives the new selected state.
                tabView.getChildAt(j)
                        .setSelected(nowSelected);
            }
        }
        tab.setSelected(nowSelected);
    }

    /**
     * TabClickListener reads this listener on each click and ignores clicks while it is null.
     */
    public void setOnItemClickedListener(TabItemListener listener) {
        this.listener = listener;
    }
}
