/*
 * Receives either a MediationResult on success or an error object on failure.
 */
package app.ads;

import app.mediation.MediationResult;

public interface ResultCallback {
    void onError(com.google.android.ads.mediationtestsuite.utils.b_2 error);
    void onSuccess(MediationResult mediationResult);
}
