/*
 * Measures latency to one Idc in the background. It connects, then sends timestamped pings until
 * 50 matching replies have arrived, and reduces the recorded half round-trip times to a delay
 * string on the Idc. sendPing fills rtts and replyCount, and measureDelay reads them.
 * onPostExecute resets the count and hands the Idc to the manager's listener. A failure, or too
 * many open descriptors, leaves the delay empty.
 */
package merchant.callback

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
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder

class SpeedTestTask(
    val manager: SpeedTestManager
) : AsyncTask<Idc, Void, Idc>() {
    val timeoutMs = 2000
    val intervalMs = 50L
    val packetCount = 50
    val groupSize = 5
    val rtts = IntArray(packetCount)
    var replyCount: Int = 0
    var connection: EnetConnection? = null
    /**
     * Set by SpeedTestManager.cancelAll so that onPostExecute skips the listener.
     */
    var cancelled = false

    public companion object {
        /**
         * Sorts the array in place, drops the largest value and averages the rest with integer
         * division. For example, [30,10,20] becomes [10,20,30] and returns (10+20)/2 = 15. An
         * empty array returns 0.
         */
        @JvmStatic
        public fun averageDelay(array: IntArray): Int {
            var totalMs = 0
            if (array.isEmpty()) {
                return 0
            }
            array.sort()
            val arrayString = array.fold("") { acc, i -> "$acc$i "}
            array.forEachIndexed { index, element ->
                if (index != array.size - 1) {
                    totalMs += element
                }
            }
            return totalMs / (array.size - 1)
        }

        /**
         * Returns false once a file descriptor numbered 900 or higher is open.
         */
        @JvmStatic
        fun hasFdHeadroom(): Boolean {
            // Directory entries that are not numbers are ignored. A null listing or any exception
            // counts as having headroom.
            try {
                val fds = File("/proc/self/fd").list()
                if (fds != null) {
                    val highestFd = fds.mapNotNull { it.toIntOrNull() }.maxOrNull()
                    if (highestFd != null && highestFd >= 900) {
                        return false
                    }
                }
            } catch (e: Exception) {
            }
            return true
        }

    }

    // 5.计算延迟
    fun measureDelay(idc: Idc): Int {
        // 延迟平均值
        val delayArr = IntArray(packetCount / groupSize)
        val delayNumArr = IntArray(groupSize)
        var netData =
            """ 

                ${idc.title}(${idc.ip})${AppInfo.getContext().getString(R.string.test_net_delay_data)}(${rtts.size}):
                """.trimIndent()
        var netStr = AppInfo.getContext().getString(R.string.test_net_average_num)
        // The loop runs to rtts.size inclusive so that the last group is averaged at i = 50. Each
        // group of 5 is averaged without its maximum; for example, i = 5 stores the average of
        // rtts[0..4] in delayArr[0]. Sorting delayNumArr in place does no harm because all 5 slots
        // are rewritten before the next average.
        for (i in 0..rtts.size) {
            val curCount = i % groupSize
            if (i != 0 && curCount == 0) {
                val ave = averageDelay(delayNumArr)
                delayArr[i / groupSize - 1] = ave
                netStr += "  $ave"
            }
            if (i < rtts.size) {
                delayNumArr[curCount] = rtts[i]
                netData += "  ${rtts[i]}"
            }
        }
        // The 10 group averages are reduced the same way, dropping the highest one.
        val averageDelay = averageDelay(delayArr)
        return averageDelay
    }


    /**
     * The field is cleared before close, so later reads see null even if close throws. Errors from
     * close are ignored.
     */
    fun closeConnection() {
        val toClose = connection
        connection = null
        try {
            toClose?.close()
        } catch (e: Exception) {

        }
    }

    override fun doInBackground(vararg params: Idc): Idc {
        val idc = params[0]

        try {
            // Bail out early when too many file descriptors are already open.
            if (!hasFdHeadroom()) {
                GSLog.info("-doInBackground-TooManyOpenFileDescriptors")
                idc.delay = ""
                return idc
            }

            // The 16 bytes hold the int length, an int 0 and the long timestamp written by
            // sendPing.
            val byteBuffer = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN)
            val ip = idc.ip
            connection = EnetConnection.connect(ip, idc.port, timeoutMs)

            // The loop ends only on cancellation, after packetCount counted replies, or through an
            // exception. Each round waits intervalMs.
            while (true) {

                if (isCancelled) {
                    return idc
                }
                sendPing(byteBuffer)
                if (connection == null) {
                    throw NvConnException(103)
                }
                SystemClock.sleep(intervalMs)
                if (replyCount >= packetCount) {
                    break
                }
            }
            // 计算延迟情况
            idc.delay = measureDelay(idc).toString()
        } catch (ec: Exception) {
            GSLog.info("-doInBackground-Exception> ${ec.message}")
            idc.delay = ""
        } finally {
            closeConnection()
        }
        return idc
    }

    // 1.发送测速数据包
    fun sendPing(byteBuffer: ByteBuffer) {
        try {
            val currentTimeMillis = System.currentTimeMillis()
            (byteBuffer as Buffer).rewind()

            // After the rewind, remaining is the full capacity, which is 16 for the buffer from
            // doInBackground. That value is sent as the payload length.
            val remaining = byteBuffer.remaining()
            byteBuffer.putInt(remaining)
            byteBuffer.putInt(0)
            byteBuffer.putLong(currentTimeMillis)
            val buffer = byteBuffer.array()
            val sendTestPacket =
                SendTestPacket(528.toShort(), remaining.toShort(), buffer)

            try {
                val lockTarget = this.connection ?: throw NvConnException(103)
                // Writes are serialized on the connection object. Write failures are swallowed,
                // and the read below still runs.
                synchronized(lockTarget) {
                    this.connection!!.pumpSocket()
                    sendTestPacket.write(this.connection!!)
                }
            } catch (_: Exception) {
            }
            // 2.获取包数据 计算延迟
            val connectionLocal = this.connection!!
            val response = connectionLocal.readPacket(128, this.timeoutMs)
            val wrap = ByteBuffer.wrap(response.array()).order(ByteOrder.LITTLE_ENDIAN)
            (wrap as Buffer).rewind()
            val short = wrap.getShort()
            wrap.getInt()
            wrap.getInt()
            val long = wrap.getLong()
            // Only a reply that echoes this send's timestamp is counted, and half the elapsed time
            // is stored. For example, a ping sent at 1000 ms and matched at 1060 ms gives 30.
            if (long == currentTimeMillis) {
                // rtt
                val delay = (System.currentTimeMillis() - currentTimeMillis) / 2
                rtts[replyCount] = delay.toInt()
                replyCount += 1
            }
        } catch (_: Exception) {
            closeConnection()
        }
    }

    override fun onPostExecute(result: Idc) {
        try {
            super.onPostExecute(result)
            replyCount = 0
            val listener = manager.mListener
            // Cancelled tasks and tasks with no listener get no result. replyCount is reset either
            // way.
            if (listener == null || cancelled) {
                return
            }
            listener.onResult(result)
        } catch (_: Exception) {
        }
    }
}
