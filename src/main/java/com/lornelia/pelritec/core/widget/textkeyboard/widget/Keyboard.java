/*
 * A single soft-keyboard key drawn as a text view that carries an int code, read from the
 * dl_keyboard_code attribute or, failing that, from its one-character text. Keys whose code is in
 * the function-key list keep the normal text-view touch handling. Every other key reports down and
 * up to its listener, which is cast to DLKeyboardView, so setListener must be given such a view
 * before touches arrive.
 */
package com.lornelia.pelritec.core.widget.textkeyboard.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import com.lornelia.pelritec.core.R;

import java.util.Arrays;

import widget.KeyboardKeyListener;

public class Keyboard extends AppCompatTextView {
    public KeyboardKeyListener listener;
    public int code;

    public Keyboard(Context context) {
        this(context, null);
    }

    public Keyboard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Keyboard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DLKeyboard, defStyleAttr, 0);
        this.code = array.getInt(R.styleable.DLKeyboard_dl_keyboard_code, 0);
        //如果数据不是通过layout文件创建的，单独创建单个按键时，必须设置code值
        if (code == 0 && getText().toString().length() == 1) {
            // Takes the character value of the text: text "a" gives 97, and a non-ASCII character
            // gives its own character value.
            this.code = getText().toString().charAt(0);
        }
        array.recycle();
    }

    //功能键的code
    public final boolean isFunctionKey() {
        // Builds a fresh list on each call and tests membership by boxed value.
        return Arrays.asList(new Integer[]{
                -1,
                -3,
                -1004,
                -1002,
                -1008,
                -1019,
                -1017,
                -1010,
                -1011,
                -3002,
                -3003,
                -3006,
                -3007
        }).contains(code);
    }

    public int getCode() {
        return code;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        //功能键的touch事件交给textview处理
        //功能键在这个软键盘中是TextView的子类
        if (isFunctionKey()) return super.onTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                if (listener != null) {
                    ((DLKeyboardView) listener).showPreview(this, code);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    ((DLKeyboardView) listener).dispatchKeyUp(code);
                }

                setPressed(false);
                break;
        }
        // Returning true for every action, move included, keeps the rest of the gesture coming
        // here; cancel sends the code just as up does.
        return true;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setListener(KeyboardKeyListener listener) {
        this.listener = listener;
    }
}
