/*
 * Holds one private holder of an (Int, Boolean) pair per view model, and dialogLiveData returns
 * that same instance on every read.
 */
package com.quariza.cloudgames.community.floatview.window

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.h0_2

class BaseDialogViewModel(application: Application): AndroidViewModel(application) {

    private val isDialogShow: h0_2<Pair<Int,Boolean>> = h0_2()

    val dialogLiveData: h0_2<Pair<Int,Boolean>> get() = isDialogShow
}
