/*
 * Supplies the load-more footer's layout resource and the ids of its loading, load-failed and
 * load-end views through the LoadMoreView overrides.
 */
package com.lornelia.dlbaselib.recyclerview.loadmore;

import com.lornelia.dlbaselib.R;

public final class SimpleLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.layout_load_more_view;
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
        return R.id.frame_load_more_end;
    }

}
