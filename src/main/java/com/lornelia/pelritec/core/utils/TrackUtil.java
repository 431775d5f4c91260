/*
 * Static helpers that turn user actions in the game-stream client into analytics events: each
 * method builds a small map of string properties and passes it to DLAnalysisAgent under a fixed
 * event name, always with the application context from AppInfo. Most methods turn a boolean into
 * "1" or "0", or pass a caller string through unchanged. A few do more. trackKeyboardClose also
 * posts a keyboard-mode event on EventCenter. trackTouchMode sets a profile property and flushes
 * instead of tracking. The keyboard reports get their values from private helpers that summarize a
 * keyboard's key list, classify its author or build a key label. The only shared state is four
 * SPController flags, which tarckProductCodeReleaseKeyboardUpLoad reports once and then resets;
 * the class itself holds no fields beyond two constant event names.
 */
package com.lornelia.pelritec.core.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.base.components.AppInfo;
import com.lornelia.base.db.SPController;
import com.lornelia.base.util.GsonHelper;
import com.lornelia.games.analysis.DLAnalysisAgent;
import com.lornelia.pelritec.core.R;
import com.lornelia.pelritec.core.constant.ConstantData;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyConfig;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeysInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.AutoHideKeyboardEvent;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import config.AppFlags;

public class TrackUtil {
    /**
     * Event name used only by trackKeyboardTitle for clicks on the keyboard-edit navigation bar.
     */
    private static final String KEY_VIRTURL_KEYBOARD_NAVIGATION_BUTTON = "virturl_keyboard_navigation_button";
    /**
     * Event name used by trackLrSwitch, which reports under the property
     * real_time_monitoring_action, the same property trackMonitorEnable sends under its own event.
     */
    private static final String KEY_CONTROL_PANEL_LR = "control_panel_LR";

    /**
     * 全屏按钮行为（全屏/缩小）
     *
     * @param action 0：缩小，1：全屏
     */
    public static void trackFullScreen(boolean action) {
        Map<String, Object> map = new HashMap<>(1);
        // true is reported as "1" (full screen) and false as "0" (shrink), as strings rather than
        // booleans.
        map.put("control_panel_full_screen_result", action ? "1" : "0");
        DLAnalysisAgent.getInstance().AnalysysTrack(AppInfo.getContext(), "control_panel_full_screen", map);
    }

    /**
     * 画质切换行为 流畅/超清
     *
     * @param action 0：流畅，1：超清
     */
    public static void trackQuality(String action) {
        Map<String, Object> map = new HashMap<>(1);
        // The caller's string goes through unchanged and is not checked, so the caller must pass
        // "0" or "1".
        map.put("control_panel_quality_result", action);
        DLAnalysisAgent.getInstance().AnalysysTrack(AppInfo.getContext(), "control_panel_quality", map);
    }

    /**
     * 鼠标模式切换（鼠标/自动）
     *
     * @param action 0：自动，1：鼠标
     */
    public static void trackMouseMode(String action) {
        Map<String, Object> map = new HashMap<>(1);
        map.put("control_panel_touch_mouse_result", action);
        DLAnalysisAgent.getInstance().AnalysysTrack(AppInfo.getContext(), "control_panel_touch_mouse", map);
    }

    /**
     * 触控鼠标选择引导
     *
     * @param action true 上报 1，false 上报 0
     */
    public static void trackMouseModeGuide(boolean action) {
        Map<String, Object> map = new HashMap<>(1);
        map.put("control_panel_touch_mouse_result", action ? "1" : "0");
        // Uses the same property key as trackMouseMode but the selection_touch_mouse event, so
        // guide choices and panel toggles are told apart by event name.
        DLAnalysisAgent.getInstance().AnalysysTrack(AppInfo.getContext(), "selection_touch_mouse", map);
    }

    /**
     * LR键开关
     *
     * @param action true：开，false：关
     */
    public static void trackLrSwitch(boolean action) {
        Map<String, Object> map = new HashMap<>();
        map.put("real_time_monitoring_action", action ? "1" : "0");
        DLAnalysisAgent.getInstance().AnalysysTrack(AppInfo.getContext(), KEY_CONTROL_PANEL_LR, map);
    }


    /**
     * 触摸 LR 统计
     *
     * @param action true 上报 1，false 上报 2
     */
    public static void trackTouchLR(boolean action) {
        Map<String, Object> map = new HashMap<>();
        // Unlike the other switches, false is reported as "2", not "0"; port is always the integer
        // 1, not a string.
        map.put("control_panel_touch_result", action ? String.valueOf(1) : String.valueOf(2));
        map.put("port", 1);
        DLAnalysisAgent.getInstance().AnalysysTrack(AppInfo.getContext(), "control_panel_touch_LR", map);
    }

    /**
     * 震动开关
     *
     * @param action true：开，false:关
     */
    public static void trackShock(boolean action) {
        Map<String, Object> map = new HashMap<>(1);
        // true becomes "1" and false "0".
        map.put("control_panel_shock_action", action ? "1" : "0");
        DLAnalysisAgent.getInstance().AnalysysTrack(AppInfo.getContext(), "control_panel_shock", map);
    }


    /**
     * 语音开关
     *
     * @param action true:开
     */
    public static void trackVoiceOpen(boolean action) {
        Map<String, Object> map = new HashMap<>(1);
        map.put("control_panel_voice_action", action ? "1" : "0");
        DLAnalysisAgent.getInstance().AnalysysTrack(AppInfo.getContext(), "control_panel_voice", map);
    }

    /**
     * 退出云游
     */
    public static void trackLogout(String name) {
        Map<String, Object> map = new HashMap<>(1);
        // The caller's name is recorded as the position from which the logout was triggered.
        map.put("service_logout_event_position", name);
        DLAnalysisAgent.getInstance().AnalysysTrack(AppInfo.getContext(), "service_logout", map);
    }

    /**
     * 触控方式切换
     *
     * @param borm true:鼠标模式 false:触控模式
     */
    public static void trackTouchOrMouse(boolean borm) {
        Map<String, Object> map = new HashMap<>(1);
        // Same event as trackMouseMode but a different property key, so the two kinds of report
        // can be filtered apart.
        map.put("selection_touch_mouse_result", borm ? "1" : "0");
        DLAnalysisAgent.getInstance().AnalysysTrack(AppInfo.getContext(), "control_panel_touch_mouse", map);
    }

    /**
     * 触控方式押点
     *
     * @param borm true:触摸模式 false:鼠标模式
     */
    public static void trackTouchMode(boolean borm) {
        Map<String, Object> map = new HashMap<>(1);
        // Stored as a user profile property rather than an event, and the boolean goes in as is,
        // not as "1" or "0".
        map.put("istouch_operate_mode", borm);
        DLAnalysisAgent.getInstance().AnalysysProfileSet(AppInfo.getContext(), map);
        // A flush is requested right after the profile set; no other method in this class flushes.
        DLAnalysisAgent.getInstance().AnalysysFlush(AppInfo.getContext());
    }

    /**
     * 实时监控
     */
    public static void trackMonitorEnable(boolean monitor) {
        Map<String, Object> map = new HashMap<>(1);
        // true becomes "1" and false "0".
        map.put("real_time_monitoring_action", monitor ? "1" : "0");
        DLAnalysisAgent.getInstance().AnalysysTrack(AppInfo.getContext(), "real_time_monitoring", map);
    }

    /**
     * 输入法检测事件
     */
    public static void trackInputDetection(String action) {
        Map<String, Object> map = new HashMap<>(1);
        map.put("Input_method_detection_value", action);
        // ConstantData.IS_ZSWK only chooses the event name; the property key and value are the
        // same on both branches.
        if (ConstantData.IS_ZSWK){
            DLAnalysisAgent.getInstance().AnalysysTrack(AppInfo.getContext(), "zswk_Input_method_detection", map);
        }else{
            DLAnalysisAgent.getInstance().AnalysysTrack(AppInfo.getContext(), "Input_method_detection", map);
        }
    }

    /**
     * 控制面板事件点击
     */
    public static void trackControlPannel(String action) {
        Map<String, Object> map = new HashMap<>(1);
        // This single-argument overload sends control_panel_event; the three-argument overload
        // below sends control_panel_event_new.
        map.put("control_panel_event_position", action);
        DLAnalysisAgent.getInstance().AnalysysTrack(AppInfo.getContext(), "control_panel_event", map);
    }


    /**
     * 连接中推广时段统计
     */
    public static void trackEntryPeriod(String period) {
        Map<String, Object> map = new HashMap<>(1);
        map.put("connecting_promotion_period", period);
        DLAnalysisAgent.getInstance().AnalysysTrack(AppInfo.getContext(), "connecting_promotion_period", map);
    }

    /**
     * 游戏透明度操作
     *
     * @param action 取大 变小 复位
     */
    public static void trackTrans(String action) {
        Map<String, Object> map = new HashMap<>(1);
        map.put("control_transparency_position", action);
        DLAnalysisAgent.getInstance().AnalysysTrack(AppInfo.getContext(), "control_transparency", map);
    }

    /**
     * 点击控制面板，点击某个功能项的时候上报
     */
    public static void trackControlPannel(String shock, String text, String action) {
        Map<String, Object> map = new HashMap<>(3);
        map.put("control_panel_shock_action", shock);
        // A null or empty text is replaced by the localized dl_menu_click_this_function string, so
        // alter_string always carries a value.
        map.put("alter_string", TextUtils.isEmpty(text) ? getString(R.string.dl_menu_click_this_function) : text);
        map.put("control_panel_event_position", action);
        DLAnalysisAgent.getInstance().AnalysysTrack(AppInfo.getContext(), "control_panel_event_new", map);
    }


    // 控制引导统计
    public static void trackControlGuidance(String position, String action) {
        Map<String, Object> map = new HashMap<>();
        // Both values are passed as given. trackClickGameTeachGuide and trackClickGameTeachAction
        // send this same event with position preset.
        map.put("control_guidance_position", position);
        map.put("control_guidance_action", action);
        DLAnalysisAgent.getInstance().AnalysysTrack(AppInfo.getContext(), "control_guidance", map);
    }

    /**
     * 游戏教程弹窗点击
     */
    public static void trackClickGameTeachGuide() {
        Map<String, Object> map = new HashMap<>(1);
        // Fixed position "3" and action "6". trackClickGameTeachAction keeps position "3" but lets
        // the caller choose the action.
        map.put("control_guidance_position", "3");
        map.put("control_guidance_action", "6");
        DLAnalysisAgent.getInstance().AnalysysTrack(AppInfo.getContext(), "control_guidance", map);
    }

    /**
     * 游戏教程按钮点击
     */
    public static void trackClickGameTeachAction(String action) {
        Map<String, Object> map = new HashMap<>(1);
        map.put("control_guidance_position", "3");
        map.put("control_guidance_action", action);
        DLAnalysisAgent.getInstance().AnalysysTrack(AppInfo.getContext(), "control_guidance", map);

    }

    /**
     * 自动键盘弹出开关点击
     */
    public static void trackAutoKeyboard(boolean on) {
        Map<String, Object> map = new HashMap<>(1);
        // true becomes "1" and false "0".
        map.put("control_panel_popup_text_action", on ? "1" : "0");
        DLAnalysisAgent.getInstance().AnalysysTrack(AppInfo.getContext(), "control_panel_popup_text", map);
    }

    /**
     * 虚拟键盘文字操作统计：12 上报 0，11 上报 1，13 上报 2，其余上报 20
     */
    public static void trackKeyboardTxt(int type) {
        // Mapping, traced: 12 gives "0", 11 gives "1", 13 gives "2", and any other value, for
        // example 0, gives "20". Every branch goes through trackKeyboardClose, so each call also
        // posts a keyboard-mode event.
        if (type == 12) {
            trackKeyboardClose("0");
        } else if (type == 11) {
            trackKeyboardClose("1");
        } else if (type == 13) {
            trackKeyboardClose("2");
        } else {
            trackKeyboardClose("20");
        }
    }

    /**
     * 发送键盘模式事件，并上报虚拟键盘文字关闭统计
     */
    public static void trackKeyboardClose(String type) {
        // The event is posted before tracking, and its code depends on AppFlags.isKeyboardMode at
        // call time: 102 when set, 100 otherwise. Any caller of this method or of trackKeyboardTxt
        // triggers the post.
        EventBus.getDefault().post(new AutoHideKeyboardEvent(AppFlags.isKeyboardMode ? 102 : 100));

        Map<String, Object> map = new HashMap<>(1);
        // Shares the virturl_keyboard_txt event with trackKeyboardEvent; the property key tells a
        // close from a click.
        map.put("virturl_keyboard_txt_close", type);
        DLAnalysisAgent.getInstance().AnalysysTrack(AppInfo.getContext(), "virturl_keyboard_txt", map);
    }

    /**
     * 虚拟键盘点击事件统计
     */
    public static void trackKeyboardEvent(String event) {
        Map<String, Object> map = new HashMap<>(1);
        // Same event as trackKeyboardClose, but under the click key, and with no EventCenter post.
        map.put("virturl_keyboard_txt_click", event);
        DLAnalysisAgent.getInstance().AnalysysTrack(AppInfo.getContext(), "virturl_keyboard_txt", map);
    }

    /**
     * 编辑虚拟键盘页，导航按钮的点击事件上报
     */
    public static void trackKeyboardTitle(String type) {
        Map<String, Object> map = new HashMap<>();
        // The navigation button type is reported under the same property name that the
        // keyboard-edit events use for their end action.
        map.put("virturl_keyboard_edit_end", type);
        GSLog.info("vkvkvk 导航条按键： " + type);
        DLAnalysisAgent.getInstance().AnalysysTrack(AppInfo.getContext(), KEY_VIRTURL_KEYBOARD_NAVIGATION_BUTTON, map);
    }

    /**
     * 选择一个键盘
     */
    public static void trackUseKeyboard(String keyboardType, String name, String viewPosition, KeyboardInfo keyboardInfo, KeysInfo keysInfo) {
        Map<String, Object> map = new HashMap<>(3);
        // The three basic properties are always sent; configuration is added only below.
        map.put("keyboard_type", keyboardType);
        map.put("keyboard_type_name", name);
        map.put("keyboard_type_position", viewPosition);

        // The summary is computed and attached only when keysInfo is non-null.
        // getKeysConfiguartion returns null only for a null keysInfo, so the attached value is
        // either "" or a label list.
        if (keysInfo != null) {
            String keysConfiguartion = getKeysConfiguartion(keyboardInfo, keysInfo);
            map.put("configuration", keysConfiguartion);
            GSLog.info("vkvkvk 使用某个键盘 configuration : " + keysConfiguartion);
        }

        DLAnalysisAgent.getInstance().AnalysysTrack(AppInfo.getContext(), "virturl_keyboard_list_selection", map);
        GSLog.info("vkvkvk 使用某个键盘 : " + keyboardType + " , name = " + name + " , position = " + viewPosition);
    }

    /**
     * 连接修复结果统计
     *
     * @param connectRepair true 判断连接游戏是否已经修复
     */
    public static void doConnectAnalysis(boolean connectRepair) {
        Map<String, Object> map = new HashMap<>(1);
        map.put("connect_repair_result", connectRepair ? "1" : "0");
        DLAnalysisAgent.getInstance().AnalysysTrack(AppInfo.getContext(), "connect_repair", map);
    }

    private static String getString(int resId) {
        // Resolves a string resource through the application context, so the reported labels come
        // from the app's localized resources.
        return AppInfo.getContext().getString(resId);
    }

    /**
     * 根据按键配置生成键盘组成描述，用于数据统计
     */
    private static String getKeysConfiguartion(KeyboardInfo keyboardInfo, KeysInfo keysInfo) {
        if (keysInfo == null) {
            return null;
        }

        // keyConfigs stays null when key_info is empty, and the empty-list check below catches
        // that case.
        List<KeyConfig> keyConfigs = null;
        if (!TextUtils.isEmpty(keysInfo.getKey_info())) {
            // 0 普通按键  1摇杆按键  2组合建
            keyConfigs = GsonHelper.getGson().fromJson(keysInfo.getKey_info(), new TypeToken<List<KeyConfig>>() {
            }.getType());
        }
        // A keyboard with no parsed keys yields "", even if it has line info, and even for types 2
        // and 3.
        if (CommonUtils.isListEmpty(keyConfigs)) {
            return "";
        }

        boolean hasLine = false;
        // Line info counts only when it is longer than two characters. A two-character value is
        // treated the same as no line info.
        if (TextUtils.isEmpty(keysInfo.getLine_info()) || keysInfo.getLine_info().length() <= 2) {
            hasLine = false;
        } else {
            hasLine = true;
        }

        boolean hasSomething;

        // Keyboard types 2 and 3 take a short path. The summary always starts with the
        // dl_trance_hand label, adds the rocker label if any key has style 1, and adds the line
        // label if hasLine is set. Example: a type 2 keyboard with one style-1 key and line_info
        // of length 10 gives hand, rocker and line labels joined by commas.
        if (2 == keyboardInfo.getKeyboard_type() || 3 == keyboardInfo.getKeyboard_type()) {
            hasSomething = false;
            // The loop does not stop at the first style-1 key; only whether any key matched
            // affects the result.
            for (KeyConfig keyConfig : keyConfigs) {
                if (1 == keyConfig.getKeyStyle()) {
                    hasSomething = true;
                }
            }

            String result = AppInfo.getContext().getString(R.string.dl_trance_hand);

            if (hasSomething) {
                result += ("," + AppInfo.getContext().getString(R.string.dl_trance_rocker));
            }

            if (hasLine) {
                result += ("," + AppInfo.getContext().getString(R.string.dl_trance_line));
            }
            return result;
        }

        // The remaining types sort each key into one kind. The flags record only presence, so ten
        // normal keys report the same as one.
        boolean hasRocker = false;
        boolean hasNormal = false;
        boolean hasMouse = false;
        boolean hasSkill = false;
        boolean hasCombination = false;
        boolean hasFire = false;

        for (KeyConfig keyConfig : keyConfigs) {
            // Style 0 keys split three ways. A key name equal to the dl_keylabel_keyboard_fire
            // label counts as fire. Otherwise, the real name is searched for the left, right,
            // middle, scroll-down and scroll-up labels; the key name is searched instead only when
            // the real name is empty. A match counts as mouse, and anything else as normal.
            if (0 == keyConfig.getKeyStyle()) {
                String keyname = keyConfig.getKeyName();
                String keyRealName = keyConfig.getKeyRealName();
                if (!TextUtils.isEmpty(keyname) && keyname.equals(getString(R.string.dl_keylabel_keyboard_fire))) {
                    hasFire = true;
                } else if (!TextUtils.isEmpty(keyRealName)
                        ? keyRealName.contains(getString(R.string.dl_keylabel_leftkey)) ||
                        keyRealName.contains(getString(R.string.dl_keylabel_rightkey)) ||
                        keyRealName.contains(getString(R.string.dl_keylabel_middlekey)) ||
                        keyRealName.contains(getString(R.string.dl_keylabel_scroll_down_show)) ||
                        keyRealName.contains(getString(R.string.dl_keylabel_scroll_up_show))
                        : !TextUtils.isEmpty(keyname) && (keyname.contains(getString(R.string.dl_keylabel_leftkey)) ||
                        keyname.contains(getString(R.string.dl_keylabel_rightkey)) ||
                        keyname.contains(getString(R.string.dl_keylabel_middlekey)) ||
                        keyname.contains(getString(R.string.dl_keylabel_scroll_down_show)) ||
                        keyname.contains(getString(R.string.dl_keylabel_scroll_up_show)))) {
                    hasMouse = true;
                } else {
                    hasNormal = true;
                }
            } else if (2 == keyConfig.getKeyStyle() || 4 == keyConfig.getKeyStyle()) {
                hasCombination = true;
            } else if (1 == keyConfig.getKeyStyle()) {
                hasRocker = true;
            } else if (3 == keyConfig.getKeyStyle()) {
                hasSkill = true;
            }
        }

        // Labels are appended in a fixed order: rocker, mouse, normal, combination, skill, fire,
        // line. A comma goes before each one except the first, and isFirst records whether
        // anything has been written yet. Example: one normal key, one style-3 key and line info
        // give the normal, skill and line labels, comma-separated.
        String result = "";
        boolean isFirst = true;
        if (hasRocker) {
            isFirst = false;
            result += getString(R.string.dl_trance_rocker);
        }
        if (hasMouse) {
            if (isFirst) {
                isFirst = false;
                result += getString(R.string.dl_trance_mouse);
            } else {
                result += ("," + getString(R.string.dl_trance_mouse));
            }
        }
        if (hasNormal) {
            if (isFirst) {
                isFirst = false;
                result += getString(R.string.dl_trance_normal);
            } else {
                result += ("," + getString(R.string.dl_trance_normal));
            }
        }
        if (hasCombination) {
            if (isFirst) {
                isFirst = false;
                result += getString(R.string.dl_trance_combination);
            } else {
                result += ("," + getString(R.string.dl_trance_combination));
            }
        }
        if (hasSkill) {
            if (isFirst) {
                isFirst = false;
                result += getString(R.string.dl_trance_skill);
            } else {
                result += ("," + getString(R.string.dl_trance_skill));
            }
        }
        if (hasFire) {
            if (isFirst) {
                isFirst = false;
                result += getString(R.string.dl_trance_fire);
            } else {
                result += ("," + getString(R.string.dl_trance_fire));
            }
        }

        // Line is the last label, so isFirst no longer matters after this and is not cleared; if
        // nothing else matched, the result is the line label alone.
        if (hasLine) {
            if (isFirst) {
                result += getString(R.string.dl_trance_line);
            } else {
                result += ("," + getString(R.string.dl_trance_line));
            }
        }

        return result;
    }

    /**
     * 编辑按键
     */
    public static void tranceEditKeyboardAction(KeyboardInfo keyboardInfo, String keyboard_edit_type) {
        // A null keyboard sends no event at all.
        if (keyboardInfo == null) {
            return;
        }

        Map<String, Object> map = new HashMap<>();
        // A keyboard without a name is reported under the localized dl_new_create_keboard label.
        map.put("keyboard_type_name", TextUtils.isEmpty(keyboardInfo.getKey_name()) ? getString(R.string.dl_new_create_keboard) : keyboardInfo.getKey_name());
        // The edit type is derived from the keyboard's stored type and author; see
        // getTrackKeyboardType for the order of the checks.
        map.put("keyboard_edit_type", getTrackKeyboardType(keyboardInfo.getKeyboard_type(), keyboardInfo.getAuthorname()));
        map.put("virturl_keyboard_edit_end", String.valueOf(keyboard_edit_type));
        DLAnalysisAgent.getInstance().AnalysysTrack(AppInfo.getContext(), "virturl_keyboard_edit", map);
    }

    /**
     * 自定义键盘功能使用统计
     *
     * @param name 功能名称
     * @param code 产品码
     */
    private static void tarckKeyboardFun(Context context, String name, String code) {
        // Sends one end_statistics_diykeyboard event per call, pairing a feature name with the
        // product code.
        Map<String, Object> map = new HashMap<>(2);
        map.put("image_name", name);
        map.put("productcode", code);
        DLAnalysisAgent.getInstance().AnalysysTrack(AppInfo.getContext(), "end_statistics_diykeyboard", map);
    }


    /**
     * Sends one event for each custom-keyboard feature whose SPController flag is set, then clears
     * all four flags. The next call therefore reports only features flagged again since. An empty
     * code returns before any flag is read or cleared, so the flags survive until a call with a
     * real code. Example: skill and switch flags set give two events, and then all four flags read
     * false.
     */
    public static void tarckProductCodeReleaseKeyboardUpLoad(Context context, String code) {
        if (TextUtils.isEmpty(code)) {
            return;
        }

        if (SPController.getInstance().getBooleanValue("key_is_skill_upload", false)) {
            tarckKeyboardFun(context, "技能环", code);
        }
        if (SPController.getInstance().getBooleanValue("key_is_combination_upload", false)) {
            tarckKeyboardFun(context, "组合键", code);
        }
        if (SPController.getInstance().getBooleanValue("key_is_combo_upload", false)) {
            tarckKeyboardFun(context, "连招键", code);
        }
        if (SPController.getInstance().getBooleanValue("key_is_switch_upload", false)) {
            tarckKeyboardFun(context, "切换键盘", code);
        }

        // The reset runs after all four reads, whichever flags were set.
        SPController.getInstance().setBooleanValue("key_is_skill_upload", false);
        SPController.getInstance().setBooleanValue("key_is_combination_upload", false);
        SPController.getInstance().setBooleanValue("key_is_combo_upload", false);
        SPController.getInstance().setBooleanValue("key_is_switch_upload", false);
    }

    /**
     * 编辑 自定义技能按钮 停止编辑
     */
    public static void tranceSkillCircleEdit(int fullScreen, KeyboardInfo keyboardInfo, int keyboard_edit_type, String title_type) {
        Map<String, Object> map = new HashMap<>();

        // Unlike tranceEditKeyboardAction, the type passed to getTrackKeyboardType is the
        // fullScreen argument, not the keyboard's type. keyboardInfo is read without a null check,
        // so callers must pass one.
        map.put("keyboard_edit_type", getTrackKeyboardType(fullScreen, keyboardInfo.getAuthorname()));
        map.put("keyboard_type_name", keyboardInfo.getKey_name());
        // The integer end action is sent as its decimal string.
        map.put("virturl_keyboard_edit_end", String.valueOf(keyboard_edit_type));
        map.put("title_type", title_type);
        GSLog.info("vkvkvk 技能环编辑 : " + keyboard_edit_type + " , " + title_type);
        DLAnalysisAgent.getInstance().AnalysysTrack(AppInfo.getContext(), "virturl_keyboard_edit_skill", map);
    }

    /**
     * 编辑 自定义组合键 停止编辑
     */
    public static void tranceCombinationEdit(int fullScreen, KeyboardInfo keyboardInfo, int keyboard_edit_type, String title_type) {
        Map<String, Object> map = new HashMap<>();

        // Builds the same properties as tranceSkillCircleEdit, under the combo edit event and
        // without logging.
        map.put("keyboard_edit_type", getTrackKeyboardType(fullScreen, keyboardInfo.getAuthorname()));
        map.put("keyboard_type_name", keyboardInfo.getKey_name());
        map.put("virturl_keyboard_edit_end", String.valueOf(keyboard_edit_type));
        map.put("title_type", title_type);

        DLAnalysisAgent.getInstance().AnalysysTrack(AppInfo.getContext(), "virturl_keyboard_edit_combo", map);
    }

    public static void tranceVkeyboardPage(String title_type, String virturl_keyboard_edit_end) {
        Map<String, Object> map = new HashMap<>();

        // Both strings are sent as given; the log line is written before tracking.
        map.put("title_type", title_type);
        map.put("virturl_keyboard_edit_end", virturl_keyboard_edit_end);
        GSLog.info("vkvkvk 页面布局点击 : " + title_type + " , " + virturl_keyboard_edit_end);
        DLAnalysisAgent.getInstance().AnalysysTrack(AppInfo.getContext(), "virturl_keyboard_page_layout", map);
    }

    /**
     * 键盘编辑类型：作者为空返回 1，类型 1/2 返回 -1，其余按作者区分
     *
     * @param type       键盘类型
     * @param authorInfo 键盘作者
     */
    public static String getTrackKeyboardType(int type, String authorInfo) {
        // The order of checks decides the result. An empty author gives "1" before the type is
        // looked at, so type 1 or 2 with no author still gives "1". Types 1 and 2 with an author
        // give "-1". Otherwise, an author matching AppFlags.defaultAuthorName ignoring case gives
        // "1", exactly "dlyunad" gives "2", and anything else gives "0". Example: type 4 with
        // author "DLYUNAD" gives "0", because that last match is case-sensitive.
        if (TextUtils.isEmpty(authorInfo)) {
            return "1";
        }
        if (1 == type || 2 == type) {
            return "-1";
        }
        if (authorInfo.equalsIgnoreCase(AppFlags.defaultAuthorName)) {
            return "1";
        } else if (authorInfo.equals("dlyunad")) {
            return "2";
        } else {
            return "0";
        }
    }

    /**
     * 统计用的按键名称，手柄类型 2/3 时带手柄前缀
     *
     * @param handleType
     * @param keyName
     * @return
     */
    public static String getTrackKeyName(int handleType, int viewType, int keyCode, String keyName) {
        // For viewType 1, key codes 101 through 108 each return a fixed localized label at once,
        // ignoring handleType and keyName; any other code falls through to the rule below.
        if (viewType == 1) {
            if (keyCode == 108) {
                return getString(R.string.dl_gkeyboard_cross);
            } else if (keyCode == 107) {
                return getString(R.string.dl_gkeyboard_ls);
            } else if (keyCode == 105) {
                return getString(R.string.dl_gkeyboard_ls_combination);
            } else if (keyCode == 106) {
                return getString(R.string.dl_gkeyboard_rs);
            } else if (keyCode == 102) {
                return getString(R.string.dl_gkeyboard_direction_rocker);
            } else if (keyCode == 101) {
                return getString(R.string.dl_gkeyboard_wasd_rocker);
            } else if (keyCode == 104) {
                return getString(R.string.dl_gkeyboard_direction_key);
            } else if (keyCode == 103) {
                return getString(R.string.dl_gkeyboard_wasd_key);
            }
        }

        // Handle types 2 and 3 wrap the key name in the dl_gkeyboard_handle label with full-width
        // parentheses. Example: handleType 2 and keyName "A" give the handle label followed by
        // "（A）". Other types return keyName unchanged.
        return handleType != 3 && handleType != 2 ? keyName
                : getString(R.string.dl_gkeyboard_handle) + "（" + keyName + "）";
    }

    /**
     * 加速结果统计
     */
    public static void trackAccelerateAction(String result, String code) {
        Map<String, Object> map = new HashMap<>(2);
        // Uses the connect_repair_result property name under a separate event, together with the
        // product code.
        map.put("connect_repair_result", result);
        map.put("productcode", code);
        DLAnalysisAgent.getInstance().AnalysysTrack(AppInfo.getContext(), "huawei_cdn", map);
    }

    /**
     * 应用错误上报
     */
    public static void trackError(String type, String errorCode, String tne) {
        Map<String, Object> map = new HashMap<>(3);
        // All three values are sent as given; tne goes under the key "$tne".
        map.put("type", type);
        map.put("errorcode", errorCode);
        map.put("$tne", tne);
        DLAnalysisAgent.getInstance().AnalysysTrack(AppInfo.getContext(), "application_error", map);
    }

    /**
     * 网络引导提示点击
     */
    public static void trackFreeFlowClick(String triggerNumber, String idcName, String text) {
        Map<String, Object> map = new HashMap<>(1);
        // Three properties are sent even though the map was sized for one; HashMap grows as
        // needed.
        map.put("trigger_number", triggerNumber);
        map.put("idc_name", idcName);
        map.put("alter_string", text);
        DLAnalysisAgent.getInstance().AnalysysTrack(AppInfo.getContext(), "net_guidance_tips", map);
    }

    /**
     * 控制面板广告位统计
     */
    public static void trackRadioAd(String triggerNumber, String adType, String title, GStreamApp app) {
        Map<String, Object> map = new HashMap<>();
        map.put("trigger_numbe", triggerNumber);
        map.put("title", title);
        // The five config fields are attached only when both app and its config are present.
        // Otherwise the event carries only the trigger number, title and ad type.
        if (app != null && app.getConfigInfo() != null) {
            map.put("appkey", app.getConfigInfo().getAppkey());
            map.put("channel", app.getConfigInfo().getChannel());
            map.put("app_version", app.getConfigInfo().getAppVersion());
            map.put("membershiplevel", app.getConfigInfo().getMemberShipLevel());
            map.put("partner_code", app.getConfigInfo().getPartnerCode());
        }
        map.put("ad_type", adType);
        DLAnalysisAgent.getInstance().AnalysysTrack(AppInfo.getContext(), "control_banner", map);
    }

    /**
     * 自定义键盘设置统计
     */
    public static void trackSettingDiyKeyboard(String editType, String typeName, String action, String imageName) {
        // Logs all four values before tracking; action is sent under the control_guidance_action
        // key.
        GSLog.info("vkvkvk track diy : " + editType + " , " + typeName + ", " + action + " ， " + imageName);
        Map<String, Object> map = new HashMap<>();
        map.put("keyboard_edit_type", editType);
        map.put("keyboard_type_name", typeName);
        map.put("image_name", imageName);
        map.put("control_guidance_action", action);
        DLAnalysisAgent.getInstance().AnalysysTrack(AppInfo.getContext(), "setting_diykeyboard", map);
    }

    /**
     * 文字键盘打开方式，为空时上报 2
     */
    public static void trackWordKeyboardOpenType(String openType) {
        Map<String, Object> map = new HashMap<>(1);
        // A null or empty open type is reported as "2"; any other value is passed through.
        map.put("virturl_keyboard_opentype", TextUtils.isEmpty(openType) ? "2" : openType);
        DLAnalysisAgent.getInstance().AnalysysTrack(AppInfo.getContext(), "virturl_keyboard_opentype", map);
    }
}
