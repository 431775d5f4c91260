/*
 * Shows a transparent, non-dimmed, cancelable dialog that lists switchable keyboards and reports
 * the user's pick. showKeyboards drops entries whose key id is 0, shows the dialog, then fills the
 * adapter. Tapping an unchecked item checks it exclusively, passes its key id and the adapter's
 * list to the listener, and dismisses. If the dialog closes without a pick, the dismiss listener
 * posts a Slot event instead.
 */
package app.keyboard.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import androidx.recyclerview.widget.RecyclerView
import com.lornelia.base.util.eventbus.org.greenrobot.b_2
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.utils.CommonUtils
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.SwitchKeyboard
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting.SwitchKeyboardAdapter
import app.config.DisplayConfig
import app.keyboard.event2.Slot
import app.toast.ToastController

/**
 * 切换键盘对话框
 * 让用户选择不同的键盘配置
 */
class SwitchKeyboardDialog(mmContext: Context) : Dialog(mmContext) {

    /**
     * Holds the constructor Context so that showing and dismissing can check for a still-running
     * Activity.
     */
    @JvmField
    var context: Context = mmContext
    @JvmField
    var switchKeyboardAdapter: SwitchKeyboardAdapter = SwitchKeyboardAdapter()
    /**
     * Set before dismissing so the dismiss listener skips its event; nothing here resets it, so it
     * stays true for this instance.
     */
    @JvmField
    var hasSelectedKeyboard = false
    @JvmField
    var keyboardSelectListener: OnKeyboardSelectListener? = null

    init {
        // The layout must be set before setupViews, which looks up the RecyclerView inside it.
        setContentView(R.layout.dl_dialog_switch_keyboards)
        window?.setBackgroundDrawable(BitmapDrawable())
        window?.setDimAmount(0f)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        setupViews()
    }

    fun setupViews() {
        findViewById<RecyclerView>(R.id.dialog_switch_key_board_recycler_view).adapter = switchKeyboardAdapter

        switchKeyboardAdapter.y0 { adapter, view, position ->
            val item = switchKeyboardAdapter.getItem(position)
            // Tapping the item that is already checked does nothing and leaves the dialog open.
            if (item != null && !item.isChecked()) {
                switchKeyboardAdapter.checkExclusive(position)
                keyboardSelectListener?.let { listener ->
                    val keyId = switchKeyboardAdapter.getItem(position)?.getKey_id() ?: 0
                    val keyboards = switchKeyboardAdapter.U()
                    listener.onKeyboardSelected(keyId, keyboards)
                }
                hasSelectedKeyboard = true
                // Dismisses only when the context is a running Activity; otherwise the dialog
                // stays showing.
                dismissSafely()
            }
        }

        setOnDismissListener {
            // Reached on cancel, outside touch or any dismiss without a pick; the Slot carries 102
            // when DisplayConfig.useHardwareDecode is true and 100 otherwise.
            if (!hasSelectedKeyboard) {
                // 未选择键盘时关闭对话框，发送事件通知
                val eventCode = if (DisplayConfig.useHardwareDecode) {
                    102
                } else {
                    100
                }
                b_2.n().q(Slot(eventCode))
            }
        }
    }

    /**
     * 安全关闭对话框，检查Activity状态
     */
    fun dismissSafely() {
        if (context is Activity && !(context as Activity).isFinishing) {
            super.dismiss()
        }
    }

    /**
     * 设置键盘选择监听器
     * @param listener 键盘选择监听器
     */
    fun setKeyboardSelectListener(listener: OnKeyboardSelectListener?) {
        this.keyboardSelectListener = listener
    }

    /**
     * 显示键盘列表
     * @param keyboards 键盘列表
     */
    fun showKeyboards(keyboards: List<SwitchKeyboard>?) {
        // A null or empty list only shows a toast, and the dialog is not shown.
        if (keyboards == null || keyboards.isEmpty()) {
            ToastController.getInstance().show2(context, "Related keyboards do not exist.")
            return
        }

        // 过滤掉key_id为0的键盘
        val validKeyboards = keyboards.filter { it.getKey_id() == null || it.getKey_id() != 0 }
        // Entries whose key id is null or nonzero are kept; if every entry had id 0, the same
        // toast is shown.
        if (validKeyboards.isEmpty()) {
            ToastController.getInstance().show2(context, "Related keyboards do not exist.")
            return
        }

        // Does not show when the context is not an Activity or is finishing.
        if (!(context is Activity) || (context as Activity).isFinishing) {
            return
        }

        // 键盘数量较多时固定RecyclerView高度
        if (validKeyboards.size > 4) {
            // With more than 4 entries the list height is fixed at 162dp converted to pixels; with
            // 4 or fewer it keeps the layout's own height.
            val recyclerView = findViewById<RecyclerView>(R.id.dialog_switch_key_board_recycler_view)
            val layoutParams = recyclerView.layoutParams
            layoutParams.height = CommonUtils.dip2px(context, 162f)
            recyclerView.layoutParams = layoutParams
        }

        super.show()

        val filteredKeyboards = keyboards.filter { it.getKey_id() == null || it.getKey_id() != 0 }
        // The adapter receives the filtered list only after the dialog is shown.
        switchKeyboardAdapter.v0(filteredKeyboards)
    }

    /**
     * 键盘选择监听器接口
     */
    interface OnKeyboardSelectListener {
        /**
         * 当键盘被选中时调用
         * @param keyId 选中的键盘ID
         * @param keyboards 所有可用的键盘列表
         */
        fun onKeyboardSelected(keyId: Int, keyboards: List<SwitchKeyboard>)
    }
}
