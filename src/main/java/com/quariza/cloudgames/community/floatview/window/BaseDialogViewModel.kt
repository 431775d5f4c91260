/*
 * Holds one private holder of an (Int, Boolean) pair per view model, and dialogLiveData returns
 * that same instance on every read.
 */
package com.quariza.cloudgames.community.floatview.window

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

class BaseDialogViewModel(application: Application): AndroidViewModel(application) {

    private val isDialogShow: MutableLiveData<Pair<Int,Boolean>> = MutableLiveData()

    val dialogLiveData: MutableLiveData<Pair<Int,Boolean>> get() = isDialogShow
}
