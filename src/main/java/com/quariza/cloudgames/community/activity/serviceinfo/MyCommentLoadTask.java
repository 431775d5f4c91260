/*
 * Forwards three views and a MyCommentAdapter to the adapter's applySupportPicked or
 * applyOpposePicked handler when invoked. The handler is fixed by which constructor ran. The
 * numbering is the reverse of CommentLoadTask, where TextView-first means oppose.
 */
package com.quariza.cloudgames.community.activity.serviceinfo;

import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.functions.Function0;

public final class MyCommentLoadTask implements Function0 {
    // Selects which adapter callback is forwarded to.
    public final int type;
    public final MyCommentAdapter adapter;
    public final TextView titleView;
    public final ImageView imageView;
    public final TextView detailView;

    /**
     * TextView-first argument order fixes type 0, which routes to applySupportPicked.
     */
    public MyCommentLoadTask(TextView titleView, MyCommentAdapter adapter, ImageView imageView, TextView detailView) {
        type = 0;
        this.titleView = titleView;
        this.adapter = adapter;
        this.imageView = imageView;
        this.detailView = detailView;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                return MyCommentAdapter.applySupportPicked(titleView, this.adapter, this.imageView, detailView);
            default:
                {
                    ImageView imageView = this.imageView;
                    MyCommentAdapter adapter = this.adapter;
                    return MyCommentAdapter.applyOpposePicked(titleView, adapter, imageView, detailView);
                }
        }
    }

    /**
     * Adapter-first argument order fixes type 1, which routes to applyOpposePicked.
     */
    public MyCommentLoadTask(MyCommentAdapter adapter, TextView titleView, ImageView imageView, TextView detailView) {
        type = 1;
        this.adapter = adapter;
        this.titleView = titleView;
        this.imageView = imageView;
        this.detailView = detailView;
    }
}
