/*
 * Holds 183 attribute resource IDs as public static int fields in a final class with a private
 * constructor, and nothing in it reads them. The values rise strictly in declaration order from
 * 0x7f040000 to 0x7f040779. Unlike the anim and array classes, they skip many values between
 * fields. Fields sharing a name prefix mostly sit in unbroken runs of consecutive values. Since
 * none is final, each is read at run time and cannot serve as a switch case label or annotation
 * argument.
 */
package com.lornelia.pelritec.core;

/**
 * Class to store attr resources
 */
public final class R$attr {

  /**
   * Private and empty, so the class is only a holder for its static fields and can never be
   * constructed.
   */
  private R$attr() {}

  /**
   * Lowest value in the class, 0x7f040000, and the only field whose name starts with an upper-case
   * letter. The next field jumps to 0x7f04006a, so neighbouring fields here are not reliably one
   * apart.
   */
  public static int DLLoadingStyle = 0x7f040000;

  /**
   * Any assignment to one of these non-final fields from elsewhere is seen by every later reader,
   * because all callers share the single static slot.
   */
  public static int antiAlias = 0x7f04006a;

  public static int areaBackground = 0x7f04006e;

  public static int autoPlay = 0x7f040078;

  public static int backgroundColor = 0x7f040084;

  public static int centerCircleColor = 0x7f040132;

  public static int clearsAfterDetached = 0x7f040166;

  public static int clearsAfterStop = 0x7f040167;

  /**
   * The nine dl_ fields form one unbroken run from 0x7f040237 to 0x7f04023f, one apart in
   * declaration order.
   */
  public static int dl_frame_ratio = 0x7f040237;

  public static int dl_img_ratio = 0x7f040238;

  public static int dl_keyboard_code = 0x7f040239;

  public static int dl_menu_customize_icon_res = 0x7f04023a;

  public static int dl_menu_customize_text_content = 0x7f04023b;

  public static int dl_menu_simple_icon_res = 0x7f04023c;

  public static int dl_menu_simple_text_content = 0x7f04023d;

  public static int dl_ratio = 0x7f04023e;

  public static int dl_view_ratio = 0x7f04023f;

  public static int drawable_height = 0x7f040255;

  public static int drawable_location = 0x7f040256;

  public static int drawable_src = 0x7f040257;

  public static int drawable_width = 0x7f040258;

  public static int elevation = 0x7f040264;

  public static int endProgressColor = 0x7f040273;

  public static int fillMode = 0x7f0402b8;

  public static int fromDeg = 0x7f0402f5;

  /**
   * The seven fields gAutoRun through gProgressFloat fill 0x7f0402f8 to 0x7f0402fe with no gap.
   * fromDeg, just before them, sits three values lower at 0x7f0402f5.
   */
  public static int gAutoRun = 0x7f0402f8;

  public static int gBackgroundColor = 0x7f0402f9;

  public static int gBackgroundLineSize = 0x7f0402fa;

  public static int gForegroundColor = 0x7f0402fb;

  public static int gForegroundLineSize = 0x7f0402fc;

  public static int gLineStyle = 0x7f0402fd;

  public static int gProgressFloat = 0x7f0402fe;

  public static int icon_drawable = 0x7f04032a;

  public static int inner_bg_color = 0x7f040343;

  public static int inner_radius = 0x7f040344;

  public static int inner_shadow_color = 0x7f040345;

  public static int is_combination = 0x7f04034b;

  public static int is_need_set_bg = 0x7f04034c;

  public static int key_mode = 0x7f040371;

  /**
   * Together with keyview_text_size and the 22 ksw fields that follow, values run consecutively
   * from 0x7f040374 to 0x7f04038b. key_mode, above, sits apart at 0x7f040371.
   */
  public static int keyview_text_color = 0x7f040374;

  public static int keyview_text_size = 0x7f040375;

  public static int kswAnimationDuration = 0x7f040376;

  public static int kswBackColor = 0x7f040377;

  public static int kswBackDrawable = 0x7f040378;

  public static int kswBackRadius = 0x7f040379;

  public static int kswFadeBack = 0x7f04037a;

  public static int kswTextAdjust = 0x7f04037b;

  public static int kswTextExtra = 0x7f04037c;

  public static int kswTextOff = 0x7f04037d;

  public static int kswTextOn = 0x7f04037e;

  public static int kswTextThumbInset = 0x7f04037f;

  public static int kswThumbColor = 0x7f040380;

  public static int kswThumbDrawable = 0x7f040381;

  public static int kswThumbHeight = 0x7f040382;

  public static int kswThumbMargin = 0x7f040383;

  public static int kswThumbMarginBottom = 0x7f040384;

  public static int kswThumbMarginLeft = 0x7f040385;

  public static int kswThumbMarginRight = 0x7f040386;

  public static int kswThumbMarginTop = 0x7f040387;

  public static int kswThumbRadius = 0x7f040388;

  public static int kswThumbRangeRatio = 0x7f040389;

  public static int kswThumbWidth = 0x7f04038a;

  public static int kswTintColor = 0x7f04038b;

  /**
   * The seven lock_ fields take the consecutive values 0x7f040407 to 0x7f04040d.
   */
  public static int lock_locked_drawable = 0x7f040407;

  public static int lock_radius = 0x7f040408;

  public static int lock_tips_success_txt = 0x7f040409;

  public static int lock_tips_txt = 0x7f04040a;

  public static int lock_tips_txt_color = 0x7f04040b;

  public static int lock_tips_txt_size = 0x7f04040c;

  public static int lock_unlock_drawable = 0x7f04040d;

  public static int loopCount = 0x7f040412;

  /**
   * marqueeAnimDuration at 0x7f040418 directly precedes the eight marqueeview_ fields at
   * 0x7f040419 to 0x7f040420. Together they form one consecutive run of nine values.
   */
  public static int marqueeAnimDuration = 0x7f040418;

  public static int marqueeview_is_clickable_stop = 0x7f040419;

  public static int marqueeview_is_reset_location = 0x7f04041a;

  public static int marqueeview_repet_type = 0x7f04041b;

  public static int marqueeview_text_color = 0x7f04041c;

  public static int marqueeview_text_distance = 0x7f04041d;

  public static int marqueeview_text_size = 0x7f04041e;

  public static int marqueeview_text_speed = 0x7f04041f;

  public static int marqueeview_text_start_location_distance = 0x7f040420;

  public static int maxActionInlineWidth = 0x7f04045a;

  public static int meterProgressColor = 0x7f04047a;

  public static int min_text_size = 0x7f040482;

  public static int outer_bg_color = 0x7f0404d5;

  public static int outer_radius = 0x7f0404d6;

  public static int outer_shadow_color = 0x7f0404d7;

  public static int padding = 0x7f0404da;

  /**
   * The sixteen piv_ fields fill 0x7f0404f5 to 0x7f040504. pivotX and pivotY follow at 0x7f040506
   * and 0x7f040507, so 0x7f040505 is not held by any field here.
   */
  public static int piv_animationDuration = 0x7f0404f5;

  public static int piv_animationType = 0x7f0404f6;

  public static int piv_autoVisibility = 0x7f0404f7;

  public static int piv_count = 0x7f0404f8;

  public static int piv_dynamicCount = 0x7f0404f9;

  public static int piv_interactiveAnimation = 0x7f0404fa;

  public static int piv_orientation = 0x7f0404fb;

  public static int piv_padding = 0x7f0404fc;

  public static int piv_radius = 0x7f0404fd;

  public static int piv_rtl_mode = 0x7f0404fe;

  public static int piv_scaleFactor = 0x7f0404ff;

  public static int piv_select = 0x7f040500;

  public static int piv_selectedColor = 0x7f040501;

  public static int piv_strokeWidth = 0x7f040502;

  public static int piv_unselectedColor = 0x7f040503;

  public static int piv_viewPager = 0x7f040504;

  public static int pivotX = 0x7f040506;

  public static int pivotY = 0x7f040507;

  public static int precision = 0x7f04051f;

  public static int progressBackgroundColor = 0x7f040527;

  public static int progressColor = 0x7f04052a;

  public static int progressStrokeWidth = 0x7f04052b;

  /**
   * real_label at 0x7f040540 and the three realtime fields after it occupy four consecutive
   * values, ending at 0x7f040543.
   */
  public static int real_label = 0x7f040540;

  public static int realtimeBlurRadius = 0x7f040541;

  public static int realtimeDownsampleFactor = 0x7f040542;

  public static int realtimeOverlayColor = 0x7f040543;

  public static int response_mode = 0x7f04054f;

  public static int rockerBackground = 0x7f040556;

  public static int rockerRadius = 0x7f040557;

  public static int rollType = 0x7f040558;

  /**
   * The eighteen sb_ fields run unbroken from 0x7f04056d to 0x7f04057e.
   */
  public static int sb_background = 0x7f04056d;

  public static int sb_border_width = 0x7f04056e;

  public static int sb_button_color = 0x7f04056f;

  public static int sb_checked = 0x7f040570;

  public static int sb_checked_color = 0x7f040571;

  public static int sb_checkline_color = 0x7f040572;

  public static int sb_checkline_width = 0x7f040573;

  public static int sb_effect_duration = 0x7f040574;

  public static int sb_enable_effect = 0x7f040575;

  public static int sb_shadow_color = 0x7f040576;

  public static int sb_shadow_effect = 0x7f040577;

  public static int sb_shadow_offset = 0x7f040578;

  public static int sb_shadow_radius = 0x7f040579;

  public static int sb_show_indicator = 0x7f04057a;

  public static int sb_uncheck_color = 0x7f04057b;

  public static int sb_uncheckcircle_color = 0x7f04057c;

  public static int sb_uncheckcircle_radius = 0x7f04057d;

  public static int sb_uncheckcircle_width = 0x7f04057e;

  /**
   * The fourteen scale_ fields span 0x7f040580 to 0x7f04058d, starting just after 0x7f04057f,
   * which no field in this class uses.
   */
  public static int scale_selction_line_color = 0x7f040580;

  public static int scale_select_background = 0x7f040581;

  /**
   * scale_select_default_index (0x7f040582) and scale_selection_default_index (0x7f04058a) are
   * separate fields with separate values. The same holds for scale_select_interpolator
   * (0x7f040583) and scale_selection_interpolator (0x7f04058b), so a reference must use the exact
   * spelling to get the intended ID.
   */
  public static int scale_select_default_index = 0x7f040582;

  public static int scale_select_interpolator = 0x7f040583;

  public static int scale_select_line_color = 0x7f040584;

  public static int scale_select_thumb = 0x7f040585;

  public static int scale_select_thumb_radius = 0x7f040586;

  public static int scale_selection_circle_color = 0x7f040587;

  public static int scale_selection_circle_radius = 0x7f040588;

  public static int scale_selection_data = 0x7f040589;

  public static int scale_selection_default_index = 0x7f04058a;

  public static int scale_selection_interpolator = 0x7f04058b;

  public static int scale_selection_text_color = 0x7f04058c;

  public static int scale_selection_text_size = 0x7f04058d;

  public static int size_to_fit = 0x7f0405df;

  /**
   * The five smv fields hold the consecutive values 0x7f0405e1 to 0x7f0405e5.
   */
  public static int smvTextColor = 0x7f0405e1;

  public static int smvTextEllipsize = 0x7f0405e2;

  public static int smvTextGravity = 0x7f0405e3;

  public static int smvTextSingleLine = 0x7f0405e4;

  public static int smvTextSize = 0x7f0405e5;

  public static int source = 0x7f0405e9;

  public static int startProgressColor = 0x7f040643;

  public static int textColor = 0x7f0406ca;

  public static int text_left = 0x7f0406dd;

  public static int text_name = 0x7f0406de;

  public static int text_right = 0x7f0406df;

  public static int thumbAlpha = 0x7f0406e6;

  public static int thumbColor = 0x7f0406e7;

  public static int thumb_res = 0x7f0406f6;

  public static int tikeStrArray = 0x7f040701;

  public static int tikeStrColor = 0x7f040702;

  public static int tikeStrSize = 0x7f040703;

  public static int toDeg = 0x7f04071a;

  public static int track_res = 0x7f040742;

  /**
   * The eight uvp_ fields run unbroken from 0x7f040755 to 0x7f04075c.
   */
  public static int uvp_automeasure = 0x7f040755;

  public static int uvp_autoscroll = 0x7f040756;

  public static int uvp_disablescroll = 0x7f040757;

  public static int uvp_infiniteloop = 0x7f040758;

  public static int uvp_itemratio = 0x7f040759;

  public static int uvp_multiscreen = 0x7f04075a;

  public static int uvp_ratio = 0x7f04075b;

  public static int uvp_scrllmode = 0x7f04075c;

  /**
   * The six wheelview_ fields close the class with the consecutive values 0x7f040774 to
   * 0x7f040779.
   */
  public static int wheelview_dividerColor = 0x7f040774;

  public static int wheelview_gravity = 0x7f040775;

  public static int wheelview_lineSpacingMultiplier = 0x7f040776;

  public static int wheelview_textColorCenter = 0x7f040777;

  public static int wheelview_textColorOut = 0x7f040778;

  /**
   * Last and highest value, 0x7f040779. Because values ascend strictly through the whole class, no
   * two fields share an ID.
   */
  public static int wheelview_textSize = 0x7f040779;
}
