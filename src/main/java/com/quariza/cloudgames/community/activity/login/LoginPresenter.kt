/*
 * Sends Google or Facebook sign-in credentials to the backend and turns the reply into stored
 * session state and view callbacks. Each method shows progress and builds a parameter map. It then
 * passes a deferred request and a CommonSubscriber to addHttpSubscribe. On success the access
 * token is saved under "token" before account info is fetched and the view is told, new users
 * trigger a register event, and an "app_login" event records which provider was used. Failures
 * stop the progress indicator, and only the Google path reads a message out of the error body for
 * the user.
 */
package com.quariza.cloudgames.community.activity.login

import com.core.network.schedulers.CommonSubscriber
import com.quariza.cloudgames.community.bean.FacebookLoginResult
import com.quariza.cloudgames.community.net.IPresenter
import com.quariza.cloudgames.community.net.SPUtilsUser
import com.quariza.cloudgames.community.play.ConnectGame
import com.quariza.cloudgames.community.utils.analytics.FirebaseTools
import com.quariza.cloudgames.community.utils.kochava.KochavaTools
import io.reactivex.Observable
import java.util.LinkedHashMap
import org.json.JSONObject
import retrofit2.HttpException

class LoginPresenter : IPresenter<ILoginView>() {

    companion object {
        const val TAG = "LoginPresenter"
    }

    /**
     * The Google ID token is sent under the key "id_token", and a FacebookLoginResult is expected
     * in reply.
     */
    fun googleLogin(token: String) {
        mView?.showProgress()

        val map: LinkedHashMap<String, String> = LinkedHashMap()
        map["id_token"] = token

        // The request is only built once the subscription starts
        addHttpSubscribe(Observable.defer { mBaseApi.loginWithGoogle(map) }, object : CommonSubscriber<FacebookLoginResult>() {
            override fun onNext(t: FacebookLoginResult) {
                super.onNext(t)
                mView?.stopProgress()

                // The token is saved first, before the account fetch and the view callback that
                // follow.
                SPUtilsUser.putUser("token", t.access_token)
                ConnectGame.getAccountInfo()
                mView?.googleLoginSuccess(t)
                // is_new_user() is compared with true, so a null value counts as an existing user
                // and no register event is posted.
                if (t.is_new_user == true) {
                    KochavaTools.postRegisterEvent()
                }
                FirebaseTools.logEvent("app_login", hashMapOf("login_type" to "google"))
            }

            // This override calls super.onError only for non-HTTP errors; for HTTP errors the
            // branches below decide what the user sees.
            override fun onError(e: Throwable) {
                mView?.stopProgress()
                if (e is HttpException) {
                    try {
                        // For codes below 500, the error body is parsed as JSON and its "message"
                        // is shown; a 422 body of {"message":"Invalid token"} would show "Invalid
                        // token". An empty or non-JSON body makes JSONObject throw, which lands in
                        // the catch below and shows "System error!!!.".
                        if (e.code() < 500) {
                            val error = e.response()?.errorBody()?.string() ?: ""
                            val jsonObject = JSONObject(error)
                            mView?.toastMsg(jsonObject.optString("message"))
                            return
                        } else {
                            mView?.toastMsg("System error!!!")
                            return
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        mView?.toastMsg("System error!!!.")
                    }
                } else {
                    super.onError(e)
                }
            }
        })
    }

    /**
     * Facebook profile name, email and access token go to the backend together, and the reply is
     * handled like the Google path apart from the error handling.
     */
    fun loginWithFacebook(name: String, email: String, token: String) {
        mView?.showProgress()
        val map: LinkedHashMap<String, String> = LinkedHashMap()
        map["name"] = name
        map["email"] = email
        map["token"] = token
        addHttpSubscribe(Observable.defer { mBaseApi.loginWithFacebook(map) }, object : CommonSubscriber<FacebookLoginResult>() {
            override fun onNext(t: FacebookLoginResult) {
                mView?.stopProgress()
                SPUtilsUser.putUser("token", t.access_token)
                ConnectGame.getAccountInfo()
                mView?.facebookLoginSuccess(t)
                if (t.is_new_user == true) {
                    KochavaTools.postRegisterEvent()
                }
                FirebaseTools.logEvent("app_login", hashMapOf("login_type" to "facebook"))
            }

            override fun onError(e: Throwable) {
                // The base CommonSubscriber handles the error before progress is stopped; no
                // message is parsed here.
                super.onError(e)
                mView?.stopProgress()
            }
        })
    }
}
