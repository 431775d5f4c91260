/*
 * A notification strip, hidden by default, with a message label and a close button, which can also
 * be swiped away. The constructor inflates dl_layout_notifycation_message_view, connects the close
 * button to a HideOnClickListener built with this view, and installs a SwipeTouchListener. That listener is tuned
 * from the system ViewConfiguration and short animation time, and given a fresh DismissCallback.
 * The view ends GONE, so it must be made visible elsewhere before it can be seen or swiped.
 */
package com.lornelia.pelritec.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.HideOnClickListener;

import com.lornelia.pelritec.core.R;

import helper.SwipeHelper;

import dismiss.DismissCallback;

import swipe.SwipeTouchListener;

public class NotificationMessageView extends LinearLayout {

    public final Context context;
    public final View contentView;
    public final SwipeHelper swipeHelper = new SwipeHelper(1);
    public final ImageView closeButton;
    public Animation slideAnimation;

    public NotificationMessageView(Context context) {
        this(context, null);
    }

    public NotificationMessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NotificationMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        contentView = LayoutInflater.from(context).inflate(R.layout.dl_layout_notifycation_message_view, this);
        closeButton = (ImageView) contentView.findViewById(R.id.iv_close_notification_msg);
        TextView messageText = (TextView) contentView.findViewById(R.id.tv_notifycation_msg);

        closeButton.setOnClickListener(new HideOnClickListener(this, 15));
        // 设置滑动监听器
        setClickable(true);
        DismissCallback callback = new DismissCallback();
        SwipeTouchListener swipeListener = new SwipeTouchListener();
        // During construction the view has no measured width yet, so viewWidth is given 1.
        swipeListener.viewWidth = 1;
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        swipeListener.touchSlop = configuration.getScaledTouchSlop();
        // minFlingVelocity is 16 times the system minimum, while the maximum stays the system
        // value. For example, a scaled minimum of 50 px/s becomes 800.
        swipeListener.minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 16;
        swipeListener.maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        // config_shortAnimTime is a framework integer given in milliseconds.
        swipeListener.animationTime = getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
        swipeListener.view = this;
        swipeListener.callback = callback;
        setOnTouchListener(swipeListener);
        setVisibility(GONE);
    }
}
