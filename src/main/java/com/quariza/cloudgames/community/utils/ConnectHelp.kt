/*
 * Connects the user to a remote streaming machine. getConnectState asks for existing connection
 * info, and on HTTP 400 falls back to connectNewMachine. connectNewMachine requests a machine and
 * confirms it through getMachineInfo. Every ConnectInfo that arrives ends in connectMachine, which
 * fills a GStreamApp and a GameAccountInfo and starts PelriTecActivity. Only getConnectState
 * stores mContext, so it must run before the new-machine path can show its toast or launch the
 * stream.
 */
package com.quariza.cloudgames.community.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import com.core.network.response.ResponseTransformer
import com.core.network.schedulers.CommonSubscriber
import com.lornelia.base.communication.dlstream.http.GStreamApp
import com.lornelia.base.db.SPController
import com.lornelia.pelritec.core.bean.GameAccountInfo
import com.lornelia.pelritec.core.ui.pelritec.PelriTecActivity
import com.lornelia.pelritec.core.utils.ConnectivityHelper
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.bean.ConnectInfo
import com.quariza.cloudgames.community.bean.MachineInfo
import com.quariza.cloudgames.community.bean.UserInfo
import com.quariza.cloudgames.community.components.bean.DLUserManager
import com.quariza.cloudgames.community.components.utils.AccountAssistantUtil
import com.quariza.cloudgames.community.ext.forCurrentAccount
import com.quariza.cloudgames.community.net.BaseApi
import com.quariza.cloudgames.community.net.NetWorkManager
import com.quariza.cloudgames.community.net.SPUtilsUser
import app.util.ToastHelper
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import retrofit2.HttpException

/**
 * Covers mContext, a Context held in this singleton object.
 */
@SuppressLint("StaticFieldLeak")
object ConnectHelp {

    private const val TAG = "ConnectHelp"

    /**
     * The base service (index 0) is obtained once, when the object is first initialised.
     */
    private val mBaseApi: BaseApi = NetWorkManager.instance().getBaseService(0)

    private val mPool = CompositeDisposable()

    /**
     * Written only by getConnectState. It is read by the 400 toast in connectNewMachine and by
     * getMachineInfo.
     */
    internal var mContext: Context? = null

    var mUserInfo: UserInfo? = null

    /**
     * Applies the ResponseTransformer scheduler helper and forCurrentAccount, subscribes, then
     * adds the subscriber to mPool so clearDisposedPool can act on all requests together.
     */
    private fun <T> connectCompose(observable: Observable<T>, commonSubscriber: CommonSubscriber<T>) {
        observable.compose(ResponseTransformer.rxSchedulerHelper())
            .forCurrentAccount().subscribe(commonSubscriber)
        enPool(commonSubscriber)
     }

    private fun enPool(disposable: Disposable) {
        mPool.add(disposable)
    }

    fun clearDisposedPool() {
        mPool.clear()
    }

    fun connectMachine(connectInfo: ConnectInfo, context: Context?) {
        val app = GStreamApp().apply {
            DLUserManager.getInstance().userToken
            productCode = "PRODUCT2029"
            productType = 0
            netType = ConnectivityHelper.getNetworkType()
            userName = "123"
            tourists = "0"
            // tcpvideoport takes tcpcentport. Both controlPort and httpcentport take httpcentport.
            tcpvideoport = connectInfo.tcpcentport
            host = connectInfo.realip
            innerip = connectInfo.innerip
            controlPort = connectInfo.httpcentport
            videoPort = connectInfo.videoport
            audioPort = connectInfo.audioport
            sessionKey = connectInfo.session_key
            setcType("0")
            cid = "39005129"
            testNetDelayPort = 1
            productType = 0
            mousePort = connectInfo.cursorport
            toolPort = connectInfo.toolport
            httpcentport = connectInfo.httpcentport
            deviceName = Build.MODEL
            platformVersion = "android " + Build.VERSION.RELEASE
            appVersion = "2"
            setFirstLogin(1.toByte())
            startMode = -1
        }

        val info = GameAccountInfo()
        info.gamename = "Radical Rabbit Stew"
        info.gcode = 1232010
        info.gexec = "C:\\steam\\steam.exe"
        info.gaccount = "steamoffline"
        info.gpasswd = "steamoffline"
        info.preexec = "E:\\dalong\\tools\\AutoStart\\AutoStart.bat"
        info.processname = "RRS.exe;steam.exe;Steam.exe"
        info.startflag = "1232010"
        info.startmode = 3
        info.is_archives = 1
        // Registers start mode 3 and the account info under info.productCode before attaching the
        // info to app.
        AccountAssistantUtil.setStartMode(info.productCode, 3)
        AccountAssistantUtil.addSelectedGamesThroughProduct(context, info.productCode, info)
        app.gameAccountInfo = info

        // wssToken is the same token used for the API requests.
        app.wssToken= SPUtilsUser.getToken()
        app.desktopBg = "generalBg.bmp"
        // The final startMode is 3, replacing the -1 set in the apply block. It matches
        // info.startmode and the mode passed to AccountAssistantUtil.
        app.startMode = 3
        app.loadingBean

        // Saves the host and control port under the default-input keys in SPController.
        SPController.getInstance().setStringValue("key_default_input_ip_address", app.host)
        SPController.getInstance().setIntValue("key_default_input_port", app.controlPort)

        GsonHelper.jsonToString(app)
        // With a null context the setup and saved values still happen, but no stream activity
        // starts. This is the case when getMachineInfo runs before getConnectState has set
        // mContext.
        if (context != null) {
            PelriTecActivity.launch(context, app)
        }
    }

    /**
     * 连接新机器
     */
    fun connectNewMachine() {
        connectCompose(
            mBaseApi.getConnectMachine(SPUtilsUser.getToken()),
            object : CommonSubscriber<MachineInfo>() {
                override fun handleHttpException(e: HttpException?) {
                    super.handleHttpException(e)
                    // A 400 response shows the no-servers message, or an empty toast when mContext
                    // is null. Other codes are left to the base handler.
                    if (e?.code() == 400) {
                        ToastHelper.showToast(mContext?.getString(R.string.no_servers_available) ?: "")
                    }
                }

                override fun onNext(t: MachineInfo) {
                    super.onNext(t)
                    // The returned miner_id is confirmed through getMachineInfo, which leads to
                    // connectMachine.
                    getMachineInfo(t.miner_id)
                }
            }
        )
    }

    fun releaseServer() {

    }

    /**
     * 获取连接机器信息
     */
    fun getConnectState(context: Context) {
        this.mContext =  context
        connectCompose(
            mBaseApi.getConnectInfo(SPUtilsUser.getToken()),
            object : CommonSubscriber<ConnectInfo>() {
                override fun handleHttpException(e: HttpException?) {
                    super.handleHttpException(e)
                    // A 400 for connection info triggers a request for a new machine instead of an
                    // error.
                    if (e?.code() == 400) {
                        connectNewMachine()
                    }
                }
                override fun onNext(t: ConnectInfo) {
                    super.onNext(t)
                    // Uses the context passed to this call rather than mContext.
                    connectMachine(t, context)
                }
            }
        )
    }

    fun getMachineInfo(machineId: String) {
        connectCompose(
            mBaseApi.confirmUseMachine(SPUtilsUser.getToken(), machineId),
            object : CommonSubscriber<ConnectInfo>() {

                override fun onNext(t: ConnectInfo) {
                    super.onNext(t)
                    // Uses mContext, so this relies on getConnectState having been called first.
                    connectMachine(t, mContext)
                }
            }
        )
    }

    fun refreshUserInfo() {

    }
}
