/*
 * The settings menu list's drag helper: an ItemTouchHelper over the adapter's drag callback that
 * starts a drag for any row except those whose item view type is 65282.
 */
package com.lornelia.pelritec.core.widget.settingmenu;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * @describe 流设置菜单 条目 动画对象
 */
public final class SettingMenuItemAnimator extends ItemTouchHelper {

    public SettingMenuItemAnimator(ItemTouchHelper.Callback callback) {
        super(callback);
    }

    @Override
    public final void startDrag(RecyclerView.ViewHolder holder) {
        int itemType = holder.getItemViewType();
        // 类型为 65282 的条目不交给父类处理
        if (itemType != 65282) {
            super.startDrag(holder);
        }
    }
}
