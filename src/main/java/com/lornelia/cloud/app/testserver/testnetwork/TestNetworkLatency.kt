/*
 * Measures round-trip latency to each server in a list by opening an ENet connection per server on
 * the AsyncTask thread pool and timing echoed timestamp packets. setData replaces the queue and
 * cancels running tasks, then start drains the queue, launching one TestNetworkTask per Idc so all
 * servers are probed at once. Each task collects 50 one-way estimates, reduces them to a trimmed
 * mean of group means, writes it into Idc.delay (empty string on failure) and reports the Idc to
 * the listener on the main thread unless it was cancelled.
 */
package com.lornelia.cloud.app.testserver.testnetwork

import android.os.AsyncTask
import android.os.SystemClock
import com.lornelia.base.communication.dlstream.enet.EnetConnection
import com.lornelia.base.communication.dlstream.exception.NvConnException
import com.lornelia.base.components.AppInfo
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.bean.merchants.Idc
import com.lornelia.pelritec.core.merchants.testspeed.bean.SendTestPacket
import com.lornelia.pelritec.core.utils.GSLog
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays
import java.util.LinkedList

/**
 * 测试服务器延迟
 */
class TestNetworkLatency{
    companion object {
        /**
         * Tasks are skipped when the highest open descriptor number in this process is at or above
         * this value.
         */
        private const val MAX_SAFE_ENET_FILE_DESCRIPTOR = 900
    }

    val TAG = "TestNetworkLatency"

    /**
     * Emptied by start, so calling start again without setData launches nothing.
     */
    val mServerQueue = LinkedList<Idc>()
    /**
     * Set at each start but not read in the code shown here.
     */
    var mStartTestTime : Long ? = 0
    /**
     * Reset by start and incremented by each task's onPostExecute.
     */
    var mTestServerCount : Int = 0
    var mListener: OnTestNetworkLatencyListener ? = null
    val mTestNetworkThreads : ArrayList<TestNetworkTask> = ArrayList()

    interface OnTestNetworkLatencyListener{
         fun onResult(info: Idc)
    }

    fun setDataAndStart(data: List<Idc>) {
        setData(data)
        start()

    }
    /**
     * Cancels tasks from the previous run so their results are not delivered after the new list is
     * set.
     */
    fun setData(data: List<Idc>) {
        GSLog.info("--setData-> " + data.size)
        mServerQueue.clear()
        mServerQueue.addAll(data)
        cancel()
    }

    fun start() {
        mStartTestTime = System.currentTimeMillis()
        mTestServerCount = 0
        var idc: Idc? = null
        while (true) {
            idc = mServerQueue.poll() ?: break
            val finalIdc = idc
            val task = TestNetworkTask()
            mTestNetworkThreads.add(task)
            // The thread pool executor lets all servers be probed concurrently instead of one
            // after another.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, finalIdc)
        }
    }

    /**
     * Clearing the list after cancelling means start always tracks only the tasks it launched.
     */
    fun cancel() {
        for (it in mTestNetworkThreads) {
            it.cancel()
        }
        mTestNetworkThreads.clear()
    }

    inner class TestNetworkTask : AsyncTask<Idc, Int, Idc>() {

        val mConnectTimeout = 2000 // 连接超时时间(毫秒)

        val mSleepInterval: Long = 50L
        val mTotalTestNetworkCount: Int = 50
        val mDelayGroupCount: Int = 5
        /**
         * Sized to match mTotalTestNetworkCount, and the loop stops once mTestNetworkCount reaches
         * it, so writes stay in range.
         */
        val mTestNetworkLatencies = IntArray(50)
        var mTestNetworkCount: Int = 0  // 当前测试第几次网络
        var mEnetConnection: EnetConnection? = null
        var mIsCanceled: Boolean = false
        fun cancel() {
            cancel(true)
            // The flag stops onPostExecute from reporting a result, in addition to the AsyncTask
            // cancellation.
            mIsCanceled = true
        }

        fun sendPacket(packet: SendTestPacket) {
            try {
                // Callers are expected to have connected first; a missing connection is thrown and
                // swallowed, so nothing is sent.
                if (mEnetConnection == null) {
                    throw NvConnException(103)
                }
                // Locks on the connection so pumping and writing are not interleaved with other
                // users of the same object.
                synchronized(mEnetConnection!!) {
                    mEnetConnection!!.pumpSocket()
                    packet.write(mEnetConnection!!)
                }
            } catch (e: Exception) {

            }
        }

        /**
         * 发送数据
         */
        fun sendTestNetworkPacket(bb: ByteBuffer) {
            try {
                val time = System.currentTimeMillis()
                bb.rewind()
                // Fills exactly the 16 bytes allocated by doInBackground: two ints followed by the
                // send time as a long.
                bb.putInt(16)
                bb.putInt(0)
                bb.putLong(time)
                sendPacket(SendTestPacket(0x210.toShort(), 0x10.toShort(), bb.array()))
                // Any failure here, a timeout included, closes the connection without advancing
                // the count, so the caller's loop stops and the server is reported as unmeasured.
                val recvData = mEnetConnection!!.readPacket(128, mConnectTimeout)
                // The reply is read as a short and two ints before the long, so the echoed time is
                // expected at byte offset 10.
                val buffer = ByteBuffer.wrap(recvData.array()).order(ByteOrder.LITTLE_ENDIAN)
                buffer.rewind()
                buffer.short
                buffer.int
                buffer.int
                val mTime = buffer.long
                // A reply carrying a different timestamp records nothing and leaves the count
                // unchanged, so the loop sends another probe.
                if (mTime == time) {
                    val timeDiff = System.currentTimeMillis() - time
                    // Half the round trip is stored as the one-way estimate, e.g. an 80 ms round
                    // trip is recorded as 40.
                    mTestNetworkLatencies[mTestNetworkCount] = (timeDiff / 2).toInt()
                    mTestNetworkCount++
                }
            } catch (e: Exception) {
                closeEnetConnection()
            }
        }

        public override fun doInBackground(vararg datas: Idc): Idc {
            val idc = datas[0]
            try {
                // Gives up before connecting, reporting an empty delay, when descriptor numbers
                // are already high.
                if (!hasSafeFileDescriptorCapacity()) {
                    GSLog.info("-doInBackground-TooManyOpenFileDescriptors")
                    idc.delay = ""
                    return idc
                }
                val timeBuffer = ByteBuffer.allocate(0x10).order(ByteOrder.LITTLE_ENDIAN)
                mEnetConnection =
                    EnetConnection.connect(idc.ip, idc.port, mConnectTimeout)
                do {
                    // A cancelled task returns without setting a delay.
                    if (isCancelled) {
                        return idc
                    }
                    sendTestNetworkPacket(timeBuffer)
                    // sendTestNetworkPacket clears the connection on any failure, and this turns
                    // that into the empty-delay result.
                    if (mEnetConnection == null) {
                        throw NvConnException(103)
                    }
                    SystemClock.sleep(mSleepInterval)
                } while (mTestNetworkCount < mTotalTestNetworkCount)
                idc.delay = calculateDelay(idc).toString()
            } catch (e: Exception) {
                GSLog.info("-doInBackground-Exception> " + e.message)
                idc.delay = ""
                return idc
            } finally {
                // Runs on every exit path, including cancellation and early returns.
                closeEnetConnection()
            }
            return idc
        }

        private fun hasSafeFileDescriptorCapacity(): Boolean {
            return try {
                // Each entry in /proc/self/fd is named by a descriptor number; non-numeric names
                // are dropped.
                val openFileDescriptors = File("/proc/self/fd")
                    .list()
                    ?.mapNotNull { it.toIntOrNull() }
                // With no readable listing or no numeric entries the check passes.
                openFileDescriptors?.maxOrNull()?.let { it < MAX_SAFE_ENET_FILE_DESCRIPTOR } ?: true
            } catch (e: Exception) {
                true
            }
        }

        private fun closeEnetConnection() {
            // Clears the field before closing so later sends see null instead of a closed
            // connection.
            val connection = mEnetConnection
            mEnetConnection = null
            if (connection != null) {
                try {
                    connection.close()
                } catch (e: Exception) {
                    // Closing is best-effort.
                }
            }
        }

        /**
         * Runs on the main thread after doInBackground returns.
         */
        public override fun onPostExecute(result: Idc?) {
            try {
                super.onPostExecute(result)
                mTestNetworkCount = 0
                if (mListener != null && !mIsCanceled && mListener!=null) {
                    mListener!!.onResult(result!!)
                }
                mTestServerCount++
            } catch (e: Exception) {

            }
        }

        /**
         * 计算波动
         * @param - info
         * @return double
         */
        private fun calculateNetFluctuate(info: Idc): Double {
            val average = calculateAverage(mTestNetworkLatencies, true)
            // 计算所有网络 延迟值 减去 平均值 的结果，累加上每项结果的平方
            val i: Int = mTestNetworkLatencies.size - 1
            var sum = 0.0
            for (j in 0 until i) {
                sum += (mTestNetworkLatencies.get(j) - average) * (mTestNetworkLatencies.get(j) - average).toDouble()
            }
            // 累加结果 除以 (延迟值的个数 - 1) 后开平方，再 乘于 100 除以 平均值
            return Math.sqrt(sum / (mTestNetworkLatencies.size - 1)) * 100 / average
        }

        private fun calculateDelay(info: Idc): Int {
            var delayMsg = """
                
                                ${info.title}(${info.ip})${AppInfo.getContext().getString(R.string.test_net_delay_data)}(${mTestNetworkLatencies.size}):
                                """.trimIndent()
            // 50 samples in groups of 5 give 10 group averages.
            val groupCount = mTotalTestNetworkCount / mDelayGroupCount
            var averageMsg =
                AppInfo.getContext().getString(R.string.test_net_average_num)
            var behindIndex = 0
            val delays = IntArray(mDelayGroupCount)
            val averages = IntArray(groupCount)

            val end: Int = mTestNetworkLatencies.size
            // The range includes end so that at index 50 (remainder 0) the last group is averaged,
            // while the size check below skips reading past the samples.
            for (index in 0..end) {
                val delayIndex = index % mDelayGroupCount
                if (index != 0 && delayIndex == 0) {
                    // Each group's largest sample is dropped, e.g. [3,4,5,6,20] averages 18/4 = 4.
                    val average = calculateAverage(delays, true)
                    averages[behindIndex] = average
                    behindIndex += 1
                    averageMsg += "  $average"
                }
                if (index < mTestNetworkLatencies.size) {
                    delays[delayIndex] = mTestNetworkLatencies[index]
                    delayMsg += "  " + mTestNetworkLatencies[index]
                }
            }
            // 求各组平均值的平均值
            return calculateAverage(averages, true)
        }

        private fun calculateAverage(delayList: IntArray?, isRemoveMaxValue: Boolean): Int {
            if (delayList == null || delayList.isEmpty()) {
                return 0
            }
            var count = 0
            if (isRemoveMaxValue) {
                // Sorts the passed array in place so the maximum sits last and can be skipped.
                Arrays.sort(delayList)
            }
            var result = ""
            for (index in delayList.indices) {
                result += "${delayList[index]} "
                // 去掉最大值
                if (isRemoveMaxValue && index == delayList.size - 1) {
                    break
                }
                count += delayList[index]
            }
            // Integer division truncates; with removal the divisor is size minus one, matching the
            // skipped last element.
            return count / if (isRemoveMaxValue) delayList.size - 1 else delayList.size
        }
    }
}
