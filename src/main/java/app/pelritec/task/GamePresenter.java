/*
 * Rewrites the cached per-product list of quality delay entries. It either adjusts the delay of
 * the first entry for the current gear, or replaces the list with five local placeholders. Nothing
 * happens when the product code is empty, and gStreamApp must already be set.
 */
package app.pelritec.task;

import android.text.TextUtils;

import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.base.communication.dlstream.http.GStreamAppSub;
import com.lornelia.base.io.data.SPController;
import com.lornelia.base.util.cache.GsCache;
import com.lornelia.pelritec.core.base.IGamesListener;
import com.lornelia.pelritec.core.bean.QualityDelayTime;

import java.util.ArrayList;
import java.util.List;

public final class GamePresenter {
   public IGamesListener listener;
   public GStreamApp gStreamApp;
   public long delayOffset;
   public int gear;

   public final void refreshQualityDelayTimes(boolean isLocalDelay) {
      GStreamAppSub app = this.gStreamApp;
      String productCode = app.getProductCode();
      if (!TextUtils.isEmpty(productCode)) {
         List times;
         int size;
         int level;
         if (!isLocalDelay) {
            times = GsCache.getQualityDelayTimes(productCode);
            size = times == null ? 0 : times.size();

            for(level = 0; level < size; ++level) {
               QualityDelayTime delayTime = (QualityDelayTime)times.get(level);
               if (delayTime != null && delayTime.getGear() == this.gear) {
                  // Non-positive times count as 0 before delayOffset is added: 120 with an offset
                  // of 30 gives 150, and -1 gives 30.
                  long delay = delayTime.getTime() > 0L ? delayTime.getTime() : 0L;
                  delay += this.delayOffset;
                  delayTime.setTime(delay);
                  break;
               }
            }
         } else {
            // Gears run from 1 to 5. The gear equal to the bitrate grade plus 1 gets time 0 and
            // the others get -1, so grade 2 marks gear 3.
            level = SPController.getInstance().getBitrateGrade() + 1;
            times = new ArrayList();

            for(size = 1; size <= 5; ++size) {
               times.add(size == level ? new QualityDelayTime(size, 0L) : new QualityDelayTime(size, -1L));
            }
         }

         GsCache.putQualityDelayTimes(productCode, times);
      }
   }
}
