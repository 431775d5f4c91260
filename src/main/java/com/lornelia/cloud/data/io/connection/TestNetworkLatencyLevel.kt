/*
 * Three integer thresholds (excellent, medium, inferior) used for one latency or network grading.
 */
package com.lornelia.cloud.data.io.connection

data class TestNetworkLatencyLevel(
    val excellent: Int,
    val medium: Int,
    val inferior: Int
)
