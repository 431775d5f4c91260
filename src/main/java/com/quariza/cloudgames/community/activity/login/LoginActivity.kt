/*
 * Login screen offering Google, email and account-creation entry points. initView binds the views
 * and turns two phrases of the intro text into colored, tappable links. It also wires the click
 * handlers, stops the queue polling service when the WebSocket is open, and hides the floating
 * ball. A Google tap shows progress and starts sign-in, and onActivityResult turns the returned
 * intent into an account, saves its email and passes its ID token to LoginPresenter. The
 * presenter's success callback sets a web-view refresh flag, opens SplashActivity and closes this
 * screen.
 */
package com.quariza.cloudgames.community.activity.login

import android.app.Application
import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.quariza.cloudgames.community.MyApp
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.login.email.EmailLoginActivity
import com.quariza.cloudgames.community.activity.splash.SplashActivity
import com.quariza.cloudgames.community.activity.web.WebViewActivity
import com.quariza.cloudgames.community.base.BaseActivity
import com.quariza.cloudgames.community.bean.FacebookLoginResult
import com.quariza.cloudgames.community.components.utils.ToastUtils
import com.quariza.cloudgames.community.ext.addAc
import com.quariza.cloudgames.community.floatview.window.FloatHelper
import com.quariza.cloudgames.community.net.SPUtilsUser
import com.quariza.cloudgames.community.play.queueutil.PollingUtil
import com.quariza.cloudgames.community.play.queueutil.QueueNumService
import com.quariza.cloudgames.community.utils.ClickSpanImpl
import com.quariza.cloudgames.community.utils.CompanionData
import com.quariza.cloudgames.community.utils.ResourceExtension
import com.quariza.cloudgames.community.utils.ViewExtension
import com.quariza.cloudgames.community.utils.ViewExtension.onClick
import com.quariza.cloudgames.community.utils.google.GoogleSignTools
import com.quariza.cloudgames.community.websocket.WebSocketHelper

/**
 * 登录
 */
class LoginActivity : BaseActivity<LoginPresenter>(),
    ILoginView {
    private var tvLoginIntroduce: TextView? = null
    private var tvCreateAccount: TextView? = null
    private var llGoogleLogin: LinearLayout? = null
    private var llFacebookLogin: LinearLayout? = null
    private var llEmailLogin: LinearLayout? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun initView() {
        addAc()


        tvLoginIntroduce = findViewById(R.id.tv_login_introduce)
        tvCreateAccount = findViewById(R.id.tv_create_account)
        llGoogleLogin = findViewById(R.id.ll_google_login)
        llFacebookLogin = findViewById(R.id.ll_facebook_login)
        llEmailLogin = findViewById(R.id.ll_email_login)

        initBottomText()

        initListener()

        // Queue polling is stopped only while the WebSocket is open; otherwise the service is left
        // running.
        if (WebSocketHelper.instance.isOpen()) {
            PollingUtil.stopPollingService(
                MyApp.inst, QueueNumService::class.java
            )
        }

        FloatHelper.setFloatBallVisible(false, true)

    }


    private fun initBottomText() {
        // The phrases are found by exact text match in the shown string. If the intro text changes
        // wording or language, indexOf returns -1 and that phrase stays plain, unclickable text.
        val spannableStringBuilder = SpannableString(tvLoginIntroduce?.text)
        val mColor = ResourceExtension.run { R.color.cl_1148ff.Color() }
        //设置文本颜色
        val foregroundColorSpan = ForegroundColorSpan(mColor)
        val agreement = "terms, privacy police"
        val index = spannableStringBuilder.indexOf(agreement)
        //设置文本颜色
        if (index != -1) {
            spannableStringBuilder.setSpan(
                foregroundColorSpan, index,
                index + agreement.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        // The click span is created even when the phrase is missing, but it is attached only when
        // index is not -1.
        val termsOfService = ClickSpanImpl(foregroundColorSpan.foregroundColor) {
            WebViewActivity.launch(
                mContext,
                "https://docs.cloudapp.example/Terms/TermsOfService.html?inset=true&bgColor=rgba(23,23,32,1)&color=rgba(255,255,255,0.8)&showPageNav=none",
                getString(R.string.terms_of_service)
            )
        }
        if (index != -1) {
            spannableStringBuilder
                .setSpan(
                    termsOfService,
                    index,
                    index + agreement.length,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
        }
        val mColor2 = ResourceExtension.run { R.color.cl_1148ff.Color() }
        val foregroundColorSpan2 = ForegroundColorSpan(mColor2)
        // The second phrase gets its own color span object because setting one span instance at a
        // second range moves it rather than duplicating it.
        val agreementData = "cookies terms of use"
        val index2 = spannableStringBuilder.indexOf(agreementData)
        if (index2 != -1) {
            spannableStringBuilder.setSpan(
                foregroundColorSpan2, index2,
                index2 + agreementData.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        val cookiesTermsOfUse = ClickSpanImpl(foregroundColorSpan2.foregroundColor) {
            WebViewActivity.launch(
                mContext,
                "https://docs.cloudapp.example/Terms/TermsOfService.html?inset=true&bgColor=rgba(23,23,32,1)&color=rgba(255,255,255,0.8)&showPageNav=none",
                getString(R.string.terms_of_service)
            )
        }
        if (index2 != -1) {
            spannableStringBuilder
                .setSpan(
                    cookiesTermsOfUse,
                    index2,
                    index2 + agreementData.length,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
        }
        // LinkMovementMethod makes the text view forward taps to the clickable spans. It is set
        // before the spanned text is assigned.
        tvLoginIntroduce?.movementMethod = LinkMovementMethod.getInstance()
        tvLoginIntroduce?.text = spannableStringBuilder
    }

    private fun initListener() {


        tvCreateAccount.onClick {
            // The create-account link and the email button open the same EmailLoginActivity and
            // are told apart by the values 1 and 8.
            EmailLoginActivity.launch(this, 1)
        }

        llGoogleLogin.onClick {
            googleLogin()
        }

        llEmailLogin.onClick {
            EmailLoginActivity.launch(this, 8)
        }


    }

    //google登录
    private fun googleLogin() {
        // The progress indicator stays up until onActivityResult sees request code 9001.
        showProgress()
        GoogleSignTools.getInstance().signIn(this)
    }


    @Deprecated("Deprecated in Java")
    override fun onActivityResult(
        requestCode: Int, resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results with request code 9001 are handled as Google sign-in; all others go only to
        // the superclass.
        if (requestCode == 9001) {
            stopProgress()
            val signedInAccountTask =
                GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInResult(
                signedInAccountTask
            )
        }
    }


    companion object {
        const val TAG = "LoginActivity"

        fun launch(context: Context?) {
            // A null context cannot start anything, and an Application context is not an activity,
            // so both go through CompanionData with the application instance.
            if (context == null || context is Application) {
                val intent = Intent(MyApp.inst, LoginActivity::class.java)
                CompanionData.launchActivityWithApplication(intent)
            } else {
                context.startActivity(Intent(context, LoginActivity::class.java))
            }
        }

    }

    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        var token = ""
        try {
            // getResult throws ApiException when sign-in failed or was cancelled, which skips both
            // storing the email and the server call.
            val account = completedTask.getResult(ApiException::class.java)

            val userEmail = account.email

            // The email is stored under "userEmail" before the server call, so it is kept even if
            // that login later fails.
            SPUtils.getInstance("")
                .put("userEmail", userEmail)

            // A missing ID token is sent as an empty string rather than stopping the login.
            token = account.idToken ?: ""
            mPresenter?.googleLogin(token)

        } catch (e: ApiException) {
            e.printStackTrace()
            // The toast shows the full exception text, but only when the exception has a message.
            e.message?.let { ToastUtils.show(e.toString(), this) }
        }
    }


    override fun googleLoginSuccess(t: FacebookLoginResult) {
        // Google and Facebook success share one handler, so both end the same way.
        thirdPartyLoginSuccess(t)
    }


    override fun facebookLoginSuccess(t: FacebookLoginResult) {
        thirdPartyLoginSuccess(t)
    }


    private fun thirdPartyLoginSuccess(t: FacebookLoginResult) {
        // Stores the "isRefresh_Webview" flag as 1 in the user data before leaving.
        SPUtilsUser.putUser("isRefresh_Webview", 1)
        startActivity(
            Intent(
                this,
                SplashActivity::class.java
            )
        )
        // finish removes the login screen, so going back from the splash flow does not return
        // here.
        finish()
    }


    override fun onDestroy() {
        super.onDestroy()
    }

}
