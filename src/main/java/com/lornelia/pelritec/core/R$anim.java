/*
 * Holds 84 animation resource IDs as public static int fields in a final class that cannot be
 * instantiated. Nothing in the class reads or writes them; callers name a field and pass its int
 * to whatever API takes a resource ID. No field is final, so none is a constant expression: a
 * field cannot be a switch case label or an annotation argument. Each is read from this class at
 * run time rather than copied into the calling code.
 */
package com.lornelia.pelritec.core;

/**
 * Class to store anim resources
 */
public final class R$anim {

  /**
   * Private and empty, so no instance can be made and every member is reached through the class
   * name.
   */
  private R$anim() {}

  /**
   * Values in this class start here at 0x7f010020 and rise by exactly one per field in declaration
   * order, ending at 0x7f010073. That gives 84 distinct values with no gaps and no repeats.
   */
  public static int dl_anim_bottom_in = 0x7f010020;

  /**
   * A separate ID from dl_anim_bottom_in, one higher at 0x7f010021, so a reference with the wrong
   * suffix silently picks the neighbouring resource instead of failing.
   */
  public static int dl_anim_bottom_in_300 = 0x7f010021;

  public static int dl_anim_bottom_out = 0x7f010022;

  /**
   * dl_anim_enter_alpha and dl_anim_enteralpha differ only by an underscore yet hold different
   * values, 0x7f010023 and 0x7f010024, so the exact spelling decides which resource is used.
   */
  public static int dl_anim_enter_alpha = 0x7f010023;

  public static int dl_anim_enteralpha = 0x7f010024;

  public static int dl_anim_error_frame_in = 0x7f010025;

  public static int dl_anim_error_x_in = 0x7f010026;

  public static int dl_anim_exitalpha = 0x7f010027;

  public static int dl_anim_guide_fade_enter = 0x7f010028;

  public static int dl_anim_guide_fade_exit = 0x7f010029;

  public static int dl_anim_guide_show_text_keyboard_alpha = 0x7f01002a;

  public static int dl_anim_guide_show_text_keyboard_translate = 0x7f01002b;

  public static int dl_anim_hold = 0x7f01002c;

  public static int dl_anim_interpolator = 0x7f01002d;

  public static int dl_anim_marquee_in_bottom = 0x7f01002e;

  public static int dl_anim_marquee_in_left = 0x7f01002f;

  public static int dl_anim_marquee_in_right = 0x7f010030;

  public static int dl_anim_marquee_in_top = 0x7f010031;

  public static int dl_anim_marquee_out_bottom = 0x7f010032;

  public static int dl_anim_marquee_out_left = 0x7f010033;

  public static int dl_anim_marquee_out_right = 0x7f010034;

  public static int dl_anim_marquee_out_top = 0x7f010035;

  public static int dl_anim_model_in = 0x7f010036;

  public static int dl_anim_model_out = 0x7f010037;

  public static int dl_anim_pop_down_enter_anim = 0x7f010038;

  public static int dl_anim_pop_down_exit_anim = 0x7f010039;

  public static int dl_anim_pop_in = 0x7f01003a;

  public static int dl_anim_pop_left = 0x7f01003b;

  public static int dl_anim_pop_out = 0x7f01003c;

  public static int dl_anim_pop_right = 0x7f01003d;

  public static int dl_anim_slide_in_bottom = 0x7f01003e;

  public static int dl_anim_slide_out_bottom = 0x7f01003f;

  public static int dl_anim_success_bow_rotate = 0x7f010040;

  public static int dl_anim_success_mask_rotate = 0x7f010041;

  public static int dl_anim_toast_hide = 0x7f010042;

  public static int dl_anim_toast_show = 0x7f010043;

  public static int dl_anim_top_out = 0x7f010044;

  /**
   * Like the pair at the top of the class, this field and dl_anim_top_out are one apart
   * (0x7f010045 and 0x7f010044) and must not be treated as interchangeable.
   */
  public static int dl_anim_top_out_300 = 0x7f010045;

  public static int dl_anim_visible_alpha = 0x7f010046;

  public static int dl_design_snackbar_fade_out = 0x7f010047;

  public static int dl_design_snackbar_in = 0x7f010048;

  public static int dl_design_snackbar_out = 0x7f010049;

  public static int dl_dialog_zoom_in = 0x7f01004a;

  public static int dl_dialog_zoom_out = 0x7f01004b;

  public static int dl_down_pop_dialog_enter = 0x7f01004c;

  public static int dl_down_pop_dialog_exit = 0x7f01004d;

  public static int dl_expand_vertical_enter = 0x7f01004e;

  public static int dl_expand_vertical_exit = 0x7f01004f;

  public static int dl_fade_enter = 0x7f010050;

  public static int dl_fade_exit = 0x7f010051;

  public static int dl_gameteach_gradually_in = 0x7f010052;

  public static int dl_gameteach_gradually_out = 0x7f010053;

  public static int dl_gradually_in = 0x7f010054;

  public static int dl_gradually_out = 0x7f010055;

  public static int dl_left_in = 0x7f010056;

  public static int dl_left_out = 0x7f010057;

  public static int dl_menu_anim_bottom_in = 0x7f010058;

  public static int dl_menu_anim_bottom_out = 0x7f010059;

  public static int dl_menu_animation_left_in = 0x7f01005a;

  public static int dl_menu_animation_left_out = 0x7f01005b;

  public static int dl_menu_animation_right_in = 0x7f01005c;

  public static int dl_menu_animation_right_out = 0x7f01005d;

  public static int dl_menu_left_in = 0x7f01005e;

  public static int dl_menu_left_out = 0x7f01005f;

  public static int dl_notification_msg_out = 0x7f010060;

  public static int dl_notification_msg_top_in = 0x7f010061;

  public static int dl_scale_in = 0x7f010062;

  /**
   * Because these fields are plain static ints, an assignment to one from anywhere changes the
   * value every later reader gets, not only the reader that made it.
   */
  public static int dl_scale_out = 0x7f010063;

  public static int dl_slide_bottom_enter = 0x7f010064;

  public static int dl_slide_bottom_exit = 0x7f010065;

  public static int dl_slide_left_enter = 0x7f010066;

  public static int dl_slide_left_exit = 0x7f010067;

  public static int dl_slide_left_hold_enter = 0x7f010068;

  public static int dl_slide_left_hold_exit = 0x7f010069;

  public static int dl_slide_right_enter = 0x7f01006a;

  public static int dl_slide_right_exit = 0x7f01006b;

  public static int dl_slide_right_hold_enter = 0x7f01006c;

  public static int dl_slide_right_hold_exit = 0x7f01006d;

  public static int dl_slide_top_enter = 0x7f01006e;

  public static int dl_slide_top_exit = 0x7f01006f;

  public static int dl_zoom_in_enter = 0x7f010070;

  public static int dl_zoom_in_exit = 0x7f010071;

  public static int dl_zoom_out_enter = 0x7f010072;

  /**
   * Last and highest value, 0x7f010073; every value above it in the class is smaller and unique,
   * so each ID here maps to exactly one field name.
   */
  public static int dl_zoom_out_exit = 0x7f010073;
}
