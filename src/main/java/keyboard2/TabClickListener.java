/*
 * Handles a click on one fixed tab index. It moves the selection on the fragment's tabBar and
 * switches the fragment to that tab. It then sets selectedType to 2 for tab 0 and 3 for the
 * others, the same values getSelected branches on. Nothing happens while the strip has no
 * listener.
 */
package keyboard2;

import android.view.View;

import com.lornelia.pelritec.core.utils.OnNoDoubleClickListener;

public final class TabClickListener extends OnNoDoubleClickListener {
    public final TabStrip tabStrip;
    public final int index;

    public TabClickListener(TabStrip tabStrip, int index) {
        this.tabStrip = tabStrip;
        this.index = index;
    }

    @Override
    public final void onNoDoubleClick(View v) {
        TabItemListener callback = this.tabStrip.listener;
        if (callback == null) return;

        VirtualKeyboardMainFragment fragment = (VirtualKeyboardMainFragment) callback;

        TabStrip strip = fragment.tabBar;
        int curr = strip.selectedIndex;
        // setTabSelected flips state, so the old tab is flipped off and the new one on. For
        // example, going from tab 0 to 2 removes the selected look from tab 0 and gives it to tab
        // 2. Clicking the current tab skips both flips but still calls switchTab.
        if (index != curr) {
            if (curr != -1) {
                strip.setTabSelected(curr);
            }
            strip.selectedIndex = index;
            if (index != -1) {
                strip.setTabSelected(index);
            }
        }
        fragment.switchTab(index);
        if (index == 0) {
            fragment.selectedType = 2;
        } else {
            fragment.selectedType = 3;
        }
    }
}
