/*
 * Keeps one shared SpeedTestManager in a companion field, which getOrCreate fills from the
 * InstanceHolder object when it is empty and which reset clears.
 */
package app.speedtest2

import com.lornelia.pelritec.core.merchants.testspeed.TestNetworkManager

class SpeedTestManager : TestNetworkManager() {
    companion object {
        private var instance: SpeedTestManager? = null

        fun getInstance(): SpeedTestManager? {
            return instance
        }

        fun setInstance(spman: SpeedTestManager?) {
            instance = spman
        }

        fun reset() {
            setInstance(null)
        }

        /**
         * After reset, this installs the same InstanceHolder.manager object again, because the
         * holder creates it only once.
         */
        fun getOrCreate(): SpeedTestManager? {
            if (getInstance() == null) {
                setInstance(InstanceHolder.manager)
            }
            return getInstance()
        }
    }

    object InstanceHolder {
        val manager = SpeedTestManager()
    }

}
