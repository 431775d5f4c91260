/*
 * Keyboard view whose layout keeps some key rows inside ObservableScrollView containers. bindKeys
 * walks the root container's child layouts and passes each row to bindKeyboards. bindKeyboards
 * makes this view the listener of every key, gives KeyboardDelay keys their enclosing scroll view,
 * and adds letter keys to keyList. toggleInputMode scrolls the scroll view that matches the
 * current inputType, so bindViews must have filled both scroll view fields first.
 */
package com.lornelia.pelritec.core.widget.textkeyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lornelia.pelritec.core.R;

public class DLKeyboardScrollView extends DLKeyboardView {

    public ObservableScrollView symbolScrollView;
    public ObservableScrollView windowScrollView;

    public DLKeyboardScrollView(Context context) {
        this(context, null);
    }

    public DLKeyboardScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DLKeyboardScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void bindKeys() {
        // Every child of the root container is cast to LinearLayout, so any other view type there
        // throws ClassCastException. Inside each one, only LinearLayout rows and
        // ObservableScrollView children are bound, and all other children are skipped.
        FrameLayout keyboardRootContainer = (FrameLayout) findViewById(R.id.fl_key_root_container);
        for (int i = 0; i < keyboardRootContainer.getChildCount(); i++) {
            LinearLayout tempRootContainer = (LinearLayout) keyboardRootContainer.getChildAt(i);
            for (int j = 0; j < tempRootContainer.getChildCount(); j++) {
                if (tempRootContainer.getChildAt(j) instanceof LinearLayout) {
                    bindKeyboards((LinearLayout) tempRootContainer.getChildAt(j), null);
                } else if (tempRootContainer.getChildAt(j) instanceof ObservableScrollView) {
                    ObservableScrollView observableScrollView = (ObservableScrollView) tempRootContainer.getChildAt(j);
                    // A scroll view is expected to hold one LinearLayout whose children are the
                    // rows. Those rows are bound together with that scroll view, so their delayed
                    // keys know which view scrolls.
                    LinearLayout linearLayout = (LinearLayout) observableScrollView.getChildAt(0);
                    for (int k = 0; k < linearLayout.getChildCount(); k++) {
                        bindKeyboards((LinearLayout) linearLayout.getChildAt(k), observableScrollView);
                    }
                }
            }
        }
    }

    /**
     * scrollView is null for rows outside any scroll view, and KeyboardDelay keys in those rows
     * get no scroll view. Only direct Keyboard children of the row are bound, so keys nested
     * deeper are skipped.
     */
    public final void bindKeyboards(LinearLayout linearLayout, ObservableScrollView scrollView) {
        for (int m = 0; m < linearLayout.getChildCount(); m++) {
            if (linearLayout.getChildAt(m) instanceof Keyboard) {
                Keyboard keyboard = (Keyboard) linearLayout.getChildAt(m);
                keyboard.setListener(this);
                if (scrollView != null && keyboard instanceof KeyboardDelay) {
                    ((KeyboardDelay) keyboard).setScrollView(scrollView);
                }
                // 收集字母键 a-z
                if(keyboard.getCode() >= 97 && keyboard.getCode() <= 122){
                    keyList.add(keyboard);
                }
            }
        }
    }

    @Override
    public final void bindViews() {
        super.bindViews();
        // Both fields stay null until this runs, and toggleInputMode dereferences them when
        // inputType is 1002 or 1003.
        symbolScrollView = findViewById(R.id.sv_symbol);
        windowScrollView = findViewById(R.id.sv_win);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dl_view_keyboard_scroll;
    }

    @Override
    public final void toggleInputMode(int code) {
        // Code -1010 scrolls the active view back to the top. Code -1011 scrolls it to 50dp,
        // converted to pixels by dpToPx. An inputType of 1002 moves the symbol view and 1003 moves
        // the window view; any other code or inputType does nothing.
        switch (code) {
            case -1010:
                if (inputType == 1002) {
                    symbolScrollView.smoothScrollTo(0, 0);
                } else if (inputType == 1003) {
                    windowScrollView.smoothScrollTo(0, 0);
                }
                break;
            case -1011:
                if (inputType == 1002) {
                    symbolScrollView.smoothScrollTo(0, dpToPx(50.0F));
                } else if (inputType == 1003) {
                    windowScrollView.smoothScrollTo(0, dpToPx(50.0F));
                }
                break;
        }
    }
}
