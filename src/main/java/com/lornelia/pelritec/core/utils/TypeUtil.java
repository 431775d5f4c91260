/*
 * Gathers the int and String codes used to tag states and events: start modes, control roles and
 * statuses, archive flags, connection report stages, drag, mouse and long-press actions, pointer
 * mode, user types, assistant login states and keyboard-open sources. It holds only static final
 * values and no behavior.
 */
package com.lornelia.pelritec.core.utils;

public class TypeUtil {
    /**
     * At -1, NORMAL lies below the launch-target codes, which start at 0, so it cannot be confused
     * with DESK.
     */
    public final static int START_MODE_NORMAL = -1;
    public final static int START_MODE_DESK = 0;// 普通桌面
    public final static int START_MODE_APPLICATION = 1;// 游戏启动至Tuzi-app
    public final static int START_MODE_STEAM = 2;// 国服steam
    public final static int START_MODE_STEAM_OVERSEAS = 3;// 海服steam
    public final static int START_MODE_EPIC = 4;// Epic
    public final static int START_MODE_UPLAY = 5;// Uplay
    public final static int START_MODE_STEAM_OFFLINE = 8;// 缓存策略 国服steam
    public final static int CONTROL_STATUS_P0 = 0;// 初始化状态
    public final static int CONTROL_STATUS_P1 = 1;// 操作端
    public final static int CONTROL_STATUS_P2 = 2;// 观众端
    public final static int CONTROL_STATUS_P3 = 3;// 多端操作
    public final static int CONTROL_STATUS_P4 = 4;// 未获得操作权限
    public static final int CONTROL_TYPE_DEFAULT = 0;// 非云游
    public static final int CONTROL_TYPE_MASTER = 1;// 主控
    public static final int CONTROL_TYPE_DEPUTY = 2;// 旁控
    public static final int CONTROL_TYPE_NO = 3;// 未获得操作权限

    public static final int TYPE_NOT_ARCHIVES = 0; //此处别更改顺序
    public static final int TYPE_ARCHIVES = 1;
    //流服务器第一次返回结果处理
    public final static int AFTER_CONNECTED = 2;//恢复收集器
    public final static int AFTER_CONN_INSTRUCTION  = 1;// 已发送链接指令：点击连接后即进行上报
    // 拖动开始，停止
    public final static int DRAG_START = 3;
    public final static int DRAG_END = 4;

    public final static int MOUSE_SEND_DOWN = 1;
    public final static int MOUSE_SEND_UP = 2;
    public final static int MOUSE_SEND_MOVE = 3;
    // 长按开始，停止
    public final static int LONG_PRESS_DOWN = 1;
    public final static int LONG_PRESS_UP = 2;
    public final static int FORCE_PONITER_MODE = 1;//强制指针模式
    public final static int NOT_FORCE_POINTER_MODE = 0;//未强制指针模式
    public final static int USER_TYPE_DEFAULT = 0;
    public final static int USER_TYPE_ANCHOR = 1;
    public final static int USER_TYPE_VIEWER = 2;

    /**登录态-一般登录*/
    public final static int TYPE_ASSISTANT_LOGIN = 2;
    /**登录态-重连*/
    public final static int TYPE_ASSISTANT_RECONNECT = 4;
    /**登录态-修复*/
    public final static int TYPE_ASSISTANT_REPAIR = 5;
    /**登录态-首次指定数据*/
    public final static int TYPE_ASSISTANT_FIRST_APPOINT = 1;
    /**登录态-列表获取*/
    public final static int TYPE_ASSISTANT_FIRST_LIST = 0;

    /**
     * Modes 10 to 12 are not contiguous with 0–5 and 8, so range checks over START_MODE values
     * would be unreliable.
     */
    public final static int START_MODE_MALL = 12;
    public final static int START_MODE_STEAM_SAVE_LOGIN_INFO = 10;// 保存登陆信息_国服steam
    public final static int START_MODE_STEAM_SAVE_LOGIN_INFO_YDN = 11;// 保存登陆信息_国服steam_运营策略

    // 打开键盘的方式 1.三指 2.键盘菜单 3.键盘title 4.自动打开
    public final static String OPEN_WORDKEYBOARD_THREE_FINGLER = "1";
    /**
     * These keyboard-open codes are Strings, so compare them with equals rather than ==.
     */
    public final static String OPEN_WORDKEYBOARD_MENU = "2";
    public final static String OPEN_WORDKEYBOARD_KEYBOARD_TITLE = "3";
    public final static String OPEN_WORDKEYBOARD_AUTO = "4";
}
