/*
 * Shows a bottom questionnaire that lists up to five options from surveyData as a single choice
 * and reports the chosen id on submit. A row tap sends its toggled state and id to the dialog. The
 * dialog ignores a deselect, marks only that id as selected across the whole list and redraws.
 * Submit looks for the selected item and, if one exists, dismisses and calls
 * onSubmitClickListener. surveyData must be set before initView runs, because that is when it is
 * handed to the adapter.
 */
package com.quariza.cloudgames.community.dialog

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.base.BaseAdapter
import com.quariza.cloudgames.community.base.adapter.BaseViewHolder
import com.quariza.cloudgames.community.bean.SurveyItem
import com.quariza.cloudgames.community.utils.ViewExtension.onClick
import com.quariza.cloudgames.community.utils.analytics.FirebaseTools
import dialog2.BaseDialog

class PFQuestionnaireDialog: BaseDialog {
    var surveyData: MutableList<SurveyItem>? = null
    private var rv_questionnaire: RecyclerView? = null
    private var btn_submit: TextView? = null

    constructor(context: Context): super(context, R.layout.dialog_pf_questionnaire)

    override fun initView(window: Window) {
        setCancelFalse()
        window.setGravity(Gravity.BOTTOM)
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        this.rv_questionnaire = findViewById<RecyclerView>(R.id.rv_questionnaire)
        this.btn_submit = findViewById<TextView>(R.id.btn_submit)

        rv_questionnaire?.adapter = PFQuestionnaireAdapter{ isSelect, id->
            if (!isSelect) return@PFQuestionnaireAdapter
            btn_submit?.isEnabled = isSelect

            surveyData?.let { data ->
                data.forEach {  it.select = isSelect && it.id == id }
                rv_questionnaire?.adapter?.notifyDataSetChanged()
            }
        }.apply { setData(surveyData) }
        rv_questionnaire?.layoutManager = LinearLayoutManager(context)

        btn_submit.onClick {
            // If nothing is selected yet, submit does nothing and the dialog stays open.
            val selectedId = surveyData?.find { it.select }?.id
            if(selectedId!=null){
                dismiss()
                onSubmitClickListener?.onSubmit(selectedId)
            }
        }
    }

    var onSubmitClickListener: OnSubmitClickListener? = null
    interface OnSubmitClickListener {
        fun onSubmit(id: Int)
    }

    inner class PFQuestionnaireAdapter(val block: (isSelected: Boolean, id:Int)->Unit): BaseAdapter<SurveyItem>() {

        // Shows at most five options
        override fun getItemCount(): Int {
            // For example, with eight items only positions 0 to 4 are bound, and the other three
            // stay in surveyData but are never drawn.
            return if (dataList.size > 5) 5 else dataList.size
        }

        override fun getLayoutId(): Int {
            return R.layout.item_questionnaire
        }

        override fun convert(holder: BaseViewHolder, position: Int, bean: SurveyItem) {
            val imgSelect = holder.containerView.findViewById<ImageView>(R.id.iv_select)
            val tvContent = holder.containerView.findViewById<TextView>(R.id.tv_content)
            val clItemLayout = holder.containerView.findViewById<LinearLayout>(R.id.item_layout)
            imgSelect.setImageResource(if (bean.select) R.mipmap.quariza_checkbox_checked else R.mipmap.quariza_checkbox_uncheck)
            tvContent.text = bean.option
            tvContent.setTextColor(Color.parseColor(if (bean.select) "#FFFFE600" else "#FFFFFF"))
            clItemLayout.setOnClickListener {
               // An unselected row sends true and becomes the single selection. A selected row
               // sends false, and the dialog ignores it.
               block(!bean.select, bean.id)
            }
        }
    }

    override fun show() {
        super.show()
        // The event is logged on every show, not once per instance.
        FirebaseTools.logEvent("payment_failure_questionnaire")
    }
}
