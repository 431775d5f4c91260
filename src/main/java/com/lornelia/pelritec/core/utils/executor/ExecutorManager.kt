/*
 * Builds one shared event thread pool whose size comes from the CPU count read under
 * /sys/devices/system/cpu. The pool uses a bounded 1024-slot queue, daemon threads named from a
 * counter, and a custom rejection handler. getCountOfCPU filters that directory's entries with
 * CPU_FILTER and never returns less than 2. That count sets the core size, and eight times it sets
 * the maximum size.
 */
package com.lornelia.pelritec.core.utils.executor

import java.io.File
import java.io.FileFilter
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * Properties initialize top to bottom on first use of the object, so CPU_FILTER must stay above
 * CPU_COUNT, which calls getCountOfCPU, and the queue and factory must stay above eventExecutor;
 * e.g. 8 CPUs give 8 core and 64 maximum threads.
 */
object ExecutorManager {

    /**
     * 定义过滤器,判断目录是否为CPU信息
     */
    private val CPU_FILTER = FileFilter { pathname ->
        val fileName = pathname.name
        // Accepts only "cpu" followed by digits: "cpu0" and "cpu12" pass, "cpufreq" and "cpuidle"
        // fail at the first letter after "cpu", and a bare "cpu" passes because the loop never
        // runs.
        if (fileName.startsWith("cpu")) {
            for (i in 3 until fileName.length) {
                if (fileName[i] < '0' || fileName[i] > '9') {
                    return@FileFilter false
                }
            }
            return@FileFilter true
        }
        false
    }

    /**
     * 自定义使用管理cpu数量
     */
    private val CPU_COUNT = getCountOfCPU()

    /**
     * 构造空闲的线程数量,默认为CPU核心线程数量
     */
    private val CORE_POOL_SIZE = CPU_COUNT

    /**
     * 最大的线程池数量 CPU核心数 *8
     */
    private val MAXIMUM_POOL_SIZE = 8 * CORE_POOL_SIZE

    /**
     * 设备的cpu静默默认为双核
     */
    private const val DEVICE_INFO_CPU = 2

    /**
     * 处理事件等待队列最大数量
     */
    private val eventPoolWaitQueue = LinkedBlockingQueue<Runnable>(1024)


    /**
     * 对线程进行重命名
     */
    private val eventThreadFactory = object : ThreadFactory {
        /**
         * AtomicInteger : 对基本数据类型的数据进行原子操作；通常用在多线程，不需要同步的情况下，对数据进行原子操作；通常用在自增，自减
         */
        private val mCount = AtomicInteger(1)
        override fun newThread(r: Runnable): Thread {
            /**
             * #  相当于对线程进行重命名;+ mCount.getAndIncrement() 进行自增
             */
            val thread = Thread(r, "eventAsyncAndBackground #" + mCount.getAndIncrement())
            // Daemon threads do not keep the process alive on exit; the counter starts at 1, so
            // names run "eventAsyncAndBackground #1", "#2" and so on.
            thread.isDaemon = true
            return thread
        }
    }

    /**
     * 监听事件的线程池
     */
    @JvmField
    var eventExecutor: ExecutorService = MonitorThreadPoolExecutor(
        CORE_POOL_SIZE,
        MAXIMUM_POOL_SIZE, 0L, TimeUnit.SECONDS,
        eventPoolWaitQueue, eventThreadFactory, CustomRejectedExecutionHandler()
    )

    /**
     * 通过得到CPU的数量进行管理线程池数量
     */
    private fun getCountOfCPU(): Int {
        var count = DEVICE_INFO_CPU
        try {
            val dir = File("/sys/devices/system/cpu/")
            //            包含一些规范的目录或文件。 过滤器由用户调用，以确定要在返回的列表中包含的内容
            val files = dir.listFiles(CPU_FILTER)
            // listFiles returns null when the directory can't be read, so reading size throws
            // NullPointerException, which is caught with count left at 2.
            count = files.size
        } catch (e: SecurityException) {
        } catch (e: NullPointerException) {
        }
        // The result is never below 2, so a device listing only cpu0 still gets 2 core and 16
        // maximum threads.
        return Math.max(count, DEVICE_INFO_CPU)
    }
}
