/*
 * Keeps startup timestamps in milliseconds from SystemClock.elapsedRealtime, each written by its
 * record method as that stage is reached. Only the app-start and first-resume stamps feed
 * getTotalStartupTime.
 */
package com.quariza.cloudgames.community.utils

import android.os.SystemClock

/**
 * 启动时间追踪器
 * 用于测量App启动过程中各阶段的耗时
 */
object StartupTracker {
    private const val TAG = "StartupTracker"
    
    // 启动开始时间
    private var appStartTime: Long = 0
    
    // Application onCreate 开始时间
    private var applicationCreateTime: Long = 0
    
    // 第一个Activity onCreate 开始时间
    private var firstActivityCreateTime: Long = 0
    
    // 第一个Activity onResume 时间（启动完成）
    private var firstActivityResumeTime: Long = 0
    
    /**
     * 总启动耗时；尚未记录首个Activity onResume时返回0
     */
    fun getTotalStartupTime(): Long {
        // A zero result means onResume has not been recorded yet; for example, a start at 1200 and
        // a resume at 2050 give 850 ms.
        return if (firstActivityResumeTime > 0) {
            firstActivityResumeTime - appStartTime
        } else {
            0
        }
    }
    
    /**
     * 记录启动开始时间
     */
    fun recordAppStart() {
        // elapsedRealtime counts from boot and keeps running in deep sleep, so differences between
        // stamps stay valid.
        appStartTime = SystemClock.elapsedRealtime()
    }
    
    /**
     * 记录Application onCreate 开始时间
     */
    fun recordApplicationCreate() {
        applicationCreateTime = SystemClock.elapsedRealtime()
    }
    
    /**
     * 记录第一个Activity onCreate 开始时间
     */
    fun recordFirstActivityCreate() {
        firstActivityCreateTime = SystemClock.elapsedRealtime()
    }
    
    /**
     * 记录第一个Activity onResume 时间（启动完成）
     */
    fun recordFirstActivityResume() {
        firstActivityResumeTime = SystemClock.elapsedRealtime()
    }
}
