/*
 * A guide page for mouse mode. It inflates its layout, loads six mouse images through
 * DLImageLoader and shows a countdown label starting at 10. setVisible shows or hides the page; it
 * starts a GuideCountdownTimer when the page is shown with no timer running, while resetTimer
 * cancels the timer and sets the label back to 10. Clicks do nothing until a listener is set. The
 * listener is cast to MouseModeLayerGuideCallback, and its layer field leads back to the parent
 * MouseModeLayer.
 */
package com.lornelia.pelritec.core.widget.guide;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.loader.DLImageLoader;

import app.pelritec.ui.GuideCountdownTimer;

import guide.MouseModeLayerGuideCallback;

import listeners.MouseModeGuideListener;

public class MouseModeGuideLayer extends LinearLayout implements View.OnClickListener {
    
    public Context context;
    
    public TextView startUsingText;
    public LinearLayout backLayout;
    public MouseModeGuideListener listener;
    
    /**
     * Non-null only between setVisible(true) and the next resetTimer. resetTimer clears it so the
     * next showing starts a fresh timer.
     */
    public CountDownTimer countDownTimer;
    public TextView timeCountText;

    public MouseModeGuideLayer(Context context) {
        super(context);
        initView(context);
    }

    public MouseModeGuideLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MouseModeGuideLayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * This must be set before clicks have any effect. onClick casts it to
     * MouseModeLayerGuideCallback, so any other listener type fails there.
     */
    public void setOnMouseModeGuideListener(MouseModeGuideListener listener) {
        this.listener = listener;
    }

    /**
     * Layer的初始化工作
     *
     * @param context
     */
    public final void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.dl_mouse_mode_guide_layer, this);
        
        backLayout = (LinearLayout) findViewById(R.id.ll_mouse_mode_guide_back);
        startUsingText = (TextView) findViewById(R.id.tv_mouse_mode_start_using);
        timeCountText = (TextView) findViewById(R.id.tv_time_count);

        ImageView img1 = (ImageView) findViewById(R.id.img_mouse_1);
        ImageView img2 = (ImageView) findViewById(R.id.img_mouse_2);
        ImageView img3 = (ImageView) findViewById(R.id.img_mouse_3);
        ImageView img4 = (ImageView) findViewById(R.id.img_mouse_4);
        ImageView img5 = (ImageView) findViewById(R.id.img_mouse_5);
        ImageView img6 = (ImageView) findViewById(R.id.img_mouse_6);
        DLImageLoader.getInstance().displayImage(img1, R.mipmap.dl_ic_mouse_mode_01);
        DLImageLoader.getInstance().displayImage(img2, R.mipmap.dl_ic_mouse_mode_02);
        DLImageLoader.getInstance().displayImage(img3, R.mipmap.dl_ic_mouse_mode_03);
        DLImageLoader.getInstance().displayImage(img4, R.mipmap.dl_ic_mouse_mode_04);
        DLImageLoader.getInstance().displayImage(img5, R.mipmap.dl_ic_mouse_mode_05);
        DLImageLoader.getInstance().displayImage(img6, R.mipmap.dl_ic_mouse_mode_06);
        
        backLayout.setOnClickListener(this);
        startUsingText.setOnClickListener(this);

        // The label starts at 10 seconds, the same text that resetTimer restores.
        timeCountText.setText(String.format(context.getString(R.string.dl_time_second), String.valueOf(10)));
    }

    public void setVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
        
        if (visible) {
            // The null check stops repeated setVisible(true) calls from starting a second timer
            // over a running one.
            if (countDownTimer == null) {
                countDownTimer = new GuideCountdownTimer(this, 2).start();
            }
        } else {
            resetTimer();
        }
    }

    /**
     * Also works when no timer is running; in that case it only restores the label.
     */
    public final void resetTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        timeCountText.setText(String.format(context.getString(R.string.dl_time_second), String.valueOf(10)));
    }

    @Override
    public final void onClick(View v) {

        if (listener == null) {
            return;
        }
        
        // Back resets this page's timer, then hides both guides through the parent, which resets
        // their timers too, and shows the mode menu again.
        if (v.equals(backLayout)) {
            resetTimer();
            // 返回模式选择菜单
            MouseModeLayer layer = (MouseModeLayer) ((MouseModeLayerGuideCallback) listener).layer;
            layer.mouseModeGuide.setVisible(false);
            layer.touchScreenModeGuide.setVisible(false);
            layer.menuLayout.setVisibility(VISIBLE);
        } else if (v.equals(startUsingText)) {
            // The timer is cancelled and the label reset before mouse mode is started through the
            // callback.
            resetTimer();
            ((MouseModeLayerGuideCallback) listener).startMouseMode();
        }
    }
}
