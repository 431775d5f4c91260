/*
 * Groups network test values with two TestNetworkLatencyLevel bands, for delay and for network.
 */
package app.network.test

data class TestNetworkInfoExtra(
    val explainCon: String,
    val excellent: Int,
    val medium: Int,
    var max_idc:Int,
    var delay_param: TestNetworkLatencyLevel,
    var netWork_param: TestNetworkLatencyLevel
)
