/*
 * Shows broadcast messages one at a time in a scrolling marquee banner that slides in from the
 * bottom and out at the top. showMessage runs the in-animation, or hands the bean to the
 * RadioMsgHelper queue when a message is already showing. hideMessage stops the marquee and runs
 * the out-animation; it is called both from the close button and when the marquee finishes
 * playing. The isShowing flag on msgHelper is the shared state that decides which path each call
 * takes. Taps on the close button or the marquee report a tracking event through the callback, and
 * some marquee taps also open a web page.
 */
package com.lornelia.pelritec.core.widget.messageview

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import callback.RadioCallback
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.task.DLInteractiveApp
import com.lornelia.pelritec.core.ui.gameview.GameView
import handler.GameRadioCallback

/**
 * 继承FrameLayout
 */
open class RadioMessageLayout : FrameLayout, View.OnClickListener {
    @JvmField
    val marqueeLayout: FrameLayout
    @JvmField
    val marqueeView: MarqueeView
    @JvmField
    val closeView: View
    @JvmField
    val msgHelper: RadioMsgHelper
    @JvmField
    var currentMessage: RadioMsgHelper.MessagBean? = null
    @JvmField
    var radioCallback: RadioCallback? = null
    @JvmField
    var inAnimation: Animation? = null
    @JvmField
    var outAnimation: Animation? = null

    @JvmOverloads
    constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context!!, attrs, defStyleAttr
    ) {
        // Inflating with attachToRoot true must happen before the findViewById calls below, which
        // look up the inflated children.
        LayoutInflater.from(context).inflate(R.layout.dl_view_broadcast_msg, this, true)
        marqueeLayout = findViewById(R.id.marquee_layout)
        marqueeView = findViewById(R.id.marquee_view)
        closeView = findViewById(R.id.marquee_close)
        marqueeLayout.visibility = GONE
        // After the marquee finishes scrolling, the banner hides itself.
        marqueeView.setOnPlayFinishListener { hideMessage() }
        closeView.setOnClickListener(this)
        marqueeView.setOnClickListener(this)
        msgHelper = RadioMsgHelper()
    }

    /**
     * 隐藏消息
     */
    fun hideMessage() {
        // This guard makes any later call a no-op, for example a close tap followed by the
        // play-finish callback.
        if (!msgHelper.isShowing) {
            return
        }
        marqueeView.stopMarquee()
        msgHelper.isShowing = false
        // The animation is loaded once and then reused, so its listener is attached only when it
        // is first loaded.
        if (outAnimation == null) {
            outAnimation = AnimationUtils.loadAnimation(context, R.anim.dl_anim_top_out).apply {
                setAnimationListener(HideMessageAnimationListener(this@RadioMessageLayout))
            }
        }
        marqueeLayout.startAnimation(outAnimation)
    }

    /**
     * 展示消息
     */
    fun showMessage(bean: RadioMsgHelper.MessagBean?) {
        // A message that arrives while another is showing is queued instead of replacing it; a
        // null bean is queued as it is.
        if (msgHelper.isShowing) {
            msgHelper.addQueue(bean)
            return
        }
        marqueeLayout.visibility = VISIBLE
        currentMessage = bean
        // This clears any animation on the outer view itself, while the in-animation below runs on
        // the inner marqueeLayout.
        clearAnimation()
        if (inAnimation == null) {
            inAnimation = AnimationUtils.loadAnimation(context, R.anim.dl_anim_bottom_in).apply {
                setAnimationListener(ShowMessageAnimationListener(this@RadioMessageLayout))
            }
        }
        marqueeLayout.startAnimation(inAnimation)
    }


    /**
     * The first trackAd argument is "4" for a close tap and "0" for a marquee tap. The second is
     * "2" only when data has click_type 2 and a non-empty jump_link, and "1" otherwise.
     * radioCallback must be a GameRadioCallback, or the cast throws ClassCastException.
     */
    final override fun onClick(view: View) {
        if (view == closeView) {
            hideMessage()
            if (null != currentMessage && null != currentMessage!!.data) {
                if (currentMessage!!.data!!.click_type == 2 && !TextUtils.isEmpty(
                        currentMessage!!.data!!.jump_link
                    )
                ) {
                    if (null != radioCallback) {
                        (radioCallback as GameRadioCallback).trackAd("4", "2", currentMessage!!.data!!.title)
                    }
                } else {
                    if (null != radioCallback) {
                        (radioCallback as GameRadioCallback).trackAd("4", "1", "")
                    }
                }
            } else {
                // A close tap is still tracked, with "1" and an empty title, when there is no
                // current message or data.
                if (null != radioCallback) {
                    (radioCallback as GameRadioCallback).trackAd("4", "1", "")
                }
            }
        } else if (view == marqueeView) {
            // A marquee tap with no current message or data reports nothing.
            if (null != currentMessage && null != currentMessage!!.data) {
                if (currentMessage!!.data!!.click_type == 2 && !TextUtils.isEmpty(
                        currentMessage!!.data!!.jump_link
                    )
                ) {
                    if (null != radioCallback) {
                        (radioCallback as GameRadioCallback).trackAd("0", "2", currentMessage!!.data!!.title)
                        // The web page opens only when a callback is set, because the product code
                        // is read through the callback's game view.
                        DLInteractiveApp.getInstance().startWebViewActivity(
                            currentMessage!!.data!!.title,
                            currentMessage!!.data!!.jump_link,
                            false,
                            ((radioCallback as GameRadioCallback).gameView as GameView).getMGStreamApp().productCode
                        )
                    }
                } else {
                    if (null != radioCallback) {
                        (radioCallback as GameRadioCallback).trackAd("0", "1", "")
                    }
                }
            }
        }
    }

    /**
     * On detach, queued messages are dropped and scrolling and animation are stopped, so nothing
     * keeps running for a removed view.
     */
    public final override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        msgHelper.clearQueue()
        marqueeView.stopMarquee()
        marqueeLayout.clearAnimation()
    }

    fun setRadioCallback(radioCallback: RadioCallback?) {
        this.radioCallback = radioCallback
    }

    companion object {
        const val STATE_IDLE = 0
    }
}
