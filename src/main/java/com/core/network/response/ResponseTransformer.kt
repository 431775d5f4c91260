/*
 * Builds reusable stream transformers for network calls. handleResult first sends upstream errors
 * to ErrorResumeFunction, which rewraps any Throwable through CustomException.handleException. It
 * then flat-maps each Response through ResponseFunction, which either emits the payload alone or
 * fails with an ApiException. rxSchedulerHelper attaches the IO worker scheduler and then the main
 * Android main-thread scheduler to a stream.
 */
package com.core.network.response

import com.core.network.exception.ApiException
import com.core.network.exception.CustomException

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

object ResponseTransformer {

    @JvmStatic
    fun <T> handleResult(): ObservableTransformer<Response<T>, T> {
        return ObservableTransformer { upstream ->
            upstream.onErrorResumeNext(ErrorResumeFunction<T>())
                .flatMap(ResponseFunction<T>())
        }
    }

    @JvmStatic
    fun <T> rxSchedulerHelper(): ObservableTransformer<T, T> {
        return ObservableTransformer { observable ->
            // subscribe on the background scheduler, observe on the main thread
            observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }

    class ErrorResumeFunction<T> : Function<Throwable, ObservableSource<out Response<T>>> {
        override fun apply(t: Throwable): ObservableSource<out Response<T>> {
            return Observable.error(CustomException.handleException(t))
        }
    }

    class ResponseFunction<T> : Function<Response<T>, ObservableSource<T>> {

        override fun apply(t: Response<T>): ObservableSource<T> {
            // A response fails only when both fields differ from 200; for example, code 0 with
            // status 200 still emits data, while code 500 with status 0 becomes ApiException(500,
            // message).
            return if (t.code != 200 && t.status != 200) {
                Observable.error(
                    ApiException(
                        t.code, t.message
                    )
                )
            } else {
                t.data?.let { Observable.just<T>(it) } ?: Observable.empty()
            }
        }

    }

}
