/*
 * Holds one process-wide OnGetUserInfo callback and relays setting-menu events to it. Screens
 * reach the single instance through getInstance, and init must supply a callback before any
 * forwarding method has an effect. Until then, or after init(null), every call is silently
 * dropped. Apart from getUserPrice, which also needs a non-null callBack, each method checks only
 * the registered callback and passes its arguments through unchanged.
 */
package com.lornelia.pelritec.core.widget.settingmenu;

import android.widget.SeekBar;

public class DLSettingManager {

   /**
    * Target of every forwarding method; it is null until init supplies one.
    */
   private DLSettingCallback.OnGetUserInfo dlSettingCallback ;

   /**
    * Created on the first getInstance call and returned by every later one, so all callers share
    * the callback set by init.
    */
   private static DLSettingManager INSTANCE = null;

    public static DLSettingManager getInstance(){

        if (INSTANCE == null) {
            INSTANCE = new DLSettingManager();
        }
        return INSTANCE;

    }

    /**
     * Replaces any previous callback; passing null turns every forwarding method back into a
     * no-op.
     */
    public void init(DLSettingCallback.OnGetUserInfo userInfo) {
        this.dlSettingCallback = userInfo;
    }

    /**
     * The request is dropped when either the registered callback or callBack is null, and in that
     * case callBack is never answered.
     */
    public void getUserPrice(DLSettingCallback.DLUserInfoCallBack callBack) {
        if (dlSettingCallback != null && callBack != null) {
            dlSettingCallback.getUserPrice(callBack);
        }
    }

    public void onTaskSelected() {
        if (dlSettingCallback != null) {
            dlSettingCallback.onTaskSelected();
        }
    }

    public void onSwitchSelected() {
        if (dlSettingCallback != null) {
            dlSettingCallback.onSwitchSelected();
        }
    }

    public void onFullSceenSelected() {
        if (dlSettingCallback != null) {
            dlSettingCallback.onFullSceenSelected();
        }
    }

    public void onUserHelpSelected() {
        if (dlSettingCallback != null) {
            dlSettingCallback.onUserHelpSelected();
        }
    }

    public void onRechargeSelected() {
        if (dlSettingCallback != null) {
            dlSettingCallback.onRechargeSelected();
        }
    }

    public void onKeyBordSelected() {
        if (dlSettingCallback != null) {
            dlSettingCallback.onKeyBordSelected();
        }
    }

    public void onLogoutSelected() {
        if (dlSettingCallback != null) {
            dlSettingCallback.onLogoutSelected();
        }
    }

    public void onBackHomeSelected() {
        if (dlSettingCallback != null) {
            dlSettingCallback.onBackHomeSelected();
        }
    }

    public void onDiscountSelected() {
        if (dlSettingCallback != null) {
            dlSettingCallback.onDiscountSelected();
        }
    }

    /**
     * All four arguments, including poio, go to the callback unchanged.
     */
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser, int poio) {
        if (dlSettingCallback != null) {
            dlSettingCallback.onProgressChanged(seekBar, progress, fromUser, poio);
        }
    }

    /**
     * The int type values are not interpreted here, and their meaning is left to the callback.
     */
    public void onUseMode(int type) {
        if (dlSettingCallback != null) {
            dlSettingCallback.onUseMode(type);
        }
    }

    public void onPrictueQui(int type) {
        if (dlSettingCallback != null) {
            dlSettingCallback.onPrictueQui(type);
        }
    }

    public void onFellState(int type) {
        if (dlSettingCallback != null) {
            dlSettingCallback.onFellState(type);
        }
    }

    public void onStopTrackingTouch(SeekBar seekBar, int type) {
        if (dlSettingCallback != null) {
            dlSettingCallback.onStopTrackingTouch(seekBar, type);
        }
    }

    public void onGuideUseType(int type) {
        if (dlSettingCallback != null) {
            dlSettingCallback.onGuideUseType(type);
        }
    }

    public void onRealTimeMonitor(boolean isRealTime) {
        if (dlSettingCallback != null) {
            dlSettingCallback.onRealTimeMonitor(isRealTime);
        }
    }

    public void onAvdioSelected(boolean isSelected) {
        if (dlSettingCallback != null) {
            dlSettingCallback.onAvdioSelected(isSelected);
        }
    }

    public void onViberateSelcted(boolean isSelected) {
        if (dlSettingCallback != null) {
            dlSettingCallback.onViberateSelcted(isSelected);
        }
    }

    /**
     * Like the other boolean toggles, this forwards the selection state only while a callback is
     * registered.
     */
    public void onAiKeyBordSelcted(boolean isSelected) {
        if (dlSettingCallback != null) {
            dlSettingCallback.onAiKeyBordSelcted(isSelected);
        }
    }


}
