/*
 * Displays a cloud-game queue page: the queue position, the bean balance and play duration, a free
 * or paid variant, and a breathing fade on the main image, and forwards taps to an
 * OnQueuePageEventListener. The breathing fade takes calls in order: breathingLightAnim builds and
 * configures the shared mValueAnimator, and only then do startAnim and stopAnim do anything, each
 * posting its work through mHandler. The setters write straight into the child views, and
 * setQueueNumber's markup text is what onClick later reports when the close button is tapped.
 */
package com.quariza.cloudgames.community.components.utils;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.b_2;
import com.core.lib.utils.SPUtils;
import com.quariza.cloudgames.community.R;
import com.quariza.cloudgames.community.components.ConnectionHelper;
import com.quariza.cloudgames.community.components.queuefloating.QueueFloatingProxy;
import com.quariza.cloudgames.community.components.wiget.MyHtmlTagHandler;

import java.util.HashMap;

public class QueuePageLayer extends LinearLayout implements View.OnClickListener {
   public   Context                     context;
    private OnQueuePageEventListener     mListener;
    private ImageView                    mIvCloseQueuePage;
    private TextView                     mTvNumberOfQueues;
    private RelativeLayout               mRlRecharge;
    private ImageView                    mIvAuxiliaryQueue;
    private TextView                     mTvCancelQueue;
    public ImageView    mIvMainImg;
    public TextView mTvQueueHint;
    private TextView mTvBean;
    private TextView mTvDuration;
    public ValueAnimator mValueAnimator = null;
    public static final float STAT_ANIM_VALUE = 0.4f;
    public static final float END_ANIM_VALUE = 0.6f;
    public boolean            isAnimOpen = false;
    /**
     * startAnim and stopAnim post through this handler, so start and stop requests run in the
     * order they were posted on its thread.
     */
    public Handler mHandler;

    public TextView mTvSivFloat;
    public TextView mTvYunBeanRecharge;


    /**
     * Has one callback per tappable control, dispatched from onClick by comparing the tapped view.
     */
    public interface OnQueuePageEventListener {
        void onClickedClose(String status);

        void onClickedAuxiliaryQueue();

        void onClickedRecharge();

        void onClickedCancelQueue();

        void onClickedYunBeanRecharge();

        void onClickedStartSivFloatWindow();
    }

    public QueuePageLayer(Context context) {
        super(context);
        init(context);
    }

    public QueuePageLayer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QueuePageLayer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

    }



    /**
     * Exactly one of the two is visible: a free queue shows the hint and hides recharge, a paid
     * queue does the reverse.
     */
    public void setQueueOrFreeQueueVis(boolean isFree){
        if (isFree) {
            mRlRecharge.setVisibility(View.GONE);
            mTvQueueHint.setVisibility(View.VISIBLE);
        } else {
            mRlRecharge.setVisibility(View.VISIBLE);
            mTvQueueHint.setVisibility(View.GONE);
        }
    }


    public ImageView getmIvAuxiliaryQueue() {
        return mIvAuxiliaryQueue;
    }

    /**
     * Reuses one animator across calls and only configures it, without starting it. The alpha
     * swings 0.2 to 0.5 over 1800 ms, then back, forever (repeat count -1 with REVERSE), so one
     * full pulse takes 3600 ms.
     */
    public void breathingLightAnim() {
        if(mValueAnimator == null){
            mValueAnimator = ValueAnimator.ofFloat(0.2f, 0.5f);
        }
        mValueAnimator.setTarget(mIvMainImg);

        mValueAnimator.setDuration(1800 );
        mValueAnimator.setRepeatCount(-1);
        mValueAnimator.setRepeatMode(ValueAnimator.REVERSE);
        mValueAnimator.setInterpolator(new DecelerateInterpolator());
        // Clearing old listeners first keeps repeated calls from stacking several alpha updaters
        // on the reused animator.
        mValueAnimator.removeAllUpdateListeners();
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The value is a Float because the animator was built with ofFloat.
                mIvMainImg.setAlpha((Float) animation.getAnimatedValue());
            }
        });
    }

    /**
     * Does nothing until breathingLightAnim has created the animator.
     */
    public void startAnim() {
        if (mValueAnimator != null) {
           mHandler.post(new Runnable() {
               @Override
               public void run() {
                   mValueAnimator.start();
               }
           });
        }

    }

    public void stopAnim() {
        if (mValueAnimator != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The running check happens inside the posted runnable, so it sees the state
                    // after any start posted earlier has already run.
                    if (mValueAnimator.isRunning()) {
                        mValueAnimator.end();
                    }
                    mValueAnimator.cancel();
                }
            });
        }
    }



    @Override
    public void onClick(View v) {
        // With no listener set, taps are silently ignored.
        if (mListener == null)
            return;

        if (v.equals(mIvCloseQueuePage)) {
            // Passes the displayed text without markup, so after setQueueNumber("12") the listener
            // receives "第12位".
            mListener.onClickedClose(mTvNumberOfQueues.getText().toString());

        } else if (v.equals(mRlRecharge)) {
            mListener.onClickedRecharge();

        } else if (v.equals(mIvAuxiliaryQueue)) {
            mListener.onClickedAuxiliaryQueue();

        } else if (v.equals(mTvCancelQueue)) {
            mListener.onClickedCancelQueue();
        }else if (v.equals(mTvYunBeanRecharge)) {
            mListener.onClickedYunBeanRecharge();
        } else if (v.equals(mTvSivFloat)) {
            mListener.onClickedStartSivFloatWindow();
        }
    }

    public void setBean(int bean) {
        // For example, 30 shows as "云豆：30".
        mTvBean.setText("云豆：" + bean);
    }

    @SuppressLint("SetTextI18n")
    public void setDuration(int duration) {
        // The duration is taken as minutes and turned into a day/hour/minute string by
        // DateTimeUtil.
        mTvDuration.setText("时长：" + DateTimeUtil.minConvertDayHourMin((double) duration));
    }

    public void setMainImg() {
        b_2.t(context).j(SPUtils.INSTANCE.get("queue_main_img", "")).D0(mIvMainImg);
    }


    public void setQueueAssist(boolean isNotVip) {
        mIvAuxiliaryQueue.setSelected(isNotVip);
    }

    /**
     * Only a real click flips the selection, and the new state is pushed to the QueueFloatingProxy
     * singleton so the floating queue view stays in sync.
     */
    public void setQueueAssist(Context context, boolean isClick, String status) {
        if (!isClick)
            return;
        mIvAuxiliaryQueue.setSelected(!mIvAuxiliaryQueue.isSelected());
        QueueFloatingProxy.getInstance().setDialogQueueAssistStatus(mIvAuxiliaryQueue.isSelected());
        HashMap<String, String> map = new HashMap<>(1);
        map.put("setting_queue_assist_action", mIvAuxiliaryQueue.isSelected() ? "0" : "1");
    }

    /**
     * status is inserted into the HTML as given, so "5" renders as bold 第5位 with the number
     * enlarged.
     */
    public void setQueueNumber(String status) {
        // Queue position is rendered larger through the custom "myfont" tag
        mTvNumberOfQueues.setText(Html.fromHtml("<b>第<myfont size=44px;>"+status+"</myfont>位</b>", null, new MyHtmlTagHandler("myfont")));
    }

    public void setOnQueuePageEventListener(OnQueuePageEventListener listener) {
        mListener = listener;
    }

    public void setSivFloatStr() {
        // The label follows whether the floating-window permission is granted at the time of the
        // call, so it reflects that state only when this is re-run.
        mTvSivFloat.setText(ConnectionHelper.Companion.checkFloatingPermission(context) ? ResUtil.getS(R.string.already_opened) : ResUtil.getS(R.string.action_open_now));
    }


}
