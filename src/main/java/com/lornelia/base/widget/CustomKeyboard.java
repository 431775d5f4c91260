/*
 * On-screen keyboard view that turns taps on its keys, and a few hardware keys, into press and
 * release reports through a SingleKeyCallback. onPress reports presses, while onRelease handles
 * the special codes (close, digit-label swap, layout switch), flips labels for Shift and reports
 * releases. Shift, Ctrl and Alt latch: isShifted, ctrlToggled and altToggled decide whether a down
 * or an up is sent, so one tap holds a modifier and a second tap lets it go. AppFlags.keyLabelMode
 * stops press reporting and latching and makes each release carry a label. hideKeyboard plays the
 * slide-out animation that init loads.
 */
package com.lornelia.base.widget;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.utils.TrackUtil;

import java.util.List;

import app.adapter.CallbackAdapter;
import animation.KeyboardShowAnimationListener;
import config.AppFlags;

public class CustomKeyboard extends KeyboardView implements android.inputmethodservice.KeyboardView.OnKeyboardActionListener {

    public Keyboard keyboard;
    /**
     * Iterated as Keyboard.Key entries by onRelease; labels are rewritten in place and only show
     * once invalidateAllKeys redraws them.
     */
    public List keys;
    public boolean shown = false;

    /**
     * Ctrl latch, flipped on every Ctrl press in onPress; while it is true the Ctrl release is
     * held back, so the callback sees Ctrl as still down until the next tap.
     */
    public boolean ctrlToggled = false;
    public boolean altToggled = false;
    /**
     * Records which adapter currentKeyboard holds, so setHaveMouseKey swaps only when the value
     * changes.
     */
    public boolean mDlHaveMouseKey = false;
    public Animation showAnimation;
    public Animation hideAnimation;

    /**
     * Field initializers run after the KeyboardView constructor returns, so getContext() is
     * already set here; both layouts are built for every instance.
     */
    public final CallbackAdapter normalKeyboard = new CallbackAdapter(
                new Keyboard(this.getContext(), R.xml.dl_keyboard, 2131558468),
                1);

    public final CallbackAdapter mouseKeyboard = new CallbackAdapter(
                new Keyboard(this.getContext(), R.xml.dl_keyboard_mouse, 2131558469),
                1);

    /**
     * Starts on the normal layout; setHaveMouseKey moves it between the two adapters.
     */
    public CallbackAdapter currentKeyboard = this.normalKeyboard;

    /**
     * The full layout WordKeyboard builds from dl_keyboard on larger screens and shows instead of
     * the current one.
     */
    public Keyboard fullKeyboard;

    /**
     * May be null; every reporting path checks it first, so nothing is sent until
     * setSingleKeyCallback is called.
     */
    public CustomKeyboard.SingleKeyCallback callback;
    public CustomKeyboard.OnHideFinishListener hideFinishListener;

    /**
     * Both constructors call init after super, so whichever one inflation uses, the view listens
     * to itself and has its animations.
     */
    public CustomKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public CustomKeyboard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init();
    }

    /**
     * Back hides the keyboard. Hardware arrows, Space and Enter go to the callback as presses with
     * an empty label and flag 0, and are still passed on to KeyboardView.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean wasShown = this.shown;
            this.hideKeyboard();
            // shown is read before hideKeyboard clears it, so Back is consumed while the
            // keyboard was displayed.
            return wasShown ? true : super.onKeyDown(keyCode, event);
        } else {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                        || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                        || keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                        || keyCode == KeyEvent.KEYCODE_DPAD_UP
                        || keyCode == KeyEvent.KEYCODE_SPACE
                        || keyCode == KeyEvent.KEYCODE_ENTER) {
                if (this.callback != null) {
                    this.callback.onKey(true, "", keyCode, 0);
                }
                return super.onKeyDown(keyCode, event);
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
    }

    /**
     * Release counterpart of onKeyDown: the same six keys go to the callback with pressed false
     * before the superclass handles them. Back gets no special handling here.
     */
    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_DPAD_LEFT
                    && keyCode != KeyEvent.KEYCODE_DPAD_RIGHT
                    && keyCode != KeyEvent.KEYCODE_DPAD_DOWN
                    && keyCode != KeyEvent.KEYCODE_DPAD_UP
                    && keyCode != KeyEvent.KEYCODE_SPACE
                    && keyCode != KeyEvent.KEYCODE_ENTER) {
            return super.onKeyUp(keyCode, event);
        } else {
            if (this.callback != null) {
                this.callback.onKey(false, "", keyCode, 0);
            }
            return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * Left empty because onPress and onRelease already report every key, modifiers included.
     */
    @Override
    public final void onKey(int keyCode, int[] keyCodes) {
        // Noop.
    }

    /**
     * Height is the smaller of the offered height and the keyboard's own height. For example, 1200
     * offered with a 540-high keyboard gives 540. With no keyboard the view keeps the full width
     * but takes no height.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.getKeyboard() == null) {
            this.setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 0);
        } else {
            this.setMeasuredDimension(
                        MeasureSpec.getSize(widthMeasureSpec),
                        Math.min(MeasureSpec.getSize(heightMeasureSpec), this.getKeyboard().getHeight()));
        }
    }

    /**
     * In label mode presses are neither reported nor latched. Otherwise Alt and Ctrl flip their
     * latch before the check below reads it.
     */
    @Override
    public final void onPress(int keyCode) {
        if (!AppFlags.keyLabelMode) {
            if (keyCode == KeyEvent.KEYCODE_ALT_LEFT) {
                this.altToggled = !this.altToggled;
            }

            if (keyCode == KeyEvent.KEYCODE_CTRL_LEFT) {
                this.ctrlToggled = !this.ctrlToggled;
            }

            if (null != this.callback) {
                // Keyboard.KEYCODE_SHIFT is -1; the callback receives it as left Shift instead.
                if (keyCode == Keyboard.KEYCODE_SHIFT) {
                    keyCode = KeyEvent.KEYCODE_SHIFT_LEFT;
                }

                // A modifier's press is sent only on the tap that latches it: Shift while not yet
                // shifted (onRelease flips it later), and Ctrl or Alt when the latch has just
                // turned on. Example: the first Ctrl tap sets ctrlToggled to true and sends the
                // press; the second sets it to false and sends nothing here, so onRelease sends
                // the release.
                if ((!this.isShifted() || keyCode != KeyEvent.KEYCODE_SHIFT_LEFT)
                            && (this.ctrlToggled || keyCode != KeyEvent.KEYCODE_CTRL_LEFT)
                            && (this.altToggled || keyCode != KeyEvent.KEYCODE_ALT_LEFT)) {
                    this.callback.onKey(true, "", keyCode,
                                0);
                }

            }
        }
    }

    @Override
    public final void onRelease(int primaryCode) {
        // Plays the slide-out animation and records the close through TrackUtil with the argument
        // "1".
        if (primaryCode == -1000) { //关闭键盘
            this.hideKeyboard();
            TrackUtil.trackKeyboardClose("1");
        } else if (primaryCode == -1001) {//字符切换
            // Swaps every digit key between "0".."9" and "Num0".."Num9". Only labels change and
            // key codes stay the same, so this affects what is drawn and what label mode reports.
            // Keys with no label are skipped.
            for (Keyboard.Key key : (List<Keyboard.Key>) this.keys) {
                if (key.label == null) {
                    continue;
                }
                switch (String.valueOf(key.label)) {
                    case "0":
                        key.label = "Num0";
                        break;
                    case "1":
                        key.label = "Num1";
                        break;
                    case "2":
                        key.label = "Num2";
                        break;
                    case "3":
                        key.label = "Num3";
                        break;
                    case "4":
                        key.label = "Num4";
                        break;
                    case "5":
                        key.label = "Num5";
                        break;
                    case "6":
                        key.label = "Num6";
                        break;
                    case "7":
                        key.label = "Num7";
                        break;
                    case "8":
                        key.label = "Num8";
                        break;
                    case "9":
                        key.label = "Num9";
                        break;
                    case "Num0":
                        key.label = "0";
                        break;
                    case "Num1":
                        key.label = "1";
                        break;
                    case "Num2":
                        key.label = "2";
                        break;
                    case "Num3":
                        key.label = "3";
                        break;
                    case "Num4":
                        key.label = "4";
                        break;
                    case "Num5":
                        key.label = "5";
                        break;
                    case "Num6":
                        key.label = "6";
                        break;
                    case "Num7":
                        key.label = "7";
                        break;
                    case "Num8":
                        key.label = "8";
                        break;
                    case "Num9":
                        key.label = "9";
                        break;
                }
            }
            invalidateAllKeys();
        } else if (primaryCode == -1002) {//切换布局
            // With no callback set, the layout switch is dropped.
            if (this.callback != null) {
                this.callback.switchOtherLayout(1);
            }
        } else {
            // Inside this block only -1 does anything; the other two codes go straight on to the
            // reporting step below.
            if (primaryCode == KeyEvent.KEYCODE_PERIOD || primaryCode == KeyEvent.KEYCODE_A || primaryCode == Keyboard.KEYCODE_SHIFT) { //-1为Shift键

                if (primaryCode == Keyboard.KEYCODE_SHIFT && !AppFlags.keyLabelMode) { //获取键盘小写更大写
                    // Shift flips before the release check below, so a release is sent only by the
                    // tap that turns Shift off.
                    setShifted(!isShifted());
                    char startCh;
                    // 遍历keys
                    for (Keyboard.Key key : (List<Keyboard.Key>) this.keys) {
                        // Only one-character labels change, so longer labels such as "Num1" stay
                        // as they are.
                        if (key.label == null || key.label.length() != 1) {
                            continue;
                        }
                        // key属于形如“a-zA-Z”，则更改字符大小写
                        startCh = key.label.charAt(0);
                        // 小写字母 -32 就可以变成大写字母，大写字母 +32
                        // 就可以变成小写字母了
                        if (startCh >= 'a' && startCh <= 'z') {
                            key.label = String.valueOf((char) (startCh - 32));
                        } else if (startCh >= 'A' && startCh <= 'Z') {
                            key.label = String.valueOf((char) (startCh + 32));
                        }
                        //切换符号键的Shift字符
                        switch (startCh) {
                            // The switch tests the original character, so letters that were just
                            // flipped match no case. Each symbol and its unshifted partner map to
                            // each other: '1' becomes '!', and the next Shift tap turns '!' back
                            // into '1'.
                            case '~':
                                key.label = String.valueOf('`');
                                break;
                            case '`':
                                key.label = String.valueOf('~');
                                break;
                            case '!':
                                key.label = String.valueOf('1');
                                break;
                            case '@':
                                key.label = String.valueOf('2');
                                break;
                            case '#':
                                key.label = String.valueOf('3');
                                break;
                            case '$':
                                key.label = String.valueOf('4');
                                break;
                            case '%':
                                key.label = String.valueOf('5');
                                break;
                            case '^':
                                key.label = String.valueOf('6');
                                break;
                            case '&':
                                key.label = String.valueOf('7');
                                break;
                            case '*':
                                key.label = String.valueOf('8');
                                break;
                            case '(':
                                key.label = String.valueOf('9');
                                break;
                            case ')':
                                key.label = String.valueOf('0');
                                break;
                            case '_':
                                key.label = String.valueOf('-');
                                break;
                            case '+':
                                key.label = String.valueOf('=');
                                break;
                            case '{':
                                key.label = String.valueOf('[');
                                break;
                            case '}':
                                key.label = String.valueOf(']');
                                break;
                            case '|':
                                key.label = String.valueOf('\\');
                                break;
                            case ':':
                                key.label = String.valueOf(';');
                                break;
                            case '"':
                                key.label = String.valueOf('\'');
                                break;
                            case '<':
                                key.label = String.valueOf(',');
                                break;
                            case '>':
                                key.label = String.valueOf('.');
                                break;
                            case '?':
                                key.label = String.valueOf('/');
                                break;
                            case '[':
                                key.label = String.valueOf('{');
                                break;
                            case ']':
                                key.label = String.valueOf('}');
                                break;
                            case '\\':
                                key.label = String.valueOf('|');
                                break;
                            case ';':
                                key.label = String.valueOf(':');
                                break;
                            case '\'':
                                key.label = String.valueOf('"');
                                break;
                            case ',':
                                key.label = String.valueOf('<');
                                break;
                            case '.':
                                key.label = String.valueOf('>');
                                break;
                            case '/':
                                key.label = String.valueOf('?');
                                break;
                            case '-':
                                key.label = String.valueOf('_');
                                break;
                            case '=':
                                key.label = String.valueOf('+');
                                break;
                            case '1':
                                key.label = String.valueOf('!');
                                break;
                            case '2':
                                key.label = String.valueOf('@');
                                break;
                            case '3':
                                key.label = String.valueOf('#');
                                break;
                            case '4':
                                key.label = String.valueOf('$');
                                break;
                            case '5':
                                key.label = String.valueOf('%');
                                break;
                            case '6':
                                key.label = String.valueOf('^');
                                break;
                            case '7':
                                key.label = String.valueOf('&');
                                break;
                            case '8':
                                key.label = String.valueOf('*');
                                break;
                            case '9':
                                key.label = String.valueOf('(');
                                break;
                            case '0':
                                key.label = String.valueOf(')');
                                break;
                        }

                    }
                    // Runs once, after the whole list has been rewritten.
                    invalidateAllKeys();
                }
            }

            // Every code not handled above reaches this step, Shift included after its label flip.
            if (null != this.callback) {
                if (primaryCode == Keyboard.KEYCODE_SHIFT) {
                    primaryCode = KeyEvent.KEYCODE_SHIFT_LEFT;
                }

                if (!AppFlags.keyLabelMode) {
                    // Mirrors the onPress check: a latched modifier's release is held until the
                    // tap that unlatches it. Example: one Alt tap leaves altToggled true, so no
                    // release is sent; the second tap clears it and the release goes out.
                    if ((!this.isShifted() || primaryCode != KeyEvent.KEYCODE_SHIFT_LEFT)
                                && (!this.ctrlToggled || primaryCode != KeyEvent.KEYCODE_CTRL_LEFT)
                                && (!this.altToggled || primaryCode != KeyEvent.KEYCODE_ALT_LEFT)) {
                        this.callback.onKey(false, "", primaryCode,
                                    0);
                    }
                } else {
                    // In label mode each release carries display text: the Shift resource string,
                    // the Back string for the backspace code, or the label of the key whose first
                    // code matches.
                    String label = "";
                    if (primaryCode == KeyEvent.KEYCODE_SHIFT_LEFT) {
                        label = getResources().getString(R.string.dl_keylabel_shift);
                    } else {
                        // Ordinary matches do not stop the scan, so when several keys share a code
                        // the last one's label wins; only the backspace case breaks early.
                        for (Keyboard.Key key : (List<Keyboard.Key>) this.keys) {
                            if (primaryCode == key.codes[0]) {
                                if (primaryCode == getResources()
                                            .getInteger(R.integer.dl_keycode_backspace)) {
                                    label = getResources().getString(R.string.dl_keylabel_back);
                                    break;
                                }
                                label = "" + key.label;
                            }
                        }
                    }
                    this.callback.onKey(false, label, primaryCode,
                                0);
                }
            }
        }
    }

    @Override
    public final void onText(CharSequence text) {

    }

    @Override
    public final void swipeLeft() {

    }

    @Override
    public final void swipeRight() {

    }

    @Override
    public final void swipeDown() {

    }

    @Override
    public final void swipeUp() {

    }

    /**
     * Makes the view its own action listener, turns on preview, haptic and sound feedback and
     * starts it disabled. It then loads the slide-in and slide-out animations; the hide
     * animation's listener receives this view.
     */
    public final void init() {
        this.setOnKeyboardActionListener(this);
        this.setPreviewEnabled(true);
        this.setHapticFeedbackEnabled(true);
        this.setSoundEffectsEnabled(true);
        this.setEnabled(false);
        this.showAnimation = AnimationUtils.loadAnimation(getContext(),
                    R.anim.dl_anim_slide_in_bottom);
        this.showAnimation.setAnimationListener(new KeyboardShowAnimationListener(0));
        this.hideAnimation = AnimationUtils.loadAnimation(getContext(),
                    R.anim.dl_anim_slide_out_bottom);
        this.hideAnimation.setAnimationListener(new KeyboardHideAnimationListener(this
        ));
    }

    public void setSingleKeyCallback(CustomKeyboard.SingleKeyCallback cb) {
        this.callback = cb;
    }

    /**
     * Swaps currentKeyboard only when the flag changes; calling it again with the same value does
     * nothing.
     */
    public void setHaveMouseKey(boolean have) {
        if (have != this.mDlHaveMouseKey) {
            if (have) {
                this.currentKeyboard = this.mouseKeyboard;
            } else {
                this.currentKeyboard = this.normalKeyboard;
            }

            this.mDlHaveMouseKey = have;
        }

    }

    /**
     * Clears shown first, then cancels any animation still attached so it does not run alongside
     * the slide-out, then starts the slide-out.
     */
    public final void hideKeyboard() {
        this.shown = false;
        if (this.getAnimation() != null) {
            this.getAnimation().cancel();
        }

        this.startAnimation(this.hideAnimation);
    }

    public void setOnHideFinishListener(CustomKeyboard.OnHideFinishListener l) {
        this.hideFinishListener = l;
    }

    /**
     * onKey gets pressed as true on down and false on up. Its label is empty unless label mode
     * supplies one, value is the key code, and this class always passes 0 as the flag.
     * switchOtherLayout receives 1 from the layout key.
     */
    public interface SingleKeyCallback {
        void onKey(boolean pressed, String newLabel, int value, int flag);

        void switchOtherLayout(int keyboardId);

        void switchToGameKeyboard();

        void onHide();
    }

    public interface OnHideFinishListener {
        void hideFinish();
    }
}
