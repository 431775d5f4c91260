/*
 * Single callback method that hands the caller its result as a string.
 */
package com.lornelia.pelritec.core.task;

public interface DiskStatusResultCallback {

    /**
     * 返回磁盘状态
     */
    void onDiskStatus(String json);
}
