/*
 * Inflates a gamepad-key picker into this FrameLayout and turns each button click into a call that
 * adds that key to the keyboard editor. The constructor inflates the layout and then registers
 * this view as the click listener for every button. onClick maps the clicked view's id to a label
 * string and passes it to the listener set by setOnHandleAddListener. setSplitCross chooses which
 * cross view is shown.
 */
package com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.widget.virtualkeyboardview.customkeyboard.GameKeyboardPanel

//编辑器手柄按键添加view
class HandleKeyAddView : FrameLayout, View.OnClickListener {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * The one- and two-argument constructors delegate to the three-argument constructor with null
     * attributes and style 0, so setup happens in one place.
     */
    constructor(context: Context) : this(context, null)


    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // The layout has to be inflated before any lazy field below is first read, since each
        // delegate runs findViewById only once and caches the view it finds.
        LayoutInflater.from(this.context).inflate(R.layout.dl_vkeyboard_handle_key, this)
        img_handle_cross.setOnClickListener(this)
        tv_handle_up.setOnClickListener(this)
        tv_handle_left.setOnClickListener(this)
        tv_handle_down.setOnClickListener(this)
        tv_handle_right.setOnClickListener(this)
        tv_handle_lt.setOnClickListener(this)
        tv_handle_rt.setOnClickListener(this)
        tv_handle_lb.setOnClickListener(this)
        tv_handle_rb.setOnClickListener(this)
        tv_handle_y.setOnClickListener(this)
        tv_handle_x.setOnClickListener(this)
        tv_handle_a.setOnClickListener(this)
        tv_handle_b.setOnClickListener(this)
        tv_handle_ls.setOnClickListener(this)
        tv_handle_rs.setOnClickListener(this)
        flt_handle_select.setOnClickListener(this)
        flt_handle_start.setOnClickListener(this)
    }


    /* 按键 */
    private val img_handle_cross: View by lazy { findViewById<View>(R.id.img_handle_cross) }

    /**
     * These fields are resolved on first use, in the constructor's setOnClickListener calls. Each
     * one's id is also a branch in onClick.
     */
    private val tv_handle_up: View by lazy { findViewById<View>(R.id.tv_handle_up) }
    private val tv_handle_left: View by lazy { findViewById<View>(R.id.tv_handle_left) }
    private val tv_handle_down: View by lazy { findViewById<View>(R.id.tv_handle_down) }
    private val tv_handle_right: View by lazy { findViewById<View>(R.id.tv_handle_right) }
    private val tv_handle_lt: View by lazy { findViewById<View>(R.id.tv_handle_lt) }
    private val tv_handle_rt: View by lazy { findViewById<View>(R.id.tv_handle_rt) }
    private val tv_handle_lb: View by lazy { findViewById<View>(R.id.tv_handle_lb) }
    private val tv_handle_rb: View by lazy { findViewById<View>(R.id.tv_handle_rb) }
    private val tv_handle_ls: View by lazy { findViewById<View>(R.id.tv_handle_ls) }
    private val tv_handle_rs: View by lazy { findViewById<View>(R.id.tv_handle_rs) }

    private val tv_handle_y: View by lazy { findViewById<View>(R.id.tv_handle_y) }
    private val tv_handle_x: View by lazy { findViewById<View>(R.id.tv_handle_x) }
    private val tv_handle_a: View by lazy { findViewById<View>(R.id.tv_handle_a) }
    private val tv_handle_b: View by lazy { findViewById<View>(R.id.tv_handle_b) }
    private val flt_handle_select: View by lazy { findViewById<View>(R.id.flt_handle_select) }
    private val flt_handle_start: View by lazy { findViewById<View>(R.id.flt_handle_start) }

    /**
     * Only setSplitCross reads this field. It is never given a click listener, so clicks on it do
     * not reach onClick.
     */
    private val flt_handle_cross: View by lazy { findViewById<View>(R.id.flt_handle_cross) }

    /**
     * Stays null until setOnHandleAddListener is called. Until then every click is ignored,
     * because onClick runs only inside a let on this field.
     */
    private var handleAddListener: CustomKeyboardMarker? = null

    /**
     * The branch is chosen by view id rather than by object reference. The stored listener must be
     * a GameKeyboardPanel, since every branch casts it to that type before calling onKeyAdded.
     */
    override fun onClick(v: View) {
        handleAddListener?.let {
            when (v.id) {
                // The cross image is the only button that passes 1 with an empty label. Every
                // other button passes 0 with a localized label.
                R.id.img_handle_cross -> {
                    (it as GameKeyboardPanel).onKeyAdded(1, "")
                }
                // For example, tapping the up arrow calls onKeyAdded(0,
                // getString(dl_keyboard_lfr_up)). The label is read from resources on each click,
                // so it follows the current locale.
                R.id.tv_handle_up -> {
                    (it as GameKeyboardPanel).onKeyAdded(0, context.getString(R.string.dl_keyboard_lfr_up))
                }
                R.id.tv_handle_left -> {
                    (it as GameKeyboardPanel).onKeyAdded(0, context.getString(R.string.dl_keyboard_lfr_left))
                }
                R.id.tv_handle_down -> {
                    (it as GameKeyboardPanel).onKeyAdded(0, context.getString(R.string.dl_keyboard_lfr_down))
                }
                R.id.tv_handle_right -> {
                    (it as GameKeyboardPanel).onKeyAdded(0, context.getString(R.string.dl_keyboard_lfr_right))
                }
                R.id.tv_handle_lt -> {
                    (it as GameKeyboardPanel).onKeyAdded(0, context.getString(R.string.dl_keylabel_lt))
                }
                R.id.tv_handle_rt -> {
                    (it as GameKeyboardPanel).onKeyAdded(0, context.getString(R.string.dl_keylabel_rt))
                }
                R.id.tv_handle_lb -> {
                    (it as GameKeyboardPanel).onKeyAdded(0, context.getString(R.string.dl_keylabel_lb))
                }
                R.id.tv_handle_rb -> {
                    (it as GameKeyboardPanel).onKeyAdded(0, context.getString(R.string.dl_keylabel_rb))
                }
                R.id.tv_handle_ls -> {
                    (it as GameKeyboardPanel).onKeyAdded(0, context.getString(R.string.dl_keylabel_ls))
                }
                R.id.tv_handle_rs -> {
                    (it as GameKeyboardPanel).onKeyAdded(0, context.getString(R.string.dl_keylabel_rs))
                }
                R.id.tv_handle_a -> {
                    (it as GameKeyboardPanel).onKeyAdded(0, context.getString(R.string.dl_keylabel_a))
                }
                R.id.tv_handle_b -> {
                    (it as GameKeyboardPanel).onKeyAdded(0, context.getString(R.string.dl_keylabel_b))
                }
                R.id.tv_handle_x -> {
                    (it as GameKeyboardPanel).onKeyAdded(0, context.getString(R.string.dl_keylabel_x))
                }
                R.id.tv_handle_y -> {
                    (it as GameKeyboardPanel).onKeyAdded(0, context.getString(R.string.dl_keylabel_y))
                }
                // The select and start entries match on the ids of their frame views, so each
                // frame, not any child inside it, must be the view that receives the click.
                R.id.flt_handle_select -> {
                    (it as GameKeyboardPanel).onKeyAdded(0, context.getString(R.string.dl_keylabel_select))
                }
                R.id.flt_handle_start -> {
                    (it as GameKeyboardPanel).onKeyAdded(0, context.getString(R.string.dl_keylabel_start))
                }
            }
        }
    }

    /**
     * A later call replaces the earlier listener. Any CustomKeyboardMarker is accepted here, but
     * onClick casts it to GameKeyboardPanel.
     */
    fun setOnHandleAddListener(onHandleAddListener: CustomKeyboardMarker) {
        this.handleAddListener = onHandleAddListener
    }

    /**
     * The two cross views are always set to opposite visibilities. For example, true hides
     * img_handle_cross and shows flt_handle_cross, and false does the reverse. GONE also removes
     * the hidden view from layout.
     */
    fun setSplitCross(isSpllit: Boolean) {
        img_handle_cross.visibility = if (isSpllit) View.GONE else View.VISIBLE
        flt_handle_cross.visibility = if (isSpllit) View.VISIBLE else View.GONE
    }
}
