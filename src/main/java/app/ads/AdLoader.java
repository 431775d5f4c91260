/*
 * Loads interstitial and rewarded ads by building a format object from the request config and the
 * QueryData stored under the config's key, then posting its load to the UI thread. The constructor
 * creates one ObjectStore and hands that same instance to the ScarAdLoader, so both work on the
 * same keyed QueryData entries. The two static accessors both return the base class's loadedAds
 * map.
 */
package app.ads;

import android.content.Context;

import adcore.AdLoaderConfig;
import adcore.BaseAdLoader;
import adcore.InterstitialListener;
import adcore.RewardedListener;
import adcore.ThreadUtils;

import adformats.InterstitialAd;
import adformats.RewardedAd;

import adquery.QueryData;

import adrequest.AdLoadListener;
import adrequest.AdRequestConfig;

import ads2.ScarAdLoader;

import store.ObjectStore;

import java.util.Map;

public class AdLoader extends BaseAdLoader {
    public ObjectStore<QueryData> adStore;

    public AdLoader(AdLoaderConfig config) {
        super(config);
        // The store must exist before ScarAdLoader is built, because that loader is given this
        // exact instance.
        this.adStore = new ObjectStore<>();
        this.scarAdLoader = new ScarAdLoader(this.adStore);
    }

    @Override
    public void loadInterstitialAd(Context context, AdRequestConfig config, InterstitialListener callback) {
        // The ad object is built on the caller's thread with the query data stored for the
        // config's key; only the load call runs on the UI thread.
        final InterstitialAd interstitialAd = new InterstitialAd(context, adStore.get(config.getKey()), config, this.adHandler, callback);
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                interstitialAd.load(new AdLoadListener() {
                    @Override
                    public void onAdLoaded() {

                    }
                });
            }
        });
    }

    @Override
    public void loadRewardedAd(Context context, AdRequestConfig config, RewardedListener callback) {
        final RewardedAd rewardedAd = new RewardedAd(context, adStore.get(config.getKey()), config, this.adHandler, callback);
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rewardedAd.load(new AdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                    }
                });
            }
        });
    }

    public static Map getLoadedAds(AdLoader adLoader) {
        return adLoader.loadedAds;
    }

    public static Map getPendingAds(AdLoader adLoader) {
        return adLoader.loadedAds;
    }
}
