/*
 * Routes startup work to the main thread through a main-Looper Handler, to coroutines on the IO
 * dispatcher, or to a fixed pool of two threads for CPU-heavy tasks. Background and pool tasks
 * catch and print their own exceptions. cleanup shuts down only the pool, and the coroutine scope
 * stays usable afterwards.
 */
package com.quariza.cloudgames.community.utils

import android.app.Application
import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.quariza.cloudgames.community.activity.login.LoginActivity
import com.quariza.cloudgames.community.fragment.MainActivity
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * 启动期优化工具
 * 专注于解决启动期的线程管理和CPU使用问题
 */
object StartupOptimizer {
    
    // 主线程Handler
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * SupervisorJob keeps a failed child coroutine from cancelling its siblings or the scope
     * itself.
     */
    private val backgroundScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    
    // CPU密集型任务的线程池
    // 使用固定大小的线程池，限制线程数为2
    private val cpuIntensiveExecutor: ExecutorService = 
        Executors.newFixedThreadPool(2)
    
    /**
     * 在主线程执行任务（UI更新等）
     */
    fun runOnMainThread(task: () -> Unit) {
        // On the main thread the task runs at once, before this call returns; on any other thread
        // it is queued on the main Looper and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task()
        } else {
            mainHandler.post(task)
        }
    }
    
    /**
     * 在主线程延迟执行任务
     */
    fun runOnMainThreadDelayed(delayMs: Long, task: () -> Unit) {
        // Always posted, even from the main thread, so the task never runs before this call
        // returns.
        mainHandler.postDelayed(task, delayMs)
    }
    
    /**
     * 在后台协程中执行任务，异常会被捕获并打印
     */
    fun runInBackground(task: suspend () -> Unit) {
        backgroundScope.launch {
            try {
                task()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    
    /**
     * 在专用线程池执行CPU密集型任务
     */
    fun runCpuIntensive(task: () -> Unit) {
        cpuIntensiveExecutor.execute {
            try {
                task()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    
    /**
     * 批量执行任务
     */
    fun batchInitialize(tasks: List<() -> Unit>) {
        // Each task gets its own coroutine, so the tasks run concurrently in no set order, and
        // this returns before any of them finishes.
        tasks.forEach { task ->
            runInBackground {
                task()
            }
        }
    }
    
    /**
     * 清理资源
     */
    fun cleanup() {
        // Tasks already queued still finish, but later runCpuIntensive calls make execute throw
        // RejectedExecutionException.
        cpuIntensiveExecutor.shutdown()
    }
    
    /**
     * 预加载优化：在后台预先加载可能需要的类
     */
    fun preloadClasses(application: Application) {
        runInBackground {
            try {
                // 访问这些类的静态成员，触发类的加载与初始化
                MainActivity.Companion
                LoginActivity.Companion
                RecyclerView.HORIZONTAL
                Class.forName(Gson::class.java.name)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
