/*
 * Runs latency tests on every Idc in a list of Speed groups and reports to a single
 * OnTestNetworkListener. prepareTestNetwork puts all Idc entries into mRealTestList, sends
 * STATUS_TESTING, sets a result callback on SpeedTestManager, then starts one SpeedTestTask per
 * Idc. Each result raises mTestIndex, copies the delay into Idc entries with the same ip and
 * reports progress. When the count reaches the total, selectGoodIdc ends the run in auto or
 * no-filter mode. mTestStatus and mTestingProgress are shared state; every setStatus call sends
 * them. A listener set after an event does not get that event.
 */
package com.lornelia.pelritec.core.merchants.testspeed

import android.os.AsyncTask
import android.text.TextUtils

import com.lornelia.cloud.data.io.connection.TestNetworkInfoExtra
import com.lornelia.cloud.data.io.connection.TestNetworkLatencyLevel
import com.lornelia.pelritec.core.bean.merchants.Idc
import com.lornelia.pelritec.core.bean.merchants.Speed
import com.lornelia.pelritec.core.utils.GSLog

import merchant.callback.OnIdcResultListener
import merchant.callback.SpeedTestManager
import merchant.callback.SpeedTestTask

open class TestNetworkManager {
    val DEFAULT_MAX_LATENCY = 100

    var mTestingProgress = 0 //测试的百分比
    var mTestStatus = STATUS_NONE
    var mTestNetworkLatency: SpeedTestManager? = null
    var mListener: OnTestNetworkListener? = null
    var mRealTestList: ArrayList<Idc>? = null

    var mTestIndex = 0
    fun cancel() {
        mTestNetworkLatency!!.cancelAll()
    }

    fun getProgress(): Int {
        return mTestingProgress
    }

    fun getStatus(): Int {
        return mTestStatus
    }

    /**
     * Runs after the property initializers above, so the test list and the SpeedTestManager exist
     * before any method is called.
     */
    init {
        mRealTestList = ArrayList()
        mTestNetworkLatency = SpeedTestManager()
    }

    /**
     * 准备测速
     * isAuto是不是自动选线
     */
    fun prepareTestNetwork(data: List<Speed>, isAuto: Boolean) {
        GSLog.info("-prepareTestNetwork-> ")
        // This returns before the reset below, so the error event carries the progress left by the
        // previous run.
        if (data.isEmpty()) {
            setStatus(STATUS_ERROR, null, null, null)
            return
        }
        //设置线路集合 待测列表
        setRealTestList(data)
        // Counts Idc entries, not Speed groups: groups of 3 and 2 entries give 5. If every
        // idc_list is null this is 0, no task is queued and the status stays STATUS_TESTING.
        val totalSize: Int = mRealTestList!!.size
        //设置初始值
        mTestingProgress = 0
        mTestIndex = 0
        //测试中状态显示
        setStatus(STATUS_TESTING, null, null, null)
        //停止所有的等待队列
        if (!isAuto){
            cancel()
        }
        //第一步：监听所有测速数据
        mTestNetworkLatency!!.mListener = object : OnIdcResultListener {
            override fun onResult(info: Idc) {
                GSLog.info("-prepareTestNetwork-> 1")
                mTestIndex++
                GSLog.info("--mTestIndex->$mTestIndex ,totalSize = $totalSize")
                GSLog.info("-prepareTestNetwork-> 3")
                // The value is cut, not rounded: 1 of 3 gives 33, and 2 of 5 gives 40.
                mTestingProgress = (mTestIndex * 100f / totalSize).toInt() //显示进度
                GSLog.info("-prepareTestNetwork-> 4")
                for(speed:Speed in data){
                    GSLog.info("-prepareTestNetwork-> 4.1")
                    if (speed.idc_list != null) {
                        for(idc:Idc in speed.idc_list!!) {
                            // Matches by ip across all groups, so an ip found in two groups
                            // updates both entries and sends one TESTING event for each.
                            if (!TextUtils.isEmpty(idc.ip) && idc.ip.equals(info.ip)) {
                                GSLog.info("-prepareTestNetwork-> 4.3  delay = "+info.delay+" ,netFluctuate = ")
                                idc.delay = info.delay
                                setStatus(STATUS_TESTING, idc,null,null)
                            }
                        }
                    }
                }
                if (mTestIndex == totalSize) { //当完成(全部)测试时 筛选线路
                    GSLog.info("-prepareTestNetwork-> 2")
                    mTestingProgress = 100
                    selectGoodIdc(data,isAuto)
                    return
                }
            }
        }
        //第二步：设置测试数据并开始测速
        val latency = mTestNetworkLatency!!
        val realTestList = mRealTestList!!
        GSLog.info("--setData-> " + realTestList.size)
        // The manager's shared pendingTasks queue is cleared and refilled with this run's list before the
        // tasks are made.
        val queue = latency.pendingTasks
        queue.clear()
        queue.addAll(realTestList)
        latency.cancelAll()
        System.currentTimeMillis()
        //每条线路一个测速任务
        while (true) {
            // The loop ends when poll finds the queue empty. Each polled Idc gets its own task,
            // added to the manager's runningTasks.
            val idc = queue.poll() ?: return
            val task = SpeedTestTask(latency)
            latency.runningTasks.add(task)
            // Tasks run in parallel on the shared pool, so results arrive in the order they
            // finish, not in list order.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, idc)
        }
    }

    /**
     * 自动选线筛选
     */
    fun selectAutoGoodIdc(res: List<Speed>, extra: TestNetworkInfoExtra) {
        GSLog.info("-selectAutoGoodIdc--> ")
        if (res.isEmpty()) {
            GSLog.info("-selectAutoGoodIdc--> 1")
            return
        }
        var goodIdc = ArrayList<Idc>()
        var resList = ArrayList<Idc>()      //返回的用于测试完渲染到的集合

        val delay_param = extra.delay_param.inferior
        val netWork_param = extra.netWork_param.inferior
        // A zero inferior value in either threshold ends the run with STATUS_ERROR instead of
        // STATUS_COMPLETE.
        if (delay_param == 0 || netWork_param == 0) {
            setStatus(STATUS_ERROR, null, null, null)
            GSLog.info("-selectAutoGoodIdc--> 2")
            return
        }
        //收集所有线路
        for (speed in res) {
            if (speed.idc_list == null || speed.idc_list!!.isEmpty()) {
                GSLog.info("-selectAutoGoodIdc--> 3")
                continue
            }
            for (idc in speed.idc_list!!) {
                resList.add(idc)
            }
        }

        setStatus(STATUS_COMPLETE, null, resList,res)
    }

    /**
     * 测速完成后按 isAuto 选择筛选方式
     */
    fun selectGoodIdc(res: List<Speed>, isAuto: Boolean) {
        GSLog.info("--selectGoodIdc-->")
        // The thresholds are built again on every call, and both branches get the same extra.
        val resultNorm = TestNetworkLatencyLevel(30, 40, 67)
        val resultBad = TestNetworkLatencyLevel(0, 0, 65)
        val result = TestNetworkInfoExtra("", 0, 0, 5, resultNorm, resultBad)

        if (isAuto) {
            selectAutoGoodIdc(res , result)
        } else {
            selectIdcNoFilter(res, result)
        }
    }

    /**
     * 筛选直接选
     */
    fun selectIdcNoFilter(res: List<Speed>, extra: TestNetworkInfoExtra) {
        GSLog.info("-selectIdcNoFilter--> ")
        // An empty list sends no completion event. prepareTestNetwork has already rejected empty
        // data, so that path cannot reach this case.
        if (res.size == 0) {
            GSLog.info("-selectIdcNoFilter--> 1")
            return
        }
        var goodIdc = ArrayList<Idc>()
        val delay_param = extra.delay_param.inferior
        val netWork_param = extra.netWork_param.inferior

        // Completes with null lists, so in manual mode the listener gets no Idc or Speed list.
        setStatus(STATUS_COMPLETE, null, null,null)
    }

    fun setCallback(listener: OnTestNetworkListener?) {
        mListener = listener
    }

    interface OnTestNetworkListener {
        fun onTestNetworkResult(status: Int, progress: Int, info: Idc?, usableIdcList: List<Idc>?, usableSpeedList: List<Speed>?)
    }

    /**
     * mTestStatus is updated even with no listener. Only STATUS_COMPLETE passes the lists on;
     * every other status sends them as null.
     */
    fun setStatus(status: Int, info: Idc?, idcs: List<Idc>?, speedList: List<Speed>?) {
        mTestStatus = status
        if (mListener != null) {
            if (status==STATUS_COMPLETE){
                mListener!!.onTestNetworkResult(STATUS_COMPLETE, mTestingProgress, info, idcs,speedList)
            }else{
                mListener!!.onTestNetworkResult(status, mTestingProgress, info, null,null)
            }
        }
    }

    /**
     * 设置待测试的线路   都加进来
     */
    fun setRealTestList(data: List<Speed>) {
        // Empty input leaves the earlier contents in place.
        if (data.size == 0) {
            return
        }
        if (mRealTestList == null) {
            mRealTestList = ArrayList()
        } else {
            mRealTestList!!.clear()
        }
        for (speed in data) {
            if (speed.idc_list != null) {
                for (idc in speed.idc_list!!) {
                }
                // Every entry is added, including duplicates and entries with an empty ip, and
                // each one gets its own task.
                mRealTestList!!.addAll(speed.idc_list!!)
            }
        }
    }

    companion object {
        /**
         * These codes are the status values that setStatus stores and passes to the listener.
         */
        const val STATUS_NONE = 1 //默认空状态
        const val STATUS_TESTING = 2 //正在测试
        const val STATUS_COMPLETE = 3 //完成测试
        const val STATUS_ERROR = 4 //错误情况
        const val KEY_USABLE_IDC_LIST = "key_usable_idc_list"
        const val KEY_LATECNY_DATA = "key_latency_data"
        const val KEY_LATENCY_EXTRA = "key_latency_extra"
    }
}
