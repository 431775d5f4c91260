/*
 * Resolves, once per process, which server each client request goes to. It holds literal base URLs
 * for each backend in several environment variants, reads the build mode from AppInfo in the
 * static block, and picks one base per backend with a chained conditional. It then joins relative
 * paths onto those bases to form complete endpoint URLs. Other classes read the resulting public
 * constants; RetrofitClient, for example, uses the chosen bases as its default Retrofit base URLs.
 */
package com.lornelia.pelritec.core.api;


import com.lornelia.base.components.AppInfo;

public class BaseApi {

    //调试环境
    public static final String DEBUG_BASE_ADDRESS = "http://main-staging.example/";

    //生产环境
    public static final String RELEASE_BASE_ADDRESS = "http://main.example/";

    //预发布环境
    public static final String PRE_BASE_ADDRESS = "http://main-preview.example/";

    //普通渠道服环境
    public static final String V_BASE_ADDRESS = "http://main-channel.example/";

    //候补地址
    public static final String RC_BASE_ADDRESS = "http://main-candidate.example/";
    //调试环境
    public static final String DEBUG_BASE_ADDRESS_YUN = "http://portal-staging.example/";

    //生产环境
    public static final String RELEASE_BASE_ADDRESS_YUN = "http://portal.example/";

    //预发布环境
    public static final String PRE_BASE_ADDRESS_YUN = "http://portal-preview.example/";

    //普通渠道服环境
    public static final String V_BASE_ADDRESS_YUN = "http://portal-channel.example/";

    //候补地址
    public static final String RC_BASE_ADDRESS_YUN = "http://portal-candidate.example/";

    //调试环境
    public static final String DEBUG_BASE_GW_ADDRESS= "http://portal-staging.example/";

    //生产环境
    public static final String RELEASE_BASE_GW_ADDRESS= "http://relay.example/";

    //预发布环境
    public static final String PRE_BASE_GW_ADDREES= "http://relay-preview.example/";


    //调试环境post 延迟 数据
    public static final String DEBUG_BASE_POST_DELAY_TIME_ADDRESS= "http://delay-staging.example:1024/";

    //生产环境post 延迟 数据
    public static final String RELASE_BASE_POST_DELAY_TIME_ADDRESS= "http://delay.example/";

    // 调试环境
    public static final String GATEWAY_URL_TEST = "https://session-staging.example/";
    // 预发布环境
    public static final String GATEWAY_URL_PRE = "http://session-preview.example/";
    // 生产环境
    public static final String GATEWAY_URL_RELEASE = "https://session.example/";
    // RC 环境
    public static final String GATEWAY_URL_RC = "https://session.example/";

    // 调试环境
    public static final String BUSINESS_CENTER_TEST = "https://business-staging.example/";
    // 预发布环境
    public static final String BUSINESS_CENTER_PRE = "https://business.example/";
    // 生产环境
    public static final String BUSINESS_CENTER_RELEASE = "https://business.example/";
    // RC 环境
    public static final String BUSINESS_CENTER_RC = "https://business.example/";


    // 调试环境
    public static final String VSRYUNWAP_TEST = "https://recharge-staging.example/";
    // 预发布环境
    public static final String VSRYUNWAP_PRE = "https://recharge-preview.example/";
    // 生产环境
    public static final String VSRYUNWAP_RELEASE = "https://recharge.example/";
    // RC 环境
    public static final String VSRYUNWAP_RC = "https://recharge.example/";


    //调试环境
    public static final String OPEN_MERCHANTS_TEST = "https://business-staging.example/";

    //生产环境
    public static final String OPEN_MERCHANTS_RELEASE = "https://business.example/";

    //预发布环境
    public static final String OPEN_MERCHANTS_PRE = "https://business.example/";

    //RC 环境
    public static final String OPEN_MERCHANTS_RC = "https://business.example/";

    /**
     * The stream-center base has a single release value, and BASE_ZT_ADDRESS copies it, so the
     * stream-center address is the same in every build mode.
     */
    public static final String ZT_URL_RELEASE = "http://stream-center.example";
    // 测试 VSR
    private static final String VSR_TEST = "http://session-staging.example/";
    // 预发 VSR
    private static final String VSR_PRE = "http://session-preview.example/";
    //线上 VSR
    private static final String VSR_RELEASE = "https://session.example/";
    // 开发 VSR
    private static final String VSR_DEV = "http://session-internal.example/";
    public static final String   BASE_ZT_ADDRESS= ZT_URL_RELEASE;
    /**
     * Mode flags are captured once, during class initialization. Because they are static final, a
     * mode change in AppInfo after this class is first touched is not seen by any address here.
     */
    private static final boolean IS_DEBUG;
    private static final boolean IS_PRE;
    private static final boolean IS_V;
    private static final boolean IS_RC;
    /**
     * Resolved bases and endpoints are blank finals that Java requires to be assigned exactly once
     * in the static block below, so adding a field here without an assignment there fails
     * compilation.
     */
    public static final String BASE_ADDRESS;//主要
    public static final String BASE_POST_DELAY_TIME_ADDRESS;
    public static final String BASE_ADDRESS_YUN;

    public static final String BASE_GW_ADDRESS;

    public static final String BASE_GATEWAY_ADDRESS;
    public static final String BASE_BUSINESS_ADDRESS;
    public static final String BASE_OPEN_ADDRESS;
    public static final String BASE_VSR_ADDRESS;
    //购买键盘
    public static final String BUY_KEYBOARD_ADDRESS;
    //连接服务
    public static final String SESSION_APP_ADDRESS;
    //退出服务
    public static final String QUIT_SESSION_APP_ADDRESS;
    //获取会话信息
    public static final String GET_SESSION_INFO_ADDRESS;
    //重启服务
    public static final String RESTART_SESSION_ADDRESS;
    //系统复位
    public static final String SYSTEM_RESET_SESSION_ADDRESS;
    //获取使用信息
    public static final String GET_SESSION_USER_INFO_ADDRESS;
    //按量计费
    public static final String CONSUMPTION_BY_VOLUME_ADDRESS;
    // 退出服务获取提示
    public static final String QUIT_SESSION_TIP_ADDRESS;
    public static final String GET_TIME_OFF_ADDRESS;
    public static final String SET_TIME_0FF_ADDRESS;
    //post 延迟 数据
    public static final String POST_DELAY_TIME_ADDRESS;
    // 切换状态
    public static final String SWITCH_STATUS_ADDRESS;
    // 获取全部列表
    public static final String GET_ALL_LIST;
    //合作方消费确认
    public static final String PARTNER_CONSUME_CONFIRM;
    //加入会员
    public static final String URL_JOIN_MEMBERSHIP;
    //充值地址

    public static final String BASE_REACHARE_ADDRESS;
    public static final String RECHARGE_URL;

        static {

        IS_DEBUG = AppInfo.isDevelopMode();
        IS_PRE = AppInfo.isPreMode();
        IS_V = AppInfo.isVMode();
        IS_RC = AppInfo.isRcMode();
        // Precedence for the main base is debug, then pre-release, then V, then RC, then release,
        // and the first true mode wins. Example: with develop mode off and pre mode on,
        // BASE_ADDRESS becomes PRE_BASE_ADDRESS, so SESSION_APP_ADDRESS is the preview main host
        // followed by api/index.php/service/connect_service.
        BASE_ADDRESS = IS_DEBUG ? DEBUG_BASE_ADDRESS : IS_PRE ? PRE_BASE_ADDRESS : IS_V ? V_BASE_ADDRESS : IS_RC ? RC_BASE_ADDRESS : RELEASE_BASE_ADDRESS;
        // The delay-log base only tells debug apart from everything else, so pre, V and RC builds
        // all post delay data to the release delay host.
        BASE_POST_DELAY_TIME_ADDRESS = IS_DEBUG ? DEBUG_BASE_POST_DELAY_TIME_ADDRESS : RELASE_BASE_POST_DELAY_TIME_ADDRESS;
        BASE_ADDRESS_YUN = IS_DEBUG ? DEBUG_BASE_ADDRESS_YUN : IS_PRE ? PRE_BASE_ADDRESS_YUN : IS_V ? V_BASE_ADDRESS_YUN : IS_RC ? RC_BASE_ADDRESS_YUN : RELEASE_BASE_ADDRESS_YUN;

        // The relay base has no V or RC variant, so those modes fall through to the release relay,
        // while debug uses the staging portal address rather than a relay host.
        BASE_GW_ADDRESS = IS_DEBUG ? DEBUG_BASE_GW_ADDRESS : IS_PRE ? PRE_BASE_GW_ADDREES : RELEASE_BASE_GW_ADDRESS;

        // The session gateway base chooses among debug, pre and release only, so V and RC builds
        // get the release gateway.
        BASE_GATEWAY_ADDRESS = IS_DEBUG ? GATEWAY_URL_TEST : IS_PRE ? GATEWAY_URL_PRE : GATEWAY_URL_RELEASE;
        // Business and open-merchant bases check only the debug flag, so every other mode, pre
        // included, uses the release constant.
        BASE_BUSINESS_ADDRESS = IS_DEBUG ? BUSINESS_CENTER_TEST : BUSINESS_CENTER_RELEASE;
        BASE_OPEN_ADDRESS = IS_DEBUG ? OPEN_MERCHANTS_TEST : OPEN_MERCHANTS_RELEASE;
        BASE_VSR_ADDRESS = IS_DEBUG ? VSR_TEST : IS_PRE ? VSR_PRE : VSR_RELEASE;
        // Endpoint URLs are built by plain concatenation. This works because each base chosen
        // above ends in a slash and each path here starts without one; changing either side would
        // give a doubled or missing slash.
        BUY_KEYBOARD_ADDRESS = BASE_ADDRESS_YUN + "alipay.php?mod=shop&product_type=entity";
        SESSION_APP_ADDRESS = BASE_ADDRESS + "api/index.php/service/connect_service";
        QUIT_SESSION_APP_ADDRESS = BASE_ADDRESS + "api/index.php/serverMange/exit_server";
        GET_SESSION_INFO_ADDRESS = BASE_ADDRESS + "api/index.php/server/get_session_key";
        RESTART_SESSION_ADDRESS = BASE_ADDRESS + "api/index.php/serverMange/restart";
        SYSTEM_RESET_SESSION_ADDRESS = BASE_ADDRESS + "api/index.php/serverMange/resetSystem";
        GET_SESSION_USER_INFO_ADDRESS = BASE_ADDRESS + "api/index.php/serverMange/use_info";
        CONSUMPTION_BY_VOLUME_ADDRESS = BASE_ADDRESS + "api/index.php/serverMange/to_anliang";
        QUIT_SESSION_TIP_ADDRESS = BASE_ADDRESS + "api/index.php/serverMange/exit_server_txt";
        GET_TIME_OFF_ADDRESS = BASE_ADDRESS + "api/index.php/user/list_user_off_time";
        SET_TIME_0FF_ADDRESS = BASE_ADDRESS + "api/index.php/user/set_user_off_time";
        // The delay-log endpoint hangs off the delay base, so it follows the debug-or-release
        // choice rather than the main base.
        POST_DELAY_TIME_ADDRESS=BASE_POST_DELAY_TIME_ADDRESS + "delaylog";
        SWITCH_STATUS_ADDRESS = BASE_ADDRESS + "api/index.php/service/switchStatus";
        GET_ALL_LIST=BASE_ADDRESS_YUN + "api/apk/get_allList.php";
        // Partner consume confirmation goes to the relay base and therefore has no V or RC
        // variant.
        PARTNER_CONSUME_CONFIRM = BASE_GW_ADDRESS + "api/partners/PartnerConsumeConfirmApi.php";
        URL_JOIN_MEMBERSHIP=BASE_ADDRESS_YUN + "activity.php?mod=preSellPay";
        // The recharge base must be assigned before RECHARGE_URL reads it, because Java rejects
        // reading a blank final in a static block before it is definitely assigned.
        BASE_REACHARE_ADDRESS = IS_DEBUG ? VSRYUNWAP_TEST : IS_PRE ? VSRYUNWAP_PRE : VSRYUNWAP_RELEASE;
        RECHARGE_URL = BASE_REACHARE_ADDRESS + "rechargeRestruction";

    }
}
