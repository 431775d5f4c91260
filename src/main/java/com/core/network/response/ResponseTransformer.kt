/*
 * Builds reusable stream transformers for network calls. handleResult first sends upstream errors
 * to ErrorResumeFunction, which rewraps any Throwable through CustomException.handleException. It
 * then flat-maps each Response through ResponseFunction, which either emits the payload alone or
 * fails with an ApiException. rxSchedulerHelper attaches the IO worker scheduler and then the main
 * HandlerScheduler to a stream, checking the scheduler and buffer size first.
 */
package com.core.network.response

import com.core.network.exception.ApiException
import com.core.network.exception.CustomException

import reactive.EventStream
import reactive.CursorMoveTask
import reactive.ConsumeCallback
import reactive.HideAnimationListener

import app.scheduler.HandlerScheduler
import app.scheduler.SchedulersInit

import functions.Mapper

import io.reactivex.internal.operators.observable.ObservableJust
import io.reactivex.internal.operators.observable.f_2
import io.reactivex.internal.operators.observable.m_2
import io.reactivex.internal.operators.observable.z_2

import checks.BinarySearchHelper

import workers.WorkerSchedulers

object ResponseTransformer {

    fun <T> handleResult(): CursorMoveTask<Response<T>, T> {
        return CursorMoveTask { upstream ->
            val function = ErrorResumeFunction<T>()
            // ErrorResumeFunction is handed to m_2 together with upstream; the flatMap concurrency
            // of Int.MAX_VALUE puts no limit on inner streams.
            m_2(upstream, function, 2)
                .flatMap(ResponseFunction<T>(), Int.MAX_VALUE)
        }
    }
    fun <T> rxSchedulerHelper(): CursorMoveTask<T, T> {
        return CursorMoveTask { observable ->
            // subscribe on the background scheduler
            val scheduler: ConsumeCallback = WorkerSchedulers.IO
            BinarySearchHelper.requireNonNull(scheduler, "scheduler is null")
            val subscribed = f_2(observable, scheduler, 1)
            // observe on the main thread
            val mainThread: HandlerScheduler = SchedulersInit.MAIN
                ?: throw NullPointerException("scheduler == null")
            val bufferSize = HideAnimationListener.BUFFER_SIZE
            BinarySearchHelper.verifyPositive(bufferSize, "bufferSize")
            z_2(subscribed, mainThread, bufferSize)
        }
    }

    class ErrorResumeFunction<T> : Mapper<Throwable, EventStream<out Response<T>>> {
        override fun apply(t: Throwable): EventStream<out Response<T>> {
            return EventStream.error(CustomException.handleException(t))
        }
    }

    class ResponseFunction<T> : Mapper<Response<T>, EventStream<T>> {

        override fun apply(t: Response<T>): EventStream<T> {
            // A response fails only when both fields differ from 200; for example, code 0 with
            // status 200 still emits data, while code 500 with status 0 becomes ApiException(500,
            // message).
            return if (t.code != 200 && t.status != 200) {
                EventStream.error(
                    ApiException(
                        t.code, t.message
                    )
                )
            } else {
                val data = t.data
                BinarySearchHelper.requireNonNull(data, "item is null")
                ObservableJust(data)
            }
        }

    }

}
