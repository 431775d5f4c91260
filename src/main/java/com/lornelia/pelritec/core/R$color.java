/*
 * Holds one public static int per color resource name, each set to a 0x7f06-prefixed resource id
 * that Android code passes to lookups such as Resources.getColor or ContextCompat.getColor to get
 * the actual ARGB value. The class keeps no other state and has no methods, so the only flow is
 * reading a field and then doing a lookup with it. All 292 fields are non-final, so each read goes
 * to the field at run time instead of being folded into the caller as a constant. The names fall
 * into three groups: five cl_ entries, 286 dl_ entries and a lone white.
 */
package com.lornelia.pelritec.core;

/**
 * Final, with a private constructor, so it serves only as a namespace of ids. The ints are
 * resource handles, not colors, so passing one straight to setTextColor or Paint.setColor, which
 * expect an ARGB int, paints a wrong color rather than failing.
 */
public final class R$color {
    /**
     * The cl_ ids are not consecutive. After 0x7f060075 and 0x7f060076 come 0x7f06007e, 0x7f060083
     * and 0x7f06008b, leaving seven, four and seven values between them that belong to no field
     * here, so code must never derive one id by adding to another.
     */
    public static int cl_33 = 0x7f060075;
    public static int cl_3781ff = 0x7f060076;
    public static int cl_66ffffff = 0x7f06007e;
    public static int cl_99 = 0x7f060083;
    public static int cl_f4f6f8 = 0x7f06008b;
    /**
     * From here to dl_yellow the ids run without a gap, one per field: dl_aliceblue is 0x7f0600cc,
     * dl_alpha_01_black is 0x7f0600cd, and so on up to 0x7f0601e9. That gives 0x1e9 minus 0xcc
     * plus one, which is 286 fields. Between cl_f4f6f8 at 0x7f06008b and this field, 64 values are
     * not used by any field here.
     */
    public static int dl_aliceblue = 0x7f0600cc;
    /**
     * Ids in the dl_ run follow the names in plain character order rather than by meaning. The
     * alpha entries therefore alternate black and white with ids rising by one, so
     * dl_alpha_05_white at 0x7f0600cf sits between dl_alpha_05_black and dl_alpha_10_black.
     */
    public static int dl_alpha_01_black = 0x7f0600cd;
    public static int dl_alpha_05_black = 0x7f0600ce;
    public static int dl_alpha_05_white = 0x7f0600cf;
    public static int dl_alpha_10_black = 0x7f0600d0;
    public static int dl_alpha_10_white = 0x7f0600d1;
    public static int dl_alpha_15_black = 0x7f0600d2;
    public static int dl_alpha_15_white = 0x7f0600d3;
    public static int dl_alpha_20_black = 0x7f0600d4;
    public static int dl_alpha_20_white = 0x7f0600d5;
    public static int dl_alpha_25_black = 0x7f0600d6;
    public static int dl_alpha_25_white = 0x7f0600d7;
    public static int dl_alpha_30_black = 0x7f0600d8;
    public static int dl_alpha_30_white = 0x7f0600d9;
    public static int dl_alpha_35_black = 0x7f0600da;
    public static int dl_alpha_35_white = 0x7f0600db;
    public static int dl_alpha_40_black = 0x7f0600dc;
    public static int dl_alpha_40_white = 0x7f0600dd;
    public static int dl_alpha_45_black = 0x7f0600de;
    public static int dl_alpha_45_white = 0x7f0600df;
    public static int dl_alpha_50_black = 0x7f0600e0;
    public static int dl_alpha_50_white = 0x7f0600e1;
    public static int dl_alpha_55_black = 0x7f0600e2;
    public static int dl_alpha_55_white = 0x7f0600e3;
    public static int dl_alpha_60_black = 0x7f0600e4;
    public static int dl_alpha_60_white = 0x7f0600e5;
    public static int dl_alpha_65_black = 0x7f0600e6;
    public static int dl_alpha_65_white = 0x7f0600e7;
    public static int dl_alpha_70_black = 0x7f0600e8;
    public static int dl_alpha_70_white = 0x7f0600e9;
    public static int dl_alpha_75_black = 0x7f0600ea;
    public static int dl_alpha_75_white = 0x7f0600eb;
    public static int dl_alpha_80_black = 0x7f0600ec;
    public static int dl_alpha_80_white = 0x7f0600ed;
    public static int dl_alpha_85_black = 0x7f0600ee;
    public static int dl_alpha_85_white = 0x7f0600ef;
    public static int dl_alpha_90_black = 0x7f0600f0;
    public static int dl_alpha_90_white = 0x7f0600f1;
    public static int dl_alpha_95_black = 0x7f0600f2;
    public static int dl_alpha_95_white = 0x7f0600f3;
    /**
     * Alphabetical order resumes after the alpha pairs. dl_antiquewhite is 0x7f0600f4, which is
     * 0x7f0600cd plus 39 for the 39 alpha entries from dl_alpha_01_black through
     * dl_alpha_95_white.
     */
    public static int dl_antiquewhite = 0x7f0600f4;
    public static int dl_aqua = 0x7f0600f5;
    public static int dl_aquamarine = 0x7f0600f6;
    public static int dl_azure = 0x7f0600f7;
    public static int dl_base_bg = 0x7f0600f8;
    public static int dl_beige = 0x7f0600f9;
    public static int dl_bg_extra_key = 0x7f0600fa;
    public static int dl_bisque = 0x7f0600fb;
    public static int dl_black = 0x7f0600fc;
    public static int dl_blanchedalmond = 0x7f0600fd;
    public static int dl_blue = 0x7f0600fe;
    public static int dl_blueviolet = 0x7f0600ff;
    public static int dl_brown = 0x7f060100;
    public static int dl_btn_gray = 0x7f060101;
    public static int dl_burlywood = 0x7f060102;
    public static int dl_cadetblue = 0x7f060103;
    public static int dl_chartreuse = 0x7f060104;
    public static int dl_chocolate = 0x7f060105;
    public static int dl_choose_quality_bg = 0x7f060106;
    /**
     * Character order puts capital letters before the underscore, so dl_colorPrimary (0x7f060107)
     * comes before dl_color_787C88 (0x7f060108). The same rule places dl_textColor before
     * dl_text_gray near the end.
     */
    public static int dl_colorPrimary = 0x7f060107;
    public static int dl_color_787C88 = 0x7f060108;
    public static int dl_color_999 = 0x7f060109;
    public static int dl_color_exit_use = 0x7f06010a;
    public static int dl_color_hung_up_bg_normal = 0x7f06010b;
    public static int dl_color_mouse_speed_normal = 0x7f06010c;
    public static int dl_color_system_reset_normal = 0x7f06010d;
    public static int dl_common_text_black = 0x7f06010e;
    public static int dl_common_text_gray = 0x7f06010f;
    public static int dl_control_panel_bg_gray = 0x7f060110;
    public static int dl_control_panel_next_gray = 0x7f060111;
    public static int dl_control_panel_next_yellow = 0x7f060112;
    public static int dl_control_panel_top_title_normal = 0x7f060113;
    public static int dl_control_panel_top_title_sel = 0x7f060114;
    public static int dl_coral = 0x7f060115;
    public static int dl_cornflowerblue = 0x7f060116;
    public static int dl_cornsilk = 0x7f060117;
    public static int dl_crimson = 0x7f060118;
    public static int dl_cyan = 0x7f060119;
    public static int dl_darkblue = 0x7f06011a;
    public static int dl_darkcyan = 0x7f06011b;
    public static int dl_darkgoldenrod = 0x7f06011c;
    public static int dl_darkgray = 0x7f06011d;
    public static int dl_darkgreen = 0x7f06011e;
    public static int dl_darkgrey = 0x7f06011f;
    public static int dl_darkkhaki = 0x7f060120;
    public static int dl_darkmagenta = 0x7f060121;
    public static int dl_darkolivegreen = 0x7f060122;
    public static int dl_darkorange = 0x7f060123;
    public static int dl_darkorchid = 0x7f060124;
    public static int dl_darkred = 0x7f060125;
    public static int dl_darksalmon = 0x7f060126;
    public static int dl_darkseagreen = 0x7f060127;
    public static int dl_darkslateblue = 0x7f060128;
    public static int dl_darkslategray = 0x7f060129;
    public static int dl_darkslategrey = 0x7f06012a;
    public static int dl_darkturquoise = 0x7f06012b;
    public static int dl_darkviolet = 0x7f06012c;
    public static int dl_deeppink = 0x7f06012d;
    public static int dl_deepskyblue = 0x7f06012e;
    public static int dl_default_loading_bg = 0x7f06012f;
    /**
     * The six numbered placeholder ids are consecutive, 0x7f060130 through 0x7f060135. Because
     * they are separate fields, a caller that picks one by index needs its own array or switch,
     * since nothing here maps an index to a field.
     */
    public static int dl_default_placeholder_1 = 0x7f060130;
    public static int dl_default_placeholder_2 = 0x7f060131;
    public static int dl_default_placeholder_3 = 0x7f060132;
    public static int dl_default_placeholder_4 = 0x7f060133;
    public static int dl_default_placeholder_5 = 0x7f060134;
    public static int dl_default_placeholder_6 = 0x7f060135;
    public static int dl_dialog_divider = 0x7f060136;
    public static int dl_dimgray = 0x7f060137;
    public static int dl_dimgrey = 0x7f060138;
    public static int dl_dodgerblue = 0x7f060139;
    public static int dl_error_stroke_color = 0x7f06013a;
    public static int dl_firebrick = 0x7f06013b;
    public static int dl_floralwhite = 0x7f06013c;
    public static int dl_forestgreen = 0x7f06013d;
    public static int dl_free_flow_dialog_title = 0x7f06013e;
    public static int dl_fuchsia = 0x7f06013f;
    public static int dl_gainsboro = 0x7f060140;
    /**
     * These fields are not constant expressions because they are not final. A switch statement
     * therefore cannot use them as case labels, and a caller that branches on which id it holds
     * must use if/else comparisons instead.
     */
    public static int dl_game_keyboard_green_color = 0x7f060141;
    public static int dl_game_keyboard_yellow_color = 0x7f060142;
    public static int dl_game_teach_loading = 0x7f060143;
    public static int dl_ghostwhite = 0x7f060144;
    public static int dl_gkeyboard_course_bg = 0x7f060145;
    public static int dl_gold = 0x7f060146;
    public static int dl_goldenrod = 0x7f060147;
    public static int dl_gray = 0x7f060148;
    public static int dl_gray_bg = 0x7f060149;
    public static int dl_green = 0x7f06014a;
    public static int dl_greenyellow = 0x7f06014b;
    public static int dl_grey = 0x7f06014c;
    public static int dl_grey_text = 0x7f06014d;
    public static int dl_guide_blue = 0x7f06014e;
    public static int dl_guide_gray = 0x7f06014f;
    public static int dl_guide_text_green = 0x7f060150;
    public static int dl_guide_text_orange = 0x7f060151;
    public static int dl_guide_text_purple = 0x7f060152;
    public static int dl_honeydew = 0x7f060153;
    public static int dl_hotpink = 0x7f060154;
    public static int dl_hunguptime_blue = 0x7f060155;
    public static int dl_indeterminate_tint = 0x7f060156;
    public static int dl_indianred = 0x7f060157;
    public static int dl_indigo = 0x7f060158;
    public static int dl_insideCircle = 0x7f060159;
    public static int dl_ivory = 0x7f06015a;
    public static int dl_key_function_normal = 0x7f06015b;
    public static int dl_key_function_stroke = 0x7f06015c;
    public static int dl_key_normal = 0x7f06015d;
    public static int dl_key_press = 0x7f06015e;
    public static int dl_key_preview_bg = 0x7f06015f;
    public static int dl_key_preview_text_color = 0x7f060160;
    public static int dl_keybaordview_preview_txt = 0x7f060161;
    public static int dl_keyboard_bg = 0x7f060162;
    public static int dl_keyboard_default_bg = 0x7f060163;
    public static int dl_keyboard_default_divider = 0x7f060164;
    public static int dl_keyboard_selected_bg = 0x7f060165;
    public static int dl_keyboard_selected_divider = 0x7f060166;
    public static int dl_khaki = 0x7f060167;
    public static int dl_lavender = 0x7f060168;
    public static int dl_lavenderblush = 0x7f060169;
    public static int dl_lawngreen = 0x7f06016a;
    /**
     * Mixed-case names such as dl_leftRight, dl_outSideBlue and dl_rightRight follow the same
     * character order. That is why dl_leftRight (0x7f06016b) lands between dl_lawngreen and
     * dl_lemonchiffon.
     */
    public static int dl_leftRight = 0x7f06016b;
    public static int dl_lemonchiffon = 0x7f06016c;
    public static int dl_light_gray = 0x7f06016d;
    public static int dl_lightblue = 0x7f06016e;
    public static int dl_lightcoral = 0x7f06016f;
    public static int dl_lightcyan = 0x7f060170;
    public static int dl_lightgoldenrodyellow = 0x7f060171;
    public static int dl_lightgray = 0x7f060172;
    public static int dl_lightgreen = 0x7f060173;
    public static int dl_lightgrey = 0x7f060174;
    public static int dl_lightpink = 0x7f060175;
    public static int dl_lightsalmon = 0x7f060176;
    public static int dl_lightseagreen = 0x7f060177;
    public static int dl_lightskyblue = 0x7f060178;
    public static int dl_lightslategray = 0x7f060179;
    public static int dl_lightslategrey = 0x7f06017a;
    public static int dl_lightsteelblue = 0x7f06017b;
    public static int dl_lightyellow = 0x7f06017c;
    public static int dl_lime = 0x7f06017d;
    public static int dl_limegreen = 0x7f06017e;
    public static int dl_linen = 0x7f06017f;
    public static int dl_magenta = 0x7f060180;
    public static int dl_maroon = 0x7f060181;
    public static int dl_mediumaquamarine = 0x7f060182;
    public static int dl_mediumblue = 0x7f060183;
    public static int dl_mediumorchid = 0x7f060184;
    public static int dl_mediumpurple = 0x7f060185;
    public static int dl_mediumseagreen = 0x7f060186;
    public static int dl_mediumslateblue = 0x7f060187;
    public static int dl_mediumspringgreen = 0x7f060188;
    public static int dl_mediumturquoise = 0x7f060189;
    public static int dl_mediumvioletred = 0x7f06018a;
    public static int dl_mengceng = 0x7f06018b;
    public static int dl_menu_colorAccent = 0x7f06018c;
    public static int dl_menu_radioButton = 0x7f06018d;
    public static int dl_midnightblue = 0x7f06018e;
    public static int dl_mintcream = 0x7f06018f;
    public static int dl_mistyrose = 0x7f060190;
    public static int dl_moccasin = 0x7f060191;
    /**
     * The nine dl_monitor_ ids run from 0x7f060192 to 0x7f06019a. Every field is a plain mutable
     * static, so any class may assign a new value to one. Without synchronization, a read on
     * another thread may see either the old or the new value.
     */
    public static int dl_monitor_fps = 0x7f060192;
    public static int dl_monitor_hw_latency = 0x7f060193;
    public static int dl_monitor_network_speed = 0x7f060194;
    public static int dl_monitor_packet_loss_rate = 0x7f060195;
    public static int dl_monitor_resolution_txt = 0x7f060196;
    public static int dl_monitor_resolution_txt_e = 0x7f060197;
    public static int dl_monitor_rtt = 0x7f060198;
    public static int dl_monitor_value = 0x7f060199;
    public static int dl_monitor_view = 0x7f06019a;
    public static int dl_mouse_3d_mode_purple = 0x7f06019b;
    public static int dl_mouse_mode_common_bg = 0x7f06019c;
    public static int dl_navajowhite = 0x7f06019d;
    public static int dl_navy = 0x7f06019e;
    public static int dl_oldlace = 0x7f06019f;
    public static int dl_olive = 0x7f0601a0;
    public static int dl_olivedrab = 0x7f0601a1;
    public static int dl_orange = 0x7f0601a2;
    public static int dl_orangered = 0x7f0601a3;
    public static int dl_orchid = 0x7f0601a4;
    public static int dl_outSideBlue = 0x7f0601a5;
    public static int dl_palegoldenrod = 0x7f0601a6;
    public static int dl_palegreen = 0x7f0601a7;
    public static int dl_paleturquoise = 0x7f0601a8;
    public static int dl_palevioletred = 0x7f0601a9;
    public static int dl_papayawhip = 0x7f0601aa;
    public static int dl_peachpuff = 0x7f0601ab;
    public static int dl_peru = 0x7f0601ac;
    public static int dl_pink = 0x7f0601ad;
    public static int dl_plum = 0x7f0601ae;
    public static int dl_powderblue = 0x7f0601af;
    public static int dl_purple = 0x7f0601b0;
    public static int dl_recharge_normal = 0x7f0601b1;
    public static int dl_recharge_press_bg = 0x7f0601b2;
    public static int dl_red = 0x7f0601b3;
    public static int dl_rightRight = 0x7f0601b4;
    public static int dl_rosybrown = 0x7f0601b5;
    public static int dl_royalblue = 0x7f0601b6;
    public static int dl_saddlebrown = 0x7f0601b7;
    public static int dl_salmon = 0x7f0601b8;
    public static int dl_sandybrown = 0x7f0601b9;
    public static int dl_scale = 0x7f0601ba;
    public static int dl_seagreen = 0x7f0601bb;
    public static int dl_seashell = 0x7f0601bc;
    public static int dl_sel_control_panel_menu = 0x7f0601bd;
    public static int dl_sel_control_panel_title = 0x7f0601be;
    public static int dl_sel_gboard_black_white = 0x7f0601bf;
    public static int dl_sel_keyboard_namecolor = 0x7f0601c0;
    public static int dl_sel_touch_left_right = 0x7f0601c1;
    public static int dl_sel_virtual_keyboard_main_tab = 0x7f0601c2;
    public static int dl_sel_virtual_mode_text = 0x7f0601c3;
    public static int dl_sel_vk_keyboard_switch_item = 0x7f0601c4;
    public static int dl_sel_vk_keyboards_item = 0x7f0601c5;
    public static int dl_sel_vk_words = 0x7f0601c6;
    public static int dl_select_keyboard_textcolor = 0x7f0601c7;
    public static int dl_selected_blue = 0x7f0601c8;
    public static int dl_shadow = 0x7f0601c9;
    public static int dl_sienna = 0x7f0601ca;
    public static int dl_silver = 0x7f0601cb;
    public static int dl_skyblue = 0x7f0601cc;
    public static int dl_slateblue = 0x7f0601cd;
    public static int dl_slategray = 0x7f0601ce;
    public static int dl_slategrey = 0x7f0601cf;
    public static int dl_snow = 0x7f0601d0;
    public static int dl_springgreen = 0x7f0601d1;
    public static int dl_steelblue = 0x7f0601d2;
    public static int dl_success_stroke_color = 0x7f0601d3;
    public static int dl_tab_unselect = 0x7f0601d4;
    public static int dl_tan = 0x7f0601d5;
    public static int dl_teal = 0x7f0601d6;
    public static int dl_textColor = 0x7f0601d7;
    public static int dl_text_gray = 0x7f0601d8;
    public static int dl_thistle = 0x7f0601d9;
    public static int dl_time_blue = 0x7f0601da;
    public static int dl_tomato = 0x7f0601db;
    public static int dl_tran_success_stroke_color = 0x7f0601dc;
    /**
     * The field itself is never zero; it holds 0x7f0601dd. Comparing it with a resolved ARGB value
     * compares a handle with a color, so resolve it through a lookup before any such test.
     */
    public static int dl_transparent = 0x7f0601dd;
    public static int dl_turquoise = 0x7f0601de;
    public static int dl_violet = 0x7f0601df;
    public static int dl_virtual_keyboard_text_color = 0x7f0601e0;
    public static int dl_virtual_keyboard_yellow_color = 0x7f0601e1;
    public static int dl_vkey_alias_color = 0x7f0601e2;
    public static int dl_vkey_name_color = 0x7f0601e3;
    public static int dl_warning_stroke_color = 0x7f0601e4;
    public static int dl_wheat = 0x7f0601e5;
    /**
     * dl_white_30 follows dl_white and comes before dl_whitesmoke because the underscore sorts
     * before lowercase letters. That gives the ids 0x7f0601e6, 0x7f0601e7 and 0x7f0601e8.
     */
    public static int dl_white = 0x7f0601e6;
    public static int dl_white_30 = 0x7f0601e7;
    public static int dl_whitesmoke = 0x7f0601e8;
    /**
     * dl_yellow closes the unbroken dl_ run at 0x7f0601e9, the highest id in that group.
     */
    public static int dl_yellow = 0x7f0601e9;
    /**
     * white has no prefix and sits far from the others at 0x7f0605bc, 979 values past dl_yellow.
     * It is a separate field from dl_white (0x7f0601e6), so swapping one for the other changes
     * which resource is looked up even though the names look alike.
     */
    public static int white = 0x7f0605bc;

    /**
     * Private and empty, so outside code cannot create an instance except through reflection. All
     * access goes through the static fields.
     */
    private R$color() {
    }
}
