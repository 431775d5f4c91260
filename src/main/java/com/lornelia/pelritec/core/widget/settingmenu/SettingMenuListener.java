/*
 * Declares no methods; the listeners shown here cast it to SettingMenuActions before use.
 */
package com.lornelia.pelritec.core.widget.settingmenu;

public interface SettingMenuListener {
}
