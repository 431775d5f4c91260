/*
 * Integer and string codes shared across the game-stream code for key modes, rocker types,
 * keyboard kinds, edit clicks, scale results, terminate reasons and ad clicks. Values repeat
 * between groups (0, 1, 2 and 3 each appear many times), so a bare int only has meaning together
 * with the field or parameter it came from. Within one group the values are also not always
 * declared in order, and some members of a group sit apart from the rest of it.
 */
package com.lornelia.pelritec.core.utils;

/**
 * 文件描述：类型utils
 */
public class TypeUtils {

    //试玩
    public final static int PRODUCT_EXPERIENCE = 1;

    //鼠标模式
    public static final int KEY_MODE_MOUSE = 2;

    //摇杆一
    public static final int ROCKER_TYPE_DRAG_KEY = 101;
    //摇杆二
    public static final int ROCKER_TYPE_DRAG_ARROW = 102;
    //摇杆三
    public static final int ROCKER_TYPE_KEY_WASD = 103;
    //摇杆四
    public static final int ROCKER_TYPE_KEY_ARROW = 104;
    //左组合摇杆
    public static final int ROCKER_TYPE_LEFT_COMBINATION = 105;
    //右摇杆
    public static final int ROCKER_TYPE_RIGHT = 106;
    //左摇杆
    public static final int ROCKER_TYPE_LEFT = 107;
    //手柄十字键
    public static final int ROCKER_TYPE_HANDLE_CROSS = 108;

    //鼠标摇杆
    public static final int ROCKER_TYPE_MOUSE = 100;
    //主要按键
    public static final int KEY_RELATION_TYPE_MAIN = 1;
    //关联按键
    public static final int KEY_RELATION_TYPE_RELATION = 0;

    //语音直播动作
    public static final int LIVE_BROADCAST_ACTION_SEND = 1;

    /**
     * Open-source codes are strings, not ints, so they must be compared with equals; the set runs
     * "1" to "5" and then "7", with no "6" declared here.
     */
    public static final String OPEN_WORDKEYBOARD_THREE_FINGLER = "1";
    public static final String OPEN_WORDKEYBOARD_MENU = "2";
    public static final String OPEN_WORDKEYBOARD_KEYBOARD_TITLE = "3";
    public static final String OPEN_WORDKEYBOARD_AUTO = "4";
    public static final String OPEN_FROM_TYPE_CONFIG = "5";
    /**
     * Shares the string "7" with nothing else here, but the int VIRTUAL_KEYBOARD_ENTRY_USE is also
     * 7, so the type of the compared value decides which one applies.
     */
    public static final String OPEN_FROM_TYPE_SWITCH = "7";
    //软键盘默认
    public static final int SOFT_KEYBOARD_DEFAULT = 0;
    // 语音直播发送输入
    public static final int SOFT_KEYBOARD_LIVEBROADCAST_SEND = 1;
    //虚拟键盘搜索输入
    public static final int SOFT_KEYBOARD_VIRTUAL_KEYBOARD_SEARCH = 2;
    //虚拟键盘创建入口
    public static final int VIRTUAL_KEYBOARD_ENTRY_CREATE = 5;
    //虚拟键盘编辑入口
    public static final int VIRTUAL_KEYBOARD_ENTRY_EDIT = 6;
    //虚拟键盘使用入口
    public static final int VIRTUAL_KEYBOARD_ENTRY_USE = 7;
    //虚拟键盘——搜索type--未收藏
    public static final int TYPE_UNCOLLECT = 0;
    //虚拟键盘——搜索type--已收藏
    public static final int TYPE_COLLECTED = 1;
    //保存
    public static final int TYPE_SAVE = 0;
    //上传
    public static final int TYPE_UPLOAD = 1;
    //自定义键盘
    public static final int TYPE_CUSTOM_KEYBOARD = 0;
    //官方键盘
    public static final int TYPE_OFFICAL_KEYBOARD = 1;

    //编辑点击 摇杆
    public static final int EDIT_CLICK_ROCKER = 2;


    /**
     * Alias display modes for the search page run 0 to 2.
     */
    public final static int SHOW_NO_ALIAS = 0;
    /**
     * 搜索页面显示标题别名（文字）
     */
    public final static int SHOW_WORD_ALIAS = 1;
    /**
     * 搜索页面显示未已编辑图片别名
     */
    public final static int SHOW_IMG_ALIAS = 2;

    /**
     * Platform type codes run 1 to 3 and are used as they stand.
     */
    public final static int PLAT_FORM_TYPE_OPEN = 1;
    public final static int PLAT_FORM_TYPE_TUZI = 2;
    public final static int PLAT_FORM_TYPE_QUARIZA = 3;


    //缩放 成功
    public final static int SCALE_STATE_SUCCESS = 0;
    //缩放 超过最大值
    public final static int SCALE_STATE_OUT_MAX_RANGE = 1;
    //缩放 超过最小值
    public final static int SCALE_STATE_OUT_MIN_RANGE = 2;
    //缩放 超过限制倍数
    public final static int SCALE_STATE_OUT_LIMIT = 3;
    //自定义 手柄键盘
    public final static int TYPE_CUSTOM_HANDLE_KEYBOARD = 3;
    //官方 手柄键盘
    public final static int TYPE_HANDLE_KEYBOARD = 2;

    /**
     * 键位设置 别名默认
     */
    public final static int KEY_SET_ALIAS_DEFAULT = 0;
    /**
     * 键位设置 别名只包含文字
     */
    public final static int KEY_SET_ALIAS_WORD_ONLY = 1;

    /**
     * 按键样式
     */
    public final static int KEY_STYLE_NORMAL = 0;
    /**
     * Key styles run 0 to 6 with no gaps.
     */
    public final static int KEY_STYLE_ROCKER = 1;
    public final static int KEY_STYLE_COMBINATION = 2;
    public final static int KEY_STYLE_SKILL = 3;
    public final static int KEY_STYLE_HAND_COMBINATION = 4;
    public final static int KEY_STYLE_COMBO = 5;
    public final static int KEY_STYLE_SWITCH = 6;

    //按键模式
    public final static int KEY_MODE_UNKONW = 0;
    /**
     * KEY_MODE_MOUSE, declared near the top, supplies 2 and fills the gap between NORMAL and
     * SCROLLER; KEY_MODE_UNKONW is 0.
     */
    public final static int KEY_MODE_NORMAL = 1;
    /**
     * AnalogSendKeyHelper queues NORMAL keys, calls the callback directly for HAND keys, and
     * treats MOUSE and MOVE_FIRE only as list-sending modes.
     */
    public final static int KEY_MODE_SCROLLER = 3;
    public final static int KEY_MODE_MOVE_FIRE = 4;//移动射击
    public final static int KEY_MODE_HAND = 5;//手柄
    /**
     * Highest key mode here; nothing in this class checks that a mode lies in range.
     */
    public final static int KEY_MODE_SWITCH = 6;//键盘、鼠标、手柄切换按键


    /**
     * 按键形状-兼容（手机、手柄）
     */
    public final static int KEY_SHAPE_COMPATIBLE = 0;
    /**
     * 按键形状-方角
     */
    public final static int KEY_SHAPE_SQUARE = 1;
    /**
     * 按键形状-圆角
     */
    public final static int KEY_SHAPE_CIRCLE = 2;

    //未喜欢
    public final static int TYPE_UNLIKE = 2;
    //喜欢
    public final static int TYPE_LIKE = 1;

    //未踩
    public final static int TYPE_UNSTEPED = 2;
    //踩
    public final static int TYPE_STEPED = 1;

    //编辑点击类型
    public final static int EDIT_CLICK_NONE = 0;
    /**
     * EDIT_CLICK_ROCKER, declared further up, supplies 2, so edit click types run 0 to 8 without
     * gaps.
     */
    public final static int EDIT_CLICK_MOUSE = 1;

    public final static int EDIT_CLICK_OTHERS = 3;
    public final static int EDIT_CLICK_HANDLE_KEY = 4;
    public final static int EDIT_CLICK_HANDLE_ROCKER = 5;
    public final static int EDIT_CLICK_COMBINATION = 6;
    public final static int EDIT_CLICK_WORD_KEY = 7;
    /**
     * Highest edit click type.
     */
    public final static int EDIT_CLICK_COURSE = 8;
    /**
     * terminate窗口从免费进入标识
     */
    public final static int TERMINATE_TYPE_DEFAULT = 0;//默认
    /**
     * Terminate types are not declared in value order: NO_MONEY is 3 but is listed after 5.
     */
    public final static int TERMINATE_TYPE_EXPERIENCE = 1;//试玩
    public final static int TERMINATE_TYPE_EXPERIENCE_VIP = 2;//会员试玩
    public final static int TERMINATE_TYPE_PACKAGE_TIME = 4;//套餐时长
    public final static int TERMINATE_TYPE_NO_MONEY_LAST_MIN = 5;//余额不足最后一分钟
    /**
     * Value 3 sits between EXPERIENCE_VIP (2) and PACKAGE_TIME (4).
     */
    public final static int TERMINATE_TYPE_NO_MONEY = 3;//余额不足0分钟

    /**
     * 广告点击位置
     */
    public final static int AD_CLICKED_NONE = 1;//未点击
    /**
     * Ad click positions start at 1 for "not clicked", unlike most groups here, which start at 0.
     */
    public final static int AD_CLICKED_WEBVIEW = 2;//弹窗广告点击
    /**
     * Highest ad click position.
     */
    public final static int AD_CLICKED_CLIENT = 3;//系统详情广告点击

    //非会员
    public final static int USER_NOT_VIP = 0;
    //会员
    public final static int USER_VIP = 1;

}
