/*
 * Implements the interface with no state of its own, passing each call straight to the matching
 * static method on GsCache, which holds the cached lists.
 */
package com.lornelia.pelritec.core.config;

import com.lornelia.base.util.cache.GsCache;

import java.util.List;

public class SupportForAppImpl implements ISupportForApp{
    @Override
    public List getQualityDelayTime(String pcDevice) {
        return  GsCache.getQualityDelayTimes(pcDevice);
    }

    @Override
    public void removeQualityDelayTime(String pcDevice) {
        GsCache.removeQualityDelayTimes(pcDevice);
    }

}
