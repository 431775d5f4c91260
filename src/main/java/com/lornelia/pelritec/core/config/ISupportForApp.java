/*
 * Declares per-device configuration lookup keyed by a hardware model string, plus removal of that
 * cached entry.
 */
package com.lornelia.pelritec.core.config;

import java.util.List;

public interface ISupportForApp {

    /**
     * 根据云机硬件型号获取云机相关配置
     * @param pcDevice pc硬件型号
     */
    List getQualityDelayTime(String pcDevice);

    /**
     * 删除缓存的云机配置
     */
    void removeQualityDelayTime(String key);
}
