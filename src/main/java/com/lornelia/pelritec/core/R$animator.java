/*
 * Holds named int constants that identify animator and motion-spec entries, so callers can refer
 * to them by name instead of by raw number.
 */
package com.lornelia.pelritec.core;

public final class R$animator {
    /**
     * Static final int constants are inlined into callers when they compile, so changing a value
     * here requires recompiling those callers.
     */
    public static final int design_appbar_state_list_animator = 2130837504;
    public static final int design_fab_hide_motion_spec = 2130837505;
    public static final int design_fab_show_motion_spec = 2130837506;
    public static final int mtrl_btn_state_list_anim = 2130837517;
    public static final int mtrl_btn_unelevated_state_list_anim = 2130837518;
    public static final int mtrl_chip_state_list_anim = 2130837520;
    public static final int mtrl_fab_hide_motion_spec = 2130837526;
    public static final int mtrl_fab_show_motion_spec = 2130837527;
    public static final int mtrl_fab_transformation_sheet_collapse_spec = 2130837528;
    public static final int mtrl_fab_transformation_sheet_expand_spec = 2130837529;

    /**
     * The private constructor stops the class from being instantiated.
     */
    private R$animator() {
    }
}
