/*
 * Shows a floating network readout. A 2000 ms Timer and a countdown timer start on attach, and
 * updateSpeed turns the change in total bytes into a per-second rate. It writes that rate as K/s
 * or M/s, forwards it to the game view when a listener is set, and posts the next update. The
 * constructor must inflate the layout before applyTheme, because applyTheme toggles the delay
 * views. Detaching stops both timers and saves the view position in preferences.
 */
package com.lornelia.pelritec.core.widget

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.net.TrafficStats
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lornelia.base.db.SPController
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.constant.ConstantData
import com.lornelia.pelritec.core.loader.DLImageLoader
import com.lornelia.pelritec.core.ui.gameview.GameView
import com.lornelia.pelritec.core.ui.gameview.MonitorUpdateTask
import com.lornelia.pelritec.core.ui.pelritec.PelriTecActivity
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
        @JvmField
        val sLock: Any = Any()

        /**
         * When set, the pressed background is shown
         */
        @JvmField
        var sSpeedFlag: Boolean = false
    }

    lateinit var speedLayout: LinearLayout
    lateinit var bgImage: ImageView
    lateinit var speedText: TextView
    lateinit var speedUnitText: TextView
    lateinit var delayText: TextView
    lateinit var delayUnitText: TextView
    lateinit var shineImage: ImageView
    var animator: ObjectAnimator? = null

    /**
     * Byte total from the previous updateSpeed call; its difference from the current total gives
     * the traffic of one interval.
     */
    private var lastTotalBytes: Long = 0

    /**
     * Number of remaining refreshes that show the warning icon
     */
    var pendingCount = 0

    private var speedTimer: Timer? = null

    private val speedFormat = DecimalFormat("0.00")


    /**
     * Background drawable ids chosen in applyTheme; -1 marks one not yet chosen, and
     * refreshBackground loads nothing while normalPressRes is -1.
     */
    var normalTransparentRes = 0
    var normalPressRes = -1
    var normalTransparentNewRes = -1
    var normalPressNewRes = -1
    var warringTransparentRes = -1
    var warringPressRes = -1

    /**
     * Uid for per-app traffic counters; -1 makes updateSpeed fall back to device-wide totals.
     */
    private var appUid: Int = 0

    var networkDelay = 0

    var supportHevc: Boolean = false
        private set

    /**
     * True while the ten-second countdown started on attach (or by startCountDownTimer) runs; the
     * pressed icon is shown until it finishes.
     */
    @JvmField
    var delayEnabled = false
    private var countDownTimer: GuideCountdownTimer? = null

    private var networkInfoListener: NetworkInfoListener? = null

    private var mListener: OnNetworkInfoListener? = null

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

    fun applyTheme(context: Context) {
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
        } else if (PelriTecActivity.IS_VB) {
            this.normalTransparentRes = R.drawable.dl_float_menu_vestbag_un_press
            this.normalPressRes = R.drawable.dl_float_menu_vestbang_press
            this.normalTransparentNewRes = this.normalTransparentRes
            this.normalPressNewRes = this.normalPressRes
            this.warringTransparentRes = this.normalTransparentRes
            this.warringPressRes = this.normalPressRes
        } else if (Tool.mGStreamApp != null && 3 == Tool.mGStreamApp.platformType) { //Quariza
            this.normalTransparentRes = R.drawable.dl_float_menu_quariza_un_press
            this.normalPressRes = R.drawable.dl_float_menu_quariza_press
            this.normalTransparentNewRes = this.normalTransparentRes
            this.normalPressNewRes = this.normalPressRes
            this.warringTransparentRes = this.normalTransparentRes
            this.warringPressRes = this.normalPressRes
        } else if (Tool.mGStreamApp != null && 2 == Tool.mGStreamApp.platformType) { //Elliosis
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
        // With no previous reading there is no interval, so the first call only records the total.
        val speed = if (0L == lastTotalBytes) -1.0 else (totalBytes - lastTotalBytes) * 1000L / 2000.0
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
                val gameView = host.owner as GameView
                gameView.post(MonitorUpdateTask(gameView, str, speed.toInt(), 1))
            }
        }
        // While pendingCount is positive, each call consumes one and posts with true instead of
        // false, returning before the normal postUpdate.
        if (pendingCount > 0) {
            pendingCount--
            synchronized(sLock) {
                this@NetworkSpeedViewNew.post { updateBackground(true) }
                return
            }
        }
        postUpdate(false)
    }

    fun postUpdate(immediately: Boolean) {
        synchronized(sLock) {
            // The task runs later on the UI thread, and immediately is passed through to it
            // unchanged.
            post { updateBackground(immediately) }
        }
    }

    /**
     * Shows the warning art while a warning refresh is pending or the delay is above 100 ms, and
     * the normal art (the HEVC variant when supported) otherwise; the pressed variant is used while
     * sSpeedFlag or the start-up countdown is on. A theme without its own warning art reuses the
     * normal ids.
     */
    private fun updateBackground(warn: Boolean) {
        val poor = warn || networkDelay > 100
        val pressed = sSpeedFlag || delayEnabled
        val res = when {
            poor -> if (pressed) warringPressRes else warringTransparentRes
            supportHevc -> if (pressed) normalPressRes else normalTransparentRes
            else -> if (pressed) normalPressNewRes else normalTransparentNewRes
        }
        if (-1 != res) {
            DLImageLoader.getInstance().displayImage(bgImage, res)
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
        if (shineImage.visibility == View.VISIBLE) {
            animator?.start()
        }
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
        animator?.cancel()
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

    fun showShine() {
        shineImage.visibility = View.VISIBLE
        DLImageLoader.getInstance().displayImage(shineImage, R.drawable.dl_netspeed_view_shine)
        shineImage.scaleType = ImageView.ScaleType.CENTER_INSIDE
        // Built once and reused. It animates the image level of shineImage from 1 to 30 every
        // second and restarts until dismissShine cancels it.
        if (animator == null) {
            animator = ObjectAnimator.ofInt(shineImage, "imageLevel", 1, 30).apply {
                repeatCount = ValueAnimator.INFINITE
                interpolator = LinearInterpolator()
                repeatMode = ObjectAnimator.RESTART
                duration = 1000
            }
        }
        animator?.start()
    }

    fun dismissShine() {
        animator?.cancel()
        shineImage.visibility = View.GONE
    }

    /**
     *Set poor network signals
     */
    fun setPoorNetworkConnect() {
        // updateNetworkSpeedView consumes one count per refresh, so the warning icon stays for the
        // next three refreshes, about 6 s at the 2 s period.
        pendingCount = 3
    }

    /**
     * Only valid while attached: countDownTimer is created in onAttachedToWindow and set to
     * null in onDetachedFromWindow. Restarting opens a new 10 s window in which the pressed icon
     * is shown.
     */
    fun startCountDownTimer() {
        delayEnabled = true
        countDownTimer!!.cancel()
        countDownTimer!!.start()
    }

    fun setPressedBg() {
        // Skipped while the pressed icon id still holds its initial -1.
        if (-1 != normalPressRes) {
            if (supportHevc)
                DLImageLoader.getInstance().displayImage(bgImage, normalPressRes)
            else
                DLImageLoader.getInstance().displayImage(bgImage, normalPressNewRes)
        }
    }

    /**
     *Refresh Network
     */
    fun updateNetworkSpeedView() {
        // rx is the combined received and sent byte count, either for this uid or for the whole
        // device.
        var rx: Long
        if (-1 != appUid) {
            rx = TrafficStats.getUidRxBytes(appUid)
            rx += TrafficStats.getUidTxBytes(appUid)
        } else {
            rx = TrafficStats.getTotalRxBytes()
            rx += TrafficStats.getTotalTxBytes()
        }
        // Bytes per second over the 2000 ms timer period. For example, a delta of 4,000,000 bytes
        // gives 2,000,000 B/s, which is shown as 1.91 M/s.
        val netSpeed = (rx - lastTotalBytes) * 1000 / 2000.0
        // Updated even when the delta is negative, so the next sample measures from this reading.
        lastTotalBytes = rx

        // A negative delta, when the counter reads lower than the previous sample, is not
        // displayed.
        if (netSpeed >= 0) {
            showSpeedNew(netSpeed)
        }

        if (pendingCount > 0) {
            pendingCount--
            updateNormalOrWarning(true)
        } else {
            updateNormalOrWarning(false)
        }
    }

    /**
     *Update Normal or Warning status
     */
    fun updateNormalOrWarning(urgentWarning: Boolean) {
        // The lock covers only queueing the update; the posted block runs later on the UI thread.
        synchronized(sLock) {
            post {
                // The pressed variant is used while the countdown runs or the static flag is set.
                // In both variants, the warning icon is used when the delay exceeds 100 ms or a
                // poor-network count is pending.
                if (delayEnabled || sSpeedFlag) {//This time is also pressed
                    if (networkDelay <= 100 && !urgentWarning) {//Not too much Delay, show origin icon
                        // HEVC support picks the original icons, otherwise the "New" variants.
                        if (supportHevc)
                            DLImageLoader.getInstance().displayImage(bgImage, normalPressRes)
                        else
                            DLImageLoader.getInstance().displayImage(bgImage, normalPressNewRes)
                    } else {
                        DLImageLoader.getInstance().displayImage(bgImage, warringPressRes)
                    }
                } else { //This time is not pressed
                    if (networkDelay <= 100 && !urgentWarning) {//Not too much Delay, show origin icon
                        if (supportHevc)
                            DLImageLoader.getInstance().displayImage(bgImage, normalTransparentRes)
                        else
                            DLImageLoader.getInstance().displayImage(bgImage, normalTransparentNewRes)
                    } else {
                        DLImageLoader.getInstance().displayImage(bgImage, warringTransparentRes)
                    }
                }
                delayText.setTextColor(Color.WHITE)
                delayUnitText.setTextColor(Color.parseColor("#989898"))
                showNetDelayNew(networkDelay)
            }
        }
    }

    /**
     *Format network speed with its unit
     */
    fun showSpeed(itemSpeed: Double): String {
        // At or above 1 MiB/s, shows two decimals in M/s. Below that, shows whole KiB truncated:
        // 1500 B/s gives "1 K/s" and 3,145,728 B/s gives "3.00 M/s".
        return if (itemSpeed >= 1024 * 1024) {
            speedFormat.format(itemSpeed / (1024 * 1024)) + " M/s"
        } else {
            (itemSpeed / 1024).toInt().toString() + " K/s"
        }
    }

    /**
     * Same thresholds as showSpeed, but the number and unit go to separate views. The listener
     * gets the combined string and the speed truncated to whole bytes per second.
     */
    fun showSpeedNew(itemSpeed: Double) {
        if (itemSpeed >= 1024 * 1024) {
            speedText.text = speedFormat.format(itemSpeed / (1024 * 1024))
            speedUnitText.text = " M/s"
        } else {
            speedText.text = (itemSpeed / 1024).toInt().toString() + ""
            speedUnitText.text = " K/s"
        }

        mListener?.refreshNetworkSpeed(showSpeed(itemSpeed), itemSpeed.toInt())
    }

    /**
     *Format network Delay with its unit
     */
    fun showNetDelay(netDelay: Int): String {
        // At or above 1000 ms, the delay is shown in seconds with two decimals, e.g. 1500 gives
        // "1.50 s". Below that it is shown as whole milliseconds.
        return if (netDelay >= 1000) {
            speedFormat.format(netDelay / 1000.0) + " s    "
        } else {
            "$netDelay ms "
        }
    }

    fun showNetDelayNew(netDelay: Int) {
        if (netDelay >= 1000) {
            delayText.text = speedFormat.format(netDelay / 1000.0)
            delayUnitText.text = " s    "
        } else {
            delayText.text = netDelay.toString() + ""
            delayUnitText.text = " ms "
        }
        mListener?.refreshNetworkDelay(showNetDelay(netDelay), netDelay)
    }

    fun setNetSpeedDefaultImg() {
        if (supportHevc)
            DLImageLoader.getInstance().displayImage(bgImage, normalTransparentRes)
        else
            DLImageLoader.getInstance().displayImage(bgImage, normalTransparentNewRes)
    }

    fun setOnNetworkInfoListener(l: OnNetworkInfoListener?) {
        mListener = l
    }

    override fun performClick(): Boolean {
        return super.performClick()
    }

    interface OnNetworkInfoListener {

        fun refreshNetworkSpeed(speedUnit: String, speed: Int)

        fun refreshNetworkDelay(delayUnit: String, delay: Int)
    }

}
