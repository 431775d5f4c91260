/*
 * Process-wide singleton that turns ConnectivityManager network callbacks into integer network
 * states and fans them out to NetEvent observers held by string key. init must run first; it
 * builds a NetworkCallbackImpl and registers it, after which onLost, onUnavailable and
 * onCapabilitiesChanged call sendNetChange, which invokes every stored observer. unregisterNetwork
 * removes the system callback and drops all observers. The observer map is concurrent because
 * callbacks may arrive on a different thread from the one adding or removing observers.
 */
package com.core.lib.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.text.TextUtils

import com.core.lib.callback.NetEvent

import java.util.concurrent.ConcurrentHashMap

import kotlin.LazyThreadSafetyMode

class NetCallbackManager private constructor() {

    // 1、创建监听器
    private var connectivityManager: ConnectivityManager? = null

    companion object {
        /**
         * These are the values passed to NetEvent.onNetChange; being private, they leave observers
         * to compare against the raw numbers -1, 0, 1 and 2.
         */
        private const val NETWORK_NONE = -1  // 断网
        private const val NETWORK_MOBILE = 0  // 移动网络
        private const val NETWORK_WIFI = 1  // Wifi
        private const val NETWORK_UNKNOWN = 2  // 未知网络
        val instance: NetCallbackManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            NetCallbackManager()
        }
    }

    // 2、创建网络变化回调
    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    // 3、创建网络请求
    private var request: NetworkRequest? = null

    //使用集合保存Observer对象
    private val mObservers: MutableMap<String, NetEvent> = ConcurrentHashMap()

    /**
     * Each call creates and registers a fresh callback and overwrites the stored one, so
     * unregisterNetwork only releases the most recent registration.
     */
    fun init(context: Context) {
        networkCallback = NetworkCallbackImpl()
        // 网络请求者
        request =
            NetworkRequest.Builder().build()
        // 注册监听者
        connectivityManager =
            context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        registerNetwork()
    }

    /**
     *  完成注册功能
     */
    private fun registerNetwork() {
        connectivityManager!!.registerNetworkCallback(request!!, networkCallback!!)
    }

    //当然如果需要，我们也可以注销回调

    /**
     *  完成注销功能
     */
    fun unregisterNetwork() {
        // Throws from the !! if init has not run.
        connectivityManager!!.unregisterNetworkCallback(networkCallback!!)
        mObservers.clear()
    }

    //这个函数用于向集合中添加一个Observer实例

    /**
     *  用于添加观察者
     */
    fun addObservers(event: NetEvent?, key: String) {
        if (event != null) {
            // The first event stored for a key wins; adding again under the same key is ignored,
            // as is a null event.
            if (mObservers[key] == null) {
                mObservers[key] = event
            }
        }
    }

    /**
     *  移除观察者
     */
    fun removeObservers(key: String) {
        if (TextUtils.isEmpty(key)) {
            return
        }
        mObservers.remove(key)
    }

    /**
     *  发送网络通知
     */
    private fun sendNetChange(netWorkState: Int) {
        if (!mObservers.isEmpty()) {
            val keys = mObservers.keys
            // Iterating ConcurrentHashMap keys does not throw if observers are added or removed
            // meanwhile, even from inside onNetChange; the null check covers a key removed between
            // reading it and the lookup.
            for (key in keys) {
                val event = mObservers[key]
                if (event != null) {
                    event.onNetChange(netWorkState)
                }
            }
        }
    }


    // 4、创建网络回调的实现类
    inner class NetworkCallbackImpl : ConnectivityManager.NetworkCallback() {
        //网络可用的回调
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
        }

        //在网络连接超时后，判定可能不可能正常断开的时候回调
        override fun onLosing(network: Network, maxMsToLive: Int) {
            super.onLosing(network, maxMsToLive)
        }

        //网络丢失的回调(正常断开)
        override fun onLost(network: Network) {
            super.onLost(network)
            val cm = connectivityManager
            // For example, losing Wi-Fi while a cellular network with internet capability is still
            // up sends nothing; NETWORK_NONE goes out only when no other such network remains.
            val hasOther = cm?.allNetworks?.any {
                it != network && cm.getNetworkCapabilities(it)
                    ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
            } == true
            if (!hasOther) {
                sendNetChange(NETWORK_NONE)
            }
        }

        //网络请求超时或无网络
        override fun onUnavailable() {
            super.onUnavailable()
            sendNetChange(NETWORK_NONE)
        }

        // 网络状态变化回调(此方法变化频率高，处理手机wifi状态实时监听)
        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            val hasCapability =
                networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            // Unvalidated changes send nothing. This fires often for the same network, so
            // observers may receive the same state repeatedly, e.g. a validated cellular network
            // sends 0 on each change.
            if (hasCapability) {
                // 通过NetworkCapabilities获取网络类型
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_WIFI_AWARE
                    )
                ) {
                    //wifi
                    sendNetChange(NETWORK_WIFI)
                } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || networkCapabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_ETHERNET
                    )
                ) {
                    //蜂窝或以太网
                    sendNetChange(NETWORK_MOBILE)
                } else {
                    sendNetChange(NETWORK_UNKNOWN)
                }
            }
        }
    }
}
