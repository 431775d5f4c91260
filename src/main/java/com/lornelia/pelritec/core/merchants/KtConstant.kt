/*
 * Declares a merchants error code constant for comparing response codes.
 */
package com.lornelia.pelritec.core.merchants

const val ERROR_MERCHANTS_NO_MONEY = 400002 //余额不足
