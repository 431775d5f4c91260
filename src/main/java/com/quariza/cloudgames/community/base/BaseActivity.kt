/*
 * Provides the shared base for screens: an edge-to-edge portrait window, language and
 * screen-density adaptation, a presenter bound to the activity, and a shared title bar and
 * progress dialog. onCreate runs setup in a fixed order: layout factory and window flags before
 * super.onCreate, then the subclass layout, insets handling, presenter creation, title bar and
 * finally initView. The presenter is attached in onCreate and detached and dropped in onDestroy,
 * while the IView callbacks route to ProgressHelper and toasts. A touch outside a focused EditText
 * also dismisses the soft keyboard.
 */
package com.quariza.cloudgames.community.base

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.annotation.LayoutRes
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.LayoutInflaterCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding

import com.blankj.utilcode.util.ToastUtils
import com.core.lib.callback.NetEvent
import com.core.lib.utils.ScreenUtil
import com.core.lib.weiget.ProgressHelper
import com.core.network.callback.IView
import com.lornelia.pelritec.core.init.PelriTecInit
import com.lornelia.pelritec.core.utils.QueueFlowLog
import com.quariza.cloudgames.community.MyApp
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.floatview.window.FloatHelper
import com.quariza.cloudgames.community.multilanguage.MultiLanguageUtils
import com.quariza.cloudgames.community.net.IPresenter
import com.quariza.cloudgames.community.play.ConnectGame
import com.quariza.cloudgames.community.utils.InstanceUtil
import com.quariza.cloudgames.community.weiget.AppTitleBar
import com.quariza.cloudgames.community.weiget.layoutmanager.FixRecyclerView

import me.jessyan.autosize.AutoSize
import me.jessyan.autosize.AutoSizeConfig
import me.jessyan.autosize.utils.ScreenUtils

abstract class BaseActivity<P : IPresenter<*>> : AppCompatActivity(), IView, NetEvent {

    /**
     * Set only if the layout holds a view with id appTitleBar; stays null otherwise.
     */
    var appTitleBar: AppTitleBar? = null
    lateinit var mContext: Context
    /**
     * Filled in onCreate and cleared in onDestroy, so it is null outside that span.
     */
    var mPresenter: P? = null

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun initView()

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        AutoSizeConfig.getInstance().restart()
        // Must run before super.onCreate: AppCompat installs its own inflater factory there only
        // if none is set, so this one wins, and it forwards every other tag to AppCompat's
        // delegate.
        setLayoutFactory()
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        transportStatus(this)
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Stops the system drawing a contrast scrim behind the navigation bar on API 29 and
            // up.
            window.isNavigationBarContrastEnforced = false
        }
        // Pads the decor view by the system-bar and cutout insets on left, right and bottom but
        // not top, so content runs under the transparent status bar; the title bar gets its own
        // top padding in initTitleBar.
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { v, insets ->
            val insetsCompat by lazy {
                insets.getInsets(
                    WindowInsetsCompat.Type.systemBars()
                            or WindowInsetsCompat.Type.displayCutout(),
                )
            }
            v.updatePadding(
                left = insetsCompat.left,
                right = insetsCompat.right,
                bottom = insetsCompat.bottom,
                top = 0,
            )
            insets
        }
        mContext = this
        // The result is cast unchecked to P; a null result leaves the screen without a presenter
        // and attachView is skipped.
        mPresenter = InstanceUtil.getInstance(this, 0) as P?
        mPresenter?.attachView(this)
        initTitleBar()
        initView()
    }


    override fun attachBaseContext(newBase: Context?) {
        // Wraps the incoming context with the language settings before the activity's resources
        // are built; a null context is passed on as null.
        super.attachBaseContext(newBase?.let { MultiLanguageUtils.attachBaseContext(it) })
        AutoSize.autoConvertDensityOfGlobal(this)
        AutoSizeConfig.getInstance().restart()
    }

    override fun onResume() {
        QueueFlowLog.event("APP_ACTIVITY_RESUME","activity=${javaClass.simpleName} finishing=$isFinishing")
        super.onResume()
        PelriTecInit.onResume(this)
        MultiLanguageUtils.attachBaseContext(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        MultiLanguageUtils.setConfiguration(applicationContext)
    }

    /**
     * Replaces the override with the base context's configuration, keeping only the requested
     * uiMode, so night-mode changes apply while every other field comes from the base context.
     */
    override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
        if (overrideConfiguration != null) {
            val uiMode = overrideConfiguration.uiMode
            overrideConfiguration.setTo(baseContext.resources.configuration)
            overrideConfiguration.uiMode = uiMode
        }
        super.applyOverrideConfiguration(overrideConfiguration)
    }

    override fun onPause() {
        QueueFlowLog.event("APP_ACTIVITY_PAUSE","activity=${javaClass.simpleName} finishing=$isFinishing")
        super.onPause()
        PelriTecInit.onPause(this)
    }

    private fun initTitleBar() {
        appTitleBar = findViewById(R.id.appTitleBar)
        appTitleBar?.let {
            val statusBarHeight = ScreenUtils.getStatusBarHeight()
            // Falls back to 30dp when the status bar height is reported as zero or less.
            it.setPaddingRelative(0, if (statusBarHeight <= 0) ScreenUtil.dp2px(30f) else statusBarHeight, 0, 0)
            it.setOnBackClickListener {
                finish()
            }
        }
    }

    override fun onStop() {
        QueueFlowLog.event("APP_ACTIVITY_STOP","activity=${javaClass.simpleName} finishing=$isFinishing")
        // Dismisses any loading dialog when the screen stops so it does not stay up over another
        // one.
        ProgressHelper.instance().stopLoad()
        super.onStop()
    }

    override fun onDestroy() {
        // Detached, then set to null, so this activity keeps no presenter after it is destroyed.
        mPresenter?.let {
            mPresenter?.detachView()
            mPresenter = null
        }
        ConnectGame.safeUnregisterReceiver()
        ProgressHelper.instance().recycle(this)
        super.onDestroy()
    }

    override fun showProgress() {
        ProgressHelper.instance().startLoad(mContext)
    }

    override fun stopProgress() {
        ProgressHelper.instance().stopLoad()
    }

    override fun onNetChange(netMobile: Int) {

    }

    override fun toastMsg(msg: String) {
        ToastUtils.showLong(msg)
    }

    fun isProgressTouch(isDismiss: Boolean) {
        ProgressHelper.instance().isTouchDismiss(isDismiss)
    }

    /**
     * 设置Progress是否能够被取消
     */
    fun isProgressCancelable(flag: Boolean) {
        ProgressHelper.instance().openCancelable(flag)
    }

    /**
     * Called before super.onCreate; the layout flags let content draw behind the status bar, and
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the bar colours set below to take effect.
     */
    private fun transportStatus(activity: Activity) {
        val window = activity.window
        val decorView = window.decorView
        decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.BLACK
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returning from the overlay permission screen
        if (requestCode == 10001) {
            // Denied permission hides the float ball and stores MyApp.isOpen as false; granted
            // permission shows it and stores true.
            if (!Settings.canDrawOverlays(this)) {
                MyApp.isOpen = false
                FloatHelper.setFloatBallVisible(false, true)
            } else {
                MyApp.isOpen = true
                FloatHelper.setFloatBallVisible(true,false)
            }
        }
    }

    private fun setLayoutFactory() {
        LayoutInflaterCompat.setFactory2(layoutInflater, object : LayoutInflater.Factory2 {
            override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? {
                // Each RecyclerView declared in XML by its full androidx name is built as a
                // FixRecyclerView; other tags, including AppCompat widget substitution, go to the
                // AppCompat delegate.
                when(name) {
                        "androidx.recyclerview.widget.RecyclerView" -> {
                           return FixRecyclerView(context, attrs)
                        }
                }

                return this@BaseActivity.delegate.createView(parent, name, context, attrs)
            }

            // The older Factory entry point is routed to the Factory2 version with no parent.
            override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
                return onCreateView(null, name, context, attrs)
            }
        })
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Only ACTION_DOWN is checked, so a drag that starts inside the field and leaves it does
        // not hide the keyboard; a null event throws here.
        if (ev!!.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (v != null && shouldHideKeyboard(v, ev)) {
                hideKeyboard(v)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun shouldHideKeyboard(v: View, event: MotionEvent): Boolean {
        if (v is EditText) {
            val location = intArrayOf(0, 0)
            // Bounds are in window coordinates, matching the event's x and y as the activity
            // receives them. Example: a field at (100, 200) sized 300x50 spans x 100 to 400 and y
            // 200 to 250, so a touch at (50, 210) is outside and returns true; strict comparisons
            // count an edge pixel as outside.
            v.getLocationInWindow(location)
            val left = location[0]
            val top = location[1]
            val right = left + v.width
            val bottom = top + v.height
            // 判断触摸的点是否在EditText之外
            return !(event.x > left && event.x < right && event.y > top && event.y < bottom)
        }
        // Focus on anything other than an EditText never hides the keyboard.
        return false
    }

    private fun hideKeyboard(view: View) {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Public variant for callers; does nothing if no view currently has focus.
     */
    fun hideKeyboard() {
        val focusView = currentFocus
        if (focusView != null) {
            val imm =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(focusView.windowToken, 0)
        }
    }

}
