/*
 * Abstract subscriber that funnels each outcome into requestComplete, the single override point
 * for results. onNext passes the item with an ApiException of code 200. onError builds an
 * ApiException from ApiException or retrofit HttpException failures, and one of code 0 with the
 * throwable's message for other checked failures such as I/O errors. For HTTP codes below 500 it
 * reads the error body, passes the raw string on as data and uses the JSON message field as text;
 * codes of 500 and above get a fixed busy message with the code appended.
 */
package com.core.network.schedulers

import android.content.Context
import android.content.Intent

import com.core.network.callback.IView
import com.core.network.exception.ApiException

import org.json.JSONObject

import retrofit2.HttpException

abstract class CommonSubscriber<T> : NoLeakSubscriber<T> {
    constructor() : super() {}

    private var mView: IView? = null
    /**
     * Name of the SharedPreferences file that loginOut clears.
     */
    private val USER = "quariza_user"

    fun setBaseView(view: IView?) {
        mView = view

    }
    /**
     * Drops the view reference before delegating to NoLeakSubscriber's own disposal.
     */
    override fun onDispose() {
        mView = null
        super.onDispose()
    }

    /**
     * Completion only disposes; requestComplete is not called here.
     */
    override fun onComplete() {
        dispose()
    }

    override fun onError(throwable: Throwable) {
        var errorResponse: T? = null
        var ex: ApiException? = null
        if (throwable is ApiException) {
            ex = throwable as ApiException
            handleApiException(ex)
            ex.code
        } else if (throwable is HttpException) {
            handleHttpException(throwable)
            try {
                // For example, a 404 whose body is a JSON object with message "x" gives
                // ApiException(404, "x"), while a 503 gives the fixed text followed by 503.
                if (throwable.code() < 500) {
                    val errorBody: String? =
                        throwable.response()?.errorBody()?.string()
                    // the raw error body is passed on as the response data
                    @Suppress("UNCHECKED_CAST")
                    errorResponse = errorBody as T?
                    val errorJson = JSONObject(errorBody ?: "")
                    val errorMsg = errorJson.optString("message")

                    ex = ApiException(throwable.code(), errorMsg)

                } else {
                    ex = ApiException(throwable.code(), "System busy, please try again later...jy   " + throwable.code())
                }
            } catch (e: Exception) {
                // If the body is missing or not valid JSON, the JSONObject constructor throws, ex
                // falls back to the HTTP code and message, and errorResponse may already hold the raw body.
                e.printStackTrace()
                ex = ApiException(throwable.code(), throwable.message())
            }
        } else if (throwable is RuntimeException) {
            throwable.printStackTrace()
        } else {
            ex = ApiException(0, throwable.localizedMessage)
        }
        // If requestComplete throws, it is called once more with null data and the same exception.
        try {
            requestComplete(errorResponse, ex)
        } catch (e: Exception) {
            e.printStackTrace()
            requestComplete(null, ex)
        }
    }

    open fun handleHttpException(httpException: HttpException?) {
        httpException?.message
        try {
            if (httpException?.code() != 401) {
                httpException!!.code()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun handleApiException(apiException: ApiException?) {
        apiException?.localizedMessage
    }

    //调用方法
    private fun loginOut() {
        // Only ClassNotFoundException is caught here (the app's LoginActivity is looked up by
        // name); apply writes the cleared preferences asynchronously.
        try {
            val sharedPreferences = MyProvider.mContext.getSharedPreferences(USER, Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            editor.clear()
            editor.apply()


            MyProvider.mContext.startActivity(
                Intent(MyProvider.mContext, Class.forName(LOGIN_ACTIVITY)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                null
            )

        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
            e.toString()
        }
    }

    // a 401 response clears the stored user and opens the login screen
    open fun requestComplete(data: T?, responseException: ApiException?) {
        if (responseException != null) {
            if (responseException.code == 401) {
                loginOut()
            }

        }
    }

    override fun onNext(t: T & Any) {
        // The empty strings leave both message and display text empty, and code 200 sets success
        // to true.
        requestComplete(t, ApiException(200, "", ""))
    }

    companion object {
        private const val TAG = "CommonSubscriber"
        private const val LOGIN_ACTIVITY = "com.quariza.cloudgames.community.activity.login.LoginActivity"
    }
}
