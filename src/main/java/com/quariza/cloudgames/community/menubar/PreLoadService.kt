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
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PreLoadService : Service() {
    private val mBaseApi: BaseApi =
        NetWorkManager.instance().getBaseService(0)
    private val mPool = CompositeDisposable()

    private fun <T> connectCompose(
        observable: Observable<T>,
        commonSubscriber: CommonSubscriber<Any>
    ) {
        observable
            .compose(ResponseTransformer.rxSchedulerHelper())
            .subscribe(commonSubscriber)
        enPool(commonSubscriber)
    }

    private fun enPool(disposable: Disposable) {
        mPool.add(disposable)
    }

    override fun onCreate() {
        super.onCreate()
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onDestroy() {
        mPool.clear()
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
                                    FlowBus.instance.with(PreLoadService::class.java.name, String::class.java, false).setValue(
                                        com.blankj.utilcode.util.GsonUtils.toJson(data).toString()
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
