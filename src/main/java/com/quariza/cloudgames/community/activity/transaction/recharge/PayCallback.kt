/*
 * Four outcomes a payment flow reports; only errors carry a message.
 */
package com.quariza.cloudgames.community.activity.transaction.recharge

interface PayCallback {
    fun onSuccess()
    fun onFailure()
    fun onCancel()
    fun onError(msg: String?)
}
