/*
 * The callbacks of the landscape setting panel (DLSettingLayout): OnGetUserInfo is the host that
 * DLSettingManager.init registers and forwards every panel choice to, and DLUserInfoCallBack
 * receives the user's balance text the host looks up (getUserPrice).
 */
package com.lornelia.pelritec.core.widget.settingmenu;

import android.widget.SeekBar;

public class DLSettingCallback {

    public interface DLUserInfoCallBack {
        void onMoneyResult(String userPrice);
    }

    public interface OnGetUserInfo {
        void getUserPrice(DLUserInfoCallBack callBack);

        void onTaskSelected();

        void onSwitchSelected();

        void onFullSceenSelected();

        void onUserHelpSelected();

        void onRechargeSelected();

        void onKeyBordSelected();

        void onLogoutSelected();

        void onBackHomeSelected();

        void onDiscountSelected();

        void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser, int poio);

        void onUseMode(int type);

        void onPrictueQui(int type);

        void onFellState(int type);

        void onStopTrackingTouch(SeekBar seekBar, int type);

        void onGuideUseType(int type);

        void onRealTimeMonitor(boolean isRealTime);

        void onAvdioSelected(boolean isSelected);

        void onViberateSelcted(boolean isSelected);

        void onAiKeyBordSelcted(boolean isSelected);
    }
}
