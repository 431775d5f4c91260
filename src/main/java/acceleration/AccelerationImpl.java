package acceleration;

import android.content.Context;
import android.text.TextUtils;

import app.accelerate.AccelerateConfig;
import app.accelerate.AccelerateConfigLoader;
import app.accelerate.AccelerateConstants;
import app.speedtest.DeviceUtils2;
import app.speedtest.SpeedTester;
import app.speedtest.TrafficMonitor;

import assess.AssessCallback;
import assess.AssessUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import model.DomainInfo;
import model.MediaComponent;

import net.alletec.AccelRules;
import net.alletec.AppUtils;
import net.alletec.DomainCallback;
import net.alletec.DomainParser;
import net.alletec.HttpClient;
import net.alletec.IpUtils;
import net.alletec.Logger;
import net.alletec.NetworkInfo2;
import net.alletec.PermissionUtils;
import net.alletec.PingMonitor;
import net.alletec.ResponseCallback;
import net.alletec.SpeedCallback;
import net.alletec.StatsReporter;
import net.alletec.TokenFetcher;
import net.alletec.XdrReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of the acceleration SDK functionality.
 *
 */
public class AccelerationImpl {

    // Singleton instance of the AccelerationImpl
    public static volatile AccelerationImpl instance;

    // Token application ID used for acceleration processes
    public static String tokenAppId = "YOUR_TOKEN_APP_ID";

    // Server IP address for acceleration.
    public String serverIp;

    // Counters for requests and accelerations done.
    public static int requestCount;
    /**
     * These counters are static, so they are shared by every instance and keep counting for the
     * life of the process. accelCount == 0 means startAcceleration has not run yet.
     */
    public static int accelCount;

    // Province code sent with requests.
    public int province = 999999;

    // Configuration for acceleration.
    public AccelerateConfig accelConfig;

    // Information about the token.
    public String tokenInfo;

    // Team type to categorize the team for the acceleration process.
    public String teamType = "C";

    /**
     * Retrieves the singleton instance of AccelerationImpl using double-checked locking.
     * Ensures thread-safe lazy instantiation.
     *
     * @return Singleton instance of AccelerationImpl
     */
    public static AccelerationImpl getInstance() {
        if (instance == null) {
            synchronized (AccelerationImpl.class) {
                if (instance == null) {
                    instance = new AccelerationImpl();
                }
            }
        }
        return instance;
    }

    /**
     * Starts acceleration with the given parameters.
     *
     * @param context                  Application context
     * @param authenticationKey        Authentication key
     * @param authenticationSecret     Authentication secret
     * @param partnerApplicationId     Partner APP ID
     * @param isAccelerationEnabled    Acceleration enabled flag
     * @param mediaComponents          List of media components
     * @param accelerationCallBack     Callback for acceleration results
     */
    public void startAcceleration(Context context, String authenticationKey, String authenticationSecret, String partnerApplicationId,
                                  boolean isAccelerationEnabled, ArrayList<MediaComponent> mediaComponents, AccelCallback accelerationCallBack) {
        Logger.info("AccelerationSDKImp", "Start to accelerate ..........");

        // Only the first call in the process runs the assessment. Later calls reuse the team type
        // and serverIp that the first call stored. accelCount is raised before the assessment
        // answers, so a second call made in that gap still sees the default team "C".
        if (accelCount != 0) {
            if (!TextUtils.equals(teamType, "C")) {
                // Each repeated call for a non-"C" team appends one more server entry to the
                // caller's first component. The list is not checked for an entry that is already
                // there.
                addLocalDestination(mediaComponents);
            }
            accelCount++;
        } else {
            accelCount++;
            // Start the assessment process
            AssessUtils.getInstance().startAssessment(context, authenticationKey, authenticationSecret, partnerApplicationId,
                    new AssessCallback() {
                        @Override
                        public void onAssessed(String result, String serverIp) {
                            Logger.info("AccelerationSDKImp", "team = " + result + "server = " + serverIp);
                            setTeamType(result);
                            // serverIp must be set before addLocalDestination, which copies it
                            // into the new domain entry.
                            AccelerationImpl.this.serverIp = serverIp;
                            if (!TextUtils.equals(teamType, "C")) {
                                addLocalDestination(mediaComponents);
                            }
                            // loopRound 0 ends up as modcode, which buildRequestJson sends as
                            // "00000".
                            fetchAccelConfig(context, authenticationKey, authenticationSecret, partnerApplicationId, isAccelerationEnabled, 0, mediaComponents, accelerationCallBack);
                        }
                    });
            // The return makes the config fetch wait for the assessment result. That fetch then
            // runs from inside onAssessed.
            return;
        }

        // Fetch acceleration configuration
        fetchAccelConfig(context, authenticationKey, authenticationSecret, partnerApplicationId, isAccelerationEnabled, 0, mediaComponents, accelerationCallBack);
    }

    // Builds a JSON array of media components with flow properties
    /**
     * Builds a JSON array of media components with associated flow properties.
     *
     * @param mediaComponents     List of media components used for the flow properties.
     * @param domainInfoObjects   Array of DomainInfo objects containing information about domain directions and addresses.
     * @return JSONArray representation of media components with their flow properties.
     */
    public final JSONArray buildMediaComponents(List<MediaComponent> mediaComponents, ArrayList<DomainInfo> domainInfoObjects) {
        JSONArray mediaComponentsArray = new JSONArray();

        // Create a JSON object to represent a media component
        JSONObject mediaComponentObj = new JSONObject();
        // Only the first component's type is used, and the result always holds exactly one media
        // component.
        mediaComponentObj.put("Type", mediaComponents.get(0).getType());

        // Array to store flow properties for the media component
        JSONArray flowPropertiesArray = new JSONArray();

        // Check for specific mode and log level conditions in accelConfig
        if (accelConfig != null && accelConfig.mode == 2 && accelConfig.logLevel == 1) {
            // Iterate over DomainInfo objects to gather flow properties
            for (DomainInfo domainInfo : domainInfoObjects) {
                // The size is checked before each add, so at most six flow properties are built.
                // After the sixth, size 6 > 5 stops the loop.
                if (flowPropertiesArray.size() > 5) {
                    break; // Limit the number of flow properties
                }

                // Check if the domain address is an IP or a hostname
                if (!IpUtils.isIp(domainInfo.getAddress())) {
                    // Process each IP address associated with the domain
                    for (String ip : domainInfo.getAddresses()) {
                        // This break leaves only the inner loop. The check at the top of the outer
                        // loop then ends the outer loop.
                        if (flowPropertiesArray.size() > 5) {
                            break; // Limit the number of flow properties
                        }

                        // Create a JSON object for each flow property
                        JSONObject flowPropertyObj = new JSONObject();
                        flowPropertyObj.put("Direction", domainInfo.getDirection());
                        flowPropertyObj.put("DestinationIPAddress", ip);
                        // Entries for resolved hostnames always use protocol "IP" and carry no
                        // port. Literal IP entries keep the domain's own protocol and port.
                        flowPropertyObj.put("Protocol", "IP");
                        flowPropertiesArray.add(flowPropertyObj);
                    }
                } else {
                    // If the address is an IP, create a single flow property
                    if (flowPropertiesArray.size() > 5) {
                        // This break ends the outer loop directly.
                        break; // Limit the number of flow properties
                    }

                    // Create a JSON object for the IP flow property
                    JSONObject flowPropertyObj = new JSONObject();
                    flowPropertyObj.put("Direction", domainInfo.getDirection());
                    flowPropertyObj.put("DestinationIPAddress", domainInfo.getAddress());
                    flowPropertyObj.put("Protocol", domainInfo.getProtocol());

                    // Add the port property if it is specified
                    if (domainInfo.getPort() != 0) {
                        flowPropertyObj.put("DestinationPort", domainInfo.getPort());
                    }

                    flowPropertiesArray.add(flowPropertyObj);
                }
            }
        } else {
            // Simplified logic for other configurations
            for (DomainInfo domainInfo : domainInfoObjects) {
                // This branch has no size cap and emits one entry per domain. For hostnames it
                // uses only the first resolved address.
                JSONObject flowPropertyObj = new JSONObject();
                flowPropertyObj.put("Direction", domainInfo.getDirection());

                // Add the address or first resolved IP to the flow property
                if (IpUtils.isIp(domainInfo.getAddress())) {
                    flowPropertyObj.put("DestinationIPAddress", domainInfo.getAddress());
                } else {
                    // A hostname entry needs at least one resolved address; an empty array throws
                    // here.
                    flowPropertyObj.put("DestinationIPAddress", domainInfo.getAddresses()[0]);
                }

                flowPropertyObj.put("Protocol", domainInfo.getProtocol());

                // Add the port property if it is specified
                if (domainInfo.getPort() != 0) {
                    flowPropertyObj.put("DestinationPort", domainInfo.getPort());
                }

                flowPropertiesArray.add(flowPropertyObj);
            }
        }

        // Add flow properties to the media component object
        mediaComponentObj.put("FlowProperties", flowPropertiesArray);
        mediaComponentsArray.add(mediaComponentObj);

        return mediaComponentsArray;
    }


    // Builds JSON request body
    /**
     * Builds the JSON request body for the acceleration request.
     *
     * @param context                   Application context.
     * @param tecode                    Technical code for identifying the acceleration request.
     * @param modcode                   Module code for identifying the acceleration module.
     * @param partnerApplicationId      Partner Application ID.
     * @param mediaComponents           List of media components for the acceleration.
     * @param devic_speed               Array of device speeds.
     * @param ipDomainInfoObjects       Array of IP DomainInfo objects used for the acceleration.
     * @param errorCode                 Error code if any.
     * @param errorMsg                  Error message if any.
     * @param occuTimes                 Occurrence times.
     * @return The constructed JSON string.
     */
    public final String buildRequestJson(Context context, int tecode, int modcode, String partnerApplicationId,
                                    ArrayList<MediaComponent> mediaComponents, Float[] devic_speed,
                                    ArrayList<DomainInfo> ipDomainInfoObjects, int errorCode, String errorMsg, int occuTimes) {
        JSONObject requestBodyJson = new JSONObject();

        // UEID for the acceleration request
        JSONObject uedObj = new JSONObject();
        uedObj.put("PrivateIPv4", NetworkInfo2.getPrivateIpv4(context));
        uedObj.put("APN", NetworkInfo2.getApn(context));
        requestBodyJson.put("UEID", uedObj);

        // PartnerApplicationId
        requestBodyJson.put("PartnerAPPID", partnerApplicationId);

        // MediaComponents
        if (ipDomainInfoObjects == null) {
            // With no domain info, the caller's MediaComponent list is serialized as it stands. No
            // FlowProperties are built in that case.
            requestBodyJson.put("MediaComponents", mediaComponents);
        } else {
            requestBodyJson.put("MediaComponents", buildMediaComponents(mediaComponents, ipDomainInfoObjects));
        }

        // ChannelID
        String channeId = mediaComponents.get(0).getChannelId();
        // channelId comes from the first component only and is left out when null.
        if (channeId != null) {
            requestBodyJson.put("channelId", channeId);
        }

        // NetworkType
        requestBodyJson.put("NetworkType", NetworkInfo2.getNetworkType(context));

        // OSType
        requestBodyJson.put("OSType", "Android");

        // Province
        requestBodyJson.put("Province", province);

        // Version
        requestBodyJson.put("Version", "2.0");

        // SourceID
        requestBodyJson.put("SourceId", 0);

        // SDK_VERSION
        requestBodyJson.put("SDK_VERSION", "130");

        // DevID
        requestBodyJson.put("DevId", DeviceUtils2.getAndroidId(context));

        // TECode
        if (tecode == 0) {
            // A zero code is sent as a fixed-width string of zeros. A non-zero code is sent as
            // plain decimal with no padding, for example 12 becomes "12".
            requestBodyJson.put("TECODE", "0000");
        } else {
            requestBodyJson.put("TECODE", "" + tecode);
        }

        // Device speeds
        if (devic_speed != null) {
            // The array must hold at least three values, in the order maximum, minimum, average.
            requestBodyJson.put("MAX_DL_SPEED", devic_speed[0]);
            requestBodyJson.put("MIN_DL_SPEED", devic_speed[1]);
            requestBodyJson.put("AVG_DL_SPEED", devic_speed[2]);
        }

        // IP_DomainInfo
        if (ipDomainInfoObjects != null) {
            // The full domain list goes here uncapped, even when FlowProperties was limited to six
            // entries.
            requestBodyJson.put("IP_Domains", JSONObject.toJSON(ipDomainInfoObjects));
        }

        // ModCode
        if (modcode == 0) {
            requestBodyJson.put("ModCode", "00000");
        } else {
            requestBodyJson.put("ModCode", "" + modcode);
        }

        // Error information
        if (errorCode != 0 && !TextUtils.isEmpty(errorMsg)) {
            JSONObject errorInfoObj = new JSONObject();
            errorInfoObj.put("errorCode", "" + errorCode);
            errorInfoObj.put("errorMsg", errorMsg);
            errorInfoObj.put("occuTimes", occuTimes);
            requestBodyJson.put("errorInfo", errorInfoObj);
        }

        requestBodyJson.put("tappid", AppUtils.getAppId(context));

        String secret = AppUtils.getSecret(context);
        String IPv4network = NetworkInfo2.getPrivateIpv4(context);

        // The signature input is the secret followed directly by the private IPv4, with no
        // separator. The IPv4 is read again here, separately from the UEID value.
        String sign = secret + IPv4network;

        String signature = AppUtils.sign(sign);
        requestBodyJson.put("signature", signature);


        //评估加速团队标识
        if (TextUtils.equals(teamType, "B")) {
            //标识B组用户已进行过加速识别过程
            requestBodyJson.put("evalAccTeamType", "B");
            //标识B组用户已进行过加速识别次数，初值为1
            requestBodyJson.put("evalAccTimes", accelCount);

        }
        return requestBodyJson.toJSONString();
    }


    // Sends the acceleration request
    public final void sendAccelerationRequest(Context context, String authenticationKey, String authenticationSecret,
                                         String baseUrl, String partnerApplicationId, String tokenInfo, int tecode, int modcode, ArrayList<MediaComponent> mediaComponents, AccelCallback accelerationCallBack,
                                         Float[] speedResults, ArrayList<DomainInfo> ipDomains, boolean isTheBandTestOk) {
        // Normal requests always pass error code 0, so they never carry errorInfo.
        String requestBodyJson = buildRequestJson(context, tecode, modcode, partnerApplicationId, mediaComponents, speedResults, ipDomains, 0, "", 0);
        Logger.info("AccelerationSDKImp", "accelerationRequest : " + requestBodyJson);
        // The count rises before the post, so it counts attempts whatever their outcome.
        requestCount++;
        String willCareMultiUsers = "0";
        // "1" marks requests that follow a completed bandwidth test. Requests sent without a test
        // send "0".
        if (isTheBandTestOk) {
            willCareMultiUsers = "1";
        }
        StatsReporter.getInstance().report(2, System.currentTimeMillis(), requestCount + "", willCareMultiUsers, null);


        HttpClient.getInstance().post(authenticationKey,
                authenticationSecret, tokenInfo, baseUrl + "/eturbo/snac/v1/applyQoSResourceRequest",
                new AccelRequestCallback(AccelerationImpl.this, accelerationCallBack, context,
                        authenticationKey, authenticationSecret, baseUrl, partnerApplicationId,
                        tokenInfo, tecode, modcode, mediaComponents, speedResults, ipDomains), requestBodyJson);
    }

    /**
     * accelConfig must already be loaded, since it is read without a null check. When
     * speedTestEnabled is false, this method never sends a request; it can only return or log.
     */
    public final void checkAndAccelerate(Context context, String authenticationKey, String authenticationSecret, String baseUrl,
                                    String partnerApplicationId, String tokenInfo, int tecode, int modcode, ArrayList<MediaComponent> mediaComponents,
                                    Float[] speedResults, ArrayList<DomainInfo> ipDomains, int errorcode, String message) {
        // Report directly when no rule is registered for the error code
        if (accelConfig.speedTestEnabled && !AccelRules.isRegistered(errorcode)) {
            // An unregistered code is reported at once with occurrence count 1, an empty token and
            // tecode 0.
            sendExceptionRequest(context, authenticationKey, authenticationSecret, baseUrl, partnerApplicationId, "", 0, modcode, mediaComponents, speedResults,
                    ipDomains, errorcode, message, 1);
            return;  // Exit early as further processing is not necessary
        }

        AccelRules.AccelRule rule = AccelRules.getRule(errorcode);
        if (rule == null) {
            return;
        }

        // An expired rule is reported once and then removed, so the next report for this code goes
        // through the unregistered path.
        if (accelConfig.speedTestEnabled && rule.isExpired()) {
            sendExceptionRequest(context, authenticationKey, authenticationSecret, baseUrl, partnerApplicationId, "", 0, modcode, mediaComponents, speedResults,
                    ipDomains, errorcode, message, 1);
            AccelRules.removeRule(errorcode);
            return;
        }

        long gap = System.currentTimeMillis() - rule.getTimestamp();
        // The interval is in seconds and gap is in milliseconds; for example, 30 s means 30000 ms
        // must have passed since the rule's timestamp.
        if (accelConfig.speedTestEnabled && gap >= rule.getIntervalSeconds() * 1000) {
            // Only this path sends the real token, tecode and the rule's own occurrence count. The
            // rule is removed afterwards, so the count is reported once.
            sendExceptionRequest(context, authenticationKey, authenticationSecret, baseUrl, partnerApplicationId, tokenInfo, tecode, modcode, mediaComponents, speedResults,
                    ipDomains, errorcode, message, rule.getOccurTimes());
            AccelRules.removeRule(errorcode);
        } else if (gap < 0) {
            Logger.info("AccelerationSDKImp", "the timestamp is Negative number");
        } else {
            Logger.info("AccelerationSDKImp", "No acceleration is required.");
        }
    }

    /**
     * Sends the same request as an acceleration request, with errorInfo added. Both response
     * handlers are empty, so the outcome never reaches the caller and nothing is resent.
     */
    public final void sendExceptionRequest(Context mContext, String authenticationKey, String authenticationSecret, String baseUrl, String partnerApplicationId,
                                      String tokenInfo, int tecode, int modcode, ArrayList<MediaComponent> mediaComponents, Float[] speedResults, ArrayList<DomainInfo> ipDomains,
                                      int errorcode, String message, int occurTimes) {

        String requestBodyJson = buildRequestJson(mContext, tecode, modcode, partnerApplicationId, mediaComponents, speedResults, ipDomains,
                errorcode, message, occurTimes);

        Logger.info("AccelerationSDKImp", "accelerationExceptionRequest : " + requestBodyJson);

        HttpClient.getInstance().post(authenticationKey, authenticationSecret,
                tokenInfo, baseUrl + "/eturbo/snac/v1/applyQoSResourceRequest",
                new ResponseCallback() {
                    @Override
                    public void onSuccess(String responseInfo) {
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                    }
                },
                requestBodyJson);
    }

    public void setTeamType(String teamType) {
        this.teamType = teamType;
    }

    /**
     * 给第一个媒体组的域名列表添加一个服务器目的地。
     * <p>
     * 此方法接收一个媒体组对象列表作为参数，并给列表中的第一个媒体组添加一个新的域名信息对象。
     * 新域名信息对象包含一个服务器IP地址和一个IP协议。
     *
     * @param mediaComponents 媒体组对象列表。每个媒体组对象都包含一个域名列表。
     */
    public final void addLocalDestination(ArrayList<MediaComponent> mediaComponents) {
        // 获取第一个媒体组的域名列表。
        ArrayList<DomainInfo> domainInfos = mediaComponents.get(0).getDomains();

        // 创建一个新的域名信息对象，并设置其地址和协议。
        DomainInfo domainInfo = new DomainInfo();
        // This takes whatever serverIp holds at call time, which is null until an assessment has
        // answered. The entry has no port and is added straight into the caller's list.
        domainInfo.setAddress(serverIp);
        domainInfo.setProtocol("IP");

        // 将新的域名信息对象添加到第一个媒体组的域名列表中。
        domainInfos.add(domainInfo);
    }


    /**
     * Chooses the configuration switch that decides whether a bandwidth test runs, then continues with it.
     *
     * @param domainInfoList     The list of validated domain objects.
     * @param isAccelerationEnabled Flag selecting which configuration switch is used.
     * @param context               Application context.
     * @param mediaComponents       List of media components for the ongoing session.
     * @param partnerApplicationId  The Partner Application Identifier.
     * @param authenticationKey     Authentication key for the application.
     * @param authenticationSecret  Secret for authentication.
     * @param baseUrl               The base URL for the acceleration service.
     * @param tokenInfo             Token information for authorization.
     * @param team                  Technical code for the request.
     * @param modcode               Module code for classification.
     * @param callBack              Callback for acceleration events.
     */
    public final void parseDomainsAndRun(ArrayList<DomainInfo> domainInfoList, boolean isAccelerationEnabled,
                                    Context context, ArrayList<MediaComponent> mediaComponents,
                                    String partnerApplicationId, String authenticationKey, String authenticationSecret,
                                    String baseUrl, String tokenInfo, int team, int modcode, AccelCallback callBack) {

        // Pick the band test switch from the configuration
        boolean shouldRunBandTest = isAccelerationEnabled ? accelConfig.enabled : accelConfig.debugMode;
        // accelConfig is read without a null check; this method is reached only after
        // onConfigReady has stored a config.
        runBandwidthTest(domainInfoList, shouldRunBandTest, context, mediaComponents, partnerApplicationId,
                authenticationKey, authenticationSecret, baseUrl, tokenInfo, team, modcode, callBack);
    }

    /**
     * speeds holds maximum, minimum and average in that order. The report uses the first domain of
     * the first component, not the resolved list.
     */
    public final void handleSpeedResult(Float[] speeds, Context context, ArrayList<MediaComponent> mediaComponents, String partnerApplicationId, String authenticationKey, String authenticationSecret, String baseUrl, String tokenInfo, int team, int modcode, AccelCallback callBack, ArrayList<DomainInfo> domainList) {
        // Log speed test results
        String info = XdrReporter.buildReport(
                context,
                speeds[0],  // Speed maximum
                speeds[1],  // Speed minimum
                speeds[2],  // Speed average
                mediaComponents.get(0).getDomains().get(0).getAddress(),
                partnerApplicationId,
                tokenInfo
        );
        XdrReporter.upload(context, authenticationKey, authenticationSecret, info);

        // Determine acceleration necessity based on network status
        if (accelConfig != null && (accelConfig.retryCount == 2 && speeds[0] > accelConfig.tuning.windowSize)) {
            // A good network means retryCount is 2 and the maximum speed is above
            // tuning.windowSize. In that case no acceleration request is sent; the caller gets
            // 11006 through onFailure and the event goes through checkAndAccelerate.
            Logger.info("AccelerationSDKImp", "accelerationSDKResponse : " + AccelerateConstants.goodNetworkMessage);
            callBack.onFailure(11006, AccelerateConstants.goodNetworkMessage);
            checkAndAccelerate(context, authenticationKey, authenticationSecret, baseUrl, partnerApplicationId,
                    tokenInfo, team, modcode, mediaComponents, speeds, domainList,
                    11006, "the net status is good need not to acc");
        } else {
            // Send an acceleration request when the network is not good
            sendAccelerationRequest(context, authenticationKey, authenticationSecret, baseUrl, partnerApplicationId,
                    tokenInfo, team, modcode, mediaComponents, callBack, speeds, domainList, true);
        }
    }

    public final void runBandwidthTest(ArrayList<DomainInfo> domainList, boolean bandTest, Context context,
                                  ArrayList<MediaComponent> mediaComponents, String partnerApplicationId,
                                  String authenticationKey, String authenticationSecret, String baseUrl,
                                  String tokenInfo, int tecode, int modcode, AccelCallback callBack) {

        Logger.info("AccelerationSDKImp", "start bandTest accConfig.accelMode:" + accelConfig.retryCount + " accConfig.bandwidthAPMMethod :" + accelConfig.pingCount);
        // pingCount selects the test method: 1 is short sampling, 2 is long sampling, and any
        // other value uses the speed tester. The third argument of the stats report is "1" at
        // start and "0" at end; the last argument is the method id.
        if (bandTest) {
            // Decide the method of bandwidth test based on the configuration
            if (accelConfig.pingCount == 1) {
                Logger.info("AccelerationSDKImp", "start short time bandTest ");
                // Perform short time bandwidth test
                StatsReporter.getInstance().report(10, System.currentTimeMillis(), "1", null, "1");
                TrafficMonitor.sampleSpeed(accelConfig.tuning.bufferSize, accelConfig.tuning.threadCount, new SpeedCallback() {
                    @Override
                    public void onResult(Float[] speedResult) {
                        Logger.info("AccelerationSDKImp", "short time bandTest over ");
                        // The end report carries the maximum speed and the same method id as the
                        // start report.
                        StatsReporter.getInstance().report(10, System.currentTimeMillis(), "0", speedResult[0] + "", "1");
                        handleSpeedResult(speedResult, context, mediaComponents, partnerApplicationId, authenticationKey, authenticationSecret, baseUrl, tokenInfo, tecode, modcode, callBack, domainList);
                    }
                });
            } else if (accelConfig.pingCount == 2) {
                // Perform long time bandwidth test
                StatsReporter.getInstance().report(10, System.currentTimeMillis(), "1", null, "2");
                TrafficMonitor.startSampling(accelConfig.tuning.bufferSize, accelConfig.tuning.threadCount, new SpeedCallback() {
                    @Override
                    public void onResult(Float[] speedResult) {
                        StatsReporter.getInstance().report(10, System.currentTimeMillis(), "0", speedResult[0] + "", "2");
                        handleSpeedResult(speedResult, context, mediaComponents, partnerApplicationId, authenticationKey, authenticationSecret, baseUrl, tokenInfo, tecode, modcode, callBack, domainList);

                    }
                });
            } else {
                // Test for permission before performing a bandwidth test
                if (PermissionUtils.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    StatsReporter.getInstance().report(10, System.currentTimeMillis(), "1", null, "3");
                    // Perform bandwidth test using speed tester
                    new SpeedTester().measureBandwidth(context, authenticationKey, authenticationSecret, accelConfig.tuning.bufferSize,
                            accelConfig.tuning.threadCount, "https://203.0.113.20/BD_TEST_100M", new SpeedCallback() {
                                @Override
                                public void onResult(Float[] speedResult) {
                                    StatsReporter.getInstance().report(10, System.currentTimeMillis(), "0", speedResult[0] + "", "3");
                                    handleSpeedResult(speedResult, context, mediaComponents, partnerApplicationId, authenticationKey, authenticationSecret, baseUrl, tokenInfo, tecode, modcode, callBack, domainList);
                                }
                            });
                } else {
                    // Without storage permission, the test falls back to short sampling and is
                    // reported as method "1".
                    StatsReporter.getInstance().report(10, System.currentTimeMillis(), "1", null, "1");
                    TrafficMonitor.sampleSpeed(accelConfig.tuning.bufferSize, accelConfig.tuning.threadCount, new SpeedCallback() {
                        @Override
                        public void onResult(Float[] speedResult) {
                            StatsReporter.getInstance().report(10, System.currentTimeMillis(), "0", speedResult[0] + "", "1");
                            handleSpeedResult(speedResult, context, mediaComponents, partnerApplicationId, authenticationKey, authenticationSecret, baseUrl, tokenInfo, tecode, modcode, callBack, domainList);
                        }
                    });
                }
            }
        } else {
            // Send acceleration request without performing bandwidth test
            sendAccelerationRequest(context, authenticationKey, authenticationSecret, baseUrl, partnerApplicationId,
                    tokenInfo, tecode, modcode, mediaComponents, callBack, null, domainList, false);

            // The request has already been sent with null speeds, so this sampling only feeds the
            // usage report and cannot change the request.
            StatsReporter.getInstance().report(10, System.currentTimeMillis(), "1", null, "1");
            TrafficMonitor.sampleSpeed(accelConfig.tuning.bufferSize, accelConfig.tuning.threadCount, new SpeedCallback() {
                @Override
                public void onResult(Float[] speedResult) {
                    StatsReporter.getInstance().report(10, System.currentTimeMillis(), "0", speedResult[0] + "", "1");
                    String info = XdrReporter.buildReport(
                            context,
                            speedResult[0],  // Speed maximum
                            speedResult[1],  // Speed minimum
                            speedResult[2],  // Speed average
                            mediaComponents.get(0).getDomains().get(0).getAddress(),
                            partnerApplicationId,
                            tokenInfo
                    );

                    XdrReporter.upload(context, authenticationKey, authenticationSecret, info);
                }
            });
        }
    }
    /**
     * Retrieves the configuration needed for acceleration based on various conditions.
     *
     * @param context              Application context.
     * @param authenticationKey    Authentication name for the acceleration process.
     * @param authenticationSecret Authentication password for the acceleration process.
     * @param partnerApplicationId Partner app id for the acceleration process.
     * @param isAccelerationEnabled        Flag to determine if acceleration is enabled.
     * @param loopRound            Value passed on as the module code.
     * @param mediaComponents      List of media components for the acceleration process.
     * @param callBack             Callback for handling accelerate responses.
     */
    public final void fetchAccelConfig(Context context, String authenticationKey, String authenticationSecret,
                                  String partnerApplicationId, boolean isAccelerationEnabled, int loopRound,
                                  ArrayList<MediaComponent> mediaComponents, AccelCallback callBack) {
        AccelerateConfigLoader.getInstance().loadConfig(context, partnerApplicationId,
                mediaComponents.get(0).getType(), authenticationKey, authenticationSecret,
                new AccelerateConfigLoader.ConfigListener() {
                    @Override
                    public void onConfigReady(AccelerateConfig response) {
                        Logger.info("AccelerationSDKImp", "accelerationConfig : " + JSONObject.toJSONString(response));
                        // The config is replaced on every load, and all runs share it. Later reads
                        // see the most recently loaded config.
                        accelConfig = response;
                        XdrReporter.uploadUrl = response.reportUrl;
                        HttpClient.getInstance().setMaxConnections(response.maxThreads);
                        AccelRules.setRules(accelConfig.testItems);
                        StatsReporter.getInstance().reportConfig(context, partnerApplicationId, mediaComponents.get(0).getType(),
                                authenticationKey, authenticationSecret, accelConfig.serverSettings.domain,
                                accelConfig.serverSettings.ip, accelConfig.serverSettings.enabled);
                        PingMonitor.getInstance().startPing(accelConfig.serverSettings.pingCount, context, authenticationKey, authenticationSecret, accelConfig.serverSettings.enabled);
                        // The "ctnet" APN fetches a token before resolving domains. Other APNs
                        // resolve domains at once, with an empty token and tecode 0.
                        if (TextUtils.equals(NetworkInfo2.getApn(context), "ctnet")) {
                            // Handle acceleration for specific APN
                            fetchToken(context, authenticationKey, authenticationSecret,
                                    AccelerateConstants.baseUrl, partnerApplicationId,
                                    isAccelerationEnabled, loopRound, mediaComponents, callBack, response.apiHost);
                        } else {
                            // Handle acceleration for other APNs

                            parseDomains(context, authenticationKey, authenticationSecret,
                                    AccelerateConstants.baseUrl, partnerApplicationId,
                                    "", 0, isAccelerationEnabled,
                                    loopRound, mediaComponents, callBack);
                        }
                    }


                });
    }

    public final void parseDomains(Context context, String authenticationKey, String authenticationSecret,
                              String baseUrl, String partnerApplicationId, String tokenInfo, int tecode,
                              boolean isAccelerationEnabled, int modcode, ArrayList<MediaComponent> mediaComponents,
                              AccelCallback callBack) {

        DomainParser.parse(mediaComponents, new DomainCallback() {
            @Override
            public void onFailed() {
                Logger.info("AccelerationSDKImp", "sdk domain parse ip failed");
                // The caller is told first, then the failure is passed to checkAndAccelerate with
                // no speeds and no domains, since resolution failed.
                callBack.onFailure(11005, "sdk domain parse ip failed");
                checkAndAccelerate(context, authenticationKey,
                        authenticationSecret, baseUrl, partnerApplicationId,
                        tokenInfo, tecode, modcode, mediaComponents,
                        null, null, 11005, "sdk domain parse ip failed");
            }

            @Override
            public void onSuccess(ArrayList<DomainInfo> domainInfoList) {
                Logger.info("AccelerationSDKImp", "parserDomain success");

                parseDomainsAndRun(domainInfoList, isAccelerationEnabled,
                        context, mediaComponents,
                        partnerApplicationId, authenticationKey,
                        authenticationSecret, baseUrl,
                        tokenInfo, tecode, modcode, callBack);
            }
        });

    }

    /**
     * Fetches a token from the QoS token service.
     * The token app ID is chosen from the media type and the configured value.
     *
     * @param context              Application context.
     * @param authenticationKey    Authentication key.
     * @param authenticationSecret Authentication secret.
     * @param baseUrl              Base URL for API endpoints.
     * @param partnerApplicationId Partner application ID.
     * @param isAccelEnabled       Flag to determine if acceleration is enabled.
     * @param modcode              Service code.
     * @param mediaComponents      List of media components requiring acceleration.
     * @param accelCallback        Callback for acceleration status and requirements.
     * @param apiHost              Configured token app ID; a default is used when empty.
     */
    public final void fetchToken(Context context, String authenticationKey, String authenticationSecret, String baseUrl,
                            String partnerApplicationId, boolean isAccelEnabled, int modcode,
                            ArrayList<MediaComponent> mediaComponents, AccelCallback accelCallback,
                            String apiHost) {

        // Modify appId based on media component type
        if (mediaComponents.get(0).getType() == 3001 || mediaComponents.get(0).getType() == 3002) {
            // tokenAppId is static, so every fetch overwrites it and the last call wins.
            tokenAppId = "YOUR_LOW_DELAY_APP_ID"; // e.g. Media type (3001 or 3002) has different appId
        } else {
            // Use the configured appId when present
            if (TextUtils.isEmpty(apiHost)) {
                tokenAppId = "YOUR_BROADBAND_APP_ID"; // Default appId
            } else {
                tokenAppId = apiHost;
            }
        }

        // The app id is appended without URL encoding.
        String url = "http://203.0.113.10/qos-api/getToken?appid=" + tokenAppId;
        // Get instance of TokenFetcher
        TokenFetcher fetcher = TokenFetcher.getInstance();

        Logger.info("AccelerationSDKImp", "dianxin token url = " + url);

        // Fetch the token asynchronously

        fetcher.fetch(url, new TokenFetcher.TokenCallback() {
            @Override
            public void onSuccess(int tecode, String receivedToken) {
                // The tokenInfo field gets a descriptive string, but the received token is what is
                // passed on as the tokenInfo argument.
                tokenInfo = "appid=" + partnerApplicationId + "   user=" + authenticationKey + "   token=" + authenticationSecret;

                // Continue only with a non-empty token
                if (!TextUtils.isEmpty(receivedToken)) {
                    // Logic for parsing domains if enabled
                    parseDomains(context, authenticationKey, authenticationSecret, baseUrl, partnerApplicationId,
                            receivedToken, tecode, isAccelEnabled,
                            modcode, mediaComponents, accelCallback);
                } else {
                    accelCallback.onFailure(tecode, "token is empty");
                }
            }

            @Override
            public void onFailure(int tecode, String error) {
                // Report error and manage the failure
                accelCallback.onFailure(tecode, error);
                // The fetcher's code is used both as the caller's error code and as the error code
                // passed to checkAndAccelerate, sent with an empty token and tecode 0.
                checkAndAccelerate(context, authenticationKey, authenticationSecret, baseUrl, partnerApplicationId, "",
                        0, modcode, mediaComponents, null, null, tecode, error);
            }
        });
    }




}
