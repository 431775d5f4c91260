/*
 * Floating menu panel for the deputy-control role. It inflates its layout, wires four item views
 * to itself as click listener, and routes each click either to the ButtonClickListener (leaving
 * the relay) or to the MenuActionListener (vibration, monitor, fullscreen). View lookups go
 * through a per-instance id-to-view cache.
 */
package app.menu2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.menu.SettingMenuListener
import app.session.ButtonClickListener
import app.session.MenuActionListener
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.widget.menufloatwindow.SimpleItemView

class DeputyControlMenuView(
    context: Context,
    private val viewLogicJumpListener: MenuActionListener,
    private val iButtonClickListener: ButtonClickListener
) : FrameLayout(context), View.OnClickListener {
    /**
     * Cache of views found by id, filled lazily by findCachedView.
     */
    var views: MutableMap<Int, View> = mutableMapOf()

    init {
        LayoutInflater.from(context).inflate(R.layout.dl_menu_deputy_control, this)
        // Must run after inflation, because the item ids only exist once the layout is attached to
        // this view.
        bindClickListeners()
    }


    /**
     * Casts to the non-null SimpleItemView, so it throws if the layout lacks any of these ids or
     * uses another view type there.
     */
    fun bindClickListeners() {
        (findCachedView(R.id.relay_leave) as SimpleItemView).setOnClickListener(this)
        (findCachedView(R.id.press_vibration) as SimpleItemView).setOnClickListener(this)
        (findCachedView(R.id.realtime_monitor) as SimpleItemView).setOnClickListener(this)
        (findCachedView(R.id.fullscreen_display) as SimpleItemView).setOnClickListener(this)
    }

    //界面点击
    override fun onClick(v: View?) {

        if (v == null)
            return

        // Compares v against each cached item in order; a view that is not one of the four falls
        // through and nothing happens.
        when (v) {
            findCachedView(R.id.relay_leave) as SimpleItemView? -> {//离开接力
                iButtonClickListener.onRelayLeave()
            }
            findCachedView(R.id.press_vibration) as SimpleItemView? -> {// 手柄震动
                viewLogicJumpListener.onPressVibration()
            }
            findCachedView(R.id.realtime_monitor) as SimpleItemView? -> {// 实时监控
                viewLogicJumpListener.onRealtimeMonitor()
            }
            findCachedView(R.id.fullscreen_display) as SimpleItemView? -> {// 全屏显示
                viewLogicJumpListener.onFullscreenDisplay()
            }
        }
    }

    fun setOnSettingMenuListener(listener: SettingMenuListener?) {

    }

    /**
     * On a cache miss it falls back to findViewById and stores only non-null results, so a missing
     * id is searched again on every call.
     */
    open fun findCachedView(id: Int): View? {
        val view = views[id]

        if (view == null) {
            return findViewById<View?>(id)?.also { views[id] = it }
        }

        return view
    }
}
