/*
 * Exposes the app's settings store as a lazily created singleton over the base data SPController,
 * adding quality, bitrate, codec and mouse-speed constants and a catalogue of preference key
 * names. Every overridden method only forwards to the base class, so behavior and stored defaults
 * live there. The one piece of own state, isInit, becomes true after init(Context) returns, which
 * lets callers check whether the store was set up before reading from it.
 */
package com.lornelia.base.db;

import android.content.Context;

public class SPController extends com.lornelia.base.io.data.SPController {
    /**
     * Quality flags run from 0 to 4 with QUALITY_FLAG_AUTO last; QUALITY_TOTAL_GEAR matches the
     * count of these five flags.
     */
    public static final int QUAILTIY_FLAG_LOW      = 0;
    public static final int QUALITTY_FLAG_NORMAL   = 1;
    public static final int QUALITY_FLAG_HIGH      = 2;
    public static final int QUALITY_FLAG_ULTRA_CLEAR   = 3;
    public static final int QUALITY_FLAG_AUTO      = 4;
    /**
     * Bitrates for the first four quality flags rise in steps of 2000, from 2000 for flag 0 to
     * 8000 for flag 3; QUALITY_FLAG_AUTO has no fixed bitrate here.
     */
    public static final int QUAILTIY_LOW_BITRATE    = 2000;
    public static final int QUALITY_NORMAL_BITRATE = 4000;
    public static final int QUALITY_HIGHT_BITRATE  = 6000;
    public static final int QUALITY_ULTRA_CLAER_BITRATE = 8000;
    /**
     * setMouseSpeed takes an int and getMouseSpeed returns a float; the mapping between them is
     * done in the base class.
     */
    public static final int DEFAULT_MOUSE_SPEED_INDEX = 5;
    public static final int QUALITY_TOTAL_GEAR = 5;
    /**
     * H.265 choice: 0 leaves selection automatic, 1 forces it off and -1 forces it on; the off
     * constant's name is spelled with a zero in 0FF, so search for it by value.
     */
    public static final int AUTOSELCET_H265 = 0;
    public static final int FORCE_H265_0FF = 1;
    public static final int FORCE_H265_ON = -1;
    /**
     * Set only by init and never cleared; it stays false if super.init throws.
     */
    private boolean isInit = false;

    /**
     * Extends the base key list, so callers reach both base and app keys through SPController.id.
     * The string values identify each entry, and several differ in spelling from their field
     * names, such as KEY_ENABEL_REAL_TIME_MONITORING whose value is
     * key_enabel_reel_time_monitoring, so look entries up by the value as written.
     */
    public static class id extends com.lornelia.base.io.data.SPController.id {
        public static final String KEY_TOUCH_LR_IS_OPEN = "key_touch_lr_is_open";
        public static final String KEY_IS_COMBO_UPLOAD = "key_is_combo_upload";
        public static final String KEY_IS_GAMES_SDK = "key_is_sdk";
        public static final String KEY_IS_GAME_ZSWK = "key_is_zswk";
        public static final String KEY_IS_NETBOOM = "key_is_netboom";
        public static final String KEY_IS_LIVE_BROADCAST = "key_is_live_broadcast";
        public static final String KEY_ENABLE_AUDIO_RECORD = "key_enable_audio_record";
        public static final String KEY_IS_PHONETRAFFIC_NOT_NOTIFY_TODAY = "key_is_phonetraffic_not_notify_today";
        public static final String KEY_IS_WORDKEYBOARD_NOT_NOTIFY = "key_is_wordkeyboard_not_notify";
        public static final String KEY_ENABEL_REAL_TIME_MONITORING = "key_enabel_reel_time_monitoring";
        public static final String KEY_CHANNEL_NAME = "key_channel_name";
        public static final String KEY_KEYBOARD = "key_keyboard";
        public static final String KEY_MARCHANTS_ID = "key_marchant_id";
        public static final String KEY_APP_KEY = "key_app_key";
        public static final String KEY_TRANS_NUM = "key_trans_num";
        public static final String KEY_IS_SKILL_UPLOAD = "key_is_skill_upload";
        public static final String KEY_IS_SWITCH_UPLOAD = "key_is_switch_upload";
        public static final String KEY_IS_COMBINATION_UPLOAD = "key_is_combination_upload";
        public static final String KEY_MERCHANTS_CODE = "key_merchants_code";
        public static final String KEY_VIBRATE = "key_vibrate";
        public static final String KEY_ENABLE_VIBRATEABLE = "key_enable_vibrate";
        public static final String KEY_PHONETRAFFIC_NOT_NOTIFY_TIME = "key_phonetraffic_not_notify_time";
        public static final String KEY_FLOATMENU_HOMEPAGE_ITEMS = "key_floatmenu_homepage_items";
        public static final String KEY_RIGHT_SENSITIVITY_LEVEL = "key_right_sensitivity_level";
        public static final String KEY_AUTO_REPAIR_TIME = "key_auto_repair_time";
        public static final String KEY_LEFT_SENSITIVITY_LEVEL = "key_left_sensitivity_level";
        public static final String KEY_COMBINATION_GUIDE = "key_combination_guide";
        public static final String KEY_SKILL_CIRCLE_GUIDE = "key_skill_circle_guide";
        public static final String KEY_GUIDE_SUSPENSION_BALL_VIEW = "key_guide_suspension_ball_view";
        public static final String KEY_IS_FIRST_USE_GKEYBOARD = "key_is_first_use_gkeyboard";
        public static final String KEY_IS_FIRST_EDIT_GKEYBOARD = "key_is_first_edit_gkeyboard";
        public static final String KEY_PLAY_ALARM = "key_play_alarm";
        public static final String KEY_HELPER_SHOW_SHINE = "key_helper_show_shine";
        public static final String KEY_NETWORK_SPEED_SHOW_SHINE = "key_network_speed_show_shine";
        public static final String KEY_NETWORK_SPEEDVIEW_POSITION_X = "key_network_speedview_position_x";
        public static final String KEY_NETWORK_SPEEDVIEW_POSITION_Y = "key_network_speedview_position_y";
        public static final String KEY_AUTO_OPEN_DEFAULT_KEYBOARD_COUNT = "key_auto_open_default_keyboard_count";
        public static final String KEY_ENABLE_AUTO_WORDKEYBOARD = "key_enable_auto_wrodkeyboard";
        public static final String KEY_FIRST_SHOW_PELRITEC_GUIDE_DIALOG = "key_first_show_pelritec_guide_dialog";
        public static final String KEY_NEED_SHOW_TIP_INPUT_METHOD = "key_need_show_tip_input_method";
        public static final String KEY_TEXT_KEYBOARD_ALPHA = "key_text_keyboard_alpha";
        public static final String KEY_IS_LEFT_MOUSE_MODE = "key_is_left_mouse_mode";
        public static final String KEY_SETTING_MENU_MOUSE_MODE_INDEX = "key_setting_menu_mouse_mode_index";
        public static final String KEY_LEFT_MOUSE_MODE_TOAST_NUM = "key_left_mouse_mode_toast_num";
        public static final String KEY_AUDIO_PERMISSION_TIPS_SHOW = "key_audio_permission_tips_show";
        public static final String KEY_LAST_CONN_FLOW_DESKTOP_ADDRESS = "key_last_conn_flow_desktop_address";
        public static final String KEY_STORAGE_PERMISSION_TIPS_SHOW = "key_storage_permission_tips_show";
        public static final String KEY_FINGERPRINT = "key_fingerprint";
        public static final String KEY_GL_RENDERER = "key_gl_renderer";
        public static final String KEY_LIVE_FLOAT_POSITON_X = "key_live_float_positon_x";
        public static final String KEY_LIVE_FLOAT_POSITON_Y = "key_live_float_positon_y";
        public static final String KEY_LIVE_FLOAT_MENU_UNFOLD = "key_live_float_menu_unfold";
        public static final String KEY_LIVE_FLOAT_IS_LOCKED = "key_live_float_is_locked";
        public static final String KEY_LIVE_PROTOCAL_AGREE = "key_live_protocal_agree";  // 主播模式使用须知提示框勾选状态
        public static final String KEY_RESTART_COUNT = "key_restart_count";
        public static final String KEY_SDK_PAYMENT_CURRENCY = "key_sdk_payment_currency"; // 货币符号
        public static final String KEY_SDK_PAYMENT_CONVERSION_RATIO = "key_sdk_payment_conversion_ratio"; // 折算比例
        public static final String KEY_LIVE_FLOAT_ALPHA_DEGREE = "key_live_float_alpha_degree"; // 悬浮树透明度
        public static final String KEY_DEVICE_TYPE_TV = "key_device_type_tv"; // 设备类型是否为TV机型
        public static final String KEY_WATCH_MODE = "key_watch_mode";
        public static final String KEY_SENSOR_MODE = "key_sensor_mode";
        public static final String KEY_MOUSE_TOUCH_SCREEN_X = "key_mouse_touch_screen_x";
        public static final String KEY_MOUSE_TOUCH_SCREEN_Y = "key_mouse_touch_screen_y";
        public static final String KEY_LAST_FIXED_SERVICE_TIME = "key_last_fixed_service_time";
        public static final String KEY_GAME_TOKEN = "key_game_token";
        public static final String KEY_ACCESS_TOKEN = "key_access_token";

        /**
         * Unlike the other keys, this value has no key_ prefix.
         */
        public static final String KEY_UNIQUE_ID = "uniqueId";
        public static final String KEY_WSS_TOKEN = "key_wss_token";
        public static final String KEY_FIRST_INSTALL = "key_first_install";
        public static final String KEY_LAST_RESTART_TIME = "key_last_restart_time";
        public static final String KEY_VIRTUAL_KEYBOARD_MAIN_GUIDE_SHOW = "key_virtual_keyboard_main_guide_show";
        public static final String KEY_SMALL_ICONS = "key_small_icons";
        /**
         * The value contains a double underscore; match it exactly.
         */
        public static final String KEY_WHETHER_INTERNAL_RECHARGE = "key_whether__internalrecharge";
        public static final String KEY_DEFAULT_INPUT_IP_ADDRESS = "key_default_input_ip_address";
        /**
         * The field name and the value spell default differently; the value reads
         * key_default_input_port.
         */
        public static final String KEY_DEFUALT_INPUT_PORT = "key_default_input_port";


    }

    /**
     * Private, so the holder's INSTANCE is the only instance.
     */
    private SPController() {
    }

    /**
     * The holder class is initialized on the first call, so the instance is created lazily, and
     * JVM class initialization makes that creation happen once even across threads.
     */
    public static SPController getInstance() {
        return SPControllerHoder.INSTANCE;
    }

    public static final class SPControllerHoder {
        private static final SPController INSTANCE = new SPController();

        private SPControllerHoder() {
        }
    }

    @Override
    public void validInit() {
        // Forwards unchanged; any validation happens in the base class.
        super.validInit();
    }


    @Override
    public int getBitrate() {
        // The bitrate getters forward unchanged, so their results follow the base class's stored
        // quality and defaults.
        return super.getBitrate();
    }

    @Override
    public int getVideoFormat() {
        return super.getVideoFormat();
    }

    @Override
    public void init(Context context) {
        // isInit is set only after super.init returns, so a failed init leaves it false and isInit
        // reports setup as incomplete.
        super.init(context);
        isInit = true;
    }

    @Override
    public int getVideoFormatPosition() {
        return super.getVideoFormatPosition();
    }

    @Override
    public int getBitrateGrade() {
        return super.getBitrateGrade();
    }

    @Override
    public int getResolutionAndFpsPosition() {
        return super.getResolutionAndFpsPosition();
    }

    @Override
    public int getDefaultBitrate() {
        return super.getDefaultBitrate();
    }

    @Override
    public boolean getDefaultSmallMode(Context context) {
        return super.getDefaultSmallMode(context);
    }

    @Override
    public float getMouseSpeed() {
        return super.getMouseSpeed();
    }

    @Override
    public void setMouseSpeed(int speed) {
        super.setMouseSpeed(speed);
    }

    @Override
    public void setQuality(int qualityFalg) {
        // The QUALITY_FLAG constants above cover 0 to 4, but the flag is forwarded as given with
        // no range check here.
        super.setQuality(qualityFalg);
    }

    @Override
    public String getBitrateGradeStrTip(Context context, int serverQuality) {
        // Both arguments pass through unchanged, and the tip text is built in the base class.
        return super.getBitrateGradeStrTip(context, serverQuality);
    }

    @Override
    public void getResolutionAndFps() {
        // Returns void; it forwards the call and gives no value back to the caller.
        super.getResolutionAndFps();
    }

    @Override
    public void loadGameConfig() {
        // Forwards the game-config load to the base class with no extra steps.
        super.loadGameConfig();
    }

    /**
     * Reports only whether init ran to completion on this instance; it does not check the base
     * class's own state.
     */
    public boolean isInit() {
        return isInit;
    }
}
