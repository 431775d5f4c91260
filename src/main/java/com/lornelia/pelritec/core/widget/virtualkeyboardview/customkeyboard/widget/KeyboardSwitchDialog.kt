/*
 * Shows a list of keyboards in a dialog whose window is transparent and undimmed, and which closes
 * on back or on a touch outside. The adapter starts with an empty list. Item clicks and dismissal
 * go through listener objects built with this dialog, and keyboardListener holds the receiver set
 * by setOnKeyBoardItemClickListener.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import androidx.activity.e_2
import androidx.media3.common.y_2
import androidx.recyclerview.widget.RecyclerView

import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.utils.DismissDispatchListener
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.keySetting.KeyboardSelectAdapter
import app.screen.UiUtils

class KeyboardSwitchDialog(mmContext: Context) : Dialog(mmContext) {
    val dialogContext: Context = mmContext
    private val recyclerViewLazy: Lazy<RecyclerView> = UiUtils.createSynchronizedLazy(
        e_2(this, 1)
    )
    private val recyclerView: RecyclerView
        get() {
            return recyclerViewLazy.value
        }
    val adapter: KeyboardSelectAdapter = KeyboardSelectAdapter(R.layout.dl_item_keyboard_switch, 1, ArrayList())
    var keyboardListener: KeyboardMarkerThree? = null
    var switchEnabled = false

    init {
        // The content is set before recyclerView is first read below.
        setContentView(R.layout.dl_dialog_switch_keyboards)
        // An empty BitmapDrawable replaces the window's default background, and a dim of 0 leaves
        // the screen behind the dialog unchanged.
        window?.setBackgroundDrawable(BitmapDrawable())
        window?.setDimAmount(0.0f)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        recyclerView.adapter = this.adapter
        this.adapter.setOnItemClickListener(y_2(this, 15))
        setOnDismissListener(DismissDispatchListener(this, 2))
    }

    fun setOnKeyBoardItemClickListener(keyBoardItemClickListener: KeyboardMarkerThree?) {
        keyboardListener = keyBoardItemClickListener
    }
}
