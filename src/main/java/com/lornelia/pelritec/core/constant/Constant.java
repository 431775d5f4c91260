/*
 * Holds public, non-final static flags and values shared between screens, so any class can read or
 * overwrite them at runtime; the float pairs give minimum and maximum sizes for each virtual
 * control shape.
 */
package com.lornelia.pelritec.core.constant;

/**
 * 界面之间的常量
 */

public abstract class Constant {

    /**
     * 云电脑角色 判断是否全情景服务，默认非全情景服务
     */
    public static boolean IS_QUARIZA = false;

    /**
     * 云电脑角色 判断是否有桌面按钮，默认有桌面按钮
     */
    public static boolean IS_HAVE_DESKTOP = true;

    /**
     * Has no initializer, so it is null until some code assigns it, and readers must handle null.
     */
    public static String dlUserName;

    /**
     * 是否是第一次加载软键盘和虚拟按键编辑switch
     */
    public static boolean isFirstLoadKeyboard = true;
    /**
     * 是否已经有键盘
     */
    public static boolean isHasKeyboard = false;
    /**
     * 是否是切换键盘编辑style时的橙色OK按键
     */
    public static boolean isSwitchKeyboardEdit = false;
    /**
     * 是否已经开始创建技能圈
     */
    public static boolean DL_SKILL_CIRCLE_CREATEING = false;

    public static boolean DL_VIRTUAL_KEYBOARD_EDIT = false;

    //不显示键盘操作说明
    public static boolean OPEN_KEYBOARD_NO_SHOW_GUIDE = false;
    /**
     * 虚拟按键按下事件
     */
    public static boolean isSensorKeyPress = false;

    /**
     * 当前云机退出
     */
    public static int TERMINATE_TYPE = 0;

    /**
     * 当前用户选择软捷盘类型
     */
    public static int SOFT_KEYBOARD_TYPE = 0;

    /**
     * 游戏用户自定义键盘按下值
     */
    public static int DL_KEYBOARD_KEY_TRANS = 128;

    //圆的 最大 最小尺寸
    public static float VK_SKILL_CIRCLE_MAX_SIZE = 687f;
    /**
     * Each shape's pair currently forms a valid range, minimum below maximum: circle 399 to 687,
     * square 120 to 1000, normal key 80 to 260, rocker 234 to 450.
     */
    public static float VK_SKILL_CIRCLE_MIN_SIZE = 399f;
    //正方形 最大 最小尺寸
    public static float VK_SQUARE_MAX_SIZE = 1000f;
    public static float VK_SQUARE_MIN_SIZE = 120f;
    //普通按键 最大 最小尺寸
    public static float VK_NORMAL_MAX_SIZE = 260f;
    public static float VK_NORMAL_MIN_SIZE = 80f;
    //摇杆 最大 最小尺寸
    public static float VK_ROCKER_MAX_SIZE = 450f;
    public static float VK_ROCKER_MIN_SIZE = 234f;
}
