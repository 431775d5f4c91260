/*
 * Takes the speed list from an earlier fetch and starts a network test on it, or reports an empty
 * result at once. The test's results go to a TestNetworkListener that gets every flag and
 * listener.
 */
package com.lornelia.pelritec.core.merchants

import com.lornelia.pelritec.core.bean.merchants.Speed
import com.lornelia.pelritec.core.bean.merchants.SpeedInfoBean
import com.lornelia.pelritec.core.merchants.testspeed.TestNetworkManagerHelper

internal class TestNetWorkSpeedCallback(
    private val allSpeedListener: IPelriTecListener<SpeedInfoBean>?,
    private val isAllSpeed: Boolean,
    private val speedActionListener: IPelriTecListener<Any>?,
    private val productCode: String,
    private val isStartGame: Boolean,
    private val startGameListener: IPelriTecListener<Any>?
) : IPelriTecListener<List<Speed>> {
    override fun onPelriTecSuccess(t: List<Speed>) {
        // Only the first entry's idc_list is checked. On this path only the all-speed listener is
        // told, with SpeedInfoBean(1, "").
        if (t.isEmpty() || t[0].idc_list.isNullOrEmpty()) {
            allSpeedListener?.onPelriTecSuccess(SpeedInfoBean(1, ""))
            return
        }
        // If init() returns null, no test runs and no listener is told anything.
        val manager = TestNetworkManagerHelper.init()
        // The callback is set before prepareTestNetwork is called.
        manager?.setCallback(
            TestNetworkListener(
                isAllSpeed, speedActionListener,
                allSpeedListener, productCode, isStartGame,
                startGameListener
            )
        )
        manager?.prepareTestNetwork(t, true)
    }

    /**
     * Failures are passed on to the all-speed and speed-action listeners; as with test results,
     * the start-game listener hears only successes.
     */
    override fun onPelriTecFailure(errorCode: Int, error: String) {
        allSpeedListener?.onPelriTecFailure(errorCode, error)
        speedActionListener?.onPelriTecFailure(errorCode, error)
    }

}
