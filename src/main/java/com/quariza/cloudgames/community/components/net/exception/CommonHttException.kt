/*
 * Defines an exception that carries a numeric status code next to its message, plus a catalogue of
 * named codes that callers compare against `code`. The codes are compile-time `const val`s in the
 * companion, so they can be used directly as `when` branch values without an instance.
 */
package com.quariza.cloudgames.community.components.net.exception

/**
 * `code` is read-only and fixed at construction; `message` goes straight to `Exception`, so it may
 * be null and reading it back then yields null.
 */
class CommonHttException(val code: Int, message: String?) : Exception(message) {

    /**
     * Almost all codes sit in the 100000 block with a few gaps in the numbering; 102 is the one
     * value below it, and 100300 stands apart at the end.
     */
    companion object {
        const val SERVICE_HAS_BEEN_REMOVED = 102// 服务器已删除
        const val GET_CLIENT_IP_FAILED = 100000//获取客户端外网ip失败
        const val USE_SERVER_FAILED = 100001//使用指定服务失败
        const val GET_SERVER_FAILED = 100002//获取客户端服务失败
        const val USER_IN_QUEUE = 100003//您正在排队中，请完成前一个游戏请求
        const val USER_HAVE_NO_SERVER = 100004//您在该机房下还没有请求过服务
        const val EXIT_SERVER_FAILED = 100005//释放服务器失败
        const val ORDER_FINISHED_FAILED = 100006//结束订单失败
        const val ALREADY_HAVE_SERVER = 100007//当前用户已有服务器
        /**
         * ORDER_DEDUCT_FAIL, RESOURCE_UN_USE_ABLE and SERVER_RESET carry no description in this
         * catalogue.
         */
        const val ORDER_DEDUCT_FAIL = 100008
        const val FIND_CLIENT_FAIL = 100009//找不到该客户端
        const val RESOURCE_UN_USE_ABLE = 100010
        const val NEED_SPEED = 100011//当前网络延迟较大，请检查网络连接或者更换一个地区
        const val SERVER_REPAIR = 100012//服务器重置中，请稍后重试
        const val SERVER_RESET = 100013
        const val SERVER_RESET_SYSTEM = 100014//服务器重置(游戏不对)中，请稍后重试
        const val ALREADY_IN_OTHER_SERVICE = 100015//您已在其他的线路里，无法重新开局游戏
        const val TIME_SLOT_IN_FAILED = 100016//当前时间段已达到最大值，请选择其他机房
        const val VIP_ONLY = 100017//该资源仅VIP免费用户可以使用
        const val IN_QUEUE = 100018//您正在队列中第{0}位，等待时间为{1}分钟，请耐心等待
        const val FREE_TIME_OVER = 100019//今天免费时间已用尽
        const val MONEY_NOT_ENOUGH = 100020//余额不足
        const val PRODUCT_NOT_SUPPORT_RENT_ACCOUNT = 100021//产品不支持租号
        const val RENT_ACCOUNT_EMPTY = 100022//租号不存在或过期
        const val SWITCH_PACKAGE_FAILED = 100023//切换套餐失败
        const val PRODUCT_CODE_EMPTY = 100024//无产品代号
        const val PRODUCT_CODE_NOT_FIND = 100025//该产品代号不存在
        const val YOUTH_MODEL_CODE_ONE = 100026//禁止未成年人游玩
        const val YOUTH_MODEL_CODE_TWO = 100027//禁止未成年人游玩该游戏
        const val YOUTH_MODEL_CODE_THREE = 100028//禁止游玩游戏超时
        const val CONNECT_SERVER_FAIL = 100029//连接服务器失败
        const val CANCEL_QUEUE_FAILED = 100030//继续排队失败 【重复请求】 别名:取消队列失败
        const val GET_QUEUE_INFO_FAILED = 100031//获取队列信息失败
        const val REPAIR_SERVER_FAILED = 100032//修复服务器失败
        const val SWITCH_SERVER_FAILED = 100033//切换服务器失败
        const val EXIT_SERVER_FAILED_TIME_SLOT_IN = 100035//您当前排队到时间段场，无法使用此排队功能
        const val IDC_HAVE_NO_SERVER = 100035//该机房无可用资源
        const val IN_OTHER_QUEUE = 100037//您正在排队中，请完成前一个游戏请求
        const val USE_VIP_ONLY = 100039//该资源仅VIP用户可以使用
        const val USE_INSUFFICIENT_BALANCE = 100040//您的联机余额已不足，现在去充值，继续游玩更多精彩游戏
        const val FREQUENT_CONNECTION = 100300//用户在同一录播空间短时间内频繁建立连接

    }
}
