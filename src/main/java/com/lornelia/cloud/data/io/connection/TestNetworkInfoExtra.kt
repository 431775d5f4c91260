/*
 * Data holder for a network test: explanatory text, two thresholds, max_idc, and delay and network
 * latency levels.
 */
package com.lornelia.cloud.data.io.connection

data class TestNetworkInfoExtra(
    val explainCon: String,
    val excellent: Int,
    val medium: Int,
    var max_idc: Int,
    var delay_param: TestNetworkLatencyLevel,
    var netWork_param: TestNetworkLatencyLevel
)
