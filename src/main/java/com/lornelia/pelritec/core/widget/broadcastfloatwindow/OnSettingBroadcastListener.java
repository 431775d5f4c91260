/*
 * Callback with one method per setting change: four pass boolean toggles, and one passes an
 * integer alpha.
 */
package com.lornelia.pelritec.core.widget.broadcastfloatwindow;

public interface OnSettingBroadcastListener {
    void lockClick(boolean isLock);

    void liveClick(boolean isLive);

    void voiceClick(boolean isMute);

    void bulbClick(int alpha);

    void homeClick(boolean isCheck);
}
