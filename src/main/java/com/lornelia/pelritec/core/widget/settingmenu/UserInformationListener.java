/*
 * The listener UseInformationLayer keeps (setOnUserInformationListener). A SettingMenuLayout
 * registers itself and the layer runs the clicks through its settings listener; any other
 * listener must be an UseInformationLayer.OnUserInformationListener, which gets the click calls.
 */
package com.lornelia.pelritec.core.widget.settingmenu;

public interface UserInformationListener {
}
