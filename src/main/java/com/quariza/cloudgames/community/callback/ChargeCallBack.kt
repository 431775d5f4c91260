/*
 * Two no-argument hooks that an implementer supplies for confirm and cancel outcomes.
 */
package com.quariza.cloudgames.community.callback

interface ChargeCallBack {
    fun onConfirm()
    fun onCancel()
}
