/*
 * Hides or shows a native ad container so that a hidden ad leaves no gap in the layout. setVisible
 * reads and writes a size snapshot kept in a view tag. cancel clears only the request and
 * bound-unit tags and leaves that snapshot in place, so a later show can still restore the layout.
 */
package com.quariza.cloudgames.community.utils.google

import android.view.View
import android.view.ViewGroup
import com.quariza.cloudgames.community.R

/**
 * 统一管理“原生广告组件”的显隐与布局占位。
 *
 * - 隐藏时除了 `GONE`，还把 `height/minimumHeight/margin` 折叠成 0，并把原始尺寸快照存入 tag。
 * - 恢复显示时，按快照还原原始布局参数。
 * - `cancel()` 清理 tag 中的广告请求/绑定信息。
 */
object NativeAdSlot {
    data class Size(
        val height: Int,
        val minimumHeight: Int,
        val top: Int,
        val bottom: Int,
    )

    fun cancel(view: View) {
        view.setTag(R.id.native_ad_request, null)
        view.setTag(R.id.native_ad_bound_unit, null)
    }

    fun setVisible(view: View, visible: Boolean) {
        val lp = view.layoutParams
        val mlp = lp as? ViewGroup.MarginLayoutParams
        var size = view.getTag(R.id.native_ad_slot_state) as? Size
        // A snapshot is taken only on the first hide, so hiding twice never stores already-zeroed
        // values. For example, height 120 and margins 8/8 are saved, set to 0, and then restored
        // as 120 and 8/8 on show.
        if (!visible && size == null && lp != null) {
            size = Size(
                height = lp.height,
                minimumHeight = view.minimumHeight,
                top = mlp?.topMargin ?: 0,
                bottom = mlp?.bottomMargin ?: 0,
            )
            view.setTag(R.id.native_ad_slot_state, size)
        }
        // A view that was never hidden has no snapshot, so showing it changes only its visibility.
        if (size != null && lp != null) {
            lp.height = if (visible) size.height else 0
            view.minimumHeight = if (visible) size.minimumHeight else 0
            mlp?.topMargin = if (visible) size.top else 0
            mlp?.bottomMargin = if (visible) size.bottom else 0
            view.layoutParams = lp
        }
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
