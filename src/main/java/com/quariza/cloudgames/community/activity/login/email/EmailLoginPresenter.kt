/*
 * Drives the email account flow: sending a verification code, checking it, registering, logging in
 * and resetting a password. Each method builds a parameter map and subscribes through
 * addHttpSubscribe. Results are mostly reduced to one string for the view, where an empty string
 * means success and anything else is the server's display message. Status comes from
 * ApiException.code and defaults to 0 when there is no exception, so anything below 400 counts as
 * success. Login, and a reset with resetPswIn set, store the access token under "token", and their
 * onNext paths fetch account info.
 */
package com.quariza.cloudgames.community.activity.login.email

import android.text.TextUtils
import com.core.network.exception.ApiException
import com.core.network.schedulers.CommonSubscriber
import com.google.gson.Gson
import com.quariza.cloudgames.community.bean.FacebookLoginResult
import com.quariza.cloudgames.community.net.IPresenter
import com.quariza.cloudgames.community.net.SPUtilsUser
import com.quariza.cloudgames.community.play.ConnectGame
import com.quariza.cloudgames.community.utils.analytics.FirebaseTools
import com.quariza.cloudgames.community.utils.kochava.KochavaTools
import java.util.HashMap
import org.json.JSONObject

class EmailLoginPresenter : IPresenter<IEmailLoginView>() {

    /**
     * Scope is mapped from the register flag in the same way as in sendEmailCode, so a code is
     * checked against the purpose it was requested for.
     */
    fun checkEmailCode(code: String, email: String, register: Boolean) {
        val params = HashMap<String, String>(4)
        params["email"] = email
        params["scope"] = if (register) "register" else "reset-password"
        params["verification_code"] = code
        addHttpSubscribe(mBaseApi.checkEmailCode(params), object : CommonSubscriber<Any>() {
            override fun requestComplete(t: Any?, e: ApiException?) {
                super.requestComplete(t, e)
                // With no exception the status is 0 and the view gets ""; a 422 with
                // displayMessage "Code expired" would pass "Code expired" instead.
                val status = e?.code ?: 0
                var message = ""
                if (status >= 400) {
                    message = e?.displayMessage ?: ""
                }
                this@EmailLoginPresenter.mView?.checkEmailCodeResult(message)
            }
        })
    }

    /** Fetches the account info after a successful login or password reset */
    private fun onGetUserAccount() {
        ConnectGame.getAccountInfo()
    }

    fun emailLogin(email: String, password: String) {
        mView?.showProgress()
        val params = HashMap<String, String>(2)
        params["email"] = email
        params["password"] = password
        // Progress is stopped in both onNext and requestComplete, so either path clears it.
        addHttpSubscribe(mBaseApi.emailLogin(params), object : CommonSubscriber<Any>() {
            override fun onNext(t: Any) {
                super.onNext(t)
                mView?.stopProgress()
                onGetUserAccount()
            }

            override fun requestComplete(t: Any?, e: ApiException?) {
                mView?.stopProgress()
                // When t is null the view gets the exception's display message as the failure reason.
                if (null != t) {
                    // The result is read by turning t into a string and parsing that as JSON.
                    val jsonObj = JSONObject(t.toString())
                    val status = e?.code ?: 0
                    if (status < 400) {
                        val mapParams = HashMap<String, String>()
                        mapParams["login_type"] = "email"
                        FirebaseTools.logEvent("app_login", mapParams)
                        // getString throws JSONException if "access_token" is missing.
                        val tokenStr = jsonObj.getString("access_token")
                        if (tokenStr != null) {
                            SPUtilsUser.putUser("token", tokenStr)
                        }
                        mView?.emailLoginResult("")
                    } else {
                        // On a status of 400 or above, the body's "message" becomes the failure
                        // reason shown by the view.
                        val reason = jsonObj.getString("message")
                        if (reason != null) {
                            mView?.emailLoginResult(reason)
                        }
                    }
                } else if (e != null) {
                    mView?.emailLoginResult(e.displayMessage ?: "")
                }
            }
        })
    }

    /**
     * The single password is sent as both password and password_confirmation.
     */
    fun registerAccount(code: String, email: String, password: String) {
        val params = HashMap<String, String>(4)
        params["email"] = email
        params["password"] = password
        params["password_confirmation"] = password
        params["verification_code"] = code
        addHttpSubscribe(mBaseApi.registerAccount(params), object : CommonSubscriber<Any>() {
            override fun requestComplete(t: Any?, e: ApiException?) {
                super.requestComplete(t, e)

                val status = e?.code ?: 0

                var message = ""

                if (status >= 400) {
                    message = e?.displayMessage ?: ""
                }

                this@EmailLoginPresenter.mView?.registerComplete(message)
                // Register analytics fire only when the message passed to the view is empty.
                if (TextUtils.isEmpty(message)) {
                    FirebaseTools.logEvent("app_register")
                    KochavaTools.postRegisterEvent()
                }
            }
        })
    }

    /**
     * resetPswIn decides whether the reply is also treated as a sign-in and its token saved.
     * Success and failure both go through registerComplete, the same callback used by
     * registration.
     */
    fun resetAccount(code: String, email: String, password: String, resetPswIn: Boolean) {
        val params = HashMap<String, String>(4)
        params["email"] = email
        params["password"] = password
        params["password_confirmation"] = password
        params["verification_code"] = code

        addHttpSubscribe(mBaseApi.resetAccount(params), object : CommonSubscriber<Any>() {
            override fun onNext(t: Any) {
                super.onNext(t)
                // Account info is fetched on every emitted result, whatever resetPswIn is.
                onGetUserAccount()
            }

            override fun requestComplete(t: Any?, e: ApiException?) {
                super.requestComplete(t, e)
                val status = e?.code ?: 0
                var message = ""
                if (status < 400) {
                    if (resetPswIn) {
                        try {
                            // Parse failures are only logged, and the view is still told about the
                            // outcome below.
                            val bean = Gson().fromJson(t.toString(), FacebookLoginResult::class.java)
                            SPUtilsUser.putUser("token", bean?.access_token)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    message = e?.displayMessage ?: ""
                }
                this@EmailLoginPresenter.mView?.registerComplete(message)
            }
        })
    }

    /**
     * The register flag picks the "register" or "reset-password" scope for the code that is sent.
     */
    fun sendEmailCode(email: String, register: Boolean) {
        val params = HashMap<String, String>(2)
        params["email"] = email
        params["scope"] = if (register) "register" else "reset-password"
        addHttpSubscribe(mBaseApi.sendEmailCode(params), object : CommonSubscriber<Any>() {
            override fun requestComplete(t: Any?, e: ApiException?) {
                super.requestComplete(t, e)
                val status = e?.code ?: 0
                // An empty string tells the view the code was sent; otherwise it gets the server's
                // display message.
                if (status >= 400) {
                    this@EmailLoginPresenter.mView?.sendEmailResult(e?.displayMessage ?: "")
                } else {
                    this@EmailLoginPresenter.mView?.sendEmailResult("")
                }
            }
        })
    }
}
