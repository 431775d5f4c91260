/*
 * Builds a single static lookup table from the label text shown on a virtual keyboard key to a key
 * code held as a String, then answers lookups against it. init fills the shared keyCodeMap once
 * from the app's resources, and getKeyCode only reads it, so init must run before any lookup. Each
 * label is resolved through getstring at build time, and the resulting text becomes the map key.
 * The values mix literal codes with values fetched through getstring, and they are not unique:
 * mouse buttons, scroll directions and keyboard keys can share a code.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.Util;

import android.content.Context;

import com.lornelia.pelritec.core.R;

import java.util.HashMap;
import java.util.Map;

/**
 * A holder of static members only; being abstract, it is never instantiated, and all state lives
 * in keyCodeMap.
 */
public abstract class KeyCodeUtil {

    /**
     * Null until init runs and never reset afterwards. Keys are resolved label texts and values
     * are code strings. The raw type works because every value put here is a String, which
     * getKeyCode relies on when it casts.
     */
    public static Map keyCodeMap ;

    /**
     * Resolves each label and code through the given context and stores the pairs. Later puts with
     * an equal key replace earlier ones, so two resources that resolve to the same text keep only
     * the last code written.
     */
    public static void init(Context context){
        // Makes repeat calls no-ops, so the table reflects the resources as they resolved on the
        // first call, and later calls with another context change nothing.
        if (keyCodeMap != null) {
            return;
        }
        // Switches to the application context so the static map's resource lookups do not go
        // through a caller's shorter-lived context.
        context = context.getApplicationContext();
        keyCodeMap = new HashMap();

        // Mouse entries use literal codes. Left button "1" appears under three labels (fire, left,
        // and its _en variant), right button "3" under three, and middle "2" under one. "1" is
        // also reused for scroll-up below, so a code alone does not identify the source.
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_keyboard_fire),"1");
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_leftkey),"1");//鼠标左键
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_leftkey_en),"1");//外文鼠标左键
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_rightkey),"3");//鼠标右键
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_rightkey_en),"3");//外文鼠标右键
        keyCodeMap.put(getstring(context,R.string.dl_keyboard_mouse_right),"3");//MOUSE右
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_middlekey),"2");//鼠标中键
        // Top-row digits 0 to 9. Each label and its code come from a matching resource pair, with
        // the code taken through getstring on an R.integer id.
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_0),getstring(context,R.integer.dl_keycode_0));

        keyCodeMap.put(getstring(context,R.string.dl_keylabel_1),getstring(context,R.integer.dl_keycode_1));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_2),getstring(context,R.integer.dl_keycode_2));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_3),getstring(context,R.integer.dl_keycode_3));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_4),getstring(context,R.integer.dl_keycode_4));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_5),getstring(context,R.integer.dl_keycode_5));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_6),getstring(context,R.integer.dl_keycode_6));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_7),getstring(context,R.integer.dl_keycode_7));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_8),getstring(context,R.integer.dl_keycode_8));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_9),getstring(context,R.integer.dl_keycode_9));

        // Function keys F1 to F12, one resource pair per key, with no alias labels.
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_f1),getstring(context,R.integer.dl_keycode_f1));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_f2),getstring(context,R.integer.dl_keycode_f2));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_f3),getstring(context,R.integer.dl_keycode_f3));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_f4),getstring(context,R.integer.dl_keycode_f4));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_f5),getstring(context,R.integer.dl_keycode_f5));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_f6),getstring(context,R.integer.dl_keycode_f6));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_f7),getstring(context,R.integer.dl_keycode_f7));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_f8),getstring(context,R.integer.dl_keycode_f8));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_f9),getstring(context,R.integer.dl_keycode_f9));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_f10),getstring(context,R.integer.dl_keycode_f10));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_f11),getstring(context,R.integer.dl_keycode_f11));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_f12),getstring(context,R.integer.dl_keycode_f12));

        // Lowercase letter labels. Some resource names carry a 0 suffix (a0, b0, x0, y0) while the
        // others do not; the code side still uses the plain a, b, x and y ids.
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_a0),getstring(context,R.integer.dl_keycode_a));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_b0),getstring(context,R.integer.dl_keycode_b));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_c),getstring(context,R.integer.dl_keycode_c));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_d),getstring(context,R.integer.dl_keycode_d));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_e),getstring(context,R.integer.dl_keycode_e));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_f),getstring(context,R.integer.dl_keycode_f));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_g),getstring(context,R.integer.dl_keycode_g));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_h),getstring(context,R.integer.dl_keycode_h));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_i),getstring(context,R.integer.dl_keycode_i));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_j),getstring(context,R.integer.dl_keycode_j));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_k),getstring(context,R.integer.dl_keycode_k));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_l),getstring(context,R.integer.dl_keycode_l));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_m),getstring(context,R.integer.dl_keycode_m));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_n),getstring(context,R.integer.dl_keycode_n));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_o),getstring(context,R.integer.dl_keycode_o));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_p),getstring(context,R.integer.dl_keycode_p));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_q),getstring(context,R.integer.dl_keycode_q));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_r),getstring(context,R.integer.dl_keycode_r));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_s),getstring(context,R.integer.dl_keycode_s));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_t),getstring(context,R.integer.dl_keycode_t));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_u),getstring(context,R.integer.dl_keycode_u));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_v),getstring(context,R.integer.dl_keycode_v));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_w),getstring(context,R.integer.dl_keycode_w));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_x0),getstring(context,R.integer.dl_keycode_x));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_y0),getstring(context,R.integer.dl_keycode_y));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_z),getstring(context,R.integer.dl_keycode_z));

        // Uppercase labels reuse the lowercase code ids, so "A" and "a" produce the same code. If
        // a letter's upper and lower resources resolve to identical text, the later put simply
        // rewrites the same value.
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_A),getstring(context,R.integer.dl_keycode_a));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_B),getstring(context,R.integer.dl_keycode_b));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_C),getstring(context,R.integer.dl_keycode_c));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_D),getstring(context,R.integer.dl_keycode_d));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_E),getstring(context,R.integer.dl_keycode_e));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_F),getstring(context,R.integer.dl_keycode_f));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_G),getstring(context,R.integer.dl_keycode_g));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_H),getstring(context,R.integer.dl_keycode_h));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_I),getstring(context,R.integer.dl_keycode_i));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_J),getstring(context,R.integer.dl_keycode_j));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_K),getstring(context,R.integer.dl_keycode_k));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_L),getstring(context,R.integer.dl_keycode_l));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_M),getstring(context,R.integer.dl_keycode_m));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_N),getstring(context,R.integer.dl_keycode_n));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_O),getstring(context,R.integer.dl_keycode_o));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_P),getstring(context,R.integer.dl_keycode_p));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_Q),getstring(context,R.integer.dl_keycode_q));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_R),getstring(context,R.integer.dl_keycode_r));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_S),getstring(context,R.integer.dl_keycode_s));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_T),getstring(context,R.integer.dl_keycode_t));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_U),getstring(context,R.integer.dl_keycode_u));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_V),getstring(context,R.integer.dl_keycode_v));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_W),getstring(context,R.integer.dl_keycode_w));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_X),getstring(context,R.integer.dl_keycode_x));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_Y),getstring(context,R.integer.dl_keycode_y));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_Z),getstring(context,R.integer.dl_keycode_z));


        // Two distinct space labels, blank_space and space, both map to the one space code.
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_blank_space),getstring(context,R.integer.dl_keycode_space));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_space),getstring(context,R.integer.dl_keycode_space));

        // Shift uses the literal "59" rather than a resource, while ctrl maps to the left-control
        // resource. Neither has a right-side variant in this table.
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_shift),"59");
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_ctrl),getstring(context,R.integer.dl_keycode_control_left));

        keyCodeMap.put(getstring(context,R.string.dl_keylabel_alt),getstring(context,R.integer.dl_keycode_alt));

        keyCodeMap.put(getstring(context,R.string.dl_keylabel_tab),getstring(context,R.integer.dl_keycode_tab));

        // Lowercase and uppercase escape labels share the escape code. The same aliasing pattern
        // follows for Win, Caps and capslock.
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_esc),getstring(context,R.integer.dl_keycode_escape));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_ESC),getstring(context,R.integer.dl_keycode_escape));

        keyCodeMap.put(getstring(context,R.string.dl_keylabel_insert),getstring(context,R.integer.dl_keycode_insert));

        keyCodeMap.put(getstring(context,R.string.dl_keylabel_delete),getstring(context,R.integer.dl_keycode_delete));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_page_up),getstring(context,R.integer.dl_keycode_page_up));

        keyCodeMap.put(getstring(context,R.string.dl_keylabel_page_down),getstring(context,R.integer.dl_keycode_page_down));

        keyCodeMap.put(getstring(context,R.string.dl_keylabel_home),getstring(context,R.integer.dl_keycode_home));

        keyCodeMap.put(getstring(context,R.string.dl_keylabel_end),getstring(context,R.integer.dl_keycode_end));

        keyCodeMap.put(getstring(context,R.string.dl_keylabel_enter),getstring(context,R.integer.dl_keycode_enter));

        keyCodeMap.put(getstring(context,R.string.dl_keylabel_back),getstring(context,R.integer.dl_keycode_backspace));

        keyCodeMap.put(getstring(context,R.string.dl_keylabel_win),getstring(context,R.integer.dl_keycode_windows_left));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_Win),getstring(context,R.integer.dl_keycode_windows_left));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_caps),getstring(context,R.integer.dl_keycode_caps));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_Caps),getstring(context,R.integer.dl_keycode_caps));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_capslock),getstring(context,R.integer.dl_keycode_caps));
        // Each arrow direction is registered under three labels (plain, _backup, _hint), all
        // mapping to that direction's single code, so any of the three texts on a key resolves the
        // same way.
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_arrow_down),getstring(context,R.integer.dl_keycode_arrow_down));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_arrow_down_backup),getstring(context,R.integer.dl_keycode_arrow_down));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_arrow_down_hint),getstring(context,R.integer.dl_keycode_arrow_down));

        keyCodeMap.put(getstring(context,R.string.dl_keylabel_arrow_up),getstring(context,R.integer.dl_keycode_arrow_up));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_arrow_up_backup),getstring(context,R.integer.dl_keycode_arrow_up));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_arrow_up_hint),getstring(context,R.integer.dl_keycode_arrow_up));

        keyCodeMap.put(getstring(context,R.string.dl_keylabel_arrow_left),getstring(context,R.integer.dl_keycode_arrow_left));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_arrow_left_backup),getstring(context,R.integer.dl_keycode_arrow_left));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_arrow_left_hint),getstring(context,R.integer.dl_keycode_arrow_left));

        keyCodeMap.put(getstring(context,R.string.dl_keylabel_arrow_right),getstring(context,R.integer.dl_keycode_arrow_right));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_arrow_right_backup),getstring(context,R.integer.dl_keycode_arrow_right));
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_arrow_right_hint),getstring(context,R.integer.dl_keycode_arrow_right));

        // Punctuation keys, one label each. The back_splash label is paired with the back_slash
        // code id, and both names are used as written.
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_tilde),getstring(context,R.integer.dl_keycode_tilde));

        keyCodeMap.put(getstring(context,R.string.dl_keylabel_minus),getstring(context,R.integer.dl_keycode_minus));

        keyCodeMap.put(getstring(context,R.string.dl_keylabel_plus),getstring(context,R.integer.dl_keycode_plus));

        keyCodeMap.put(getstring(context,R.string.dl_keylabel_left_bracket),getstring(context,R.integer.dl_keycode_left_bracket));

        keyCodeMap.put(getstring(context,R.string.dl_keylabel_right_bracket),getstring(context,R.integer.dl_keycode_right_bracket));

        keyCodeMap.put(getstring(context,R.string.dl_keylabel_back_splash),getstring(context,R.integer.dl_keycode_back_slash));

        keyCodeMap.put(getstring(context,R.string.dl_keylabel_semicolon),getstring(context,R.integer.dl_keycode_semicolon));

        keyCodeMap.put(getstring(context,R.string.dl_keylabel_apostrophe),getstring(context,R.integer.dl_keycode_apostrophe));

        keyCodeMap.put(getstring(context,R.string.dl_keylabel_comma),getstring(context,R.integer.dl_keycode_comma));

        keyCodeMap.put(getstring(context,R.string.dl_keylabel_period),getstring(context,R.integer.dl_keycode_period));

        keyCodeMap.put(getstring(context,R.string.dl_keylabel_divide),getstring(context,R.integer.dl_keycode_divide));

        // Scroll entries use signed literals: down is "-1" and up is "1". Up shares its value with
        // the left-mouse entries, so the caller must know from context whether the code means a
        // button or a wheel step.
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_scroll_down_show),"-1");//滚轮下
        keyCodeMap.put(getstring(context,R.string.dl_keylabel_scroll_up_show),"1");//滚轮上

        // Numpad digits use consecutive literals, where digit n maps to 144 + n. For example,
        // num_7 gives 144 + 7 = 151 and num_9 gives 153.
        keyCodeMap.put(getstring(context,R.string.dl_keylable_num_0),"144");
        keyCodeMap.put(getstring(context,R.string.dl_keylable_num_1),"145");
        keyCodeMap.put(getstring(context,R.string.dl_keylable_num_2),"146");
        keyCodeMap.put(getstring(context,R.string.dl_keylable_num_3),"147");
        keyCodeMap.put(getstring(context,R.string.dl_keylable_num_4),"148");
        keyCodeMap.put(getstring(context,R.string.dl_keylable_num_5),"149");
        keyCodeMap.put(getstring(context,R.string.dl_keylable_num_6),"150");
        keyCodeMap.put(getstring(context,R.string.dl_keylable_num_7),"151");
        keyCodeMap.put(getstring(context,R.string.dl_keylable_num_8),"152");
        keyCodeMap.put(getstring(context,R.string.dl_keylable_num_9),"153");

        // A second set of numpad labels (Num0 to Num9) repeats the same 144 to 153 codes, so
        // either spelling on a key gives the same result.
        keyCodeMap.put(getstring(context,R.string.dl_keylable_Num0),"144");//num 0
        keyCodeMap.put(getstring(context,R.string.dl_keylable_Num1),"145");
        keyCodeMap.put(getstring(context,R.string.dl_keylable_Num2),"146");
        keyCodeMap.put(getstring(context,R.string.dl_keylable_Num3),"147");
        keyCodeMap.put(getstring(context,R.string.dl_keylable_Num4),"148");
        keyCodeMap.put(getstring(context,R.string.dl_keylable_Num5),"149");
        keyCodeMap.put(getstring(context,R.string.dl_keylable_Num6),"150");
        keyCodeMap.put(getstring(context,R.string.dl_keylable_Num7),"151");
        keyCodeMap.put(getstring(context,R.string.dl_keylable_Num8),"152");
        keyCodeMap.put(getstring(context,R.string.dl_keylable_Num9),"153");
    }

    /**
     * Returns the code for an exact label text match, or null when the label was never registered.
     * Matching is on the resolved resource text, so a label that differs in case or whitespace
     * finds nothing unless an alias above covers it.
     */
    public  static  String getKeyCode(String keyLabel){
        // Fails fast when init has not run, so a missing init surfaces as an exception rather than
        // as a null that looks like an unknown label.
        if (keyCodeMap == null) throw new IllegalStateException("KeyCode Util not init");
        // HashMap.get yields null for an absent key, including a null label that was never stored.
        // The cast cannot fail because init only stores String values.
        return (String) keyCodeMap.get(keyLabel);
    }
    /**
     * Thin wrapper over Context.getString that init uses for every resource id, for both the label
     * side and the code side.
     */
    public static String getstring(Context context,int id){
        return context.getString(id);
    }
}
