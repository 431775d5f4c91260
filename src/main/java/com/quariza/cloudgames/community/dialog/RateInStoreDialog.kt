/*
 * Asks the user to rate the app in the store after a long enough order, at most once per cooldown
 * per user. showIfEligible walks the context to an Activity and checks that it is still alive. It
 * then checks that the order lasted at least 30 minutes and that the stored next-allowed time has
 * passed, and only then shows the dialog. The rate button stores a time three months ahead, opens
 * the store listing and dismisses. The close icon only dismisses and stores nothing, so the dialog
 * can come back after the next order that qualifies.
 */
package com.quariza.cloudgames.community.dialog

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.net.SPUtilsUser
import dialog2.BaseDialog
import java.util.Calendar

class RateInStoreDialog : BaseDialog {

    companion object {

        private const val LOG_TAG = "RateInStoreFlow"
        private const val RATE_COOLDOWN_KEY_PREFIX = "rate_in_store_next_allowed_at_"
        private const val MIN_ORDER_DURATION_MINUTES = 30
        private const val RATE_COOLDOWN_MONTHS = 3

        fun showIfEligible(context: Context, orderDurationMinutes: Int) {
            // If no live Activity is found, the call returns quietly and shows nothing.
            val activity = findActivity(context) ?: return
            if (activity.isFinishing || activity.isDestroyed) {
                return
            }

            if (orderDurationMinutes < MIN_ORDER_DURATION_MINUTES) {
                return
            }

            // A missing key reads as 0, so a user who has never rated is always past the cooldown.
            val nextAllowedAt = SPUtils.getInstance("").getLong(cooldownKey(), 0L)
            if (System.currentTimeMillis() < nextAllowedAt) {
                return
            }

            RateInStoreDialog(activity).show()
        }

        // Cooldown is stored per user
        private fun cooldownKey(): String {
            // For example, userId 42 gives rate_in_store_next_allowed_at_42, so another user on
            // the same device starts with no cooldown.
            return RATE_COOLDOWN_KEY_PREFIX + SPUtilsUser.getUserId()
        }

        private fun findActivity(context: Context): Activity? {
            var currentContext: Context = context
            while (currentContext is ContextWrapper) {
                if (currentContext is Activity) {
                    return currentContext
                }
                val baseContext = currentContext.baseContext
                // A wrapper whose base is itself would loop forever, so the walk gives up there.
                if (baseContext == currentContext) {
                    return null
                }
                currentContext = baseContext
            }
            // This is reached when the chain ends at a context that is not a wrapper, which is
            // returned only if it is an Activity.
            return currentContext as? Activity
        }
    }

    constructor(context: Context): super(context, R.layout.dialog_rate_in_store)

    override fun initView(window: Window) {
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.CENTER)
        setCancelable(true)
        setCanceledOnTouchOutside(false)

        findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.btn_rate_in_store)?.setOnClickListener {
            // The cooldown is saved before the store opens, so it applies whether or not the
            // launch succeeds.
            saveNextAllowedTime()
            openStore(context)
            dismiss()
        }
    }

    private fun openStore(context: Context) {
        val packageName = context.packageName
        val marketIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
        // This binds the market link to the Play Store app. If that app is missing, startActivity
        // throws and the web listing opens instead.
        marketIntent.setPackage("com.android.vending")
        // NEW_TASK lets the intent start even when the context is not an Activity.
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(marketIntent)
        } catch (e: ActivityNotFoundException) {
            val webIntent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
            )
            webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(webIntent)
        }
    }

    private fun saveNextAllowedTime() {
        // Calendar adds calendar months and clamps the day, so a tap on the 31st with a 30-day
        // target month allows the dialog again from that month's 30th.
        val nextAllowedAt = Calendar.getInstance().apply {
            add(Calendar.MONTH, RATE_COOLDOWN_MONTHS)
        }.timeInMillis
        SPUtils.getInstance("").put(cooldownKey(), nextAllowedAt)
    }
}
