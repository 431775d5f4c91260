/*
 * Immutable holder wrapping a single miner_id string and nothing else.
 */
package com.quariza.cloudgames.community.bean

data class MachineInfo(
    val miner_id: String
)
