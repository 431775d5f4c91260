/*
 * Switch panel that toggles frame scaling. A user toggle saves the choice to shared preferences,
 * updates the global ConstantData flag, notifies the settings listener and records a tracking
 * event tagged with the caller's source. setFrom must be called to sync the switch with the stored
 * value, which defaults to on.
 */
package app.menu2

import android.content.Context
import android.view.View
import app.menu.SettingMenuListener
import app.session.MenuActionListener
import com.lornelia.base.db.SPController
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.constant.ConstantData
import com.lornelia.pelritec.core.utils.TrackUtil

class FrameScaleMenuView @JvmOverloads constructor(
    context: Context,
    onViewLogicJumpListener: MenuActionListener
):
    SwitchMenuView(context, onViewLogicJumpListener){
    /**
     * Must be assigned before the first toggle, or the save and notify steps are skipped.
     */
    lateinit var onSettingMenuListener:SettingMenuListener //设置菜单监听

    var mFrom:String = ""

    /**
     * Declared before the init block because init calls setItemInfo, which reaches this override;
     * declared later, it would still be null at that point.
     */
    var views2: MutableMap<Int, View> = mutableMapOf()

    init {
        setItemInfo(R.mipmap.dl_menu_frame_scale, context.getString(R.string.dl_menu_frame_scale),context.getString(R.string.dl_menu_frame_scale_tip))
        setOnCheckedListener(object: CheckedListener{
            override fun onChecked(isChecked: Boolean) {
                // The guard keeps the access from throwing UninitializedPropertyAccessException;
                // tracking below still runs either way.
                if (::onSettingMenuListener.isInitialized){
                    //保存帧缩放开关并通知设置菜单
                    SPController.getInstance().setBooleanValue("key_frame_scale",isChecked)
                    ConstantData.IS_ENABLE_FRAME_SCALE = isChecked
                    onSettingMenuListener.onFrameScaleChanged(isChecked)
                }
                // Logs the open or close label together with the source string stored by setFrom.
                TrackUtil.trackControlPannel(mFrom, if (isChecked) resources.getString(R.string.dl_menu_statistics_open) else resources.getString(R.string.dl_menu_statistics_close),
                    "127")
            }

        })
    }

    fun setFrom(from:String){
        mFrom = from
        // Programmatic setChecked does not reach the listener, because the base class ignores
        // changes when the switch is not pressed.
        setChecked(SPController.getInstance().getBooleanValue("key_frame_scale", true))
    }

    override fun findCachedView(id: Int): View? {
        val view = views2[id]

        if (view == null) {
            return findViewById<View?>(id)?.also { views2[id] = it }
        }

        return view
    }
}
