/*
 * Builds, once per process, a static lookup from the visible text of key labels to key code
 * strings, and answers lookups against it. init reads every label from string resources through
 * the supplied context. It pairs each label with either a literal code or whatever getStringRes
 * returns for an integer resource id, so the keys depend on the resource text current at that
 * moment. getKeyCode is the only read path and needs init to have run first: it throws before
 * that, and returns null for any label that was never put. Several labels share one code, and when
 * two label texts are equal the later put wins.
 */
package app.pelritec.keyicon;

import android.content.Context;

import com.lornelia.pelritec.core.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Within this class only init assigns keyLabelMap; the field is public and static, so one map is
 * shared by every caller in the process.
 */
public class KeyCodeUtil {
    // Key label text -> key code, filled by init()
    public static Map<String, String> keyLabelMap;

    /**
     * Thin wrapper over Context.getString. init passes it both string ids for labels and integer
     * ids for codes, and a resource id that cannot be resolved makes getString throw, so that
     * exception propagates out of init.
     */
    public static String getStringRes(Context context, int resId) {
        return context.getString(resId);
    }

    /**
     * Looks the label up by exact String equality, so case, spacing and the display language in
     * effect at init all matter. A label that init never put gives null rather than an error, so
     * callers need their own fallback for it.
     */
    public static String getKeyCode(String label) {
        // A null map means init has not run in this process yet; failing loudly here keeps that
        // case apart from an unknown label, which returns null.
        if (keyLabelMap == null) {
            throw new IllegalStateException("KeyCode Util not init");
        } else {
            return keyLabelMap.get(label);
        }
    }

    /**
     * Can be called repeatedly, but only the first call fills the map. Each key comes from a
     * string resource, and each value is either a literal String or the result of getStringRes on
     * an integer resource id. Order only matters where two label texts coincide, since HashMap.put
     * keeps the last value given for a key.
     */
    public static void init(Context context) {
        // Returning early keeps the first build: later calls, even with another context or after a
        // configuration change, leave the existing entries and their label text as they were.
        if (keyLabelMap != null) {
            return;
        }
        // Only resource lookups use this context, and no reference to it or to the caller's
        // context is kept once init returns.
        context = context.getApplicationContext();
        // The field is assigned to the empty map before the first put, so from this line on
        // getKeyCode no longer throws.
        keyLabelMap = new HashMap<>();
        // The first seven entries use literal codes instead of resources: the fire label and both
        // left-key labels give "1", the two right-key labels and the right-mouse label give "3",
        // and the middle-key label gives "2".
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_keyboard_fire), String.valueOf(1));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_leftkey), String.valueOf(1));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_leftkey_en), String.valueOf(1));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_rightkey), String.valueOf(3));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_rightkey_en), String.valueOf(3));
        keyLabelMap.put(getStringRes(context, R.string.dl_keyboard_mouse_right), String.valueOf(3));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_middlekey), String.valueOf(2));

        // Each digit label 0 to 9 takes its code from the integer resource of the same digit, e.g.
        // dl_keylabel_4 stores what getStringRes returns for dl_keycode_4.
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_0), getStringRes(context, R.integer.dl_keycode_0));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_1), getStringRes(context, R.integer.dl_keycode_1));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_2), getStringRes(context, R.integer.dl_keycode_2));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_3), getStringRes(context, R.integer.dl_keycode_3));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_4), getStringRes(context, R.integer.dl_keycode_4));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_5), getStringRes(context, R.integer.dl_keycode_5));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_6), getStringRes(context, R.integer.dl_keycode_6));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_7), getStringRes(context, R.integer.dl_keycode_7));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_8), getStringRes(context, R.integer.dl_keycode_8));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_9), getStringRes(context, R.integer.dl_keycode_9));

        // Same pairing for the twelve function-key labels F1 to F12, each to its own integer
        // resource.
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_f1), getStringRes(context, R.integer.dl_keycode_f1));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_f2), getStringRes(context, R.integer.dl_keycode_f2));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_f3), getStringRes(context, R.integer.dl_keycode_f3));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_f4), getStringRes(context, R.integer.dl_keycode_f4));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_f5), getStringRes(context, R.integer.dl_keycode_f5));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_f6), getStringRes(context, R.integer.dl_keycode_f6));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_f7), getStringRes(context, R.integer.dl_keycode_f7));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_f8), getStringRes(context, R.integer.dl_keycode_f8));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_f9), getStringRes(context, R.integer.dl_keycode_f9));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_f10), getStringRes(context, R.integer.dl_keycode_f10));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_f11), getStringRes(context, R.integer.dl_keycode_f11));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_f12), getStringRes(context, R.integer.dl_keycode_f12));

        // Lower-case letter labels a to j. For a and b the label resource name carries a 0 suffix
        // while the code resource is the plain letter, and the same naming appears below for x and
        // y.
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_a0), getStringRes(context, R.integer.dl_keycode_a));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_b0), getStringRes(context, R.integer.dl_keycode_b));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_c), getStringRes(context, R.integer.dl_keycode_c));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_d), getStringRes(context, R.integer.dl_keycode_d));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_e), getStringRes(context, R.integer.dl_keycode_e));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_f), getStringRes(context, R.integer.dl_keycode_f));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_g), getStringRes(context, R.integer.dl_keycode_g));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_h), getStringRes(context, R.integer.dl_keycode_h));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_i), getStringRes(context, R.integer.dl_keycode_i));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_j), getStringRes(context, R.integer.dl_keycode_j));

        // Letters k to z continue the one-label-per-letter pairing with the same resource naming.
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_k), getStringRes(context, R.integer.dl_keycode_k));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_l), getStringRes(context, R.integer.dl_keycode_l));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_m), getStringRes(context, R.integer.dl_keycode_m));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_n), getStringRes(context, R.integer.dl_keycode_n));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_o), getStringRes(context, R.integer.dl_keycode_o));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_p), getStringRes(context, R.integer.dl_keycode_p));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_q), getStringRes(context, R.integer.dl_keycode_q));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_r), getStringRes(context, R.integer.dl_keycode_r));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_s), getStringRes(context, R.integer.dl_keycode_s));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_t), getStringRes(context, R.integer.dl_keycode_t));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_u), getStringRes(context, R.integer.dl_keycode_u));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_v), getStringRes(context, R.integer.dl_keycode_v));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_w), getStringRes(context, R.integer.dl_keycode_w));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_x0), getStringRes(context, R.integer.dl_keycode_x));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_y0), getStringRes(context, R.integer.dl_keycode_y));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_z), getStringRes(context, R.integer.dl_keycode_z));

        // Upper-case labels reuse the lower-case code resources, so each letter has two label keys
        // with one value, e.g. dl_keylabel_A and dl_keylabel_a0 both store the result for
        // dl_keycode_a. If the two label texts happen to be equal, the second put just rewrites
        // the same value.
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_A), getStringRes(context, R.integer.dl_keycode_a));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_B), getStringRes(context, R.integer.dl_keycode_b));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_C), getStringRes(context, R.integer.dl_keycode_c));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_D), getStringRes(context, R.integer.dl_keycode_d));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_E), getStringRes(context, R.integer.dl_keycode_e));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_F), getStringRes(context, R.integer.dl_keycode_f));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_G), getStringRes(context, R.integer.dl_keycode_g));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_H), getStringRes(context, R.integer.dl_keycode_h));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_I), getStringRes(context, R.integer.dl_keycode_i));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_J), getStringRes(context, R.integer.dl_keycode_j));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_K), getStringRes(context, R.integer.dl_keycode_k));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_L), getStringRes(context, R.integer.dl_keycode_l));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_M), getStringRes(context, R.integer.dl_keycode_m));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_N), getStringRes(context, R.integer.dl_keycode_n));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_O), getStringRes(context, R.integer.dl_keycode_o));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_P), getStringRes(context, R.integer.dl_keycode_p));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_Q), getStringRes(context, R.integer.dl_keycode_q));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_R), getStringRes(context, R.integer.dl_keycode_r));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_S), getStringRes(context, R.integer.dl_keycode_s));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_T), getStringRes(context, R.integer.dl_keycode_t));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_U), getStringRes(context, R.integer.dl_keycode_u));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_V), getStringRes(context, R.integer.dl_keycode_v));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_W), getStringRes(context, R.integer.dl_keycode_w));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_X), getStringRes(context, R.integer.dl_keycode_x));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_Y), getStringRes(context, R.integer.dl_keycode_y));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_Z), getStringRes(context, R.integer.dl_keycode_z));

        // Two different space labels resolve to one code, so either spelling looks up the same
        // value.
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_blank_space), getStringRes(context, R.integer.dl_keycode_space));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_space), getStringRes(context, R.integer.dl_keycode_space));
        // Shift is the one modifier given a literal code, "59", instead of an integer resource, so
        // editing the keycode resources does not change it.
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_shift), String.valueOf(59));
        // Ctrl maps only to the left-side control resource, and the two Win labels below likewise
        // map only to the left-side windows resource.
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_ctrl), getStringRes(context, R.integer.dl_keycode_control_left));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_alt), getStringRes(context, R.integer.dl_keycode_alt));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_tab), getStringRes(context, R.integer.dl_keycode_tab));
        // Both escape spellings, lower and upper case, point to the same escape code resource.
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_esc), getStringRes(context, R.integer.dl_keycode_escape));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_ESC), getStringRes(context, R.integer.dl_keycode_escape));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_insert), getStringRes(context, R.integer.dl_keycode_insert));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_delete), getStringRes(context, R.integer.dl_keycode_delete));
        // Page up and down, home and end each pair one label with one code resource.
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_page_up), getStringRes(context, R.integer.dl_keycode_page_up));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_page_down), getStringRes(context, R.integer.dl_keycode_page_down));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_home), getStringRes(context, R.integer.dl_keycode_home));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_end), getStringRes(context, R.integer.dl_keycode_end));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_enter), getStringRes(context, R.integer.dl_keycode_enter));
        // The label named back stores the backspace code resource.
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_back), getStringRes(context, R.integer.dl_keycode_backspace));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_win), getStringRes(context, R.integer.dl_keycode_windows_left));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_Win), getStringRes(context, R.integer.dl_keycode_windows_left));
        // Three caps labels, caps, Caps and capslock, share the caps code.
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_caps), getStringRes(context, R.integer.dl_keycode_caps));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_Caps), getStringRes(context, R.integer.dl_keycode_caps));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_capslock), getStringRes(context, R.integer.dl_keycode_caps));
        // Each arrow direction is registered under three labels, the plain one, a backup and a
        // hint variant, all giving the same code; down, up, left and right follow this pattern in
        // that order.
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_arrow_down), getStringRes(context, R.integer.dl_keycode_arrow_down));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_arrow_down_backup), getStringRes(context, R.integer.dl_keycode_arrow_down));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_arrow_down_hint), getStringRes(context, R.integer.dl_keycode_arrow_down));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_arrow_up), getStringRes(context, R.integer.dl_keycode_arrow_up));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_arrow_up_backup), getStringRes(context, R.integer.dl_keycode_arrow_up));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_arrow_up_hint), getStringRes(context, R.integer.dl_keycode_arrow_up));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_arrow_left), getStringRes(context, R.integer.dl_keycode_arrow_left));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_arrow_left_backup), getStringRes(context, R.integer.dl_keycode_arrow_left));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_arrow_left_hint), getStringRes(context, R.integer.dl_keycode_arrow_left));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_arrow_right), getStringRes(context, R.integer.dl_keycode_arrow_right));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_arrow_right_backup), getStringRes(context, R.integer.dl_keycode_arrow_right));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_arrow_right_hint), getStringRes(context, R.integer.dl_keycode_arrow_right));
        // Punctuation labels, one code resource each; the label named back_splash pairs with the
        // back_slash code resource.
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_tilde), getStringRes(context, R.integer.dl_keycode_tilde));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_minus), getStringRes(context, R.integer.dl_keycode_minus));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_plus), getStringRes(context, R.integer.dl_keycode_plus));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_left_bracket), getStringRes(context, R.integer.dl_keycode_left_bracket));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_right_bracket), getStringRes(context, R.integer.dl_keycode_right_bracket));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_back_splash), getStringRes(context, R.integer.dl_keycode_back_slash));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_semicolon), getStringRes(context, R.integer.dl_keycode_semicolon));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_apostrophe), getStringRes(context, R.integer.dl_keycode_apostrophe));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_comma), getStringRes(context, R.integer.dl_keycode_comma));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_period), getStringRes(context, R.integer.dl_keycode_period));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_divide), getStringRes(context, R.integer.dl_keycode_divide));
        // Scroll labels carry a signed literal instead of a code resource: down gives "-1" and up
        // gives "1". The up value equals the left-key value from the first block; the keys are
        // distinct labels, so both entries stay, but a caller seeing "1" cannot tell which label
        // produced it.
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_scroll_down_show), String.valueOf(-1));
        keyLabelMap.put(getStringRes(context, R.string.dl_keylabel_scroll_up_show), String.valueOf(1));


        // Numeric-pad labels use literal consecutive codes: digit n gives 144 + n, e.g. num_0
        // gives "144" and num_7 gives "151", ending at "153" for num_9.
        keyLabelMap.put(getStringRes(context, R.string.dl_keylable_num_0), "144");
        keyLabelMap.put(getStringRes(context, R.string.dl_keylable_num_1), "145");
        keyLabelMap.put(getStringRes(context, R.string.dl_keylable_num_2), "146");
        keyLabelMap.put(getStringRes(context, R.string.dl_keylable_num_3), "147");
        keyLabelMap.put(getStringRes(context, R.string.dl_keylable_num_4), "148");
        keyLabelMap.put(getStringRes(context, R.string.dl_keylable_num_5), "149");
        keyLabelMap.put(getStringRes(context, R.string.dl_keylable_num_6), "150");
        keyLabelMap.put(getStringRes(context, R.string.dl_keylable_num_7), "151");
        keyLabelMap.put(getStringRes(context, R.string.dl_keylable_num_8), "152");
        keyLabelMap.put(getStringRes(context, R.string.dl_keylable_num_9), "153");

        // A second spelling of the same ten numeric-pad labels stores identical values, so both
        // spellings resolve alike; any label text equal to one already put is replaced with the
        // same number.
        keyLabelMap.put(getStringRes(context, R.string.dl_keylable_Num0), "144");
        keyLabelMap.put(getStringRes(context, R.string.dl_keylable_Num1), "145");
        keyLabelMap.put(getStringRes(context, R.string.dl_keylable_Num2), "146");
        keyLabelMap.put(getStringRes(context, R.string.dl_keylable_Num3), "147");
        keyLabelMap.put(getStringRes(context, R.string.dl_keylable_Num4), "148");
        keyLabelMap.put(getStringRes(context, R.string.dl_keylable_Num5), "149");
        keyLabelMap.put(getStringRes(context, R.string.dl_keylable_Num6), "150");
        keyLabelMap.put(getStringRes(context, R.string.dl_keylable_Num7), "151");
        keyLabelMap.put(getStringRes(context, R.string.dl_keylable_Num8), "152");
        keyLabelMap.put(getStringRes(context, R.string.dl_keylable_Num9), "153");
    }
}
