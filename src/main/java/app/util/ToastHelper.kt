/*
 * Shows one long toast at a time through a single shared Toast. On API 24–25 the toast is reused
 * with new text; elsewhere cancelToast drops it, so each call creates a fresh one. app must be set
 * before the first call, because it is the toast context. On API 24/25 the first created toast has
 * its internal TN handler replaced by reflection, once per process.
 */
package app.util

import android.app.Application
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.Toast

object ToastHelper {

    @JvmField
    var app: Application? = null

    /** The same context as app, under the names other callers use. */
    @JvmStatic
    var appContext: Application?
        get() = app
        set(value) {
            app = value
        }

    @JvmStatic
    val context: Application?
        get() = app

    /** The helper itself, for callers that reach it as a singleton instance. */
    @JvmStatic
    fun getInstance(): ToastHelper = this

    @get:JvmName("self")
    val instance: ToastHelper
        get() = this

    private var toast: Toast? = null
    private var lastMessage: String? = null
    private var lastShowTime: Long = 0
    private var currentTime: Long = 0

    private var toastPatched = false

    init {
        Handler(Looper.getMainLooper())
    }

    private val isAndroid7 =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT < Build.VERSION_CODES.O

    @JvmStatic
    fun cancelToast() {
        toast?.let {
            it.cancel()
            // Only API 24/25 keeps the cancelled instance, so only there does showToast take the
            // reuse branch.
            if (!isAndroid7) toast = null
        }
    }

    /**
     * All the mutable fields are shared, so calls lock on the object to run one at a time.
     */
    @JvmStatic
    fun show(message: String?) = showToast(message)

    /** The context is not needed: the toast always uses app. */
    @JvmStatic
    fun showToast(context: android.content.Context?, message: String?) = showToast(message)

    @JvmStatic
    @Synchronized
    fun showToast(message: String?) {
        cancelToast()
        // An empty message still cancels the toast that is showing.
        if (message == null || TextUtils.isEmpty(message)) return

        if (toast != null && toast!!.view != null) {
            currentTime = System.currentTimeMillis()
            if (message == lastMessage) {
                // A repeated message is shown again only when more than 1 ms has passed since
                // lastShowTime.
                if (currentTime - lastShowTime > 1) {
                    toast?.show()
                }
            } else {
                lastMessage = message
                toast?.setText(message)
                toast?.cancel()
                try {
                    toast?.show()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            toast = Toast.makeText(app, message, Toast.LENGTH_LONG)
            if (isAndroid7 && !toastPatched) {
                toast?.let {
                    try {
                        // Swap the handler of the toast's internal TN object on API 24/25
                        val field = it.javaClass.getDeclaredField("mTN")
                        field.isAccessible = true
                        val tn: Any? = field[it]
                        if (tn != null) {
                            val tnField = tn.javaClass.getDeclaredField("mHandler")
                            tnField.isAccessible = true
                            val handler = SafeHandler(tnField[tn] as Handler)
                            tnField[tn] = handler
                        }
                    } catch (e: NoSuchFieldException) {
                        e.printStackTrace()
                    } catch (e: IllegalAccessException) {
                        e.printStackTrace()
                    }
                }
                // This is set even when the reflection failed, so the swap is never retried.
                toastPatched = true
            }
            try {
                toast?.show()
            } catch (_: Exception) {
            }
            lastShowTime = System.currentTimeMillis()
        }

        toast?.view?.addOnAttachStateChangeListener(DetachListener)
        lastShowTime = currentTime
    }

    /**
     * Wraps the toast's own TN handler so a show that races a closed window token (API 24/25)
     * is dropped instead of crashing the process.
     */
    private class SafeHandler(private val impl: Handler) : Handler(impl.looper) {
        override fun dispatchMessage(msg: Message) {
            try {
                super.dispatchMessage(msg)
            } catch (e: WindowManager.BadTokenException) {
                e.printStackTrace()
            }
        }

        override fun handleMessage(msg: Message) {
            impl.handleMessage(msg)
        }
    }

    /**
     * When the shown toast's view leaves the window, the shared toast is dropped so the next
     * call builds a fresh one.
     */
    private object DetachListener : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {}

        override fun onViewDetachedFromWindow(v: View) {
            synchronized(ToastHelper) {
                if (toast?.view === v) toast = null
            }
        }
    }
}
