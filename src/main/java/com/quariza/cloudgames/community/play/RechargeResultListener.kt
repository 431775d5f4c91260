/*
 * Implements r_2 by routing its callback c to one of three recharge handlers. The constructor
 * stores shared Ref.ObjectRef holders, the owning InterractiveAppImpl, an untyped extra and a
 * mode, and c passes them on with its own two arguments. The refs are handed over as the same
 * objects, so anything stored in them is visible to whoever holds them.
 */
package com.quariza.cloudgames.community.play

import com.android.billingclient.api.r_2
import com.android.billingclient.api.x_2
import com.quariza.cloudgames.community.bean.GenerateOrdersResult
import kotlin.jvm.internal.Ref

class RechargeResultListener(
    val resultRef: Ref.ObjectRef<com.android.billingclient.api.k>,
    val owner: InterractiveAppImpl,
    val amountRef: Ref.ObjectRef<String>,
    val stateRef: Ref.ObjectRef<String>,
    val messageRef: Ref.ObjectRef<String?>,
    val extra: Any?,
    val mode: Int
) : r_2 {
    override fun c(
        billingResult: com.android.billingclient.api.k,
        purchases: x_2
    ) {
        // Mode 0 goes to the query handler, mode 1 to the billing handler, and every other value
        // to the tab query handler.
        when (mode) {
            0 -> RechargeBillingSubscriber.onBillingQueryResult(
                resultRef,
                owner,
                amountRef,
                stateRef,
                messageRef,
                extra as GenerateOrdersResult,
                billingResult,
                purchases
            )

            1 -> RechargeOrderSubscriber.onBillingResult(
                resultRef,
                owner,
                amountRef,
                stateRef,
                messageRef,
                extra as GenerateOrdersResult,
                billingResult,
                purchases
            )

            else -> {
                // Generic erasure means only the ObjectRef type is checked at runtime, not its
                // String element.
                @Suppress("UNCHECKED_CAST")
                val paymentRef = extra as Ref.ObjectRef<String?>
                RechargeCheckoutOrderSubscriber.onBillingQueryResult(
                    resultRef,
                    owner,
                    amountRef,
                    stateRef,
                    messageRef,
                    paymentRef,
                    billingResult,
                    purchases
                )
            }
        }
    }
}
