/*
 * Shows a non-dimmed dialog that lists keyboards the user can switch to, in a RecyclerView backed
 * by VkAdapter.SwitchKeyboardsAdapter. showSwitchKeyBoardDialog filters the list, sizes the list
 * view and shows the dialog. Tapping an unchecked row marks it checked, reports it to
 * onKeyBoardItemClickListener and dismisses the dialog. mIsClickItemDismiss lets the dismiss
 * listener tell that close apart from a cancel, which posts an AutoHideKeyboardEvent instead.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import androidx.recyclerview.widget.RecyclerView
import org.greenrobot.eventbus.EventBus
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.constant.Constant
import com.lornelia.pelritec.core.utils.CommonUtils
import com.lornelia.pelritec.core.widget.toast.XToastUtil
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.SwitchKeyboard
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting.VkAdapter
import com.lornelia.pelritec.core.widget.virtualkeyboardview.event.AutoHideKeyboardEvent

class SwitchKeyboardsDlg(var mmContext: Context) : Dialog(mmContext) {
    /**
     * Lazy, so the lookup first runs in setData, after init has already called setContentView.
     */
    private val dialog_switch_key_board_recycler_view by lazy {
        findViewById<RecyclerView>(R.id.dialog_switch_key_board_recycler_view)
    }
    var mSwitchKeyboardsAdapter = VkAdapter.SwitchKeyboardsAdapter()

    /**
     * Set to true just before an item-triggered dismiss, and cleared after every dismiss.
     */
    var mIsClickItemDismiss = false

    var onKeyBoardItemClickListener: OnKeyBoardItemClickListener? = null

    init {
        setContentView(R.layout.dl_dialog_switch_keyboards)
        // An empty drawable and a dim of 0 leave the window around the list undrawn and the screen
        // behind it undimmed.
        window?.setBackgroundDrawable(BitmapDrawable())
        window?.setDimAmount(0f)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        setData()
    }

    private fun setData() {
        dialog_switch_key_board_recycler_view.adapter = mSwitchKeyboardsAdapter
        mSwitchKeyboardsAdapter.setOnItemClickListener { adapter, view, position ->
            val switchKeyboard = mSwitchKeyboardsAdapter.getItem(position)
            // Tapping the row that is already checked does nothing and leaves the dialog open.
            if (switchKeyboard != null && !switchKeyboard.isChecked) {
                mSwitchKeyboardsAdapter.setPosChecked(position)
                if (onKeyBoardItemClickListener != null) {
                    // The id falls back to 0 when key_id is null. The list passed is the adapter's
                    // whole data after setPosChecked.
                    onKeyBoardItemClickListener!!.switchKeyboardItemClick(
                        mSwitchKeyboardsAdapter.getItem(position)?.key_id ?: 0,
                        mSwitchKeyboardsAdapter.data
                    )
                }
                mIsClickItemDismiss = true
                dismissSwitchKeyBoardDialog()
            }
        }
        setOnDismissListener { dialog ->
            if (!mIsClickItemDismiss) {
                // Only back presses, outside touches and other dismissals not caused by an item
                // tap post this event, with code 102 in edit mode and 100 otherwise.
                EventBus.getDefault().post(
                    AutoHideKeyboardEvent(
                        if (Constant.DL_VIRTUAL_KEYBOARD_EDIT) 102 else 100
                    )
                )
            }
            mIsClickItemDismiss = false
        }
    }

    fun dismissSwitchKeyBoardDialog() {
        // With a context that is not an Activity, this method never dismisses the dialog.
        if (mmContext is Activity) {
            if (!(mmContext as Activity).isFinishing) {
                super.dismiss()
            }
        }
    }

    interface OnKeyBoardItemClickListener {
        /**
         * Receives the chosen key_id and the full list with its updated checked state.
         */
        fun switchKeyboardItemClick(keyBoardId: Int, switchBoards: List<SwitchKeyboard>)
    }

    fun showSwitchKeyBoardDialog(data: List<SwitchKeyboard>?) {
        if (data == null || data.size == 0) {
            XToastUtil.getInstance().show(mmContext, "Related keyboards do not exist.")
            return
        }
        // Keyboards whose key_id is 0 are left out of the list
        val mTemp: MutableList<SwitchKeyboard> = ArrayList()
        for (switchKeyboard in data) {
            // A null key_id is kept. For example, ids [null, 0, 3] become [null, 3].
            if (null == switchKeyboard.key_id || switchKeyboard.key_id != 0) {
                mTemp.add(switchKeyboard)
            }
        }
        // Covers a list in which every entry has key_id 0.
        if (mTemp.isEmpty()) {
            XToastUtil.getInstance().show(mmContext, "Related keyboards do not exist.")
            return
        }

        if (mmContext is Activity) {
            if (!(mmContext as Activity).isFinishing) {
                // The size check uses the filtered list. The height is capped at 36 * 4.5 =
                // 162dp.
                if (mTemp.size > 4) {
                    val layoutParams = dialog_switch_key_board_recycler_view.layoutParams
                    layoutParams.height = CommonUtils.dip2px(mmContext, 36 * 4.5f)
                    dialog_switch_key_board_recycler_view.layoutParams = layoutParams
                }
                super.show()
                // Builds a second list with the same filter and loads it into the adapter after
                // the dialog is shown.
                val temp: MutableList<SwitchKeyboard> = ArrayList()
                for (switchKeyboard in data) {
                    if (null == switchKeyboard.key_id || switchKeyboard.key_id != 0) {
                        temp.add(switchKeyboard)
                    }
                }
                mSwitchKeyboardsAdapter.setNewData(temp)
            }
        }
    }
}
