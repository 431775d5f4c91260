/*
 * Mutable holder for one key event to send: a key value of generic type (integer or string per its
 * comment), an integer mode, and whether the key is pressed down.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.bean;

/**
 * 按键对象
 *
 */
public class KeySendBean<T> {

    private T keyCode;//按键值，整型或String
    private int keyMode;//按键模式
    private boolean isDown;//是否点击按下

    /**
     * No checks are made, so a null key value is stored as given.
     */
    public KeySendBean(T keyCode, int keyMode, boolean isDown) {
        this.keyCode = keyCode;
        this.keyMode = keyMode;
        this.isDown = isDown;
    }

    public T getKeyCode() {
        return keyCode;
    }

    public void setKeyCode(T keyCode) {
        this.keyCode = keyCode;
    }

    public int getKeyMode() {
        return keyMode;
    }

    public void setKeyMode(int keyMode) {
        this.keyMode = keyMode;
    }

    public boolean isDown() {
        return isDown;
    }

    public void setDown(boolean down) {
        isDown = down;
    }
}
