package com.lornelia.pelritec.core.widget.settingmenu;

/**
 * Type of the setting menu's clicked-item listener.
 */
public interface OnClickedSettingItemListener {
}
