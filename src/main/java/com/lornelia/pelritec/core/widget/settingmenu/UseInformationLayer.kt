/*
 * Inflates a usage-information panel for the setting menu, looks up its text views and click
 * targets, and reads the "key_is_sdk" preference once. startTimer and stopTimer schedule a
 * QueueRunnable built with this layer to run once a second on a daemon Timer. Clicks are sent
 * through the listener, which must be a SettingMenuLayout whose settingMenuListener is a
 * SettingMenuActions. Detaching stops the timer and cancels SiteApi requests tagged with the
 * UseInfoRequest's string.
 */
package com.lornelia.pelritec.core.widget.settingmenu

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.menu.QueueRunnable
import com.lornelia.base.db.SPController
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.api.SiteApi
import com.lornelia.pelritec.core.ui.gameview.SettingMenuActions
import java.util.Timer

class UseInformationLayer : LinearLayout, View.OnClickListener {
    private var container: RelativeLayout? = null
    private lateinit var titleView: TextView
    private var timeView: TextView? = null
    private var consumptionView: TextView? = null
    private var remainingView: TextView? = null
    private var rechargeButton: TextView? = null
    private var promotionView: TextView? = null
    /**
     * Tip text handed to showDiscountPeriod with mode 2 when the promotion view is clicked; may be
     * null.
     */
    private var promotionTip: String? = null
    /**
     * Tip text handed to showDiscountPeriod with mode 1 when the anliang layout is clicked.
     */
    private var anliangTip: String? = null
    private var atliangPriceView: TextView? = null
    private var atliangLayout: LinearLayout? = null
    /**
     * Its toString() is the tag used to cancel SiteApi requests on detach; it is set to null
     * afterwards so cancellation runs only once.
     */
    private var requestTag: UseInfoRequest? = null

    private var isSdk:Boolean=false
    //标志位
    private var pending= false
    private var listener: OnUserInformationListener? = null
    //定时器
    private var timer: Timer? = null
    private var timerTask: QueueRunnable? = null

    /**
     * Every constructor calls initViews, so the panel is built the same way from code or from XML.
     */
    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews(context)
    }

    private fun initViews(context: Context) {
        // Inflating into this view has to come first, because the findViewById calls below search
        // the inflated children.
        LayoutInflater.from(context).inflate(R.layout.dl_layout_use_information, this)
        container = findViewById(R.id.rl_use_infomation)
        titleView = findViewById(R.id.tv_use_information_title)
        isSdk=SPController.getInstance().getBooleanValue("key_is_sdk", false)
        timeView = findViewById(R.id.tv_use_information_time)
        consumptionView = findViewById(R.id.tv_use_information_consumption)
        remainingView = findViewById(R.id.tv_use_information_remaining)
        rechargeButton = findViewById(R.id.tv_go_to_recharge)
        promotionView = findViewById(R.id.tv_promotion_period)
        atliangPriceView = findViewById(R.id.tv_anliang_price)
        atliangLayout = findViewById(R.id.ll_anliang_layout)

        // This layer is the single click listener for all three views, and onClick tells them
        // apart by reference.
        rechargeButton?.setOnClickListener(this)
        promotionView?.setOnClickListener(this)
        atliangLayout?.setOnClickListener(this)
        requestTag = UseInfoRequest(this,context)
    }

    @Synchronized
    fun startTimer() {
        // Stopping first means repeated calls leave only one timer running.
        stopTimer()
        timer = Timer(true)
        timerTask = QueueRunnable(this,2)
        // A delay of 0 and a period of 1000 ms give a first run right away and then one run each
        // second.
        timer?.schedule(timerTask, 0, 1000)
    }

    @Synchronized
    fun stopTimer() {
        // A cancelled Timer cannot be scheduled again, so the reference is cleared and startTimer
        // always creates a new one.
        timer?.let {
            it.cancel()
            timer = null
        }
        timerTask?.let {
            it.cancel()
            timerTask = null
        }
    }

    /**
     * Nothing happens with no listener; a listener that is not a SettingMenuLayout throws
     * ClassCastException.
     */
    override fun onClick(v: View) {
        listener?.let {
            if (v === rechargeButton) {
                (it as SettingMenuLayout).settingMenuListener?.let { menuListener ->
                    (menuListener as SettingMenuActions).goToRecharge()
                }
            }else if (v === promotionView){
                if(isSdk)
                    (it as SettingMenuLayout).settingMenuListener?.let { menuListener ->
                        val presenter = (menuListener as SettingMenuActions).presenter
                        presenter.gameView.closeSettingMenu()
                        presenter.gameView.showDiscountPeriod(promotionTip, 2)
                    }
                else
                    (it as SettingMenuLayout).settingMenuListener?.let { menuListener ->
                        val presenter = (menuListener as SettingMenuActions).presenter
                        presenter.gameView.closeSettingMenu()
                        presenter.gameView.showDiscountPeriod(promotionTip, 2)
                    }
            }else if (v==atliangLayout){
                (it as SettingMenuLayout).settingMenuListener?.let { menuListener ->
                    val presenter = (menuListener as SettingMenuActions).presenter
                    presenter.gameView.closeSettingMenu()
                    // The anliang entry uses its own tip with mode 1, where the promotion entry
                    // uses mode 2.
                    presenter.gameView.showDiscountPeriod(anliangTip, 1)
                }
            }
        }
    }

    /**
     * Stops the once-a-second task so it does not keep running after the view leaves the window.
     */
    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopTimer()
        if (null != requestTag) {
            SiteApi.getInstance().cancelRequestByTag(requestTag.toString())
            requestTag = null
        }

    }

    fun setOnUserInformationListener(listener: OnUserInformationListener?) {
        this.listener = listener
    }

    companion object {
        const val DEFAULT_STATE = 0
    }


}
