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

/**
 * Shows broadcast messages one at a time in a rolling bar. Messages that arrive while one is
 * showing wait in the helper's queue and play after the exit animation.
 */
public class RadioMessageLayout extends FrameLayout implements View.OnClickListener {

    public FrameLayout marqueeLayout;
    public Animation animIn;
    public Animation animOut;
    public MarqueeView marqueeView;
    public View closeView;
    public RadioMessageCallback mCallback;
    public RadioMsgHelper radioMsgHelper;
    public RadioMsgHelper.MessagBean preShowMsg;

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

        radioMsgHelper = new RadioMsgHelper();
    }

    @Override
    public void onClick(View v) {
        if (v.equals(closeView)) {
            closeMarqueeLayout();
            // Close clicks report area "4": event "2" with the title only for click_type 2 with a
            // jump link, otherwise "1" with empty data.
            if (preShowMsg != null && preShowMsg.getData() != null &&preShowMsg.getData().getClick_type() == 2 && !TextUtils.isEmpty(preShowMsg.getData().getJump_link())){
                if (mCallback != null) {
                    mCallback.track("4", "2",preShowMsg.getData().getTitle());
                }
            } else {
                if (mCallback != null) {
                    mCallback.track("4", "1","");
                }
            }
        }else if (v.equals(marqueeView)){
            // A click before any message was shown, or on one without data, reports nothing.
            if (preShowMsg != null && preShowMsg.getData() != null ){
                if(preShowMsg != null && preShowMsg.getData() != null &&preShowMsg.getData().getClick_type() == 2 && !TextUtils.isEmpty(preShowMsg.getData().getJump_link())) {
                    if (mCallback != null) {
                        mCallback.track("0", "2",preShowMsg.getData().getTitle());
                        mCallback.startWebView(preShowMsg.getData().getTitle(), preShowMsg.getData().getJump_link());
                    }
                } else {
                    if (mCallback != null) {
                        mCallback.track("0", "1","");
                    }
                }
            }
        }
    }

    public final void closeMarqueeLayout() {
        // Because showing is set only after entry, a close during the entry animation does
        // nothing.
        if (!radioMsgHelper.isShowing())return;
        marqueeView.stopRoll();
        radioMsgHelper.setShowing(false);
        strtAnimOut();
    }

    public void showMarqueeLayout(RadioMsgHelper.MessagBean messageData) {
        // The showing flag turns true only when the entry animation ends. A message arriving
        // during entry is not queued; it replaces preShowMsg and restarts the entry animation.
        if (radioMsgHelper.isShowing()){
            radioMsgHelper.addQueue(messageData);
        }else {
            marqueeLayout.setVisibility(View.VISIBLE);
            this.preShowMsg = messageData;
            startAnimIn();
        }
    }

    /** 开始进入动画*/
    public final void startAnimIn() {
        clearAnimation();
        if (animIn == null) {
            animIn = AnimationUtils.loadAnimation(getContext(), R.anim.dl_anim_bottom_in);
            // The listener is attached once, on first load. It reads preShowMsg when the animation
            // ends, so it uses the latest message.
            animIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    radioMsgHelper.setShowing(true);
                    // Text is set only after the bar has slid in. A message without data rolls an
                    // empty string.
                    marqueeView.setContent(preShowMsg != null && preShowMsg.getData()!= null ? preShowMsg.getData().getContent() : "");
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        marqueeLayout.startAnimation(animIn);
    }

    /** 开始推出动画*/
    public final void strtAnimOut() {
        if (animOut == null) {
            animOut = AnimationUtils.loadAnimation(getContext(), R.anim.dl_anim_top_out);
            animOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    marqueeLayout.setVisibility(View.GONE);
                    //需要循环播放
                    if (!radioMsgHelper.isQueueEmpty()){
                        // Showing is already false here, so showMarqueeLayout displays the
                        // dequeued message instead of queueing it again.
                        RadioMsgHelper.MessagBean queueData = radioMsgHelper.getQueueData();
                        if (queueData != null)
                        showMarqueeLayout(queueData);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        marqueeLayout.startAnimation(animOut);
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pending messages are dropped when the view leaves the window.
        radioMsgHelper.clearQueue();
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
}
