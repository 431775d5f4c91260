/*
 * Hosts a CustomKeyboard along with three extra controls from an inflated layout: a switch to the
 * game keyboard, a caps lock and a language switch. show picks and lays out the keyboard's layout,
 * sets modifier stickiness and starts the show animation. hide makes this frame GONE and asks the
 * keyboard to hide; hideFinish, called when the keyboard's hide animation ends, hides the frame
 * again. Key events for the extra controls go to the SingleKeyCallback, which setSingleKeyCallback
 * also hands to the keyboard.
 */
package com.lornelia.base.widget;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.screen.UiUtils;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.constant.ConstantData;
import com.lornelia.pelritec.core.utils.TrackUtil;

import java.util.List;

import config.AppFlags;

/**
 * Description:
 * 文字键盘
 */

public class WordKeyboard extends FrameLayout implements View.OnClickListener,
        View.OnTouchListener, CustomKeyboard.OnHideFinishListener {

    public CustomKeyboard.SingleKeyCallback keyCallback;
    public final CustomKeyboard keyboard;
    public final FrameLayout languageSwitch;
    public static boolean keyboardFlag = false;
    /**
     * Set by show; when true, taps on this frame outside the keyboard do not close it.
     */
    public boolean keepOpen;
    public final View rootView;
    public WordKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);

        rootView = LayoutInflater.from(context).inflate(R.layout.dl_widget_word_keyboard, this);
        TextView switchGameKeyboard = (TextView) rootView.findViewById(R.id.dl_switch_game_keyboard);
        languageSwitch = (FrameLayout) rootView.findViewById(R.id.dl_language_switch);
        FrameLayout capsLock = (FrameLayout) rootView.findViewById(R.id.dl_caps_lock);
        keyboard = (CustomKeyboard) rootView.findViewById(R.id.dl_word_custom_keyboard);
        switchGameKeyboard.setOnClickListener(this);
        capsLock.setOnClickListener(this);
        keyboard.setOnHideFinishListener(this);
        languageSwitch.setOnTouchListener(this);
    }

    public final void hide() {
        setVisibility(GONE);
        if (keyboard != null) {
            keyboard.hideKeyboard();
        }
    }


    @SuppressWarnings("unchecked")
    public final void show(boolean isFullWordKeyboard) {
        this.keepOpen = isFullWordKeyboard;
        setVisibility(VISIBLE);
        keyboard.setHaveMouseKey(false);
        // Cancels a running animation so the show animation starts fresh.
        if (keyboard.getAnimation() != null) {
            keyboard.getAnimation().cancel();
        }
        // On larger screens the full layout is built once and reused on every show. On small
        // screens an existing layout is kept, and the one in currentKeyboard is used only when none
        // is set.
        if (keyboard.fullKeyboard == null && !ConstantData.DL_IS_SMALL_SCREEN) {
            keyboard.fullKeyboard = new Keyboard(keyboard.getContext(), R.xml.dl_keyboard, 2131558470);
        }
        if (!ConstantData.DL_IS_SMALL_SCREEN) {
            keyboard.setKeyboard(keyboard.fullKeyboard);
        } else if (keyboard.getKeyboard() == null) {
            keyboard.setKeyboard((Keyboard) keyboard.currentKeyboard.target);
        }
        // Keys are cached on the first show only, taken from the active layout when it has keys
        // and otherwise from currentKeyboard.
        if (keyboard.keys == null) {
            if (keyboard.getKeyboard() != null && keyboard.getKeyboard().getKeys() != null) {
                keyboard.keys = keyboard.getKeyboard().getKeys();
            } else {
                keyboard.keys = ((Keyboard) keyboard.currentKeyboard.target).getKeys();
            }
        }
        // Height returns to WRAP_CONTENT so the chosen layout decides the size; shown is set
        // before the show animation starts.
        keyboard.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        keyboard.requestLayout();
        keyboard.shown = true;
        keyboard.startAnimation(keyboard.showAnimation);
        // Modifier keys stay pressed between taps unless the simple key mode is on
        for (Keyboard.Key key : (List<Keyboard.Key>) keyboard.keys) {
            if (key != null) {
                CharSequence label = key.label;
                if (label != null
                        && (label.equals(keyboard.getResources().getString(R.string.dl_keylabel_shift))
                        || label.equals(keyboard.getResources().getString(R.string.dl_keylabel_ctrl))
                        || label.equals(keyboard.getResources().getString(R.string.dl_keylabel_alt)))) {
                    key.sticky = !AppFlags.simpleKeyMode;
                }
            }
        }
        // Key previews are on only outside simple key mode.
        keyboard.setPreviewEnabled(!AppFlags.simpleKeyMode);
    }

    @Override
    public final void hideFinish() {
        setVisibility(GONE);
    }

    @Override
    public final void onClick(View v) {
            // Clicks within 500 ms of the last accepted one, kept in UiUtils.lastTickMillis, are
            // dropped. After a click at 1000 ms, one at 1300 is ignored, and one at 1600 is taken
            // and stored.
            long time = System.currentTimeMillis();
            if (time - UiUtils.lastTickMillis < 500) {
                return;
            } else {
                UiUtils.lastTickMillis = time;
            }
        int id = v.getId();
        if (id == R.id.dl_switch_game_keyboard) {
            if (keyCallback != null) {
                keyCallback.switchToGameKeyboard();
            }
            hide();
        } else if (id == R.id.dl_caps_lock) {
            // Caps lock is sent as a press and release of the shift keycode on the keyboard.
            keyboard.onPress(Keyboard.KEYCODE_SHIFT);
            keyboard.onRelease(Keyboard.KEYCODE_SHIFT);
        }
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        // Pressing the language switch sends ctrl and then space down through the callback;
        // releasing it sends both up in the same order. Returning true keeps its ACTION_UP coming,
        // and other views and actions return false.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (id == R.id.dl_language_switch) {
                languageSwitch.setPressed(true);

                if (keyCallback != null){
                    keyCallback.onKey(true, getContext().getString(R.string.dl_keylabel_ctrl), KeyEvent.KEYCODE_CTRL_LEFT, -1);
                    keyCallback.onKey(true, getContext().getString(R.string.dl_keylabel_space), KeyEvent.KEYCODE_SPACE, -1);
                }

                return true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (id == R.id.dl_language_switch) {
                languageSwitch.setPressed(false);

                if (keyCallback != null){
                    keyCallback.onKey(false, getContext().getString(R.string.dl_keylabel_ctrl), KeyEvent.KEYCODE_CTRL_LEFT, -1);
                    keyCallback.onKey(false, getContext().getString(R.string.dl_keylabel_space), KeyEvent.KEYCODE_SPACE, -1);
                }


                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Touches that reach this frame itself close the keyboard unless show was called with
        // keepOpen, and the close is tracked with "0".
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!keepOpen) {
                hide();
                TrackUtil.trackKeyboardClose("0");
            }
        }
        return super.onTouchEvent(event);
    }

    public void setSingleKeyCallback(CustomKeyboard.SingleKeyCallback callback) {

        // Kept here for the switch and language controls, and also passed to the keyboard for its
        // own keys.
        this.keyCallback = callback;
        keyboard.setSingleKeyCallback(callback);
    }


}
