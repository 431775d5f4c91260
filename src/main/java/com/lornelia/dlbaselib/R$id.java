/*
 * Maps view names to integer resource ids, one public static field per view. Callers pass these
 * values to view lookups such as findViewById.
 */
package com.lornelia.dlbaselib;

/**
 * The fields are static but not final, so any code can reassign them at run time, and every later
 * read sees the new value.
 */
public final class R$id {
    /**
     * The four BaseQuickAdapter ids share one prefix and take consecutive values, 2131361796
     * through 2131361799.
     */
    public static int BaseQuickAdapter_databinding_support = 2131361796;
    public static int BaseQuickAdapter_dragging_support = 2131361797;
    public static int BaseQuickAdapter_swiping_support = 2131361798;
    public static int BaseQuickAdapter_viewholder_support = 2131361799;
    public static int action_bar_container = 2131361864;
    public static int btn_agree = 2131362072;
    public static int btn_disagree = 2131362082;
    public static int btn_open_setting = 2131362099;
    public static int dialog_hint_content = 2131362256;
    public static int dialog_title = 2131362258;
    public static int frame_load_more_end = 2131362680;
    public static int frame_load_more_failed = 2131362681;
    public static int immersion_fits_layout_overlap = 2131362826;
    public static int immersion_navigation_bar_view = 2131362827;
    public static int immersion_status_bar_view = 2131362828;
    public static int iv_close = 2131362938;
    public static int lf_view3 = 2131363059;
    public static int ll_load_more_loading_view = 2131363110;
    public static int ll_permission = 2131363120;
    public static int pb_loading_view = 2131363555;
    public static int tv_content = 2131364047;
    public static int tv_left_btn = 2131364116;
    public static int tv_load_more_end = 2131364118;
    public static int tv_load_more_loading_text = 2131364119;
    public static int tv_permission_content = 2131364165;
    public static int tv_prompt = 2131364176;
    public static int tv_right_btn = 2131364194;
    public static int tv_title = 2131364225;

    /**
     * Because the constructor is private, other classes cannot instantiate this holder and can
     * only read its static fields.
     */
    private R$id() {
    }
}
