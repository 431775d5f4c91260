/*
 * Handles two quality concerns for a stream. notifyPoorNetworkConnection shows a poor-network
 * toast at most once a minute, and only while automatic bitrate is off. saveQualityDelayTime
 * keeps, per product code in GsCache, a list of accumulated high-delay time per quality gear.
 * Called with true, it seeds a fresh list for five gears. Called with false, it adds
 * mHighDelayTotalTime to the entry for mLastGear, so callers set both fields before that call.
 */
package com.lornelia.pelritec.core.binding.helper;

import android.text.TextUtils;

import com.lornelia.base.communication.dlstream.http.GStreamAppSub;
import com.lornelia.base.components.AppInfo;
import com.lornelia.base.io.data.SPController;
import com.lornelia.base.util.MResource;
import com.lornelia.base.util.cache.GsCache;
import com.lornelia.games.communication.dlstream.NvConnection;
import com.lornelia.pelritec.core.base.IGamesListener;
import com.lornelia.pelritec.core.bean.QualityDelayTime;
import com.lornelia.pelritec.core.utils.TimeHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : Quality相关逻辑
 * </pre>
 */
public class QualityHelper {

    public NvConnection mConn;
    /**
     * Monotonic time in milliseconds of the last poor-network toast; the 60-second throttle is
     * measured from it.
     */
    public long lossEventTipTimestamp;
    public IGamesListener mListener;

    /**
     * Delay time added to the cached entry for mLastGear on a non-init save; callers set it
     * through setHighDelayTotalTime.
     */
    public long mHighDelayTotalTime = 0L;
    public int mLastGear;
    public GStreamAppSub mGStreamAppSub;

    public QualityHelper(NvConnection conn, GStreamAppSub gSubApp, IGamesListener listener) {
        mConn = conn;
        mListener = listener;
        mGStreamAppSub = gSubApp;
    }

    public void notifyPoorNetworkConnection() {
        // 未开启自动码率时提示网络质量较差；码率不高于2000时使用另一条提示
        if (SPController.getInstance().isAutoBitrate()) {
            return;
        }
        long nowTimestamp = TimeHelper.getMonotonicMillis();
        // A second poor-network report 45,000 ms after the last toast is dropped; one at 60,000 ms
        // or later shows again.
        if (nowTimestamp - lossEventTipTimestamp < 60 * 1000) {
            // 1分钟内已提示过
            return;
        }
        lossEventTipTimestamp = TimeHelper.getMonotonicMillis();
        // A stored bitrate of 2000 or less selects the low-bitrate variant of the message.
        String tips = SPController.getInstance().getBitrate() <= 2000
                ? AppInfo.getContext().getString(MResource.getStringId(AppInfo.getContext(), "nv_conn_exception_poor_network_connection_low"))
                : AppInfo.getContext().getString(MResource.getStringId(AppInfo.getContext(), "nv_conn_exception_poor_network_connection"));
        mListener.showXToastLong(tips);
    }


    public long getHighDelayTotalTime() {
        return mHighDelayTotalTime;
    }

    public void setHighDelayTotalTime(long highDelayTotalTime) {
        mHighDelayTotalTime = highDelayTotalTime;
    }

    public void setLastGear(int lastGear) {
        mLastGear = lastGear;
    }

    public void saveQualityDelayTime(boolean isInit) {
        // Without a product code there is no cache key, so nothing is read or written.
        if (TextUtils.isEmpty(mGStreamAppSub.getProductCode())) {
            return;
        }
        QualityDelayTime qDelayTime;
        Long longHighDelayTime;
        List<QualityDelayTime> qualityDelayList;
        if (!isInit) {
            qualityDelayList = GsCache.getQualityDelayTimes(mGStreamAppSub.getProductCode());
            int size = qualityDelayList == null ? 0 : qualityDelayList.size();
            for (int i = 0; i < size; i++) {
                qDelayTime = qualityDelayList.get(i);
                if (qDelayTime != null && qDelayTime.getGear() == mLastGear) {
                    longHighDelayTime = qDelayTime.getTime();
                    // Gears seeded with -1 by the init path count as 0. A cached -1 plus a total
                    // of 5000 gives 5000, and a cached 3000 plus 5000 gives 8000.
                    if (longHighDelayTime <= 0) {
                        longHighDelayTime = 0L;
                    }
                    // Updates the object in place inside the cached list; the list is written back
                    // as a whole below.
                    qDelayTime.setTime(mHighDelayTotalTime + longHighDelayTime);
                    break;
                }
            }
        } else {
            // The stored grade is shifted by one to match gears numbered 1 to 5. Grade 2 marks
            // gear 3 with 0, while the other gears get -1. A grade outside 0 to 4 leaves all five
            // at -1.
            int bitrateGrade = SPController.getInstance().getBitrateGrade() + 1;
            qualityDelayList = new ArrayList<>();
            for (int i = 1; i <= 5; i++) {
                if (i == bitrateGrade) {
                    qualityDelayList.add(new QualityDelayTime(i, 0L));
                } else {
                    qualityDelayList.add(new QualityDelayTime(i, -1L));
                }
            }
        }
        GsCache.putQualityDelayTimes(mGStreamAppSub.getProductCode(), qualityDelayList);
    }

}
