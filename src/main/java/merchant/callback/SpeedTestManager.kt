/*
 * Holds the Idcs still to test (pendingTasks), the running tasks and the result listener. cancelAll interrupts each running task and
 * marks it cancelled so its result is dropped, then empties the running list.
 */
package merchant.callback

import com.lornelia.pelritec.core.bean.merchants.Idc

import java.util.ArrayList
import java.util.LinkedList

class SpeedTestManager {
    val pendingTasks = LinkedList<Idc>()
    val runningTasks = ArrayList<SpeedTestTask?>()
    var mListener: OnIdcResultListener? = null

    fun cancelAll() {
        runningTasks.forEach {
            if (it != null) {
                it.cancel(true)
                it.cancelled = true
            }
        }
        runningTasks.clear()
    }

}
