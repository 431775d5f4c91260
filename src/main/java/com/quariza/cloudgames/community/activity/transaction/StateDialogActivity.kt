/*
 * Shows a transaction status screen that toggles between an in-delivery panel and a success panel
 * as state strings arrive on the bus. The activity registers with BusHolder.BUS while being
 * created and unregisters in onDestroy, so updateState only runs while it is alive. The start
 * button leaves through SplashActivity and closes this screen.
 */
package com.quariza.cloudgames.community.activity.transaction

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.bus.BusHolder
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.splash.SplashActivity
import com.quariza.cloudgames.community.utils.ViewExtension.onClick
import alvirix.rxbus2.Subscribe
import alvirix.rxbus2.ThreadMode

/**
 * @des  交易状态提示页面
 */
class StateDialogActivity : AppCompatActivity() {
    companion object{
        /**
         * Starts SplashActivity before finishing, so the user lands on the splash screen rather
         * than whatever sits below this one.
         */
        private fun openSplashAndFinish(activity: StateDialogActivity) {
            activity.startActivity(Intent(activity,SplashActivity::class.java))
            activity.finish()
        }
    }
    private fun setOrientation() {
        // API 26 exactly gets an unspecified orientation; every other level is locked to portrait.
        requestedOrientation = if (Build.VERSION.SDK_INT ==
            Build.VERSION_CODES.O
        )
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        // Orientation and bus registration both happen before super.onCreate, so the requested
        // orientation is set before the activity is fully created.
        setOrientation()
        BusHolder.BUS.register(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_state_dialog)
        val btnStart = findViewById<TextView>(R.id.btn_start_playing)
        btnStart.onClick {
            openSplashAndFinish(this)
        }
    }

    /**
     * Must stay paired with the register call in onCreate, or the bus keeps a reference to a
     * destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        BusHolder.BUS.unregister(this);
    }
    /**
     * Bus events with code 909 are delivered here on the main thread, which the view changes below
     * require.
     */
    @Subscribe(code = 909, threadMode = ThreadMode.MAIN)
    fun updateState(state: String) {
        val llInDelivery = findViewById<LinearLayout>(R.id.ll_in_delivery)
        val llTransactionSuccess = findViewById<LinearLayout>(R.id.ll_transaction_success)

        // INVISIBLE keeps the hidden panel's space in the layout. FINISH closes the screen, and
        // any string outside the three State constants changes nothing.
        when(state){
            State.SUCCESS -> {
                llInDelivery.visibility = View.INVISIBLE
                llTransactionSuccess.visibility = View.VISIBLE
            }

            State.PROCESSING -> {
                llInDelivery.visibility = View.VISIBLE
                llTransactionSuccess.visibility = View.INVISIBLE
            }

            State.FINISH -> {
                finish()
            }

        }
    }
}
