package app.network.test

/**
 * Three integer values named excellent, medium and inferior; equality compares all three.
 */
data class TestNetworkLatencyLevel(
    val excellent: Int,
    val medium: Int,
    val inferior: Int
)
