package com.quariza.cloudgames.community.net

import com.blankj.utilcode.util.ToastUtils
import com.core.network.schedulers.CommonSubscriber
import retrofit2.Response

/**
 * Reports true for an emitted Response with a 2xx HTTP status and false for any other status or on
 * onError, where the error message is shown as a toast.
 */
class ArticleDelSubscriber(private val block: (Boolean) -> Unit) : CommonSubscriber<Response<Void>>() {

    override fun onNext(t: Response<Void>) {
        super.onNext(t)
        block.invoke(t.isSuccessful)
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        block.invoke(false)
        ToastUtils.showLong(e.message)
    }

}
