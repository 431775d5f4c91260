/*
 * A key that does not report touches at once: it posts message 10 on down and message 20 on up or
 * cancel to a main-looper handler, each 100 ms later. On each down it clears scrolled and hands
 * its scroll callback to the enclosing ObservableScrollView. That view sets scrolled and removes
 * the pending message 10 once the finger travels far enough, so a scroll that starts within 100 ms
 * removes it before delivery. Function keys skip all this and get the text view's own touch
 * handling.
 */
package com.lornelia.pelritec.core.widget.textkeyboard.widget;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import app.messaging.DispatchHandler;

import v4.KeyboardScrollCallback;

public class KeyboardDelay extends Keyboard {
    public boolean scrolled = false;
    public boolean pending = false;
    public ObservableScrollView scrollView;
    public final DispatchHandler handler = new DispatchHandler(this, Looper.getMainLooper(), 20);
    public final KeyboardScrollCallback scrollCallback = new KeyboardScrollCallback(this, 5);

    public KeyboardDelay(Context context) {
        this(context, null);
    }

    public KeyboardDelay(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardDelay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (isFunctionKey()) {
            return super.onTouchEvent(event);
        }

        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                scrolled = false;
                if (scrollView != null) {
                    scrollView.getScrollY();
                    scrollView.setScrollCallback(scrollCallback);
                }
                Message message = Message.obtain();
                message.what = 10;
                // Equal delays keep the order: a down at 0 ms runs at 100, and an up at 40 ms runs
                // at 140.
                handler.sendMessageDelayed(message, 100);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                message = Message.obtain();
                message.what = 20;
                handler.sendMessageDelayed(message, 100);
                break;
            default:
                break;

        }
        return true;
    }

    public void setScrollView(ObservableScrollView scrollView) {
        this.scrollView = scrollView;
    }
}
