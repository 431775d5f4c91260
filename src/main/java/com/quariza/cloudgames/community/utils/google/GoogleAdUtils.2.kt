package com.quariza.cloudgames.community.utils.google

/**
 * 激励广告
 */
const val REWARDED_AD_ID = "YOUR_REWARDED_AD_UNIT_ID"

/**
 * 原生广告
 */
const val NATIVE_AD_ID = "YOUR_NATIVE_AD_UNIT_ID"
