/*
 * Shows broadcast messages one at a time in a scrolling marquee banner that slides in from the
 * bottom and out at the top. showMessage runs the in-animation, or hands the bean to the
 * RadioMsgHelper queue when a message is already showing. hideMessage stops the marquee and runs
 * the out-animation; it is called both from the close button and when the marquee finishes
 * playing. The isShowing flag on msgHelper is the shared state that decides which path each call
 * takes. Taps on the close button or the marquee report a tracking event through the callback, and
 * some marquee taps also open a web page.
 */
package com.lornelia.pelritec.core.widget.messageview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.task.DLInteractiveApp;
import com.lornelia.pelritec.core.ui.gameview.GameView;

import callback.RadioCallback;
import handler.GameRadioCallback;

/**
 * 继承FrameLayout
 *
 * Shows broadcast messages one at a time in a rolling bar. Messages that arrive while one is
 * showing wait in the helper's queue and play after the exit animation.
 */
public class RadioMessageLayout extends FrameLayout implements View.OnClickListener {

    public FrameLayout marqueeLayout;
    public Animation inAnimation;
    public Animation outAnimation;
    public MarqueeView marqueeView;
    public View closeView;
    public RadioMessageCallback mCallback;
    public RadioMsgHelper msgHelper;
    public RadioMsgHelper.MessagBean currentMessage;
    public RadioCallback radioCallback;

    public static final int STATE_IDLE = 0;

    public RadioMessageLayout(@NonNull Context context) {
        this(context,null);
    }

    public RadioMessageLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RadioMessageLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.dl_view_broadcast_msg,this,true);
        marqueeLayout = findViewById(R.id.marquee_layout);
        marqueeView = findViewById(R.id.marquee_view);
        closeView = findViewById(R.id.marquee_close);

        marqueeLayout.setVisibility(View.GONE);

        marqueeView.setOnPlayFinishListener(new MarqueeView.OnPlayFinishListener() {
            @Override
            public void onOnePlayedFinished() {
                // Each message plays once, then closes. The exit animation then starts the next
                // queued one.
                closeMarqueeLayout();
            }
        });
        closeView.setOnClickListener(this);
        marqueeView.setOnClickListener(this);

        msgHelper = new RadioMsgHelper();
    }

    /**
     * The first trackAd argument is "4" for a close tap and "0" for a marquee tap. The second is
     * "2" only when data has click_type 2 and a non-empty jump_link, and "1" otherwise.
     * radioCallback must be a GameRadioCallback, or the cast throws ClassCastException.
     * The same taps are also reported through mCallback (track and startWebView) when it is set.
     */
    @Override
    public void onClick(View v) {
        if (v.equals(closeView)) {
            closeMarqueeLayout();
            // Close clicks report area "4": event "2" with the title only for click_type 2 with a
            // jump link, otherwise "1" with empty data.
            if (currentMessage != null && currentMessage.getData() != null &&currentMessage.getData().getClick_type() == 2 && !TextUtils.isEmpty(currentMessage.getData().getJump_link())){
                if (mCallback != null) {
                    mCallback.track("4", "2",currentMessage.getData().getTitle());
                }
                if (null != radioCallback) {
                    ((GameRadioCallback) radioCallback).trackAd("4", "2", currentMessage.getData().getTitle());
                }
            } else {
                if (mCallback != null) {
                    mCallback.track("4", "1","");
                }
                // A close tap is still tracked, with "1" and an empty title, when there is no
                // current message or data.
                if (null != radioCallback) {
                    ((GameRadioCallback) radioCallback).trackAd("4", "1", "");
                }
            }
        }else if (v.equals(marqueeView)){
            // A click before any message was shown, or on one without data, reports nothing.
            if (currentMessage != null && currentMessage.getData() != null ){
                if(currentMessage != null && currentMessage.getData() != null &&currentMessage.getData().getClick_type() == 2 && !TextUtils.isEmpty(currentMessage.getData().getJump_link())) {
                    if (mCallback != null) {
                        mCallback.track("0", "2",currentMessage.getData().getTitle());
                        mCallback.startWebView(currentMessage.getData().getTitle(), currentMessage.getData().getJump_link());
                    }
                    if (null != radioCallback) {
                        ((GameRadioCallback) radioCallback).trackAd("0", "2", currentMessage.getData().getTitle());
                        // The web page opens only when a callback is set, because the product code
                        // is read through the callback's game view.
                        DLInteractiveApp.getInstance().startWebViewActivity(
                                currentMessage.getData().getTitle(),
                                currentMessage.getData().getJump_link(),
                                false,
                                ((GameView) ((GameRadioCallback) radioCallback).getGameView()).getMGStreamApp().getProductCode()
                        );
                    }
                } else {
                    if (mCallback != null) {
                        mCallback.track("0", "1","");
                    }
                    if (null != radioCallback) {
                        ((GameRadioCallback) radioCallback).trackAd("0", "1", "");
                    }
                }
            }
        }
    }

    /**
     * 隐藏消息
     */
    public final void hideMessage() {
        // This guard makes any later call a no-op, for example a close tap followed by the
        // play-finish callback.
        if (!msgHelper.isShowing()) {
            return;
        }
        marqueeView.stopRoll();
        msgHelper.setShowing(false);
        // The animation is loaded once and then reused, so its listener is attached only when it
        // is first loaded.
        if (outAnimation == null) {
            outAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.dl_anim_top_out);
            outAnimation.setAnimationListener(new HideMessageAnimationListener(this));
        }
        marqueeLayout.startAnimation(outAnimation);
    }

    /**
     * 展示消息
     */
    public final void showMessage(RadioMsgHelper.MessagBean bean) {
        // A message that arrives while another is showing is queued instead of replacing it; a
        // null bean is queued as it is.
        if (msgHelper.isShowing()) {
            msgHelper.addQueue(bean);
            return;
        }
        marqueeLayout.setVisibility(VISIBLE);
        currentMessage = bean;
        // This clears any animation on the outer view itself, while the in-animation below runs on
        // the inner marqueeLayout.
        clearAnimation();
        if (inAnimation == null) {
            inAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.dl_anim_bottom_in);
            inAnimation.setAnimationListener(new ShowMessageAnimationListener(this));
        }
        marqueeLayout.startAnimation(inAnimation);
    }

    public final void closeMarqueeLayout() {
        // Because showing is set only after entry, a close during the entry animation does
        // nothing.
        if (!msgHelper.isShowing())return;
        marqueeView.stopRoll();
        msgHelper.setShowing(false);
        strtAnimOut();
    }

    public void showMarqueeLayout(RadioMsgHelper.MessagBean messageData) {
        // The showing flag turns true only when the entry animation ends. A message arriving
        // during entry is not queued; it replaces currentMessage and restarts the entry animation.
        if (msgHelper.isShowing()){
            msgHelper.addQueue(messageData);
        }else {
            marqueeLayout.setVisibility(View.VISIBLE);
            this.currentMessage = messageData;
            startAnimIn();
        }
    }

    /** 开始进入动画*/
    public final void startAnimIn() {
        clearAnimation();
        if (inAnimation == null) {
            inAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.dl_anim_bottom_in);
            // The listener is attached once, on first load. It reads currentMessage when the animation
            // ends, so it uses the latest message.
            inAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    msgHelper.setShowing(true);
                    // Text is set only after the bar has slid in. A message without data rolls an
                    // empty string.
                    marqueeView.setContent(currentMessage != null && currentMessage.getData()!= null ? currentMessage.getData().getContent() : "");
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        marqueeLayout.startAnimation(inAnimation);
    }

    /** 开始推出动画*/
    public final void strtAnimOut() {
        if (outAnimation == null) {
            outAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.dl_anim_top_out);
            outAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    marqueeLayout.setVisibility(View.GONE);
                    //需要循环播放
                    if (!msgHelper.isQueueEmpty()){
                        // Showing is already false here, so showMarqueeLayout displays the
                        // dequeued message instead of queueing it again.
                        RadioMsgHelper.MessagBean queueData = msgHelper.getQueueData();
                        if (queueData != null)
                        showMarqueeLayout(queueData);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        marqueeLayout.startAnimation(outAnimation);
    }


    /**
     * On detach, queued messages are dropped and scrolling and animation are stopped, so nothing
     * keeps running for a removed view.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pending messages are dropped when the view leaves the window.
        msgHelper.clearQueue();
        marqueeView.stopRoll();
        marqueeLayout.clearAnimation();
    }

    public interface RadioMessageCallback {
        void track(String clickArea, String eventType, String data);

        void startWebView(String title, String jumpLink);
    }
    public void setRadioCallback(RadioMessageCallback callback){
        this.mCallback = callback;
    }

    public void setRadioCallback(RadioCallback radioCallback) {
        this.radioCallback = radioCallback;
    }
}
