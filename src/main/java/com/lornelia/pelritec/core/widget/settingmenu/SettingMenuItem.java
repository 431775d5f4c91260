/*
 * Describes one row of the setting menu. itemType is a string tag that getItemType turns into an
 * integer view-type code, and SettingMenuLayout registers a row layout for each code with its
 * adapter. The click-type constants say which menu action a row stands for.
 */
package com.lornelia.pelritec.core.widget.settingmenu;

import com.recyclerview.entity.MultiItemEntity;
import com.lornelia.pelritec.core.bean.INoProguard;

public class SettingMenuItem implements MultiItemEntity, INoProguard {
    /**
     * String tags stored in itemType; getItemType matches only these exact values.
     */
    public static final String SETTING_MENU_TYPE_NORMAL = "setting_menu_type_normal";
    public static final String SETTING_MENU_TYPE_SWITCH = "setting_menu_type_switch";
    public static final String SETTING_MENU_TYPE_MOUSE_SPEED = "setting_menu_type_mouse_speed";
    public static final String SETTING_MENU_TYPE_PICTURE_QUALITY = "setting_menu_type_picture_quality";
    public static final String SETTING_MENU_TYPE_OPERATE_MODE = "setting_menu_type_operate_type";
    public static final String SETTING_MENU_TYPE_TIMED_SHUTDOWN = "setting_menu_type_timed_shutdown";
    public static final String SETTING_MENU_TYPE_SENSOR_ASSISTANT = "setting_menu_type_sensor_assistant";
    public static final String SETTING_MENU_TYPE_SENSITIVITY = "setting_menu_type_sensitivity";

    /**
     * 进程切换
     */
    public static final int SETTING_MENU_ITEM_CLICK_TYPE_PROCESS_SWITCH = 1;
    /**
     * 任务管理
     */
    public static final int SETTING_MENU_ITEM_CLICK_TYPE_TASK_MANAGER = 2;
    /**
     * 账号助手
     */
    public static final int SETTING_MENU_ITEM_CLICK_TYPE_ACCOUNT_ASSISTANT = 3;
    /**
     * 定时挂机
     */
    public static final int SETTING_MENU_ITEM_CLICK_TYPE_TIMED_SHUTDOWN = 4;
    /**
     * 鼠标速度
     */
    public static final int SETTING_MENU_ITEM_CLICK_TYPE_MOUSE_SPEED = 5;
    /**
     * 画面质量
     */
    public static final int SETTING_MENU_ITEM_CLICK_TYPE_PICTURE_QUALITY = 6;
    /**
     * 操作方式
     */
    public static final int SETTING_MENU_ITEM_CLICK_TYPE_OPERATE_TYPE = 7;
    public static final int SETTING_MENU_ITEM_CLICK_TYPE_REAL_MONITOR = 8;
    /**
     * 全屏模式
     */
    public static final int SETTING_MENU_ITEM_CLICK_TYPE_FULL_SCREEN = 9;
    /**
     * 振感
     */
    public static final int SETTING_MENU_ITEM_CLICK_TYPE_VIBRATION = 18;
    /**
     * 灵敏度调节
     */
    public static final int SETTING_MENU_ITEM_CLICK_TYPE_SENSITIVITY = 17;
    /**
     * 体感助手
     */
    public static final int SETTING_MENU_ITEM_CLICK_TYPE_SENSOR = 16;
    /**
     * 音量
     */
    public static final int SETTING_MENU_ITEM_CLICK_TYPE_AUDIO = 19;
    public static final int SETTING_MENU_ITEM_CLICK_TYPE_WRODKEYBOARD = 20;
    /**
     * 离开桌面
     */
    public static final int SETTING_MENU_ITEM_CLICK_TYPE_LEAVE_DESKTOP = 21;
    /**
     * 游戏修复
     */
    public static final int SETTING_MENU_ITEM_CLICK_TYPE_GAME_REPAIR = 22;
    /**
     * 左右屏切换
     */
    public static final int SETTING_MENU_ITEM_CLICK_TYPE_TOUCH_LR = 23;

    /**
     * The view-type codes run from 65281 to 65288 in order, one per string tag, and are the keys
     * given to addItemType.
     */
    public static final int SETTING_MENU_ITEM_TYPE_NORMAL = 65281;
    public static final int SETTING_MENU_ITEM_TYPE_SWITCH = 65282;
    public static final int SETTING_MENU_ITEM_TYPE_MOUSE_SPEED = 65283;
    public static final int SETTING_MENU_ITEM_TYPE_PICTURE_QUALITY = 65284;
    public static final int SETTING_MENU_ITEM_TYPE_OPERATE_MODE = 65285;
    public static final int SETTING_MENU_ITEM_TYPE_TIMED_SHUTDOWN = 65286;
    public static final int SETTING_MENU_ITEM_TYPE_SENSOR = 65287;
    public static final int SETTING_MENU_ITEM_TYPE_SENSITIVITY = 65288;
    /**
     * Must be non-null before getItemType is called, since a switch on a null String throws
     * NullPointerException.
     */
    public String itemType;
    /**
     * Per-row data; SettingMenuLayout clears its selected flag on every row when help mode is
     * toggled.
     */
    public MenuItemDetail menuItemDetail;

    @Override
    public int getItemType() {
        // Compares the tag by String equality; for example, "setting_menu_type_sensor_assistant"
        // yields 65287.
        switch (this.itemType) {
            case SETTING_MENU_TYPE_SWITCH:
                return SETTING_MENU_ITEM_TYPE_SWITCH;
            case SETTING_MENU_TYPE_MOUSE_SPEED:
                return SETTING_MENU_ITEM_TYPE_MOUSE_SPEED;
            case SETTING_MENU_TYPE_OPERATE_MODE:
                return SETTING_MENU_ITEM_TYPE_OPERATE_MODE;
            case SETTING_MENU_TYPE_PICTURE_QUALITY:
                return SETTING_MENU_ITEM_TYPE_PICTURE_QUALITY;
            case SETTING_MENU_TYPE_TIMED_SHUTDOWN:
                return SETTING_MENU_ITEM_TYPE_TIMED_SHUTDOWN;
            case SETTING_MENU_TYPE_SENSOR_ASSISTANT:
                return SETTING_MENU_ITEM_TYPE_SENSOR;
            case SETTING_MENU_TYPE_SENSITIVITY:
                return SETTING_MENU_ITEM_TYPE_SENSITIVITY;
            // The normal tag has no case of its own and ends up here along with any unknown tag,
            // so both give 65281.
            default:
                return SETTING_MENU_ITEM_TYPE_NORMAL;
        }
    }
}
