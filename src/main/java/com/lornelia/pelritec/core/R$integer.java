/*
 * Maps each key name, plus one animation entry, to a fixed int id held in public static fields of
 * a class that cannot be instantiated. The ids rise with the field name compared character by
 * character. As a result, the 81 dl_keycode_ fields fill 2131427341 to 2131427421 with no gap,
 * while their declaration order follows a keyboard layout instead.
 */
package com.lornelia.pelritec.core;

public final class R$integer {
	/**
	 * Fields are static but not final, so none is a constant expression: each is read at run time
	 * rather than copied in by javac, none can be a case label in a switch, and any code may
	 * reassign it.
	 */
	public static int dl_keycode_alt = 2131427352;
	public static int dl_keycode_apostrophe = 2131427353;
	public static int dl_keycode_arrow_down = 2131427354;
	public static int dl_keycode_arrow_left = 2131427355;
	public static int dl_keycode_arrow_right = 2131427356;
	public static int dl_keycode_arrow_up = 2131427357;
	/**
	 * back_slash (2131427359) comes before backspace (2131427360) because '_' has code 95 and 's'
	 * has 115; the single letter b at 2131427358 precedes both as their prefix.
	 */
	public static int dl_keycode_back_slash = 2131427359;
	public static int dl_keycode_backspace = 2131427360;
	public static int dl_keycode_caps = 2131427362;
	public static int dl_keycode_comma = 2131427363;
	public static int dl_keycode_control_left = 2131427364;
	public static int dl_keycode_delete = 2131427368;
	public static int dl_keycode_end = 2131427371;
	public static int dl_keycode_enter = 2131427372;
	public static int dl_keycode_escape = 2131427373;
	/**
	 * f10 to f12 get 2131427376 to 2131427378, between f1 at 2131427375 and f2 at 2131427379,
	 * since a name extending 'f1' sorts after it and '1' sorts before '2'.
	 */
	public static int dl_keycode_f1 = 2131427375;
	public static int dl_keycode_f2 = 2131427379;
	public static int dl_keycode_f3 = 2131427380;
	public static int dl_keycode_f4 = 2131427381;
	public static int dl_keycode_f5 = 2131427382;
	public static int dl_keycode_f6 = 2131427383;
	public static int dl_keycode_f7 = 2131427384;
	public static int dl_keycode_f8 = 2131427385;
	public static int dl_keycode_f9 = 2131427386;
	public static int dl_keycode_f10 = 2131427376;
	public static int dl_keycode_f11 = 2131427377;
	public static int dl_keycode_f12 = 2131427378;
	public static int dl_keycode_home = 2131427389;
	public static int dl_keycode_insert = 2131427391;
	public static int dl_keycode_left_bracket = 2131427395;
	public static int dl_keycode_minus = 2131427397;
	public static int dl_keycode_page_down = 2131427401;
	public static int dl_keycode_page_up = 2131427402;
	public static int dl_keycode_period = 2131427403;
	public static int dl_keycode_plus = 2131427404;
	public static int dl_keycode_right_bracket = 2131427407;
	public static int dl_keycode_semicolon = 2131427409;
	public static int dl_keycode_shift = 2131427410;
	public static int dl_keycode_space = 2131427411;
	public static int dl_keycode_tab = 2131427413;
	public static int dl_keycode_tilde = 2131427414;
	public static int dl_keycode_windows_left = 2131427418;
	/**
	 * Digits sort before letters, so 0 to 9 take the lowest keycode ids, 2131427341 to 2131427350,
	 * and a follows at 2131427351.
	 */
	public static int dl_keycode_0 = 2131427341;
	public static int dl_keycode_1 = 2131427342;
	public static int dl_keycode_2 = 2131427343;
	public static int dl_keycode_3 = 2131427344;
	public static int dl_keycode_4 = 2131427345;
	public static int dl_keycode_5 = 2131427346;
	public static int dl_keycode_6 = 2131427347;
	public static int dl_keycode_7 = 2131427348;
	public static int dl_keycode_8 = 2131427349;
	public static int dl_keycode_9 = 2131427350;
	public static int dl_keycode_a = 2131427351;
	public static int dl_keycode_b = 2131427358;
	public static int dl_keycode_c = 2131427361;
	public static int dl_keycode_d = 2131427367;
	public static int dl_keycode_e = 2131427370;
	public static int dl_keycode_f = 2131427374;
	public static int dl_keycode_g = 2131427387;
	public static int dl_keycode_h = 2131427388;
	public static int dl_keycode_i = 2131427390;
	public static int dl_keycode_j = 2131427392;
	public static int dl_keycode_k = 2131427393;
	public static int dl_keycode_l = 2131427394;
	public static int dl_keycode_m = 2131427396;
	public static int dl_keycode_n = 2131427398;
	public static int dl_keycode_o = 2131427399;
	public static int dl_keycode_p = 2131427400;
	public static int dl_keycode_q = 2131427405;
	public static int dl_keycode_r = 2131427406;
	public static int dl_keycode_s = 2131427408;
	public static int dl_keycode_t = 2131427412;
	public static int dl_keycode_u = 2131427415;
	public static int dl_keycode_v = 2131427416;
	public static int dl_keycode_w = 2131427417;
	public static int dl_keycode_x = 2131427419;
	public static int dl_keycode_y = 2131427420;
	public static int dl_keycode_z = 2131427421;

	/**
	 * These three are declared apart but still take their sorted slots: custom_mouse_key and
	 * custom_num_keyboard sit at 2131427365 and 2131427366 right after control_left, and divide
	 * sits at 2131427369 after delete.
	 */
	public static int dl_keycode_divide = 2131427369;
	public static int dl_keycode_custom_mouse_key = 2131427365;
    public static int dl_keycode_custom_num_keyboard = 2131427366;

	/**
	 * Its name starts with 'a', so it takes 2131427330, below every dl_ field in this class.
	 */
	public static int act_anim_duration = 2131427330;

	/**
	 * With a private constructor and a final class, this holder serves only its static fields and
	 * cannot be created from outside or extended.
	 */
	private R$integer() {}
}
