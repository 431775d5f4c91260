package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting;

/**
 * 键位设置相关marker
 */
public interface KeySettingMarker {
}
