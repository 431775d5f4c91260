/*
 * The app's loading-dialog holder. A holder built with kind 15 owns a main-looper handler that
 * shows (what 0), updates or re-shows (what 1) and stops (what 2) one loading dialog for the
 * Activity it was last given. The process keeps one shared holder in instance.
 */
package app.support

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.core.lib.R

/**
 * Holds the Activity, its loading dialog and the handler that drives them in three untyped fields,
 * which every method casts on use; the handler is created only when kind is 15.
 */
class ComponentHolder(@JvmField val kind: Int) {
    /** The Activity the dialog belongs to. */
    @JvmField
    var primary: Any? = null
    /** The loading dialog, once built. */
    @JvmField
    var secondary: Any? = null
    /** The handler that drives the dialog on the main looper. */
    @JvmField
    var tertiary: Any? = null

    init {
        if (kind == 15) {
            // The handler is bound to the main looper, so dialogs are built, shown and dismissed
            // on the UI thread whichever thread posts the message.
            this.tertiary = LoadingHandler(this, Looper.getMainLooper())
        }
    }

    companion object {

        /** The shared holder; cachedInstance and sharedInstance are the same value. */
        @JvmField
        var instance: ComponentHolder? = null

        /**
         * Both this alias and sharedInstance read and write the same instance field, so a value
         * set through one is returned by the other.
         */
        @JvmStatic
        var cachedInstance: ComponentHolder?
            get() = instance
            set(value) {
                instance = value
            }

        @JvmStatic
        var sharedInstance: ComponentHolder?
            get() = instance
            set(value) {
                instance = value
            }

        /** The shared holder, built with kind 15 on first use. */
        @JvmStatic
        @Synchronized
        fun getsInstance(): ComponentHolder {
            // An existing holder is reused whatever its kind; only when none is set is a kind-15
            // holder created. The lock keeps concurrent first calls from creating two.
            val holder = instance ?: ComponentHolder(15)
            instance = holder
            return holder
        }

        /**
         * Each call inflates a fresh layout and builds a new AlertDialog that replaces whatever
         * secondary held, without dismissing the old one. A null or empty str leaves the layout's
         * own label untouched; notifyForegroundState always passes an empty string.
         */
        @JvmStatic
        fun showLoadingDialog(str: String?, holder: ComponentHolder) {
            val context = holder.primary as Context?
            if (context == null) return
            val inflate: View =
                LayoutInflater.from(context).inflate(R.layout.matisse_base_progress, null as ViewGroup?)
            if (!TextUtils.isEmpty(str)) {
                val tvloading = inflate.findViewById<View>(R.id.tv_loading) as TextView
                tvloading.text = str
                tvloading.visibility = View.VISIBLE
            }

            val loadingDialog: AlertDialog? = AlertDialog.Builder(holder.primary as Context, R.style.dialog_pregress).create()
            holder.secondary = loadingDialog
            // Back can cancel the dialog, but a touch outside it cannot.
            loadingDialog?.setCancelable(true)
            val dialog = holder.secondary as AlertDialog?
            if (dialog != null) {
                dialog.setCanceledOnTouchOutside(false)
            }
            // The window is sized to wrap its content and centred on screen.
            val window: Window? = (holder.secondary as AlertDialog?)?.window
            val lp: WindowManager.LayoutParams? = window?.attributes
            lp?.width = ViewGroup.LayoutParams.WRAP_CONTENT
            lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            lp?.gravity = Gravity.CENTER
            window?.attributes = lp
            try {
                // The dialog stays stored in secondary even when show is skipped for a finishing
                // or destroyed Activity, so a later what-1 message can show it again.
                if (!(holder.primary as Activity).isFinishing && !((holder.primary as Activity).isDestroyed)) {
                    try {
                        (holder.secondary as AlertDialog?)?.show()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                // A primary that is not an Activity makes the cast throw and lands here, and the
                // stop message then drops both references.
                e.printStackTrace()
                (holder.tertiary as Handler).sendEmptyMessage(2)
            }
            (holder.secondary as AlertDialog?)?.window?.setContentView(inflate)
        }
    }

    /**
     * Clears pending work and hides the current dialog through dismissDialog, then records
     * context. A different context discards the old dialog, so a new one is built. If the app's
     * process is not in the background, it posts a build (what 0) or an update (what 1). Any
     * exception is swallowed.
     */
    @Suppress("DEPRECATION")
    fun notifyForegroundState(context: Context?) {
        val previous = this.primary
        // dismissDialog also sets primary to a non-null context, so previous must be read before
        // this call.
        dismissDialog(context)
        try {
            this.primary = context
            if (context != null && context !== previous) {
                this.secondary = null
            }
            if (context != null) {
                val activityManager =
                    context.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

                val topApps: List<ActivityManager.RunningAppProcessInfo> = activityManager.runningAppProcesses
                var inBackground = false
                for (app in topApps) {
                    if (app.processName == context.packageName) {
                        // Android 8.0 and later compare against IMPORTANCE_CACHED; older versions
                        // compare against IMPORTANCE_BACKGROUND.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            if (app.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED) {
                                inBackground = true
                            }
                        } else if (app.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                            inBackground = true
                        }
                        if (inBackground) {
                            return
                        }
                        // Only the first process whose name matches the package is checked.
                        break
                    }
                }
                val message = Message()
                // Example: the first call for an Activity finds secondary null and posts 0. A
                // second call with the same Activity keeps the dialog, which dismissDialog hid, so
                // it posts 1 and the handler shows that dialog again.
                if ((this.secondary as AlertDialog?) == null) {
                    message.what = 0
                } else {
                    message.what = 1
                }
                message.obj = ""
                (this.tertiary as Handler).sendMessage(message)
            }
        } catch (unused: Exception) {
        }
    }

    /**
     * The stop message queues behind any messages already posted, so a pending show still runs
     * before the dismissal.
     */
    fun sendDismissMessage() {
        (this.tertiary as Handler).sendEmptyMessage(2)
    }

    /**
     * Removing the handler's queued messages first keeps an earlier show or update from reopening
     * the dialog after this call.
     */
    fun dismissDialog(context: Context?) {
        val mDirectDispatchHandler = (this.tertiary as Handler?)

        try {
            if (context != null) {
                this.primary = context
            }
            // When the Activity is finishing, the dialog is dismissed and both references are
            // dropped; otherwise the dialog is hidden but kept for reuse.
            if ((this.primary as Activity).isFinishing) {
                mDirectDispatchHandler!!.removeCallbacksAndMessages(null)
                (this.secondary as AlertDialog?)?.dismiss()
                this.secondary = null
                this.primary = null
                return
            }

            try {
                mDirectDispatchHandler!!.removeCallbacksAndMessages(null)

                // A dialog that exists but is not showing needs no dismiss call.
                if (this.secondary == null || !(this.secondary as AlertDialog?)!!.isShowing) {
                    return
                }

                if (this.secondary != null) {
                    (this.secondary as AlertDialog?)!!.dismiss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Reached when primary is null or not an Activity, so the cast throws; the stop
            // message then clears both references.
            mDirectDispatchHandler!!.sendEmptyMessage(2)
        }
    }

    /**
     * The loading-dialog loop of a kind-15 holder: primary is the Activity context and secondary
     * the dialog.
     */
    private class LoadingHandler(private val target: ComponentHolder, looper: Looper) : Handler(looper) {
        /**
         * Messages run one at a time in posting order on the main looper.
         */
        override fun handleMessage(msgs: Message) {
            when (msgs.what) {
                0 -> {
                    // What 0 always builds a new dialog, even when secondary already holds one.
                    ComponentHolder.showLoadingDialog(msgs.obj as String, target)
                }
                // Update: with no dialog, one is created through showLoadingDialog. A dialog
                // that exists but is hidden is shown again only while the Activity is not
                // finishing, and any exception from show is printed and swallowed.
                1 -> {
                    // A hidden dialog is shown again only if primary is still set, since the
                    // handler reads the Activity from it.
                    val dialog = target.secondary as AlertDialog?
                    if (dialog == null) {
                        ComponentHolder.showLoadingDialog(msgs.obj as String, target)
                    } else if (!dialog.isShowing) {
                        val context = target.primary as Context
                        if (!(context as Activity).isFinishing) {
                            try {
                                dialog.show()
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                        }
                    }
                }
                // Stop: dismisses the dialog, then drops both references so the holder keeps
                // neither the dialog nor the Activity. A later update therefore builds a new
                // dialog.
                2 -> try {
                    (target.secondary as AlertDialog?)?.dismiss()
                    // Clearing secondary makes the next update take the build path through
                    // showLoadingDialog.
                    target.secondary = null
                    target.primary = null
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
