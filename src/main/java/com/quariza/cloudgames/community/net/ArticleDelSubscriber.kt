package com.quariza.cloudgames.community.net

import com.blankj.utilcode.util.ToastUtils
import com.core.network.schedulers.CommonSubscriber
import retrofit2.Response

/**
 * Reports true for any emitted Response without checking its HTTP status; false only on onError,
 * with the error message shown as a toast.
 */
class ArticleDelSubscriber(private val block: (Boolean) -> Unit) : CommonSubscriber<Response<Void>>() {

    override fun onNext(t: Response<Void>) {
        super.onNext(t)
        block.invoke(true)
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        block.invoke(false)
        ToastUtils.showLong(e.message)
    }

}
