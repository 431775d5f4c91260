/*
 * Shows a floating network readout. A 2000 ms Timer and a countdown timer start on attach, and
 * updateSpeed turns the change in total bytes into a per-second rate. It writes that rate as K/s
 * or M/s, forwards it to the game view when a listener is set, and posts the next update. The
 * constructor must inflate the layout before applyTheme, because applyTheme toggles the delay
 * views. Detaching stops both timers and saves the view position in preferences.
 */
package com.lornelia.pelritec.core.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.net.TrafficStats
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.media3.exoplayer.audio.m_2
import com.lornelia.base.db.SPController
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.constant.ConstantData
import com.lornelia.pelritec.core.loader.DLImageLoader
import com.lornelia.pelritec.core.ui.gameview.GameView
import com.lornelia.pelritec.core.ui.gameview.MonitorUpdateTask
import com.lornelia.pelritec.core.utils.CommonUtils
import com.lornelia.pelritec.core.utils.Tool
import app.menu.QueueRunnable
import app.shared.TaskHost
import app.pelritec.ui.GuideCountdownTimer
import app.pelritec.ui.NetworkInfoListener
import java.text.DecimalFormat
import java.util.Timer

open class NetworkSpeedViewNew : FrameLayout {

    companion object {
        /**
         * Companion members are shared by every instance, so posts from all speed views are
         * serialized on this one lock.
         */
        private val sLock: Any = Any()
        private var sSpeedFlag: Boolean = false
    }

    private lateinit var speedLayout: LinearLayout
    private lateinit var bgImage: ImageView
    private lateinit var speedText: TextView
    private lateinit var speedUnitText: TextView
    private lateinit var delayText: TextView
    private lateinit var delayUnitText: TextView
    private lateinit var shineImage: ImageView
    private var animator: ObjectAnimator? = null

    /**
     * Byte total from the previous updateSpeed call; its difference from the current total gives
     * the traffic of one interval.
     */
    private var lastTotalBytes: Long = 0

    private var pendingCount = 0

    private var speedTimer: Timer? = null

    private val speedFormat = DecimalFormat("0.00")


    /**
     * Background drawable ids chosen in applyTheme; -1 marks one not yet chosen, and
     * refreshBackground loads nothing while normalPressRes is -1.
     */
    private var normalTransparentRes = 0
    private var normalPressRes = -1
    private var normalTransparentNewRes = -1
    private var normalPressNewRes = -1
    private var warringTransparentRes = -1
    private var warringPressRes = -1

    /**
     * Uid for per-app traffic counters; -1 makes updateSpeed fall back to device-wide totals.
     */
    private var appUid: Int = 0

    private var networkDelay = 0

    private var supportHevc: Boolean = false

    private var delayEnabled = false
    private var countDownTimer: GuideCountdownTimer? = null

    private var networkInfoListener: NetworkInfoListener? = null

    constructor(context: Context): this(context, null)

    constructor(context: Context, attrs: AttributeSet?): this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        val view = LayoutInflater.from(context).inflate(R.layout.dl_network_speed_view, this, true)
        this.speedLayout = view.findViewById(R.id.dl_network_speed_id_layout)
        this.bgImage = view.findViewById(R.id.img_network_speed_bg)
        this.shineImage = view.findViewById(R.id.dl_network_speed_id_shine_bg)
        this.speedText = view.findViewById(R.id.dl_network_speed_id_netspeed)
        this.speedUnitText = view.findViewById(R.id.dl_network_speed_id_netspeed_unit)
        this.delayText = view.findViewById(R.id.dl_network_speed_id_netdelay)
        this.delayUnitText = view.findViewById(R.id.dl_network_speed_id_netdelay_unit)

        // The same LayoutParams object is edited in place and also given to bgImage, so the speed
        // layout and background share one width: 76 dp when IS_ZSWK, else 70 dp.
        val params = speedLayout.layoutParams as FrameLayout.LayoutParams
        params.width = if (ConstantData.IS_ZSWK) CommonUtils.dip2px(getContext(), 76.0f) else CommonUtils.dip2px(getContext(), 70.0f)
        bgImage.layoutParams = params

        applyTheme(context)
    }

    private fun applyTheme(context: Context) {
        try {
            // If reading the uid throws, -1 switches traffic stats to whole-device counters.
            appUid = context.applicationInfo.uid
        } catch (e: Exception) {
            appUid = -1
        }
        isFocusable = false

        if (ConstantData.IS_ZSWK) {
            this.normalTransparentRes = R.drawable.dl_zswk_float_menu_normal_transparent
            this.normalPressRes = R.drawable.dl_zswk_float_menu_normal_press
            this.normalTransparentNewRes = this.normalTransparentRes
            this.normalPressNewRes = this.normalPressRes
            this.warringTransparentRes = this.normalTransparentRes
            this.warringPressRes = this.normalPressRes
        } else if (Tool.mGStreamApp != null && 3 == Tool.mGStreamApp.platformType) {
            this.normalTransparentRes = R.drawable.dl_float_menu_quariza_un_press
            this.normalPressRes = R.drawable.dl_float_menu_quariza_press
            this.normalTransparentNewRes = this.normalTransparentRes
            this.normalPressNewRes = this.normalPressRes
            this.warringTransparentRes = this.normalTransparentRes
            this.warringPressRes = this.normalPressRes
        } else if (Tool.mGStreamApp != null && 2 == Tool.mGStreamApp.platformType) {
            this.normalTransparentRes = R.drawable.dl_float_menu_eliosis_hunt_un_press
            this.normalPressRes = R.drawable.dl_float_menu_eliosis_hunt_press
            this.normalTransparentNewRes = this.normalTransparentRes
            this.normalPressNewRes = this.normalPressRes
            this.warringTransparentRes = this.normalTransparentRes
            this.warringPressRes = this.normalPressRes
        } else if (Tool.mGStreamApp != null && 1 == Tool.mGStreamApp.platformType) {
            this.normalTransparentRes = R.drawable.dl_float_menu_quariza_un_press
            this.normalPressRes = R.drawable.dl_float_menu_quariza_press
            this.normalTransparentNewRes = this.normalTransparentRes
            this.normalPressNewRes = this.normalPressRes
            this.warringTransparentRes = this.normalTransparentRes
            this.warringPressRes = this.normalPressRes
        } else {
            this.normalTransparentRes = R.drawable.dl_float_menu_normal_transparent
            this.normalPressRes = R.drawable.dl_float_menu_normal_press
            this.normalTransparentNewRes = R.drawable.dl_float_menu_normal_transparent_new
            this.normalPressNewRes = R.drawable.dl_float_menu_normal_press_new
            this.warringTransparentRes = R.drawable.dl_float_menu_warring_transparent
            this.warringPressRes = R.drawable.dl_float_menu_warring_press
        }

        // The preference defaults to true, so the delay text and unit show unless it was turned
        // off.
        val testDelay = SPController.getInstance().getBooleanValue("key_enable_test_network_delay", true)
        if (testDelay) {
            delayText.visibility = View.VISIBLE
            delayUnitText.visibility = View.VISIBLE
        } else {
            delayText.visibility = View.GONE
            delayUnitText.visibility = View.GONE
        }
    }

    fun refreshBackground() {
        val imageRes = this.normalPressRes
        if (-1 != imageRes) {
            // Only the default theme has distinct ids here; with supportHevc false the "new"
            // pressed drawable is used, otherwise the plain pressed one.
            DLImageLoader.getInstance().displayImage(bgImage, if (supportHevc) normalPressRes else normalPressNewRes)
        }
    }

    fun updateSpeed() {
        val totalRxBytes = if (-1 != appUid) TrafficStats.getUidRxBytes(appUid) else TrafficStats.getTotalRxBytes()
        val totalTxBytes = if (-1 != appUid) TrafficStats.getUidTxBytes(appUid) else TrafficStats.getTotalTxBytes()
        val totalBytes = totalRxBytes + totalTxBytes
        // Bytes moved over the 2000 ms timer period, scaled to per second: a change of 4,194,304
        // bytes gives 2,097,152 B/s, shown as "2.00 M/s"; 204,800 bytes gives 102,400 B/s, shown
        // as "100 K/s".
        val speed = (totalBytes - lastTotalBytes) * 1000L / 2000.0
        lastTotalBytes = totalBytes
        var str = ""

        // A negative rate, from counters dropping between reads, leaves the text unchanged, but
        // the next update is still posted below.
        if (speed >= 0.0) {
            if (speed >= 1048576.0) {
                speedText.text = speedFormat.format(speed / 1048576.0)
                speedUnitText.text = " M/s"
            } else {
                speedText.text = "" + (speed / 1024.0).toInt()
                speedUnitText.text = " K/s"
            }
            networkInfoListener?.let {
                str = if (speed >= 1048576.0) {
                    "${speedFormat.format(speed / 1048576.0)} M/s"
                } else {
                    "${(speed / 1024.0).toInt()} K/s"
                }
                // The listener must be a TaskHost whose target is a GameView; the formatted text
                // and the integer rate are posted to run on that view's thread.
                val host = it as TaskHost
                val gameView = host.target as GameView
                gameView.post(MonitorUpdateTask(gameView, str, speed.toInt(), 1))
            }
        }
        // While pendingCount is positive, each call consumes one and posts with true instead of
        // false, returning before the normal postUpdate.
        if (pendingCount > 0) {
            pendingCount--
            synchronized(sLock) {
                this@NetworkSpeedViewNew.post(m_2(7, this@NetworkSpeedViewNew, true))
                return
            }
        }
        postUpdate(false)
    }

    fun postUpdate(immediately: Boolean) {
        synchronized(sLock) {
            // The task runs later on the UI thread, and immediately is passed through to it
            // unchanged.
            post(m_2(7, this, immediately))
        }
    }

    /**
     * 网络信息更新定时器
     */
    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        speedTimer = Timer()
        // The first run happens at once, then every 2000 ms, matching the divisor used in
        // updateSpeed.
        speedTimer?.schedule(QueueRunnable(this, 7), 0, 2000)
        countDownTimer = GuideCountdownTimer(this, 1)
        countDownTimer?.start()
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The position is saved as strings under fixed keys on every detach.
        SPController.getInstance().setStringValue("key_network_speedview_position_x", x.toString())
        SPController.getInstance().setStringValue("key_network_speedview_position_y", y.toString())
        // Both timers are cancelled and cleared, so a later attach starts fresh ones instead of
        // stacking a second schedule.
        speedTimer?.cancel()
        speedTimer = null
        countDownTimer?.cancel()
        countDownTimer = null
        speedLayout.setBackgroundResource(0)
    }


    @Synchronized
    fun setNetworkDealy(delay: Int) {
        // Zero is ignored, keeping the last nonzero delay.
        if (0 != delay) {
            this.networkDelay = delay
        }
    }

    fun setOnNetworkInfoListener(listener: NetworkInfoListener?) {
        networkInfoListener = listener
    }

    fun setSupportHevc(supportHevc: Boolean) {
        this.supportHevc = supportHevc
        // Calls updateSpeed at once, which also moves lastTotalBytes forward and posts another
        // update.
        updateSpeed()
    }

}
