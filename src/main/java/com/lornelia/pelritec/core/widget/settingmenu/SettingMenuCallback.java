/*
 * Declares no methods; it only serves as a type name.
 */
package com.lornelia.pelritec.core.widget.settingmenu;

public interface SettingMenuCallback {
}
