/*
 * Describes an app version with its channel, download link, update notes and force-update fields.
 */
package com.quariza.cloudgames.community.bean

data class VersionData(
    val channel_name: String?= "",
    val download_url: String?= "",
    val force_version: Int,
    val is_force: Int,
    val update_remark: String?= ""
)
{
    /**
     * Only an is_force of exactly 1 means forced; force_version is not checked here.
     */
    fun forceUpdate() = is_force == 1
}
