/*
 * Turns a response stream into a suspending call that always yields a BaseQuariZaResponse instead
 * of raw callbacks. The account id is captured before suspending, and every callback compares it
 * with the current one; on a mismatch the coroutine is cancelled with "Account changed" rather
 * than resumed. The first item resumes with code 200 and wraps the item. An empty completion
 * yields code -1 with an "Empty server response." message. An IOException yields code -1 with a
 * network message. An HTTP error handed to handleHttpException carries its status code. Any other
 * error is thrown to the caller.
 */
package com.quariza.cloudgames.community.ext

import android.annotation.SuppressLint
import com.core.network.response.ResponseTransformer
import com.core.network.schedulers.CommonSubscriber
import com.quariza.cloudgames.community.net.BaseQuariZaResponse
import com.quariza.cloudgames.community.net.SPUtilsUser
import io.reactivex.Observable
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import retrofit2.HttpException

@SuppressLint("CheckResult")
suspend inline fun <T : Any> Observable<T>.waitResponse(): BaseQuariZaResponse<T> {
    return compose(ResponseTransformer.rxSchedulerHelper<T>()).awaitResponseForSession(
        SPUtilsUser::accountCacheId
    )
}

@PublishedApi
internal suspend fun <T : Any> Observable<T>.awaitResponseForSession(
    currentSession: () -> String
): BaseQuariZaResponse<T> {
    // This is captured before subscribing, so a reply that lands after an account switch never
    // reaches the caller as data.
    val requestSession = currentSession()
    return suspendCancellableCoroutine { continuation ->
        val subscriber = object : CommonSubscriber<T>() {
            override fun handleHttpException(e: HttpException?) {
                // The isActive guard stops a second resume after onNext or a cancellation has
                // already settled the continuation, which CancellableContinuation would reject.
                if (!continuation.isActive) return
                if (requestSession != currentSession()) {
                    continuation.cancel(CancellationException("Account changed"))
                    return
                }
                super.handleHttpException(e)
                continuation.resumeWith(
                    runCatching {
                        BaseQuariZaResponse(
                            errorMsg = e?.message.toString(),
                            errorCode = e!!.code(),
                            data = null
                        )
                    }
                )
            }

            override fun onComplete() {
                super.onComplete()
                // The continuation is still active here only when no item arrived, because onNext
                // already resumed it otherwise.
                if (continuation.isActive) {
                    continuation.resume(
                        BaseQuariZaResponse(
                            errorMsg = "Empty server response.",
                            errorCode = -1,
                            data = null
                        )
                    )
                }
            }

            override fun onError(e: Throwable) {
                if (!continuation.isActive) return
                if (requestSession != currentSession()) {
                    continuation.cancel(CancellationException("Account changed"))
                    return
                }

                // A CancellationException cancels the coroutine. An HttpException is passed to the
                // base class's onError, which does not resume the continuation here.
                when (e) {
                    is CancellationException -> continuation.cancel(e)
                    is IOException -> continuation.resume(
                        BaseQuariZaResponse(
                            errorMsg = "Network error. Please try again.",
                            errorCode = -1,
                            data = null
                        )
                    )

                    is HttpException -> super.onError(e)
                    else -> continuation.resumeWithException(e)
                }
            }

            override fun onNext(t: T) {
                if (!continuation.isActive) return
                if (requestSession != currentSession()) {
                    continuation.cancel(CancellationException("Account changed"))
                    return
                }

                continuation.resumeWith(
                    runCatching {
                        BaseQuariZaResponse(
                            errorMsg = "ok",
                            errorCode = 200,
                            data = t
                        )
                    }
                )
            }
        }

        subscribe(subscriber)
        // Cancelling the coroutine disposes the subscriber.
        continuation.invokeOnCancellation {
            subscriber.dispose()
        }
    }
}
