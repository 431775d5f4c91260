/*
 * Defines the string constants that the streaming side and the host app agree on: broadcast action
 * names, keys for the extras carried with them, receiver class names, and in-game message type
 * values. Both sides match these by exact string, so a constant's name may change freely but its
 * value may not unless every sender and receiver changes with it. Most values carry the
 * com.lornelia.pelritec prefix to keep them apart from other apps' keys.
 */
package com.lornelia.pelritec.core.config;

/**
 * 跳转主界面使用常量
 */
public class GSIntent {


    /**
     * The exception keys share one prefix and differ only in suffix; each value must stay unique
     * so extras in the same bundle don't overwrite each other.
     */
    public static final String KEY_NV_EXCEPTION_CONNECTED = "com.lornelia.pelritec.KEY_NV_EXCEPTION_CONNECTED";
    public static final String KEY_NV_EXCEPTION_CODE = "com.lornelia.pelritec.KEY_NV_EXCEPTION_CODE";

    public static final String KEY_CLOSE_THE_GAME_ACTION = "com.lornelia.pelritec.KEY_CLOSE_THE_GAME";

    public static final String KEY_PRODUCT_CODE = "com.lornelia.pelritec.KEY_PRODUCT_CODE";

    public static final String KEY_GSTREAM_KEY = "com.lornelia.pelritec.KEY_GSTREAM_KEY";

    /**
     * The value is a fully qualified class name, not a prefixed key, so moving or renaming that
     * receiver class in the host app requires updating this string.
     */
    public static final String KEY_RECEIVE_BROADCAST_CLASS_NAME = "com.quariza.cloudgames.community.components.AppBroadCastReceiver";

    /**
     * Counterpart of the value above for the SDK build; it must match that receiver's package path
     * character for character.
     */
    public static final String KEY_SDK_RECEIVE_BROADCAST_CLASS_NAME = "com.lornelia.cloudpcsdk.cloudpc.reveiver.AppBroadCastReceiver";

    public static final String KEY_PELRITEC_BROADCAST_ACTION = "com.lornelia.pelritec.KEY_PELRITEC_BROADCAST_ACTION";
    /**
     * 在有会话的情况下，退出游戏的广播时长，单位：s
     */
    public static final String KEY_PELRITEC_QUIT_SESSSION_DELEY = "com.lornelia.pelritec.KEY_PELRITEC_QUIT_SESSSION_DELEY";
    /**
     * 退出会话时需要的信息（享玩）
     */
    public static final String KEY_PELRITEC_QUIT_SESSION_USE_DATA = "com.lornelia.pelritec.KEY_PELRITEC_QUIT_SESSION_USE_DATA";

    /**
     * 退出会话时需要的信息（乐玩）
     */
    public static final String KEY_PELRITEC_QUIT_SESSION_USE_DATA_NEW = "com.lornelia.pelritec.KEY_PELRITEC_QUIT_SESSION_USE_DATA_NEW";

    /**
     * 退出会话时需要进行游戏广告跳转
     */
    public static final String KEY_PELRITEC_QUIT_SESSION_AD_CLICK_URL = "com.lornelia.pelritec.KEY_PELRITEC_QUIT_SESSION_AD_CLICK_URL";
    /**
     * Carries the image URL of the same quit-time ad whose click target travels under
     * KEY_PELRITEC_QUIT_SESSION_AD_CLICK_URL.
     */
    public static final String KEY_PELRITEC_QUIT_SESSION_AD_IMG_URL = "com.lornelia.pelritec.KEY_PELRITEC_QUIT_SESSION_AD_IMG_URL";
    /**
     * 浏览器支付之后，由主界面接收到退出会话之后  订单id
     */
    public static final String KEY_PELRITEC_QUIT_SESSION_ORDER_ID = "com.lornelia.pelritec.KEY_PELRITEC_QUIT_SESSION_ORDER_ID";

    /**
     * 在有会话的情况下，及时退出游戏的广播
     */
    public static final String KEY_PELRITEC_QUIT_SESSION = "com.lornelia.pelritec.KEY_PELRITEC_QUIT_SESSION";
    /**
     * 会话的 产品id
     */
    public static final String KEY_SESSION_CID = "com.lornelia.pelritec.KEY_SESSION_CID";

    /**
     * 会话的类型 返回值判断是否都是测试用户
     */
    public static final String KEY_SESSION_CTYPE = "com.lornelia.pelritec.KEY_SESSION_CTYPE";

    public static final String KEY_SESSION_TOURISTS = "com.lornelia.pelritec.KEY_SESSION_TOURISTS";


    /**
     * 游戏内推送的通知cid
     */
    public static final String KEY_PELRITEC_CID = "com.lornelia.pelritec.KEY_PELRITEC_CID";

    /**
     * 游戏内推送的通知type
     */
    public static final String KEY_PELRITEC_MSG_TYPE = "com.lornelia.pelritec.KEY_PELRITEC_MSG_TYPE";

    /**
     * 游戏内推送好友上下线通知
     */
    public static final String KEY_PELRITEC_IM_BROADCAST_ACTION = "com.lornelia.pelritec.KEY_PELRITEC_IM_BROADCAST_ACTION";
    /**
     * 游戏内推送好友上下线通知的值
     */
    public static final String KEY_PELRITEC_IM_BROADCAST_VALUE = "com.lornelia.pelritec.KEY_PELRITEC_IM_BROADCAST_VALUE";

    /**
     * 游戏内推送好友申请通知
     */
    public static final String KEY_PELRITEC_ACT_MSG = "com.lornelia.pelritec.KEY_PELRITEC_ACT_MSG";

    /**
     * 游戏内推送类型 0 体验 1 提醒 2 充值
     */

    public static final String KEY_PELRITEC_MSG_TYPE_EXPERIENCE = "0";
    /**
     * The type values are strings, so compare them with equals against the received extra rather
     * than as numbers.
     */
    public static final String KEY_PELRITEC_MSG_TYPE_TO_REMIND_CONSUMPTION = "1";
    public static final String KEY_PELRITEC_MSG_TYPE_RECHAREGE = "2";


    //回到前台
    public static final String KEY_RECHARGE_BROADCAST_ACTION = "AppReceiver_Action_ReCharge";

    /**
     * Uses the same prefix as the other keys, unlike the recharge action above it, whose value has
     * no package prefix.
     */
    public static final String KEY_RECHARGE_IS_JOIN_MEMBERSHIP = "com.lornelia.pelritec.KEY_RECHARGE_IS_JOIN_MEMBERSHIP";

    /**
     * 退出游戏后主界面打开h5的打开连接
     */
    public static final String KEY_ACTION_OPEN_URL = "com.lornelia.pelritec.KEY_ACTION_OPEN_URL";
    /**
     * 退出游戏后主界面打开h5的连接的地址值
     */
    public static final String KEY_ACTION_OPEN_URL_ADDRESS = "com.lornelia.pelritec.KEY_ACTION_OPEN_URL_ADDRESS";

    /**
     * 退出游戏后主界面打开h5 上报信息 的值
     */
    public static final String KEY_ACTION_POST_NETWORK_INFO = "com.lornelia.pelritec.KEY_ACTION_POST_NETWORK_INFO";
    /**
     * 关闭服务中的客服连接
     */
    public static final String KEY_CONTACT_CUSTOMER_SERVICE = "com.lornelia.pelritec.KEY_CONTACT_CUSTOMER_SERVICE";
}
