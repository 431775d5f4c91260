/*
 * Bridges a query callback to a SignalCallback and attaches the placement id it was built with, so
 * a success can be matched to its request.
 */
package ads2;

import query.AdQueryCallback;
import query.AdQueryInfo;
import signals.SignalCallback;

public class ScarLoadCallback extends AdQueryCallback {

    public String placementId;
    public SignalCallback callback;

    public ScarLoadCallback(String placementId, SignalCallback callback) {
        this.placementId = placementId;
        this.callback = callback;
    }

    @Override
    public void onError(String msg) {
        callback.onFailure(msg);
    }

    @Override
    public void onSuccess(AdQueryInfo scarRewardedAd) {
        // Forwards both the query string and the full info object.
        callback.onSuccess(placementId, scarRewardedAd.getQuery(), scarRewardedAd);
    }
}
