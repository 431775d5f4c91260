/*
 * Gives view models two BaseApi clients from NetWorkManager, services 0 and 1, plus launchUi.
 * launchUi runs a suspend block in viewModelScope, and that block is cancelled automatically when
 * the ViewModel is cleared.
 */
package com.quariza.cloudgames.community.base

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.quariza.cloudgames.community.net.BaseApi
import com.quariza.cloudgames.community.net.NetWorkManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * @Description base view model
 */
open class BaseViewModel :  ViewModel(), LifecycleObserver  {

    val mBaseApi: BaseApi =  NetWorkManager.instance().getBaseService(0)
    val mBaseApi1: BaseApi = NetWorkManager.instance().getBaseService(1)

    fun launchUi(block: suspend CoroutineScope.() -> Unit): Job {
        return viewModelScope.launch {
            block(this)
        }
    }

}
