/*
 * An unbound Android service that requests the menu bar data through BaseApi on every start
 * command. When the response passes its checks, it publishes the data as a string on a FlowBus
 * channel named after this class. The request goes through connectCompose, which subscribes the
 * given CommonSubscriber and also hands it to mPool. onBind returns null, so the service can only
 * be started, not bound.
 */
package com.quariza.cloudgames.community.menubar

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.core.network.exception.ApiException
import com.core.network.response.ResponseTransformer
import com.core.network.schedulers.CommonSubscriber
import com.quariza.cloudgames.community.net.BaseApi
import com.quariza.cloudgames.community.net.NetWorkManager
import fl.g_2
import hl.a_2
import hl.b_2
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PreLoadService : Service() {
    private val mBaseApi: BaseApi =
        NetWorkManager.instance().getBaseService(0)
    private val mPool = a_2()

    private fun <T> connectCompose(
        observable: g_2<T>,
        commonSubscriber: CommonSubscriber<Any>
    ) {
        observable
            .c(ResponseTransformer.rxSchedulerHelper())
            .a(commonSubscriber)
        enPool(commonSubscriber)
    }

    private fun enPool(disposable: b_2) {
        mPool.c(disposable)
    }

    override fun onCreate() {
        super.onCreate()
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onStart(intent: Intent?, startId: Int) {
        super.onStart(intent, startId)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        connectCompose(mBaseApi.getMenuBar(), object : CommonSubscriber<Any>() {
            // Data is published only when responseException is non-null, its code is 200 and data
            // is non-null; any other outcome ends without output.
            override fun requestComplete(data: Any?, responseException: ApiException?) {
                super.requestComplete(data, responseException)
                // The work runs in GlobalScope, so it is not tied to the service's lifetime.
                GlobalScope.launch {
                    if (responseException != null) {
                        if (responseException.code == 200) {
                            try {
                                if (data != null) {
                                    FlowBus.getInstance().with<String>(PreLoadService::class.java.name, false).setValue(
                                        com.blankj.utilcode.util.d.c(data).toString()
                                    )
                                }
                            } catch (e: Exception) {
                                // Exceptions from converting or posting the data are printed and
                                // not rethrown, so a bad payload does not escape the coroutine.
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
        })
        // Each start command issues a fresh request, and the restart behaviour is left to the
        // Service default.
        return super.onStartCommand(intent, flags, startId)
    }

}
