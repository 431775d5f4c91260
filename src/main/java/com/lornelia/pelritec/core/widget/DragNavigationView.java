/*
 * Lets the user drag this frame sideways by moving it inside onInterceptTouchEvent, without taking
 * the gesture away from its children. Every down, move and up event first posts a
 * ModifierReleaseTask on MessageBus. The frame's horizontal span is kept within 0 to screenWidth.
 */
package com.lornelia.pelritec.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import keyboard.ModifierReleaseTask;

import event.MessageBus;

/**
 * @describe 可拖动的导航栏View
 */
public class DragNavigationView extends FrameLayout {
    /**
     * Read once at construction, so it is not updated when the display size changes.
     */
    public final int screenWidth;
    /**
     * Raw screen X of the last event, so each delta is unaffected by the view's own movement.
     */
    public int lastTouchX;

    public DragNavigationView(Context context) {
        this(context, null);
    }

    public DragNavigationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                MessageBus.getDefault().post(new ModifierReleaseTask());
                lastTouchX = (int) event.getRawX();
                int lastTouchY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                MessageBus.getDefault().post(new ModifierReleaseTask());
                // Example: with left 100, width 200 and screen 1080, a move of +900 gives 1000 to
                // 1300. That exceeds 1080, so it is clamped to 880 to 1080.
                int rawX = (int) event.getRawX() - lastTouchX;
                int nowLeft = getLeft() + rawX;
                int nowRight = getRight() + rawX;
                // 限制在屏幕宽度范围内
                if (nowLeft < 0) {
                    nowLeft = 0;
                    nowRight = getWidth();
                }
                if (nowRight > screenWidth) {
                    nowRight = screenWidth;
                    nowLeft = screenWidth - getWidth();
                }
                // Top is fixed at 0, so vertical movement is ignored. This bypasses layout params,
                // so a later layout pass of the parent can move the view back.
                layout(nowLeft, 0, nowRight, getHeight());
                lastTouchX = (int) event.getRawX();
                lastTouchY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                MessageBus.getDefault().post(new ModifierReleaseTask());
                break;
        }
        // Returns the superclass result, normally false. Move events keep arriving here only while
        // a child handles the gesture; if no child takes ACTION_DOWN, the drag does not run.
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
}
