/*
 * Resolves host names to addresses for the flows of the first media component, on a pool thread.
 * IP destinations are skipped. Each host name is resolved to all its addresses, stored in the flow
 * and flagged as a domain, and the whole flow list is then passed to the callback. Type-8 detail
 * records mark each attempt and its outcome.
 */
package com.huawei.saott.measure;

import com.alibaba.fastjson.JSON;
import com.huawei.saott.model.FlowProperty;
import com.huawei.saott.model.MediaComponent;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;

/**
 * 域名解析工具。
 *
 * 提供域名到IP地址的异步解析。
 */
public abstract class DomainParser {

    /**
     * 批量解析流量属性中的域名。
     *
     * 遍历第一个媒体组件的流量属性，对非IP的目标地址进行域名解析，
     * 并将解析结果通过回调返回。
     *
     * @param mediaComponents 需要解析的媒体组件列表
     * @param parseCallback 解析结果回调
     */
    public static void parseDomains(final ArrayList mediaComponents, final DomainParseCallback parseCallback) {
        AppLog.debug("getParseDomain","getParseDomain excute");
        // If either argument is null the method returns at once, and neither callback fires.
        if (mediaComponents == null || parseCallback == null) {
            AppLog.debug("getParseDomain","mediaComponents or callBack is null");
            return;
        }

        ThreadPoolManager.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only element 0 is read, and its flow objects are changed in place.
                    ArrayList filters = ((MediaComponent) mediaComponents.get(0)).getFlowProperties();
                    for (FlowProperty flow : (ArrayList<FlowProperty>) filters) {
                        if (IpUtils.isIpAddress(flow.getDestinationIPAddress())) continue;

                        // "1" marks the start of one resolution, and "0","1" after it marks
                        // success.
                        DetailReporter.getInstance().addItem(8, System.currentTimeMillis(), "1", null, null);
                        flow.setProtocol("IP");
                        // Throws UnknownHostException for an unresolvable name, which ends the
                        // loop. Flows already processed keep their new values, but onResult is not
                        // called.
                        InetAddress[] addrs = InetAddress.getAllByName(flow.getDestinationIPAddress());
                        String[] ips = new String[addrs.length];
                        if (addrs.length > 0) {
                            for (int i = 0; i < addrs.length; i++) {
                                ips[i] = addrs[i].getHostAddress();
                            }
                        }
                        flow.setIps(ips);
                        flow.setDomainFlag(true);
                        DetailReporter.getInstance().addItem(8, System.currentTimeMillis(), "0", "1", null);
                    }

                    AppLog.debug("later DomainParseUtil:", JSON.toJSONString(filters));
                    parseCallback.onResult(filters);

                } catch (UnknownHostException e) {
                    // Only UnknownHostException is caught. Any other exception ends the task
                    // without calling either callback.
                    DetailReporter.getInstance().addItem(8, System.currentTimeMillis(), "0", "0", null);
                    parseCallback.onError();
                    AppLog.debug("ParseDomain", "IP地址获取失败：" + e.getMessage());
                }
            }
        });
    }
}
