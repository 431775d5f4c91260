/*
 * Holds the int and String codes that values are compared against: environment names, enumerated
 * states and click kinds, connection result codes, local error codes, feedback categories and
 * start modes. Several families reuse the same small numbers with different meanings. Some encode
 * a similar idea as a String in one place and an int in another. A value must therefore be
 * compared with a constant of its own family and type, and as inlined compile-time constants,
 * changed values need their users recompiled.
 */
package com.quariza.cloudgames.community.components;

public interface ConstType {

     String ENVIRONMENT_DEV = "dev";
     String ENVIRONMENT_PRE = "pre";
     String ENVIRONMENT_RC = "rc";
     String ENVIRONMENT_TEST = "test";
     String ENVIRONMENT_RELEASE = "release";

     String CHANNEL_UNICOM = "dalong_android_liantongquanyi";

     String OP_TYPE_GET_BANNERS_LIST = "get_BannersList";

     /**
      * Device types are the Strings "1" and "2", so they must be compared with equals, not with
      * the int codes below.
      */
     String DEVICE_TYPE_PHONE = "1";
     String DEVICE_TYPE_TV = "2";

     String INVITE_TO_AWARD = "邀请有奖";

     /**
      * NO_DATA is -1, outside the YES/NO pair, so it can be told apart from either answer.
      */
     int NO_DATA = -1;

     /**
      * NO is 2, not 0. Testing a value against 0 therefore matches neither NO nor NO_DATA, while
      * testing != YES lumps NO and NO_DATA together.
      */
     int NO = 2;

     int YES = 1;

     /**
      * Home module click kinds put web at 1, while the NEW_BANNER_CLICK_ family below shifts each
      * kind up by one (web is 2, game is 5), so codes from the two families must not be mixed.
      */
     int HOME_MODULE_CLICK_WEB = 1;
     int HOME_MODULE_CLICK_CLIENT = 2;
     int HOME_MODULE_CLICK_SERVICE_DETAIL = 3;
     int HOME_MODULE_CLICK_GAME = 4;

     /**
      * Banner positions are 1, 2 and 5, while the module positions below reuse 1 and 2; position 2
      * means service for a banner but game for a module.
      */
     int BANNER_POSITION_HOME = 1;
     int BANNER_POSITION_SERVICE = 2;
     int BANNER_POSITION_GAME = 5;

     int MODULE_POSITION_HOME = 1;
     int MODULE_POSITION_GAME = 2;

     int BANNER_SHOW_TYPE_TOP = 1;
     int BANNER_SHOW_TYPE_SUSPEND = 2;
     int BANNER_SHOW_TYPE_DIALOG = 3;

     String BANNER_INFO_CLICK_TYPE_WEBPAGE = "1";

     // guide 使用屏幕的状态，1.显示中 2.关闭中
     int GUIDE_STATUS_SHOW = 1;
     int GUIDE_STATUS_CLOSER = 2;

     String SUF_PIC_TYPE = "image/*";
     String TOKEN_REFRESH_TYPE = "application/x-www-form-urlencoded";

     String CLIENT_ANDROID = "1";
     String CLIENT_ANDROID_ID = "2";
     String MARK_ANDROID = "21";

     String MY_CURRENT_PRODUCT_CODE = "my_current_product_code";

     String ASSIST_QUEUE_VERSION = "1";

     String AUTHORITY_HAVE = "1";
     String AUTHORITY_NO = "2";

     int VISUAL_GROUP_MEMBER = 1;

     /**
      * Tourist flags use "1" and "0", unlike the 1/2 pairs of YES/NO and AUTHORITY_; ACCOUNT_CLOSE
      * and ACCOUNT_OPEN below also use "0" and "1".
      */
     String TOURISTS_Y = "1";
     String TOURISTS_N = "0";

     String FEATURE_TYPE_WALLET = "1";
     String FEATURE_TYPE_COMMENT_AWARD = "2";
     String FEATURE_TYPE_DAILY_CHECK = "3";
     String FEATURE_TYPE_EXPAND_MALL = "4";

     String SPPED_MODE_HAND = "1"; //手选
     String SPEED_MODE_AUTO = "2"; //自动
     String OFFICAL_ACCOUNT_CLOSE = "1"; //公众号功能关闭
     String OFFICAL_ACCOUNT_FORCE = "2"; //强制使用公众号
     String OFFICAL_ACCOUNT_AVAILABLE = "3"; //公众号功能可用

     int QUICK_LOGIN_TYPE_VERIFICATION = 1; // 1-验证码登录
     int QUICK_LOGIN_TYPE_PASSWORD = 2; // 2-密码登录

     int ICON_TYPE_NONE = 1;
     int ICON_TYPE_POINT = 2;
     int ICON_TYPE_TAG = 3;

     int ICON_RULE_EVERY_TIME = 1;
     int ICON_RULE_FIRST = 2;

     String DOUYIN_PACKAGE_NAME = "com.dalongyun.cloud";
     String KUAISHOU_PACKAGE_NAME = "com.kuaishou.qudaobao";
     String YUNSHANGWANGKA_PACKAGE_NAME = "com.yswk.wk";
     String KOL_PACKAGE_NAME = "com.kol.qudaobao";

    // getImgCode 10001:滑块验证
    int GET_IMG_STATUS_SLIDE_VERIFY = 10001;

     String ACCOUNT_CLOSE = "0";
     String ACCOUNT_OPEN = "1";

     /**
      * Each HOME_MODULE_TYPE_n has the value n, from 1 to 15.
      */
     int HOME_MODULE_TYPE_1 = 1;
     int HOME_MODULE_TYPE_2 = 2;
     int HOME_MODULE_TYPE_3 = 3;
     int HOME_MODULE_TYPE_4 = 4;
     int HOME_MODULE_TYPE_5 = 5;
     int HOME_MODULE_TYPE_6 = 6;
     int HOME_MODULE_TYPE_7 = 7;
     int HOME_MODULE_TYPE_8 = 8;
     int HOME_MODULE_TYPE_9 = 9;
     int HOME_MODULE_TYPE_10 = 10;
     int HOME_MODULE_TYPE_11 = 11;
     int HOME_MODULE_TYPE_12 = 12;
     int HOME_MODULE_TYPE_13 = 13;
     int HOME_MODULE_TYPE_14 = 14;
     int HOME_MODULE_TYPE_15 = 15;

     String URL_LAUNCH_WEB_VIEW = "webview";
     String URL_LAUNCH_LAUNCH = "launch";
     String URL_LAUNCH_SERVICE_INFO = "service_info";

     int NEW_BANNER_CLICK_NONE = 1;
     int NEW_BANNER_CLICK_WEB = 2;
     int NEW_BANNER_CLICK_CLIENT = 3;
     int NEW_BANNER_CLICK_SERVICE_DETAIL = 4;
     int NEW_BANNER_CLICK_GAME = 5;

     String GAME_EXIT_AD_CLICK_TYPE_WEB = "1";
     String GAME_EXIT_AD_CLICK_TYPE_CLIENT = "2";

     String KEY_FLOATING_C_TYPE = "KEY_FLOATING_C_TYPE";
     String KEY_FLOATING_C_ID = "KEY_FLOATING_C_ID";

     int CLICK_TYPE_WEB = 1;
     int CLICK_TYPE_CLIENT = 2;

     /**
      * Service status starts at 0 for not connected, while most families here start at 1.
      */
     int SERVICE_STATUS_UN_CONNECT = 0;
     int SERVICE_STATUS_CONNECTING = 1;
     int SERVICE_STATUS_RESTARTING = 2;

     int TIME_SLOT_STATUS_OPEN = 1;
     int TIME_SLOT_STATUS_CLOSE = 0;

     int OPERATOR_MOBILE = 1;
     int OPERATOR_UNICOM = 2;
     int OPERATOR_TELECOM = 3;
     int OPERATOR_TIETONG = 4;

     int ROOM_TYPE_VOICE = 1;
     int ROOM_TYPE_VIDEO = 2;

     /**
      * STATUS_PLAYING is 3 but GAME_STATUS_PLAYING below is 1, although both families use 2 for
      * queueing. A playing check must therefore use the constant of the family the value came
      * from.
      */
     int STATUS_PLAYING = 3;
     int STATUS_QUEUEING = 2;

     int GAME_STATUS_PLAYING = 1;
     int GAME_STATUS_QUEUEING = 2;

     // 串流地址连接
     /**
      * 串流连接建立成功
      */
     int CONNECT_STATUS_SUCCESS = 100;
     /**
      * 生成签名串流端验签失败
      */
     int CONNECT_STATUS_SIGNATURE_FAILED = 101;
     /**
      * 拿token或者token验证失败
      */
     int CONNECT_STATUS_TOKEN_FAILED = 102;
     /**
      * 正在第一次更新排队信息
      */
     int CONNECT_STATUS_QUEUEING = 103;
     /**
      * 更新排队失败，走统一异常错误逻辑 两次连接都排队异常
      */
     int CONNECT_STATUS_UNUSUAL_HINT = 104;
     /**
      * 为理解决需求，不走统一错误逻辑，走排队特殊处理逻辑 第一次正常排队，第二次连接异常服务器错误
      */
     int CONNECT_STATUS_NEED_QUEUE = 105;
     /**
      * 用户时长耗尽 提示续费， 返回value： 时长换算 11h12min555s
      */
     int CONNECT_STATUS_CONSUMPTION_HINT = 106;
     /**
      * 免费资源耗尽 提醒帐号余额不足(消耗帐号余额免费影时)
      */
     int CONNECT_STATUS_EXPERIENCE_HINT = 107;
     /**
      * 速度测量错误 速度测量失败 网络环境太差不适合游戏，建议切换到其他网络
      */
     int CONNECT_STATUS_VELOCITY_MEASUREMENT = 108;
     /**
      * 离线影时用完 本次游戏结束，感谢您的体验
      */
     int CONNECT_STATUS_EXPERIENCE_TIME_OUT = 109;
     /**
      * 服务器已经存在 服务器已被其他用户占用，请重新选择游戏服务器
      */
     int CONNECT_STATUS_SERVICE_ALREADY_EXIST = 110;
     /**
      * 串串服务模块超时(游戏开启对应的串串超时) 串串(主机或者串串)环境异常，请稍后重试
     */
     int CONNECT_STATUS_TIME_INTERVAL = 113;
     /**
      * 该商品只有会员才能使用 需要开通会员
      */
     int CONNECT_STATUS_NEED_MEMBER = 112;
     /**
      * 时间间隙 时间间隙限制
      */
     int CONNECT_STATUS_TURN_TIME_INTERVAL = 114;
    /**
     * 本地资源不足 当前混合链接存在本地资源且目前不足，无法接入
     */
    int CONNECT_STATUS_LOCAL_NO_RESOURCE = 115;
    /**
     * 游戏中再次启动不同游戏的情况 查找游戏
     */
    int CONNECT_STATUS_GAMING_ALREADY = 117;
    /**
     * 游戏中再次启动同一个游戏，要浪费排队次数和时间
     */
    int CONNECT_STATUS_GAMING_PERIOD_ALREADY = 118;
    /**
     * 排队中再次启动游戏，要浪费排队次数和时间
     */
    int CONNECT_STATUS_GAMING_QUEUEING_ALREADY = 119;
    /**
     * 关闭未成年 暂未开放，请稍后再试
     */
    int CONNECT_STATUS_CLOSE_TEENAGER = 120;
    /**
     * 需要实名认证的商品
     */
    int CONNECT_STATUS_NEED_REAL_NAME = 121;

    /**
     * 试玩次数耗尽提示
     */
    int CONNECT_STATUS_EXPERIENCE_COUNT_OUT = 116;

    /**
     * 用户没有可支付影时，不允许进行消费游戏
     */
    int CONNECT_STATUS_NO_RENT_NUM = 123;

    /**
     * Local error codes are negative, from -1000 downward, so they cannot clash with the positive
     * CONNECT_STATUS_ codes above, which run from 100 to 123.
     */
    int ERROR_CIPHERTEXT_IS_EMPTY = -1000; // 密文是空的
    int ERROR_DECRYPTION_ERROR = -1001; // 解密发生异常
    int ERROR_GSON_PARSING_FAILED = -1002; // 解析json失败

    // 1、产品建议，2、运营建议、3、游戏相关、4、程序错误、5、其他问题、 6、卡顿延迟、7、黑屏闪退 8、运营活动 9、账号封禁 10、添加游戏 11.优化建议
    int FEEDBACK_QUESTION_TYPE_PRODUCT_SUGGESTIONS = 1;
    int FEEDBACK_QUESTION_TYPE_OPERATION_SUGGESTIONS = 2;
    int FEEDBACK_QUESTION_TYPE_GAME_RELATED = 3;
    int FEEDBACK_QUESTION_TYPE_PROGRAM_ERROR = 4;
    int FEEDBACK_QUESTION_TYPE_OTHER = 5;
    int FEEDBACK_QUESTION_TYPE_LAG_DELAY = 6;
    int FEEDBACK_QUESTION_TYPE_BLACK_SCREEN = 7;
    int FEEDBACK_QUESTION_TYPE_OPERATION_ACTIVITY = 8;
    int FEEDBACK_QUESTION_TYPE_ACCOUNT_BLOCKED = 9;
    int FEEDBACK_QUESTION_TYPE_ADD_GAME = 10;
    int FEEDBACK_QUESTION_TYPE_OPTIMIZATION_SUGGESTIONS = 11;

    /**
     * Together with VISUAL_GROUP_MEMBER above, the visual group codes are ALL 0, MEMBER 1 and
     * NONMEMBER 2.
     */
    int VISUAL_GROUP_ALL = 0;

    int VISUAL_GROUP_NONMEMBER = 2;


    /**
     * Start modes begin at -1 for NORMAL, so 0 is a real mode, desktop, rather than an unset
     * value.
     */
    int START_MODE_NORMAL = -1;
    int START_MODE_DESKTOP = 0;
    int START_MODE_APP = 1;
    int START_MODE_STEAM = 2;
    int START_MODE_STEAM_OVERSEAS = 3;
    int START_MODE_EPIC = 4;
    int START_MODE_UPLAY = 5;

    /**
     * STEAM_OFFLINE jumps to 8 rather than continuing at 6.
     */
    int START_MODE_STEAM_OFFLINE = 8;

}
