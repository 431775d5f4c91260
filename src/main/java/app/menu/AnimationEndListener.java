/*
 * Finishes a closing animation for one of two layouts, chosen by mode. Mode 0 clears and hides a
 * FloatMenuLayout, stops its online-time timer and tells the game view that the menu closed. Any other mode
 * notifies a DLKeyboardView's key listener and may click off flagged modifier keys before hiding
 * the keyboard. All work runs in onAnimationEnd, so the view stays visible for the whole
 * animation; start and repeat do nothing.
 */
package app.menu;

import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.lornelia.pelritec.core.ui.gameview.StreamConnectionController;
import com.lornelia.pelritec.core.ui.gameview.SettingMenuActions;
import com.lornelia.pelritec.core.widget.menufloatwindow.FloatMenuLayout;
import com.lornelia.pelritec.core.widget.menufloatwindow.OnLineTimeUtil;
import com.lornelia.pelritec.core.widget.textkeyboard.widget.DLKeyboardView;

import input.KeyEventListener;

public final class AnimationEndListener implements Animation.AnimationListener {
    public final int mode;
    public final FrameLayout layout;
    /**
     * In mode 0 it is compared with 22 to decide whether showWordKeyboard(false, "2") runs;
     * otherwise it is handed to KeyEventListener.onScroll.
     */
    public final int animationId;

    public AnimationEndListener(FrameLayout frameLayout, int animationId, int mode) {
        this.mode = mode;
        this.layout = frameLayout;
        this.animationId = animationId;
    }

    private final void ignoreAnimationStart(Animation animation) {
    }

    private final void ignoreAnimationRepeat(Animation animation) {
    }

    private final void ignoreAnimationEnd(Animation animation) {
    }

    private final void ignoreAnimationCancel(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        switch (mode) {
            case 0: {
                FloatMenuLayout floatMenuLayout = (FloatMenuLayout) layout;
                // Type 1 restores the button page: the extra flipper child at index 5 is dropped,
                // and the flipper and button strip both go back to index 0. Types 2 to 4 only drop
                // the child at index 1.
                int currentType = floatMenuLayout.preMenuType;
                if (currentType == 1) {
                    floatMenuLayout.titleBtnView.setVisibility(View.GONE);
                    // getChildAt returns null when the index is past the last child, so removal
                    // runs only when that page exists.
                    if (floatMenuLayout.viewFlipper.getChildAt(5) != null) {
                        floatMenuLayout.viewFlipper.removeViewAt(5);
                    }
                    floatMenuLayout.curShowedPosition = 0;
                    floatMenuLayout.viewFlipper.setDisplayedChild(0);
                    floatMenuLayout.titleBtnView.setButtonChange(floatMenuLayout.curShowedPosition);
                    floatMenuLayout.titleBtnView.showPanels();
                } else if (currentType == 2) {
                    if (floatMenuLayout.viewFlipper.getChildAt(1) != null) {
                        floatMenuLayout.viewFlipper.removeViewAt(1);
                    }
                } else if ((currentType == 3 || currentType == 4) && floatMenuLayout.viewFlipper.getChildAt(1) != null) {
                    floatMenuLayout.viewFlipper.removeViewAt(1);
                }
                floatMenuLayout.setVisibility(View.GONE);
                // The online-time timer stops when there is one. The game view callback always
                // runs and needs settingMenuListener to be a SettingMenuActions.
                OnLineTimeUtil onLineTimeUtil = floatMenuLayout.mOnLineTimeUtil;
                if (onLineTimeUtil != null) {
                    onLineTimeUtil.stopTheTimer();
                }
                StreamConnectionController streamConnectionController = ((SettingMenuActions) floatMenuLayout.settingMenuListener).controller;
                streamConnectionController.getGameView().menuCloseCallback();
                if (animationId == 22) {
                    streamConnectionController.getGameView().showWordKeyboard(false, "2");
                    return;
                }
                return;
            }
            default: {
                DLKeyboardView dLKeyboardView = (DLKeyboardView) layout;
                KeyEventListener keyEventListener = dLKeyboardView.listener;
                if (keyEventListener != null) {
                    keyEventListener.onScroll(animationId);
                }
                // Modifier cleanup and hiding happen only when openStatus is 0; otherwise only the
                // listener is told.
                if (dLKeyboardView.openStatus == 0) {
                    // Each modifier flagged on is sent through the keyboard's own onClick with its
                    // key, and shift goes through toggleCase, before the input type is set and the
                    // view hidden.
                    if (dLKeyboardView.ctrlLeftOn) {
                        dLKeyboardView.onClick(dLKeyboardView.ctrlLeftKey);
                    }
                    if (dLKeyboardView.ctrlRightOn) {
                        dLKeyboardView.onClick(dLKeyboardView.ctrlRightKey);
                    }
                    if (dLKeyboardView.altLeftOn) {
                        dLKeyboardView.onClick(dLKeyboardView.altLeftKey);
                    }
                    if (dLKeyboardView.altRightOn) {
                        dLKeyboardView.onClick(dLKeyboardView.altRightKey);
                    }
                    if (dLKeyboardView.shiftOn) {
                        dLKeyboardView.toggleCase();
                    }
                    dLKeyboardView.setInputType(1001);
                    dLKeyboardView.setVisibility(View.GONE);
                    return;
                }
                return;
            }
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        int i = this.mode;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        int i = this.mode;
    }
}
