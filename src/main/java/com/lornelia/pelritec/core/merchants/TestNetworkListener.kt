/*
 * Receives speed-test progress from TestNetworkManager and turns a finished test into a list of
 * usable data centres. That list is either returned to the all-speed listener or uploaded through
 * MerchantsServiceHelper.setSpeed. MerchantsServiceHelper.mIsTestFlag is shared state: status 3
 * sets it and status 2 clears it. Every completed path calls TestNetworkManagerHelper.destroy, and
 * statuses other than 2 and 3 are ignored.
 */
package com.lornelia.pelritec.core.merchants

import com.lornelia.base.util.GsonHelper
import com.lornelia.pelritec.core.bean.merchants.Idc
import com.lornelia.pelritec.core.bean.merchants.Speed
import com.lornelia.pelritec.core.bean.merchants.SpeedInfoBean
import com.lornelia.pelritec.core.bean.merchants.UsAbleIdc
import com.lornelia.pelritec.core.merchants.testspeed.TestNetworkManager
import com.lornelia.pelritec.core.merchants.testspeed.TestNetworkManagerHelper

class TestNetworkListener(
    private val isAllSpeed: Boolean,
    private val speedActionListener: IPelriTecListener<Any>?,
    private val allSpeedListener: IPelriTecListener<SpeedInfoBean>?,
    private val productCode: String,
    private val isStartGame: Boolean,
    private val startGamelistener: IPelriTecListener<Any>?
) : TestNetworkManager.OnTestNetworkListener {

    override fun onTestNetworkResult(status: Int, progress: Int, info: Idc?, usableIdcList: List<Idc>?, usableSpeedList: List<Speed>?) {
        when (status) {
            // 开始测速
            2 -> {
                // On start, a single-product test reports 20001 only if the flag is still set from
                // an earlier completed test. The flag is cleared afterwards, so a later start does
                // not report this again until another test completes.
                if (MerchantsServiceHelper.mIsTestFlag && !isAllSpeed) {
                    speedActionListener?.onPelriTecFailure(20001, "speed testing")
                }
                MerchantsServiceHelper.mIsTestFlag = false
                if (isAllSpeed) {
                    allSpeedListener?.onPelriTecSuccess(SpeedInfoBean(0))
                }
            }

            // 测速结束，处理可用节点
            3 -> {
                //先判断是不是全网测速

                MerchantsServiceHelper.mIsTestFlag = true


                if (!isAllSpeed) {
                    speedActionListener?.onPelriTecFailure(20002, "speed to complete")
                }

                if (usableSpeedList == null) {
                    TestNetworkManagerHelper.destroy()
                    return
                }

                // True when usableIdcList is null or empty. Either case ends the test without
                // reporting any results.
                if (usableIdcList?.isEmpty() != false) {
                    TestNetworkManagerHelper.destroy()
                    return
                }

                // Flattens the results into one entry per data centre, tagging each with its speed
                // group's sspc_id. For example, two groups holding 2 and 1 data centres give 3
                // entries.
                val usableIdcListTemp = mutableListOf<UsAbleIdc>()
                for (speed in usableSpeedList) {
                    if (speed.idc_list?.isNotEmpty() == true) {
                        for (idc in speed.idc_list.orEmpty()) {
                            usableIdcListTemp.add(UsAbleIdc(idc.delay, idc.idc_id, speed.sspc_id))
                        }
                    }
                }

                // All-speed mode returns status 1 with the JSON. Otherwise the JSON is uploaded,
                // and its result goes on to start the game through TestNetworkResultCallback.
                if (isAllSpeed) {
                    allSpeedListener?.onPelriTecSuccess(SpeedInfoBean(1, GsonHelper.getGson().toJson(usableIdcListTemp)))
                } else {
                    //上传玩家测速结果
                    MerchantsServiceHelper.setSpeed("", GsonHelper.getGson().toJson(usableIdcListTemp), productCode, TestNetworkResultCallback(isStartGame, startGamelistener))
                }
                GsonHelper.getGson().toJson(usableIdcListTemp)
                TestNetworkManagerHelper.destroy()

            }
        }

    }
}
