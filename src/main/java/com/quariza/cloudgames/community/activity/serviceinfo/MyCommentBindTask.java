/*
 * Captures a MyCommentAdapter, one CommentInfo and three views so that invoke can call
 * onSupportClick or onOpposeClick for that comment, passing all five values in the same order.
 * Which of the two runs depends only on the constructor overload used; there is no type parameter
 * to pass.
 */
package com.quariza.cloudgames.community.activity.serviceinfo;

import android.widget.ImageView;
import android.widget.TextView;

import com.quariza.cloudgames.community.bean.CommentInfo;

import kotlin.jvm.functions.Function0;

public final class MyCommentBindTask implements Function0 {
    // Selects which adapter callback is forwarded to.
    public final int type;
    public final ImageView avatarView;
    public final MyCommentAdapter adapter;
    public final CommentInfo comment;
    public final TextView titleView;
    public final TextView timeView;

    /**
     * Avatar-first argument order gives type 1, so invoke calls onOpposeClick.
     */
    public MyCommentBindTask(ImageView avatarView, MyCommentAdapter adapter, CommentInfo comment, TextView titleView,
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
                    MyCommentAdapter adapter = this.adapter;
                    CommentInfo comment = this.comment;
                    return MyCommentAdapter.onSupportClick(avatarView, adapter, comment, titleView, timeView);
                }
            default:
                {
                    TextView titleView = this.titleView;
                    TextView timeView = this.timeView;
                    MyCommentAdapter adapter = this.adapter;
                    CommentInfo comment = this.comment;
                    return MyCommentAdapter.onOpposeClick(avatarView, adapter, comment, titleView, timeView);
                }
        }
    }

    /**
     * Title-first argument order gives type 0, so invoke calls onSupportClick. The two overloads
     * differ only in whether the avatar view or the title view comes first.
     */
    public MyCommentBindTask(TextView titleView, MyCommentAdapter adapter, CommentInfo comment, ImageView avatarView,
            TextView timeView) {
        type = 0;
        this.titleView = titleView;
        this.adapter = adapter;
        this.comment = comment;
        this.avatarView = avatarView;
        this.timeView = timeView;
    }
}
