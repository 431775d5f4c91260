/*
 * Abstract observer for Response streams that turns each emission into an onSuccess or onFailure
 * call. onNext accepts four success markers: code 100, code 200, status 10000 or status 10001. Any
 * other response reports its message field. Errors go through CustomException to get display text.
 * The handle kept in onSubscribe is later read by onError, onComplete and unDispose, and the
 * optional Context feeds the connectivity check.
 */
package com.core.network.schedulers

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.ParseException

import com.core.network.exception.CustomException
import com.core.network.response.Response
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.google.gson.stream.MalformedJsonException
import com.google.gson.JsonSerializer

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.io.NotSerializableException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import javax.net.ssl.SSLHandshakeException

import org.json.JSONException

/**
 * @describe 自定义封装观察者
 */
abstract class BaseObserver<T> : Observer<Response<T>> {
    /**
     * Assigned only in onSubscribe; onError and onComplete dereference it with !!, so they rely on
     * onSubscribe having run first.
     */
    private var disposable: Disposable? = null
    /**
     * Stays null with the no-argument constructor unless setContent is called, and isConnected
     * then returns false.
     */
    private var mContext: Context? = null

    constructor()

    constructor(context: Context?) {
        this.mContext = context
    }

    private fun hidDialog() {
    }

    /**
     * 链接的全局异常处理
     *
     * @param e
     * @param errorMsg
     */
    abstract fun onFailure(e: Throwable?, errorMsg: String?)

    /**
     * Receives the payload only when it is non-null and one of onNext's success markers matched.
     */
    abstract fun onSuccess(result: T)

    override fun onSubscribe(d: Disposable) {
        this.disposable = d
        if (!isConnected(mContext) && d.isDisposed()) {
            d.dispose()
            return
        }
    }

    override fun onError(e: Throwable) {
        if (disposable!!.isDisposed()) {
            disposable!!.dispose()

        }

        // onFailure gets the mapped ApiException's displayMessage, which is the exception's own
        // message or an empty string, and the original Throwable alongside it.
        val errorMessage = CustomException.handleException(e).displayMessage
        onFailure(e, errorMessage)
        hidDialog()

    }

    override fun onComplete() {
        if (disposable!!.isDisposed()) {
            disposable!!.dispose()
        }
        hidDialog()
    }

    /**
     * 根据后台定义根据code处理onNext数据
     *
     * @param response
     */
    override fun onNext(response: Response<T>) {
        // Branches are tested in order, so code is checked before status. Code 300 with status
        // 10000 still succeeds through the third branch, while code 0 with status 0 fails. An
        // accepted response with a null payload goes to onFailure with msg.
        if (response.code == 100) {
            val data = response.data
            if (data != null) {
                onSuccess(data)
            } else {
                onFailure(null, response.msg)
            }
        } else if(response.code==200){
            val data = response.data
            if (data != null) {
                onSuccess(data)
            } else {
                onFailure(null, response.msg)
            }
        }
        else if(response.status==10000){
            val data = response.data
            if (data != null) {
                onSuccess(data)
            } else {
                onFailure(null, response.msg)
            }
        }
        else if(response.status==10001){
            val data = response.data
            if (data != null) {
                onSuccess(data)
            } else {
                onFailure(null, response.msg)
            }
        }
        else{
            // This branch reads message, while the null-payload branches above read msg.
            onFailure(null, response.message)
        }


    }

    /**
     * 取消正在执行的事务
     */
    fun unDispose() {
        // Does nothing when called before onSubscribe, because the handle is still null then.
        if (disposable  != null) {
            if (!disposable!!.isDisposed()) {
                disposable!!.dispose()
                hidDialog()
            }
        }
    }

    fun setContent(content: Context?) {
        this.mContext = content
    }

    /**
     * Maps an exception type to a fixed English label; the checks run in order, so
     * JsonSyntaxException is labelled by the first group before any later check is reached.
     */
    private fun handleOtherException(e: Throwable): String {
        val errorMessage: String
        if (e is JsonParseException
            || e is JSONException
            || e is JsonSyntaxException
            || e is JsonSerializer<*>
            || e is NotSerializableException
            || e is ParseException
        ) {
            errorMessage = "Parsing Error"
        } else if (e is ClassCastException) {
            errorMessage = "Type Conversion Error"
        } else if (e is MalformedJsonException) {
            errorMessage = "Gson Error"
        } else if (e is ConnectException) {
            errorMessage = "Connection Failed"
        } else if (e is SSLHandshakeException) {
            errorMessage = "Certificate Verification Failed"
        } else if (e is SocketTimeoutException) {
            errorMessage = "Connection Timeout"
        } else if (e is UnknownHostException) {
            // Only the unknown-host case also prints its stack trace.
            e.printStackTrace()
            errorMessage = "Poor Network Connection"
        } else {
            errorMessage = "Unknown Error\u30fd(\u2267\u0414\u2266)\u30ce"
        }
        return errorMessage
    }

    //检查网络连通性
    private fun isConnected(context: Context?): Boolean {
        // Returns true only when the active network reports cellular, Wi-Fi, Bluetooth or Ethernet
        // transport; a null context, no active network or missing capabilities all give false.
        if (context != null) {
            val cm =
                context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = cm.activeNetwork ?: return false
            val capabilities = cm.getNetworkCapabilities(network) ?: return false
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) return true
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) return true
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) return true
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) return true
        }
        return false
    }

}
