/*
 * Routes clicks from several views to four static MineFragment handlers chosen by the selector
 * given at construction, passing the fragment and the clicked view.
 */
package com.quariza.cloudgames.community.fragment.mine;

import android.view.View;

/** 按 selector 将点击事件转发给 {@code MineFragment} 中对应的处理方法。 */
public final class MineClickListener implements View.OnClickListener {

    public final int selector;
    public final MineFragment fragment;

    public MineClickListener(MineFragment fragment, int selector) {
        this.selector = selector;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (selector) {
            case 0 -> MineFragment.showPhotoPopup(fragment, view);
            case 1 -> MineFragment.selectRecentTab(fragment, view);
            case 2 -> MineFragment.selectFavoritesTab(fragment, view);
            // Selector 3 and any other unmatched value end up here.
            default -> MineFragment.openMessageCenter(fragment, view);
        }
    }
}
