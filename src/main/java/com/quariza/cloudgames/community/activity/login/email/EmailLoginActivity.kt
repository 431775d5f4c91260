/*
 * Runs an email sign-in, registration and password-reset flow on one screen, as a state machine
 * whose current stage is held in mType and takes the companion's constants as values. initView
 * reads the starting stage from the launch intent, and initListener wires text watchers and clicks
 * that either move to another stage or call the presenter. notifyStageChange then relabels the
 * shared etEmail field and the next-step button for the new stage. The presenter answers through
 * the IEmailLoginView callbacks: an empty result string means success, and any other string is
 * shown in tvEmailError. The email and the verification code from earlier stages are kept in
 * mCurrentEmail and mEmailCode and passed to the final register or reset call.
 */
package com.quariza.cloudgames.community.activity.login.email

import android.content.Context
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ForegroundColorSpan
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.blankj.utilcode.util.SPUtils
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.splash.SplashActivity
import com.quariza.cloudgames.community.base.BaseActivity
import com.quariza.cloudgames.community.components.utils.ToastUtils
import com.quariza.cloudgames.community.ext.addAc
import com.quariza.cloudgames.community.ext.closeActivity
import com.quariza.cloudgames.community.net.SPUtilsUser
import com.quariza.cloudgames.community.play.ConnectGame
import com.quariza.cloudgames.community.utils.ClickSpanImpl
import com.quariza.cloudgames.community.utils.CompanionData
import com.quariza.cloudgames.community.utils.ResourceExtension.Color
import com.quariza.cloudgames.community.utils.SoftProvider
import com.quariza.cloudgames.community.utils.ViewExtension.addTextWatch
import com.quariza.cloudgames.community.utils.ViewExtension.onClick
import com.quariza.cloudgames.community.utils.ViewExtension.show
import com.quariza.cloudgames.community.weiget.AppTitleBar

import app.screen.UiUtils
import app.util.EmailValidator

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class EmailLoginActivity : BaseActivity<EmailLoginPresenter>(), IEmailLoginView {

    private var tvEmailError: TextView? = null
    private var tvForgetPwd: TextView? = null
    var tvNextStep: TextView? = null
    private var llBottom: LinearLayout? = null
    var etPassWord: EditText? = null
    private var rlRoot: RelativeLayout? = null
    private var tvCreateAccount: TextView? = null
    private var ivEmailDelete: ImageView? = null
    var etEmail: EditText? = null
    /**
     * Current stage, one of the companion constants; every listener and result callback branches
     * on it.
     */
    private var mType = 0
    private var flEmail: RelativeLayout? = null
    /**
     * Email address captured when the code was sent, because etEmail is cleared and reused for the
     * code and then the password.
     */
    private var mCurrentEmail: String = ""
    /**
     * Verification code read from etEmail once the server accepted it, later passed to
     * registerAccount or resetAccount.
     */
    private var mEmailCode: String = ""
    private var tvInputEmailTitle: TextView? = null
    private var tvRegisterComplete: TextView? = null


    override fun initView() {
        addAc()
        tvEmailError = findViewById<TextView>(R.id.tv_email_error)
        tvForgetPwd = findViewById<TextView>(R.id.tv_forget_pwd)
        tvNextStep = findViewById<TextView>(R.id.tv_next_step)
        llBottom = findViewById<LinearLayout>(R.id.ll_bottom)
        etPassWord = findViewById<EditText>(R.id.et_pass_word)
        rlRoot = findViewById<RelativeLayout>(R.id.rl_root)
        tvCreateAccount = findViewById<TextView>(R.id.tv_create_account)
        ivEmailDelete = findViewById<ImageView>(R.id.iv_email_delete)
        etEmail = findViewById<EditText>(R.id.et_email)
        flEmail = findViewById<RelativeLayout>(R.id.fl_email)
        appTitleBar = findViewById<AppTitleBar>(R.id.appTitleBar)
        tvInputEmailTitle = findViewById<TextView>(R.id.tv_input_email_title)
        tvRegisterComplete = findViewById<TextView>(R.id.tv_register_complete)

        // A missing extra gives 0, which matches no branch, so the inflated layout is left as it
        // is.
        mType = intent.getIntExtra(TYPE, 0)
        when (mType) {
            REGISTER -> {
                // Registration starts with only the email field: no error text, no bottom links,
                // and a disabled button until the watcher sees a valid address.
                tvEmailError.show(false)
                tvForgetPwd?.setText(R.string.already_have_account)
                llBottom.show(false)
                tvNextStep?.setEnabled(false)
            }
            RESET_PASSWORD -> {
                // Reset reuses the stage setup, which clears the field and hides the password and
                // bottom views.
                notifyStageChange()
            }
            SIGN_IN ->{
                tvNextStep?.setEnabled(false)
                etPassWord.show(true)
                tvEmailError.show(false)
            }
        }
        initListener()
    }

    override fun onNetChange(netMobile: Int) {
        super.onNetChange(netMobile)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_email_login
    }

    private fun initListener() {
        //默认下一步按钮未选中
        tvNextStep?.setSelected(false)
        // Clearing the text also fires the etEmail watcher, which hides this delete icon again.
        ivEmailDelete.onClick {
            etEmail?.setText("")
        }

        //输入框监听按钮变更
        etEmail?.addTextWatch {
            //控制删除按钮的显示隐藏
            ivEmailDelete.show(!it.isNullOrEmpty())
            // For the email-entry stages the button follows address validity. Empty text keeps the
            // white border, while non-empty text that fails EmailValidator gets the red one.
            if (mType == REGISTER||mType == RESET_PASSWORD) {
                val isValidEmailFormat = EmailValidator.isValidEmail(it)
                tvNextStep?.setSelected(isValidEmailFormat)
                tvNextStep?.setEnabled(isValidEmailFormat)

                if (it.isNullOrEmpty() || isValidEmailFormat) {
                    flEmail?.setBackgroundResource(R.drawable.stroke_white_w1_r2)
                } else {
                    flEmail?.setBackgroundResource(R.drawable.stroke_red_w1_r2)
                }

            } else if (mType == SIGN_IN) {
                    // Sign-in needs both a valid email and a non-empty password; the password
                    // watcher below applies the same rule from the other field.
                    val isValidEmailFormat = EmailValidator.isValidEmail(etEmail!!.text.toString())
                    val hasPassword = etPassWord?.text.toString().isNotEmpty()
                    if (isValidEmailFormat && hasPassword) {
                        tvNextStep?.setSelected(true)
                        tvNextStep?.setEnabled(true)
                    } else {
                        tvNextStep?.setSelected(false)
                        tvNextStep?.setEnabled(false)
                    }

                if (it.isNullOrEmpty() || isValidEmailFormat) {
                    flEmail?.setBackgroundResource(R.drawable.stroke_white_w1_r2)
                } else {
                    flEmail?.setBackgroundResource(R.drawable.stroke_red_w1_r2)
                }


            } else if (mType == CONFIRM_CODE || mType == REGISTER_COMPLETE || mType == RESET_PWD_COMPLETE || mType == CONFIRM_CODE_RESET_PWD) {
                // In the code and password stages any non-empty text selects the button. The
                // button is only ever enabled here, never disabled.
                tvNextStep?.setSelected(!it.isNullOrEmpty())
                if (tvNextStep?.isSelected == true) {
                    tvNextStep?.setEnabled(true)
                }

            }
        }

        //密码监听
        etPassWord?.addTextWatch { password ->
            run {
                val isValidEmailFormat = EmailValidator.isValidEmail(etEmail?.text.toString())
                if (isValidEmailFormat && !etPassWord?.text.isNullOrEmpty()) {
                    // 切换到主线程更新 UI
                    runOnUiThread {
                        tvNextStep?.setSelected(true)
                        tvNextStep?.setEnabled(true)
                    }
                } else {
                    runOnUiThread {
                        // 切换到主线程更新 UI
                        tvNextStep?.setSelected(false)
                        tvNextStep?.setEnabled(false)
                    }
                }
            }
        }

        tvForgetPwd.onClick {
            //登录页切换到重置密码，其他页面切回登录
            if (mType == SIGN_IN) {
                mType = RESET_PASSWORD
                notifyStageChange()
            }else{
                mType = SIGN_IN
                notifyStageChange()
            }
        }
        tvNextStep.onClick {
            if (mType == REGISTER||mType == RESET_PASSWORD) {
                // The button is disabled while a request is in flight; the matching result
                // callback enables it again.
                tvNextStep?.setEnabled(false)
                mPresenter?.sendEmailCode(etEmail?.text.toString(), mType==REGISTER)
            } else if (mType == CONFIRM_CODE || mType == CONFIRM_CODE_RESET_PWD) {
                tvNextStep?.setEnabled(false)
                // The code is in etEmail at this stage, while mCurrentEmail holds the address it
                // was sent to. The last argument tells registration apart from reset.
                mPresenter?.checkEmailCode(etEmail?.text.toString(), mCurrentEmail,mType==CONFIRM_CODE)
            } else if (mType == SET_PASSWORD) {
                // SET_PASSWORD and SET_PASSWORD_RESET make no request; they only move on to the
                // masked password-entry stage.
                mType = REGISTER_COMPLETE
                notifyStageChange()
            } else if (mType == REGISTER_COMPLETE) {
                tvNextStep?.setEnabled(false)
                mPresenter?.registerAccount(mEmailCode, mCurrentEmail, etEmail?.text.toString())

            } else if(mType == SIGN_IN) {
                // The length check runs only for sign-in, for example a 5-character password shows
                // the toast and sends nothing.
                if (etPassWord?.text.toString().length < 6) {
                    ToastUtils.show(getString(R.string.password_min_six_characters), this)
                    return@onClick
                }
                tvNextStep?.setEnabled(false)
                mPresenter?.emailLogin(etEmail?.text.toString(), etPassWord?.text.toString())
            }else if(mType == SET_PASSWORD_RESET) {
                mType = RESET_PWD_COMPLETE
                notifyStageChange()
            }else if(mType == RESET_PWD_COMPLETE) {
                tvNextStep?.setEnabled(false)
                // The stage from the launch intent is read here, not mType, since mType has moved
                // on since the activity opened.
                val isReset = intent.getIntExtra(TYPE, 0) == RESET_PASSWORD
                mPresenter?.resetAccount(mEmailCode, mCurrentEmail, etEmail?.text.toString(), isReset)
            }

        }
        // Back steps one stage back where there is a previous stage and closes the screen on the
        // entry stages. Stages without a branch ignore it.
        appTitleBar?.ibBack.onClick {
            if (mType == REGISTER) {
                finish()
            } else if (mType == CONFIRM_CODE) {
                mType = REGISTER
                notifyStageChange()
            } else if (mType == SET_PASSWORD) {
                mType = CONFIRM_CODE
                notifyStageChange()
            }else if(mType == SIGN_IN) {
                finish()
            }else if(mType == RESET_PASSWORD) {
                finish()
            }else if(mType == CONFIRM_CODE_RESET_PWD) {
                //点击返回切换到重置密码的界面
                mType = RESET_PASSWORD
                notifyStageChange()
            }
        }
        tvCreateAccount.onClick {
            if (mType == SIGN_IN) {
                mType = REGISTER
                notifyStageChange()
            }

        }
    }

    /**
     * Scrolls the bottom bar up when the soft keyboard opens and back to 0 when the reported
     * height is 0.
     */
    private fun initSoft() {
        SoftProvider(this, rlRoot!!, object : SoftProvider.SoftProviderListener {
            override fun SoftStateChange(height: Int) {
                llBottom?.run {
                    var needHeight = 0
                    if (height != 0) {
                        // Screen metrics are filled in lazily here, because the limit below
                        // compares against screenHeight.
                        if (UiUtils.screenHeight == 0) {
                            UiUtils.initScreenMetrics()
                        }
                        //当软键盘呼出的时候，视图能够移动的高度最大就是屏幕高度减去视图显示的底部
                        if (height <= (UiUtils.screenHeight - tvForgetPwd!!.bottom)) {
                            // The offset is the keyboard height plus 16dp minus the create-account
                            // bottom margin. If dpToPx(16f) gives 48 and the margin is 30, an
                            // 800-pixel keyboard scrolls by 818. A keyboard taller than the space
                            // below tvForgetPwd leaves needHeight at 0.
                            needHeight = height + UiUtils.dpToPx(16f) - (tvCreateAccount?.run {
                                (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin
                            } ?: 0)
                        }
                    }
                    scrollTo(0, needHeight)
                }
            }

        }).create()
    }

    override fun sendEmailResult(result: String) {
        if (TextUtils.isEmpty(result)) {
            // The address must be captured before notifyStageChange clears etEmail for code entry.
            mCurrentEmail = etEmail?.text.toString()
            tvEmailError.show(false)
            mType = if (mType == REGISTER) {
                CONFIRM_CODE
            }else{
                CONFIRM_CODE_RESET_PWD
            }
            notifyStageChange()
            tvNextStep?.setEnabled(true)
        }else{
            tvEmailError.show(true)
            tvEmailError?.setText(result)
        }
        // Runs on both paths, so the button is usable again whether or not the send failed.
        tvNextStep?.setEnabled(true)
    }

    override fun checkEmailCodeResult(result: String) {
        if (TextUtils.isEmpty(result)) {
            tvEmailError.show(false)
            mType = if (mType == CONFIRM_CODE) {
                SET_PASSWORD
            }else{
                SET_PASSWORD_RESET
            }
            // At this stage etEmail still holds the code that the server just accepted.
            mEmailCode = etEmail?.text.toString()
            notifyStageChange()
        } else {
            tvEmailError.show(true)
            tvEmailError?.setText(result)
            // Only the failure path enables the button here; on success notifyStageChange enables
            // it for the set-password stage.
            tvNextStep?.setEnabled(true)
        }
    }

    override fun emailLoginResult(result: String) {
        // The button is enabled first, so a failed login can be retried at once.
        tvNextStep?.setEnabled(true)
        if (TextUtils.isEmpty(result)) {
            loginSuccess()
        } else {
            tvEmailError.show(true)
            tvEmailError?.setText(result)
        }
    }

    override fun registerComplete(result: String) {
        tvNextStep?.setEnabled(true)
        if (TextUtils.isEmpty(result)) {
            tvEmailError.show(false)
            // Result handling depends on the stage. Outside the two completion stages the success
            // text with its policy links is shown and the user is logged in. Inside them the user
            // either leaves or goes back to sign-in.
            if (mType != RESET_PWD_COMPLETE && mType != REGISTER_COMPLETE) {
                flEmail.show(false)
                tvRegisterComplete.show(true)
                var stringRegisterComplete = SpannableString(getString(R.string.text_register_complete_show))
                // Each span range comes from indexOf on the literal English phrase, so the string
                // resource must contain it verbatim. A phrase at index 40 covers 40 to 57.
                stringRegisterComplete.setSpan(
                    ForegroundColorSpan(R.color.cl_3b91ff.Color()),
                    stringRegisterComplete.indexOf("data usage policy"),
                    stringRegisterComplete.indexOf("data usage policy") + "data usage policy".length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                stringRegisterComplete.setSpan(
                    ForegroundColorSpan(R.color.cl_3b91ff.Color()),
                    stringRegisterComplete.indexOf("cookies & terms"),
                    stringRegisterComplete.indexOf("cookies & terms") + "cookies & terms".length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )

                stringRegisterComplete?.run {
                    // The clickable spans sit on the same ranges as the colour spans and open the
                    // usage and cookie policies through CompanionData.
                    setSpan(
                        ClickSpanImpl(R.color.cl_3b91ff.Color()) {
                            CompanionData.clickUsagePolicy()
                        }, indexOf("data usage policy"), indexOf("data usage policy") + "data usage policy".length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                }
                stringRegisterComplete?.run {
                    setSpan(
                        ClickSpanImpl(R.color.cl_3b91ff.Color()) {
                            CompanionData.clickCookiePolicy()
                        }, indexOf("cookies & terms"), indexOf("cookies & terms") + "cookies & terms".length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                }
                tvRegisterComplete?.setText(stringRegisterComplete)
                //设置可点击：
                tvRegisterComplete?.movementMethod = LinkMovementMethod.getInstance()
                // Replaces the default press highlight on the links with the white00 colour.
                tvRegisterComplete?.highlightColor = R.color.white00.Color()
                loginSuccess()
            }else {
                // 9 is RESET_PASSWORD: a screen opened straight into reset closes with a toast,
                // and any other entry returns to sign-in.
                if (9 == intent.getIntExtra(TYPE, 0)) {
                    ToastUtils.show(getString(R.string.success),this)
                    finish()
                } else {
                    mType = SIGN_IN
                    notifyStageChange()
                }
            }
        }else{
            tvEmailError.show(true)
            tvEmailError?.setText(result)
        }
    }

    private fun loginSuccess() {
        // Saves the typed email under userEmail before the screen closes.
        SPUtils.getInstance("").put("userEmail", etEmail?.text.toString())
        //email 登录成功跳转界面
        ConnectGame.getAccountInfo()
        // Sets the isRefresh_Webview flag to 1, then restarts from SplashActivity and closes this
        // screen.
        SPUtilsUser.putUser("isRefresh_Webview", 1)
        startActivity(Intent(this, SplashActivity::class.java))
        closeActivity()
    }

    /**
     * Only the views are changed here, never mType, so callers must set mType first.
     */
    private fun notifyStageChange() {
        if (mType == REGISTER || mType == RESET_PASSWORD) {
            etEmail?.setHint(R.string.email)
            tvInputEmailTitle?.setText(getString(R.string.please_enter_your_email_account))
            etEmail?.setText("")
            tvNextStep?.run {
                setSelected(false)
                setEnabled(false)
            }
            etPassWord.show(false)
            llBottom.show(false)
            tvForgetPwd?.setText(R.string.already_have_account)
        }else if (mType == CONFIRM_CODE || mType ==CONFIRM_CODE_RESET_PWD) {
            // The email field is reused for the verification code, so its hint and title change
            // and the old text is cleared.
            etEmail?.setHint(R.string.text_confirm_code)
            etEmail?.setText("")
            tvInputEmailTitle?.setText(R.string.text_confirm_code)
            tvNextStep?.run {
                setSelected(false)
            }
        }else if (mType == SET_PASSWORD || mType ==SET_PASSWORD_RESET) {
            // Leaves etEmail as it is and only turns the button into "complete register", already
            // enabled.
            tvNextStep?.setText(R.string.text_complete_register)
            tvNextStep?.setEnabled(true)
        }else if(mType ==4||mType ==12) {
            etEmail?.setHint(R.string.password)
            etEmail?.setText("")
            tvInputEmailTitle?.setText(R.string.create_password)
            tvNextStep?.setEnabled(false)
            tvNextStep?.setSelected(false)
            tvNextStep?.setText(R.string.next_step)
        }
        else if (mType == SIGN_IN) {
            tvInputEmailTitle?.setText(getString(R.string.please_enter_your_email_account))
            etEmail?.setText("")
            etEmail?.setHint(R.string.email)
            tvNextStep?.run {
                setSelected(false)
                setEnabled(false)
            }
            etPassWord.show(true)
            tvForgetPwd.show(true)
            tvForgetPwd?.setText(R.string.forget_the_password)
            llBottom.show(true)
        }
        // Input is masked only in the password stages, 4 and 12; every other stage shows plain
        // text.
        if(mType != 4&&mType != 12) {
            etEmail?.transformationMethod = HideReturnsTransformationMethod.getInstance()
        }else {
            etEmail?.transformationMethod = PasswordTransformationMethod.getInstance()
        }
    }

    companion object{
        private const val TAG = "EmailLoginActivity"
        /**
         * Intent extra key for the starting stage. It is read again later, so the entry stage is
         * still known after mType changes.
         */
        private const val TYPE = "type"
        const val REGISTER = 1//注册
        const val CONFIRM_CODE = 2//输入验证码
        const val SET_PASSWORD = 3//设置密码
        const val REGISTER_COMPLETE = 4//注册完成
        const val SIGN_IN = 8//登录
        const val RESET_PASSWORD = 9//重置密码
        const val CONFIRM_CODE_RESET_PWD = 10//输入验证码
        const val SET_PASSWORD_RESET = 11 //设置新密码
        const val RESET_PWD_COMPLETE = 12 //完成验证


        /**
         * Opens this screen at the given stage; the type should be one of the stage constants
         * above, since unknown values fall through every branch.
         */
        fun launch(context: Context, type: Int) {
            var intent = Intent(context, EmailLoginActivity::class.java)
            intent.putExtra(TYPE, type)
            context.startActivity(intent)
        }
    }

}
