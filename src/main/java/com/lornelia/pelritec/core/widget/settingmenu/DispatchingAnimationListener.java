/*
 * Animation callback whose target and work depend on kind. Kind 0 hides a SettingMenuLayout and
 * marks animationReady around the run, 1 resets a SkillCircleView's ring and touch state, 2 hides
 * a PromptDialog view and posts a follow-up task, and 3 hides a NotificationMessageView. Any other
 * kind finishes a BaseDialogFragment and reports a SelectCustomHungUpTimeDialog's selection. Each branch
 * casts target, so the caller must pair every kind with the matching class.
 */
package com.lornelia.pelritec.core.widget.settingmenu;

import android.view.View;
import android.view.animation.Animation;

import com.lornelia.pelritec.core.ui.dialog.DialogInitViewListener;
import com.lornelia.pelritec.core.ui.dialog.SelectCustomHungUpTimeDialog;
import com.lornelia.pelritec.core.ui.dialog.prompt.PromptDialog;
import com.lornelia.pelritec.core.widget.NotificationMessageView;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.SkillCircleView;

import basedialog.BaseDialogFragment;
import basedialog.InitViewListener;

/**
 * @describe 按 kind 分派到不同目标的动画回调；
 */
public final class DispatchingAnimationListener implements Animation.AnimationListener {
    /**
     * For kinds other than 0 to 3 this is a com.google.android.material.internal.d whose owner field
     * holds the BaseDialogFragment.
     */
    public final Object target;
    public final int kind; // 决定 target 的类型及动画结束时的处理

    public DispatchingAnimationListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    private void emptyStepA(Animation animation) {
    }

    private void emptyStepB(Animation animation) {
    }

    private void emptyStepC(Animation animation) {
    }

    private void emptyStepD(Animation animation) {
    }

    private void emptyStepE(Animation animation) {
    }

    private void emptyStepF(Animation animation) {
    }

    private void emptyStepG(Animation animation) {
    }

    private void emptyStepH(Animation animation) {
    }

    private void emptyStepI(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (kind == 0) {
            SettingMenuLayout settingMenuLayout = (SettingMenuLayout) target;
            settingMenuLayout.rootLayout.setVisibility(View.GONE);
            settingMenuLayout.setVisibility(View.GONE);
            // The shine hint view is hidden only when showShineHint is set.
            if (settingMenuLayout.showShineHint) {
                settingMenuLayout.helperShineView.setVisibility(View.GONE);
            }
            // animationReady returns to true only here, pairing with the false set in
            // onAnimationStart, so it stays false for the whole run of a kind-0 animation.
            settingMenuLayout.animationReady = true;
        } else if (kind == 1) {
            SkillCircleView skillCircleView = (SkillCircleView) target;
            // Setting the hover and previous indexes to -1, clearing the touch and highlight
            // flags, and then invalidating redraws the circle with nothing selected.
            skillCircleView.wedgeShown = false;
            skillCircleView.mCurSelected = -1;
            skillCircleView.mPreSelected = -1;
            skillCircleView.inCircle = false;
            skillCircleView.wedgePressedShown = false;
            skillCircleView.invalidate();
        } else if (kind == 2) {
            PromptDialog mPromptDialog = (PromptDialog) target;
            mPromptDialog.mDialogView.setVisibility(View.GONE);
            // The dialog view is hidden first, and further work is posted to the view's message
            // queue instead of running inline.
            mPromptDialog.mDialogView.post(new com.google.android.gms.common.api.internal.x_2(this, 24));
        } else if (kind == 3) {
            NotificationMessageView notificationMessageView = (NotificationMessageView) target;
            notificationMessageView.setVisibility(View.GONE);
        } else {
            com.google.android.material.internal.d source = (com.google.android.material.internal.d) target;
            BaseDialogFragment panel = (BaseDialogFragment) source.owner;
            // isAnimating is cleared before BaseDialogFragment.onAnimationDone is called.
            panel.isAnimating = false;
            BaseDialogFragment.onAnimationDone(panel);
            InitViewListener listener = panel.dismissListener;
            if (listener != null) {
                // The dismiss listener must be a DialogInitViewListener; its dialog reports
                // mIsCancel and mSelectMinutes to mListener and returns without reporting when
                // that listener is null.
                DialogInitViewListener mChoseTimeDialogInitView = (DialogInitViewListener) listener;
                SelectCustomHungUpTimeDialog mCustomHungUPTimeDialog = mChoseTimeDialogInitView.dialog;
                if (mCustomHungUPTimeDialog.mListener == null) {
                    return;
                }
                mCustomHungUPTimeDialog.mListener.onValue(mCustomHungUPTimeDialog.mIsCancel, mCustomHungUPTimeDialog.mSelectMinutes);
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Only kind 0 does work at the start, marking the menu layout as mid-animation.
        if (kind == 0) {
            ((SettingMenuLayout) target).animationReady = false;
        }
    }
}
