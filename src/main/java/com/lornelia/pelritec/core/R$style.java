/*
 * Maps style and theme names to fixed int ids held in mutable public static fields of a holder
 * that cannot be created. For most fields the id rises with the name compared by character code,
 * so names led by uppercase come first and the lowercase group comes later. Where a field is
 * declared in the source has no effect on its value.
 */
package com.lornelia.pelritec.core;

public final class R$style {
	/**
	 * App_ names sort first among the uppercase ones and take 2132082700 to 2132082704; Base_App_
	 * follows at 2132082745 because 'B' comes after 'A'.
	 */
	public static int App_TextAppearence_Widget_ActionBar_Title = 2132082700;
	public static int App_Theme_Light = 2132082701;
	public static int App_Widget_ActionBar = 2132082702;
	public static int App_Widget_Dark_Toolbar = 2132082703;
	public static int App_Widget_Light_Toolbar = 2132082704;
	public static int Base_App_Theme_Light = 2132082745;
	public static int Base_App_Theme_NoTitle = 2132082746;
	public static int Base_App_Widget_Toolbar = 2132082747;
	public static int DLGalleryTheme = 2132083033;
	public static int DLPelriTecTheme = 2132083034;
	public static int DLHungUpTimeTheme = 2132083035;

    /**
     * Although it is declared out of line, its id 2132083240 lies between
     * LLKeyboardBaseRowContainer at 2132083080 and TextAppearance_Design_DLSnackbar_Message at
     * 2132083308, as 'S' falls between 'L' and 'T'.
     */
    public static int StreamBaseTheme=2132083240;

	public static int DLWhiteDialogStyle = 2132083036;
	public static int GalleryBaseTheme = 2132083075;
	public static int HungUpTimeBaseTheme = 2132083077;
	public static int KBAddition = 2132083078;
	public static int KBBase = 2132083079;
	public static int LLKeyboardBaseRowContainer = 2132083080;
	public static int TextAppearance_Design_DLSnackbar_Message = 2132083308;
	public static int Widget_PelriTec_Toolbar_Button_Navigation = 2132083736;
	/**
	 * Names are compared by character code, so uppercase sorts before lowercase. That is why every
	 * lowercase dl_ style, starting at 2132084094, has a higher id than
	 * Widget_PelriTec_Toolbar_Button_Navigation at 2132083736.
	 */
	public static int dl_broadcast_stream_live_chat_tab = 2132084094;
	public static int dl_combination_sel_text = 2132084095;
	public static int dl_combination_text = 2132084096;
	public static int dl_functionkey_style = 2132084097;
	public static int dl_gkeyboard_btn_text = 2132084098;
	public static int dl_gkeyboard_guide_text_btn = 2132084099;
	public static int dl_hand_keyboard_text = 2132084100;
	public static int dl_handler_combination_sel_text = 2132084101;
	/**
	 * Uppercase letters after dl_menu_ still sort by character code: BackgroundView, its _Fans and
	 * _Owner forms, then CustomizeItemView, SimpleItemView and TextViewTip take 2132084102 to
	 * 2132084107 in that order.
	 */
	public static int dl_menu_BackgroundView = 2132084102;
	public static int dl_menu_BackgroundView_Fans = 2132084103;
	public static int dl_menu_BackgroundView_Owner = 2132084104;
	public static int dl_menu_CustomizeItemView = 2132084105;
	public static int dl_menu_SimpleItemView = 2132084106;
	public static int dl_menu_TextViewTip = 2132084107;
	public static int dl_mousekey_style = 2132084108;
    /**
     * A name that extends another sorts after it, so dl_mousekey_style_middle gets 2132084109, one
     * past dl_mousekey_style.
     */
    public static int dl_mousekey_style_middle = 2132084109;

	public static int dl_normalkey_big_style = 2132084110;
	public static int dl_normalkey_bigger_style = 2132084111;
	public static int dl_normalkey_small_style = 2132084112;
	public static int dl_normalkey_style = 2132084113;
	public static int dl_popwin_anim_style = 2132084114;
	public static int dl_stream_live_chat_tab = 2132084115;
	public static int dl_style_anim_control_panel_dialog = 2132084116;
	public static int dl_style_anim_toast = 2132084117;
	public static int dl_style_base_dialog = 2132084118;
	public static int dl_style_base_grid_picker_view_special_text_button = 2132084119;
	public static int dl_style_base_grid_picker_view_text_button = 2132084120;
	public static int dl_style_button_background = 2132084121;
	public static int dl_style_down_pop_dialog = 2132084122;
	public static int dl_style_game_stream_control_panel = 2132084123;
	public static int dl_style_game_stream_guide_dialog = 2132084124;
	public static int dl_style_grid_picker_button_style = 2132084125;
	public static int dl_style_grid_picker_header_input_text = 2132084126;
	public static int dl_style_grid_picker_view_text_button = 2132084127;
	public static int dl_style_guide_control_panel_dialog = 2132084128;
	public static int dl_style_loading = 2132084129;
	public static int dl_style_prompt_btn = 2132084130;
	public static int dl_style_prompt_dialog = 2132084131;
	public static int dl_style_rbtn_choose_quality_popup = 2132084132;

	public static int dl_vk_btn_and_text = 2132084133;
	/**
	 * After dl_vk_btn_and_text at 2132084133 the ids jump to 2132084174 and 2132084176, and
	 * loading_dialog precedes style_pop_animation since 'l' comes before 's'.
	 */
	public static int loading_dialog = 2132084174;
	public static int style_pop_animation = 2132084176;

	/**
	 * The private constructor means this holder of static fields cannot be created from outside.
	 */
	private R$style() {}
}
