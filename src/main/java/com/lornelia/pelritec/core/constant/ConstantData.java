/*
 * Shared settings live in public static fields that any code can read and overwrite, so the last
 * write wins everywhere. It also holds fixed string keys.
 */
package com.lornelia.pelritec.core.constant;

import com.lornelia.pelritec.core.bean.INoProguard;

public class ConstantData implements INoProguard {

    /**
     * 模式区分
     */
    public static int START_MODE = -1;
    public static int LEFTROCKER_SENSITIVITY_LEVEL = 5;
    public static int RIGHTROCKER_SENSITIVITY_LEVEL = 5;
    public static boolean IS_ENABLE_FRAME_SCALE = true;
    /**
     * The content size starts at 1920 by 1080 but is not final, so it can be replaced at run time.
     */
    public static int DL_CONTENT_WIDTH = 1920;
    public static int DL_CONTENT_HEIGHT = 1080;
    /**
     * With no initializer, these fields hold 0 or false until something assigns them.
     */
    public static int DL_BOTTOM_STATUS_BAR_HEIGHT;
    public static int DL_USER_TYPE;//使用用户类型
    public static int DL_CONTROL_TYPE;//触屏，手柄切换
    public static boolean DL_IS_SMALL_SCREEN;//是否是小屏手机
    public static boolean IS_QUARIZA;
    public static boolean IS_ZSWK;
    /**
     * Each kind of key has a max and min pair, and every max exceeds its min, e.g. rocker 200 to
     * 400.
     */
    public static float VK_NORMAL_MAX_SIZE = 200f;
    public static float VK_NORMAL_MIN_SIZE = 60f;
    public static float VK_ROCKER_MAX_SIZE = 400f;
    public static float VK_ROCKER_MIN_SIZE = 200f;
    public static float VK_SKILL_CIRCLE_MAX_SIZE = 618f;
    public static float VK_SKILL_CIRCLE_MIN_SIZE = 348f;
    public static float VK_SQUARE_MAX_SIZE = 840f;
    public static float VK_SQUARE_MIN_SIZE = 100f;
    public static boolean IS_SHOW_CUSTOM_KEYBOARD;
    /**
     * Only this field is volatile, so a write on one thread is seen by reads on other threads.
     */
    public static volatile boolean IS_TOUCH_MODE;//触屏模式
    public static boolean IS_HAVE_GAME_ACCOUNT;//是否有游戏账号

    /**
     * These keys are final and cannot be reassigned, unlike the fields above.
     */
    public static final String KEY_CONNECTION_SUCCEED = "connection_succeeded";
    public static final String KEY_GAME_LOGIN_RESULT = "game_login_result";
    public static final String KEY_GAME_LOGIN_ASSISTANT_RESULT = "game_login_assistant_result";
    public static final String KEY_GAME_LOGIN_NOT_OPEN_ASSISTANT = "game_login_not_open_assistant";
    public static final String KEY_GYROSCOPE = "gyroscope";

    /**
     * wss 连接token
     */
    public static String WSS_TOKEN;

}
