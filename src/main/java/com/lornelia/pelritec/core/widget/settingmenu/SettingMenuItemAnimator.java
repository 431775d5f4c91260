/*
 * Item animator for the settings menu list: it passes its y_2 argument to b0_2 unchanged and skips
 * the superclass l step for view holders whose item view type is 65282, forwarding every other
 * type.
 */
package com.lornelia.pelritec.core.widget.settingmenu;

import androidx.recyclerview.widget.b0_2;
import androidx.recyclerview.widget.w1_2;
import androidx.recyclerview.widget.y_2;

/**
 * @describe 流设置菜单 条目 动画对象
 */
public final class SettingMenuItemAnimator extends b0_2 {

    public SettingMenuItemAnimator(y_2 duration) {
        super(duration);
    }

    @Override
    public final void l(w1_2 holder) {
        int itemType = holder.getItemViewType();
        // 类型为 65282 的条目不交给父类处理
        if (itemType != 65282) {
            super.l(holder);
        }
    }
}
