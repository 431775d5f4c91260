/*
 * Receives the list of speed-test targets and starts a local network test on them, with a
 * TestNetworkListener to handle the results.
 */
package com.lornelia.pelritec.core.merchants

import com.lornelia.pelritec.core.bean.merchants.Speed
import com.lornelia.pelritec.core.bean.merchants.SpeedInfoBean
import com.lornelia.pelritec.core.merchants.testspeed.TestNetworkManagerHelper

class TestNetworkSpeedListener(
    private val allSpeedListener: IPelriTecListener<SpeedInfoBean>?,
    private val isAllSpeed: Boolean,
    private val speedActionListener: IPelriTecListener<Any>?,
    private val productCode: String,
    private val isStartGame: Boolean,
    private val startGamelistener: IPelriTecListener<Any>?
) : IPelriTecListener<List<Speed>?> {

    override fun onPelriTecSuccess(t: List<Speed>?) {
        // Only the first entry's idc_list is checked. When there is nothing to test, the all-speed
        // listener gets status 1 with an empty result.
        if (t.isNullOrEmpty() || t[0].idc_list.isNullOrEmpty()) {
            allSpeedListener?.onPelriTecSuccess(SpeedInfoBean(1, ""))
            return
        }

        val testNetworkManager = TestNetworkManagerHelper.init()

        // The callback is set before prepareTestNetwork so that no result is missed. If init
        // returns null, nothing runs.
        testNetworkManager?.setCallback(
            TestNetworkListener(
                isAllSpeed,
                speedActionListener,
                allSpeedListener,
                productCode,
                isStartGame,
                startGamelistener
            )
        )
        testNetworkManager?.prepareTestNetwork(t, true)

    }

    /**
     * Failures are passed on to the all-speed and speed-action listeners.
     */
    override fun onPelriTecFailure(code: Int, msg: String) {
        allSpeedListener?.onPelriTecFailure(code, msg)
        speedActionListener?.onPelriTecFailure(code, msg)
    }
}
