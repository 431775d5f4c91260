/*
 * Forwards a tap to one of two RechargeTabListener entry points. The constructor used fixes the
 * choice: the first sets mode 0 and keeps the title string as payload, and the second sets mode 1
 * and keeps a Context. onClick casts payload back to the type that matches the mode and passes the
 * three shared Ref holders and the tapped view along.
 */
package com.quariza.cloudgames.community.play

import android.content.Context
import android.view.View
import kotlin.jvm.internal.Ref

/**
 * 充值UI点击事件监听
 */
class RechargeClickListener : View.OnClickListener {

    val mode: Int
    val owner: InterractiveAppImpl
    val enabled: Boolean
    val priceRef: Ref.ObjectRef<String>
    val titleRef: Ref.ObjectRef<String>
    val statusRef: Ref.ObjectRef<String>
    /**
     * Holds a String in mode 0 and a Context in mode 1; the casts in onClick depend on this
     * pairing.
     */
    val payload: Any?

    constructor(
        enabled: Boolean,
        owner: InterractiveAppImpl,
        priceRef: Ref.ObjectRef<String>,
        titleRef: Ref.ObjectRef<String>,
        statusRef: Ref.ObjectRef<String>,
        title: String
    ) {
        // Mode 0 sends clicks to onSubscriptionConfirm.
        mode = 0
        this.owner = owner
        this.enabled = enabled
        this.priceRef = priceRef
        this.titleRef = titleRef
        this.statusRef = statusRef
        this.payload = title
    }

    constructor(
        owner: InterractiveAppImpl,
        context: Context,
        enabled: Boolean,
        priceRef: Ref.ObjectRef<String>,
        titleRef: Ref.ObjectRef<String>,
        statusRef: Ref.ObjectRef<String>
    ) {
        // Mode 1, like any non-zero mode, sends clicks to showRechargeDialog.
        mode = 1
        this.owner = owner
        this.payload = context
        this.enabled = enabled
        this.priceRef = priceRef
        this.titleRef = titleRef
        this.statusRef = statusRef
    }

    override fun onClick(v: View) {
        when (mode) {
            0 -> RechargeTabListener.onSubscriptionConfirm(
                enabled,
                owner,
                priceRef,
                titleRef,
                statusRef,
                payload as String,
                v
            )

            else -> RechargeTabListener.showRechargeDialog(
                owner,
                payload as Context,
                enabled,
                priceRef,
                titleRef,
                statusRef,
                v
            )
        }
    }
}
