/*
 * Shows a horizontal row of StreamQualitySetting options as text labels, with the selected option
 * framed by a border. selectExclusive moves that selection and redraws the row.
 */
package app.floatingmenu

import android.widget.TextView
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.utils.getDLString
import com.recyclerview.BaseQuickAdapter
import com.recyclerview.BaseViewHolder
import app.keyboard.event.StreamQualitySetting

class QualityAdapter(
    data: ArrayList<StreamQualitySetting> = ArrayList(),
    private val padding: Int = 0
) : BaseQuickAdapter<StreamQualitySetting, BaseViewHolder>(
    R.layout.item_quality, data) {

    override fun convert(holder: BaseViewHolder?, item: StreamQualitySetting?) {
        holder?.let { vh ->
            item?.let { it ->
                vh.addOnClickListener(R.id.item_quality_tv)
                // When padding is 0, the layout's own padding is kept.
                if (padding != 0) {
                    vh.getView<TextView>(R.id.item_quality_tv).apply {
                        setPaddingRelative(padding, 0, padding, 0)
                    }
                }

                // it.quality is passed to getDLString to get the label text.
                vh.setText(R.id.item_quality_tv, mContext.getDLString(it.quality))

                // enabled marks the selected option and is shown by a border.
                if (it.enabled) {
                    vh.setBackgroundRes(R.id.item_quality_tv, R.drawable.graphic_setting_border)
                } else {
                    vh.setBackgroundRes(R.id.item_quality_tv, 0)
                }
            }
        }

    }

    /**
     * Does nothing for the already selected option. Afterwards exactly one item has enabled set.
     */
    fun selectExclusive(position: Int) {
        if (data[position] != null && !data[position].enabled) {
            // For example, with index 2 enabled, selectExclusive(0) leaves only index 0 enabled.
            data.forEachIndexed { index, it ->
                it.enabled = index == position
            }
            notifyDataSetChanged()
        }
    }
}
