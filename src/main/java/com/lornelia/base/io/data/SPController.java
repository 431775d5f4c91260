/*
 * Keeps app settings in one private SharedPreferences file named after the package, and turns the
 * stored streaming choices into a GameConfiguration. The single instance comes from getInstance.
 * init must run first, because every typed getter and setter calls validInit and throws
 * IllegalStateException otherwise. loadGameConfig builds the shared config field from the stored
 * keys. setQuality, setResolutionAndFps and setVideoFormat each write a key and then update that
 * same config, so loadGameConfig must have run before them.
 */
package com.lornelia.base.io.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;


import com.lornelia.pelritec.core.bean.INoProguard;
import com.lornelia.pelritec.core.utils.GSLog;

import com.lornelia.base.util.MResource;

public class SPController implements INoProguard {
    /**
     * Set only by init, and checked by validInit before any preference access.
     */
    private boolean isInited = false;
    private SharedPreferences sp;
    /**
     * One editor is created in init and reused by all setters. Each setter commits at once, so no
     * change waits for a later call.
     */
    private SharedPreferences.Editor editor;
    private static final boolean DEFAULT_ENABLE_USB_DRIVER = true;
    private static final boolean DEFAULT_ENABLE_BATTERY_SAVER_MODE = true;
    private static final boolean DEFAULT_ONSCREEN_CONTROLLER = false;
    private static final boolean DEFAULT_MULTI_CONTROLLER = true;
    private static final boolean DEFAULT_LIST_MODE = false;
    private static final boolean DEFAULT_HOST_AUDIO = false;
    private static final boolean DEFAULT_STRETCH = false;
    private static final boolean DEFAULT_SOPS = true;
    private static final boolean DEFAULT_DISABLE_TOASTS = false;
    private static final boolean DEFAULT_ENABEL_51_SURROUND = false;
    /**
     * Defaults used when a key is absent. With 720p60 the bitrate table below gives 4000.
     */
    private static final String DEFAULT_VIDEO_FORMAT = "auto";
    private static final boolean DEFAULT_USB_DRIVER = true;
    private static final String DEFAULT_LANGUAGE = "default";
    private static final String DEFAULT_RES_FPS = "720p60";

    private static final int DEFAULT_DEADZONE = 10;
    /**
     * Fallback bitrate when the stored resolution string matches none of the known ones.
     */
    private static final int DEFAULT_BITRATE = 4000;

    /**
     * Per-resolution defaults used by getDefaultBitrate when no bitrate has been stored: 720p
     * gives 4000, 1080p gives 6000, and 1440p and 4K give 8000.
     */
    private static final int BITRATE_DEFAULT_720_30 = 4000;
    private static final int BITRATE_DEFAULT_720_60 = 4000;
    private static final int BITRATE_DEFAULT_1080_30 = 6000;
    private static final int BITRATE_DEFAULT_1080_60 = 6000;
    private static final int BITRATE_DEFAULT_1440_30 = 8000;
    private static final int BITRATE_DEFAULT_1440_60 = 8000;
    private static final int BITRATE_DEFAULT_4K_30 = 8000;
    private static final int BITRATE_DEFAULT_4K_60 = 8000;

    /**
     * Values returned by getVideoFormat and copied into config.videoFormat: auto is 0, forced on
     * is -1 and forced off is 1.
     */
    public static final int FORCE_H265_ON = -1;
    public static final int FORCE_H265_0FF = 1;
    public static final int AUTOSELCET_H265 = 0;

    /**
     * Equals the count of the quality flags below, 0 through 4.
     */
    public static final int QUALITY_TOTAL_GEAR =5;

    /**
     * Grades returned by getBitrateGrade and accepted by setQuality. AUTO is only ever returned;
     * setQuality sends it to the normal bitrate through its default case.
     */
    public static final int QUAILTIY_FLAG_LOW = 0;
    public static final int QUALITTY_FLAG_NORMAL= 1;
    public static final int QUALITY_FLAG_HIGH = 2;
    public static final int QUALITY_FLAG_ULTRA_CLEAR = 3;
    public static final int QUALITY_FLAG_AUTO = 4;

    /**
     * Bitrates stored for each grade. getBitrateGrade and getQualityStr map back only on an exact
     * match, so any other stored number reads as normal.
     */
    public static final int QUAILTIY_LOW_BITRATE = 2000;
    public static final int QUALITY_NORMAL_BITRATE = 4000;
    public static final int QUALITY_HIGHT_BITRATE = 6000;
    public static final int QUALITY_ULTRA_CLAER_BITRATE = 8000;

    /**
     * Key names shared with callers. Changing one of these strings leaves any value saved under
     * the old name unread.
     */
    public static class id implements INoProguard {
        public static final String KEY_AUDIO_PERMISSION_TIPS_SHOW = "key_audio_permission_tips_show";

        public static final String KEY_MOUSE_MODE = "key_mouse_mode";
        public static final String KEY_FRAME_SCALE = "key_frame_scale";

        public static final String KEY_GYROSCOPE_MODE = "key_gyroscope_mode";
        public static final String KEY_GYROSCOPE_SENSITIVITY = "key_gyroscope_sensitivity";
        public static final String KEY_MOUSE_SPPED_INDEX = "key_mouse_speed_index";
        public static final String KEY_GYROSCOPE_DEFAULT_ANGLE = "key_gyroscope_default_angle";

        public static final String KEY_USE_CLIPBOARD = "key_use_clipboard";
        public static final String KEY_RELIABLE_MODE = "key_reliable_mode";
        public static final String KEY_WHETHER_THE_DEVICE_IS_ROOT = "key_whether_the_device_is_root";
        public static final String KEY_ENABLE_TEST_NETWORK_DELAY = "key_enable_test_network_delay";
        public static final String KEY_GACCOUNT_ASSISTANT_CLICK_TIME = "key_auto_gaccount_assistant_click_time";
        public static final String KEY_WORDKEYBOARD_GUIDE_COUNT = "key_wordkeyboard_guide_count";
        public static final String KEY_AUTO_QUALITY_BITRATE = "key_auto_quality_bitrate";

        public final static String KEY_LIST_MODE = "key_list_mode";
        public final static String KEY_VIDEO_FORMAT = "video_format";
        public final static String KEY_ENABLE_USB_DRIVER = "key_enabele_usb_driver";
        public final static String KEY_ENABLE_BATTEERY_SAVER_MODE = "key_enable_battery_saver_mode";
        public final static String KEY_ENABLE_ONSCREEN_CONTROLLER = "key_enable_onscreen_controls";
        public final static String KEY_RES_FPS = "key_res_fps";
        public final static String KEY_RES_BITRATE_SEEKBAR = "key_res_bitrate_seekbar";
        public final static String KEY_SEEKBAR_DEADZONE = "key_seekbar_deadzone";
        public final static String KEY_LIST_LANGUAGE = "key_list_language";
        public final static String KEY_CHECKBOX_DISABLE_WARNINGS = "key_checkbox_disable_warnings";
        public final static String KEY_ENABLE_SOPS = "key_enable_sops";
        public final static String KEY_ENABEL_STRETCH_VIDEO = "key_enabel_stretch_video";
        public final static String KEY_CHECKBOX_HOST_AUDIO = "key_checkbox_host_audio";
        public final static String KEY_ENABEL_51_SURROUND = "key_enabel_51_surround";
        public final static String KEY_IS_AUTO_QUALITY = "key_is_auto_quality";
        public final static String KEY_ENABLE_MULTI_CONTROLLER = "key_multi_controller";
    }

    /**
     * The instance is created on the first call, when the holder class is initialized.
     */
    public static SPController getInstance() {
        return SPControllerHoder.INSTANCE;
    }

    /**
     * Uses the package name as the file name in private mode. Calling init again replaces sp and
     * editor with ones from the given context.
     */
    public void init(Context context) {
        sp = context.getSharedPreferences(context.getPackageName(),
                Context.MODE_PRIVATE);
        editor = sp.edit();

        isInited = true;
    }

    /**
     * Getters return the supplied default when the key is absent; validInit throws first if init
     * has not run.
     */
    public String getString(String key, String value) {
        validInit();
        return sp.getString(key, value);
    }

    public int getIntValue(String key, int value) {
        validInit();
        return sp.getInt(key, value);
    }

    public boolean removeValue(String key) {
        validInit();
        // A null or empty key returns false without touching the file. Otherwise the result is the
        // success flag of commit, which writes synchronously. The setters below follow the same
        // pattern.
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        editor.remove(key);
        return editor.commit();
    }

    /**
     * Removes every key in the file, including ones this class does not define, and ignores the
     * commit result.
     */
    public void clear() {
        validInit();
        editor.clear();
        editor.commit();
    }

    public boolean setIntValue(String key, int value) {
        validInit();
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        editor.putInt(key, value);
        return editor.commit();
    }

    public boolean setStringValue(String key, String value) {
        validInit();
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        editor.putString(key, value);
        return editor.commit();
    }

    public float getFloatValue(String key, float value) {
        validInit();
        return sp.getFloat(key, value);
    }

    public long getLongValue(String key, long value) {
        validInit();
        return sp.getLong(key, value);
    }

    public boolean getBooleanValue(String key, boolean value) {
        validInit();
        return sp.getBoolean(key, value);
    }


    public boolean setBooleanValue(String key, boolean value) {
        validInit();
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public boolean setFloatVaule(String key, float value) {
        validInit();
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        editor.putFloat(key, value);
        return editor.commit();
    }

    public boolean setLongValue(String key, long value) {
        validInit();
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        editor.putLong(key, value);
        return editor.commit();
    }

    /**
     * Guard called at the start of each accessor. It throws if init has not run.
     */
    public void validInit() {
        if (!isInited) {
            throw new IllegalStateException("Please initiallize SPController");
        }
    }

    /*Game*/
    public GameConfiguration config;

    /**
     * Replaces config with a new object each time, so any earlier reference keeps the old values.
     * Resolution must be read first because getResolutionAndFps writes into config. Bitrate comes
     * from getAutoQualityBitrate when auto quality is on, and from the stored value or the
     * resolution default otherwise.
     */
    public void loadGameConfig() {
        config = new GameConfiguration();
        getResolutionAndFps();
        config.bitrate = isAutoBitrate() ? getAutoQualityBitrate() : getBitrate();
        config.videoFormat = getVideoFormat();
        config.deadzonePercentage = getIntValue(id.KEY_SEEKBAR_DEADZONE
                , DEFAULT_DEADZONE);
        config.language = getString(id.KEY_LIST_LANGUAGE
                , DEFAULT_LANGUAGE);
        config.disableWarnings = getBooleanValue(id.KEY_CHECKBOX_DISABLE_WARNINGS
                , DEFAULT_DISABLE_TOASTS);
        config.enableSops = getBooleanValue(id.KEY_ENABLE_SOPS
                , DEFAULT_SOPS);
        config.stretchVideo = getBooleanValue(id.KEY_ENABEL_STRETCH_VIDEO
                , DEFAULT_STRETCH);
        config.playHostAudio = getBooleanValue(id.KEY_CHECKBOX_HOST_AUDIO
                , DEFAULT_HOST_AUDIO);
        config.listMode = getBooleanValue(id.KEY_LIST_MODE
                , DEFAULT_LIST_MODE);
        config.multiController = getBooleanValue(id.KEY_ENABLE_MULTI_CONTROLLER
                , DEFAULT_MULTI_CONTROLLER);
        config.enable51Surround = getBooleanValue(id.KEY_ENABEL_51_SURROUND
                , DEFAULT_ENABEL_51_SURROUND);
        // usbDriver and enableUsbDriver read the same key with the same default of true, so they
        // always hold the same value after loading.
        config.usbDriver = getBooleanValue(id.KEY_ENABLE_USB_DRIVER
                , DEFAULT_USB_DRIVER);
        config.onscreenController = getBooleanValue(id.KEY_ENABLE_ONSCREEN_CONTROLLER
                , DEFAULT_ONSCREEN_CONTROLLER);
        config.enableBatterySaverMode = getBooleanValue(id.KEY_ENABLE_BATTEERY_SAVER_MODE
                , DEFAULT_ENABLE_BATTERY_SAVER_MODE);
        config.enableUsbDriver = getBooleanValue(id.KEY_ENABLE_USB_DRIVER
                , DEFAULT_ENABLE_USB_DRIVER);
        // Mouse speed is stored as an index and converted here; setMouseSpeed keeps it in step
        // afterwards.
        config.mouseSpeed = getMouseSpeed();
    }

    /**
     * Index used when none is saved; it maps to speed 1.0.
     */
    public static final int DEFAULT_MOUSE_SPEED_INDEX = 5;
    public float getMouseSpeed(){
        int index = getIntValue(id.KEY_MOUSE_SPPED_INDEX, DEFAULT_MOUSE_SPEED_INDEX);
        float offset = 0.1f;
       if(index<=3){
            offset = 0.1f;
        }else if(index<=6){
           offset = 0.2f;
       }else {
           offset = 0.4f;
       }
        // Each step away from index 5 changes the speed by 0.1 up to index 3, by 0.2 for indexes 4
        // to 6, and by 0.4 above 6. For example, 3 gives 1 + (-2)(0.1) = 0.8, 6 gives 1.2, 7 gives
        // 1.8 and 8 gives 2.2. Index 0 gives 0.5, and an index of -5 or lower gives zero or less.
        float speed = 1+(index-DEFAULT_MOUSE_SPEED_INDEX)*offset;
        return speed;
    }

    public int getGyroscopeSensitivity() {
        // Returns the stored value plus one, so the default of 5 becomes 6.
        // setGyroscopeSensitivity stores its argument unchanged, so writing back a value read here
        // raises it by one.
        return getIntValue(id.KEY_GYROSCOPE_SENSITIVITY, 5) + 1;
    }

    public void setGyroscopeSensitivity(int value) {
        setIntValue(id.KEY_GYROSCOPE_SENSITIVITY, value);
    }

    /**
     * Also refreshes config.mouseSpeed when config exists. Unlike the other config-updating
     * setters, it works before loadGameConfig.
     */
    public void setMouseSpeed(int index) {
        setIntValue(id.KEY_MOUSE_SPPED_INDEX, index);
        if(config!= null){
            config.mouseSpeed = getMouseSpeed();
        }

    }

    private int getAutoQualityBitrate() {
        return 0;
    }

    /**
     * Stores the grade's bitrate under KEY_RES_BITRATE_SEEKBAR, with unknown grades including AUTO
     * giving 4000, then recomputes config.bitrate, which needs loadGameConfig to have run.
     * KEY_IS_AUTO_QUALITY is left as it is, so while it is true the stored value does not reach
     * config.bitrate.
     */
    public void setQuality(int grade) {
        int value = 0;
        switch (grade) {
            case QUAILTIY_FLAG_LOW:
                value = QUAILTIY_LOW_BITRATE;
                break;
            case QUALITTY_FLAG_NORMAL:
                value = QUALITY_NORMAL_BITRATE;
                break;
            case QUALITY_FLAG_HIGH:
                value = QUALITY_HIGHT_BITRATE;
                break;
            case QUALITY_FLAG_ULTRA_CLEAR:
                value = QUALITY_ULTRA_CLAER_BITRATE;
                break;
            default:
                value = QUALITY_NORMAL_BITRATE;

        }
        SPController.getInstance().setIntValue(id.KEY_RES_BITRATE_SEEKBAR, value);
        config.bitrate = isAutoBitrate() ? getAutoQualityBitrate() : getBitrate();
    }

    /**
     * Builds the quality message shown to the user. setBitrate is divided by 1000 with integer
     * division, so both 6000 and 6500 become 6. In auto mode it compares that figure with
     * getAutoQualityBitrate. If they are equal it returns the plain auto tip. Otherwise it picks a
     * turn-down or turn-up template, formats it with the label of setBitrate, and saves the figure under
     * KEY_AUTO_QUALITY_BITRATE. Outside auto mode it returns the label of the stored bitrate.
     */
    public String getBitrateGradeStrTip(Context context,int setBitrate){
        GSLog.info("----getBitrateGradeStrTip---> "+isAutoBitrate()+" , setBitrate = "+setBitrate);
        String strTip = "";
        int totalbitrate = setBitrate/1000;
        if (isAutoBitrate()) {
            int bitrate = getAutoQualityBitrate();
            StringBuilder builder = new StringBuilder("----getBitrateGradeStrTip---> ").append(isAutoBitrate())
                    .append(" , getAutoQualityBitrate = ");
            builder.append(getAutoQualityBitrate());

            if(bitrate == totalbitrate){
                strTip = context.getString(MResource.getStringId(context, "dl_tip_auto_quality"));
            }else {
                if (bitrate>totalbitrate){
                    strTip = context.getString(MResource.getStringId(context, "dl_auto_turn_down_quality"));
                }else {
                    strTip = context.getString(MResource.getStringId(context, "dl_auto_turn_up_quality"));
                }
                String qualityTip = getQualityStr(context, setBitrate);
                setIntValue(id.KEY_AUTO_QUALITY_BITRATE,totalbitrate);

                strTip = String.format(strTip,qualityTip);
            }
        }else{
            strTip = getQualityStr(context,getBitrate());
        }

        return strTip;
    }
    /**
     * Maps a bitrate to a label's resource name by exact match. Anything else, including 0, gets
     * the normal label.
     */
    private String getQualityStr(Context context,int bitrate){
        String label = "";
        if (bitrate == QUAILTIY_LOW_BITRATE) {
            label = context.getString(MResource.getStringId(context, "dl_tip_low_quality"));
        } else if (bitrate == QUALITY_NORMAL_BITRATE) {
            label = context.getString(MResource.getStringId(context, "dl_tip_normol_quality"));
        } else if (bitrate == QUALITY_HIGHT_BITRATE) {
            label = context.getString(MResource.getStringId(context, "dl_tip_hight_quality"));
        } else if (bitrate == QUALITY_ULTRA_CLAER_BITRATE) {
            label = context.getString(MResource.getStringId(context, "dl_tip_ultra_clear_quality"));
        } else {
            label = context.getString(MResource.getStringId(context, "dl_tip_normol_quality"));
        }
        return label;

    }

    /**
     * Auto mode wins over any stored bitrate. Otherwise exact matches map 2000, 4000, 6000 and
     * 8000 to grades 0 to 3, and any other value, such as 5000, reads as normal (1).
     */
    public int getBitrateGrade() {
        if (isAutoBitrate()) {
            return QUALITY_FLAG_AUTO;//自动
        }

        int grade = QUALITTY_FLAG_NORMAL;
        int bitrate = getBitrate();
        if (bitrate == QUAILTIY_LOW_BITRATE) {
            grade = QUAILTIY_FLAG_LOW;
        } else if (bitrate == QUALITY_NORMAL_BITRATE) {
            grade = QUALITTY_FLAG_NORMAL;
        } else if (bitrate == QUALITY_HIGHT_BITRATE) {
            grade = QUALITY_FLAG_HIGH;
        } else if (bitrate == QUALITY_ULTRA_CLAER_BITRATE) {
            grade = QUALITY_FLAG_ULTRA_CLEAR;
        } else {
            grade = QUALITTY_FLAG_NORMAL;
        }
        return grade;
    }

    /**
     * Returns 0 in auto mode. Otherwise it returns the stored bitrate, falling back to the default
     * for the stored resolution, so 1080p60 with nothing stored gives 6000.
     */
    public int getBitrate() {
        if (isAutoBitrate()) {
            return 0;
        }
        return getIntValue(id.KEY_RES_BITRATE_SEEKBAR, getDefaultBitrate());
    }

    public boolean isAutoBitrate() {
        // Defaults to true, so auto quality stays on until something writes false to this key;
        // nothing in this class does.
        return getBooleanValue(id.KEY_IS_AUTO_QUALITY, true);
    }

    /**
     * Positions 0 to 7 match the ones setResolutionAndFps uses for the same 720p, 1080p, 1440p
     * and 4K strings; every other string returns 0.
     */
    public int getResolutionAndFpsPosition() {
        int position = 0;
        String resFps = getString(id.KEY_RES_FPS
                , DEFAULT_RES_FPS);

        if ("720p30".equals(resFps)) {
            position = 0;
        } else if ("720p60".equals(resFps)) {
            position = 1;
        } else if ("1080p30".equals(resFps)) {
            position = 2;
        } else if ("1080p60".equals(resFps)) {
            position = 3;
        } else if ("1440p30".equals(resFps)) {
            position = 4;
        } else if ("1440p60".equals(resFps)) {
            position = 5;
        } else if ("4K30".equals(resFps)) {
            position = 6;
        } else if ("4K60".equals(resFps)) {
            position = 7;
        } else {
            position = 0;
        }
        return position;
    }

    /**
     * Although named as a getter, it writes width, height and fps into config, so config must
     * exist. Any unknown or empty string falls back to 1280 by 720 at 60 fps.
     */
    public void getResolutionAndFps() {
        String resFps = getString(id.KEY_RES_FPS
                , DEFAULT_RES_FPS);

        if ("720p30".equals(resFps)) {
            config.width = 1280;
            config.height = 720;
            config.fps = 30;
        } else if ("720p60".equals(resFps)) {
            config.width = 1280;
            config.height = 720;
            config.fps = 60;
        } else if ("1080p30".equals(resFps)) {
            config.width = 1920;
            config.height = 1080;
            config.fps = 30;
        } else if ("1080p60".equals(resFps)) {
            config.width = 1920;
            config.height = 1080;
            config.fps = 60;
        } else if ("1440p30".equals(resFps)) {
            config.width = 2560;
            config.height = 1440;
            config.fps = 30;
        } else if ("1440p60".equals(resFps)) {
            config.width = 2560;
            config.height = 1440;
            config.fps = 60;
        } else if ("4K30".equals(resFps)) {
            config.width = 3840;
            config.height = 2160;
            config.fps = 30;
        } else if ("4K60".equals(resFps)) {
            config.width = 3840;
            config.height = 2160;
            config.fps = 60;
        } else {
            config.width = 1280;
            config.height = 720;
            config.fps = 60;
        }
    }

    /**
     * Positions 0 to 7 cover 720p, 1080p, 1440p and 4K, each at 30 and then 60 fps. Any other
     * position stores an empty string, which the read below turns into 720p60. The stored bitrate
     * is not reset, so a resolution change only moves the default used when no bitrate is saved.
     */
    public void setResolutionAndFps(int position) {
        String resFps = "";
        switch (position) {
            case 0://"720p30"
                resFps = "720p30";
                break;
            case 1:
                resFps = "720p60";
                break;
            case 2://"1080p30"
                resFps = "1080p30";
                break;
            case 3:
                resFps = "1080p60";
                break;
            case 4://"1440p30"
                resFps = "1440p30";
                break;
            case 5:
                resFps = "1440p60";
                break;
            case 6://"4K30"
                resFps = "4K30";
                break;
            case 7:
                resFps = "4K60";
                break;
        }

        SPController.getInstance().setStringValue(id.KEY_RES_FPS
                , resFps);

        // Refreshes the size and fps in config at once, which needs loadGameConfig to have run.
        getResolutionAndFps();
    }


    /**
     * Reads the stored resolution and returns its default bitrate. For example, 1440p30 gives 8000
     * and an unknown string gives 4000.
     */
    public int getDefaultBitrate() {
        String resFps = getString(id.KEY_RES_FPS
                , DEFAULT_RES_FPS);

        return getDefaultBitrate(resFps);
    }

    private int getDefaultBitrate(String resFps) {
        int defMaxValue = DEFAULT_BITRATE;

        if ("720p30".equals(resFps)) {
            defMaxValue = BITRATE_DEFAULT_720_30;
        } else if ("720p60".equals(resFps)) {
            defMaxValue = BITRATE_DEFAULT_720_60;
        } else if ("1080p30".equals(resFps)) {
            defMaxValue = BITRATE_DEFAULT_1080_30;
        } else if ("1080p60".equals(resFps)) {
            defMaxValue = BITRATE_DEFAULT_1080_60;
        } else if ("1440p30".equals(resFps)) {
            defMaxValue = BITRATE_DEFAULT_1440_30;
        } else if ("1440p60".equals(resFps)) {
            defMaxValue = BITRATE_DEFAULT_1440_60;
        } else if ("4K30".equals(resFps)) {
            defMaxValue = BITRATE_DEFAULT_4K_30;
        } else if ("4K60".equals(resFps)) {
            defMaxValue = BITRATE_DEFAULT_4K_60;
        }

        return defMaxValue;
    }


    /**
     * List position of the stored format: auto is 0, forceh265 is 1, neverh265 is 2 and anything
     * unknown is 0. setVideoFormat takes the same positions.
     */
    public int getVideoFormatPosition() {
        int defaultPos = 0;
        String format = getString(id.KEY_VIDEO_FORMAT
                , DEFAULT_VIDEO_FORMAT);

        if ("auto".equals(format)) {
            defaultPos = 0;
        } else if ("forceh265".equals(format)) {
            defaultPos = 1;
        } else if ("neverh265".equals(format)) {
            defaultPos = 2;
        }

        return defaultPos;
    }


    /**
     * Uses the same strings as getVideoFormatPosition but maps them to the codec constants, so
     * forceh265 gives -1 here and 1 there. The two results are not interchangeable.
     */
    public int getVideoFormat() {
        int defaultPos = 0;
        String format = getString(id.KEY_VIDEO_FORMAT
                , DEFAULT_VIDEO_FORMAT);

        if ("auto".equals(format)) {
            defaultPos = AUTOSELCET_H265;
        } else if ("forceh265".equals(format)) {
            defaultPos = FORCE_H265_ON;
        } else if ("neverh265".equals(format)) {
            defaultPos = FORCE_H265_0FF;
        }

        return defaultPos;
    }

    /**
     * Any position outside 0 to 2 stores an empty string, which both readers treat as auto. The
     * config update needs loadGameConfig to have run.
     */
    public void setVideoFormat(int position) {
        String format = "";
        switch (position) {
            case 0:
                format = "auto";
                break;
            case 1:
                format = "forceh265";
                break;
            case 2:
                format = "neverh265";
                break;
        }

        SPController.getInstance().setStringValue(id.KEY_VIDEO_FORMAT
                , format);
        config.videoFormat = getVideoFormat();
    }

    /**
     * Holder idiom: the JVM initializes INSTANCE once, on first access, without explicit locking.
     */
    public static final class SPControllerHoder {
        private static final SPController INSTANCE = new SPController();

        private SPControllerHoder() {
        }
    }

    /**
     * Television and leanback devices always get false. Other devices get true when the smallest
     * screen width is under 500 dp, so a 360 dp phone gives true and a 600 dp tablet gives false.
     * A null PackageManager skips the device checks.
     */
    public boolean getDefaultSmallMode(Context context) {
        PackageManager pm = context.getPackageManager();
        if (pm != null) {
            if (pm.hasSystemFeature(PackageManager.FEATURE_TELEVISION)) {
                return false;
            } else if (pm.hasSystemFeature(PackageManager.FEATURE_LEANBACK)) {
                return false;
            }
        }

        return context.getResources().getConfiguration().smallestScreenWidthDp < 500;
    }

    /**
     * Plain holder filled by loadGameConfig and the setters. Its constructor is private, so only
     * SPController creates instances.
     */
    public static class GameConfiguration {
        public int fps;
        public int width;
        public int height;
        public int bitrate;
        /**
         * Holds one of the FORCE_H265_ON, FORCE_H265_0FF or AUTOSELCET_H265 constants, not a list
         * position.
         */
        public int videoFormat;
        public int deadzonePercentage;
        public String language;
        public boolean disableWarnings;
        public boolean enableSops;
        public boolean stretchVideo;
        public boolean playHostAudio;
        public boolean listMode;
        public boolean smallIconMode;
        public boolean multiController;
        public boolean enable51Surround;
        public boolean usbDriver;
        public boolean onscreenController;
        public boolean enableBatterySaverMode;
        public boolean enableUsbDriver;
        /**
         * Speed factor from getMouseSpeed, which is 1.0 at the default index.
         */
        public float mouseSpeed;

        private GameConfiguration() {
        }
    }


}
