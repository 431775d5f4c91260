/*
 * Routes a view click to one of three static GamesFragment handlers, chosen by the selector fixed
 * at construction, passing along the captured fragment and the clicked view.
 */
package com.quariza.cloudgames.community.fragment.games;

import android.view.View;

/** 按 selector 将点击事件转发给 {@code GamesFragment} 中对应的处理方法。 */
public final class GamesClickListener implements View.OnClickListener {

    public final int selector;
    public final GamesFragment fragment;

    public GamesClickListener(GamesFragment fragment, int selector) {
        this.selector = selector;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (selector) {
            case 0 -> GamesFragment.onTagClick(fragment, view);
            case 1 -> GamesFragment.onDrawerClick(fragment, view);
            // Any selector other than 0 or 1, negatives included, reaches this branch.
            default -> GamesFragment.onResetTagClick(fragment, view);
        }
    }
}
