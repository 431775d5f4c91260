/*
 * A single-entry contract for showing the custom gameboard on a given activity and container. It
 * takes the supportFragmentManager, the keyboard and key data or a plain keyboard type, a path,
 * and the screen width and height. It extends the INoProguard marker.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.support;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import com.lornelia.pelritec.core.bean.INoProguard;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeysInfo;

public interface IVirtualKeyboardSupport extends INoProguard {
    void showCustomGameboard(Activity activity, ViewGroup rootContainer, FragmentManager supportFragmentManager,
                             KeyboardInfo keyboardInfo, KeysInfo keysInfo, int keyboardType, String path, int width, int height);
}
