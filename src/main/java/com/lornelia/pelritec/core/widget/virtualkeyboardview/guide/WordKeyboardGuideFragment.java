/*
 * Shows a guide overlay for the word keyboard. A hint image is loaded at its measured size, and a
 * three-finger image appears half a second after layout, then loops between a translate and an
 * alpha animation. The "do not prompt" checkbox writes its state to SPController as a boolean. A
 * tap on the finger image's parent reaches the listener only after the first translate run has
 * ended, and then the animations and bitmap are released. The inflated view is cached, so
 * onCreateView inflates and initialises it only once.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.guide;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lornelia.base.db.SPController;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.constant.ConstantData;
import com.lornelia.pelritec.core.loader.DLImageLoader;
import com.lornelia.pelritec.core.utils.CommonUtils;
import com.lornelia.pelritec.core.utils.OnNoDoubleClickListener;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.Util.ImgRecycleUtil;

public class WordKeyboardGuideFragment extends Fragment {

    /**
     * Root view kept across onCreateView calls so init runs once per fragment instance.
     */
    private View mContentView;
    private ImageView mIvShowTextKeyboard;

    private ImageView mIvThreeeFinger;
    private CheckBox mCbNoPromit;
    private Animation mAnimTranslate;
    private Animation mAnimAlpha;
    /**
     * Becomes true at the end of the first translate run and never resets; until then taps are
     * ignored.
     */
    private boolean mIsFirstAnimEnd;
    private OnWordKeyboardGuideListener mListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On later calls the cached view is detached from its old parent first, because a view can
        // have only one parent and returning it while still attached would fail when it is added
        // again.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.dl_guide_word_keyboard, container, false);
            init(mContentView);
        } else {
            ViewGroup parent = (ViewGroup) mContentView.getParent();
            if (parent != null) {
                parent.removeView(mContentView);
            }
        }

        return mContentView;
    }

    private void init(View view) {
        mIvShowTextKeyboard = (ImageView) view.findViewById(R.id.iv_show_text_keyboard);
        mIvThreeeFinger = (ImageView) view.findViewById(R.id.iv_three_fingers);
        mIvThreeeFinger.setVisibility(View.INVISIBLE);
        mCbNoPromit = (CheckBox) view.findViewById(R.id.cb_not_prompt);
        mCbNoPromit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //不再提示
                SPController.getInstance().setBooleanValue("key_is_wordkeyboard_not_notify", isChecked);
            }
        });
        // Runs after the view is attached, when its layout params come from the parent; the cast
        // requires that parent to be a FrameLayout. The width is 360dp + 40dp = 400dp, and the
        // negative 20dp margins push the image 20dp past the right and bottom edges.
        mIvThreeeFinger.post(new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mIvThreeeFinger.getLayoutParams();
                params.gravity = Gravity.END | Gravity.BOTTOM;
                params.width = CommonUtils.dip2px(getContext(), 360f) + CommonUtils.dip2px(getContext(), 40f);
                params.height = CommonUtils.dip2px(getContext(), 310f);
                params.rightMargin = -CommonUtils.dip2px(getContext(), 20f);
                params.bottomMargin = -CommonUtils.dip2px(getContext(), 20f);
                mIvThreeeFinger.setLayoutParams(params);
                // INVISIBLE keeps the image's layout space, so it can appear here 500 ms later
                // without any relayout.
                mIvThreeeFinger.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mIvThreeeFinger.setVisibility(View.VISIBLE);
                        mIvThreeeFinger.startAnimation(mAnimTranslate);
                    }
                }, 500);
            }
        });
        // Posted so measuring has run; if either measured size is still 0, the ConstantData
        // content size is used instead.
        mIvShowTextKeyboard.post(new Runnable() {
            @Override
            public void run() {
                DLImageLoader.getInstance().displayImage(mIvShowTextKeyboard, R.mipmap.dl_guide_show_text_keyboard,
                        mIvShowTextKeyboard.getMeasuredWidth() == 0 ? ConstantData.DL_CONTENT_WIDTH : mIvShowTextKeyboard.getMeasuredWidth(),
                        mIvShowTextKeyboard.getMeasuredHeight() == 0 ? ConstantData.DL_CONTENT_HEIGHT : mIvShowTextKeyboard.getMeasuredHeight());
            }
        });

        ((View) mIvThreeeFinger.getParent()).setOnClickListener(new OnNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Taps are also dropped when no listener is set.
                if (mListener != null && mIsFirstAnimEnd) {
                    mListener.onClicked();
                    // release also runs again from onDestroy.
                    release();
                }
            }
        });

        initAnim();
    }

    /**
     * Does nothing before onCreateView has created the checkbox.
     */
    public void setNotPromptVisible(boolean isVisible) {
        if (mCbNoPromit == null) {
            return;
        }
        mCbNoPromit.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    private void initAnim() {
        mAnimTranslate = AnimationUtils.loadAnimation(getContext(), R.anim.dl_anim_guide_show_text_keyboard_translate);
        mAnimAlpha = AnimationUtils.loadAnimation(getContext(), R.anim.dl_anim_guide_show_text_keyboard_alpha);

        // The two end callbacks hand off to each other (translate starts alpha, alpha starts
        // translate), so the finger image loops until release removes the listeners.
        mAnimTranslate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mAnimAlpha != null) {
                    mIvThreeeFinger.clearAnimation();
                    mIvThreeeFinger.startAnimation(mAnimAlpha);
                }
                if (!mIsFirstAnimEnd) {
                    mIsFirstAnimEnd = true;
                }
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
                if (mAnimTranslate != null) {
                    mIvThreeeFinger.clearAnimation();
                    mIvThreeeFinger.startAnimation(mAnimTranslate);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }

    /**
     * Listeners are removed before clearAnimation and cancel so the end callbacks those calls can
     * fire do not start the other animation again.
     */
    private void release() {
        if (mAnimTranslate != null) {
            mAnimTranslate.setAnimationListener(null);
        }
        if (mAnimAlpha != null) {
            mAnimAlpha.setAnimationListener(null);
        }
        mIvThreeeFinger.clearAnimation();
        ImgRecycleUtil.recycleImageViewBitMap(mIvThreeeFinger);
        if (mAnimTranslate != null) {
            mAnimTranslate.cancel();
        }
        if (mAnimAlpha != null) {
            mAnimAlpha.cancel();
        }
    }

    public void setOnWordKeyboardGuideListener(OnWordKeyboardGuideListener listener) {
        mListener = listener;
    }

    /**
     * Callback for a tap on the guide once the first animation has finished.
     */
    public interface OnWordKeyboardGuideListener {
        void onClicked();
    }
}
