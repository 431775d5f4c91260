/*
 * Settings flags, counts and a payment method name; each field has a default, so a missing value
 * becomes false, 0 or empty.
 */
package com.quariza.cloudgames.community.bean

data class GuideSettings(
    val activity_tasks: Boolean = false,
    val ai_support: Boolean = false,
    val cancel_payment_survey: Boolean = false,
    val cloud_play_trial_concurrency: Int = 0,
    val default_payment_method: String = "",
    val enable_native_streaming: Boolean = false,
    val recharge_button: Boolean = false,
    val trail_popup: Boolean = false,
    val trial_concurrency: Int = 0
)
