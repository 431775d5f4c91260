/*
 * Keeps one GameKeyboardPanel per instance and drives it for each show request. The first call for
 * an activity creates and initialises the panel and records the content size and path. Later calls
 * from the same activity dismiss the current keyboard and reuse the panel. Every call then loads the data, shows the panel, sets an
 * exit callback and starts loading.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.support;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.appcompat.app.w_2;
import androidx.fragment.app.FragmentManager;

import com.lornelia.pelritec.core.constant.ConstantData;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeysInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.GameKeyboardPanel;

import config.AppFlags;

public class VirtualKeyboardImpl implements IVirtualKeyboardSupport {
    private GameKeyboardPanel mCustomGameboard;
    private Activity mPanelActivity;

    @Override
    public void showCustomGameboard(final Activity activity, ViewGroup rootContainer, FragmentManager supportFragmentManager, final KeyboardInfo keyboardInfo, KeysInfo keysInfo, int keyboardType, String path, int width, int height) {
        // Called on every request, before the panel check.
        AppFlags.init(activity);
        if (this.mCustomGameboard == null || this.mPanelActivity != activity) {
            this.mCustomGameboard = new GameKeyboardPanel(activity, rootContainer, supportFragmentManager);
            this.mPanelActivity = activity;
            // The longer side always becomes the width: 1080 by 2340 gives DL_CONTENT_WIDTH 2340
            // and DL_CONTENT_HEIGHT 1080. Size and path are set only when the panel is created, so
            // values from later calls for the same activity are ignored.
            ConstantData.DL_CONTENT_WIDTH = Math.max(width, height);
            ConstantData.DL_CONTENT_HEIGHT = Math.min(width, height);
            AppFlags.path = path;
            this.mCustomGameboard.initView();
        } else {
            this.mCustomGameboard.dismissKeyboard(true);
        }

        if (null != keyboardInfo) {
            // With keyboardInfo present, mode 6 is used and the type comes from keyboardInfo,
            // ignoring the keyboardType argument. Otherwise mode 5 is used with only keyboardType.
            this.mCustomGameboard.setKeyboardData(6, keyboardInfo, keysInfo, keyboardInfo.getKeyboard_type());
        } else {
            this.mCustomGameboard.setKeyboardData(5, null, null, keyboardType);
        }

        this.mCustomGameboard.showPanel();

        this.mCustomGameboard.exitCallback = new w_2(activity, 11);
        this.mCustomGameboard.loadKeyboard("", false);
    }
}
