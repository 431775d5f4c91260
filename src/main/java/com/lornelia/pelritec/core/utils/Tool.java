package com.lornelia.pelritec.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.Base64;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import app.keyboard.event.StreamQualitySetting;
import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.base.db.SPController;
import com.lornelia.pelritec.core.binding.helper.GyroscopeManager;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyConfig;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.SwitchKeyboard;

import java.util.List;

/**
 * The SDK's shared session state. mGameId is the game of the running session; the keyboard API
 * sends it with the layout list, search and save requests. mGStreamApp is the running session's
 * app data, set by the game view. Also holds the stored watch and sensor modes and the checks on
 * held key combinations and keyboard layouts.
 */
public class Tool {

    public static String mGameId;

    /**
     * The choices of the floating menu's quality and voice panels. enabled marks the chosen one;
     * the panel's adapter moves it when another choice is tapped.
     */
    public static ArrayList<StreamQualitySetting> mQualityDatas = new ArrayList<>(Arrays.asList(
            new StreamQualitySetting(StreamQualitySetting.Companion.getAutoQuality(), false),
            new StreamQualitySetting(StreamQualitySetting.Companion.getLowQuality(), false),
            new StreamQualitySetting(StreamQualitySetting.Companion.getNormalQuality(), false),
            new StreamQualitySetting(StreamQualitySetting.Companion.getHighQuality(), false),
            new StreamQualitySetting(StreamQualitySetting.Companion.getUltraClearQuality(), false)));
    public static ArrayList<StreamQualitySetting> mVoiceDatas = new ArrayList<>(Arrays.asList(
            new StreamQualitySetting(StreamQualitySetting.Companion.getVoiceOn(), false),
            new StreamQualitySetting(StreamQualitySetting.Companion.getVoiceOff(), false)));
    public static ArrayList<StreamQualitySetting> voiceDatas = mVoiceDatas;

    /**
     * Saves obj (which must be Serializable) under key as Base64 text of its serialized bytes; a
     * write error leaves the key unchanged.
     */
    public static void setObject(Context context, String key, Object obj) {
        if (context == null) {
            return;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("dl_obj", Context.MODE_PRIVATE);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try (ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream)) {
            objectOutputStream.writeObject(obj);
            String text = new String(Base64.encode(byteArrayOutputStream.toByteArray(), Base64.DEFAULT), StandardCharsets.UTF_8);
            sharedPreferences.edit().putString(key, text).commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads back what setObject stored under key; a missing key or a read error gives null.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getObject(Context context, String key, Class<T> clazz) {
        if (context == null) {
            return null;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("dl_obj", Context.MODE_PRIVATE);
        if (!sharedPreferences.contains(key)) {
            return null;
        }
        byte[] buffer = Base64.decode(sharedPreferences.getString(key, null), Base64.DEFAULT);
        try (ObjectInputStream objectInputStream = new ObjectInputStream(new ByteArrayInputStream(buffer))) {
            return (T) objectInputStream.readObject();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Makes locale the default and this context's resource locale.
     */
    public static void setAppLanguage(Context context, Locale locale) {
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.fontScale = 1f;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocale(locale);
            config.setLocales(new LocaleList(locale));
        } else {
            config.locale = locale;
        }
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    /**
     * Plays the SVGA animation of the assets file name in svgaView.
     */
    public static void loadAssetsSvgaImg(Context context, SVGAImageView svgaView, String name) {
        new SVGAParser(context).decodeFromAssets(name, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(com.opensource.svgaplayer.SVGAVideoEntity videoItem) {
                svgaView.setVideoItem(videoItem);
                svgaView.startAnimation();
            }

            @Override
            public void onError() {
            }
        });
    }

    public static GStreamApp mGStreamApp;

    /** Watch mode 1 keeps the keyboard shown, 2 hides it after 5 s, 3 after 10 s. */
    public static void saveWatchMode(int mode) {
        SPController.getInstance().setIntValue(SPController.id.KEY_WATCH_MODE, mode);
    }

    public static int getWatchMode() {
        return SPController.getInstance().getIntValue(SPController.id.KEY_WATCH_MODE, 3);
    }

    /** The text keyboard's transparency seek bar progress (0-100); keys are opaque until one is saved. */
    public static void saveTextKeyboardAlpha(int alpha) {
        SPController.getInstance().setIntValue(SPController.id.KEY_TEXT_KEYBOARD_ALPHA, alpha);
    }

    public static int getTextKeyboardAlpha() {
        return SPController.getInstance().getIntValue(SPController.id.KEY_TEXT_KEYBOARD_ALPHA, 100);
    }

    /** Stored per product code; 0 means no mode was chosen for that game. */
    public static void saveSensorMode(String productCode, int mode) {
        SPController.getInstance().setIntValue(SPController.id.KEY_SENSOR_MODE + productCode, mode);
    }

    public static int getSensorMode(String productCode) {
        return SPController.getInstance().getIntValue(SPController.id.KEY_SENSOR_MODE + productCode, 0);
    }

    /** A layout of keyboard type 3 is a gamepad (handle) layout. */
    public static boolean isHandleKeyboard(KeyboardInfo keyboardInfo) {
        return keyboardInfo != null && keyboardInfo.getKeyboard_type() == 3;
    }

    /**
     * The held-key checks take the codes currently down. Type 1 means Android key codes
     * (Ctrl 113, Esc 111, Shift 59, Alt 57, Forward Del 112), otherwise Windows virtual-key codes
     * (Ctrl 162/163, Shift 160/161, Alt 164/165, Esc 27, Del 46). Ctrl+Esc opens the Start menu.
     */
    public static boolean isWin(List<Integer> codes) {
        return isWin(codes, 0);
    }

    public static boolean isWin(List<Integer> codes, int type) {
        return type == 1 ? codes.contains(113) && codes.contains(111) : isCtrl(codes) && codes.contains(27);
    }

    public static boolean isCtrlShiftEsc(List<Integer> codes) {
        return isCtrlShiftEsc(codes, 0);
    }

    public static boolean isCtrlShiftEsc(List<Integer> codes, int type) {
        return type == 1 ? codes.contains(113) && codes.contains(59) && codes.contains(111)
                : isCtrl(codes) && (codes.contains(160) || codes.contains(161)) && codes.contains(27);
    }

    public static boolean isCtrlAltDel(List<Integer> codes) {
        return isCtrlAltDel(codes, 0);
    }

    public static boolean isCtrlAltDel(List<Integer> codes, int type) {
        return type == 1 ? codes.contains(113) && codes.contains(57) && codes.contains(112)
                : isCtrl(codes) && (codes.contains(164) || codes.contains(165)) && codes.contains(46);
    }

    private static boolean isCtrl(List<Integer> codes) {
        return codes.contains(162) || codes.contains(163);
    }

    /** True when the layout has a switch-keyboard key (key style 6). */
    public static boolean isContainSwitchKeyboard(List<KeyConfig> keyConfigs) {
        for (KeyConfig keyConfig : keyConfigs) {
            if (keyConfig != null && keyConfig.getKeyStyle() == 6) {
                return true;
            }
        }
        return false;
    }

    /** Index of the entry describing the layout itself (relation type 1), or -1. */
    public static int findSwitchKeyboardMainKeyIndex(List<SwitchKeyboard> switchKeyboards) {
        if (switchKeyboards != null) {
            for (int i = 0; i < switchKeyboards.size(); i++) {
                if (switchKeyboards.get(i).getRelationType() == 1) {
                    return i;
                }
            }
        }
        return -1;
    }

    /** The switch targets of every switch-keyboard key (key style 6) in the layout. */
    public static List<SwitchKeyboard> getSwitchkeyboardList(List<KeyConfig> keyConfigs) {
        List<SwitchKeyboard> switchKeyboards = new ArrayList<>();
        for (KeyConfig keyConfig : keyConfigs) {
            if (keyConfig != null && keyConfig.getKeyStyle() == 6 && keyConfig.getSwitchKeyboards() != null) {
                switchKeyboards.addAll(keyConfig.getSwitchKeyboards());
            }
        }
        return switchKeyboards;
    }

    /** True when one of the switch targets is the keyboard with this id. */
    public static boolean isContainKeyId(int keyId, List<SwitchKeyboard> switchKeyboards) {
        for (SwitchKeyboard switchKeyboard : switchKeyboards) {
            if (switchKeyboard.getKey_id() != null && switchKeyboard.getKey_id() == keyId) {
                return true;
            }
        }
        return false;
    }

    /** Sensor modes 5 and 6 turn tilting into key presses (see GyroscopeManager.mSensorMode). */
    public static boolean isOpenKeySensorMode() {
        int mode = GyroscopeManager.getInstance().mSensorMode;
        return mode == 5 || mode == 6;
    }
}
