/*
 * Buffers detail records in a process-wide singleton and posts them as one JSON body once the
 * configured interval has passed. configure must run before addItem, because enabled stays false
 * until then. Each addItem that crosses the interval copies the buffer, resets it and uploads the
 * copy through HttpClient.
 */
package com.huawei.saott.measure;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.saott.AccelerationSdkImp;
import com.huawei.saott.model.DataItems;
import com.huawei.saott.speedtest.DeviceUtils2;

import java.util.ArrayList;

public class DetailReporter {
    public DetailReporter() {
    }

    /**
     * Eager singleton, so every caller shares the same buffer and settings.
     */
    public static final DetailReporter instance = new DetailReporter();

    public static DetailReporter getInstance() {
        return instance;
    }

    public Context context;
    public String appId;
    public int serviceId;
    public String appKey;
    public String appSecret;
    public String reportUrl;
    public int intervalSeconds;
    public boolean enabled = false;

    public ArrayList items = new ArrayList();
    public long lastFlushTime = 0L;

    /**
     * Only the first call takes effect, because it sets lastFlushTime to a non-zero value that the
     * guard then rejects.
     */
    public void configure(Context ctx, String id, int svcId, String key, String secret,
                          String url, int intervalSec, boolean enable) {
        if (lastFlushTime != 0L) return;

        this.context = ctx;
        this.appId = id;
        this.serviceId = svcId;
        this.appKey = key;
        this.appSecret = secret;
        this.reportUrl = url;
        this.intervalSeconds = intervalSec;
        this.enabled = enable;
        this.lastFlushTime = System.currentTimeMillis();
    }


    /**
     * 记录一条明细；距上次上报超过配置的间隔时，上报已收集的明细并清空。
     */
    public void addItem(int businessType, long time, String data1, String data2, String data3) {
        // Records are dropped until configure has enabled reporting.
        if (!enabled) return;

        items.add(new DataItems(businessType, time, data1, data2, data3));
        long now = System.currentTimeMillis();
        // The interval is in seconds. For example, with intervalSeconds 60 an upload happens on
        // the first addItem more than 60000 ms after the last flush.
        if (now - lastFlushTime > intervalSeconds * 1000) {
            // The copy is taken before reset clears items, so the upload still holds the records.
            ArrayList snapshot = (ArrayList) items.clone();
            reset();
            upload(snapshot);
        }
    }

    public final void reset() {
        items.clear();
        lastFlushTime = System.currentTimeMillis();
        // Also zeroes the shared request counter in AccelerationSdkImp on every flush.
        AccelerationSdkImp.requestCount = 0;
    }


    public final void upload(ArrayList itemList) {
        AppLog.debug("DetailReportUtils", "itemsList" + itemList);
        JSONObject body = new JSONObject();
        // Without a context, the device ID, private IP and APN fields are left out of the body.
        if (context != null) {
            body.put("devId", DeviceUtils2.getAndroidId(context));
            body.put("privateIp", NetworkInfo.getPrivateIp(context));
            body.put("apn", NetworkInfo.getApn(context));
        }

        body.put("appId", appId);
        body.put("serviceId", serviceId);
        body.put("apmDetail", JSON.toJSON(itemList));

        String requestBody = body.toJSONString();
        AppLog.debug("DetailReportUtils", "reportDetailDatas param: " + requestBody + "requestUrl: " + reportUrl);

        // 未配置或非 https 的地址改用默认上报地址
        if (TextUtils.isEmpty(reportUrl) || !reportUrl.startsWith("https")) {
            // The field itself is overwritten, so every later upload also uses this address.
            reportUrl = "https://203.0.113.10:5006/eturbo/snac/v2/reportExperienceXdr";
        }

        // The outcome is only logged, and records that fail to upload are not put back in the
        // buffer.
        HttpClient.getInstance().post(appKey, appSecret, "", reportUrl, new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                AppLog.debug("DetailReportUtils", "success up detail：" + result);
            }

            @Override
            public void onFailure(String msg) {
                AppLog.debug("DetailReportUtils", "fail up detail:" + msg);
            }
        }, requestBody);
    }
}
