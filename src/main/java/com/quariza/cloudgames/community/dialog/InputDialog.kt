/*
 * Asks for a line of text and hands it to ConfirmCallback when confirm is pressed. Unlike the
 * other dialogs here, its setters only store values, and initView later copies any non-null ones
 * into the views, so they must be called before initView runs. A text watcher keeps the confirm
 * button enabled only while the field holds text.
 */
package com.quariza.cloudgames.community.dialog

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.callback.ConfirmCallback
import com.quariza.cloudgames.community.utils.ViewExtension.addTextWatch
import com.quariza.cloudgames.community.utils.ViewExtension.onClick
import dialog2.BaseDialog

class InputDialog(context: Context) :
    BaseDialog(context, R.layout.dialog_input) {

    private var tvTitle: TextView? = null
    private var tvMessage: TextView? = null
    private var etInput: EditText? = null
    private var btnCancel: TextView? = null
    private var btnConfirm: TextView? = null

    private var confirmCallback: ConfirmCallback? = null

    /**
     * Values held until initView applies them; null means the layout's own text is kept.
     */
    private var title: String? = null
    private var msg: String? = null
    private var hint: String? = null
    private var cancel: String? = null
    private var confirm: String? = null

    private var isInputDialog: Boolean = false

    fun setOnConfirmCallback(confirmCallback: ConfirmCallback): InputDialog {
        this.confirmCallback = confirmCallback
        return this
    }

    fun setMessage(msg: String?): InputDialog {
        this.msg = msg
        return this
    }

    fun setTitle(title: String?): InputDialog {
        this.title = title
        return this
    }

    fun setHint(hint: String?): InputDialog {
        this.hint = hint
        return this
    }

    override fun initView(window: Window) {
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.CENTER)
        setCancelable(true)
        setCanceledOnTouchOutside(false)

        tvTitle = findViewById(R.id.tvTitle)
        tvMessage = findViewById(R.id.tvMessage)
        etInput = findViewById(R.id.etInput)
        btnCancel = findViewById(R.id.btnCancel)
        btnConfirm = findViewById(R.id.btnConfirm)

        title?.let {
            tvTitle?.text = it
        }

        msg?.let {
            tvMessage?.text = it
        }

        // The hint value is written as the field's actual text, not as its placeholder, so it
        // arrives already filled in and is returned on confirm unless edited.
        hint?.let {
            etInput?.setText(it)
        }

        cancel?.let {
            btnCancel?.text = it
        }

        confirm?.let {
            btnConfirm?.text = it
        }

        // Each change the watcher reports enables confirm for non-empty text and disables it when
        // the field is cleared.
        etInput?.addTextWatch {
            btnConfirm?.isEnabled = it.isNotEmpty()
        }

        if (isInputDialog) {
            // Runs 100 ms later through the EditText's own message queue rather than immediately.
            etInput?.postDelayed({
                com.blankj.utilcode.util.KeyboardUtils.showSoftInput(etInput!!)
            }, 100)
        }

        btnCancel.onClick {
            dismiss()
        }

        btnConfirm.onClick {
            dismiss()
            // Reads the text after dismiss; the EditText still holds its content at that point.
            confirmCallback?.onConfirm(etInput?.text.toString())
        }
    }
}
