package com.huawei.saott.measure;

import com.huawei.saott.model.FlowProperty;

import java.util.ArrayList;

/**
 * 域名解析结果回调接口。
 *
 * 包含解析后的IP列表或失败回调。
 */
public abstract class DomainParseCallback {
    /**
     * 解析成功回调。
     *
     * @param flowProperties 解析后的流量属性列表
     */
    public abstract void onResult(ArrayList<FlowProperty> flowProperties);

    /**
     * 解析失败回调。
     */
    public abstract void onError();
}
