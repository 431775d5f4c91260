/*
 * Routes a message for a view (or a list view) to checkMessage, which does nothing, so nothing is shown.
 */
package net.prirarel

import com.core.network.callback.IView

object ViewLogger {

    @JvmStatic
    fun showMessage(view: IView, message: String) {
        checkMessage(view, message)
    }

    @JvmStatic
    fun showListMessage(view: IView, message: String) {
        checkMessage(view, message)
    }

    // No-op.
    @JvmStatic
    fun checkMessage(view: IView, message: String) {
    }
}
