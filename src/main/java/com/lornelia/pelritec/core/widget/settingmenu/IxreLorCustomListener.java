/*
 * The listener role of IxreLorCustomSelectLayer (the custom shutdown-time picker). It declares
 * nothing: the layer casts its listener back to the SettingMenuLayout that registered itself and
 * hands the chosen minutes to that layout's ixreLorMenu.
 */
package com.lornelia.pelritec.core.widget.settingmenu;

public interface IxreLorCustomListener {
}
