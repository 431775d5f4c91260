/*
 * Inflates a combo-mouse panel layout into this FrameLayout and sends clicks from its return,
 * left, middle and right button, and scroll up and down views to one onClick handler. Each child
 * view is looked up lazily after inflation, and onClick picks a branch by comparing the clicked
 * view with those cached references.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.lornelia.pelritec.core.R

/*
 *
 * 虚拟组合鼠标案件View
 *
 */
class ComboMouseView : FrameLayout, View.OnClickListener {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Both shorter constructors chain to the three-argument one with null attributes and style 0,
     * so inflation and listener wiring run once whichever constructor is used.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Inflation must happen before the first read of any lazy view field below, because each
        // field calls findViewById once and keeps that result for the life of the view.
        LayoutInflater.from(context).inflate(R.layout.dl_combo_mouse_view, this)
        tv_return.setOnClickListener(this)
        llt_mouse_left.setOnClickListener(this)
        llt_mouse_right.setOnClickListener(this)
        llt_mouse_middle.setOnClickListener(this)
        llt_scroll_up.setOnClickListener(this)
        llt_scroll_down.setOnClickListener(this)
    }

    /**
     * Each delegate resolves its view on first access, which is the setOnClickListener call in the
     * constructor, after inflation.
     */
    private val tv_return: View by lazy { findViewById<View>(R.id.tv_return) }
    private val llt_mouse_left: View by lazy { findViewById<View>(R.id.llt_mouse_left) }
    private val llt_mouse_right: View by lazy { findViewById<View>(R.id.llt_mouse_right) }
    private val llt_mouse_middle: View by lazy { findViewById<View>(R.id.llt_mouse_middle) }
    private val llt_scroll_up: View by lazy { findViewById<View>(R.id.llt_scroll_up) }
    private val llt_scroll_down: View by lazy { findViewById<View>(R.id.llt_scroll_down) }

    /**
     * A null view returns early. Otherwise the when matches the clicked view against the cached
     * fields using View equality, so a view that is not one of the six matches no branch.
     */
    override fun onClick(v: View?) {
        if (v == null) {
            return
        }
        when (v) {
            tv_return -> {
            }
            llt_mouse_left -> {
            }
            llt_mouse_right -> {
            }
            llt_mouse_middle -> {
            }
            llt_scroll_up -> {
            }
            llt_scroll_down -> {
            }
        }
    }

    // Not stored: the getter always yields null and the setter ignores its value
    var onMouseAddListener: KeyboardMarker?
        get() = null
        set(value) {}
}
