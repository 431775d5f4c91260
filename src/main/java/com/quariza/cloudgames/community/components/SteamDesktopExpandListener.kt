/*
 * Turns a server connection response into a GStreamApp launch description once the expand module
 * has loaded, then starts the stream through ConnectionHelper. onExpandLoad first persists product
 * code, c_id and server IP to SharedPreferences, then copies ports, session key and device details
 * into GStreamApp. The start mode from AccountAssistantUtil picks how game account data is
 * attached: one game through ConnectionHelper.setSingleGame or a list of account infos. With valid
 * connection fields it reports the connect, calls connectPelriTec and clears the restart marker;
 * otherwise it only shows a toast.
 */
package com.quariza.cloudgames.community.components

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.widget.Toast

import com.core.lib.utils.SPUtils
import com.lornelia.base.communication.dlstream.http.GStreamApp
import com.lornelia.base.db.SPController
import com.lornelia.pelritec.core.bean.GameAccountInfo
import com.lornelia.pelritec.core.utils.ConnectivityHelper
import com.lornelia.pelritec.core.utils.GSLog
import com.quariza.cloudgames.community.R
import com.quariza.cloudgames.community.components.bean.DLUserManager
import com.quariza.cloudgames.community.components.bean.ExpandArchiveBean
import com.quariza.cloudgames.community.components.bean.ServerConnectionRes
import com.quariza.cloudgames.community.components.bean.UserInfo
import com.quariza.cloudgames.community.components.net.RespResult
import com.quariza.cloudgames.community.components.service.ConnectUtil
import com.quariza.cloudgames.community.components.utils.AccountAssistantUtil
import com.quariza.cloudgames.community.components.utils.ApiUtil
import com.quariza.cloudgames.community.components.utils.Cache
import com.quariza.cloudgames.community.components.utils.Constant
import com.quariza.cloudgames.community.components.utils.ExpandStartUpUtil
import com.quariza.cloudgames.community.components.utils.LogUtil
import com.quariza.cloudgames.community.components.utils.PartnerUtil
import com.quariza.cloudgames.community.components.utils.RxUtil
import com.quariza.cloudgames.community.components.utils.SPListUtil
import com.quariza.cloudgames.community.components.utils.UserInfoCache

import n2.c_2
import n2.d_2

/**
 * 扩展模块加载完成后的回调：把建连信息写入 SP、构造 [GStreamApp] 并调
 * [ConnectionHelper] 建立串流连接。
 */
class SteamDesktopExpandListener(
    /** 建连响应（SP 持久化 + 建连 + 错误提示都依赖它） */
    private val connInfo: RespResult<ServerConnectionRes>,
    /** 用于弹 Toast 及读取账号 / 按键 / 扩展配置 */
    private val context: Context,
    /** 是否首次发送快速数据（影响账号信息发送策略） */
    private val isFirstSendFastData: Boolean,
    /** 远端是否无法连接（影响 firstLogin / 账号信息发送策略） */
    private val serviceUnconnect: Boolean,
    /** 是否按时长使用（决定 GStreamApp.useMode） */
    private val useDuration: Boolean
) : ExpandStartUpUtil.OnExpandModuleLoadListener {

    /**
     * expandArchiveBean may be null and is only forwarded to ConnectUtil.getExpandList when
     * building expand_list.
     */
    override fun onExpandLoad(expandArchiveBean: ExpandArchiveBean?) {
        // These writes happen before the server_info check, so c_id is persisted even when the
        // method returns early below.
        connInfo.get()?.server_info?.productCode?.let {
            SPUtils.put("my_current_product_code", it)
        }
        connInfo.get()?.c_id?.let {
            SPUtils.put("KEY_FLOATING_C_ID", "" + it)
        }
        // Without server_info the method returns with no toast; passing this check also means
        // connInfo.get() is non-null for every later !! on it.
        if (connInfo.get()?.server_info == null) return
        val serverInfo = connInfo.get()?.server_info!!
        val realip = serverInfo.realip
        realip?.let {
            SPUtils.put("connectServiceIpKey", realip)
        }
        val appInfo = GStreamApp()
        appInfo.sensorConfigBean = AccountAssistantUtil.getKeyConfigSensor(
            context, serverInfo.productCode ?: ""
        )
        serverInfo.tcpvideoport?.let {
            appInfo.tcpvideoport = serverInfo.tcpvideoport
            LogUtil.d("tcp视频端口:" + serverInfo.tcpvideoport)
        }
        appInfo.orderId = connInfo.get()!!.pay_code
        appInfo.host = serverInfo.realip
        appInfo.innerip = serverInfo.innerip
        if (serverInfo.centport != null) {
            appInfo.controlPort = serverInfo.centport
        }
        if (serverInfo.videoport != null) {
            appInfo.videoPort = serverInfo.videoport
        }
        if (serverInfo.audioport != null) {
            appInfo.audioPort = serverInfo.audioport
        }
        appInfo.sessionKey = serverInfo.session_key
        appInfo.abPage = ServiceData.getStyleType()
        appInfo.cid = "" + (connInfo.get()?.c_id)
        appInfo.cType = "0"
        if (serverInfo.speedport != null) {
            appInfo.testNetDelayPort = serverInfo.speedport
        }
        appInfo.useTip = connInfo.get()?.msg
        appInfo.productType = 0
        if (serverInfo.cursorport != null) {
            appInfo.mousePort = serverInfo.cursorport
        }
        if (serverInfo.toolport != null) {
            appInfo.toolPort = serverInfo.toolport
        }
        // Order matters: controlPort is first taken from centport, then replaced by httpcentport
        // when present, so centport 7000 and httpcentport 8000 give controlPort 8000.
        if (serverInfo.httpcentport != null) {
            appInfo.httpcentport = serverInfo.httpcentport
        }
        if (serverInfo.httpcentport != null) {
            appInfo.controlPort = serverInfo.httpcentport
        }

        appInfo.deviceName = Build.MODEL
        appInfo.platformVersion = "android " + Build.VERSION.RELEASE
        appInfo.appVersion = "1.1.2"
        appInfo.netType = ConnectivityHelper.getNetworkType()
        appInfo.productCode = serverInfo.productCode
        // Without idc_info, serverIdcId keeps its GStreamApp default, and that default is what
        // gets saved under key_idc_id_ plus the product code.
        if (connInfo.get()!!.idc_info != null) {
            appInfo.serverIdcId = "" + connInfo.get()!!.idc_info?.idc_info
        }
        val productId: String? = serverInfo.productCode
        if (!TextUtils.isEmpty(productId)) {
            SPController.getInstance().setStringValue("key_idc_id_" + productId, appInfo.serverIdcId)
        }
        // A restart marker equal to productId forces the account send below and sets firstLogin to
        // 1; it is removed after a successful connect.
        val sp_restart_product_code =
            SPUtils.get("sp_restart_product_code", "") as String
        val currentStartMode: Int = AccountAssistantUtil.getStartMode(productId)
        appInfo.startMode = currentStartMode
        appInfo.desktopBg = AccountAssistantUtil.getDesktopBg(productId)
        // The assistant switch defaults to true when never stored and is kept in a static field
        // that the isGAssistantOpen calculations below read.
        AccountAssistantUtil.isAccountAssistantOpen = SPUtils.get(
            "key_account_assistant_is_open", true
        ) as Boolean
        GSLog.info("account send startmode = $currentStartMode")
        var currentGameInfo: GameAccountInfo? = AccountAssistantUtil.getSelectedGameThroughProduct(
            context, productId
        )
        GSLog.info("account connect gameinfo = " + d_2.b(currentGameInfo))
        // 按启动模式组装要下发的游戏账号信息
        when (currentStartMode) {
            // Modes 1, 2, 4, 5, 8 and any unlisted mode build one game through setSingleGame and
            // attach expand_list to it; only -1 and 0 may send account lists.
            1, 2, 4, 5, 8 -> {
                val singleGame = ConnectionHelper.setSingleGame(currentGameInfo, connInfo, appInfo)
                singleGame?.expand_list = ConnectUtil.getExpandList(
                    context, expandArchiveBean, connInfo.get()!!.product_code
                )
            }

            -1, 0 -> {
                // Full account send needs a non-empty productId, one of first fast-data send,
                // unreachable remote or a matching restart marker, and either a selected game or
                // mode 0. Example: mode 0, productId set, isFirstSendFastData true and no selected
                // game enters here and falls back to the configured game.
                if (!(TextUtils.isEmpty(productId) || !(isFirstSendFastData || serviceUnconnect || sp_restart_product_code == productId)) && (currentGameInfo != null || currentStartMode == 0)) {
                    val rentInfos = AccountAssistantUtil.getGameAccountInfos(context)
                    // In mode 0 with no selected game, the product's configured game is used and
                    // flagged with setOffical(false).
                    if (currentGameInfo == null && currentStartMode == 0) {
                        currentGameInfo = AccountAssistantUtil.getConfigGameThroughProduct(productId)
                        if (currentGameInfo != null) {
                            currentGameInfo.setOffical(false)
                        }
                    }
                    // Rented credentials from the response replace the game's own only when both
                    // account number and password are non-empty; the password goes through c_2.b
                    // with a fixed key name before storing.
                    if (currentGameInfo != null && connInfo.get()!!.rent_info != null && !TextUtils.isEmpty(
                            connInfo.get()!!.rent_info?.g_account_num
                        ) && !TextUtils.isEmpty(connInfo.get()!!.rent_info?.g_account_pwd)
                    ) {
                        currentGameInfo.gaccount =
                            connInfo.get()!!.rent_info?.g_account_num
                        currentGameInfo.gpasswd =
                            c_2.b(
                                connInfo.get()!!.rent_info?.g_account_pwd,
                                "type_offical_account_secret"
                            )
                    }
                    currentGameInfo?.expand_list = ConnectUtil.getExpandList(
                        context, expandArchiveBean, connInfo.get()!!.product_code
                    )

                    GSLog.info(
                        "account startmode = $currentStartMode ,send info0 = " + d_2.b(currentGameInfo)
                    )
                    GSLog.info(
                        "account startmode = $currentStartMode ,send infos0 = " + d_2.b(rentInfos)
                    )
                    appInfo.gameAccountInfo = currentGameInfo
                    appInfo.gameAccountInfos = rentInfos
                    // The flag is 1 only when the stored switch is off, the game lacks an account
                    // or password, and the rental list is null, empty, or one entry with both
                    // fields empty; get(0) runs only after the empty check, so size is exactly 1
                    // there.
                    appInfo.setIsGAssistantOpen(
                        if (!AccountAssistantUtil.isAccountAssistantOpen && ((currentGameInfo == null || TextUtils.isEmpty(
                                currentGameInfo.gaccount
                            )) || TextUtils.isEmpty(currentGameInfo.gpasswd)) && (rentInfos == null || rentInfos.isEmpty()
                                    || (rentInfos.size <= 1 && TextUtils.isEmpty(rentInfos.get(0).gaccount)
                                    && TextUtils.isEmpty(rentInfos.get(0).gpasswd)))
                        ) 1 else 0
                    )
                } else {
                    // When the full-send condition fails, only the stored account list is sent and
                    // gameAccountInfo is left unset.
                    val accountInfos = AccountAssistantUtil.getGameAccountInfos(context)
                    GSLog.info("account startmode = $currentStartMode , send infos = " + d_2.b(accountInfos))
                    appInfo.gameAccountInfos = accountInfos
                    // Here the flag is 1 only when the switch is off and the account list is null
                    // or empty.
                    appInfo.setIsGAssistantOpen(
                        if (!AccountAssistantUtil.isAccountAssistantOpen
                            && (accountInfos == null || accountInfos.size <= 0)
                        ) 1 else 0
                    )
                }
            }

            else -> {
                val singleGame = ConnectionHelper.setSingleGame(currentGameInfo, connInfo, appInfo)
                if (singleGame != null) {
                    singleGame.expand_list = ConnectUtil.getExpandList(
                        context, expandArchiveBean, connInfo.get()!!.product_code
                    )
                    if (!serviceUnconnect) {
                        sp_restart_product_code == productId
                    }
                }
            }
        }
        // Host and control port are stored before the fixed-IP override below, so these defaults
        // keep the server's address rather than the fixed one.
        SPController.getInstance()
            .setStringValue("key_default_input_ip_address", appInfo.host)
        SPController.getInstance()
            .setIntValue("key_default_input_port", appInfo.controlPort)
        if (UserInfoCache.getUserType() == "visitor") {
            appInfo.tourists = "1"
        } else {
            appInfo.tourists = "0"
        }
        // Visitors keep this user name because only the non-visitor branch below replaces it.
        appInfo.userName = "Test"
        appInfo.useMode = if (useDuration) 1 else 0
        // deduct_type 5 forces useMode 1 even when useDuration is false.
        if (connInfo.get()!!.deduct_type == 5) {
            appInfo.useMode = 1
        }
        appInfo.pubPrams = PartnerUtil.getPartnerParams()
        if (UserInfoCache.getUserType() != "visitor") {
            val userBean: UserInfo? = Cache.getUserInfo()
            if (userBean != null) {
                appInfo.userName = userBean.uname
                appInfo.nickName = userBean.nickname
                appInfo.vipLevel = userBean.vipGrade
                appInfo.setIsVIP(userBean.preSell)
            } else {
                appInfo.userName = SPUtils.get("UserPhoneNum", "") as String
            }
        }
        // Connect only when client id, real IP and session key are non-empty and control, video
        // and audio ports are not zero; otherwise control falls through to the toast at the end.
        if (!TextUtils.isEmpty(connInfo.get()!!.c_id?.toString())
            && !TextUtils.isEmpty(connInfo.get()!!.server_info!!.realip)
            && !TextUtils.isEmpty(connInfo.get()!!.server_info!!.session_key)
            && connInfo.get()!!.server_info!!.centport != 0
            && connInfo.get()!!.server_info!!.videoport != 0
            && connInfo.get()!!.server_info!!.audioport != 0
        ) {
            // A stored non-empty fixed IP replaces the host for this connection and for the
            // per-product host saved after connecting.
            if (SPController.getInstance()
                    .getBooleanValue("key_use_fixed_ip", false)
            ) {
                val fixedIp = SPController.getInstance()
                    .getString("key_fixed_ip", "")
                if (!TextUtils.isEmpty(fixedIp)) {
                    appInfo.host = fixedIp
                }
            }
            appInfo.wssToken = DLUserManager.getInstance().userToken
            appInfo.loadingBean = SPListUtil.getLoadingBean(productId)
            appInfo.gameTeachUrls = Cache.getGameTeach(productId)
            appInfo.gameTeachTitle = Cache.getGamTeachTitle(productId)
            // firstLogin is 1 when the remote was unreachable or this product was flagged for
            // restart, otherwise 0.
            appInfo.setFirstLogin(
                (if (serviceUnconnect || sp_restart_product_code == productId) 1 else 0).toByte()
            )
            // The gateway connect report is subscribed to separately; its result is only logged
            // and the connection below does not use it.
            RxUtil.addHttpSubscribe(
                ApiUtil.getGatewayApi().submitConnect(
                    productId,
                    "2",
                    connInfo.get()!!.server_info?.innerip
                ), object : CommonSubscriber<RespResult<Any>>() {
                    override fun onNext(t: RespResult<Any>) {
                        LogUtil.d("进入流桌面日志打印成功")
                    }
                })
            GSLog.info("-entrySteamDesktop-> appInfo : $appInfo")
            ConnectionHelper.getInstance().connectPelriTec(context, appInfo)
            ConnectionHelper.mIsFreeQueue = false
            // Removing the restart marker stops the next connect from reusing it for firstLogin
            // and the forced account send.
            if (!TextUtils.isEmpty(sp_restart_product_code)) {
                SPUtils.removeKey("sp_restart_product_code")
            }
            if (!TextUtils.isEmpty(productId)) {
                // The final host, including any fixed-IP override, is saved with the bare product
                // code as key.
                SPController.getInstance().setStringValue(productId, appInfo.host)
            }
            Constant.NeedRefreshOfenData = true
            return
        }
        // op_status 3 shows the restart-wait message; a null or any other status shows the generic
        // server error.
        if (connInfo.get()!!.server_info?.op_status == null || connInfo.get()!!.server_info?.op_status!!.toInt() != 3) {
            Toast.makeText(context, context.getString(R.string.server_err), Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(
                context,
                "游戏重启中，预计需要3分钟，请您耐心等待",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

}
