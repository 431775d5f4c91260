/*
 * A floating control showing a two-state touch-mode toggle, made of an icon and two labels, that
 * forwards the chosen mode to a StreamView once one is attached. The constructor inflates
 * dl_view_touch_ball and selects the true mode before any StreamView can be set, so that first
 * call only updates the labels and icon. On detach the view writes its current x and y to
 * SPController, so the position is kept after removal.
 */
package com.lornelia.pelritec.core.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelia.base.db.SPController;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.loader.DLImageLoader;
import com.lornelia.pelritec.core.widget.streamview.StreamView;

public class MouseTouchScreenView extends FrameLayout {
    /**
     * Null until setStreamView is called; setMouseTouchScreen checks for null before forwarding.
     */
    public StreamView streamView;
    public final View contentView;
    public final ImageView touchIcon;
    public final TextView leftText, rightText;

    public MouseTouchScreenView(Context context) {
        this(context, null);
    }

    public MouseTouchScreenView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MouseTouchScreenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        contentView = LayoutInflater.from(context).inflate(R.layout.dl_view_touch_ball, this);
        touchIcon = (ImageView) contentView.findViewById(R.id.img_icon);
        leftText = (TextView) contentView.findViewById(R.id.tv_left);
        rightText = (TextView) contentView.findViewById(R.id.tv_right);
        setMouseTouchScreen(true);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // getX and getY include translation, so a dragged position is what gets saved under these
        // keys.
        SPController.getInstance().setFloatVaule("key_mouse_touch_screen_x", getX());
        SPController.getInstance().setFloatVaule("key_mouse_touch_screen_y", getY());
    }

    @SuppressLint("ResourceType")
    public void setMouseTouchScreen(boolean isMouse) {
        if(isMouse) {
            leftText.setSelected(true);
            rightText.setSelected(false);
            DLImageLoader.getInstance().displayImage(touchIcon, R.mipmap.dl_touch_left);
        } else {
            leftText.setSelected(false);
            rightText.setSelected(true);
            DLImageLoader.getInstance().displayImage(touchIcon, R.mipmap.dl_touch_right);
        }
        if (streamView != null){
            streamView.setMouseTouchScreen(isMouse);
        }
    }

    public void setStreamView(StreamView mStreamView) {
        streamView = mStreamView;
    }
}
