/*
 * Declares the callbacks a virtual keyboard layout uses to report input: key, handle and combo
 * presses with their down or up state, joystick angle, mouse movement, scroll and buttons, plus
 * requests to open the custom keyboard editor or switch keys.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.keyview;

import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyConfig;

/**
 * 键盘布局回调
 */
public interface VirtualKeyboardCall {

    /**
     * 键盘按键
     */
    void onKey(Integer key, boolean isDown);

    /**
     * 摇杆事件
     */
    void onAngle(double angle, float radius, int direction);

    void onHandleKey(String code, boolean isDown);

    /**
     * 组合按键
     *
     * @param isDown 是否按下
     */
    void onComboKey(String importKey, Integer code, boolean isDown, int direction);


    void onMouseMove(boolean absolute, float x, float y);

    /**
     * 滚轮事件
     */
    void onMouseScroll(byte scroll);

    void onMouse(Byte which, boolean isDown);

    /**
     * 打开自定义键盘
     */
    void openConfigKeyboard();


    void onSwitchKey(KeyConfig keyConfig);


}
