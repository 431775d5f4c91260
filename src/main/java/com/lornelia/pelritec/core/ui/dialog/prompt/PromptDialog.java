/*
 * A modal prompt dialog that shows a title, content text, cancel and confirm buttons, and one icon
 * frame chosen by a prompt type. Views exist only after onCreate, so each setter first stores its
 * value in a field and updates a view only if it is already there. initViews then reapplies the
 * stored values, which lets builder-style calls made before show take effect. changePromptType
 * hides every frame through restore, shows the frame for the type and replays that type's entry
 * animation. The buttons call a registered listener or fall back to dismissing, and every close
 * records whether it came through cancel.
 */
package com.lornelia.pelritec.core.ui.dialog.prompt;

import app.screen.UiUtils;
import promptanim.PromptAnimation;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.loader.DLImageLoader;
import com.lornelia.pelritec.core.utils.CommonUtils;
import com.lornelia.pelritec.core.widget.loading.Loading;
import com.lornelia.pelritec.core.widget.settingmenu.DispatchingAnimationListener;
import com.google.android.gms.common.api.internal.x_2;
import com.google.android.play.core.appupdate.g_2;

/**
 * Prompt dialog.
 */
public class PromptDialog extends Dialog implements View.OnClickListener {

    /**
     * Type values 0 to 6 are matched in changePromptType; PROMPT_TYPE_NOMAL falls to the default
     * branch and shows no icon frame.
     */
    public static final int PROMPT_TYPE_NOMAL = 0;
    public static final int PROMPT_TYPE_ERROR = PROMPT_TYPE_NOMAL + 1;
    public static final int PROMPT_TYPE_SUCCESS = PROMPT_TYPE_NOMAL + 2;
    public static final int PROMPT_TYPE_WARNING = PROMPT_TYPE_NOMAL + 3;
    public static final int PROMPT_TYPE_CUSTOM_IMAGE = PROMPT_TYPE_NOMAL + 4;
    public static final int PROMPT_TYPE_PROGRESS = PROMPT_TYPE_NOMAL + 5;
    public static final int PROMPT_TYPE_IMAGE_MESSAGE = PROMPT_TYPE_NOMAL + 6;

    private int mPromptType;
    private String mConfirmText;
    private String mContentText;
    private String mTitleText;
    private String mCancelText;
    /**
     * False by default, so the cancel button stays hidden until showCancelButton(true); also read
     * by restore, show and the background setup.
     */
    private boolean mIsShowCancel;
    private boolean mIsShowContent;
    public View mDialogView;
    private Drawable mDrawableCustomImage;
    private String mMessageImageUrl;
    private FrameLayout mFrameImg;
    private FrameLayout mFrameError;
    private FrameLayout mFrameSuccess;
    private FrameLayout mFrameWarning;
    private FrameLayout mFrameProgress;
    private TextView mTvTitle;
    public Loading mLoadingIv;
    private ImageView mIvImgae;
    private ImageView mIvErrorX;
    private TextView mTvContent;
    private TextView mTvCancel;
    private TextView mTvConfirm;
    private ImageView mIvCustom;
    private LinearLayout mContentLayout;

    private Animation mErrorInAnim;
    private AnimationSet mErrorXInAnimSet;
    private Animation mSuccessBowAnim;
    private View mViewSuccessLeftMask;
    private View mViewSuccessRightMask;
    private AnimationSet mSuccessLayoutAnimSet;
    public AnimationSet mModelInAnimSet;
    private AnimationSet mModelOutAnimSet;
    private Animation mOverlayOutAnin;
    private SuccessTickView mSuccessTickView;
    private OnPromptClickListener mCancelClickListener;
    private OnPromptClickListener mConfirmClickListener;
    /**
     * True when the last close went through cancel(), for example the back key on this cancelable
     * dialog, and false after dismissWithAnimation().
     */
    public boolean mIsCloseFromCancel;

    public interface OnPromptClickListener {
        void onClick(PromptDialog promptDialog);
    }

    public PromptDialog(Context context) {
        this(context, PROMPT_TYPE_NOMAL);
    }

    public PromptDialog(Context context, int promptType) {
        super(context, R.style.dl_style_prompt_dialog);
        init(promptType);
    }

    /**
     * Loads every animation once per instance, so repeated type changes reuse the same Animation
     * objects.
     */
    private void init(int promptType) {
        // The back key cancels the dialog but touches outside it do not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        mPromptType = promptType;
        mErrorInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.dl_anim_error_frame_in);
        mErrorXInAnimSet = (AnimationSet) AnimationUtils.loadAnimation(getContext(), R.anim.dl_anim_error_x_in);
        mSuccessBowAnim = AnimationUtils.loadAnimation(getContext(), R.anim.dl_anim_success_bow_rotate);
        mSuccessLayoutAnimSet = (AnimationSet) AnimationUtils.loadAnimation(getContext(), R.anim.dl_anim_success_mask_rotate);
        mModelInAnimSet = (AnimationSet) AnimationUtils.loadAnimation(getContext(), R.anim.dl_anim_model_in);
        mModelOutAnimSet = (AnimationSet) AnimationUtils.loadAnimation(getContext(), R.anim.dl_anim_model_out);
        mModelOutAnimSet.setAnimationListener(new DispatchingAnimationListener(this, 2));
        mOverlayOutAnin = new PromptAnimation(this, 0);
        // The overlay animation is fixed at 120 ms.
        mOverlayOutAnin.setDuration(120);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initViews looks up child views.
        setContentView(R.layout.dl_dialog_prompt);
        initViews();
    }

    private void initViews() {
        // mDialogView stays null without a window; changePromptType then does nothing, because it
        // checks this field.
        if (getWindow() != null) {
            mDialogView = getWindow().getDecorView().findViewById(android.R.id.content);
        }

        mTvTitle = (TextView) findViewById(R.id.tv_prompt_title);
        mContentLayout = findViewById(R.id.ll_prompt_content_layout);
        mTvContent = (TextView) findViewById(R.id.tv_prompt_content);

        mFrameImg = (FrameLayout) findViewById(R.id.frame_prompt_img);
        mLoadingIv = (Loading) findViewById(R.id.loading_prompt);
        mIvImgae = (ImageView) findViewById(R.id.iv_prompt);

        mFrameError = (FrameLayout) findViewById(R.id.frame_prompt_error);
        mIvErrorX = (ImageView) findViewById(R.id.iv_prompt_error_x);

        mFrameSuccess = (FrameLayout) findViewById(R.id.frame_prompt_success);
        mFrameProgress = (FrameLayout) findViewById(R.id.frame_prompt_progress);
        mSuccessTickView = (SuccessTickView) findViewById(R.id.prompt_success_tick_view);
        mViewSuccessLeftMask = findViewById(R.id.view_prompt_mask_left);
        mViewSuccessRightMask = findViewById(R.id.view_prompt_mask_right);

        mIvCustom = (ImageView) findViewById(R.id.iv_prompt_custom);

        mFrameWarning = (FrameLayout) findViewById(R.id.frame_prompt_warning);

        mTvCancel = (TextView) findViewById(R.id.tv_prompt_action_cancel);
        mTvConfirm = (TextView) findViewById(R.id.tv_prompt_action_ok);
        mTvCancel.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);

        // Reapplies values stored by setters called before onCreate, when the views did not yet
        // exist.
        setTitleText(mTitleText);
        setContentText(mContentText);
        setCancelText(mCancelText);
        setConfirmText(mConfirmText);
        setMessageImage(mMessageImageUrl);
        // The selector's last argument is 0 for cancel and 1 for confirm when the cancel button is
        // shown, and -1 for both otherwise; restore repeats this setup.
        mTvCancel.setBackground(UiUtils.createSelectorBackground(getContext(), Color.parseColor("#ffffff"), Color.parseColor("#E3E3E3"), mIsShowCancel ? 0 : -1));
        mTvConfirm.setBackground(UiUtils.createSelectorBackground(getContext(), Color.parseColor("#ffffff"), Color.parseColor("#E3E3E3"), mIsShowCancel ? 1 : -1));
        // isInit skips restore, since the views come fresh from the layout, and skips the
        // animation replay.
        changePromptType(mPromptType, true);
    }

    public void changePromptType(int type) {
        changePromptType(type, false);
    }

    /**
     * Before onCreate, mDialogView is null, so only the type is stored and initViews applies it
     * later. Example: changePromptType(PROMPT_TYPE_ERROR) on a shown dialog runs restore, makes
     * mFrameError visible, then playAnimation starts the error frame animation.
     */
    private void changePromptType(int type, boolean isInit) {
        mPromptType = type;
        if (mDialogView != null) {
            if (!isInit) {
                restore();
            }
            switch (mPromptType) {
                case PROMPT_TYPE_IMAGE_MESSAGE:
                    mFrameImg.setVisibility(View.VISIBLE);
                    break;
                case PROMPT_TYPE_CUSTOM_IMAGE:
                    mIvCustom.setVisibility(View.VISIBLE);
                    setCustomImage(mDrawableCustomImage);
                    break;
                case PROMPT_TYPE_ERROR:
                    mFrameError.setVisibility(View.VISIBLE);
                    break;
                case PROMPT_TYPE_SUCCESS:
                    mFrameSuccess.setVisibility(View.VISIBLE);
                    // Takes the first and second children of the mask animation set, so that
                    // resource needs at least two animations.
                    mViewSuccessLeftMask.startAnimation(mSuccessLayoutAnimSet.getAnimations().get(0));
                    mViewSuccessRightMask.startAnimation(mSuccessLayoutAnimSet.getAnimations().get(1));
                    break;
                case PROMPT_TYPE_WARNING:
                    mFrameWarning.setVisibility(View.VISIBLE);
                    break;
                case PROMPT_TYPE_PROGRESS:
                    mFrameProgress.setVisibility(View.VISIBLE);
                    // Progress hides both buttons; restore makes confirm visible again on the next
                    // type change.
                    mTvConfirm.setVisibility(View.GONE);
                    mTvCancel.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            if (!isInit) {
                playAnimation();
            }
        }
    }

    /**
     * Only the error and success types have entry animations; other types do nothing here.
     */
    public final void playAnimation() {
        if (mPromptType == PROMPT_TYPE_ERROR) {
            mFrameError.startAnimation(mErrorInAnim);
            mIvErrorX.startAnimation(mErrorXInAnimSet);
        } else if (mPromptType == PROMPT_TYPE_SUCCESS) {
            // Reset the tick before animating it again
            mSuccessTickView.startLength = 0f;
            mSuccessTickView.endLength = 0f;
            mSuccessTickView.invalidate();
            // The tick animation runs for 700 ms after a 100 ms delay, and its tick lengths were
            // zeroed just above so it redraws from empty.
            Animation tickAnim = new PromptAnimation(mSuccessTickView, 1);
            tickAnim.setDuration(700);
            tickAnim.setStartOffset(100);
            mSuccessTickView.startAnimation(tickAnim);
            // The bow rotation runs on the right mask while the tick is drawn.
            mViewSuccessRightMask.startAnimation(mSuccessBowAnim);
        }
    }

    /**
     * Returns the dialog to a neutral state before a new type is applied. It hides all icon
     * frames, re-derives cancel visibility and both button backgrounds from mIsShowCancel, shows
     * confirm again and clears leftover animations.
     */
    private void restore() {
        mFrameImg.setVisibility(View.GONE);
        mIvCustom.setVisibility(View.GONE);
        mFrameError.setVisibility(View.GONE);
        mFrameSuccess.setVisibility(View.GONE);
        mFrameWarning.setVisibility(View.GONE);
        mFrameProgress.setVisibility(View.GONE);
        mTvCancel.setVisibility(mIsShowCancel ? View.VISIBLE : View.GONE);
        mTvCancel.setBackground(UiUtils.createSelectorBackground(getContext(), Color.parseColor("#ffffff"), Color.parseColor("#E3E3E3"), mIsShowCancel ? 0 : -1));
        mTvConfirm.setBackground(UiUtils.createSelectorBackground(getContext(), Color.parseColor("#ffffff"), Color.parseColor("#E3E3E3"), mIsShowCancel ? 1 : -1));
        mTvConfirm.setVisibility(View.VISIBLE);
        mFrameError.clearAnimation();
        mIvErrorX.clearAnimation();
        mSuccessTickView.clearAnimation();
        mViewSuccessLeftMask.clearAnimation();
        mViewSuccessRightMask.clearAnimation();

    }

    public String getTitleText() {
        return mTitleText;
    }

    public String getContentText() {
        return mContentText;
    }

    public TextView getContentTv() {
        return mTvContent;
    }

    public String getcancelText() {
        return mCancelText;
    }

    public String getConfirmText() {
        return mConfirmText;
    }

    public TextView getConfirmBtn() {
        return mTvConfirm;
    }


    public TextView getCancelBtn() {
        return mTvCancel;
    }


    /**
     * Works only once views exist, because nothing is stored for initViews to reapply. The content
     * gets 18 dp side margins, a 34 dp top margin and a 23 dp bottom margin, against 17 dp top
     * when a title is shown.
     */
    public PromptDialog setNoTitle() {
        if (mTvTitle != null) {
            mTvTitle.setVisibility(View.GONE);
        }
        if (mContentLayout != null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.setMarginStart(CommonUtils.dip2px(getContext(), 18f));
            params.setMarginEnd(CommonUtils.dip2px(getContext(), 18f));
            params.setMargins(CommonUtils.dip2px(getContext(), 18f), CommonUtils.dip2px(getContext(), 34f), CommonUtils.dip2px(getContext(), 18f), CommonUtils.dip2px(getContext(), 23f));
            mContentLayout.setLayoutParams(params);
            mContentLayout.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        }
        return this;
    }

    /**
     * A null or empty title leaves the title view as it was. A non-empty title shows the view and
     * moves the content up to a 17 dp top margin.
     */
    public PromptDialog setTitleText(String text) {
        mTitleText = text;
        if (!TextUtils.isEmpty(text) && mTvTitle != null) {
            mTvTitle.setText(mTitleText);
            mTvTitle.setVisibility(View.VISIBLE);
            if (mContentLayout != null) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.setMarginStart(CommonUtils.dip2px(getContext(), 18f));
                params.setMarginEnd(CommonUtils.dip2px(getContext(), 18f));
                params.setMargins(CommonUtils.dip2px(getContext(), 18f), CommonUtils.dip2px(getContext(), 17f), CommonUtils.dip2px(getContext(), 18f), CommonUtils.dip2px(getContext(), 23f));
                mContentLayout.setLayoutParams(params);
                mContentLayout.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            }
        }
        return this;
    }

    public PromptDialog showContentText(boolean isShow) {
        mIsShowContent = isShow;
        if (mTvContent != null) {
            mTvContent.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    /**
     * Before onCreate, mTvContent is null, so this takes the else branch and only records false;
     * initViews calls it again with the stored text. Afterwards a non-empty text shows the view
     * and an empty one hides it.
     */
    public PromptDialog setContentText(String text) {
        mContentText = text;
        if (!TextUtils.isEmpty(text) && mTvContent != null) {
            showContentText(true);
            mTvContent.setText(mContentText);
        } else {
            showContentText(false);
        }
        return this;
    }

    /**
     * An empty text keeps whatever label the layout already has; setConfirmText below works the
     * same way.
     */
    public PromptDialog setCancelText(String text) {
        mCancelText = text;
        if (mTvCancel != null && !TextUtils.isEmpty(text)) {
            mTvCancel.setText(mCancelText);
        }
        return this;
    }

    public PromptDialog setConfirmText(String text) {
        mConfirmText = text;
        if (mTvConfirm != null && !TextUtils.isEmpty(text)) {
            mTvConfirm.setText(mConfirmText);
        }
        return this;
    }

    /**
     * Stores the drawable for the custom-image type, which changePromptType reapplies; a null
     * drawable leaves the image view unchanged.
     */
    public PromptDialog setCustomImage(Drawable drawable) {
        mDrawableCustomImage = drawable;
        if (mDrawableCustomImage != null && mIvCustom != null) {
            mIvCustom.setImageDrawable(mDrawableCustomImage);
        }
        return this;
    }

    /**
     * A null or empty URL does nothing. Otherwise the image loads into mIvImgae asynchronously
     * with the given callback, and visibility is still governed by the prompt type.
     */
    public PromptDialog setMessageImage(String imgUrl) {
        if (TextUtils.isEmpty(imgUrl)) {
            return this;
        } else {
            mMessageImageUrl = imgUrl;
            if (mIvImgae != null) {
                DLImageLoader.getInstance().displayImage(mIvImgae, imgUrl, new g_2(this, 23));
            }
        }
        return this;
    }

    public PromptDialog setCancelClickListener(OnPromptClickListener listener) {
        mCancelClickListener = listener;
        return this;
    }

    public PromptDialog setConfirmListener(OnPromptClickListener listener) {
        mConfirmClickListener = listener;
        return this;
    }

    /**
     * The flag is also read later by restore and show, so it outlives this call even before the
     * views exist.
     */
    public PromptDialog showCancelButton(boolean isShow) {
        mIsShowCancel = isShow;
        if (mTvCancel != null) {
            mTvCancel.setVisibility(mIsShowCancel ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    /**
     * Routes every cancel, including the back key, through dismissWithAnimation so
     * mIsCloseFromCancel is recorded.
     */
    @Override
    public void cancel() {
        dismissWithAnimation(true);
    }

    public void dismissWithAnimation() {
        dismissWithAnimation(false);
    }

    /**
     * Records how the dialog closed and then closes at once through the base class. Calling
     * super.cancel() instead of cancel() avoids re-entering the override above and recursing.
     */
    public void dismissWithAnimation(boolean isCloseFromCancel) {
        mIsCloseFromCancel = isCloseFromCancel;
        if (isCloseFromCancel) {
            super.cancel();
        } else {
            super.dismiss();
        }
    }

    /**
     * A registered listener replaces the default dismiss, so closing the dialog becomes the
     * listener's job.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_prompt_action_cancel) {
            if (mCancelClickListener != null) {
                mCancelClickListener.onClick(PromptDialog.this);
            } else {
                dismissWithAnimation();
            }
        } else if (v.getId() == R.id.tv_prompt_action_ok) {
            if (mConfirmClickListener != null) {
                mConfirmClickListener.onClick(PromptDialog.this);
            } else {
                dismissWithAnimation();
            }
        }
    }

    /**
     * For every type but progress, the work is posted to mDialogView so it runs after the current
     * layout pass.
     */
    @Override
    public void onStart() {
        if (mPromptType != PROMPT_TYPE_PROGRESS) {
            mDialogView.post(new x_2(this, 25));
        }
    }

    /**
     * Shows the dialog only if it is not already showing. Any exception from super.show is
     * swallowed, so a failed show leaves the dialog unshown without error. Cancel visibility is
     * set afterward because initViews does not set it.
     */
    @Override
    public void show() {
        if (!isShowing()) {
            try {
                super.show();
                if (mTvCancel != null)
                    mTvCancel.setVisibility(mIsShowCancel ? View.VISIBLE : View.GONE);
            } catch (Exception ignored) {

            }
        }
    }
}
