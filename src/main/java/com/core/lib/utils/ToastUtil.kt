/*
 * Shows text toasts through one shared Toast built from the context given to init, so init must
 * run before any show. Each show cancels the current toast first. Outside Android 7.0–7.1, cancel
 * also drops the toast, so a new one is built every time. On 7.0–7.1 the toast is kept and reused,
 * and reflection swaps its internal handler for ProxyTNHandler, which wraps the show and hide
 * steps in try/catch.
 */
package com.core.lib.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import androidx.annotation.StringRes

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * @desc Toast工具类
 */
@SuppressLint("StaticFieldLeak")
object ToastUtil {

    private const val TAG = "ToastUtil"
    /**
     * Holds the last text set on a reused toast; the same text again is re-shown only after the
     * time check below.
     */
    private var oldMsg: String? = null
    internal var sToast: Toast? = null
    /**
     * Holds the times in milliseconds of the previous and current show, used to throttle repeats
     * of the same text.
     */
    private var oneTime = 0L
    private var twoTime = 0L
    private var customView: View? = null
    private var mContext: Context? = null

    /**
     * True only on API 24 and 25. It gates both the handler swap and keeping the toast across
     * cancel.
     */
    private val isVersionN = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT < Build.VERSION_CODES.O
    private var isReflectedHandler = false

    private var gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL

    private val sHandler = Handler(Looper.getMainLooper())

    fun init(context: Context) {
        mContext = context
    }

    @Synchronized
    fun show(s: String?) {
        cancel()
        if (TextUtils.isEmpty(s)) return
        // A live toast reaches the else branch only on API 24–25, because cancel() nulls sToast
        // elsewhere. Empty or null text has already returned before anything is built.
        if (sToast == null || sToast!!.view == null) {
            sToast = Toast.makeText(mContext, s, Toast.LENGTH_LONG)
            // Every toast built on 24–25 gets its handler swapped.
            if (isVersionN) {
                reflectTNHandler(sToast)
                isReflectedHandler = true
            }
            try {
                sToast?.show()
            } catch (e: Exception) {
            }
            oneTime = System.currentTimeMillis()
            twoTime = oneTime
            fixToastLeak()
        } else {
            twoTime = System.currentTimeMillis()
            if (s == oldMsg) {
                // For the same text, the toast is shown again only if more milliseconds than
                // Toast.LENGTH_LONG have passed since the previous show.
                if (twoTime - oneTime > Toast.LENGTH_LONG) {
                    sToast?.show()
                }
            } else {
                // New text is set on the kept toast, which is then cancelled and shown again so
                // the change appears.
                oldMsg = s
                sToast!!.setText(s)
                sToast?.cancel()
                try {
                    sToast?.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        oneTime = twoTime
    }

    private fun fixToastLeak() {
        if (sToast?.view != null) {
            sToast?.view?.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                }

                // When the toast's view leaves the window, the shared toast is forgotten so that
                // the next show builds a fresh one.
                override fun onViewDetachedFromWindow(v: View) {
                    sToast = null
                    cancel()
                }
            })
        }
    }

    fun show(@StringRes contentRes: Int) {
        // Resolves the string through the init context. With no context the text is null, so show
        // returns after cancelling.
        show(mContext?.resources?.getString(contentRes))
    }

    @SuppressLint("SoonBlockedPrivateApi")
    private fun reflectTNHandler(toast: Toast?) {
        if (toast == null) return
        try {
            val fTN = toast.javaClass.getDeclaredField("mTN")
            fTN?.isAccessible = true
            val tn = fTN?.get(toast)
            val fHandlerTN = tn?.javaClass?.getDeclaredField("mHandler")
            fHandlerTN?.isAccessible = true
            fHandlerTN?.set(tn, tn?.let { ProxyTNHandler(it) })
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }

    fun setView(view: View?) {
        customView = view
    }

    /**
     * A view set through setView takes precedence over the toast's own view.
     */
    fun getView(): View? {
        return when {
            customView != null -> customView
            sToast != null -> sToast?.view
            else -> null
        }
    }

    fun showLongSafe(@StringRes resId: Int) {
        // Posts to the main looper, so it can be called from any thread.
        sHandler.post { show(resId) }
    }

    fun cancel() {
        if (sToast != null) {
            sToast?.cancel()
            if (!isVersionN) {
                sToast = null
            }
        }
    }

    /**
     * Looks up handleShow(IBinder) and handleHide on the wrapped object once, then dispatches to
     * them by message code.
     */
    class ProxyTNHandler(private val tnObject: Any) : Handler() {

        private var handleShowMethod: Method? = null
        private var handleHideMethod: Method? = null

        init {
            try {
                handleShowMethod = tnObject.javaClass.getDeclaredMethod("handleShow", IBinder::class.java)
                handleShowMethod?.isAccessible = true

                handleHideMethod = tnObject.javaClass.getDeclaredMethod("handleHide")
                handleHideMethod?.isAccessible = true
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
            }
        }

        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // Code 0 carries the window token in obj and calls handleShow; BadTokenException
                // is caught alongside the reflection errors.
                0 -> {
                    val token = msg.obj as IBinder
                    if (handleShowMethod != null) {
                        try {
                            handleShowMethod?.invoke(tnObject, token)
                        } catch (e: IllegalAccessException) {
                            e.printStackTrace()
                        } catch (e: InvocationTargetException) {
                            e.printStackTrace()
                        } catch (e: WindowManager.BadTokenException) {
                            e.printStackTrace()
                        }
                    }
                }

                // Codes 1 and 2 both call handleHide; any other code only reaches the base
                // handler.
                1 -> if (handleHideMethod != null) {
                    try {
                        handleHideMethod?.invoke(tnObject)
                    } catch (e: IllegalAccessException) {
                        e.printStackTrace()
                    } catch (e: InvocationTargetException) {
                        e.printStackTrace()
                    }
                }

                2 -> if (handleHideMethod != null) {
                    try {
                        handleHideMethod?.invoke(tnObject)
                    } catch (e: IllegalAccessException) {
                        e.printStackTrace()
                    } catch (e: InvocationTargetException) {
                        e.printStackTrace()
                    }
                }
            }
            super.handleMessage(msg)
        }
    }
}
