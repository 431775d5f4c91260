/*
 * Starts a merchant SDK session and tracks its state in companion flags that are shared across the
 * whole process. initSdk needs a context and an available network, chooses release or test
 * credentials from MyApp.inst.env, and passes them with a listener to MerchantsServiceHelper.init.
 * The listener updates isSdk and initPlaying. On success it also resumes PelriTecInit and may
 * start a speed test; on failure with code 400 or 40075 it logs the user out.
 */
package com.quariza.cloudgames.community.play

import android.content.Context
import android.text.TextUtils
import com.core.lib.utils.SPUtils
import com.lornelia.pelritec.core.init.PelriTecInit
import com.lornelia.pelritec.core.merchants.IPelriTecListener
import com.lornelia.pelritec.core.merchants.MerchantsServiceHelper
import com.quariza.cloudgames.community.MyApp
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.activity.login.LoginActivity
import com.quariza.cloudgames.community.components.utils.NetUtil
import com.quariza.cloudgames.community.components.utils.ToastUtils
import com.quariza.cloudgames.community.net.NetWorkUtils
import com.quariza.cloudgames.community.net.SPUtilsUser
import kotlin.LazyThreadSafetyMode

class InitSdk {

    private val TAG=InitSdk::class.java.simpleName

    companion object {

        /**
         * The instance is created on first access under a lock, so concurrent first calls all
         * receive the same single instance.
         */
        val instance: InitSdk by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            InitSdk()
        }

        var isSdk=false
        var appKey=""
        var appToken=""
        var initPlaying=false
    }

     fun initSdk(uid:String,context: Context?,force_init:Boolean=false):Boolean{
        if(context==null){
            return false
        }
        if(!NetUtil.isNetAvailable(context)){
            ToastUtils.show(context.getString(R.string.network_error),context)
            return false
        }
        // A completed init returns true at once, unless force_init is true, in which case setup
        // runs again.
        if(!force_init && isSdk)return true
         // initPlaying is cleared only inside the listener callbacks, so any call made between
         // starting init and a callback returns false.
         if(initPlaying)return false
        initPlaying=true
        try {
            if (TextUtils.equals(MyApp.inst.env, "release")) {
                appKey="YOUR_RELEASE_APP_KEY"
                appToken="YOUR_RELEASE_APP_TOKEN"

            } else {
                appKey="YOUR_TEST_APP_KEY"
                appToken="YOUR_TEST_APP_TOKEN"

            }
        } catch (e: Exception) {
            appKey="YOUR_RELEASE_APP_KEY"
            appToken="YOUR_RELEASE_APP_TOKEN"

        }

        MerchantsServiceHelper.init(context,uid, appKey, appToken, object : IPelriTecListener<Any> {
            override fun onPelriTecSuccess(result: Any) {
                isSdk=true
                initPlaying=false
                PelriTecInit.onResume(context)
                // The server list is fetched and speed-tested only when SPUtils holds no saved
                // speed JSON.
                if(SPUtils.getSpeedJson().isEmpty()){
                    NetWorkUtils.getServerIdcList(){
                        // the speed test result is not used here
                        NetWorkUtils.netWorkTest(it as ArrayList<com.quariza.cloudgames.community.bean.ServerBean>?){ _ ->
                        }
                    }
                }
            }

            override fun onPelriTecFailure(code: Int, message: String) {
                isSdk=false
                 initPlaying=false
                when(code){
                    400->{
                        SPUtilsUser.clearUser()
                        LoginActivity.launch(context)
                    }

                    40075->{
                        SPUtilsUser.clearUser()
                        LoginActivity.launch(context)
                    }

                }

            }
        })
       // This is isSdk as it stands now. It becomes true only after onPelriTecSuccess has run.
       return isSdk
    }
}
