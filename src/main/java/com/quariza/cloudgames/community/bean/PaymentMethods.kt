/*
 * Wraps a mutable list of Methods that may itself be null.
 */
package com.quariza.cloudgames.community.bean

data class PaymentMethods(
    var payment_methods: MutableList<Methods>?
)
