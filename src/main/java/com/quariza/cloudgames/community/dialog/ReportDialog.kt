/*
 * Collects report text of up to 100 characters. A live counter and the button style follow whether
 * the field has text. Submitting dismisses the dialog and hands the text to the registered
 * ReportCallback. isInputDialog and setOnReportCallback return the dialog so they can be chained.
 * isInputDialog is read inside initView, so it only has an effect if set before that runs. The
 * dismiss override hides the soft keyboard before closing.
 */
package com.quariza.cloudgames.community.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.InputFilter
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.Utils
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.callback.ReportCallback
import com.quariza.cloudgames.community.utils.ViewExtension.addTextWatch
import com.quariza.cloudgames.community.utils.ViewExtension.onClick
import dialog2.BaseDialog

//举报
class ReportDialog(context: Context) : BaseDialog(context, R.layout.dialog_report) {
    private var isInputDialog = false
    private var reportCallback: ReportCallback? = null
    private var mEtReport: EditText? = null
    private var mButtonIv: ImageView? = null
    private var mButtonTv: TextView? = null
    private var mEtNum: TextView? = null


    @SuppressLint("SetTextI18n")
    override fun initView(window: Window) {
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.CENTER)
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        mEtReport = findViewById(R.id.mEtReport)
        mButtonIv = findViewById(R.id.mButtonIv)
        mButtonTv = findViewById(R.id.mButtonTv)
        mEtNum = findViewById(R.id.mEtNum)
        mEtReport?.let {
            // On every change, non-empty text switches the button to its active drawable and text
            // color and empty text restores the default ones. The counter shows the current
            // length, for example "12/100".
            it.addTextWatch {
                if (it.isNotEmpty()) {
                    mButtonIv?.setBackgroundResource(R.drawable.report_botton_true_style)
                    mButtonTv?.setTextColor(Color.parseColor("#FF171720"))
                } else {
                    mButtonIv?.setBackgroundResource(R.drawable.report_botton_style)
                    mButtonTv?.setTextColor(Color.parseColor("#FFFFFFFF"))
                }
                mEtNum?.text = "${it.length}" + "/100"
            }
        }
        // The length filter keeps typed or pasted text at 100 characters, so the counter never
        // passes 100/100.
        mEtReport?.filters = arrayOf(InputFilter.LengthFilter(100))
        // Empty or null text does nothing. Otherwise dismiss runs first, which hides the keyboard,
        // and then the callback receives the text as a String.
        mButtonIv.onClick {
            val reportStr = mEtReport?.text
            if (reportStr != null) {
                if (reportStr.isNotEmpty()) {
                    dismiss()
                    reportCallback?.onReport(mEtReport?.text.toString())
                }
            }
        }
        if (isInputDialog) {
            // In input mode the soft keyboard opens on the field after a 100 ms delay.
            mEtReport?.postDelayed({
                KeyboardUtils.showSoftInput(mEtReport!!)
            }, 100)
        }
    }

    fun isInputDialog(input: Boolean): ReportDialog {
        this.isInputDialog = input
        return this
    }

    /**
     * If mEtReport was never bound, the !! throws. That exception, like any other from the
     * keyboard call, is caught and printed, so super.dismiss() still runs.
     */
    override fun dismiss() {
        try {
            val inputManager = Utils.getApp().getSystemService(Context.INPUT_METHOD_SERVICE)
                    as InputMethodManager?
            inputManager?.hideSoftInputFromWindow(mEtReport!!.windowToken, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.dismiss()
    }

    fun setOnReportCallback(reportCallback: ReportCallback): ReportDialog {
        this.reportCallback = reportCallback
        return this
    }
}
