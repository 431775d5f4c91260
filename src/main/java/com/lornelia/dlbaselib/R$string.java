/*
 * Maps string resource names to integer ids, one public static field per string. Callers pass
 * these ids to resource lookups to get the text.
 */
package com.lornelia.dlbaselib;

public final class R$string {
    public static int app_name = 2132017250;
    public static int consent_and_authorization = 2132017366;
    public static int dialog_cancel = 2132017393;
    public static int dialog_sure = 2132017394;
    public static int disagree = 2132017395;
    /**
     * Each permission group here (camera, phone, radio, storage and window) has content, setting
     * and title entries. The general group has only a content entry.
     */
    public static int permission_camera_content = 2132019127;
    public static int permission_camera_setting = 2132019128;
    public static int permission_camera_title = 2132019129;
    public static int permission_general_content = 2132019130;
    public static int permission_phone_content = 2132019131;
    public static int permission_phone_setting = 2132019132;
    public static int permission_phone_title = 2132019133;
    public static int permission_radio_content = 2132019134;
    public static int permission_radio_setting = 2132019135;
    public static int permission_radio_title = 2132019136;
    public static int permission_storage_content = 2132019137;
    public static int permission_storage_setting = 2132019138;
    public static int permission_storage_title = 2132019139;
    public static int permission_window_content = 2132019140;
    public static int permission_window_setting = 2132019141;
    public static int permission_window_title = 2132019142;
    public static int requests_for_permissions = 2132019282;

    /**
     * The private constructor means this class is used only through its static fields.
     */
    private R$string() {
    }
}
