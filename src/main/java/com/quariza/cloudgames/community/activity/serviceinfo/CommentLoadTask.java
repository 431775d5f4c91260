/*
 * No-argument function that forwards three views and a CommentAdapter to the adapter's
 * onSupportConfirmed or onOpposeConfirmed handler. There is no type parameter: the handler is
 * fixed by which constructor was called, and the two constructors differ only in argument order.
 */
package com.quariza.cloudgames.community.activity.serviceinfo;

import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.functions.Function0;

public final class CommentLoadTask implements Function0 {
    // Selects which adapter callback is forwarded to.
    public final int type;
    public final CommentAdapter adapter;
    public final TextView titleView;
    public final ImageView imageView;
    public final TextView detailView;

    /**
     * Putting the TextView first selects type 1, which routes to onOpposeConfirmed.
     */
    public CommentLoadTask(TextView titleView, CommentAdapter adapter, ImageView imageView, TextView detailView) {
        type = 1;
        this.titleView = titleView;
        this.adapter = adapter;
        this.imageView = imageView;
        this.detailView = detailView;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                {
                    ImageView imageView = this.imageView;
                    CommentAdapter adapter = this.adapter;
                    return CommentAdapter.onSupportConfirmed(titleView, adapter, imageView, detailView);
                }
            default:
                return CommentAdapter.onOpposeConfirmed(titleView, this.adapter, this.imageView, detailView);
        }
    }

    /**
     * Putting the adapter first selects type 0, which routes to onSupportConfirmed.
     */
    public CommentLoadTask(CommentAdapter adapter, TextView titleView, ImageView imageView, TextView detailView) {
        type = 0;
        this.adapter = adapter;
        this.titleView = titleView;
        this.imageView = imageView;
        this.detailView = detailView;
    }
}
