/*
 * Builds AdMob ad requests from a shared config. requestBuilder makes a fresh AdRequest.Builder
 * each call, passing the config's request setting to f and its AdMob extras to b; buildRequest
 * finishes it as is, and buildRequestFor first passes the keyword to d.
 */
package app.ads2;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

import config.AdConfig2;

/**
 * Builds ad requests from the supplied {@link AdConfig2}.
 */
public class AdRequestFactory {
    public AdConfig2 config;

    public AdRequestFactory(AdConfig2 config) {
        this.config = config;
    }

    public AdRequest buildRequest() {
        return this.requestBuilder().build();
    }

    public AdRequest buildRequestFor(String keyword) {
        return this.requestBuilder().d(keyword).build();
    }

    public AdRequest.Builder requestBuilder() {
        return (new AdRequest.Builder()).f(config.getRequestSetting()).b(AdMobAdapter.class, config.getAdMobExtras());
    }
}
