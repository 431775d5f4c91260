/*
 * Builds a row of tab views inside the given container, one for each string, with the first tab
 * marked as selected, and keeps track of the selected index. A click only reports the position to
 * the listener; the caller must call selectTab to change what is shown. updateTabSelection flips a
 * tab's state instead of setting it, so selectTab flips the old tab off and the new tab on.
 */
package app.keyboard;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornelia.base.util.ViewUtils;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.utils.CommonUtils;
import com.lornelia.pelritec.core.utils.OnNoDoubleClickListener;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.VkMainTab;

import java.util.ArrayList;
import java.util.List;

public class VirtualKeyboardTabs {

    /**
     * Index i in this list is matched to container child i, so that mapping holds only if the
     * container has no other children before buildTabs adds the tabs.
     */
    public ArrayList<VkMainTab> tabs = new ArrayList<>();

    /**
     * Starts at 0 to match the tab created with selected set to true; -1 means no tab is selected.
     */
    public int selectedIndex = 0;

    public Context context;

    public ViewGroup container;

    public OnTabSelectListener listener;

    public void setListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /**
     * A null list gives no tabs. The click handlers read listener when the click happens, so a
     * listener set after construction still receives clicks.
     */
    public VirtualKeyboardTabs(Context context, ViewGroup container, List<String> tabStrings) {
        this.context = context;
        this.container = container;
        if (tabStrings != null) {
            for (int i = 0; i < tabStrings.size(); i++) {
                VkMainTab tab = new VkMainTab(tabStrings.get(i), (i == 0));
                tabs.add(tab);
            }
        }
        buildTabs();
    }

    public void selectTab(int index) {
        // Calling this with the current index does nothing; without this check the same tab would
        // be flipped off and then on again. For example, going from 0 to 2 deselects tab 0 and
        // selects tab 2. An out-of-range index is stored even though updateTabSelection ignores
        // it.
        if (index == selectedIndex) {
            return;
        }
        if (selectedIndex != -1) {
            updateTabSelection(selectedIndex);
        }
        selectedIndex = index;
        if (selectedIndex != -1) {
            updateTabSelection(selectedIndex);
        }
    }

    public final void buildTabs() {
        for (int i = 0; i < tabs.size(); i++) {
        // A final copy of i so that the click handler reports this tab's own position.
        final int position = i;
            View tab = LayoutInflater.from(context).inflate(R.layout.dl_item_vkmain_tab, null);
            TextView tvTab = tab.findViewById(R.id.dl_tv_tab);
            View viewIndicator = tab.findViewById(R.id.dl_view_indicator);

            int textSize_select = 15;
            int horizontalPadding = 20;
            // The width is the first value from ViewUtils.getTextContentSize for the label at
            // 15dp, plus 20dp of padding, and the indicator is 30dp narrower. For example, at
            // density 2 with a value of 60px, the tab is 60+40=100px wide and the indicator is
            // 100-60=40px.
            int valueWidth = ViewUtils.getTextContentSize(tabs.get(i).getTab(),
                    CommonUtils.dip2px(context, textSize_select))[0] + CommonUtils.dip2px(context, horizontalPadding);
            int indicatorWidth = valueWidth - CommonUtils.dip2px(context, 30);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) (tvTab.getLayoutParams());
            params.width = valueWidth;
            tvTab.setLayoutParams(params);
            tvTab.setText(tabs.get(i).getTab());
            tvTab.setSelected(tabs.get(i).isSelected());
            viewIndicator.setSelected(tabs.get(i).isSelected());
            LinearLayout.LayoutParams indicatorParams = (LinearLayout.LayoutParams) (viewIndicator.getLayoutParams());
            indicatorParams.width = indicatorWidth;
            viewIndicator.setLayoutParams(indicatorParams);
            // The handler only reports the position; it doesn't change the selection.
            tab.setOnClickListener(new OnNoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (listener != null) {
                        listener.onTabSelected(position);
                    }
                }
            });
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(valueWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            container.addView(tab, layoutParams);
        }
    }

    public final void updateTabSelection(int index) {
        if (index < 0 || index >= tabs.size()) {
            return;
        }
        // The new state is the opposite of the stored one. A TextView in the first child slot is
        // resized to 15dp when selected and 14dp otherwise. Every child gets setSelected, so the
        // label and the indicator stay in step.
        boolean selected = !tabs.get(index).isSelected();
        if (container.getChildAt(index) instanceof ViewGroup) {
            ViewGroup item = (ViewGroup) container.getChildAt(index);
            for (int i = 0; i < item.getChildCount(); i++) {
                if (i == 0) {
                    if (item.getChildAt(i) instanceof TextView) {
                        TextView textView = (TextView) item.getChildAt(i);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,selected ? CommonUtils.dip2px(context, 15) : CommonUtils.dip2px(context, 14));
                    }
                }
                item.getChildAt(i).setSelected(selected);
            }
        }
        tabs.get(index).setSelected(selected);
    }

    /**
     * Receives the index of the tab that was clicked; the receiver decides whether to call
     * selectTab.
     */
    public interface OnTabSelectListener {
        void onTabSelected(int position);
    }

}
