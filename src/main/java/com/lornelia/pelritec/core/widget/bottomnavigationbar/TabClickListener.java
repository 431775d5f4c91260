/*
 * Handles a tab click for BottomBar, and does nothing if there is no listener. A click on the
 * current tab reports a reselect. Any other click notifies the listener, selects the clicked tab,
 * deselects the old one and records the new position.
 */
package com.lornelia.pelritec.core.widget.bottomnavigationbar;

import android.view.View;

public final class TabClickListener implements View.OnClickListener {
    public final BottomBar bottomBar;
    public final BottomBarTab tab;

    public TabClickListener(BottomBar bottomBar, BottomBarTab tab) {
        this.bottomBar = bottomBar;
        this.tab = tab;
    }

    @Override
    public void onClick(View v) {
        if (bottomBar.mListener == null) return;
        int position = tab.getTabPosition();
        if (bottomBar.mCurrentPosition == position) {
            bottomBar.mListener.onTabReselected(position);
        } else {
            bottomBar.mListener.onTabSelected(position, bottomBar.mCurrentPosition);
            tab.setSelected(true);
            // mCurrentPosition is updated only at the end, so onTabUnselected still receives the
            // old position. The size check keeps the lookup inside mTabs.
            bottomBar.mListener.onTabUnselected(bottomBar.mCurrentPosition);
            if(bottomBar.mTabs.size()>bottomBar.mCurrentPosition){
                ((BottomBarTab) bottomBar.mTabs.get(bottomBar.mCurrentPosition)).setSelected(false);
            }

            bottomBar.mCurrentPosition = position;
        }
    }
}
