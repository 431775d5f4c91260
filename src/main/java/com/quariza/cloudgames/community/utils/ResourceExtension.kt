/*
 * Extension helpers that resolve color and string resource ids through the application's
 * resources, and toast non-null strings.
 */
package com.quariza.cloudgames.community.utils

import app.util.ToastHelper
import com.quariza.cloudgames.community.MyApp

object ResourceExtension {
    fun Int.Color(): Int {
        return MyApp.inst.resources.getColor(this)
    }

    fun Int.Text(vararg format: Any): String {
        return MyApp.inst.resources.getString(this, *format)
    }

    fun String?.toast() {
        if (this == null) return
        ToastHelper.showToast(this)
    }
}
