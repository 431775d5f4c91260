/*
 * Wraps a Switch between two labels, reading their texts and optional thumb and track drawables
 * from XML attributes. Check changes go to the OnCheckChangedListener set on this view. Setters later
 * change the labels, the drawables, and the enabled and checked state.
 */
package com.lornelia.pelritec.core.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.Switch
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.lornelia.pelritec.core.R

class SwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Looked up on first use in init, which runs after inflate, so inflating must stay first.
     */
    private val dlSwitch: Switch by lazy {
        findViewById<Switch>(R.id.dl_switch_id)
    }

    private val tvLeft: TextView by lazy {
        findViewById<TextView>(R.id.dl_tv_switch_left_id)
    }

    private val tvRight: TextView by lazy {
        findViewById<TextView>(R.id.dl_tv_switch_right_id)
    }

    private var checkChangeListener: OnCheckChangedListener? = null

    fun interface OnCheckChangedListener {
        fun onChange(buttonView: CompoundButton, isChecked: Boolean)
    }


    init {
        LayoutInflater.from(context).inflate(R.layout.dl_view_switch, this)
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.dl_view_switch)
        tvLeft.text = typeArray.getString(R.styleable.dl_view_switch_text_left)
        tvRight.text = typeArray.getString(R.styleable.dl_view_switch_text_right)
        // getResourceId returns the -1 default when the attribute is absent, so a drawable is
        // applied only when one was set.
        var thumb = typeArray.getResourceId(R.styleable.dl_view_switch_thumb_res, -1)
        if (thumb >= 0) {
            dlSwitch.setThumbResource(thumb)
        }
        // The same variable is reused to hold the track id.
        thumb = typeArray.getResourceId(R.styleable.dl_view_switch_track_res, -1)
        if (thumb >= 0) {
            dlSwitch.setTrackResource(thumb)
        }
        // The TypedArray must be recycled after all reads and not used afterward.
        typeArray.recycle()
        dlSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            checkChangeListener?.onChange(buttonView, isChecked)
        }
    }


    fun setChecked(checked : Boolean){
        // Changing the state fires the check listener set in init, the same as a user tap; setting
        // the current value fires nothing.
        dlSwitch.isChecked = checked
    }

    fun setEnable(enable : Boolean){
        // Only the switch is disabled; the labels keep their look.
        dlSwitch.isEnabled = enable
    }


    fun setLeftText(str : String){
        tvLeft.text = str
    }


    fun setOnCheckChangedListener(lisener: OnCheckChangedListener){
        // Every later check change, by tap or setChecked, reaches it; calling again replaces the
        // previous listener.
        this.checkChangeListener = lisener
    }

    fun setRightText(text: String){
        tvRight.text = text
    }

    fun setThumbRes(@DrawableRes resId : Int){
        // Overrides any thumb drawable applied from XML attributes in init.
        dlSwitch.setThumbResource(resId)
    }

    fun setTrack(@DrawableRes resId: Int){
        // Overrides any track drawable applied from XML attributes in init.
        dlSwitch.setTrackResource(resId)
    }

}
