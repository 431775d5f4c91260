/*
 * Static int ids for four named layouts: three dialogs and a load-more view.
 */
package com.lornelia.dlbaselib;

public final class R$layout {
    private R$layout() {
    }

    public static int dialog_dl_hint_base = 2131558506;

    public static int dialog_dl_permission = 2131558507;

    public static int dialog_dl_permission_setting = 2131558508;

    public static int layout_load_more_view = 2131558880;
}
