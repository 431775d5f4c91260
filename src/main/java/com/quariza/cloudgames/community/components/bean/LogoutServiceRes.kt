/*
 * Holds a service's data-center id and name, service id, start and end times as strings, and a pay
 * code.
 */
package com.quariza.cloudgames.community.components.bean

data class LogoutServiceRes(
        val idc_id: Int,
        val idc_name: String,
        val ser_id: Int,
        val start_time: String,
        val end_time: String,
        val pay_code: String)
