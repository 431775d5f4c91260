/*
 * The actions the in-stream settings menu and its floating-menu views ask of the session; the
 * session's SettingMenuActions carries them out.
 */
package com.lornelia.pelritec.core.widget.settingmenu;

public interface SettingMenuListener {
    void setVibrate(boolean enable);

    void setAutoKeyboard(boolean enable);

    void setFullScreen(boolean isFullScreen);

    void enableMonitor(boolean isEnable);

    void share(String shareType);

    void requestRestart();

    void quitGame(boolean isToDesktop);

    void showMainKeyboard();

    void showWordKeyboard();

    void setMouseMode(boolean isMouseMode);

    void setTouchLrEnabled(boolean isEnabled);

    void recharge();

    void setAudioRecord(boolean enable);

    void setBitrate(int bitrate);

    void updateMouseSpeed();

    void setGyroscopeMode(int gyroMode);

    void sendCtrlV();

    void sendCtrlC();

    void sendAltF4();

    void sendCtrlA();

    void sendAltTab(boolean isDown, boolean isMultiple);

    void leaveDesktop();

    void repairGame();
}
