package com.lornelia.pelritec.core.base;

import android.app.Activity;

import java.util.Map;

/**
 * What the stream layer (connection, decoders, input helpers) tells the game screen: the stream
 * started, decoded audio, resolution and codec, prompts to show, touch-hold and assistant
 * results, and analytics events.
 */
public interface IGamesListener {
    void onGamesConnectionStarted();

    void playDecodeAudio(short[] data);

    void refreshResolution(String resolution);

    void setSupportHevc(boolean supportHevc);

    void showToast(String msg);

    void showXToastLong(String msg);

    void showWordKeyboard(boolean showGuide, String openType);

    void showMouseEffect(boolean isLeftMouse);

    void showMouseModeTipDialog();

    void showPermanentScaleTips(boolean show);

    void showInputMethodTip();

    void showRequestAudioDlg(Activity activity);

    void showFastLoginTipsView();

    void hideFastLoginTipsView();

    void onAssistantRes(int type, int status);

    void onTouchHoldViewChange(int state, float x, float y);

    void openControlPanel();

    void analysysTrack(String event);

    void analysysTrack(String event, Map<String, Object> params);
}
