/*
 * Keeps a shared TestNetworkManagerHelper that can be cleared. init sets instance from the holder
 * only when it is null. destroy clears only the reference, and the holder keeps the same object
 * for later init calls.
 */
package com.lornelia.pelritec.core.merchants.testspeed

class TestNetworkManagerHelper : TestNetworkManager() {

    object TestNetworkMangerHelperHolder {
        val holder = TestNetworkManagerHelper()
    }
    companion object {
        var instance: TestNetworkManagerHelper? = null

        fun destroy() {
            instance = null
        }

        fun init(): TestNetworkManagerHelper? {
            if (instance == null) {
                instance = TestNetworkMangerHelperHolder.holder
            }
            return instance
        }

        fun instanceIsNull(): Boolean {
            return instance == null
        }
    }
}
