/*
 * Describes one server entry by id, area tag, domain, ip, port and separate ping ip; every field
 * is nullable and defaulted.
 */
package com.quariza.cloudgames.community.bean

data class IdcData(
    val area_tag: String? = "",
    val description: String? = "",
    val domain: String? = "",
    val idc_id: Int? = 0,
    val ip: String? = "",
    val ping_ip: String? = "",
    val port: Int? = 0,
    val title: String? = ""
)
