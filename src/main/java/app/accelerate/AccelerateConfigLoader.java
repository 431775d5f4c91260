/*
 * Fetches the acceleration config from the server, caches it in a process-wide singleton, and
 * answers through ConfigListener.onConfigReady, falling back to a default AccelerateConfig on a
 * failed request, a non-success code or unparsable JSON. loadConfig posts the JSON body from
 * buildConfigJson via HttpClient; the success callback stores the parsed config, stamps
 * lastFetchTime and may switch AccelerateConstants.baseUrl. Each outcome is reported to
 * StatsReporter as event 12 with its own string tag.
 */
package app.accelerate;

import android.content.Context;
import android.text.TextUtils;

import net.alletec.HttpClient;
import net.alletec.Logger;
import net.alletec.NetworkInfo2;
import net.alletec.PrefsStore;
import net.alletec.ResponseCallback;
import net.alletec.StatsReporter;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

public class AccelerateConfigLoader {

    public static AccelerateConfigLoader instance;
    public AccelerateConfig config;
    /**
     * Time of the last stored parse in epoch milliseconds; static, so it is shared across
     * instances while config belongs to one.
     */
    public static long lastFetchTime = 0;

    /**
     * Lazily creates the loader on first call; later calls return the same object and thus its
     * cached config.
     */
    public static AccelerateConfigLoader getInstance() {
        if (instance == null) {
            instance = new AccelerateConfigLoader();
        }
        return instance;
    }

    /**
     * Builds the request body from the caller's ids plus the device's carrier id and private IP
     * from NetworkInfo2, logging the JSON before returning it.
     */
    public final String buildConfigJson(Context context, String appId, int serviceId) {
        JSONObject json = new JSONObject();
        json.put("appId", appId);
        json.put("serviceId", serviceId);
        String carrierId = NetworkInfo2.getCarrierId(context);
        json.put("carrierId", carrierId);
        String privateIp = NetworkInfo2.getPrivateIp(context);
        json.put("privateip", privateIp);
        Logger.log("config",json.toJSONString());
        return json.toJSONString();
    }

    public void loadConfig(Context context, String appId, int serviceId, String ak, String sk, ConfigListener listener) {
        // Serves the cached config while it is younger than cacheSeconds; with 1800, a call 10
        // minutes after the last fetch returns the cached object and tags the event "2".
        if (config != null && System.currentTimeMillis() - lastFetchTime < config.cacheSeconds * 1000) {
            StatsReporter.getInstance().report(12, System.currentTimeMillis(), "2", null, null);
            listener.onConfigReady(config);
            Logger.log("AccConfig", "get the repeat config");
            return;
        }
        String bodyJson = buildConfigJson(context, appId, serviceId);
        String url = AccelerateConstants.baseUrl + "/eturbo/snac/v1/getEturboConfig";
        HttpClient.getInstance().sendRequest(ak, sk, "", url, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    Logger.log("AccConfig", response);
                    JSONObject jsonResponse = JSONObject.parseObject(response);
                    // A null parse result yields a null code, which falls to the default-config
                    // branch.
                    String code = jsonResponse == null ? null : jsonResponse.getString("Code");
                    if ("00000".equals(code)) {
                        String resultJson = jsonResponse.getString("Result");
                        config = JSONObject.parseObject(resultJson, AccelerateConfig.class);
                        // An empty Result is still cached: config becomes a default object and
                        // lastFetchTime is stamped, so those defaults are reused for cacheSeconds.
                        if (config == null) {
                            config = new AccelerateConfig();
                            StatsReporter.getInstance().report(12, System.currentTimeMillis(), "3", null, null);
                        }
                        else {
                            StatsReporter.getInstance().report(12, System.currentTimeMillis(), "1", null, null);
                        }
                        Logger.log("AccConfig", "get the server config");
                        lastFetchTime = System.currentTimeMillis();
                        String newBaseUrl = config.serverUrl;
                        boolean isConfigDpu = PrefsStore.getBoolean(context, "config", "isConfigDpu", true);
                        if (isConfigDpu && !TextUtils.isEmpty(newBaseUrl) && newBaseUrl.startsWith("https://")) {
                            PrefsStore.putString(context, "config", "baseurl", newBaseUrl);
                            AccelerateConstants.baseUrl = newBaseUrl;
                        }
                        listener.onConfigReady(config);
                    } else {
                        Logger.log("AccConfig", "get the default config");
                        StatsReporter.getInstance().report(12, System.currentTimeMillis(), "3", null, null);
                        listener.onConfigReady(new AccelerateConfig());
                    }
                } catch (JSONException e) {
                    StatsReporter.getInstance().report(12, System.currentTimeMillis(), "3", null, null);
                    listener.onConfigReady(new AccelerateConfig());
                }
            }

            @Override
            public void onFailure(String error) {
                Logger.log("AccConfig", "get the default config");
                StatsReporter.getInstance().report(12, System.currentTimeMillis(), "3", null, null);
                listener.onConfigReady(new AccelerateConfig());
            }
        },bodyJson);
    }

    public abstract static class ConfigListener {
        public abstract void onConfigReady(AccelerateConfig config);
    }
}
