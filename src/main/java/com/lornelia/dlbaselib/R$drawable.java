/*
 * Holds integer resource ids for drawables as public static fields. The private constructor keeps
 * the class from being instantiated.
 */
package com.lornelia.dlbaselib;

public final class R$drawable {
    public static int bg_white_r12 = 2131231004;
    public static int select_hintdialog_leftbtn = 2131232168;
    public static int select_hintdialog_rightbtn = 2131232169;
    public static int shape_dialog_bg = 2131232196;
    public static int shape_permission_setting_dialog = 2131232210;

    private R$drawable() {
    }
}
