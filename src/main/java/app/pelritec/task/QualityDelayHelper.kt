/*
 * Keeps the stream's per-gear high-delay record. While a session runs, PacketLossUpdateTask adds
 * to delayOffset whenever the loss rate is high; when the bitrate changes or the session ends, the
 * callers write the total into the cached QualityDelayTime list of the app's product code under
 * the current gear, and on a first login (or an incomplete list) start a fresh list of 5 gears.
 * The callers reach the two values under several names: delayOffset = startTime =
 * highDelayTotalTime, gear = bitrateGrade = lastGear.
 */
package app.pelritec.task

import android.text.TextUtils
import com.lornelia.base.communication.dlstream.http.GStreamApp
import com.lornelia.base.io.data.SPController
import com.lornelia.base.util.cache.GsCache
import com.lornelia.pelritec.core.base.IGamesListener
import com.lornelia.pelritec.core.bean.QualityDelayTime

class QualityDelayHelper {
    /** High-delay time gathered in this session, added to the stored time of the current gear. */
    @JvmField
    var delayOffset: Long = 0L

    /** Bitrate gear 1..5 (the stored bitrate grade plus one). */
    @JvmField
    var gear: Int = 0

    @JvmField
    var gamesListener: IGamesListener? = null

    @JvmField
    var gStreamApp: GStreamApp? = null

    var startTime: Long
        get() = delayOffset
        set(value) {
            delayOffset = value
        }

    var highDelayTotalTime: Long
        get() = delayOffset
        set(value) {
            delayOffset = value
        }

    var bitrateGrade: Int
        get() = gear
        set(value) {
            gear = value
        }

    var lastGear: Int
        get() = gear
        set(value) {
            gear = value
        }

    /**
     * isInit true starts a new list: the current bitrate grade's gear gets 0 and the other four
     * gears -1. isInit false adds delayOffset to the first cached entry of the current gear (a
     * stored time of 0 or less counts as 0). Without a product code nothing is read or stored.
     */
    fun refreshQualityDelayTimes(isInit: Boolean) {
        val productCode = gStreamApp?.productCode
        if (TextUtils.isEmpty(productCode)) {
            return
        }
        val qualityDelayList: MutableList<QualityDelayTime>?
        if (!isInit) {
            qualityDelayList = GsCache.getQualityDelayTimes(productCode)
            val size = qualityDelayList?.size ?: 0
            for (i in 0 until size) {
                val delayTime = qualityDelayList!![i]
                if (delayTime != null && delayTime.gear == gear) {
                    val stored = if (delayTime.time <= 0) 0L else delayTime.time
                    delayTime.time = delayOffset + stored
                    break
                }
            }
        } else {
            val grade = SPController.getInstance().bitrateGrade + 1
            qualityDelayList = ArrayList()
            for (i in 1..5) {
                qualityDelayList.add(QualityDelayTime(i, if (i == grade) 0L else -1L))
            }
        }
        GsCache.putQualityDelayTimes(productCode, qualityDelayList)
    }

    fun enableDelayTest(isInit: Boolean) = refreshQualityDelayTimes(isInit)

    fun saveQualityDelayTime(isInit: Boolean) = refreshQualityDelayTimes(isInit)
}
