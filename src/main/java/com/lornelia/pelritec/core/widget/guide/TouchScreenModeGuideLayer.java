/*
 * A guide page for touch screen mode, built like the mouse guide. It inflates its layout, loads
 * eight touch images through DLImageLoader and starts a countdown label at 10. setVisible either
 * shows the page and starts a single GuideCountdownTimer, or hides it and resets the timer and
 * label. Once a listener is set, the back area returns to the parent's menu and the start text
 * calls startTouchScreenMode. Both actions go through the listener cast to DelegateHolder.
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

import app.cast.DelegateHolder;

import app.pelritec.ui.GuideCountdownTimer;

import listeners.TouchScreenModeGuideListener;

public class TouchScreenModeGuideLayer extends LinearLayout implements View.OnClickListener {

    public Context context;

    public TextView startUsingText;
    public LinearLayout backLayout;
    public TouchScreenModeGuideListener listener;

    /**
     * Same lifecycle as in the mouse guide: setVisible(true) assigns it only when it is null, and
     * resetTimer clears it.
     */
    public CountDownTimer countDownTimer;
    public TextView timeCountText;

    public TouchScreenModeGuideLayer(Context context) {
        super(context);
        initView(context);
    }

    public TouchScreenModeGuideLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TouchScreenModeGuideLayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * onClick casts this listener to DelegateHolder, so only that type works once clicks arrive.
     * MouseModeLayer passes one built from itself.
     */
    public void setOnTouchScreenModeGuideListener(TouchScreenModeGuideListener listener) {
        this.listener = listener;
    }

    /**
     * Layer的初始化工作
     *
     * @param context
     */
    public final void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.dl_touch_screen_mode_guide_layer, this);

        backLayout = (LinearLayout) findViewById(R.id.ll_touch_screen_mode_guide_back);
        startUsingText = (TextView) findViewById(R.id.tv_touch_screen_mode_start_using);
        timeCountText = (TextView) findViewById(R.id.tv_time_count);

        ImageView img1 = (ImageView) findViewById(R.id.img_touch_1);
        ImageView img2 = (ImageView) findViewById(R.id.img_touch_2);
        ImageView img3 = (ImageView) findViewById(R.id.img_touch_3);
        ImageView img4 = (ImageView) findViewById(R.id.img_touch_4);
        ImageView img5 = (ImageView) findViewById(R.id.img_touch_5);
        ImageView img6 = (ImageView) findViewById(R.id.img_touch_6);
        ImageView img7 = (ImageView) findViewById(R.id.img_touch_7);
        ImageView img8 = (ImageView) findViewById(R.id.img_touch_8);
        DLImageLoader.getInstance().displayImage(img1, R.mipmap.dl_ic_touch_screen_01);
        DLImageLoader.getInstance().displayImage(img2, R.mipmap.dl_ic_touch_screen_02);
        DLImageLoader.getInstance().displayImage(img3, R.mipmap.dl_ic_touch_screen_03);
        DLImageLoader.getInstance().displayImage(img4, R.mipmap.dl_ic_touch_screen_04);
        DLImageLoader.getInstance().displayImage(img5, R.mipmap.dl_ic_touch_screen_05);
        DLImageLoader.getInstance().displayImage(img6, R.mipmap.dl_ic_touch_screen_06);
        DLImageLoader.getInstance().displayImage(img7, R.mipmap.dl_ic_touch_screen_07);
        DLImageLoader.getInstance().displayImage(img8, R.mipmap.dl_ic_touch_screen_08);

        backLayout.setOnClickListener(this);
        startUsingText.setOnClickListener(this);
        // The label starts at 10 seconds, the same text that resetTimer puts back.
        timeCountText.setText(String.format(context.getString(R.string.dl_time_second), String.valueOf(10)));
    }

    /**
     * 显示或隐藏，显示时开始倒计时，隐藏时重置倒计时
     *
     * @param isVisible
     */
    public void setVisible(boolean isVisible) {

        setVisibility(isVisible ? VISIBLE : GONE);

        if (isVisible) {
            // A timer that already exists is kept, so showing an already visible page does not
            // restart the count. The count restarts only after a hide has reset it.
            if (countDownTimer == null) {
                countDownTimer = new GuideCountdownTimer(this, 3).start();
            }
        } else {
            resetTimer();
        }
    }

    /**
     * Also works when no timer is running; in that case it only restores the label to 10.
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

        // Without a listener neither click does anything, and the timer is not reset either.
        if (listener == null) {
            return;
        }

        // Back resets this page's timer, then hides both guides through the parent, which resets
        // their timers again, and shows the menu.
        if (v.equals(backLayout)) {
            resetTimer();
            // 返回模式选择菜单
            MouseModeLayer layer = (MouseModeLayer) ((DelegateHolder) listener).source;
            layer.touchScreenModeGuide.setVisible(false);
            layer.mouseModeGuide.setVisible(false);
            layer.menuLayout.setVisibility(VISIBLE);
        } else if (v.equals(startUsingText)) {
            // The timer is cancelled and the label reset before touch screen mode is started.
            resetTimer();
            ((DelegateHolder) listener).hideMouseModeLayers();
        }
    }
}
