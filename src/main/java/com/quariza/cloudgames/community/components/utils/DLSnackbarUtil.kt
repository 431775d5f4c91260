/*
 * Shows a snackbar on the decor view of the given activity, by default the one that
 * ActivityLifeCycleManager reports as current. show uses predefined style 1 and showError uses
 * style 2.
 */
package com.quariza.cloudgames.community.components.utils

import android.app.Activity
import com.lornelia.base.widget.dlsnakbar.DLSnackbar
import com.quariza.cloudgames.community.components.ActivityLifeCycleManager

object DLSnackbarUtil {
    @JvmStatic
    @JvmOverloads
    fun show(message: String?, activity: Activity? = ActivityLifeCycleManager.getInstance().curActivity) {
        // When there is no activity nothing is shown, and a null message is shown as an empty
        // string.
        activity?.let {
            DLSnackbar.make(it.window.decorView, message ?: "", -1)
                .setPreDefinedStyle(1)
                .show()
        }
    }

    @JvmStatic
    @JvmOverloads
    fun showError(message: String?, activity: Activity? = ActivityLifeCycleManager.getInstance().curActivity) {
        activity?.let {
            DLSnackbar.make(it.window.decorView, message ?: "", -1)
                .setPreDefinedStyle(2)
                .show()
        }
    }
}
