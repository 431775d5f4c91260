/*
 * Callback interface whose implementers supply the single no-argument backRoom action.
 */
package com.lornelia.pelritec.core.widget.settingmenu;

public interface OnLiveListener {

    void backRoom();
}
