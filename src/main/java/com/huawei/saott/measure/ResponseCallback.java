package com.huawei.saott.measure;

/**
 * 网络请求结果回调接口。
 *
 * 用于异步获取HTTP请求结果。
 */
public abstract class ResponseCallback {
    /**
     * 请求成功时的回调。
     *
     * @param result 请求结果
     */
    public abstract void onSuccess(String result);

    /**
     * 请求失败时的回调。
     *
     * @param msg 错误信息
     */
    public abstract void onFailure(String msg);
}
