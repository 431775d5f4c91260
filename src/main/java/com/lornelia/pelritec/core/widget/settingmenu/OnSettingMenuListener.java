/*
 * The older in-game menus' callback: every button of the setting layer and the floating menu
 * reports here (recharge, quit, leave to desktop, picture quality, mouse mode and speed, motion
 * sensor, stretch, monitor, audio, vibration, word keyboard, shortcuts, sharing). The presenter
 * (GameViewP) implements it and carries each choice out on the stream.
 */
package com.lornelia.pelritec.core.widget.settingmenu;

import android.view.View;

import com.lornelia.pelritec.core.io.connection.LogoutServiceRes;

public interface OnSettingMenuListener {

    void onClickedGaccountAssistant();

    void onClickedReCharge();

    /** notCanCancel: true when the session may not be cancelled (inside a discount period). */
    void onClickedExitUse(boolean notCanCancel);

    void onLogoutSuccess(int delayTime, LogoutServiceRes res);

    void onShare(String shareType);

    void onClickedStretchVideo(boolean stretchVideo);

    void onClickedRealTimeMonitor(boolean enable);

    void onFrameScale(boolean isScaled);

    void onClickedAudioSwitch(boolean isOpen, View ivSwitch);

    void onClickedWordkeyboardSwitch(boolean isOpen);

    void onClickedViberate(boolean isOpen);

    void onClickedMouseMode(boolean mouseMode);

    void onClickedGestureInstruction();

    void onClickedTaskManager();

    void onClickedProcessSwitch();

    void onClickedProcessSwitchNew(boolean isProgressSwitchHolded, boolean isSelectedOk);

    void onClickedDiscountPeriodTip(String tip);

    void onClickedToAnliang(String tip);

    void onClickedLeaveDesktop();

    void onClickedGameKeyboard();

    /** bitrate: the bitrate SPController reports for the chosen quality. */
    void onClickedPictureQuality(int bitrate);

    void onClickedMouseSpeed();

    void onClickedSensor(int gyroMode);

    void onClickedSensorSensitivity(int sensitivity);

    void onClickedGameRepair();

    void onClickedTouchLr(boolean isOpen);

    void onClickedFeedback();

    int getAverageNetworkLatency();

    void onClickedCopy();

    void onClickedPast();

    void onClickedSelectAll();

    void onClickedCloseShortCut();

    void onClickedWordKeyboard();

    void menuClosed(int startType);
}
