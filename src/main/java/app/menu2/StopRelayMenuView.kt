/*
 * Menu panel with a single stop-relay action. A click on the item tells the live-chat singleton to
 * return the game relay, then posts CloseMenuEvent(true) on the default EventBus so subscribers
 * close the menu.
 */
package app.menu2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import app.keyboard.event.CloseMenuEvent
import app.menu.SettingMenuListener
import org.greenrobot.eventbus.EventBus
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.task.DlLiveChat

class StopRelayMenuView @JvmOverloads constructor(context: Context) : FrameLayout(context) {
    /**
     * Lazy id-to-view cache used by findCachedView.
     */
    var views: MutableMap<Int, View> = mutableMapOf()

    init {
        LayoutInflater.from(context).inflate(R.layout.dl_menu_stop_relay, this)
        bindClickListeners()
    }


    private fun bindClickListeners() {
        (findCachedView(R.id.stop_relay) as RelativeLayout).setOnClickListener { onStopRelayClick(it) }
    }

    /**
     * The relay is returned before the close event is posted, so subscribers see the menu close
     * after the return request.
     */
    private fun onStopRelayClick(view: View) {
        DlLiveChat.getInstance().returnGameRelay()
        EventBus.getDefault().post(CloseMenuEvent(true))
    }

    fun setOnSettingMenuListener(listener: SettingMenuListener?) {

    }

    open fun findCachedView(id: Int): View? {
        val view = views[id]

        if (view == null) {
            return findViewById<View?>(id)?.also { views[id] = it }
        }

        return view
    }
}
