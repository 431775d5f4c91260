/*
 * Adapts a query-info generator to the signal-collector contract. loadAd builds an empty ad
 * request, picks a format, and passes the asynchronous result through a ScarLoadCallback and a
 * SignalResultHandler into the shared store. loadSignal generates nothing and only reports an
 * error to the listener.
 */
package ads2;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;

import query.AdQueryInfo;
import request.SignalRequest;
import signals.SignalCollector;
import signals.SignalListener;
import signals.SignalResultHandler;
import signals.SignalStore;

public class ScarAdLoader extends SignalCollector {

    /**
     * Every SignalResultHandler this loader creates gets this store, so all generated results land
     * in one place.
     */
    public SignalStore<AdQueryInfo> callback;

    public ScarAdLoader(SignalStore<AdQueryInfo> callback) {
        this.callback = callback;
    }

    @Override
    public void loadAd(Context context, String placementId, boolean iSInterstitial, SignalRequest signal, SignalListener listener) {

        AdRequest adRequest = new AdRequest.Builder()
            .build();

        // The boolean picks the format: true gives INTERSTITIAL and false gives REWARDED. The
        // result arrives later through the callback, not as a return value.
        AdQueryInfo.generate(context,
            iSInterstitial ? AdFormat.INTERSTITIAL : AdFormat.REWARDED,
            adRequest,
            new ScarLoadCallback(placementId, new SignalResultHandler<>(signal, callback, listener)));
    }

    @Override
    public void loadSignal(Context context, boolean isInterstitial, SignalRequest signal, SignalListener listener) {
        // With no placement id there is nothing to generate, so the request fails through the
        // listener.
        reportSignalError("GMA v2000 - SCAR signal retrieval without a placementId not relevant", signal, listener);
    }
}
