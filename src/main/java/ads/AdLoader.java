/*
 * Loads interstitial and rewarded ads by pairing each request with the entry kept in adCache under
 * the request's id, then starting the load through TaskRunner. The constructor creates adCache
 * first and gives it to a MetadataCollector stored in the inherited collector field, so the
 * collector and both load methods share one store. Each load method builds its ad object from the
 * context, the cached entry, the request, the inherited adHandler and the caller's listener, and
 * then calls that object's b method inside a Runnable.
 */
package ads;

import android.content.Context;

import be.AdapterBase;
import be.AdapterConfig;
import be.InterstitialAdListener;
import be.RewardedAdListener;
import be.TaskRunner;

import com.unity3d.scar.adapter.v1950.scarads.b_2;
import com.unity3d.scar.adapter.v1950.scarads.d_2;

import de.AdMetadata;
import de.LoadListener;

import ee.MetadataStore;

import ie.MetadataCollector;

import y5.AdInfo;

public class AdLoader extends AdapterBase {
    public MetadataStore<AdInfo> adCache;

    public AdLoader(AdapterConfig adConfig) {
        super(adConfig);

        adCache = new MetadataStore<>();
        // adCache must be assigned before this line; reversing the two steps would give the
        // collector a null store.
        collector = new MetadataCollector(adCache);
    }

    @Override
    public void loadInterstitial(Context context, AdMetadata adConfig, InterstitialAdListener callback) {
        final b_2 interstitialScarAd = new b_2(context, adCache.get(adConfig.getId()), adConfig, adHandler, callback);
        // The b call is wrapped in a Runnable and handed to TaskRunner, so when it runs is up to
        // TaskRunner rather than the caller.
        TaskRunner.run(new Runnable() {
            public void run() {
                interstitialScarAd.b(new LoadListener() {
                    public void onAdLoaded() {
                    }
                });
            }
        });
    }

    @Override
    public void loadRewarded(Context context, AdMetadata adConfig, RewardedAdListener callback) {
        final d_2 rewardedScarAd =
                new d_2(context, adCache.get(adConfig.getId()), adConfig, this.adHandler, callback);
        TaskRunner.run(new Runnable() {
            public void run() {
                rewardedScarAd.b(new LoadListener() {
                    @Override
                    public void onAdLoaded() {
                    }
                });
            }
        });
    }
}
