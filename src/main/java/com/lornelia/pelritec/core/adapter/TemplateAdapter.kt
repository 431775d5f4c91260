/*
 * Shows TemplateBean items as text cells from item_quality and outlines the checked one;
 * setPosChecked keeps a single item checked and redraws the list.
 */
package com.lornelia.pelritec.core.adapter

import android.widget.TextView
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.bean.TemplateBean
import com.lornelia.pelritec.core.utils.getDLString
import com.recyclerview.BaseQuickAdapter
import com.recyclerview.BaseViewHolder

class TemplateAdapter(data: ArrayList<TemplateBean> = arrayListOf(), val padding: Int = 0): BaseQuickAdapter<TemplateBean, BaseViewHolder>(R.layout.item_quality, data){
    override fun convert(helper: BaseViewHolder?, any: TemplateBean?) {
        if(helper == null || any == null) return
        helper.addOnClickListener(R.id.item_quality_tv)
        // Zero keeps the layout's own padding; any other value goes on start and end, with top and
        // bottom set to 0.
        if(padding != 0){
            helper.getView<TextView>(R.id.item_quality_tv).setPaddingRelative(padding,0,padding,0)
        }
        helper.setText(R.id.item_quality_tv,mContext.getDLString(any.textRes))
        if(any.isCheked()){
            helper.setBackgroundRes(R.id.item_quality_tv,R.drawable.graphic_setting_border)
        }else{
            // Resource 0 clears the border, so a recycled cell that showed a checked item loses
            // it.
            helper.setBackgroundRes(R.id.item_quality_tv, 0)
        }

    }

    fun setPosChecked(pos: Int) {
        // Choosing the item that is already checked does nothing; pos must be a valid index into
        // data.
        if (this.data[pos] == null  || this.data[pos].isCheked()) return

        for (i in this.data.indices) {
            this.data[i].setCheked(i == pos)
        }
        notifyDataSetChanged()

    }

}
