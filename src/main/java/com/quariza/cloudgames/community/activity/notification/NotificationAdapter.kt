/*
 * Binds NotificationBean rows to a label and an on/off icon. A row shows on only when both its own
 * is_enabled flag and the adapter-wide isNotificationOpen are true.
 */
package com.quariza.cloudgames.community.activity.notification

import android.widget.ImageView
import com.lornelia.dlbaselib.recyclerview.QuickAdapter
import com.lornelia.dlbaselib.recyclerview.QuickViewHolder
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.bean.NotificationBean

class NotificationAdapter(
    var isNotificationOpen: Boolean = true,
    data: ArrayList<NotificationBean> = ArrayList()
) : QuickAdapter<NotificationBean>(R.layout.item_notification, data) {

    override fun convert(parent: QuickViewHolder?, child: NotificationBean?) {
        parent?.apply {
            // A null bean yields an empty label and the off icon. bindClick registers the icon for
            // child click events.
            setText(R.id.item_notification_tv, child?.label.orEmpty())
            (findView(R.id.item_notification_cb) as ImageView).setImageResource(
                getToggleIcon(child?.is_enabled == true)
            )
            bindClick(R.id.item_notification_cb)
        }
    }

    /**
     * 获取开关图标资源ID
     * @param isChildEnabled 子项是否开启
     * @return 图标资源ID
     */
    private fun getToggleIcon(isChildEnabled: Boolean): Int {
        // For example, an enabled row still shows n_close while isNotificationOpen is false.
        return if (isChildEnabled && isNotificationOpen) {
            R.mipmap.n_open
        } else {
            R.mipmap.n_close
        }
    }

    /**
     * 设置指定位置的通知状态
     */
    fun setPosChecked(position: Int, checked: Boolean) {
        // Out-of-range positions are ignored. The bean itself is changed, so the new value
        // survives later rebinds, and only that row is redrawn.
        if (position in 0 until data.size) {
            data[position].is_enabled = checked
            notifyItemChanged(position)
        }
    }
}
