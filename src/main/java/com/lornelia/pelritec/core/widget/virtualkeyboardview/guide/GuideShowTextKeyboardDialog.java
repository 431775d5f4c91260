/*
 * A full-screen, non-cancelable dialog that plays a looping hand animation over a guide image. It
 * also lets the user tick "do not prompt", which writes a boolean preference. The translate and
 * alpha animations restart each other from their end callbacks until dismiss sets mAnimStopped.
 * The first time the translate animation ends, a click handler is installed on the hand image's
 * parent. That handler notifies the listener and dismisses the dialog. dismiss records a tracking
 * event when the checkbox is visible, then stops both animations and releases the hand image's
 * bitmap.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.guide;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lornelia.base.db.SPController;
import com.lornelia.base.dialog.BaseFullScreenDialog;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.loader.DLImageLoader;
import com.lornelia.pelritec.core.utils.CommonUtils;
import com.lornelia.pelritec.core.utils.OnNoDoubleClickListener;
import com.lornelia.pelritec.core.utils.TrackUtil;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.Util.ImgRecycleUtil;

public class GuideShowTextKeyboardDialog extends BaseFullScreenDialog {
    /**
     * The views and animations below are assigned in onCreate and are null before the dialog is
     * first created.
     */
    public ImageView mIvShowTextKeyboard;
    public final OnGuideShowTextKeyboardClickedListener mListener;
    public Animation mAnimAlpha;
    public ImageView mIvThreeeFinger;
    public Animation mAnimTranslate;
    public CheckBox mCbNoPromit;
    /**
     * Set only in dismiss. The animation end callbacks check it so that the translate/alpha
     * ping-pong stops, instead of restarting after the dialog is gone.
     */
    private boolean mAnimStopped;


    public GuideShowTextKeyboardDialog(Context context, OnGuideShowTextKeyboardClickedListener listener) {
        super(context);
        this.mListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dl_dialog_guide_control_panel_show_text_keyboard);
        // With cancelable false, the back key does not close the dialog. The parent click handler
        // is the only exit shown here.
        setCancelable(false);

        mAnimTranslate = AnimationUtils.loadAnimation(getContext(), R.anim.dl_anim_guide_show_text_keyboard_translate);
        mAnimAlpha = AnimationUtils.loadAnimation(getContext(), R.anim.dl_anim_guide_show_text_keyboard_alpha);
        mAnimTranslate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // When the translate animation ends, the alpha animation starts. Clearing first
                // removes the finished animation from the view before the next one begins.
                if (mAnimAlpha != null && !mAnimStopped) {
                    mIvThreeeFinger.clearAnimation();
                    mIvThreeeFinger.startAnimation(mAnimAlpha);
                }
                // This runs on every translate end, but the click handler is installed only once.
                // Until the first translate pass finishes, taps on the parent do nothing.
                if (hasInitListener) {
                    return;
                }
                hasInitListener = true;
                ((View) mIvThreeeFinger.getParent()).setOnClickListener(new OnNoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        if (mListener != null) {
                            mListener.onClickedShowTextKeyboardClicked();
                        }
                        // dismiss runs after the listener, so the listener still sees the dialog's
                        // views intact.
                        dismiss();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mAnimAlpha.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // When the alpha animation ends, the translate animation starts again, which
                // closes the loop. Once dismiss has run, the loop stops.
                if (mAnimTranslate != null && !mAnimStopped) {
                    mIvThreeeFinger.clearAnimation();
                    mIvThreeeFinger.startAnimation(mAnimTranslate);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mIvShowTextKeyboard = (ImageView) findViewById(R.id.iv_show_text_keyboard);
        mIvThreeeFinger = (ImageView) findViewById(R.id.iv_three_fingers);
        // Hidden until its layout params are adjusted and the delayed start below runs, so it
        // never shows at its original size.
        mIvThreeeFinger.setVisibility(View.INVISIBLE);
        // post runs after the view is attached and laid out, so the params read here are already
        // in place.
        mIvThreeeFinger.post(new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mIvThreeeFinger.getLayoutParams();
                // The hand is pinned to the bottom-end corner at 400 dp by 310 dp. Its negative
                // right and bottom margins push it 20 dp and 30 dp past those edges.
                layoutParams.gravity = Gravity.BOTTOM | Gravity.END;
                layoutParams.width = CommonUtils.dip2px(getContext(), 360) + CommonUtils.dip2px(getContext(), 40);
                layoutParams.height = CommonUtils.dip2px(getContext(), 310);
                layoutParams.rightMargin = -CommonUtils.dip2px(getContext(), 20);
                layoutParams.bottomMargin = -CommonUtils.dip2px(getContext(), 30);
                mIvThreeeFinger.setLayoutParams(layoutParams);

                // The hand appears and the first translate pass begins 500 ms after the resize.
                // That first pass is what eventually installs the click handler.
                mIvThreeeFinger.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mIvThreeeFinger.setVisibility(View.VISIBLE);
                        mIvThreeeFinger.startAnimation(mAnimTranslate);
                    }
                }, 500);
            }
        });

        // Posting delays the image load until after measurement, so the loader receives the view's
        // real measured width and height instead of 0.
        mIvShowTextKeyboard.post(new Runnable() {
            @Override
            public void run() {
                DLImageLoader.getInstance().displayImage(mIvShowTextKeyboard, R.mipmap.dl_guide_show_text_keyboard,
                        mIvShowTextKeyboard.getMeasuredWidth(), mIvShowTextKeyboard.getMeasuredHeight());
            }
        });
        mCbNoPromit = (CheckBox) findViewById(R.id.cb_not_prompt);
        mCbNoPromit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle writes the current checked state, so the stored preference always
                // matches the last checkbox state.
                SPController.getInstance().setBooleanValue("key_is_wordkeyboard_not_notify", isChecked);
            }
        });
    }

    /**
     * This does nothing until onCreate has assigned the checkbox, so calling it before the dialog
     * is shown has no effect.
     */
    public void setNotPromptVisible(boolean isShow) {
        if (mCbNoPromit == null) {
            return;
        }
        mCbNoPromit.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Public and never reset here, so it stays true after the first translate end for the life of
     * this dialog object.
     */
    public boolean hasInitListener;
    public interface OnGuideShowTextKeyboardClickedListener{
        void onClickedShowTextKeyboardClicked();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The tracking event fires only while the checkbox is visible. It sends "1" as the first
        // argument, and "1" or "0" for the checked state.
        if (mCbNoPromit != null && mCbNoPromit.getVisibility() == View.VISIBLE){
            TrackUtil.trackControlGuidance("1",mCbNoPromit.isChecked() ? "1" : "0");
        }
        // This must be set before cancel() below, so that any end callbacks triggered by
        // cancelling do not start the other animation.
        mAnimStopped = true;
        if (mIvThreeeFinger != null) {
            mIvThreeeFinger.clearAnimation();
            ImgRecycleUtil.recycleImageViewBitMap(mIvThreeeFinger);
        }
        if (mAnimTranslate != null) {
            mAnimTranslate.cancel();
        }
        if (mAnimAlpha != null) {
            mAnimAlpha.cancel();
        }
    }
}
