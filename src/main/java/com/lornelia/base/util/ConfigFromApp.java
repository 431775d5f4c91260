package com.lornelia.base.util;

import com.lornelia.pelritec.core.bean.ShareData;

/**
 * Settings the host app hands to the SDK at run time: the share content of the in-game share
 * menu (null: the SDK's own), and whether the external input-device prompt is shown.
 */
public class ConfigFromApp {
    public static ShareData SHARE_DATA;
    public static boolean SHOW_EXTERNAL_DIALOG = true;
}
