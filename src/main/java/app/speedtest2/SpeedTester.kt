/*
 * Measures latency to a list of Idc endpoints in parallel and reports each one to a listener.
 * submitData queues the list, cancels any tasks still running, then starts one PingTask per queued
 * Idc on the AsyncTask thread pool. Each task connects and sends timestamped probes until 50
 * echoed replies are stored. It then reduces them to one number in idc.delay, which is empty on
 * failure. On the main thread it closes its connection, calls the listener unless cancelled, and
 * bumps completed.
 */
package app.speedtest2

import android.os.AsyncTask
import android.os.SystemClock
import com.lornelia.base.communication.dlstream.enet.EnetConnection
import com.lornelia.base.communication.dlstream.exception.NvConnException
import com.lornelia.base.components.AppInfo
import com.lornelia.pelritec.core.R
import com.lornelia.pelritec.core.bean.merchants.Idc
import com.lornelia.pelritec.core.merchants.testspeed.bean.SendTestPacket
import com.lornelia.pelritec.core.utils.GSLog
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays
import java.util.LinkedList

class SpeedTester {
 /**
  * Counts tasks that reached onPostExecute since the last startTasks, which resets it to 0.
  */
 private var completed = 0
    /**
     * Null entries are skipped, every other task gets cancelTask, and then the list is emptied so
     * the next batch starts with no tasks.
     */
    fun cancelAll() {
        val iterator: Iterator<*> = this.tasks.iterator()
        while (true) {
            var task: PingTask?
            do {
                if (!iterator.hasNext()) {
                    this.tasks.clear()
                    return
                }
                task = iterator.next() as PingTask?
            } while (task == null)
            task!!.cancelTask()
        }
    }
    private val tasks: MutableList<PingTask> = ArrayList<PingTask>()

    fun setCompleted(completed: Int) {
        this.completed = completed
    }

    fun setListener(listener: ResultListener?) {
        this.listener = listener
    }

    private var listener: ResultListener? = null
    private val pending: LinkedList<Idc> = LinkedList()
    fun getListener(): ResultListener? {
        return this.listener
    }

    fun getCompleted(): Int {
        return this.completed
    }

    /**
     * Only queues work; cancelling after loading keeps results from an earlier batch away from the
     * listener, and nothing starts until startTasks.
     */
    fun replaceData(data: List<Idc>) {
        GSLog.info("--setData-> " + data.size)
        this.pending.clear()
        this.pending.addAll(data)
        this.cancelAll()
    }

    fun submitData(data: List<Idc>) {
        replaceData(data)
        startTasks()
    }


    /**
     * Each polled Idc leaves the queue, so a second call without replaceData starts nothing, and
     * an empty queue returns at once.
     */
    fun startTasks() {
        System.currentTimeMillis()
        this.completed = 0

        while (true) {
            val idc = this.pending.poll()
            if (idc == null) {
                return
            }

            val task: PingTask = PingTask()
            this.tasks.add(task)
            // The thread pool executor probes the endpoints concurrently instead of one by one.
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                *arrayOf<Idc>(idc)
            )
        }
    }

    interface ResultListener {
        fun onResult(idc: Idc)
    }

    /**
     * One task measures one Idc, and its rtts buffer, reply counter and connection belong to that
     * task alone.
     */
    inner class PingTask : AsyncTask<Idc, Int, Idc>() {

        /**
         * Runs on the main thread; result is non-null because doInBackground returns its Idc on
         * every path.
         */
        override fun onPostExecute(result: Idc?) {
            try {
                super.onPostExecute(result)
                this.replyCount = 0

                try {
                    val connection: EnetConnection? = this.connection
                    if (connection != null) {
                        connection.close()
                    }
                } catch (e: Exception) {
                }
                if (this@SpeedTester.getListener() != null && !this.cancelled) {
                    val result1: ResultListener? = this@SpeedTester.getListener()
                    if (result1 != null) {
                        result1.onResult(result!!)
                    }
                }

                this@SpeedTester.setCompleted(this@SpeedTester.getCompleted() + 1)
            } catch (e: Exception) {
            }
        }

        /**
         * Ends after 50 replies with a matching timestamp, on cancellation, or when connect or
         * probing throws, which leaves delay as an empty string.
         */
        override fun doInBackground(vararg params: Idc): Idc {
            val idc = params[0]

            try {
                val bb = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN)
                this.connection = EnetConnection.connect(idc.ip, idc.port, this.connectTimeout)
                do {
                    if (this.isCancelled) {
                        return idc
                    }

                    this.probeRoundTrip(bb)
                    // Sleeps 50 ms after every probe, so a full run of 50 replies takes at least
                    // 2.5 s.
                    SystemClock.sleep(this.probeInterval)
                } while (this.replyCount < this.packetCount)


                idc.delay = this.computeLatency(idc).toString()
                return idc
            } catch (e: java.lang.Exception) {
                GSLog.info("-doInBackground-Exception> " + e.message)
                idc.delay = ""
            }
            return idc
        }


        /**
         * Splits the 50 samples into 10 windows of 5, averages each window without its largest
         * value, then averages the 10 results the same way; a window 3,9,4,5,6 sorts to 3,4,5,6,9
         * and gives (3+4+5+6)/4 = 4 by integer division.
         */
        fun computeLatency(idc: Idc): Int {
            val groups = IntArray(this.packetCount / this.groupSize)
            val window = IntArray(this.groupSize)
            var reduce = ("\n                \n                " +
                    "${idc.title}(${idc.ip})" +
                    AppInfo.getContext().getString(R.string.test_net_delay_data) +
                    "(" +
                    "${(this.rtts.size)}" +
                    "):\n                ").trimIndent()
            var total = AppInfo.getContext().getString(R.string.test_net_average_num)
            val length: Int = this.rtts.size
            if (length >= 0) {
                var sample: Int = 0
                var index: Int = 0
                do {
                    val count = sample % this.groupSize
                    // A window is averaged only once it holds 5 samples, at sample = 5, 10, …, 50.
                    if (sample != 0 && count == 0) {
                        groups[index] = average(window, true)
                        total = total + "  " + groups[index]
                        ++index
                    }

                    if (sample < this.rtts.size) {
                        window[count] = this.rtts[sample]
                        reduce = reduce + "  " + this.rtts[sample]
                    }

                    // sample runs up to rtts.size itself so the last window is averaged, with nothing
                    // read past the array.
                    if (sample == length) {
                        break
                    }

                    ++sample
                } while (true)
            }

            return average(groups, true)
        }

        /**
         * Sends a 16-byte little-endian probe (int 16, int 0, the current time in ms) and reads
         * one reply, which counts only if it carries that same time back.
         */
        fun probeRoundTrip(bb: ByteBuffer) {
            try {
                val timestamp = System.currentTimeMillis()
                // Rewinding lets the one buffer be rewritten from position 0 for every probe.
                bb.rewind()
                bb.putInt(16)
                bb.putInt(0)
                bb.putLong(timestamp)
                val data = bb.array()
                sendPacket(SendTestPacket(528.toShort(), 16.toShort(), data))
                val inBuffer =
                    connection!!.readPacket(128, this.connectTimeout)
                val response = ByteBuffer.wrap(inBuffer.array()).order(ByteOrder.LITTLE_ENDIAN)
                response.rewind()
                response.short
                response.int
                response.int
                var recvTimestamp: Long = response.long
                if (recvTimestamp == timestamp) {
                    recvTimestamp = System.currentTimeMillis() - recvTimestamp
                    // Half the elapsed time is stored, so a reply after 40 ms records 20.
                    this.rtts[this.replyCount] = (recvTimestamp / 2L).toInt()
                    ++this.replyCount
                }
            } catch (e: java.lang.Exception) {
                throw e
            }
        }



        private var replyCount = 0
        private val packetCount = 50
        private val groupSize = 5
        private val connectTimeout = 2000
        private val probeInterval = 50L
        private val rtts = IntArray(50)
        private var connection: EnetConnection? = null
        private var cancelled: Boolean = false

        /**
         * Pumps the socket and writes while holding a lock on the connection; any exception here,
         * including the one for a missing connection, stays inside this method.
         */
        fun sendPacket(sendTestPacket: SendTestPacket) {
            try {
                if (connection == null) {
                    throw NvConnException(103)
                } else {
                    synchronized(connection as Any) {
                            connection!!.pumpSocket()
                            sendTestPacket.write(connection!!)

                    }
                }
            } catch (e: Exception) {
            }
        }

        // With removeExtremes the values are sorted and the largest one is left out of the mean.
        fun average(values: IntArray?, removeExtremes: Boolean): Int {
            // Null or empty input yields 0; otherwise the sort reorders the caller's array in
            // place, so window and groups end up sorted.
            if (values != null && values.size != 0) {
                if (removeExtremes) {
                    Arrays.sort(values)
                }
                var result: String? = ""

                var sum = 0
                var index = 0
                val size: Int = values.size

                do {
                    if (index >= size) {
                        break
                    }
                    result = result + values[index] + " "
                    if (removeExtremes && index == values.size - 1) {
                        break
                    }

                    sum += values[index]
                    ++index
                } while (true)
                return sum / (if (removeExtremes)
                    values.size - 1
                else
                    values.size)
            }
            return 0

        }

        /**
         * cancel(true) may interrupt the worker, and the flag lets onPostExecute skip the listener
         * if the task still reaches it.
         */
        fun cancelTask() {
            cancel(true)
            this.cancelled = true
        }

        /**
         * AsyncTask calls this instead of onPostExecute after a cancel, so the connection is
         * closed here and completed is not incremented.
         */
        override fun onCancelled(result: Idc?) {
            try {
                this.connection?.close()
            } catch (e: Exception) {
            }
        }
    }
}
