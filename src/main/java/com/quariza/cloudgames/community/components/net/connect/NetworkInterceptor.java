/*
 * Sends each OkHttp request to the servers of one chosen environment and sets its caching policy
 * from the device's network state. intercept runs the request URL through nine replace helpers,
 * one per server family. Each helper spots a known environment's host prefix for its family and
 * swaps it for the chosen environment's prefix, so callers may build requests against any
 * environment's base URL. It then asks for a short cache lifetime when online, or a cache-only
 * read that accepts very stale entries when offline. The environment type is the only state; it is
 * set at construction and can be changed through setEnvironmentType.
 */
package com.quariza.cloudgames.community.components.net.connect;

import android.text.TextUtils;

import com.lornelia.base.components.AppInfo;
import com.quariza.cloudgames.community.components.utils.LogUtil;
import com.quariza.cloudgames.community.components.utils.NetUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class NetworkInterceptor implements Interceptor {
    public static final String TAG = "NetworkInterceptor";

    /**release 环境*/
    public static final String ENVIRONMENT_TYPE_RELEASE = "release";
    /**dev 环境*/
    public static final String ENVIRONMENT_TYPE_DEV = "dev";
    /**pre 环境*/
    public static final String ENVIRONMENT_TYPE_PRE = "pre";
    /**rc 环境*/
    public static final String ENVIRONMENT_TYPE_RC = "rc";
    /**test 环境*/
    public static final String ENVIRONMENT_TYPE_TEST = "test";

    /**环境类型*/
    private String mEnvironmentType;

    /**
     * Stores the type unchecked, so unlike setEnvironmentType this accepts dev. An unrecognised
     * value leaves every URL unchanged, and null makes the switch in intercept throw
     * NullPointerException on the first request.
     */
    public NetworkInterceptor(String environmentType) {
        mEnvironmentType = environmentType;
    }

    /**
     * Accepts only release, pre, rc and test. Dev, null and any other value are ignored silently
     * and the current type stays, so a caller can only confirm the change through
     * getEnvironmentType.
     */
    public void setEnvironmentType(String environmentType) {
        if (ENVIRONMENT_TYPE_RELEASE.equals(environmentType) || ENVIRONMENT_TYPE_PRE.equals(environmentType)
                || ENVIRONMENT_TYPE_RC.equals(environmentType) || ENVIRONMENT_TYPE_TEST.equals(environmentType)){
            mEnvironmentType = environmentType;
        }
    }

    public String getEnvironmentType(){
        return mEnvironmentType;
    }

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();

        // Starts empty so that a missing or blank URL skips the rewrite and the check below keeps
        // the original request URL.
        String changedUrl ="";
        HttpUrl httpUrl = request.url();
        LogUtil.d(TAG, "intercept = httpUrl = " + httpUrl);
        if(httpUrl != null && !TextUtils.isEmpty(httpUrl.toString())) {
            changedUrl =  httpUrl.toString();

            // Each step takes the previous step's output in a fixed order, so a host that two
            // families recognise is claimed by the earlier one. The gw and official families both
            // recognise the same test host, and under release the gw step rewrites it before the
            // official step can see it. A type matching no case passes the URL through unchanged.
            switch (mEnvironmentType) {
                // Release points every family at its release host. For example, a request built
                // against the pre environment's bc host keeps its path and query, and only its
                // host prefix is swapped for the release bc one.
                case ENVIRONMENT_TYPE_RELEASE:
                    changedUrl = replaceGwUrl(changedUrl, "http://gw.service.example/");
                    changedUrl = replaceSwlUrl(changedUrl, "http://zkswl.service.example:9092/");
                    changedUrl = replaceLogUrl(changedUrl, "http://stat.service.example/");
                    changedUrl = replaceOpenUrl(changedUrl, "http://open.service.example/");
                    changedUrl = replaceOfficalUrl(changedUrl, "http://wapess.service.example/");
                    changedUrl = replaceGeneralUrl(changedUrl, "http://zkwap.service.example/");
                    changedUrl = replaceGatewayUrl(changedUrl, "http://vsress.service.example/");
                    changedUrl = replaceVsryunwapUrl(changedUrl, "https://portal.service.example/");
                    changedUrl = replaceBcUrl(changedUrl, "http://bc.service.example/");
                    break;
                // Dev shares its gw, swl, log, open and portal targets with test and differs from
                // test only in the official, general, gateway and bc families.
                case ENVIRONMENT_TYPE_DEV:
                    changedUrl = replaceGwUrl(changedUrl, "http://waptest.service.example/");
                    changedUrl = replaceSwlUrl(changedUrl, "http://swl.slb.test.service.example:9092/");
                    changedUrl = replaceLogUrl(changedUrl, "http://stat.test.service.example:1024/");
                    changedUrl = replaceOpenUrl(changedUrl, "http://open.test.service.example/");
                    changedUrl = replaceOfficalUrl(changedUrl, "http://wapdev.service.example/");
                    changedUrl = replaceGeneralUrl(changedUrl, "http://zkdev.service.example/");
                    changedUrl = replaceGatewayUrl(changedUrl, "http://vsressdev.service.example/");
                    changedUrl = replaceVsryunwapUrl(changedUrl, "https://portaltest.service.example/");
                    changedUrl = replaceBcUrl(changedUrl, "http://bcdev.service.example/");
                    break;
                // Pre has its own host for every family except swl, which goes to the release
                // host.
                case ENVIRONMENT_TYPE_PRE:
                    changedUrl = replaceGwUrl(changedUrl, "http://gw.pre.service.example/");
                    changedUrl = replaceSwlUrl(changedUrl, "http://zkswl.service.example:9092/");
                    changedUrl = replaceLogUrl(changedUrl, "http://stat.pre.service.example/");
                    changedUrl = replaceOpenUrl(changedUrl, "http://open.pre.service.example/");
                    changedUrl = replaceOfficalUrl(changedUrl, "http://wap.pre.service.example/");
                    changedUrl = replaceGeneralUrl(changedUrl, "http://zkpre.service.example/");
                    changedUrl = replaceGatewayUrl(changedUrl, "http://vsresspre.service.example/");
                    changedUrl = replaceVsryunwapUrl(changedUrl, "https://portalpre.service.example/");
                    changedUrl = replaceBcUrl(changedUrl, "http://bcpre.service.example/");
                    break;
                // Rc reuses the release hosts for the gw, swl, log, open and portal families and
                // has its own hosts for the other four.
                case ENVIRONMENT_TYPE_RC:
                    changedUrl = replaceGwUrl(changedUrl, "http://gw.service.example/");
                    changedUrl = replaceSwlUrl(changedUrl, "http://zkswl.service.example:9092/");
                    changedUrl = replaceLogUrl(changedUrl, "http://stat.service.example/");
                    changedUrl = replaceOpenUrl(changedUrl, "http://open.service.example/");
                    changedUrl = replaceOfficalUrl(changedUrl, "http://waprc.service.example/");
                    changedUrl = replaceGeneralUrl(changedUrl, "http://zkrc.service.example/");
                    changedUrl = replaceGatewayUrl(changedUrl, "http://vsressrc.service.example/");
                    changedUrl = replaceVsryunwapUrl(changedUrl, "https://portal.service.example/");
                    changedUrl = replaceBcUrl(changedUrl, "http://bcrc.service.example/");
                    break;
                case ENVIRONMENT_TYPE_TEST:
                    changedUrl = replaceGwUrl(changedUrl, "http://waptest.service.example/");
                    changedUrl = replaceSwlUrl(changedUrl, "http://swl.slb.test.service.example:9092/");
                    changedUrl = replaceLogUrl(changedUrl, "http://stat.test.service.example:1024/");
                    changedUrl = replaceOpenUrl(changedUrl, "http://open.test.service.example/");
                    changedUrl = replaceOfficalUrl(changedUrl, "http://waptest.service.example/");
                    changedUrl = replaceGeneralUrl(changedUrl, "http://zktest.service.example/");
                    changedUrl = replaceGatewayUrl(changedUrl, "http://vsresstest.service.example/");
                    changedUrl = replaceVsryunwapUrl(changedUrl, "https://portaltest.service.example/");
                    changedUrl = replaceBcUrl(changedUrl, "http://bctest.service.example/");
                    break;
            }

        }
        LogUtil.d(TAG, "changed url = " + changedUrl);
        // Only a non-empty result replaces the URL. builder.url parses the string, so a rewritten
        // value must still be a well-formed HTTP URL or it throws IllegalArgumentException.
        if (!TextUtils.isEmpty(changedUrl)) {
            builder.url(changedUrl);
        }
        // cacheControl replaces any Cache-Control header the caller set. When online, a cached
        // response is accepted only if it is at most 10 seconds old, which matters only if the
        // client has a cache configured.
        if (NetUtil.isNetAvailable(AppInfo.getContext())) {
            //有网络情况设置缓存时间
            CacheControl cacheControl = new CacheControl.Builder()
                    .maxAge(10, TimeUnit.SECONDS)
                    .build();
            builder.cacheControl(cacheControl);
        }else {
            //无网络情况获取缓存
            CacheControl cacheControl = new CacheControl.Builder()
                    .onlyIfCached().maxStale(30, TimeUnit.DAYS).build();
            // Offline, onlyIfCached keeps the request off the network, and maxStale allows a
            // cached response up to 30 days past its expiry. If nothing usable is cached, OkHttp
            // answers with a 504 response instead of going to the network.
            builder.cacheControl(cacheControl);
        }
        Response response = chain.proceed(builder.build());
        return response;
    }

    /**
     * Here response holds the URL string. The first known gw-family prefix found anywhere in it
     * has every occurrence replaced with newString, and later branches are not tried. Matching is
     * literal and case-sensitive, so an https form or another port of the same host is left alone,
     * and a URL with no known prefix comes back unchanged.
     */
    private String replaceGwUrl(String response, String newString) {
        if (response.contains("http://waptest.service.example/")) {
            return response.replace("http://waptest.service.example/", newString);
        }else if (response.contains("http://waptest.service.example/")) {
            return response.replace("http://waptest.service.example/", newString);
        }else if (response.contains("http://gw.pre.service.example/")) {
            return response.replace("http://gw.pre.service.example/", newString);
        }else if (response.contains("http://gw.service.example/")) {
            return response.replace("http://gw.service.example/", newString);
        }else if (response.contains("http://gw.service.example/")) {
            return response.replace("http://gw.service.example/", newString);
        }else {
            return response;
        }
    }

    /**
     * Same first-match scheme for the swl family. Its prefixes include the port, so the same host
     * on another port is not matched.
     */
    private String replaceSwlUrl(String response, String newString) {
        if (response.contains("http://swl.slb.test.service.example:9092/")) {
            return response.replace("http://swl.slb.test.service.example:9092/", newString);
        }else if (response.contains("http://swl.slb.test.service.example:9092/")) {
            return response.replace("http://swl.slb.test.service.example:9092/", newString);
        }else if (response.contains("http://zkswl.service.example:9092/")) {
            return response.replace("http://zkswl.service.example:9092/", newString);
        }else if (response.contains("http://zkswl.service.example:9092/")) {
            return response.replace("http://zkswl.service.example:9092/", newString);
        }else if (response.contains("http://zkswl.service.example:9092/")) {
            return response.replace("http://zkswl.service.example:9092/", newString);
        }else {
            return response;
        }
    }

    /**
     * Same scheme for the log family. The test host's prefix includes its port, so only that port
     * is recognised there.
     */
    private String replaceLogUrl(String response, String newString) {
        if (response.contains("http://stat.test.service.example:1024/")) {
            return response.replace("http://stat.test.service.example:1024/", newString);
        }else if (response.contains("http://stat.test.service.example:1024/")) {
            return response.replace("http://stat.test.service.example:1024/", newString);
        }else if (response.contains("http://stat.pre.service.example/")) {
            return response.replace("http://stat.pre.service.example/", newString);
        }else if (response.contains("http://stat.service.example/")) {
            return response.replace("http://stat.service.example/", newString);
        }else if (response.contains("http://stat.service.example/")) {
            return response.replace("http://stat.service.example/", newString);
        }else {
            return response;
        }
    }

    /**
     * Same scheme for the open family, which knows a test, a pre and a release host, since dev and
     * rc share them.
     */
    private String replaceOpenUrl(String response, String newString) {
        if (response.contains("http://open.test.service.example/")) {
            return response.replace("http://open.test.service.example/", newString);
        }else if (response.contains("http://open.test.service.example/")) {
            return response.replace("http://open.test.service.example/", newString);
        }else if (response.contains("http://open.pre.service.example/")) {
            return response.replace("http://open.pre.service.example/", newString);
        }else if (response.contains("http://open.service.example/")) {
            return response.replace("http://open.service.example/", newString);
        }else if (response.contains("http://open.service.example/")) {
            return response.replace("http://open.service.example/", newString);
        }else {
            return response;
        }
    }

    /**
     * The official family has one host per environment, tried in dev, test, pre, rc, release
     * order. Because contains searches the whole string, a known host inside a query parameter is
     * rewritten as well.
     */
    private String replaceOfficalUrl(String response, String newString) {
        if (response.contains("http://wapdev.service.example/")) {
            return response.replace("http://wapdev.service.example/", newString);
        }else if (response.contains("http://waptest.service.example/")) {
            return response.replace("http://waptest.service.example/", newString);
        }else if (response.contains("http://wap.pre.service.example/")) {
            return response.replace("http://wap.pre.service.example/", newString);
        }else if (response.contains("http://waprc.service.example/")) {
            return response.replace("http://waprc.service.example/", newString);
        }else if (response.contains("http://wapess.service.example/")) {
            return response.replace("http://wapess.service.example/", newString);
        }else {
            return response;
        }
    }

    /**
     * The gateway family is also tried in dev, test, pre, rc, release order, and only the first
     * host found is replaced.
     */
    private String replaceGatewayUrl(String response, String newString) {
        if (response.contains("http://vsressdev.service.example/")) {
            return response.replace("http://vsressdev.service.example/", newString);
        }else if (response.contains("http://vsresstest.service.example/")) {
            return response.replace("http://vsresstest.service.example/", newString);
        }else if (response.contains("http://vsresspre.service.example/")) {
            return response.replace("http://vsresspre.service.example/", newString);
        }else if (response.contains("http://vsressrc.service.example/")) {
            return response.replace("http://vsressrc.service.example/", newString);
        }else if (response.contains("http://vsress.service.example/")) {
            return response.replace("http://vsress.service.example/", newString);
        }else {
            return response;
        }
    }

    /**
     * The general family follows the same five-environment order. A URL naming two of its hosts
     * has only the first one in that order replaced.
     */
    private String replaceGeneralUrl(String response, String newString) {
        if (response.contains("http://zkdev.service.example/")) {
            return response.replace("http://zkdev.service.example/", newString);
        }else if (response.contains("http://zktest.service.example/")) {
            return response.replace("http://zktest.service.example/", newString);
        }else if (response.contains("http://zkpre.service.example/")) {
            return response.replace("http://zkpre.service.example/", newString);
        }else if (response.contains("http://zkrc.service.example/")) {
            return response.replace("http://zkrc.service.example/", newString);
        }else if (response.contains("http://zkwap.service.example/")) {
            return response.replace("http://zkwap.service.example/", newString);
        }else {
            return response;
        }
    }

    /**
     * The portal family matches https prefixes and knows only test, pre and release hosts, since
     * dev and rc share them.
     */
    private String replaceVsryunwapUrl(String response, String newString) {
        if (response.contains("https://portaltest.service.example/")) {
            return response.replace("https://portaltest.service.example/", newString);
        }else if (response.contains("https://portaltest.service.example/")) {
            return response.replace("https://portaltest.service.example/", newString);
        }else if (response.contains("https://portalpre.service.example/")) {
            return response.replace("https://portalpre.service.example/", newString);
        }else if (response.contains("https://portal.service.example/")) {
            return response.replace("https://portal.service.example/", newString);
        }else if (response.contains("https://portal.service.example/")) {
            return response.replace("https://portal.service.example/", newString);
        }else {
            return response;
        }
    }

    /**
     * The bc family is tried in dev, test, pre, rc, release order. String.replace swaps every
     * occurrence of the matched prefix, so a URL that repeats it has all copies changed.
     */
    private String replaceBcUrl(String response, String newString) {
        if (response.contains("http://bcdev.service.example/")) {
            return response.replace("http://bcdev.service.example/", newString);
        }else if (response.contains("http://bctest.service.example/")) {
            return response.replace("http://bctest.service.example/", newString);
        }else if (response.contains("http://bcpre.service.example/")) {
            return response.replace("http://bcpre.service.example/", newString);
        }else if (response.contains("http://bcrc.service.example/")) {
            return response.replace("http://bcrc.service.example/", newString);
        }else if (response.contains("http://bc.service.example/")) {
            return response.replace("http://bc.service.example/", newString);
        }else {
            return response;
        }
    }
}
