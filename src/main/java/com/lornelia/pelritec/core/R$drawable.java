/*
 * Maps drawable resource names to the int ids that Android uses to look those resources up. The
 * class holds only static int fields and has no behaviour. Every value shares the high bits
 * 0x7f08, so all of them belong to one resource type within the app's own package, and the low 16
 * bits pick the entry in that type's table. The values rise steadily down the file, from
 * 0x7f08011c to 0x7f08067c. Each int is the kind of id that Android calls such as
 * Resources.getDrawable or View.setBackgroundResource accept. Nothing here loads, checks or caches
 * a resource.
 */
package com.lornelia.pelritec.core;

/**
 * The class is final and has a private constructor, so it can be neither subclassed nor
 * instantiated; it serves only as a namespace for its static fields. The fields are static but not
 * final, so they are not compile-time constants. As a result, javac does not inline them into
 * callers, and each read goes through this class, running its static initializer the first time.
 * They also cannot be used as case labels in a switch statement, so compare them with if/else
 * chains instead.
 */
public final class R$drawable
{

    /**
     * This is the lowest id in the file. 0x7f08011c splits into package byte 0x7f, type byte 0x08
     * and entry 0x011c, which is 284. No field here is final, so any code can reassign this one or
     * any other. A reassigned value would make later lookups resolve to a different resource or to
     * none, so treat every field as read-only.
     */
    public static int bg_white_r12 = 0x7f08011c;
    /**
     * The step from bg_white_r12 at 0x7f08011c to this 0x7f08016b is 0x4f, or 79. Ids are
     * therefore not consecutive across the class, and you cannot derive one id from another by
     * adding a fixed offset.
     */
    public static int circle_gray = 0x7f08016b;
    /**
     * This field starts an unbroken run. From 0x7f08018d here to 0x7f0802e5 at
     * dl_zswk_float_menu_normal_transparent, every field is exactly one above the field before it.
     * That span holds 0x159, or 345, ids, which matches the 345 fields listed in it. Only inside
     * this run does being next to each other in the file mean having neighbouring ids.
     */
    public static int dl_ad_dialog_bg = 0x7f08018d;
    /**
     * The dl_alias_ fields fill 0x7f08018e through 0x7f0801a8 with no gaps. For example,
     * dl_alias_aim has entry 0x018e, which is 398, and dl_alias_vice_weapon has 0x01a8, which is
     * 424. 424 − 398 + 1 gives 27, the number of dl_alias_ fields.
     */
    public static int dl_alias_aim = 0x7f08018e;
    public static int dl_alias_attack = 0x7f08018f;
    public static int dl_alias_bag = 0x7f080190;
    public static int dl_alias_c4 = 0x7f080191;
    public static int dl_alias_expression = 0x7f080192;
    public static int dl_alias_friend = 0x7f080193;
    public static int dl_alias_grenade = 0x7f080194;
    public static int dl_alias_handle_select = 0x7f080195;
    public static int dl_alias_handle_start = 0x7f080196;
    public static int dl_alias_item = 0x7f080197;
    public static int dl_alias_jump = 0x7f080198;
    public static int dl_alias_main_weapon = 0x7f080199;
    public static int dl_alias_map = 0x7f08019a;
    public static int dl_alias_market = 0x7f08019b;
    public static int dl_alias_mission = 0x7f08019c;
    public static int dl_alias_pickup = 0x7f08019d;
    public static int dl_alias_property = 0x7f08019e;
    public static int dl_alias_reload = 0x7f08019f;
    public static int dl_alias_run = 0x7f0801a0;
    public static int dl_alias_sell = 0x7f0801a1;
    public static int dl_alias_skill = 0x7f0801a2;
    public static int dl_alias_squat = 0x7f0801a3;
    public static int dl_alias_stand = 0x7f0801a4;
    public static int dl_alias_switch = 0x7f0801a5;
    public static int dl_alias_system = 0x7f0801a6;
    public static int dl_alias_ultimate_skill = 0x7f0801a7;
    public static int dl_alias_vice_weapon = 0x7f0801a8;
    public static int dl_alpha_30_radius_16_bg = 0x7f0801a9;
    public static int dl_alpha_30_radius_bg = 0x7f0801aa;
    public static int dl_back_icon_black_24dp = 0x7f0801ab;
    public static int dl_bg_extra_key = 0x7f0801ac;
    public static int dl_bg_key_preview = 0x7f0801ad;
    public static int dl_bg_live_control = 0x7f0801ae;
    public static int dl_bg_live_control_mute = 0x7f0801af;
    public static int dl_bg_live_control_room = 0x7f0801b0;
    public static int dl_black_to_translate = 0x7f0801b1;
    public static int dl_broadcast_bg_circle = 0x7f0801b2;
    public static int dl_broadcast_bulb_open_close = 0x7f0801b3;
    public static int dl_broadcast_home_open_close = 0x7f0801b4;
    public static int dl_broadcast_info = 0x7f0801b5;
    public static int dl_broadcast_online = 0x7f0801b6;
    public static int dl_btn_enter_novice = 0x7f0801b7;
    /**
     * dl_btn_normal and dl_btn_press below hold separate ids, 0x7f0801b8 and 0x7f0801b9. Nothing
     * in this class links one to the other, so choosing between them is up to the code that reads
     * them.
     */
    public static int dl_btn_normal = 0x7f0801b8;
    public static int dl_btn_press = 0x7f0801b9;
    public static int dl_btn_shade = 0x7f0801ba;
    public static int dl_bubble_msg_bg = 0x7f0801bb;
    public static int dl_charge_icon = 0x7f0801bc;
    public static int dl_combokey_bg = 0x7f0801bd;
    public static int dl_default_selector = 0x7f0801be;
    public static int dl_dialog_white_bg = 0x7f0801bf;
    /**
     * Similar names do not mean a shared resource. dl_dialog_white_bg_r12 is 0x7f0801c0, while
     * bg_white_r12 near the top is 0x7f08011c, so each name resolves on its own.
     */
    public static int dl_dialog_white_bg_r12 = 0x7f0801c0;
    public static int dl_drawable_default_selector = 0x7f0801c1;
    public static int dl_drawable_hot_key_bg = 0x7f0801c2;
    public static int dl_edit_key_btn_bg = 0x7f0801c3;
    public static int dl_edit_key_btn_gray = 0x7f0801c4;
    public static int dl_edit_switch_key_boards_scrollbar_shape = 0x7f0801c5;
    public static int dl_error_center_x = 0x7f0801c6;
    public static int dl_finger_right = 0x7f0801c7;
    public static int dl_fixgame_icon = 0x7f0801c8;
    public static int dl_float_menu_eliosis_hunt_press = 0x7f0801c9;
    public static int dl_float_menu_eliosis_hunt_un_press = 0x7f0801ca;
    /**
     * The quariza press and un_press fields, each with an _ar twin, take four consecutive ids from
     * 0x7f0801cb to 0x7f0801ce. Each variant is its own resource, so swapping between them means
     * picking a different field, not adjusting an id.
     */
    public static int dl_float_menu_quariza_press = 0x7f0801cb;
    public static int dl_float_menu_quariza_press_ar = 0x7f0801cc;
    public static int dl_float_menu_quariza_un_press = 0x7f0801cd;
    public static int dl_float_menu_quariza_un_press_ar = 0x7f0801ce;
    public static int dl_float_menu_normal_press = 0x7f0801cf;
    public static int dl_float_menu_normal_press_new = 0x7f0801d0;
    public static int dl_float_menu_normal_transparent = 0x7f0801d1;
    public static int dl_float_menu_normal_transparent_new = 0x7f0801d2;
    public static int dl_float_menu_tuzi = 0x7f0801d3;
    public static int dl_float_menu_vestbag_un_press = 0x7f0801d4;
    public static int dl_float_menu_vestbang_press = 0x7f0801d5;
    public static int dl_float_menu_warring_press = 0x7f0801d6;
    public static int dl_float_menu_warring_transparent = 0x7f0801d7;
    public static int dl_fullscreen_icon = 0x7f0801d8;
    public static int dl_fullscreen_selected = 0x7f0801d9;
    public static int dl_game_fast_login_tip_bg = 0x7f0801da;
    public static int dl_gameteach_counter_checked = 0x7f0801db;
    public static int dl_gameteach_counter_unchecked = 0x7f0801dc;
    public static int dl_go_to_recharge_bg = 0x7f0801dd;
    public static int dl_go_to_recharge_experience_bg = 0x7f0801de;
    public static int dl_green_oval_keyview_bg = 0x7f0801df;
    public static int dl_green_rectangle_keyview_bg = 0x7f0801e0;
    public static int dl_guide_btn_bg = 0x7f0801e1;
    public static int dl_guide_light_bg = 0x7f0801e2;
    public static int dl_guide_shape = 0x7f0801e3;
    public static int dl_guide_suspend_view_icon = 0x7f0801e4;
    public static int dl_guide_w_bg = 0x7f0801e5;
    public static int dl_guide_w_combination_bg = 0x7f0801e6;
    public static int dl_guide_white_dash = 0x7f0801e7;
    public static int dl_handler_combination_bg = 0x7f0801e8;
    public static int dl_helper_shine = 0x7f0801e9;
    public static int dl_home_icon = 0x7f0801ea;
    public static int dl_hot_key_bg = 0x7f0801eb;
    public static int dl_ic_close_monitor_view = 0x7f0801ec;
    public static int dl_ic_exception = 0x7f0801ed;
    public static int dl_ic_games_help = 0x7f0801ee;
    public static int dl_ic_hung_up = 0x7f0801ef;
    public static int dl_ic_hung_up_time_select = 0x7f0801f0;
    public static int dl_ic_icon_complete = 0x7f0801f1;
    public static int dl_ic_icon_error = 0x7f0801f2;
    public static int dl_ic_icon_loading = 0x7f0801f3;
    public static int dl_ic_icon_rotate = 0x7f0801f4;
    public static int dl_ic_icon_warnning = 0x7f0801f5;
    public static int dl_ic_monitor_title = 0x7f0801f6;
    public static int dl_ic_monitor_title_bg = 0x7f0801f7;
    public static int dl_ic_settings = 0x7f0801f8;
    public static int dl_ic_share_screenshuts = 0x7f0801f9;
    /**
     * The keyboard symbol fields come in plain and feedback_ forms, twelve ids from 0x7f0801fa to
     * 0x7f080205. The file places the six feedback_ fields between done and return, so no fixed
     * distance links a plain id to its feedback_ counterpart. For example, delete at 0x7f0801fa
     * and feedback_delete at 0x7f0801fc differ by +2, while return at 0x7f080202 and
     * feedback_return at 0x7f0801fe differ by −4.
     */
    public static int dl_ic_sym_keyboard_delete = 0x7f0801fa;
    public static int dl_ic_sym_keyboard_done = 0x7f0801fb;
    public static int dl_ic_sym_keyboard_feedback_delete = 0x7f0801fc;
    public static int dl_ic_sym_keyboard_feedback_done = 0x7f0801fd;
    public static int dl_ic_sym_keyboard_feedback_return = 0x7f0801fe;
    public static int dl_ic_sym_keyboard_feedback_shift = 0x7f0801ff;
    public static int dl_ic_sym_keyboard_feedback_space = 0x7f080200;
    public static int dl_ic_sym_keyboard_feedback_tab = 0x7f080201;
    public static int dl_ic_sym_keyboard_return = 0x7f080202;
    public static int dl_ic_sym_keyboard_shift = 0x7f080203;
    public static int dl_ic_sym_keyboard_space = 0x7f080204;
    public static int dl_ic_sym_keyboard_tab = 0x7f080205;
    public static int dl_ic_system_reset = 0x7f080206;
    public static int dl_ic_touch_screen_mode = 0x7f080207;
    public static int dl_ic_transparentcursor = 0x7f080208;
    public static int dl_ic_two_dimension_screenshuts = 0x7f080209;
    public static int dl_ic_warning_sigh = 0x7f08020a;
    /**
     * The dl_key_ fields from here to dl_key_win run 0x7f08020b to 0x7f080217, thirteen
     * consecutive ids. They stay consecutive because they sit inside the unbroken run that starts
     * at dl_ad_dialog_bg.
     */
    public static int dl_key_bg = 0x7f08020b;
    public static int dl_key_bg_cancel = 0x7f08020c;
    public static int dl_key_bg_function = 0x7f08020d;
    public static int dl_key_cancel = 0x7f08020e;
    public static int dl_key_cannot_selected = 0x7f08020f;
    public static int dl_key_left = 0x7f080210;
    public static int dl_key_right = 0x7f080211;
    public static int dl_key_scale = 0x7f080212;
    public static int dl_key_seekbar_drawable = 0x7f080213;
    public static int dl_key_seekbar_progress_drawable = 0x7f080214;
    public static int dl_key_selected = 0x7f080215;
    public static int dl_key_setting_bg = 0x7f080216;
    public static int dl_key_win = 0x7f080217;
    public static int dl_keybaord_preview_bg = 0x7f080218;
    public static int dl_keyboard_background = 0x7f080219;
    public static int dl_keyboard_bg_default = 0x7f08021a;
    public static int dl_keyboard_bg_selected = 0x7f08021b;
    public static int dl_keyboard_combination_bg = 0x7f08021c;
    public static int dl_keyboard_layer_progress_bg = 0x7f08021d;
    public static int dl_keyboard_main_buy_bg = 0x7f08021e;
    public static int dl_keyboard_main_search_bg = 0x7f08021f;
    public static int dl_keyboard_saveconfig_even_bg = 0x7f080220;
    public static int dl_keyboard_saveconfig_odd_bg = 0x7f080221;
    public static int dl_keyboed_icon = 0x7f080222;
    public static int dl_layer_guide_keyboard_selected = 0x7f080223;
    public static int dl_layer_guide_keyboard_selected_zswk = 0x7f080224;
    public static int dl_live_switch_thumb = 0x7f080225;
    public static int dl_live_switch_track = 0x7f080226;
    public static int dl_live_switch_track_on = 0x7f080227;
    /**
     * dl_loadding_progress and dl_loding_gradient below are spelled as they appear and hold their
     * own ids, 0x7f080228 and 0x7f08022e. References must use these exact spellings or they will
     * not compile.
     */
    public static int dl_loadding_progress = 0x7f080228;
    public static int dl_loading_dragon = 0x7f080229;
    public static int dl_loading_drawable = 0x7f08022a;
    public static int dl_loading_gradient_zswk = 0x7f08022b;
    public static int dl_loading_icon = 0x7f08022c;
    public static int dl_loadingfail = 0x7f08022d;
    public static int dl_loding_gradient = 0x7f08022e;
    public static int dl_logout_icon = 0x7f08022f;
    public static int dl_lt_bg = 0x7f080230;
    public static int dl_menu_agree_broadcast_condition = 0x7f080231;
    public static int dl_menu_bg_gradient = 0x7f080232;
    public static int dl_menu_broadcast_condition_no = 0x7f080233;
    public static int dl_menu_broadcast_condition_yes = 0x7f080234;
    public static int dl_menu_close_broadcast = 0x7f080235;
    public static int dl_menu_dot_under_button = 0x7f080236;
    public static int dl_menu_ic_launcher_background = 0x7f080237;
    public static int dl_menu_progress_slide = 0x7f080238;
    public static int dl_menu_progress_thumb = 0x7f080239;
    public static int dl_menu_radio_addtime = 0x7f08023a;
    public static int dl_menu_radio_broadcast = 0x7f08023b;
    public static int dl_menu_radio_cancel = 0x7f08023c;
    public static int dl_menu_radio_frame = 0x7f08023d;
    public static int dl_menu_radio_function = 0x7f08023e;
    public static int dl_menu_radio_homepage = 0x7f08023f;
    public static int dl_menu_radio_leave = 0x7f080240;
    public static int dl_menu_radio_mode_two_button = 0x7f080241;
    public static int dl_menu_radio_multi_button = 0x7f080242;
    public static int dl_menu_radio_operation = 0x7f080243;
    public static int dl_menu_radio_packtime = 0x7f080244;
    public static int dl_menu_radio_recharge = 0x7f080245;
    public static int dl_menu_radio_shortcutkey = 0x7f080246;
    public static int dl_menu_radio_three_button = 0x7f080247;
    public static int dl_menu_select_icon_shadow = 0x7f080248;
    public static int dl_menu_start_broadcast = 0x7f080249;
    /**
     * The dl_mouse_ fields are not grouped together. dl_mouse_left and dl_mouse_middle are
     * 0x7f08024a and 0x7f08024b, but dl_mouse_right is 0x7f080250, because the two guide fields
     * and the nomal and press fields come between them.
     */
    public static int dl_mouse_left = 0x7f08024a;
    public static int dl_mouse_middle = 0x7f08024b;
    public static int dl_mouse_mode_guide_01_bg = 0x7f08024c;
    public static int dl_mouse_mode_guide_01_title_bg = 0x7f08024d;
    public static int dl_mouse_nomal = 0x7f08024e;
    public static int dl_mouse_press = 0x7f08024f;
    public static int dl_mouse_right = 0x7f080250;
    public static int dl_netspeed_view_shine = 0x7f080251;
    public static int dl_normal_oval_keyview_bg = 0x7f080252;
    public static int dl_normal_oval_keyview_black = 0x7f080253;
    public static int dl_normal_oval_keyview_black_4 = 0x7f080254;
    public static int dl_normal_rectangle_keyview_bg = 0x7f080255;
    public static int dl_normal_rectangle_keyview_black = 0x7f080256;
    public static int dl_notification_message_bg = 0x7f080257;
    public static int dl_permanent_tip_bg = 0x7f080258;
    public static int dl_pic_combination_three = 0x7f080259;
    public static int dl_pic_combination_two = 0x7f08025a;
    public static int dl_pic_normal_vkey_one = 0x7f08025b;
    public static int dl_pic_normal_vkey_two = 0x7f08025c;
    public static int dl_press_key_delete = 0x7f08025d;
    public static int dl_progress_bar_game_teach = 0x7f08025e;
    public static int dl_progress_center = 0x7f08025f;
    public static int dl_progress_copy = 0x7f080260;
    public static int dl_progress_her = 0x7f080261;
    public static int dl_r8_364551_to_00192128 = 0x7f080262;
    public static int dl_reconnection_button_bg = 0x7f080263;
    public static int dl_red_dot = 0x7f080264;
    public static int dl_rocker_direction_right_btn = 0x7f080265;
    public static int dl_rocker_direction_up_btn = 0x7f080266;
    public static int dl_scroll_down = 0x7f080267;
    public static int dl_scroll_up = 0x7f080268;
    public static int dl_seekbar_progress = 0x7f080269;
    public static int dl_seekbar_style = 0x7f08026a;
    public static int dl_sel_exit_use = 0x7f08026b;
    public static int dl_sel_hung_up = 0x7f08026c;
    public static int dl_sel_live_control_mute = 0x7f08026d;
    public static int dl_sel_live_switch_track = 0x7f08026e;
    public static int dl_sel_nostroke_keybg = 0x7f08026f;
    public static int dl_sel_pciture_quality_first_item_bg = 0x7f080270;
    public static int dl_sel_pciture_quality_item_bg = 0x7f080271;
    public static int dl_sel_rbtn_timed_shutdown_bg = 0x7f080272;
    public static int dl_sel_select_hung_up_time = 0x7f080273;
    public static int dl_sel_setting_menu_item = 0x7f080274;
    public static int dl_sel_setting_switch_bg = 0x7f080275;
    public static int dl_sel_switch_keyboard_item_bg = 0x7f080276;
    public static int dl_sel_timed_shutdown_custom_button_bg = 0x7f080277;
    public static int dl_sel_titlebar_left_bg = 0x7f080278;
    public static int dl_sel_vkmain_tab_indicator = 0x7f080279;
    /**
     * dl_select_checkbox at 0x7f08027a and dl_select_checkbox_new at 0x7f08027b are two separate
     * resources. The suffix only makes a new name and points at the second id.
     */
    public static int dl_select_checkbox = 0x7f08027a;
    public static int dl_select_checkbox_new = 0x7f08027b;
    public static int dl_select_mouse_mode = 0x7f08027c;
    public static int dl_select_nav_back_dark = 0x7f08027d;
    public static int dl_select_nav_back_light = 0x7f08027e;
    public static int dl_select_touch_screen_mode = 0x7f08027f;
    public static int dl_selector_gboard_checkbox_bg = 0x7f080280;
    public static int dl_selector_key_bg_circular = 0x7f080281;
    public static int dl_selector_key_bg_esc_circular = 0x7f080282;
    public static int dl_selector_key_bg_left_circular = 0x7f080283;
    public static int dl_selector_key_bg_left_right_circular = 0x7f080284;
    public static int dl_selector_key_bg_middle = 0x7f080285;
    public static int dl_selector_key_bg_original = 0x7f080286;
    public static int dl_selector_key_bg_right_circular = 0x7f080287;
    public static int dl_selector_left_radius_btn = 0x7f080288;
    public static int dl_selector_mouse_bg_circular = 0x7f080289;
    public static int dl_selector_pop_bg = 0x7f08028a;
    public static int dl_selector_red_btn = 0x7f08028b;
    public static int dl_selector_right_radius_btn = 0x7f08028c;
    public static int dl_selector_saveconfig_text_color = 0x7f08028d;
    public static int dl_selector_select_keyboard_item = 0x7f08028e;
    public static int dl_selector_send_btn_bg = 0x7f08028f;
    public static int dl_setting_icon = 0x7f080290;
    public static int dl_setting_menu_left_bg = 0x7f080291;
    public static int dl_setting_menu_mouse_speed_bg = 0x7f080292;
    public static int dl_setting_menu_mouse_speed_progress_bg = 0x7f080293;
    public static int dl_setting_menu_progress_thumb = 0x7f080294;
    public static int dl_setting_switch_select = 0x7f080295;
    /**
     * From here to dl_shape_yellow_r16, the dl_shape_ fields fill 0x7f080296 to 0x7f0802c5. That
     * is 0x2f + 1, or 48, consecutive ids, one per field.
     */
    public static int dl_shape_30_black = 0x7f080296;
    public static int dl_shape_80_black_r30 = 0x7f080297;
    public static int dl_shape_broadcastmsg_bg = 0x7f080298;
    public static int dl_shape_control_panel_next_step = 0x7f080299;
    public static int dl_shape_edit_bg = 0x7f08029a;
    public static int dl_shape_error_circle = 0x7f08029b;
    public static int dl_shape_experience_over_bg = 0x7f08029c;
    public static int dl_shape_gaccount_assistant = 0x7f08029d;
    public static int dl_shape_gkeyboard_classify_bg = 0x7f08029e;
    public static int dl_shape_gkeyboard_course1_bg = 0x7f08029f;
    public static int dl_shape_gkeyboard_edit_bg = 0x7f0802a0;
    public static int dl_shape_gkeyboard_green_button = 0x7f0802a1;
    public static int dl_shape_gkeyboard_green_r16_btn = 0x7f0802a2;
    public static int dl_shape_gkeyboard_guid_btn = 0x7f0802a3;
    public static int dl_shape_gkeyboard_linebg = 0x7f0802a4;
    public static int dl_shape_gkeyboard_setting_title_bg = 0x7f0802a5;
    public static int dl_shape_gradient_white_loading_bg = 0x7f0802a6;
    public static int dl_shape_gradient_yellow_btn_bg = 0x7f0802a7;
    public static int dl_shape_gray_btn_bg = 0x7f0802a8;
    public static int dl_shape_grid_picker_header_bg = 0x7f0802a9;
    public static int dl_shape_guide_open_virtual_bg = 0x7f0802aa;
    public static int dl_shape_guide_quit_bg = 0x7f0802ab;
    public static int dl_shape_guide_restart_bg = 0x7f0802ac;
    public static int dl_shape_handle_text_btn = 0x7f0802ad;
    public static int dl_shape_ic_close_gray = 0x7f0802ae;
    public static int dl_shape_keyboard_green_btn = 0x7f0802af;
    public static int dl_shape_keyboard_item_unselected = 0x7f0802b0;
    public static int dl_shape_keyboard_trans_content = 0x7f0802b1;
    public static int dl_shape_keyboard_trans_title = 0x7f0802b2;
    public static int dl_shape_monitor_char_bg = 0x7f0802b3;
    public static int dl_shape_oval_3f3f3f = 0x7f0802b4;
    public static int dl_shape_oval_a50_black = 0x7f0802b5;
    public static int dl_shape_oval_ligth_gray = 0x7f0802b6;
    public static int dl_shape_prompt_dialog_bg = 0x7f0802b7;
    public static int dl_shape_reconnect_bg = 0x7f0802b8;
    public static int dl_shape_rocker_areabg = 0x7f0802b9;
    public static int dl_shape_rocker_bg = 0x7f0802ba;
    public static int dl_shape_saveconfig_selected_bg1 = 0x7f0802bb;
    public static int dl_shape_select_hung_up_divider = 0x7f0802bc;
    public static int dl_shape_select_hung_up_time_bg = 0x7f0802bd;
    public static int dl_shape_slow_fast_bg = 0x7f0802be;
    public static int dl_shape_success_bow = 0x7f0802bf;
    public static int dl_shape_success_circle = 0x7f0802c0;
    public static int dl_shape_switch_dlgbg = 0x7f0802c1;
    public static int dl_shape_touchview_bg = 0x7f0802c2;
    public static int dl_shape_voice_stream_tab = 0x7f0802c3;
    public static int dl_shape_warning = 0x7f0802c4;
    public static int dl_shape_yellow_r16 = 0x7f0802c5;
    public static int dl_share_background = 0x7f0802c6;
    public static int dl_square_bg = 0x7f0802c7;
    public static int dl_square_focus = 0x7f0802c8;
    public static int dl_square_key_bg = 0x7f0802c9;
    public static int dl_state_list_animator_btn = 0x7f0802ca;
    public static int dl_switch_icon = 0x7f0802cb;
    public static int dl_switch_key_board_border_bg = 0x7f0802cc;
    public static int dl_switch_key_boards_scrollbar_shape = 0x7f0802cd;
    public static int dl_switch_keyboard_bg = 0x7f0802ce;
    /**
     * dl_switch_off is entry 0x02cf, or 719, and dl_switch_on is 0x02d0, or 720. Like every other
     * pair in this class, they are stored as two unrelated ints.
     */
    public static int dl_switch_off = 0x7f0802cf;
    public static int dl_switch_on = 0x7f0802d0;
    public static int dl_task_icon = 0x7f0802d1;
    public static int dl_text_color_select = 0x7f0802d2;
    public static int dl_title_pic = 0x7f0802d3;
    public static int dl_title_progress_thumb = 0x7f0802d4;
    public static int dl_title_text = 0x7f0802d5;
    public static int dl_titlebar_bottom_shadow = 0x7f0802d6;
    public static int dl_touch_nomal = 0x7f0802d7;
    public static int dl_touch_press = 0x7f0802d8;
    public static int dl_two_dimension_scrennshuts_tip_bg = 0x7f0802d9;
    public static int dl_use_information_bg = 0x7f0802da;
    public static int dl_use_information_promotion_period_bg = 0x7f0802db;
    public static int dl_userhelp_icon = 0x7f0802dc;
    public static int dl_virtual_select_mode = 0x7f0802dd;
    public static int dl_virtual_shape_scale_bg = 0x7f0802de;
    public static int dl_virtual_shpe_scale_btn = 0x7f0802df;
    public static int dl_vk_pics_bg = 0x7f0802e0;
    public static int dl_vk_words_bg = 0x7f0802e1;
    public static int dl_white_a60_r2 = 0x7f0802e2;
    public static int dl_youhui_icon = 0x7f0802e3;
    public static int dl_zswk_float_menu_normal_press = 0x7f0802e4;
    /**
     * This field ends the unbroken run at entry 0x02e5, or 741. Counting from 0x018d, which is
     * 397, gives 741 − 397 + 1 = 345, the number of fields in the run.
     */
    public static int dl_zswk_float_menu_normal_transparent = 0x7f0802e5;
    /**
     * The run ends here. 0x7f080341 is 0x5c, or 92, above the previous 0x7f0802e5, so the ids from
     * this point on are sparse.
     */
    public static int floating_seekbar_progress = 0x7f080341;
    public static int floating_seekbar_style = 0x7f080342;
    public static int graphic_setting_border = 0x7f08036b;
    /**
     * The three loading_ fields and loadingvestbag_bg take consecutive ids from 0x7f08044d to
     * 0x7f080450, entries 1101 to 1104.
     */
    public static int loading_progress_round_gary_white = 0x7f08044d;
    public static int loading_progressbar_bg_border = 0x7f08044e;
    public static int loading_progressbar_drawable = 0x7f08044f;
    public static int loadingvestbag_bg = 0x7f080450;
    /**
     * m10 to m14 take five consecutive ids, 0x7f080453 to 0x7f080457. m9 sits at 0x7f080464, which
     * is 0xd, or 13, above m14. The file lists m9 after m14, so sorting these fields by the number
     * in their name does not sort their ids.
     */
    public static int m10 = 0x7f080453;
    public static int m11 = 0x7f080454;
    public static int m12 = 0x7f080455;
    public static int m13 = 0x7f080456;
    public static int m14 = 0x7f080457;
    public static int m9 = 0x7f080464;
    /**
     * The pop_floating_window_ fields run from 0x7f08051f to 0x7f080523 with no gaps. This field
     * and the next one, which adds a trailing 1, are neighbouring but distinct ids.
     */
    public static int pop_floating_window_item_checked_bg = 0x7f08051f;
    public static int pop_floating_window_item_checked_bg1 = 0x7f080520;
    public static int pop_floating_window_item_help_text_bg = 0x7f080521;
    public static int pop_floating_window_item_meun_option_bg = 0x7f080522;
    public static int pop_floating_window_pixel_bg = 0x7f080523;
    public static int select_hintdialog_leftbtn = 0x7f0805a7;
    public static int select_hintdialog_rightbtn = 0x7f0805a8;
    /**
     * shape_dialog_bg is 0x7f0805c3 and shape_permission_setting_dialog is 0x7f0805d1, 14 apart.
     * Their shared prefix implies no relation between the two values.
     */
    public static int shape_dialog_bg = 0x7f0805c3;
    public static int shape_permission_setting_dialog = 0x7f0805d1;
    /**
     * t1 through t8 hold eight consecutive ids, from 0x7f0805f0 to 0x7f0805f7, which are entries
     * 1520 to 1527. Within this group only, the id of tN equals 0x7f0805ef + N; for example, t5 is
     * 0x7f0805ef + 5 = 0x7f0805f4.
     */
    public static int t1 = 0x7f0805f0;
    public static int t2 = 0x7f0805f1;
    public static int t3 = 0x7f0805f2;
    public static int t4 = 0x7f0805f3;
    public static int t5 = 0x7f0805f4;
    public static int t6 = 0x7f0805f5;
    public static int t7 = 0x7f0805f6;
    public static int t8 = 0x7f0805f7;
    /**
     * This is the highest id in the file. Its entry is 0x067c, or 1660, well inside the 16-bit
     * entry field, so the type byte 0x08 stays the same for every field above.
     */
    public static int window_switch = 0x7f08067c;

    /**
     * This constructor is empty and only blocks instantiation. Since the class is final, no
     * subclass can add another constructor. Every field is static, so no instance is ever needed
     * to read one.
     */
    private R$drawable() {}

}
