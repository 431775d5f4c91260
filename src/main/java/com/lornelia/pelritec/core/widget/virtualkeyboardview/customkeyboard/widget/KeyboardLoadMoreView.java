/*
 * Provides the layout and child view ids that the load-more footer base class uses for its
 * loading, failed and end states.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.bean.INoProguard;

import loadmore.BaseLoadMoreView;

public class KeyboardLoadMoreView extends BaseLoadMoreView implements INoProguard {
    private boolean isShowLoadMoreEnd;

    public KeyboardLoadMoreView() {
        // The no-argument form shows the end view.
        this.isShowLoadMoreEnd = true;
    }

    public KeyboardLoadMoreView(boolean isShowLoadMoreEnd) {
        this.isShowLoadMoreEnd = isShowLoadMoreEnd;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dl_keyboard_loadmore;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.ll_load_more_loading_view;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.frame_load_more_failed;
    }

    @Override
    public int getLoadEndViewId() {
        // Returns 0 instead of the end-view id when the end state should not be shown.
        return this.isShowLoadMoreEnd ? R.id.frame_load_more_end : 0;
    }
}
