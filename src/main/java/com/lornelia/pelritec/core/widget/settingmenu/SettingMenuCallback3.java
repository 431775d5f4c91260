package com.lornelia.pelritec.core.widget.settingmenu;

/**
 * @describe 空的标记接口
 */
public interface SettingMenuCallback3 {
}
