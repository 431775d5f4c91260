/*
 * Implements an on-screen text keyboard that turns taps on Keyboard child views into press and
 * release events and action ids for a KeyEventListener. The constructor builds a KeyMapper
 * from two lookup tables, inflates the layout, and binds the views and keys. It also restores the
 * saved key alpha, wires click listeners and starts hidden on the alpha-numeric page. Key presses
 * run through showPreview, key releases through dispatchKeyUp, and page, shift and modifier keys
 * through onClick. All of these share the shift, ctrl and alt latch flags, the current inputType
 * page and the keyList of letter keys.
 */
package com.lornelia.pelritec.core.widget.textkeyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.menu.AnimationEndListener;

import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.constant.ConstantData;
import com.lornelia.pelritec.core.utils.Tool;

import app.menu.controls.SeekBarListener;
import input.KeyEventListener;
import keymap.KeyMapper;
import widget.ClickAction;
import widget.KeyboardKeyListener;
import widget.ListenerProxyHandler;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public class DLKeyboardView extends FrameLayout implements KeyboardKeyListener, View.OnClickListener {

    /**
     * Holds the proxy built in setListener rather than the caller's object; while it is null,
     * dispatchKeys and dispatchCharacter send nothing.
     */
    public KeyEventListener listener;
    /**
     * Page identifiers for setInputType; each one shows exactly one of the five key layouts.
     */
    static final int DL_KEYCODE_ALPHA_NUM = 1001;
    static final int DL_KEYCODE_SYMBOL = 1002;
    static final int DL_KEYCODE_SYMBOL_2 = 1004;
    static final int DL_KEYCODE_WIN = 1003;
    static final int DL_KEYCODE_WIN_2 = 1005;

    public final KeyMapper keyMapper;
    public FrameLayout keyRootContainer;
    public LinearLayout functionLayout;
    /**
     * Only letter keys that bindKeys found with codes 97..122 are stored here, so toggleCase can
     * shift their codes between cases.
     */
    public ArrayList keyList;
    /**
     * Latch flags: each one flips in toggleCase or toggleModifier and records whether that key is
     * currently held down.
     */
    public boolean shiftOn;
    public boolean altLeftOn;
    public boolean ctrlLeftOn;
    public boolean altRightOn;
    public boolean ctrlRightOn;
    public TextView previewText;
    /**
     * Screen position of the preview TextView, captured on the first preview and reused after
     * that.
     */
    public int[] previewLocation;
    public final LinearLayout pasteLayout;
    /**
     * hideKeyboard treats 0 as already hidden and returns early; nothing in this class sets it to
     * any other value.
     */
    public int openStatus = 0;

    public TextView alphaText;
    public SeekBar alphaSeekBar;
    public Animation hideAnimation;
    public Animation enterAnimation;

    public boolean autoClickBlankHide = true;
    public final Keyboard ctrlLeftKey;
    public final Keyboard ctrlRightKey;
    public final Keyboard altLeftKey;
    public final Keyboard altRightKey;
    public final Keyboard shiftKey;

    public final View symbol2Layout;
    public final View symbolLayout;
    public final View baseLayout;
    public int inputType;
    public View hideKeyboardView;
    public final View winLayout;
    public final View win2Layout;

    public DLKeyboardView(Context context) {
        this(context, null);
    }

    public DLKeyboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DLKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        System.currentTimeMillis();
        // Two sparse tables drive all dispatch. keyCodes turns a key's own code into the code sent
        // in press and release events, and actionCodes turns function keys into positive action
        // ids.
        KeyMapper mapper = new KeyMapper();
        // key codes mapped to virtual-key codes
        SparseIntArray keyCodes = new SparseIntArray();
        mapper.keyCodes = keyCodes;
        // Lowercase letter codes 97..122 and uppercase codes 65..90 map to the same targets, so
        // toggleCase changes the label but not what is sent.
        keyCodes.put(97, 65);
        keyCodes.put(98, 66);
        keyCodes.put(99, 67);
        keyCodes.put(100, 68);
        keyCodes.put(101, 69);
        keyCodes.put(102, 70);
        keyCodes.put(103, 71);
        keyCodes.put(104, 72);
        keyCodes.put(105, 73);
        keyCodes.put(106, 74);
        keyCodes.put(107, 75);
        keyCodes.put(108, 76);
        keyCodes.put(109, 77);
        keyCodes.put(110, 78);
        keyCodes.put(111, 79);
        keyCodes.put(112, 80);
        keyCodes.put(113, 81);
        keyCodes.put(114, 82);
        keyCodes.put(115, 83);
        keyCodes.put(116, 84);
        keyCodes.put(117, 85);
        keyCodes.put(118, 86);
        keyCodes.put(119, 87);
        keyCodes.put(120, 88);
        keyCodes.put(121, 89);
        keyCodes.put(122, 90);
        keyCodes.put(65, 65);
        keyCodes.put(66, 66);
        keyCodes.put(67, 67);
        keyCodes.put(68, 68);
        keyCodes.put(69, 69);
        keyCodes.put(70, 70);
        keyCodes.put(71, 71);
        keyCodes.put(72, 72);
        keyCodes.put(73, 73);
        keyCodes.put(74, 74);
        keyCodes.put(75, 75);
        keyCodes.put(76, 76);
        keyCodes.put(77, 77);
        keyCodes.put(78, 78);
        keyCodes.put(79, 79);
        keyCodes.put(80, 80);
        keyCodes.put(81, 81);
        keyCodes.put(82, 82);
        keyCodes.put(83, 83);
        keyCodes.put(84, 84);
        keyCodes.put(85, 85);
        keyCodes.put(86, 86);
        keyCodes.put(87, 87);
        keyCodes.put(88, 88);
        keyCodes.put(89, 89);
        keyCodes.put(90, 90);
        keyCodes.put(48, 48);
        keyCodes.put(49, 49);
        keyCodes.put(50, 50);
        keyCodes.put(51, 51);
        keyCodes.put(52, 52);
        keyCodes.put(53, 53);
        keyCodes.put(54, 54);
        keyCodes.put(55, 55);
        keyCodes.put(56, 56);
        keyCodes.put(57, 57);
        keyCodes.put(96, 50);
        keyCodes.put(-1014, 50);
        keyCodes.put(-2033, 190);
        keyCodes.put(-1015, 190);
        keyCodes.put(-2001, 192);
        keyCodes.put(-2002, 192);
        keyCodes.put(-2003, 49);
        keyCodes.put(-2005, 51);
        keyCodes.put(-2006, 52);
        keyCodes.put(-2007, 53);
        keyCodes.put(-2008, 54);
        keyCodes.put(-2009, 55);
        keyCodes.put(-2010, 56);
        keyCodes.put(-2011, 57);
        keyCodes.put(-2012, 48);
        keyCodes.put(-2013, 189);
        keyCodes.put(-2014, 187);
        keyCodes.put(-2015, 189);
        keyCodes.put(-2016, 187);
        keyCodes.put(-2017, 219);
        keyCodes.put(-2018, 221);
        keyCodes.put(-2019, 219);
        keyCodes.put(-2020, 221);
        keyCodes.put(-2021, 220);
        keyCodes.put(-2022, 220);
        keyCodes.put(-2023, 186);
        keyCodes.put(-2024, 186);
        keyCodes.put(-2026, 222);
        keyCodes.put(-2027, 222);
        keyCodes.put(-2028, 188);
        keyCodes.put(-2029, 190);
        keyCodes.put(-2030, 191);
        keyCodes.put(-2031, 191);
        keyCodes.put(-2032, 188);
        keyCodes.put(32, 32);
        keyCodes.put(37, 37);
        keyCodes.put(39, 39);
        keyCodes.put(-3001, 27);
        keyCodes.put(-3002, 162);
        keyCodes.put(-3003, 163);
        keyCodes.put(-3004, 160);
        keyCodes.put(-3005, 161);
        keyCodes.put(-3006, 164);
        keyCodes.put(-3007, 165);
        keyCodes.put(-3008, 20);
        keyCodes.put(-3009, 91);
        keyCodes.put(-3010, 36);
        keyCodes.put(-3011, 35);
        keyCodes.put(-3012, 44);
        keyCodes.put(-3013, 145);
        keyCodes.put(-3014, 19);
        keyCodes.put(-3015, 45);
        keyCodes.put(-3016, 46);
        keyCodes.put(-3017, 33);
        keyCodes.put(-3018, 34);
        keyCodes.put(-3019, 112);
        keyCodes.put(-3020, 113);
        keyCodes.put(-3021, 114);
        keyCodes.put(-3022, 115);
        keyCodes.put(-3023, 116);
        keyCodes.put(-3024, 117);
        keyCodes.put(-3025, 118);
        keyCodes.put(-3026, 119);
        keyCodes.put(-3027, 120);
        keyCodes.put(-3028, 121);
        keyCodes.put(-3029, 122);
        keyCodes.put(-3030, 123);
        // Some codes, such as -1001 and -1014, appear in both tables; pressing them sends a key
        // event and also an action id through dispatchCharacter.
        keyCodes.put(-1001, 9);
        keyCodes.put(-1009, 9);
        keyCodes.put(-5, 8);
        keyCodes.put(-4, 13);
        keyCodes.put(-2034, 37);
        keyCodes.put(-2035, 39);
        keyCodes.put(-2036, 38);
        keyCodes.put(-2037, 40);
        // function keys mapped to the action ids passed to the listener
        SparseIntArray actionCodes = new SparseIntArray();
        mapper.actionCodes = actionCodes;
        actionCodes.put(-1001, 1);
        actionCodes.put(-1007, 2);
        actionCodes.put(-1012, 3);
        actionCodes.put(-1013, 4);
        actionCodes.put(-3, 5);
        actionCodes.put(-1002, 6);
        actionCodes.put(-1004, 7);
        actionCodes.put(-1014, 8);
        actionCodes.put(-1015, 9);
        actionCodes.put(-1005, 10);
        actionCodes.put(-1006, 11);
        actionCodes.put(-1017, 12);
        actionCodes.put(-1016, 13);
        actionCodes.put(-1019, 14);
        actionCodes.put(-1020, 31);
        actionCodes.put(-1021, 32);
        keyMapper = mapper;
        // Inflation must come before bindViews, and bindViews before the preview, seek bar and
        // bindKeys lines, because all of them read the fields it fills.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        bindViews();
        setViewVisible(previewText, false);
        if (keyList == null) {
            keyList = new ArrayList();
        } else {
            keyList.clear();
        }
        setAutoClickBlankHide(autoClickBlankHide);
        pasteLayout = (LinearLayout) findViewById(R.id.ll_paste);
        pasteLayout.setOnClickListener(new ClickAction(this, 1));
        findViewById(R.id.ll_account_assist).setOnClickListener(new ClickAction(this, 2));
        findViewById(R.id.tv_alpha).setOnClickListener(new ClickAction(this, 3));
        // The saved alpha is applied once here, so the keys open with the last chosen transparency
        // before any seek bar change.
        int alpha = Tool.getTextKeyboardAlpha();
        alphaSeekBar.setProgress(alpha);
        setKeyAlpha(alphaSeekBar.getProgress());
        alphaSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this, 5));
        // bindKeys adds to keyList, so the list has to exist first, as the lines above make sure.
        bindKeys();
        int[] ids = new int[]{
                R.id.kb_shift,
                R.id.kb_cancel,
                R.id.kb_symbol,
                R.id.kb_win,
                R.id.kb_symbol_next,
                R.id.kb_symbol_return,
                R.id.kb_symbol_2_return,
                R.id.kb_symbol_2_previous,
                R.id.kb_win_next,
                R.id.kb_win_return,
                R.id.kb_win_2_return,
                R.id.kb_win_2_previous,
                R.id.kb_ctrl_l,
                R.id.kb_ctrl_r,
                R.id.kb_alt_l,
                R.id.kb_alt_r,
                R.id.kb_win_2_next,
                R.id.kb_win_previous,
                R.id.kb_symbol_previous,
                R.id.kb_symbol_2_next,
        };
        // Missing ids are skipped, so a layout that lacks some of these keys still loads; onClick,
        // however, casts every registered view to Keyboard.
        for (int i : ids) {
            View view = findViewById(i);
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
        ctrlLeftKey = (Keyboard) findViewById(R.id.kb_ctrl_l);
        ctrlRightKey = (Keyboard) findViewById(R.id.kb_ctrl_r);
        altLeftKey = (Keyboard) findViewById(R.id.kb_alt_l);
        altRightKey = (Keyboard) findViewById(R.id.kb_alt_r);
        shiftKey = (Keyboard) findViewById(R.id.kb_shift);
        baseLayout = findViewById(R.id.ll_keyboard_base);
        symbolLayout = findViewById(R.id.ll_keyboard_symbol);
        symbol2Layout = findViewById(R.id.ll_keyboard_symbol_2);
        winLayout = findViewById(R.id.ll_keyboard_win);
        win2Layout = findViewById(R.id.ll_keyboard_win_2);
        // Runs after the five layout fields are assigned; earlier, setViewVisible would get null
        // and silently do nothing.
        setInputType(1001);
        setVisibility(GONE);
    }

    public int getLayoutId() {
        return R.layout.dl_view_keyboard;
    }

    public void bindViews() {
        previewText = (TextView) findViewById(R.id.tv_preview);
        hideKeyboardView = (View) findViewById(R.id.view_hide_keyboard);
        alphaSeekBar = (SeekBar) findViewById(R.id.sb_alpha);
        alphaText = (TextView) findViewById(R.id.tv_alpha);
        keyRootContainer = (FrameLayout) findViewById(R.id.fl_key_root_container);
        functionLayout = (LinearLayout) findViewById(R.id.ll_function);
    }

    /**
     * Walks exactly three levels: the container's children and their children must be
     * LinearLayouts, or the casts throw ClassCastException. Only the third level is checked for
     * Keyboard.
     */
    public void bindKeys() {
        for (int i = 0; i < keyRootContainer.getChildCount(); i++) {
            LinearLayout linearLayout = (LinearLayout) keyRootContainer.getChildAt(i);
            for (int j = 0; j < linearLayout.getChildCount(); j++) {
                LinearLayout linearLayout2 = (LinearLayout) linearLayout.getChildAt(j);
                for (int k = 0; k < linearLayout2.getChildCount(); k++) {
                    View childAt = linearLayout2.getChildAt(k);
                    if ((childAt instanceof Keyboard)) {
                        Keyboard keyboard = (Keyboard) childAt;
                        keyboard.setListener(this);
                        // letter keys a-z take part in case switching
                        if (keyboard.getCode() >= 97 && keyboard.getCode() <= 122) {
                            keyList.add(keyboard);
                        }
                    }
                }
            }
        }
    }

    /**
     * Rounds to the nearest pixel. For example, at density 2.0, 80 dp gives 160.5, which truncates
     * to 160.
     */
    public final int dpToPx(float dp) {
        return (int) ((dp * getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * The seek bar and the alpha label swap places: showing one always hides the other.
     */
    public static void toggleAlphaViews(DLKeyboardView dlKeyboardView, boolean visibility) {
        dlKeyboardView.alphaSeekBar.setVisibility(visibility ? VISIBLE : GONE);
        dlKeyboardView.alphaText.setVisibility(visibility ? GONE : VISIBLE);

    }

    public static void applyAlpha(DLKeyboardView dlKeyboardView, int progress) {
        dlKeyboardView.setKeyAlpha(progress);
    }

    /**
     * Null-tolerant, so callers can pass views that a layout may not contain.
     */
    public static void setViewVisible(View view, boolean visible) {
        if (view == null) {
            return;
        }
        view.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Maps progress 0..100 linearly. For example, progress 50 gives 0.6 on the key area and 0.75
     * on the function row.
     */
    private void setKeyAlpha(int alpha) {
        this.keyRootContainer.setAlpha((alpha * 0.8f + 20) / 100); //范围20~100
        this.functionLayout.setAlpha((alpha * 0.5f + 50) / 100); //范围50~100
    }

    /**
     * The flag is only stored here; the click handler installed on the whole view is a ClickAction
     * with mode 0.
     */
    public void setAutoClickBlankHide(boolean autoClickBlankHide) {
        this.autoClickBlankHide = autoClickBlankHide;
        setOnClickListener(new ClickAction(this, 0));
    }

    /**
     * An unknown type hides all five layouts, because no comparison matches.
     */
    public void setInputType(int type) {
        inputType = type;
        setViewVisible(baseLayout, type == DL_KEYCODE_ALPHA_NUM);
        setViewVisible(symbolLayout, type == DL_KEYCODE_SYMBOL);
        setViewVisible(symbol2Layout, type == DL_KEYCODE_SYMBOL_2);
        setViewVisible(winLayout, type == DL_KEYCODE_WIN);
        setViewVisible(win2Layout, type == DL_KEYCODE_WIN_2);
    }

    /**
     * -1011 moves from the first symbol or Windows page to its second page, and -1010 moves back;
     * on any other page the call does nothing.
     */
    public void toggleInputMode(int primaryCode) {
        if (primaryCode == -1011) {
            switch (inputType) {
                case DL_KEYCODE_SYMBOL:
                    setInputType(DL_KEYCODE_SYMBOL_2);
                    return;
                case DL_KEYCODE_WIN:
                    setInputType(DL_KEYCODE_WIN_2);
                    return;
                default:
                    return;
            }
        }
        if (primaryCode == -1010) {
            switch (inputType) {
                case DL_KEYCODE_SYMBOL_2:
                    setInputType(DL_KEYCODE_SYMBOL);
                    return;
                case DL_KEYCODE_WIN_2:
                    setInputType(DL_KEYCODE_WIN);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * A null listener is ignored, so the earlier proxy stays in place. A non-null one is wrapped
     * in a dynamic proxy whose calls go through ListenerProxyHandler.
     */
    public void setListener(KeyEventListener listener) {
        if (listener == null) {
            return;
        }
        this.listener = (KeyEventListener) Proxy.newProxyInstance(
                KeyEventListener.class.getClassLoader(),
                new Class[]{KeyEventListener.class},
                new ListenerProxyHandler(this, listener));
    }

    /**
     * Called on key press. When KeyMapper.releasesModifiers reports true, each latched ctrl or alt
     * is flipped off through toggleModifier, which sends its release before this key's press.
     */
    public final void showPreview(Keyboard keyboard, int keyCode) {
        if (KeyMapper.releasesModifiers(keyCode)) {
            if (ctrlLeftOn) {
                toggleModifier(ctrlLeftKey);
            }
            if (ctrlRightOn) {
                toggleModifier(ctrlRightKey);
            }
            if (altLeftOn) {
                toggleModifier(altLeftKey);
            }
            if (altRightOn) {
                toggleModifier(altRightKey);
            }
        }
        boolean isNeedShowPreview = false;
        // Windows pages never show a preview, and neither do the function, space, arrow and page
        // keys in this list.
        if (inputType != DL_KEYCODE_WIN
                && inputType != DL_KEYCODE_WIN_2
                && !Arrays.asList(-1, -5, 32, 37, 39, -1007, -1016, -1018, -1002,
                -1001, -3, -4, -1008, -1017, -1019, -1004, -1010, -1011).contains(Integer.valueOf(keyCode))) {
            isNeedShowPreview = true;
        }
        if (isNeedShowPreview) {
            previewText.setText(keyboard.getText().toString());
            int[] keyLocation = new int[2];
            // The preview's own position is measured only once and then cached, so later
            // translations stay relative to that first position.
            if (previewLocation == null) {
                int[] previewLoc = new int[2];
                previewLocation = previewLoc;
                previewText.getLocationOnScreen(previewLoc);
            }
            keyboard.getLocationOnScreen(keyLocation);
            // center the preview above the key, keeping it inside the content width
            int offsetX = keyLocation[0] + (keyboard.getWidth() / 2) - (dpToPx(80) / 2) - previewLocation[0];
            if (offsetX + dpToPx(80) > ConstantData.DL_CONTENT_WIDTH) {
                offsetX = ConstantData.DL_CONTENT_WIDTH - dpToPx(80);
            }
            TextView textView = previewText;
            textView.setTranslationX(offsetX);
            // Lifts the preview 60 dp above the key's top edge.
            textView.setTranslationY(keyLocation[1] - dpToPx(60) - previewLocation[1]);
            setViewVisible(textView, true);
        }
        dispatchKeys(keyMapper.getKeyCodes(keyCode, true), true);
    }

    /**
     * Called on key release; it hides the preview whatever the key was.
     */
    public final void dispatchKeyUp(int primaryCode) {
        setViewVisible(previewText, false);
        if (primaryCode == -1005) {
            // types "www."
            sendKeyTap(119);
            sendKeyTap(119);
            sendKeyTap(119);
            sendKeyTap(-2033);
        } else if (primaryCode == -1006) {
            // types ".com"
            sendKeyTap(-2033);
            sendKeyTap(99);
            sendKeyTap(111);
            sendKeyTap(109);
        } else {
            // The false flag asks the mapper for the release codes, and dispatchKeys then sends
            // them through onRelease.
            dispatchKeys(keyMapper.getKeyCodes(primaryCode, false), false);
        }
        // Runs for every released key, so -1005 and -1006 also send their action ids (10 and 11)
        // after the typed text.
        dispatchCharacter(primaryCode);
    }

    public final void dispatchKeys(ArrayList keys, boolean press) {
        for (Integer key : (ArrayList<Integer>) keys) {
            int primaryCode = key;
            // -10000 is the marker for no mapping and is skipped, so unmapped codes produce no
            // event.
            if (primaryCode != -10000) {
                if (press) {
                    if (listener != null) {
                        listener.onPress(primaryCode);
                    }
                } else {
                    if (listener != null) {
                        listener.onRelease(primaryCode);
                    }
                }
            }
        }
    }

    /**
     * Looks up the key in actionCodes and sends only positive ids, as text. For example, -1002
     * sends "6", and a code that is not in the table sends nothing.
     */
    public final void dispatchCharacter(int primaryCode) {
        SparseIntArray actionCodes = (SparseIntArray) this.keyMapper.actionCodes;
        int intValue;
        if (actionCodes.indexOfKey(primaryCode) >= 0) {
            intValue = actionCodes.valueAt(actionCodes.indexOfKey(primaryCode));
        } else {
            intValue = -10000;
        }
        if (intValue > 0) {
            KeyEventListener listener = this.listener;
            if (listener != null) {
                listener.onText(String.valueOf(intValue));
            }
        }
    }

    /**
     * Flips shift and moves every letter key by 32 codes. For example, 'a' (97) plus ('A'-'a' =
     * -32) gives 65, which becomes the label "A"; the shift key's label then shows the opposite
     * case.
     */
    public final void toggleCase() {
        shiftOn = !shiftOn;
        shiftKey.setText(shiftOn ? R.string.dl_key_lower_case : R.string.dl_key_capital);
        Iterator it = keyList.iterator();
        while (it.hasNext()) {
            Keyboard keyboard = (Keyboard) it.next();
            keyboard.setCode(keyboard.getCode() + (shiftOn ? 'A' - 'a' : 'a' - 'A'));
            keyboard.setText(new String(new byte[]{(byte) keyboard.getCode()}));
        }
    }

    /**
     * Each case flips one latch, swaps the key background and sends press codes when the latch
     * turns on or release codes when it turns off. Codes other than these four do nothing.
     */
    public final void toggleModifier(Keyboard keyboard) {
        int code = keyboard.getCode();
        switch (keyboard.getCode()) {
            case -3007:
                altRightOn = !altRightOn;
                keyboard.setBackgroundResource(altRightOn ? R.drawable.dl_key_bg_cancel : R.drawable.dl_key_bg);
                dispatchKeys(keyMapper.getKeyCodes(code, altRightOn), altRightOn);
                return;
            case -3006:
                altLeftOn = !altLeftOn;
                keyboard.setBackgroundResource(altLeftOn ? R.drawable.dl_key_bg_cancel : R.drawable.dl_key_bg);
                dispatchKeys(keyMapper.getKeyCodes(code, altLeftOn), altLeftOn);
                return;
            case -3003:
                ctrlRightOn = !ctrlRightOn;
                keyboard.setBackgroundResource(ctrlRightOn ? R.drawable.dl_key_bg_cancel : R.drawable.dl_key_bg);
                dispatchKeys(keyMapper.getKeyCodes(code, ctrlRightOn), ctrlRightOn);
                return;
            case -3002:
                ctrlLeftOn = !ctrlLeftOn;
                keyboard.setBackgroundResource(ctrlLeftOn ? R.drawable.dl_key_bg_cancel : R.drawable.dl_key_bg);
                dispatchKeys(keyMapper.getKeyCodes(code, ctrlLeftOn), ctrlLeftOn);
                return;
            default:
                return;
        }
    }

    /**
     * Sends a press immediately followed by a release, with no delay between them.
     */
    public final void sendKeyTap(int keyCode) {
        dispatchKeys(keyMapper.getKeyCodes(keyCode, true), true);
        dispatchKeys(keyMapper.getKeyCodes(keyCode, false), false);
    }

    @Override
    public final void onClick(View view) {
        Keyboard keyboard = (Keyboard) view;
        int code = keyboard.getCode();
        switch (code) {
            // Latching a modifier while shift is on also turns shift off, so the letter labels go
            // back to their other case.
            case -3007:
            case -3006:
            case -3003:
            case -3002:
                toggleModifier(keyboard);
                if (shiftOn) {
                    toggleCase();
                }
                break;
            case -1019:
            case -1017:
            case -1008:
                setInputType(DL_KEYCODE_ALPHA_NUM);
                break;
            case -1004:
                setInputType(DL_KEYCODE_WIN);
                break;
            case -1002:
                setInputType(DL_KEYCODE_SYMBOL);
                break;
            case -3:
                hideKeyboard(11);
                break;
            // Sends action 4 when shift was on and 3 when it was off, checked before the toggle
            // flips it.
            case -1:
                dispatchCharacter(shiftOn ? -1013 : -1012);
                toggleCase();
                break;
            case -1011:
            case -1010:
                toggleInputMode(code);
                break;
            default:
                break;
        }
        // Runs after every case, so page-switch keys such as -1002 and -1004 also send their
        // action ids (6 and 7) to the listener.
        dispatchCharacter(code);
    }

    public int getOpenStatus() {
        return openStatus;
    }

    /**
     * Returns at once if already hidden, so repeated calls do not restart the animation. The
     * animation is loaded on first use and reused.
     */
    public final void hideKeyboard(int primaryCode) {
        if (openStatus == 0) {
            return;
        }
        openStatus = 0;
        if (hideAnimation == null) {
            hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.dl_menu_anim_bottom_in);
        }
        startAnimation(hideAnimation);
        // The end listener gets the triggering code; onClick passes 11 for the -3 key.
        hideAnimation.setAnimationListener(new AnimationEndListener(this, primaryCode, 1));
    }

}
