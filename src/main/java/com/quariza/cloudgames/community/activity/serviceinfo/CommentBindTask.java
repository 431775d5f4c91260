/*
 * Captures a CommentAdapter, one CommentInfo and three views so that a later invoke can call the
 * adapter's support or oppose icon handler for that comment. The handler is chosen by constructor
 * overload rather than by a type argument. Both handlers receive the same five values in the same
 * order: avatar, adapter, comment, title and time.
 */
package com.quariza.cloudgames.community.activity.serviceinfo;

import android.widget.ImageView;
import android.widget.TextView;

import com.quariza.cloudgames.community.bean.CommentInfo;

import kotlin.jvm.functions.Function0;

public final class CommentBindTask implements Function0 {
    // Selects which adapter callback is forwarded to.
    public final int type;
    public final ImageView avatarView;
    public final CommentAdapter adapter;
    public final CommentInfo comment;
    public final TextView titleView;
    public final TextView timeView;

    /**
     * Leading with the avatar ImageView fixes type 1, which routes to onOpposeIconClick.
     */
    public CommentBindTask(ImageView avatarView, CommentAdapter adapter, CommentInfo comment, TextView titleView,
            TextView timeView) {
        type = 1;
        this.avatarView = avatarView;
        this.adapter = adapter;
        this.comment = comment;
        this.titleView = titleView;
        this.timeView = timeView;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                {
                    TextView timeView = this.timeView;
                    TextView titleView = this.titleView;
                    CommentAdapter adapter = this.adapter;
                    CommentInfo comment = this.comment;
                    return CommentAdapter.onSupportIconClick(avatarView, adapter, comment, titleView, timeView);
                }
            default:
                {
                    TextView titleView = this.titleView;
                    TextView timeView = this.timeView;
                    CommentAdapter adapter = this.adapter;
                    CommentInfo comment = this.comment;
                    return CommentAdapter.onOpposeIconClick(avatarView, adapter, comment, titleView, timeView);
                }
        }
    }

    /**
     * Leading with the title TextView fixes type 0, which routes to onSupportIconClick. Exchanging
     * the first and fourth arguments at a call site therefore selects the other constructor and
     * the other action.
     */
    public CommentBindTask(TextView titleView, CommentAdapter adapter, CommentInfo comment, ImageView avatarView,
            TextView timeView) {
        type = 0;
        this.titleView = titleView;
        this.adapter = adapter;
        this.comment = comment;
        this.avatarView = avatarView;
        this.timeView = timeView;
    }
}
