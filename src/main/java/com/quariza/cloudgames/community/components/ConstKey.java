/*
 * Defines string constants that other code uses as keys and names, with no state or behaviour of
 * their own. As interface fields they are implicitly public, static and final. Each is a
 * compile-time constant, so the compiler copies its value into every class that reads it, and
 * those classes must be recompiled after a value changes. Blank lines split the constants into
 * groups: general keys, SCHEME_PATH_ values, SP_ prefixed keys, and a final block of mostly
 * lower-case names.
 */
package com.quariza.cloudgames.community.components;

public interface ConstKey {

     String IT_ID = "id";
     String AUTH = "auth";
     String KEY_TITLE = "title";
     String KEY_PATH = "path";
     String KEY_URL = "url";
     String KEY_GENDER = "gender";
     String KEY_STATUS = "status";
     /**
      * Values need not echo the constant name: KEY_GAME_SIGN holds "game_signature" and
      * KEY_GAME_CITY holds "birth_city", so refer to the constant rather than retyping a string
      * guessed from its name.
      */
     String KEY_GAME_SIGN = "game_signature";
     String KEY_GAME_CITY = "birth_city";
     /**
      * Value styles are mixed, with camelCase here ("roomId", "productCode") and snake_case
      * elsewhere. String matching is exact, so KEY_PRODUCT_CODE and PRODUCT_CODE ("product_code")
      * are different keys.
      */
     String KEY_ROOM_ID = "roomId";
     String KEY_PRODUCT_CODE = "productCode";
     String IT_TAB_POSITION = "tab_position";

     String SCHEME_PATH_WEB = "web";
     String SCHEME_PATH_VOICE = "voice";
     String SCHEME_PATH_SERVICE_INFO = "serviceInfo";
     String SCHEME_PATH_TAB_HOME = "tab_home";
     String SCHEME_PATH_TAB_GAME = "tab_game";
     String SCHEME_PATH_TAB_VOICE = "tab_voice";
     String SCHEME_PATH_TAB_MINE = "tab_mine";

     /**
      * From here the SP_ prefix belongs only to the constant names; the values start with "sp_",
      * "key_" or neither. For example, SP_HOME_BOX_BANNER_INFO holds "key_home_box_banner_info".
      */
     String SP_NEW_NET_COOKIE = "net_cookies";
     String SP_NET_LOGIN_INFO = "net_login_info";
     String SP_PAYMENT_STYLE = "sp_payment_style";     // 购买方式的选择
     String SP_SHARE_TASK_SCREEN_SHOT = "sp_share_task_screen_shot";     //  游戏截图分享任务
     String SP_SHARE_TASK_GAME = "sp_share_task_game";     //  分享任务游戏影时
     String SP_RESTART_PRODUCT_CODE = "sp_restart_product_code";     //  串串中被选中的productCode
     String SP_HOMEPAGE_TYPE = "homepage_type";        // 首页的展示 ： 非会员、会员
     String SP_MINE_CLICK_OPTIONS = "mine_click_options";        // 个人页面菜单的点击次数
     String SP_HISTORY_SEARCH = "history_search";
     String SP_SKIP_NUM = "skip_number";        // 广告跳转过游戏的次数
     String SP_HOME_TAB_GUIDE_TIME = "sp_home_tab_guide_time";      // 首页tab 引导显示时间
     String SP_HOME_TAB_GUIDE_COUNT = "sp_home_tab_guide_count";      // 首页tab 引导显示次数
     String SP_MINE_BOX_BANNER_SHOWED_TIME = "key_mine_box_banner_showed_time";
     String SP_MINE_BOX_BANNER_NO_REMINDER_TIME = "key_mine_box_banner_no_reminder_time";
     String SP_HOME_SUSPEND_SHOWED_TIME = "key_home_suspend_showed_time";      // 显示首页开始悬浮按钮的时间
     String SP_HOME_BOX_BANNER_INFO = "key_home_box_banner_info";      // 首页弹窗信息
     String SP_HOME_BOX_BANNER_SHOWED_TIME = "key_home_box_banner_showed_time";      // 显示首页开始弹窗的时间
     String SP_HOME_BOX_BANNER_NO_REMINDER_TIME = "key_home_box_banner_no_reminder_time";
     String SP_HOME_SUSPEND_CLOSE_TIME = "key_home_suspend_close_time";      // 关闭首页开始悬浮按钮的时间
     String SP_HOME_BOX_BANNER_SHOWED_COUNT = "key_home_box_banner_showed_count";      // 显示首页开始弹窗的次数
     String SP_MINE_BOX_BANNER_SHOWED_COUNT = "key_mine_box_banner_showed_count";      // 显示我的页面结束弹窗的次数
     String SP_DAILY_CHECK_DIALOG_SHOWED_TIME = "key_daily_check_dialog_showed_time";      // 游戏内每日签到弹窗显示的时间
     String SP_INVITE_SHARE_CLOSE_GUIDE_SHOWED_TIME = "key_invite_share_close_showed_time"; // 邀请分享内，关闭弹窗显示的时间
     String SP_SERVICE_BOX_BANNER_NO_REMINDER_TIME = "key_service_box_banner_no_reminder_time";
     String SP_SERVICE_SUSPEND_SHOWED_TIME = "key_service_suspend_showed_time";      // 显示游戏开始悬浮按钮的时间
     String SP_SERVICE_SUSPEND_CLOSE_TIME = "key_service_suspend_close_time";      //  关闭游戏开始悬浮按钮的时间
     String SP_SERVICE_INFO_SHARE_TIP_SHOWED_TIME = "key_service_info_share_tip_showed_time";      // 游戏内分享助手引导弹窗显示时间
     String SP_WALLET_CLOUD_BEAN_TOGGLE = "wallet_cloud_bean_toggle";      // 钱包中云豆开关显示隐藏
     String SP_REAL_NAME_AUTH_DIALOG_SHOWED_TIME = "key_real_name_auth_dialog_showed_time"; // 实名认证引导弹窗显示时间
     String SP_YOUTH_MODEL_DIALOG_SHOWED_TIME = "key_youth_model_dialog_showed_time";      // 未成年引导弹窗显示时间
     String SP_SYSTEM_MESSAGE_COUNT = "system_message_count";      // 系统消息未读数
     String SP_NET_HOME_MODULE = "net_home_module";      // 首页模块的数据
     String SP_NET_HOME_BANNER = "net_home_banner";      // 首页banner的数据
     String SP_NET_HOME_DATA = "net_home_data";      // 首页数据
     String SP_NET_MINE_MODULE = "net_mine_module";      // 我的模块的数据
     String SP_NET_MINE_DATA = "net_mine_data";      // 我的页数据

     String SP_NET_GAME_CATEGORY = "net_game_category";      // 找游戏类别
     String SP_NET_GAME_RANK_LIST = "net_game_rank_list";
     String SP_NET_GAME_LIST = "net_game_list";      // 找游戏列表
     String SP_NET_GAME_TAB_LIST = "net_game_tab_list";      // 找游戏tab列表
     String SP_NET_GAME_TAB = "net_game_tab";      // 找游戏tab列表当前game id
     /**
      * This value ends with an underscore, unlike the complete keys around it; if a suffix is
      * appended to it, changing it changes every key built from it.
      */
     String SP_NET_GAME_TAB_DATA = "net_game_tab_";      // 找游戏tab 对应数据

     String SP_QUEUEING_SERVICE_BEAN = "queueing_service_bean";      // 正在排队的服务对象
     String SP_SCREEN_SHOT_SHARE_DIALOG_SHOWED_TIME = "key_screen_shot_share_dialog_showed_time";      // 游戏截图分享显示时间
     String SP_SCREEN_SHOT_SHARE_TIP_DIALOG_SHOWED_TIME = "key_screen_shot_share_tip_dialog_showed_time";      // 游戏截图分享引导显示时间


     String SP_NET_GAMEINFO_DATA = "net_gameinfo_data";      // 房间 gameinfo
     String SP_IS_SHOW_NEW_OVERTIME_CARD = "is_show_new_overtime_card";      // 添加过时长的新年卡
     String SP_IS_SHOW_RESIDUE_OVERTIME_CARD = "is_show_residue_overtime_card";      // 添加备用时长大礼包
     String SP_SEND_SMS_CODE_TIME = "key_send_sms_code_time";      // 登录的获取验证码时间

     String IT_TARGET = "target";
     String AD_TYPE = "ad_type";
     String IT_CRYSTAL = "crystal";
     String IT_GAME_CATE = "game_cate";
     String IT_INDEX = "index";
     String KEY = "key";
     String CHECKREDEEMCODE = "checkRedeemCode";
     /**
      * Lower-case names from here keep their own spellings: APP_KEY is "appkey" and INNER_IP is
      * "innerip", with no underscores, while CHANNEL_CODE and CHECKREDEEMCODE use camelCase
      * values.
      */
     String CLIENT_TYPE = "client_type";
     String DEVICE_TYPE = "device_type";
     String DEVICE_VERSION = "device_version";
     String NETWORK = "network";
     String APP_KEY = "appkey";
     String PLATFORM = "platform";
     String VERSION = "version";
     String VERSION_TYPE = "version_type";
     String CHANNEL_CODE = "channelCode";
     String TOKEN = "token";
     String MARK = "mark";
     String TYPE = "type";
     String SHOW_TYPE = "show_type";
     String SPEED_MODE = "speed_mode";
     String CARD_NUM = "card_num";
     String PRODUCT_CODE = "product_code";
     String PLATFORM_ID = "platform_id";
     String VISUAL_GROUP = "visual_group";
     String DATA = "data";
     String IMAGE = "image";
     String IMAGES = "images";
     /**
      * There are three distinct user-name strings, "username", "user_name" and "uname", plus
      * NICK_NAME, and none of them matches another.
      */
     String USERNAME = "username";
     String USER_NAME = "user_name";
     String PWD = "pwd";
     String NICK_NAME = "nick_name";
     String U_NAME = "uname";
     String QQ_FRIEND_AUTH = "friend_auth";
     String INNER_IP = "innerip";
     String OP_TYPE = "op_type";
     String DESC = "desc";
     /**
      * The leading dollar sign is part of the value.
      */
     String EA_TITLE = "$title";
     String CONTACT = "contact";
     String POSITION = "position";
     String SERVICE_CODE = "service_code";
     String KEY_SYSTEM_MESSAGE = "systemMessage";
     /**
      * These two values are upper case and equal to their own constant names, unlike the rest of
      * the file.
      */
     String KEY_FLOATING_IMG_URL = "KEY_FLOATING_IMG_URL";
     String OTHER_DIALOG_IS_SHOWING = "OTHER_DIALOG_IS_SHOWING";
     String QUESTION_TYPE = "question_type";
     /**
      * A new constant whose string equals an existing one would be indistinguishable from it
      * wherever the string is compared.
      */
     String EXCHANGE = "exchange";

}
