/*
 * Runs one network-acceleration request from start to the server's reply, passing data through a
 * chain of asynchronous callbacks. The first call to startAcceleration runs an evaluation that
 * sets teamType and destinationIp; every call then fetches a config, stores it in accConfig and
 * uses it to set up the shared reporters, timeouts and error sessions. Depending on the APN, a
 * token is requested before domain resolution or resolution starts at once. The resolved flows
 * then go through an optional bandwidth measurement before a JSON request is posted. Each failure
 * calls the caller's callback first and then handleErrorCode, which decides through SessionCache
 * whether an exception report is sent now, later or not at all.
 */
package com.huawei.saott;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.saott.assessment.AssessUtils;
import com.huawei.saott.assessment.EvalCallback;
import com.huawei.saott.common.AccConfig;
import com.huawei.saott.common.AccConfigManager;
import com.huawei.saott.common.CommonConstants;
import com.huawei.saott.measure.AppLog;
import com.huawei.saott.measure.DetailReporter;
import com.huawei.saott.measure.DomainParseCallback;
import com.huawei.saott.measure.DomainParser;
import com.huawei.saott.measure.HttpClient;
import com.huawei.saott.measure.IpUtils;
import com.huawei.saott.measure.NetworkInfo;
import com.huawei.saott.measure.PermissionUtils2;
import com.huawei.saott.measure.PingMonitor;
import com.huawei.saott.measure.PrefsUtils;
import com.huawei.saott.measure.ResponseCallback;
import com.huawei.saott.measure.SessionCache;
import com.huawei.saott.measure.SignatureUtils;
import com.huawei.saott.measure.SpeedSampleCallback;
import com.huawei.saott.measure.TokenManager;
import com.huawei.saott.measure.XdrUploader;
import com.huawei.saott.model.FlowProperty;
import com.huawei.saott.model.MediaComponent;
import com.huawei.saott.speedtest.DeviceUtils2;
import com.huawei.saott.speedtest.SpeedTester;
import com.huawei.saott.speedtest.TrafficMonitor;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton whose fields are written by one callback and read by later steps, so accConfig must be
 * set by fetchAccConfig before the bandwidth, request-building and error-handling steps run, as
 * the callback chain ensures.
 */
public class AccelerationSdkImp {
    private static final String TAG = "AccelerationSDKImp";
    /**
     * Replaced on every config result and then read by selectBandwidthTest, runBandwidthTest,
     * handleBandwidthResult, buildMediaComponents and handleErrorCode; handleErrorCode
     * dereferences it without a null check.
     */
    private AccConfig accConfig;
    /**
     * Incremented once per sendAccelerationRequest and reported with event item 2; exception
     * reports sent by sendExceptionReport do not change it.
     */
    public static int requestCount = 0;
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance to another thread.
     */
    private static volatile AccelerationSdkImp instance = null;
    /**
     * Defaults to "C" until the evaluation callback replaces it; "A" and "B" start an evaluation
     * task after a successful request, and "B" also adds the evaluation fields to every request
     * body.
     */
    private String teamType = "C";
    /**
     * Zero means the evaluation has not been started; the first call raises it to 1 before the
     * evaluation runs, each later call adds one more, and the value goes out as evalAccTimes for
     * team "B".
     */
    private static int evalTimes = 0;
    /**
     * Set only by the evaluation callback; for teams other than "C" it is appended as an extra
     * "IP" flow on the first media component.
     */
    private String destinationIp;
    /**
     * Sent unchanged as the Province field; nothing in this class assigns it after construction.
     */
    private int province = 999999;
    private String requestBody = "";
    // 电信token请求使用的appid
    public static String dianxinAppId = "bcmTest";

    /**
     * Private so getInstance is the only way to obtain the shared state.
     */
    private AccelerationSdkImp() {
    }

    /**
     * The outer null check skips locking once the instance exists; the inner check stops two
     * threads that both saw null from creating two instances.
     */
    public static AccelerationSdkImp getInstance() {
        if (instance == null) {
            synchronized (AccelerationSdkImp.class) {
                if (instance == null) {
                    instance = new AccelerationSdkImp();
                }
            }
        }
        return instance;
    }

    /**
     * Entry point; the result reaches callback asynchronously through onSuccess or onFail.
     * mediaComponents must hold at least one element, because every later step reads element 0,
     * and its flow-property list may be extended in place.
     */
    public void startAcceleration(Context context, String tappId, String privateIp, String dollarId,
                                  boolean isQuerybandwidth, ArrayList<MediaComponent> mediaComponents,
                                  AccelerationCallBack callback) {
        AppLog.debug(TAG,"Start to accelerate ..........");
        // Only the first call waits for the evaluation; a call made before the evaluation reports
        // back takes the else branch with whatever teamType and destinationIp hold at that moment.
        if (evalTimes == 0) {
            evalTimes++;
            AssessUtils.getInstance().initEvalTask(context, tappId, privateIp,
                    dollarId, new EvalCallback() {
                @Override
                public void onResult(String teamType, String evalDestinationIp) {
                    AppLog.debug(TAG, "team = " + teamType + "server = " + evalDestinationIp);
                    setTeamType(teamType);
                    destinationIp = evalDestinationIp;
                    // Reads the field just updated by setTeamType, so the new team decides whether
                    // the evaluated destination is added as a flow.
                    if (!TextUtils.equals(AccelerationSdkImp.this.teamType, "C")) {
                        addFlowProperty(mediaComponents);
                    }
                    fetchAccConfig(context, tappId, privateIp, dollarId, isQuerybandwidth, 0,
                            mediaComponents, callback);
                }
            });
        } else {
            // Later calls reuse the team and destination from the first evaluation; each such call
            // appends another flow property to the caller's first media component.
            if (!TextUtils.equals(teamType, "C")) {
                addFlowProperty(mediaComponents);
            }
            evalTimes++;
            fetchAccConfig(context, tappId, privateIp, dollarId, isQuerybandwidth, 0,
                    mediaComponents, callback);
        }
    }

    /**
     * Mutates the caller's list, so getFlowProperties on the first component must return a
     * non-null, modifiable list.
     */
    private void addFlowProperty(ArrayList<MediaComponent> mediaComponents) {
        ArrayList<FlowProperty> flowProperties = mediaComponents.get(0).getFlowProperties();
        FlowProperty flowProperty = new FlowProperty();
        flowProperty.setDestinationIPAddress(destinationIp);
        flowProperty.setProtocol("IP");
        flowProperties.add(flowProperty);
    }

    /**
     * retryCount is carried unchanged to the request's ModCode and to error reports; from
     * startAcceleration it is always 0.
     */
    private void fetchAccConfig(Context context, String tappId, String privateIp,
                               String dollarId,boolean isQuerybandwidth,int retryCount,
                               ArrayList<MediaComponent> mediaComponents, AccelerationCallBack callback) {
        AccConfigManager.getInstance().fetchAccConfig(context,dollarId,
                mediaComponents.get(0).getType(), tappId, privateIp,
                new AccConfigManager.AccConfigCallback() {
                    @Override
                    public void onConfigResult(AccConfig config) {
                        AppLog.debug(TAG,"accelerationConfig : " + JSON.toJSONString(config));
                        // Must be stored before anything else in this callback, because every step
                        // started below reads the field rather than the parameter.
                        accConfig = config;
                        // These four calls push values from the new config into shared static or
                        // singleton state, so each config result reconfigures reporting, socket
                        // timeout, error sessions and ping monitoring for all later requests.
                        XdrUploader.reportUrl = accConfig.expReportUrl;
                        HttpClient.getInstance().setSocketTimeout(accConfig.socketTimeoutTime);
                        SessionCache.initSessions(accConfig.upErrorCodeConfig);
                        DetailReporter.getInstance().configure(context, dollarId,mediaComponents.get(0).getType(),
                                tappId, privateIp, accConfig.ampDetailConfig.apmReportUrl,
                                accConfig.ampDetailConfig.apmUpDuration,
                                accConfig.ampDetailConfig.isApmDetailed);
                        PingMonitor.getInstance().startPingMonitor(accConfig.ampDetailConfig.bandwidthDelayDuration,
                                context, tappId, privateIp,
                                accConfig.ampDetailConfig.isApmDetailed);
                        // On the "ctnet" APN a token is fetched first; on any other APN resolution
                        // starts with an empty token and error code 0, which later becomes TECODE
                        // "0000".
                        if (TextUtils.equals(NetworkInfo.getApn(context), "ctnet")) {
                            requestDianxinToken(context, tappId, privateIp, CommonConstants.serverBaseUrl,
                                    dollarId, isQuerybandwidth, retryCount,
                                    mediaComponents, callback,accConfig.Partner_ID);
                        } else {
                            resolveDomains(context,tappId, privateIp, CommonConstants.serverBaseUrl,
                                    dollarId, "", 0, isQuerybandwidth, retryCount,
                                    mediaComponents, callback);
                        }
                    }
                });
    }

    /**
     * Success passes the parsed flow list on to bandwidth selection; failure reports 11005 to the
     * caller and then to handleErrorCode without speed data or parsed flows.
     */
    private void resolveDomains(Context context, String tappId, String privateIp, String serverUrl, String dollarId,
                               String dianxinToken, int dianxinErrorCode, boolean isQuerybandwidth, int retryCount,
                               ArrayList<MediaComponent> mediaComponents, AccelerationCallBack callback) {
        DomainParser.parseDomains(mediaComponents, new DomainParseCallback() {
            @Override
            public void onResult(ArrayList<FlowProperty> parsedFlowProperties) {
                AppLog.debug(TAG,"parserDomain success");
                selectBandwidthTest(parsedFlowProperties, isQuerybandwidth, context, mediaComponents, dollarId,
                        tappId, privateIp, serverUrl, dianxinToken, dianxinErrorCode, retryCount, callback);

            }

            @Override
            public void onError() {
                AppLog.debug(TAG,"sdk domain parse ip failed");
                callback.onFail(11005, "sdk domain parse ip failed");
                handleErrorCode(context, tappId, privateIp, serverUrl, dollarId, dianxinToken,
                        dianxinErrorCode, retryCount, mediaComponents, null, null,
                        11005, "sdk domain parse ip failed");
            }
        });
    }

    /**
     * Chooses the app id for the token URL: media types 3001 and 3002 get a fixed id; any other
     * type uses tappIdToken (the config's Partner_ID), or a default when that is empty. For
     * example, type 1 with an empty Partner_ID leads to "hwbroadband1".
     */
    private void requestDianxinToken(Context context, String tappId, String privateIp, String serverUrl,
                                     String dollarId, boolean isQuerybandwidth, int retryCount,
                                     ArrayList<MediaComponent> mediaComponents,
                                     AccelerationCallBack callack,String tappIdToken) {
        if (mediaComponents.get(0).getType() == 3001 || mediaComponents.get(0).getType() == 3002) {
            dianxinAppId = "hwtimedely";
        } else {
            if (TextUtils.isEmpty(tappIdToken)) {
                dianxinAppId = "hwbroadband1";
            } else {
                dianxinAppId = tappIdToken;
            }
        }
        String tokenUrl = "http://203.0.113.10/qos-api/getToken?appid=" + dianxinAppId;
        AppLog.debug(TAG,"dianxin token url = " + tokenUrl);
        TokenManager.getInstance().requestToken(tokenUrl, new TokenManager.TokenCallback() {
            @Override
            public void onToken(int dianxinErrorCode, String dianxinToken) {
                // Only a non-empty token continues to domain resolution, carrying both the token
                // for the HTTP request and the returned code, which becomes TECODE in the request
                // body.
                requestBody = "appid=" + dollarId + "   user=" + tappId + "   token=" + privateIp;
                if (!TextUtils.isEmpty(dianxinToken)) {
                    resolveDomains(context, tappId, privateIp, serverUrl, dollarId, dianxinToken,
                            dianxinErrorCode, isQuerybandwidth, retryCount,
                            mediaComponents, callack);
                }
            }

            @Override
            public void onError(int errorCode, String error) {
                callack.onFail(errorCode, error);
                // Token failures are reported with an empty token and code 0, since no valid token
                // exists to attach.
                handleErrorCode(context, tappId, privateIp, serverUrl, dollarId, "", 0, retryCount,
                        mediaComponents, null, null, errorCode, error);
            }
        });
    }

    /**
     * isQuerybandwidth only picks which of the two config flags decides whether bandwidth is
     * measured before the request.
     */
    private void selectBandwidthTest(ArrayList<FlowProperty> parsedFlowProperties, boolean isQuerybandwidth,
                                     Context context, ArrayList<MediaComponent> mediaComponents, String dollarId,
                                     String tappId, String privateIp, String serverUrl, String dianxinToken,
                                     int dianxinErrorCode, int retryCount, AccelerationCallBack callback) {
        boolean isNetStatusGood = isQuerybandwidth ? accConfig.accByNetworkStatusTrueSetCtrl
                : accConfig.accByNetworkStatusFalseSetCtrl;
        runBandwidthTest(parsedFlowProperties, isNetStatusGood, context, mediaComponents, dollarId,
                tappId, privateIp, serverUrl, dianxinToken, dianxinErrorCode, retryCount, callback);
    }

    private void runBandwidthTest(ArrayList<FlowProperty> parsedFlowProperties, boolean isNetStatusGood,
                                  Context context, ArrayList<MediaComponent> mediaComponents, String dollarId,
                                  String tappId, String privateIp, String serverUrl, String dianxinToken,
                                  int dianxinErrorCode, int retryCount, AccelerationCallBack callback) {
        AppLog.debug(TAG,"start bandTest accConfig.accelMode:" + accConfig.accelMode
                + " accConfig.bandwidthAPMMethod :" + accConfig.bandwidthAPMMethod);
        // When true, the request waits for the speed samples and may be skipped if speed is high;
        // when false, the request goes out at once and a measurement runs afterwards only to
        // upload an XDR record.
        if (isNetStatusGood) {
            // Method 1 uses measureBandwidth, method 2 uses startMonitoring, and any other value
            // runs a download speed test, falling back to the method 1 path when storage
            // permission is missing.
            if (accConfig.bandwidthAPMMethod == 1) {
                AppLog.debug(TAG,"start short time bandTest ");
                // Each measurement logs event 10 twice, "1" at start and "0" with the maximum
                // speed at the end; the last argument records which method ran, so the fallback
                // below logs "1".
                DetailReporter.getInstance().addItem(10, System.currentTimeMillis(),  "1",
                        null, "1");
                TrafficMonitor.measureBandwidth(accConfig.bandwidthConfig.sampleTime,
                        accConfig.bandwidthConfig.samplePeriod, new SpeedSampleCallback() {
                    @Override
                    public void onSamples(Float[] result) {
                        AppLog.debug(TAG,"short time bandTest over ");
                        DetailReporter.getInstance().addItem(10, System.currentTimeMillis(), "0",
                                result[0] + "", "1");
                        handleBandwidthResult(result, context, mediaComponents, dollarId, tappId,
                                privateIp, serverUrl, dianxinToken, dianxinErrorCode, retryCount, callback,
                                parsedFlowProperties);
                    }
                });
            } else if (accConfig.bandwidthAPMMethod == 2) {
                DetailReporter.getInstance().addItem(10, System.currentTimeMillis(),  "1",
                        null, "2");
                TrafficMonitor.startMonitoring(accConfig.bandwidthConfig.sampleTime,
                        accConfig.bandwidthConfig.samplePeriod, new SpeedSampleCallback() {
                    @Override
                    public void onSamples(Float[] result) {
                        DetailReporter.getInstance().addItem(10, System.currentTimeMillis(), "0",
                                result[0] + "", "2");
                        handleBandwidthResult(result, context, mediaComponents, dollarId, tappId,
                                privateIp, serverUrl, dianxinToken, dianxinErrorCode, retryCount, callback,
                                parsedFlowProperties);
                    }
                });
            } else {
                // The download speed test runs only with external-storage write permission;
                // without it the branch below measures as method 1.
                if (PermissionUtils2.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    DetailReporter.getInstance().addItem(10, System.currentTimeMillis(), "1",
                            null, "3");
                    SpeedTester speedTester = new SpeedTester();
                    speedTester.startSpeedTest(context, tappId, privateIp, accConfig.bandwidthConfig.sampleTime,
                            accConfig.bandwidthConfig.samplePeriod, "https://203.0.113.20/BD_TEST_100M",
                            new SpeedSampleCallback() {
                                @Override
                                public void onSamples(Float[] result) {
                                    DetailReporter.getInstance().addItem(10,
                                            System.currentTimeMillis(), "0", result[0] + "", "3");
                                    handleBandwidthResult(result, context, mediaComponents, dollarId, tappId,
                                            privateIp, serverUrl, dianxinToken, dianxinErrorCode, retryCount,
                                            callback, parsedFlowProperties);
                                }
                            });
                } else { // 权限不足
                    DetailReporter.getInstance().addItem(10, System.currentTimeMillis(), "1",
                            null, "1");
                    TrafficMonitor.measureBandwidth(accConfig.bandwidthConfig.sampleTime,
                            accConfig.bandwidthConfig.samplePeriod, new SpeedSampleCallback() {
                        @Override
                        public void onSamples(Float[] result) {
                            DetailReporter.getInstance().addItem(10, System.currentTimeMillis(), "0",
                                    result[0] + "", "1");
                            handleBandwidthResult(result, context, mediaComponents, dollarId, tappId,
                                    privateIp, serverUrl, dianxinToken, dianxinErrorCode, retryCount,
                                    callback, parsedFlowProperties);
                        }
                    });
                }

            }
        } else {
            // Sent before measuring, with null speed data and isOpenSpeedTest false, so the
            // request body has no speed fields; the measurement below only feeds the XDR upload.
            sendAccelerationRequest(context, tappId, privateIp, serverUrl, dollarId, dianxinToken,
                    dianxinErrorCode, retryCount, mediaComponents, callback, null, parsedFlowProperties, false);
            DetailReporter.getInstance().addItem(10, System.currentTimeMillis(), "1",
                    null, "1");
            TrafficMonitor.measureBandwidth(accConfig.bandwidthConfig.sampleTime,
                    accConfig.bandwidthConfig.samplePeriod, new SpeedSampleCallback() {
                @Override
                public void onSamples(Float[] result) {
                    DetailReporter.getInstance().addItem(10, System.currentTimeMillis(), "0",
                            result[0] + "", "1");
                    // Needs at least three samples, read as maximum, minimum and average speed,
                    // and a first flow property on the first media component for the destination
                    // address.
                    String xdr = XdrUploader.buildXdrJson(context, result[0], result[1], result[2],
                            mediaComponents.get(0).getFlowProperties().get(0).getDestinationIPAddress(),
                            dollarId, dianxinToken);
                    XdrUploader.upload(context, tappId, privateIp, xdr);
                }
            });
        }
    }


    /**
     * Always uploads the XDR record first, then decides. Example: with accelMode 2 and
     * sampleGateway 10, a maximum of 12.5 fails with 11006 and sends no request, while 8 sends the
     * request.
     */
    private void handleBandwidthResult(Float[] result, Context context, ArrayList<MediaComponent> mediaComponents,
                                       String dollarId, String tappId, String privateIp, String serverUrl,
                                       String dianxinToken, int dianxinErrorCode, int retryCount,
                                       AccelerationCallBack callback, ArrayList<FlowProperty> parsedFlowProperties) {
        String xdr = XdrUploader.buildXdrJson(context, result[0], result[1], result[2],
                mediaComponents.get(0).getFlowProperties().get(0).getDestinationIPAddress(),
                dollarId, dianxinToken);
        XdrUploader.upload(context, tappId, privateIp, xdr);
        // The accConfig null check and mode 2 together are the only case in which a measured speed
        // can stop the request.
        if (accConfig != null && accConfig.accelMode == 2
                && result[0] > accConfig.bandwidthConfig.sampleGateway) {
            AppLog.debug(TAG,"accelerationSDKResponse : " + CommonConstants.networkGoodMessage);
            callback.onFail(11006,
                    CommonConstants.networkGoodMessage);
            handleErrorCode(context, tappId, privateIp, serverUrl, dollarId, dianxinToken,
                    dianxinErrorCode, retryCount, mediaComponents, result, parsedFlowProperties,
                    11006, "the net status is good need not to acc");
            return;
        }
        sendAccelerationRequest(context, tappId, privateIp, serverUrl, dollarId, dianxinToken,
                dianxinErrorCode, retryCount, mediaComponents, callback, result, parsedFlowProperties, true);
    }

    /**
     * Builds the body with error code 0 and an empty message, so no errorInfo is added;
     * isOpenSpeedTest is only logged with event item 2.
     */
    private void sendAccelerationRequest(Context context, String tappId, String privateIp,
                                         String serverUrl, String dollarId, String dianxinToken,
                                         int dianxinErrorCode, int retryCount, ArrayList<MediaComponent> mediaComponents,
                                         AccelerationCallBack callback, Float[] result,
                                         ArrayList<FlowProperty> parsedFlowProperties,
                                         boolean isOpenSpeedTest) {
        String accelerationRequest = buildRequestJson(context, dianxinErrorCode, retryCount,
                dollarId, mediaComponents, result, parsedFlowProperties,
                0,"", 0);
        AppLog.debug(TAG,"accelerationRequest : " + accelerationRequest);
        requestBody = accelerationRequest;
        // Incremented before posting, so the logged count includes this request even if it later
        // fails.
        requestCount++;
        DetailReporter.getInstance().addItem(2, System.currentTimeMillis(),
                requestCount + "", isOpenSpeedTest ? "1" : "0", null);
        HttpClient.getInstance().postRequest(tappId, privateIp, dianxinToken,
                serverUrl + "/eturbo/snac/v1/applyQoSResourceRequest",
                new ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // 处理请求成功结果
                        // 处理请求成功的逻辑
                        try {
                            AppLog.debug(TAG,response);
                            JSONObject accelerationSdkResponse = JSON.parseObject(response);
                            // A body that does not parse to an object, or that lacks Code, is
                            // turned into a JSONException and handled by the catch below as 11004.
                            String errCode = accelerationSdkResponse == null ? null
                                    : accelerationSdkResponse.getString("Code");
                            if (errCode == null) {
                                throw new JSONException("no Code in response");
                            }
                            // Only these three codes count as success; every other code goes to
                            // the failure branch without reaching handleErrorCode.
                            if ((errCode.equals("00000")|| errCode.equals("10005") || errCode.equals("0"))) {//返回码00000/10005/0,都是SDK请求成功
                                String instanceId = accelerationSdkResponse.getString("InstanceID");
                                DetailReporter.getInstance().addItem(3, System.currentTimeMillis(), errCode + "",
                                        instanceId, null);
                                callback.onSuccess(0, instanceId);
                                AppLog.debug(TAG,"acc start successful ! ");
                                long lastAccelerationTimestamp = System.currentTimeMillis();
                                // Records the time of the last successful acceleration under the
                                // "sdk_config" preferences for later reads.
                                PrefsUtils.putLong(context, "sdk_config", "lastAccelerationTimestamp",
                                        lastAccelerationTimestamp);
                                // Team "A" always starts the evaluation task after success; team
                                // "B" starts it only when Description is "successfulkeep"; team
                                // "C" only logs.
                                if (TextUtils.equals(teamType, "A")) {
                                    AppLog.debug(TAG,"assess teamType A start");
                                    AssessUtils.getInstance().startEvalTask(context, tappId, privateIp, dollarId);
                                } else if (TextUtils.equals(teamType, "B")) {
                                    if (TextUtils.equals(accelerationSdkResponse.getString("Description"), "successfulkeep")) {
                                        // 返回successfulkeep，才启动自评估任务
                                        AppLog.debug(TAG,"assess teamType B start");
                                        AssessUtils.getInstance().startEvalTask(context, tappId, privateIp, dollarId);
                                    }
                                } else {
                                    // 正常加速控测，teamType = C
                                    AppLog.debug(TAG,"normal C");
                                }

                            } else {
                                String msg = accelerationSdkResponse.getString("Description");
                                AppLog.debug(TAG,"acc start failed errcode: " + errCode + " msg:" + msg);
                                DetailReporter.getInstance().addItem(3, System.currentTimeMillis(), errCode + "",
                                        null, null);
                                // A non-numeric Code makes parseInt throw after event 3 is already
                                // logged, so the catch logs a second event and the caller gets
                                // 11004 instead. Example: Code "E01" leads to onFail(11004, ...).
                                callback.onFail(Integer.parseInt(errCode), msg);
                            }
                        } catch (JSONException | NumberFormatException e) {
                            // 处理解析错误
                            DetailReporter.getInstance().addItem(3, System.currentTimeMillis(),
                                    "11004", null, null);
                            callback.onFail(11004, "acc parse failed:" + e.getMessage());
                            handleErrorCode(context, tappId, privateIp, serverUrl, dollarId,
                                    dianxinToken, dianxinErrorCode, retryCount, mediaComponents, result,
                                    parsedFlowProperties, 11004,
                                    "acc parse failed:" + e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        // 处理请求失败
                        // 处理请求失败的逻辑
                        AppLog.debug(TAG,"acc request failed: " + error);
                        // A transport failure is logged and reported to the caller as 11003 before
                        // the error policy runs.
                        DetailReporter.getInstance().addItem(3, System.currentTimeMillis(),
                                "11003", null, null);
                        callback.onFail(11003, error);
                        handleErrorCode(context, tappId, privateIp, serverUrl, dollarId,
                                dianxinToken, dianxinErrorCode, retryCount, mediaComponents, result,
                                parsedFlowProperties, 11003, "acc request failed: " + error);
                    }
                },
                accelerationRequest);
    }

    /**
     * Posts to the same endpoint as the real request but carries errorInfo with the occurrence
     * count; the reply is ignored either way.
     */
    private void sendExceptionReport(Context context, String tappId, String privateIp, String serverUrl,
                                     String dollarId, String dianxinToken, int dianxinErrorCode, int retryCount,
                                     ArrayList<MediaComponent> mediaComponents, Float[] result,
                                     ArrayList<FlowProperty> parsedFlowProperties, int errorCode, String errorMsg,
                                     int refCount) {
        String exceptionRequest = buildRequestJson(context, dianxinErrorCode, retryCount,
                dollarId, mediaComponents, result, parsedFlowProperties, errorCode,
                errorMsg, refCount);
        AppLog.debug(TAG,"accelerationExceptionRequest : " + exceptionRequest);
        HttpClient.getInstance().postRequest(tappId, privateIp, dianxinToken,
                serverUrl + "/eturbo/snac/v1/applyQoSResourceRequest",
                new ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                    }

                    @Override
                    public void onFailure(String error) {
                    }
                },
                exceptionRequest);
    }

    /**
     * Shared by normal requests and exception reports; the caller's error code and message only
     * decide whether errorInfo is present.
     */
    private String buildRequestJson(Context context, int dianxinErrorCode, int retryCount,
                                    String dollarId, ArrayList<MediaComponent> mediaComponents,
                                    Float[] result, ArrayList<FlowProperty> parsedFlowProperties,
                                    int errorCode, String errorMsg, int refCount) {
        JSONObject jsonObject = new JSONObject();

        JSONObject ueIdObject = new JSONObject();
        ueIdObject.put("PrivateIPv4", NetworkInfo.getPrivateIp(context));
        ueIdObject.put("APN", NetworkInfo.getApn(context));
        jsonObject.put("UEID", ueIdObject);

        jsonObject.put("PartnerAPPID", dollarId);
        // Without parsed flows the raw media components are serialized as they are; with parsed
        // flows the list is rebuilt from the first component.
        if (parsedFlowProperties == null) {
            jsonObject.put("MediaComponents", mediaComponents);
        } else {
            jsonObject.put("MediaComponents", buildMediaComponents(mediaComponents, parsedFlowProperties));
        }

        String channelId = mediaComponents.get(0).getChannelId();
        if (channelId != null) {
            jsonObject.put("channelId", channelId);
        }

        jsonObject.put("NetworkType", NetworkInfo.getNetworkType(context));
        jsonObject.put("OSType", "Android");
        jsonObject.put("Province", province);
        jsonObject.put("Version", "2.0");
        jsonObject.put("SourceId", 0);
        jsonObject.put("SDK_VERSION", "130");
        jsonObject.put("DevId", DeviceUtils2.getAndroidId(context));
        // A zero token code is sent as "0000"; any other code is sent as its decimal text.
        if (dianxinErrorCode == 0) {
            jsonObject.put("TECODE", "0000");
        } else {
            jsonObject.put("TECODE", dianxinErrorCode + "");
        }

        if (result != null) {
            jsonObject.put("MAX_DL_SPEED", result[0]);
            jsonObject.put("MIN_DL_SPEED", result[1]);
            jsonObject.put("AVG_DL_SPEED", result[2]);
        }

        if (parsedFlowProperties != null) {
            // The parsed flows are also sent whole as IP_Domains, next to the trimmed list inside
            // MediaComponents.
            jsonObject.put("IP_Domains", JSON.toJSON(parsedFlowProperties));
        }

        // A retry count of 0 becomes "00000"; any other count is sent as its decimal text, for
        // example 2 becomes "2".
        if (retryCount == 0) {
            jsonObject.put("ModCode","00000");
        } else {
            jsonObject.put("ModCode",retryCount+"");
        }

        // errorInfo needs both a non-zero code and a non-empty message; occuTimes carries the
        // count passed in by handleErrorCode.
        if (errorCode != 0 && !TextUtils.isEmpty(errorMsg)) {
            JSONObject errorInfo = new JSONObject();
            errorInfo.put("errorCode", errorCode + "");
            errorInfo.put("errorMsg", errorMsg);
            errorInfo.put("occuTimes", refCount);
            jsonObject.put("errorInfo", errorInfo);
        }

        jsonObject.put("tappid", SignatureUtils.getTappId(context));
        // The signature covers the sign key followed by the device's current private IPv4 address.
        jsonObject.put("signature", SignatureUtils.sign(SignatureUtils.getSignKey(context) + NetworkInfo.getPrivateIp(context)));

        // Only team "B" requests carry the evaluation fields, with the number of startAcceleration
        // calls so far.
        if (TextUtils.equals(teamType, "B")) {
            jsonObject.put("evalAccTeamType", "B");
            jsonObject.put("evalAccTimes", evalTimes);
        }

        return jsonObject.toJSONString();
    }

    /**
     * Only the first media component's type is kept, and the flow list comes from the parsed flows
     * rather than from the component itself.
     */
    private JSONArray buildMediaComponents(List<MediaComponent> mediaComponents, ArrayList<FlowProperty> finalFlowProperty) {
        JSONArray mediaComponentsArray = new JSONArray();

        JSONObject mediaComponentObject = new JSONObject();
        mediaComponentObject.put("Type", mediaComponents.get(0).getType());

        JSONArray flowPropertiesArray = new JSONArray();
        // With both policies set, each domain expands to all of its resolved IPs, and the list is
        // capped. Because the size is checked before each add, it stops at six entries: three
        // domains with three IPs each add entries one to six, and then the check at size 6 breaks.
        if (accConfig != null && accConfig.domainExtractsPolicy == 2 && accConfig.singleAccMaxIpForbidPolicy == 1) {
            for (FlowProperty flowPropertyObject : finalFlowProperty) {
                if (flowPropertiesArray.size() > 5) {
                    break;
                }
                if (!IpUtils.isIp(flowPropertyObject.getDestinationIPAddress())) {
                    for (String ipInfo : flowPropertyObject.getIps()) {
                        if (flowPropertiesArray.size() > 5) {
                            break;
                        }
                        JSONObject flowPropertyObject1 = new JSONObject();
                        flowPropertyObject1.put("Direction", flowPropertyObject.getDirection());
                        flowPropertyObject1.put("DestinationIPAddress", ipInfo);
                        // Expanded entries always use protocol "IP" and never carry a port,
                        // whatever the source flow had.
                        flowPropertyObject1.put("Protocol", "IP");
                        flowPropertiesArray.add(flowPropertyObject1);
                    }
                } else {
                    if (flowPropertiesArray.size() > 5) {
                        break;
                    }
                    JSONObject flowPropertyObject1 = new JSONObject();
                    flowPropertyObject1.put("Direction", flowPropertyObject.getDirection());
                    flowPropertyObject1.put("DestinationIPAddress", flowPropertyObject.getDestinationIPAddress());
                    flowPropertyObject1.put("Protocol", flowPropertyObject.getProtocol());
                    if (flowPropertyObject.getDestinationPort() != 0) {
                        flowPropertyObject1.put("DestinationPort", flowPropertyObject.getDestinationPort());
                    }
                    flowPropertiesArray.add(flowPropertyObject1);
                }
            }
        } else {
            // Otherwise every flow gives exactly one entry; a domain is replaced by its first
            // resolved IP, so getIps must hold at least one element for non-IP destinations.
            for (FlowProperty flowPropertyObject : finalFlowProperty) {
                JSONObject flowPropertyObject1 = new JSONObject();
                flowPropertyObject1.put("Direction", flowPropertyObject.getDirection());
                if (IpUtils.isIp(flowPropertyObject.getDestinationIPAddress())) {
                    flowPropertyObject1.put("DestinationIPAddress", flowPropertyObject.getDestinationIPAddress());
                } else {
                    flowPropertyObject1.put("DestinationIPAddress", flowPropertyObject.getIps()[0]);
                }
                flowPropertyObject1.put("Protocol", flowPropertyObject.getProtocol());
                // A port of 0 means no port, so the key is left out rather than sent as zero.
                if (flowPropertyObject.getDestinationPort() != 0) {
                    flowPropertyObject1.put("DestinationPort", flowPropertyObject.getDestinationPort());
                }
                flowPropertiesArray.add(flowPropertyObject1);
            }
        }

        mediaComponentObject.put("FlowProperties", flowPropertiesArray);
        mediaComponentsArray.add(mediaComponentObject);

        return mediaComponentsArray;
    }

    /**
     * Applies the error-report policy. With reporting enabled and no session for the code, it
     * sends a report with count 1. Otherwise an active session is reported and reset, and an
     * expired one is reported with its stored count and then reset. Example: a 60-second timeout
     * updated 30 seconds ago only logs, while 61 seconds later it reports.
     */
    private void handleErrorCode(Context context, String tappId, String privateIp, String serverUrl,
                                 String dollarId, String dianxinToken, int dianxinErrorCode,
                                 int retryCount, ArrayList<MediaComponent> mediaComponents, Float[] speedInfo,
                                 ArrayList<FlowProperty> parsedFlowProperties, int errorCode, String errorMsg) {
        if (accConfig.isErrcodeReport && !SessionCache.hasSession(errorCode)) {
            // The first two report paths send an empty token and code 0; only the timeout path
            // below passes the request's real token values.
            sendExceptionReport(context, tappId, privateIp, serverUrl, dollarId, "", 0, retryCount,
                    mediaComponents, speedInfo, parsedFlowProperties, errorCode, errorMsg, 1);
        } else {
            SessionCache.Session session = SessionCache.getSession(errorCode);
            // When no session exists for the code, nothing is reported or logged.
            if (session == null) {
                return;
            }
            if (accConfig.isErrcodeReport && session.isActive()) {
                // 立即上报，重置
                sendExceptionReport(context, tappId, privateIp, serverUrl, dollarId, "", 0,
                        retryCount, mediaComponents, speedInfo, parsedFlowProperties, errorCode, errorMsg, 1);
                SessionCache.resetSession(errorCode);
            } else {
                long elapsedTime = System.currentTimeMillis();
                // The timeout is stored in seconds and compared with a gap in milliseconds, hence
                // the factor of 1000.
                if (accConfig.isErrcodeReport && (elapsedTime - session.getLastUpdated()) >= session.getTimeoutSeconds() * 1000) {
                    sendExceptionReport(context, tappId, privateIp, serverUrl, dollarId, dianxinToken, dianxinErrorCode,
                            retryCount, mediaComponents, speedInfo, parsedFlowProperties, errorCode, errorMsg, session.getRefCount());
                    SessionCache.resetSession(errorCode);
                } else {
                    // A negative gap means lastUpdated is later than the current clock, which is
                    // logged apart from the ordinary not-due case.
                    if ((elapsedTime - session.getLastUpdated()) < 0) {
                        AppLog.debug(TAG,"the timestamp is Negative number");
                    } else {
                        AppLog.debug(TAG,"No acceleration is required.");
                    }
                }
            }
        }

    }

    /**
     * Called by the evaluation callback before teamType is read; changing it later alters both the
     * request fields and the task started after success.
     */
    public void setTeamType(String teamType) {
        this.teamType = teamType;
    }
}
