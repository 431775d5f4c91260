/*
 * Base panel for a menu item with an on/off switch. It inflates a shared layout and wires the
 * return button to MenuActionListener.onReturn. Subclasses fill in the icon, name and tip through
 * setItemInfo, set the initial state with setChecked, and receive only user-driven toggles through
 * CheckedListener. findCachedView is open so subclasses can supply their own cache.
 */
package app.menu2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import app.session.MenuActionListener
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.widget.menufloatwindow.SimpleItemView

open class SwitchMenuView @JvmOverloads constructor(context: Context,
                                                    onViewLogicJumpListener: MenuActionListener
): LinearLayout(context){

    init {
        // Attaches directly to this LinearLayout (attachToRoot true), so the returned view is this
        // layout itself.
        val view: View = LayoutInflater.from(context).inflate(R.layout.dl_menu_view_base_switch, this, true)
        view.findViewById<View>(R.id.btn_return).setOnClickListener { onViewLogicJumpListener.onReturn() }
    }

    fun setItemInfo(image:Int, iconName:String, tips:String){
        val itemView = findCachedView(R.id.simple_item_view) as SimpleItemView
        itemView.setIconAndName(image,iconName)

        val tipsView = findCachedView(R.id.tv_tips) as TextView
        tipsView.text = tips
    }

    /**
     * Sets state without notifying CheckedListener, since the change is not pressed.
     */
    fun setChecked(isChecked:Boolean){
        val switch = findCachedView(R.id.dl_switch) as Switch
        switch.setChecked(isChecked)
    }

    fun setOnCheckedListener(listener: CheckedListener){
        val switch = findCachedView(R.id.dl_switch) as Switch
        switch.setOnCheckedChangeListener{
            s:CompoundButton,isChecked:Boolean ->
            // 只响应用户手动切换
            if (!s.isPressed){
                return@setOnCheckedChangeListener
            }
            listener.onChecked(isChecked)
        }
    }

    /**
     * Initialized after the init block, which does not read it; subclass calls to setItemInfo come
     * later, once it exists.
     */
    var views: MutableMap<Int, View> = mutableMapOf()

    /**
     * Searches the tree on a cache miss and stores non-null hits; subclasses may override it to
     * use a separate map.
     */
    open fun findCachedView(id: Int): View? {
        val view = views[id]

        if (view == null) {
            return findViewById<View?>(id)?.also { views[id] = it }
        }

        return view
    }

    /**
     * Callback for user toggles of the switch.
     */
    interface CheckedListener{
        fun onChecked(isChecked:Boolean)

    }
}
