/*
 * A tab listener that extends TabLayout.ViewPagerOnTabSelectedListener, built with the pager, shared by two chat control views chosen
 * by mode. Mode 0 casts the owner to this package's DlLiveChatControlView, and other modes cast it
 * to the settingmenu one, so the owner must match the mode or the cast throws. On selection the
 * superclass runs first and then the owner redraws the tab. On unselection only the owner's redraw
 * runs, so the tab's icon loses its selected state.
 */
package com.lornelia.pelritec.core.widget.broadcastfloatwindow;

import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public final class SwitchingTabListener extends TabLayout.ViewPagerOnTabSelectedListener {
    public final int mode;
    public final FrameLayout owner;

    public SwitchingTabListener(FrameLayout owner, ViewPager vp, int mode) {
        super(vp);
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        switch (mode) {
            case 0:
                super.onTabSelected(tab);
                ((DlLiveChatControlView) owner).updateTabView(tab);
                break;
            default:
                super.onTabSelected(tab);
                ((com.lornelia.pelritec.core.widget.settingmenu.DlLiveChatControlView) owner).updateTabView(tab);
                break;
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        switch (mode) {
            case 0:
                ((DlLiveChatControlView) owner).updateTabView(tab);
                break;
            default:
                ((com.lornelia.pelritec.core.widget.settingmenu.DlLiveChatControlView) owner).updateTabView(tab);
                break;
        }
    }
}
