/*
 * Accumulates per-gear delay time for the streamed product in GsCache, keyed by its product code.
 * setGear and setDelayTime supply the values. saveQualityDelayTimes either creates a fresh
 * five-entry list or adds delayTime to the entry for the current gear.
 */
package app.helper;

import android.text.TextUtils;

import app.stream2.StreamConnection;
import com.lornelia.base.communication.dlstream.http.GStreamAppSub;
import com.lornelia.base.io.data.SPController;
import com.lornelia.base.util.cache.GsCache;
import com.lornelia.pelritec.core.base.IGamesListener;
import com.lornelia.pelritec.core.bean.QualityDelayTime;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks stream quality delay (latency) metrics.
 * 
 */
public class QualityDelayTracker {
    public long delayTime = 0;
    public int gear;
    public GStreamAppSub appSub;
    public IGamesListener gamesListener;

    /**
     * Constructor for QualityDelayTracker.
     * 
     * @param streamSession The streaming connection
     * @param appSub The streamed app info
     * @param gamesListener Games listener
     */
    public QualityDelayTracker(StreamConnection streamSession, GStreamAppSub appSub, IGamesListener gamesListener) {
        this.gamesListener = gamesListener;
        this.appSub = appSub;
    }
    public long getDelayTime() {
        return delayTime;
    }

    /**
     * Saves quality delay metrics to persistent storage.
     * 
     * @param isFirstTime Whether this is the first save
     */
    public void saveQualityDelayTimes(boolean isFirstTime) {
        // Nothing is stored when the product code is empty.
        if (TextUtils.isEmpty(appSub.getProductCode())) {
            return;
        }
        
        List<QualityDelayTime> delayTimes;
        if (!isFirstTime) {
            delayTimes = GsCache.getQualityDelayTimes(appSub.getProductCode());
            int itemSize = (delayTimes == null) ? 0 : delayTimes.size();
            for (int i = 0; i < itemSize; i++) {
                QualityDelayTime qualityDelayTime = delayTimes.get(i);
                if (qualityDelayTime != null && qualityDelayTime.getGear() == gear) {
                    // Negative stored times count as 0, so an untouched entry at -1 with delayTime
                    // 500 becomes 500; only the first matching entry changes.
                    long oldTime = (qualityDelayTime.getTime() > 0) ? qualityDelayTime.getTime() : 0;
                    qualityDelayTime.setTime(delayTime + oldTime);
                    break;
                }
            }
        } else {
            // Gears run 1 to 5 and the stored grade is shifted up by one. Grade 2 gives
            // [(1,-1),(2,-1),(3,0),(4,-1),(5,-1)], and a grade outside 0–4 leaves every entry at
            // -1.
            int level = SPController.getInstance().getBitrateGrade();
            level++;

            delayTimes = new ArrayList<>();
            for (int i = 1; i <= 5; i++) {
                if (i == level) {
                    delayTimes.add(new QualityDelayTime(i, 0L));
                } else {
                    delayTimes.add(new QualityDelayTime(i, -1L));
                }
            }
        }

        GsCache.putQualityDelayTimes(appSub.getProductCode(), delayTimes);
    }


    public void setDelayTime(long time) {
        this.delayTime = time;
    }

    public void setGear(int gear) {
        this.gear = gear;
    }
}
