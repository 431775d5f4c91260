/*
 * Builds a directional pad of four direction keys around a central rocker, over a full-size
 * background whose touches go to a ViewTouchHandler. All children are created and added once in
 * init, at wrap_content size. resizeChildren must then be called with the available size to scale
 * them. setRockerType hands a config to the rocker, and setOnAngleChangeListener forwards the
 * rocker's angle events. The direction keys get their own fixed configs from createKeyConfig.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.keyview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.menu.ViewTouchHandler
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.widget.virtualkeyboardview.bean.KeyConfig
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget.CustomKeyViewNew

class CLeftRockerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * 创建方向键
         * @param keyRealName 按键名称 "上、下、左、右"
         */
        @JvmStatic
        fun createKeyConfig(keyRealName: String): KeyConfig {
            // Every direction key gets the same shape, style, combo index and mode; only the name
            // differs, and callers pass the localized label.
            val config = KeyConfig()
            config.keyRealName = keyRealName
            config.keyShape = 1
            config.keyStyle = 0
            config.comboIndex = 1
            config.keyMode = 5
            return config
        }
    }

    /**
     * Holds the last config given to setRockerType; the setter only stores it.
     */
    var mKeyConfig: KeyConfig? = null
        set(value) {
            field = value
        }

    /**
     * Children are built as properties so that init can configure and add them.
     */
    val upView: CustomKeyViewNew = CustomKeyViewNew(context)
    val rightView: CustomKeyViewNew = CustomKeyViewNew(context)
    val downView: CustomKeyViewNew = CustomKeyViewNew(context)
    val leftView: CustomKeyViewNew = CustomKeyViewNew(context)
    val rocker: CRockerView = CRockerView(context)

    init {
        // Fills the whole frame; it is added first, so it sits beneath every key.
        val bgView = View(context)
        val bgParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
        bgView.layoutParams = bgParams

        upView.setKeyConfig(createKeyConfig(resources.getString(R.string.dl_keyboard_lfr_up)))
        upView.background = resources.getDrawable(R.drawable.dl_rocker_direction_up_btn)
        val upParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        upParams.gravity = Gravity.CENTER_HORIZONTAL
        upView.layoutParams = upParams
        rightView.setKeyConfig(createKeyConfig(resources.getString(R.string.dl_keyboard_lfr_right)))
        rightView.background = resources.getDrawable(R.drawable.dl_rocker_direction_right_btn)
        val rightParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        rightParams.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
        rightView.layoutParams = rightParams

        downView.setKeyConfig(createKeyConfig(resources.getString(R.string.dl_keyboard_lfr_down)))
        // Down reuses the up drawable turned 180 degrees, and left likewise reuses the right
        // drawable.
        downView.background = resources.getDrawable(R.drawable.dl_rocker_direction_up_btn)
        downView.rotation = 180f
        val downParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        downParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        downView.layoutParams = downParams

        leftView.setKeyConfig(createKeyConfig(resources.getString(R.string.dl_keyboard_lfr_left)))
        leftView.background = resources.getDrawable(R.drawable.dl_rocker_direction_right_btn)
        leftView.rotation = 180f
        val leftParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        leftParams.gravity = Gravity.CENTER_VERTICAL
        leftView.layoutParams = leftParams

        // mKeyConfig is still null at this point, so the rocker starts without a config until
        // setRockerType supplies one.
        rocker.setConfig(mKeyConfig, false, null, null, null)
        val rockerParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        rockerParams.gravity = Gravity.CENTER

        rocker.layoutParams = rockerParams

        // Keys added after this view sit above it and receive touches in their own area first.
        bgView.setOnTouchListener(ViewTouchHandler(6))

        // Add order sets drawing order, from the background at the bottom to the rocker on top.
        addView(bgView, bgParams)
        addView(upView, upParams)
        addView(rightView, rightParams)
        addView(downView, downParams)
        addView(leftView, leftParams)
        addView(rocker, rockerParams)
    }

    fun resizeChildren(width: Int, height: Int) {
        // Sizes follow the shorter side on a 420-unit base. For example, 840x630 gives 630, so up
        // and down become 360x108, left and right 108x360, and the rocker 480x480.
        val parentSize = (if (width > height) height else width) * 1.0f;
        // A zero or negative size, as before layout, leaves all params unchanged.
        if (parentSize <= 0) {
            return
        }
        // Reassigning the params after editing them makes the view lay out again.
        var item = upView.layoutParams as LayoutParams
        item.width = (parentSize * 240 / 420).toInt()
        item.height = (parentSize * 72 / 420).toInt()
        upView.layoutParams = item

        item = downView.layoutParams as LayoutParams
        item.height = (parentSize * 72 / 420).toInt()
        item.width = (parentSize * 240 / 420).toInt()
        downView.layoutParams = item

        item = rightView.layoutParams as LayoutParams
        item.width = (parentSize * 72 / 420).toInt()
        item.height = (parentSize * 240 / 420).toInt()
        rightView.layoutParams = item

        item = leftView.layoutParams as LayoutParams
        item.width = (parentSize * 72 / 420).toInt()
        item.height = (parentSize * 240 / 420).toInt()
        leftView.layoutParams = item

        item = rocker.layoutParams as LayoutParams
        // The rocker stays square at 320/420 of the shorter side.
        item.height = (parentSize * 320 / 420).toInt()
        item.width = item.height
        rocker.layoutParams = item
    }

    /**
     * Only the rocker reports angles; the direction keys are not wired to this listener.
     */
    fun setOnAngleChangeListener(listener: CRockerView.OnAngleChangeListener) {
        rocker.setOnAngleChangeListener(listener)
    }

    fun setRockerType(keyConfig: KeyConfig?) {
        // A null config is ignored, so the rocker keeps its current one.
        if (keyConfig == null) {
            return
        }
        mKeyConfig = keyConfig
        keyConfig.rockerType
        rocker.setConfig(keyConfig, false, null, null, null)
    }
}
