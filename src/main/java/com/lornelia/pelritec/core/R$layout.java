/*
 * Maps layout entry names to fixed int ids held in mutable public static fields of a holder class
 * that cannot be created. Each id rises with its field name compared by character code, not with
 * declaration order. Ids can run densely, as from dl_activity_gallery at 2131558530 through
 * dl_widget_word_keyboard at 2131558738 with one id per field, and then jump between groups, as
 * from 2131558738 to 2131558806. Blank lines between declarations carry no meaning.
 */
package com.lornelia.pelritec.core;

public final class R$layout {
	/**
	 * The dialog_ prefix sorts before dl_ because 'i' precedes 'l', so these three hold the lowest
	 * ids, 2131558506 to 2131558508, ahead of the dl_ run that starts at 2131558530.
	 */
	public static int dialog_dl_hint_base = 2131558506;
	public static int dialog_dl_permission = 2131558507;
	public static int dialog_dl_permission_setting = 2131558508;
	/**
	 * Like every field here, it is static but not final, so javac reads it at run time instead of
	 * inlining it, and it cannot be used as a switch case label.
	 */
	public static int dl_activity_gallery = 2131558530;
	public static int dl_activity_pelritec = 2131558531;
    public static int dl_activity_select_hung_up_time = 2131558532;
    public static int dl_activity_stream_settings = 2131558533;
	public static int dl_broadcast_broadfloatwindow = 2131558534;
	public static int dl_broadcast_closedfloatwindow = 2131558535;
	public static int dl_broadcast_item_stream_online_user = 2131558536;
	public static int dl_broadcast_layout_voice_stream_tab = 2131558537;
	public static int dl_broadcast_live_chat_control = 2131558538;
	public static int dl_combination_handle_view = 2131558539;
	public static int dl_combination_view = 2131558540;
	public static int dl_combo_create_view = 2131558541;
    /**
     * A name that is a prefix of another sorts first, so dl_combo_create_view gets 2131558541 and
     * dl_combo_create_view1 gets 2131558542.
     */
    public static int dl_combo_create_view1 = 2131558542;
	public static int dl_combo_mouse_view = 2131558543;
	public static int dl_cursor_shine_view = 2131558544;
    public static int dl_custom_game_left_rocker_view = 2131558545;
	public static int dl_custom_game_mouse = 2131558546;
	public static int dl_custom_game_rocker = 2131558547;
	public static int dl_custom_gamekeyboard = 2131558548;
    public static int dl_custom_gkeyboard_edit_title = 2131558549;
	public static int dl_custom_gkeyboard_title = 2131558550;
	/**
	 * Spacing around '=' is ignored by javac; the id 2131558551 still sits between
	 * dl_custom_gkeyboard_title and dl_custom_virtual_setting_dialog.
	 */
	public static int dl_custom_textview=2131558551 ;
	public static int dl_custom_virtual_setting_dialog = 2131558552;
	public static int dl_design_layout_snackbar = 2131558553;
	public static int dl_dialog_ad = 2131558554;
	public static int dl_dialog_cb_prompt = 2131558555;
	public static int dl_dialog_cb_prompt_new = 2131558556;
	public static int dl_dialog_experience_over = 2131558557;
	public static int dl_dialog_guide_control_panel_show_text_keyboard = 2131558558;
	public static int dl_dialog_guide_show_text_keyboard = 2131558559;
	public static int dl_dialog_guide_suspendball_zswk = 2131558560;
	public static int dl_dialog_guide_suspension_ball = 2131558561;
	public static int dl_dialog_net_loading = 2131558562;
	public static int dl_dialog_prompt = 2131558563;
	public static int dl_dialog_save_gkeyboard_config = 2131558564;
	public static int dl_dialog_select_hung_up_time_dialog = 2131558565;
	public static int dl_dialog_sensor = 2131558566;
	public static int dl_dialog_setting_trans = 2131558567;
	public static int dl_dialog_share_image = 2131558568;
	public static int dl_dialog_switch_keyboards = 2131558569;
	public static int dl_dialog_virtual_base_func = 2131558570;
    public static int dl_dialog_virtual_keyboard_function_setting = 2131558571;
	public static int dl_dialog_virtual_keyboard_main = 2131558572;
	public static int dl_dlg_feedback = 2131558573;
	/**
	 * dl_fragment_noraml_setting takes 2131558574, ahead of dl_fragment_normal_setting_sub at
	 * 2131558575, since comparing 'nora' with 'norm' ends at 'a' before 'm'.
	 */
	public static int dl_fragment_noraml_setting = 2131558574;
	public static int dl_fragment_normal_setting_sub = 2131558575;
	public static int dl_fragment_special_setting = 2131558576;
	public static int dl_fragment_switchkey_setting = 2131558577;
	public static int dl_game_fast_login_tips = 2131558578;
	public static int dl_game_tech_layout = 2131558579;
    public static int dl_gameteach = 2131558580;
	public static int dl_gameteach_full_screen = 2131558581;
	public static int dl_gkeyboard_combination_guide = 2131558582;
	/**
	 * Course numbers sort as text, not as numbers: course_1, course_11 and course_12 take
	 * 2131558583 to 2131558585 before course_2 at 2131558586, and course_alias at 2131558593 comes
	 * after course_9 because letters follow digits.
	 */
	public static int dl_gkeyboard_course_1 = 2131558583;
	public static int dl_gkeyboard_course_11 = 2131558584;
	public static int dl_gkeyboard_course_12 = 2131558585;
	public static int dl_gkeyboard_course_2 = 2131558586;
	public static int dl_gkeyboard_course_3 = 2131558587;
	public static int dl_gkeyboard_course_4 = 2131558588;
	public static int dl_gkeyboard_course_5 = 2131558589;
	public static int dl_gkeyboard_course_6 = 2131558590;
	public static int dl_gkeyboard_course_7 = 2131558591;
	public static int dl_gkeyboard_course_9 = 2131558592;
	public static int dl_gkeyboard_course_alias = 2131558593;
	public static int dl_gkeyboard_edit_introduce = 2131558594;
	public static int dl_gkeyboard_hand_edit_course = 2131558595;
	/**
	 * The numbers in these handle course names leave out 3, yet the ids stay consecutive,
	 * 2131558596 to 2131558598, because ids follow the sorted names rather than the numbers inside
	 * them.
	 */
	public static int dl_gkeyboard_handle_course_1 = 2131558596;
	public static int dl_gkeyboard_handle_course_2 = 2131558597;
    public static int dl_gkeyboard_handle_course_4 = 2131558598;
	public static int dl_gkeyboard_saveconfig_classify_item = 2131558599;
	public static int dl_gkeyboard_skill_guide = 2131558600;
	public static int dl_gkeyboard_use_introduce = 2131558601;
	public static int dl_gkeyboard_use_restore_title = 2131558602;
	public static int dl_guide_control_text_keyboard = 2131558603;
	public static int dl_guide_control_text_keyboard_zswk = 2131558604;
	public static int dl_guide_diy_menu = 2131558605;
	public static int dl_guide_offical_keyboard = 2131558606;
	public static int dl_guide_offical_keyboard_zswk = 2131558607;
	public static int dl_guide_word_keyboard = 2131558608;
	/**
	 * Variants follow their base name: dl_include_keyboard_symbol at 2131558610, then _2 at
	 * 2131558611 and _scroll at 2131558612, since the base is a prefix and '2' sorts before 's'.
	 */
	public static int dl_include_keyboard_base = 2131558609;
	public static int dl_include_keyboard_symbol = 2131558610;
	public static int dl_include_keyboard_symbol_2 = 2131558611;
	public static int dl_include_keyboard_symbol_scroll = 2131558612;
	public static int dl_include_keyboard_win = 2131558613;
	public static int dl_include_keyboard_win_2 = 2131558614;
	public static int dl_include_keyboard_win_scroll = 2131558615;
	public static int dl_item_game_stream_guide = 2131558616;
    public static int dl_item_guide_content = 2131558617;
    public static int dl_item_keyboard_switch = 2131558618;
    public static int dl_item_mouse_mode = 2131558619;
    public static int dl_item_select_hung_up_time = 2131558620;
    public static int dl_item_setting_menu_mous_speed = 2131558621;
	public static int dl_item_setting_menu_operate_mode = 2131558622;
	public static int dl_item_setting_menu_picture_quality = 2131558623;
	public static int dl_item_setting_menu_sensitivity = 2131558624;
	public static int dl_item_setting_menu_sensor_assistant = 2131558625;
    public static int dl_item_setting_menu_timed_shutdown = 2131558626;
    public static int dl_item_setting_menu_zswk = 2131558627;
    public static int dl_item_setting_normal = 2131558628;
	public static int dl_item_setting_switch = 2131558629;
	public static int dl_item_stream_online_user = 2131558630;
	public static int dl_item_touch_mode = 2131558631;
	public static int dl_item_vk_setting_keyboards = 2131558632;
    public static int dl_item_vk_setting_pic = 2131558633;
    public static int dl_item_vk_setting_text = 2131558634;
	public static int dl_item_vkmain_tab = 2131558635;
	public static int dl_keyboard_loadend = 2131558636;
	public static int dl_keyboard_loadmore = 2131558637;
	public static int dl_layout_common_loading = 2131558638;
	public static int dl_layout_common_message = 2131558639;
	public static int dl_layout_item_gallery = 2131558640;
	public static int dl_layout_keyboard_preview = 2131558641;
	/**
	 * dl_layout_load_more_view (2131558642) and layout_load_more_view (2131558880) are distinct
	 * fields with different ids, so code must name the one it means.
	 */
	public static int dl_layout_load_more_view = 2131558642;

	/**
	 * Ids keep counting across the blank line: 2131558643 follows 2131558642 directly.
	 */
	public static int dl_layout_notifycation_message_view = 2131558643;
	public static int dl_layout_number_scroll_picker_view = 2131558644;
	public static int dl_layout_number_scroll_picker_view_new = 2131558645;
	public static int dl_layout_timed_shutdown_custom = 2131558646;
	public static int dl_layout_toast_view = 2131558647;
	public static int dl_layout_use_information = 2131558648;
	public static int dl_layout_voice_stream_tab = 2131558649;
	public static int dl_live_broadcast_view = 2131558650;
	public static int dl_live_chat_control = 2131558651;
	public static int dl_live_relay_msg_item = 2131558652;
	public static int dl_loading_view = 2131558653;
	public static int dl_menu_deputy_control = 2131558654;
	public static int dl_menu_item_customizehomepage = 2131558655;
	public static int dl_menu_item_homepage = 2131558656;
	public static int dl_menu_master_control = 2131558657;
	/**
	 * Suffixed names follow the bare one: relay_fans, relay_fans1 and relay_fans2 hold 2131558658
	 * to 2131558660, and the same rule gives relay_owner and relay_owner1 the ids 2131558661 and
	 * 2131558662.
	 */
	public static int dl_menu_relay_fans = 2131558658;
	public static int dl_menu_relay_fans1 = 2131558659;
	public static int dl_menu_relay_fans2 = 2131558660;
	public static int dl_menu_relay_owner = 2131558661;
	public static int dl_menu_relay_owner1 = 2131558662;
	public static int dl_menu_select_lowtohigh = 2131558663;
	public static int dl_menu_select_mode1_three = 2131558664;
	public static int dl_menu_select_mode1_two = 2131558665;
	/**
	 * mode2 sorts after both mode1_ names because '2' follows '1', giving 2131558666 after
	 * mode1_two at 2131558665; mode1_three precedes mode1_two since 'h' comes before 'w'.
	 */
	public static int dl_menu_select_mode2= 2131558666;
	public static int dl_menu_select_openclose_broadcast = 2131558667;
	public static int dl_menu_select_picturequality = 2131558668;
	public static int dl_menu_select_wrongright = 2131558669;
	public static int dl_menu_slide_slowtofast = 2131558670;
	public static int dl_menu_stop_relay = 2131558671;
	public static int dl_menu_switch_onoff = 2131558672;
	public static int dl_menu_view_base_switch = 2131558673;
	public static int dl_menu_view_bodyfeelassist = 2131558674;
	public static int dl_menu_view_bodyfeelsensitive = 2131558675;
	public static int dl_menu_view_broadcast = 2131558676;
	public static int dl_menu_view_button = 2131558677;
	public static int dl_menu_view_cancel = 2131558678;
	public static int dl_menu_view_change_left = 2131558679;
	public static int dl_menu_view_change_right = 2131558680;
	public static int dl_menu_view_customize_item = 2131558681;
	public static int dl_menu_view_customizehomepage = 2131558682;
	public static int dl_menu_view_frame = 2131558683;
	public static int dl_menu_view_fullscreendisplay = 2131558684;
    public static int dl_menu_view_function = 2131558685;
    public static int dl_menu_view_gamerecovery = 2131558686;
	public static int dl_menu_view_homepage = 2131558687;
	public static int dl_menu_view_mousespeed = 2131558688;
	public static int dl_menu_view_operation = 2131558689;
	public static int dl_menu_view_packtime = 2131558690;
	public static int dl_menu_view_picturequality = 2131558691;
	public static int dl_menu_view_pointmode = 2131558692;
	public static int dl_menu_view_pressvibration = 2131558693;
	public static int dl_menu_view_realtimemonitor = 2131558694;
	public static int dl_menu_view_return_last = 2131558695;
	public static int dl_menu_view_share = 2131558696;
	public static int dl_menu_view_shortcutkey = 2131558697;
	public static int dl_menu_view_simple_item = 2131558698;
	public static int dl_menu_view_smartkeyboard = 2131558699;
	public static int dl_menu_view_touchleftright = 2131558700;
	public static int dl_menu_view_voiceblack = 2131558701;
	public static int dl_menu_view_watchmode = 2131558702;
	/**
	 * dl_menu_watch_mode (2131558703) comes after the whole dl_menu_view_ group, which ends with
	 * dl_menu_view_watchmode at 2131558702, since 'v' precedes 'w'.
	 */
	public static int dl_menu_watch_mode = 2131558703;
	public static int dl_monitor_view = 2131558704;
	public static int dl_mouse_mode_guide_layer = 2131558705;
	public static int dl_mouse_mode_layer = 2131558706;
	public static int dl_network_speed_view = 2131558707;
	public static int dl_pop_keyboard_text = 2131558708;
	public static int dl_recycler_view = 2131558709;
	public static int dl_select_virtualkeyboard_item = 2131558710;
	public static int dl_setting_menu_layout = 2131558711;
	public static int dl_share_board = 2131558712;
    public static int dl_skillcircle_create_view = 2131558713;
	public static int dl_snackbar_layout = 2131558714;
	public static int dl_spread_view = 2131558715;
	public static int dl_tobe_member_pop = 2131558716;
	public static int dl_touch_hold_view = 2131558717;
	public static int dl_touch_screen_mode_guide_layer = 2131558718;
	public static int dl_view_broadcast_msg = 2131558719;
	/**
	 * The spacing around '=' differs here, but dl_view_game still gets its sorted slot 2131558720
	 * between dl_view_broadcast_msg and dl_view_keyboard.
	 */
	public static int dl_view_game=2131558720;
	public static int dl_view_keyboard = 2131558721;
	public static int dl_view_keyboard_scroll = 2131558722;
	public static int dl_view_live_float_window = 2131558723;
	public static int dl_view_screen_loading = 2131558724;
	public static int dl_view_stub_mouse_mode_layer = 2131558725;
	public static int dl_view_stub_mouse_mode_layer_zswk = 2131558726;
	public static int dl_view_switch = 2131558727;
	public static int dl_view_text_keyboard = 2131558728;
	public static int dl_view_touch_ball = 2131558729;
	public static int dl_view_vkey = 2131558730;
	public static int dl_virtual_keyboard_hline_auxi = 2131558731;
	public static int dl_virtual_keyboard_recyclerview = 2131558732;
	public static int dl_virtual_keyboard_vline_auxi = 2131558733;
	public static int dl_vkeyboard_handle_key = 2131558734;
	public static int dl_vkeyboard_others = 2131558735;

	/**
	 * The run continues past the blank line from 2131558736 to 2131558738, and
	 * dl_widget_word_keyboard holds the highest dl_ layout id.
	 */
	public static int dl_vkeyboard_text_item = 2131558736;
	public static int dl_vkeyboard_title_item = 2131558737;
	public static int dl_widget_word_keyboard = 2131558738;

	/**
	 * Past the dl_ group the ids jump from 2131558738 to 2131558806, then grow in wide steps
	 * between these few fields, such as item_quality at 2131558848 and layout_load_more_view at
	 * 2131558880.
	 */
	public static int item_floating_window_menu = 2131558806;
	public static int item_quality = 2131558848;

	public static int layout_load_more_view = 2131558880;
	/**
	 * pop_floating_window_mouse at 2131559006 follows pop_floating_window at 2131559005 because
	 * the shorter name is its prefix.
	 */
	public static int pop_floating_window = 2131559005;
	public static int pop_floating_window_mouse = 2131559006;

    /**
     * javac ignores the extra spaces before '='; bottom, normal and top sort alphabetically to
     * 2131559054, 2131559055 and 2131559056, the highest ids in this class.
     */
    public static int view_xtoast_bottom  = 2131559054;
    public static int view_xtoast_normal  = 2131559055;
    public static int view_xtoast_top     = 2131559056;

	/**
	 * The private constructor keeps this holder from being created from outside, so its fields are
	 * reached only statically.
	 */
	private R$layout() {}
}
